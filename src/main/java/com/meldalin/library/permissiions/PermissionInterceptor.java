/*
 * Shows an explanation dialog before every permission request. The library's request Runnable runs
 * only when the user confirms; cancelling reports the whole list as denied without asking the
 * system.
 */
package com.meldalin.library.permissiions;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * 申请权限前先弹框说明用途：确定后发起申请，取消则按未授权回调。
 */
public class PermissionInterceptor implements IPermissionInterceptor {

    private final String rationaleText;

    public PermissionInterceptor(String rationaleText) {
        this.rationaleText = rationaleText;
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> permissions, OnPermissionCallback callback, Runnable request) {
        new AlertDialog.Builder(activity)
                .setTitle("权限说明")
                .setMessage(rationaleText)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    // This starts the real system permission request.
                    request.run();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    // Every requested permission is reported as denied, with false as the second
                    // argument.
                    callback.onDenied(permissions, false);
                })
                .show();
    }
}

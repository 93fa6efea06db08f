/*
 * Downloads an update package and passes it to the system installer. showDownloadDialog shows a
 * progress dialog on the UI thread, then a worker thread streams the response into update.apk and
 * posts progress back through runOnUiThread. On success installApk opens the file through a
 * FileProvider content URI; on failure the dialog closes and a toast appears. The call field is
 * shared by the dialog's cancel actions and the worker, and forceUpdate must be set before
 * showDownloadDialog because it is read only while the dialog is built.
 */
package com.meldalin.library.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新：显示下载进度对话框，在后台线程用 OkHttp 下载 apk，下载完成后经 FileProvider 打开安装界面。
 * 强制更新时对话框不能取消。
 */
public class UpdateManager {

    private final Activity activity;
    private boolean forceUpdate;
    /**
     * 下载进度对话框，显示之前为 null
     */
    private Dialog alertDialog2;
    /**
     * The request of the latest download, read by the cancel listeners when they fire. It is
     * assigned right after show() on the same UI thread, so it is set before the user can press
     * anything.
     */
    private Call call;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }

    public Dialog getAlertDialog2() {
        return alertDialog2;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void showDownloadDialog(String apkUrl) {
        ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int padding = (int) ScreenUtils.dp2px(16);
        progressBar.setPadding(padding, padding, padding, padding);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("正在下载新版本")
                .setView(progressBar)
                .setCancelable(!forceUpdate)
                .setOnCancelListener(dialog -> call.cancel());
        // With forceUpdate the back key cannot cancel and no cancel button is added, so the
        // download ends only by finishing or failing.
        if (!forceUpdate) {
            builder.setNegativeButton("取消", (dialog, which) -> call.cancel());
        }
        alertDialog2 = builder.create();
        // Touching outside the dialog would otherwise cancel it, and with it the request, even for
        // an optional update.
        alertDialog2.setCanceledOnTouchOutside(false);
        alertDialog2.show();

        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable, and the file then
        // goes to the cache directory; each download overwrites the previous update.apk.
        File apk = new File(dir != null ? dir : activity.getCacheDir(), "update.apk");
        call = new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build());
        // The worker keeps its own reference, so a later showDownloadDialog that replaces call
        // does not change which request this thread checks for cancellation.
        final Call current = call;
        new Thread(() -> {
            try (Response response = current.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // Thrown inside the try-with-resources, so the response is closed and the
                    // failure path below runs.
                    throw new IOException("HTTP " + response.code());
                }
                long total = body.contentLength();
                // contentLength is -1 when the server sends no length. The bar then spins instead
                // of showing a percent, and the division below is skipped.
                if (total <= 0) {
                    activity.runOnUiThread(() -> progressBar.setIndeterminate(true));
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // Computed in long so that large files do not overflow; for example,
                            // 4096 of 8192 bytes gives 4096*100/8192 = 50.
                            int percent = (int) (done * 100 / total);
                            activity.runOnUiThread(() -> progressBar.setProgress(percent));
                        }
                    }
                }
                activity.runOnUiThread(() -> {
                    // A cancel that arrives after the last byte still wins: the dialog is already
                    // gone and nothing is installed.
                    if (current.isCanceled()) {
                        return;
                    }
                    alertDialog2.dismiss();
                    installApk(apk);
                });
            } catch (IOException e) {
                LogUtils.e("UpdateManager", "download failed: " + e);
                // Cancelling makes execute or read throw, and that case stays silent because the
                // user ended it.
                if (!current.isCanceled()) {
                    activity.runOnUiThread(() -> {
                        alertDialog2.dismiss();
                        Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                    });
                }
            }
        }).start();
    }

    private void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForFile throws IllegalArgumentException unless a FileProvider is registered under
        // this authority with a path covering the file. The content URI together with the
        // read-grant flag lets the installer read a file that is private to this app.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}

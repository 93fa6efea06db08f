// Stand-in for XXPermissions (not served by the registries here): only the members the app calls, written from its callers.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions and asks the system for the missing ones:
 * {@code XXPermissions.with(activity).permission(..).interceptor(..).request(callback)}.
 */
public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * When every permission is already granted the callback hears onGranted(all, true) at once.
     * Otherwise the interceptor runs first, and its request Runnable asks the system.
     */
    public void request(OnPermissionCallback callback) {
        final List<String> requested = new ArrayList<>(permissions);
        boolean allGranted = true;
        for (String permission : requested) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            callback.onGranted(requested, true);
            return;
        }
        // A Context that is not an Activity throws ClassCastException in this stub; the library
        // unwraps a ContextWrapper to find its Activity.
        final Activity activity = (Activity) context;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (activity instanceof FragmentActivity) {
                    PermissionFragment.launch((FragmentActivity) activity, requested, callback);
                } else {
                    // A plain Activity receives the result in its own onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(activity, requested.toArray(new String[0]), PermissionFragment.REQUEST_CODE);
                }
            }
        };
        if (interceptor != null) {
            interceptor.launchPermissionRequest(activity, requested, callback, request);
        } else {
            request.run();
        }
    }

    /** Opens the system settings page of this app, where the user can grant the permissions. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The permissions argument is ignored in this stub, which always opens the app-details
        // page; the library chooses the settings page that matches the permissions.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Headless fragment that asks the system and reports the answer to the callback:
     * onDenied(denied, never) when something was refused, then onGranted(granted, all) when
     * something was granted.
     */
    public static final class PermissionFragment extends Fragment {

        static final int REQUEST_CODE = 1025;
        private static final String TAG = "com.hjq.permissions.PermissionFragment";

        private List<String> permissions;
        private OnPermissionCallback callback;

        public PermissionFragment() {
        }

        static void launch(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.permissions = permissions;
            fragment.callback = callback;
            activity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, TAG)
                    .commitNowAllowingStateLoss();
            fragment.requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system without its request: nothing to report.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            Activity activity = requireActivity();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            List<String> answered = new ArrayList<>();
            for (int i = 0; i < names.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    answered.add(names[i]);
                }
            }
            for (String permission : permissions) {
                if (answered.contains(permission)
                        || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        never = true;
                    }
                }
            }
            OnPermissionCallback target = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!denied.isEmpty()) {
                target.onDenied(denied, never);
            }
            if (!granted.isEmpty()) {
                target.onGranted(granted, denied.isEmpty());
            }
        }
    }
}

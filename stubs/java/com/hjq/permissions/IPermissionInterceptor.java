// Stand-in for XXPermissions (not served by the registries here): only the members the app calls, written from its callers.
package com.hjq.permissions;

/**
 * Hook run before the system is asked; an implementation may show something first and then run
 * {@code request} (or not run it, to drop the request).
 */
public interface IPermissionInterceptor {

    default void launchPermissionRequest(android.app.Activity activity, java.util.List<String> permissions, OnPermissionCallback callback, Runnable request) {
        request.run();
    }
}

// Stand-in for Umeng share and sign-in (not served by the registries here): only the members the app calls, written from its callers.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in service stand-in. There is no WeChat app here, so getPlatformInfo answers onError
 * (WeChat not installed), unless a test has set an authorization result with
 * {@link #setTestAuthorization(Map)}; then it answers onComplete with that map.
 */
public class UMShareAPI {

    /** Action number reported with a profile request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static Map<String, String> testAuthorization;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Result a test wants the next sign-ins to return (for example holding "openid"); null clears it. */
    public static synchronized void setTestAuthorization(Map<String, String> result) {
        testAuthorization = result == null ? null : new HashMap<>(result);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> result;
        synchronized (UMShareAPI.class) {
            result = testAuthorization == null ? null : new HashMap<>(testAuthorization);
        }
        listener.onStart(platform);
        if (result != null) {
            listener.onComplete(platform, ACTION_GET_PROFILE, result);
        } else {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("WeChat is not installed"));
        }
    }

    /** Nothing is started by this stand-in, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

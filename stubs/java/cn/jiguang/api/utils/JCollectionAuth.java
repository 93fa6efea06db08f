// Stand-in for JCore (not served by the registries here): only the members the app calls, written from its callers.
package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Data-collection consent switch of the push SDK; the stand-in only remembers the last value.
 */
public class JCollectionAuth {

    /** Last value passed to setAuth. */
    public static volatile boolean auth;

    public static void setAuth(Context context, boolean auth) {
        JCollectionAuth.auth = auth;
    }
}

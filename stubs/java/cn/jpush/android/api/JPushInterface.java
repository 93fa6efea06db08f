// Stand-in for JPush (not served by the registries here): only the members the app calls, written from its callers.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Push service stand-in: there is no push server here, so it only remembers the last alias set.
 */
public class JPushInterface {

    /** Last alias and its sequence number passed to setAlias. */
    public static volatile String alias;
    public static volatile int aliasSequence;

    /**
     * Unlike JPush, no onAliasOperatorResult callback follows.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.aliasSequence = sequence;
        JPushInterface.alias = alias;
    }
}

// Stand-in for Umeng share and sign-in (not served by the registries here): only the members the app calls, written from its callers.
package com.umeng.socialize.bean;

/**
 * Share / sign-in platforms the app names.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    @Override
    public String toString() {
        return showWord;
    }
}

// Stand-in for Umeng share and sign-in (not served by the registries here): only the members the app calls, written from its callers.
package com.umeng.socialize.media;

/**
 * Web page to share: link, title, description and thumbnail.
 */
public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}

// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served): only the members the app calls, written from its callers.
package com.alibaba.sdk.android.vod.upload.model;

import java.util.List;

/**
 * Description of an uploaded video (title, description, category, cover, tags, whether to transcode).
 */
public class VodInfo {

    private String title;
    private String desc;
    private Integer cateId;
    private Boolean isProcess;
    private String coverUrl;
    private List<String> tags;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCateId(Integer cateId) {
        this.cateId = cateId;
    }

    public void setIsProcess(Boolean isProcess) {
        this.isProcess = isProcess;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}

// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served): only the members the app calls, written from its callers.
package com.alibaba.sdk.android.vod.upload.model;

/**
 * Result of a finished upload: the video id the upload server answered with.
 */
public class VodUploadResult {

    private final String videoId;

    public VodUploadResult(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    @Override
    public String toString() {
        return "VodUploadResult{videoId='" + videoId + "'}";
    }
}

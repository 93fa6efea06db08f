// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served): only the members the app calls, written from its callers.
package com.alibaba.sdk.android.vod.upload.common;

/**
 * State of one file in the upload list.
 */
public enum UploadStateType {
    INIT, UPLOADING, SUCCESS, FAILURE
}

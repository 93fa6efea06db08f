// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served): only the members the app calls, written from its callers.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.common.UploadStateType;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads the listed files one after another on a background thread. For each file it calls
 * onUploadStarted, whose receiver sets the upload address and auth the backend handed out; then it sends the
 * file's raw bytes with an HTTP PUT to that address (a full URL; the backend stand-in's /vod/upload/<videoId>), with
 * the auth in the "uploadAuth" header, reporting progress as the bytes go out. The server answers with the app's envelope
 * {"isSuccess","code","msg","data":{"videoId"}}: success gives onUploadSucceed, anything else onUploadFailed.
 */
public class VODUploadClientImpl {

    private static final int CHUNK = 64 * 1024;

    private final List<UploadFileInfo> files = new ArrayList<>();
    private final OkHttpClient client = new OkHttpClient();
    private VODUploadCallback callback;
    private volatile String uploadAuth;
    private volatile String uploadAddress;
    private volatile boolean stopped;

    public VODUploadClientImpl(Context context) {
    }

    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        this.uploadAuth = uploadAuth;
        this.uploadAddress = uploadAddress;
    }

    public List<UploadFileInfo> listFiles() {
        return files;
    }

    public void addFile(String filePath, VodInfo vodInfo) {
        UploadFileInfo info = new UploadFileInfo();
        info.setFilePath(filePath);
        info.setVodInfo(vodInfo);
        files.add(info);
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (UploadFileInfo info : new ArrayList<>(files)) {
                    if (stopped) {
                        break;
                    }
                    if (info.getStatus() == UploadStateType.INIT) {
                        upload(info);
                    }
                }
            }
        }, "vod-upload").start();
    }

    /** Files not yet begun are not uploaded. */
    public void stop() {
        stopped = true;
    }

    private void upload(final UploadFileInfo info) {
        info.setStatus(UploadStateType.UPLOADING);
        callback.onUploadStarted(info);
        final File file = new File(info.getFilePath());
        if (uploadAddress == null || !file.isFile()) {
            fail(info, "InvalidArgument", uploadAddress == null ? "no upload address" : "no file: " + file);
            return;
        }
        final String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                // unknown type: no Content-Type header, the server decides
                return type == null ? null : MediaType.parse(type);
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length();
                long sent = 0;
                byte[] buffer = new byte[CHUNK];
                try (InputStream in = new FileInputStream(file)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        sink.write(buffer, 0, len);
                        sent += len;
                        callback.onUploadProgress(info, sent, total);
                    }
                }
            }
        };
        Request.Builder request = new Request.Builder().url(uploadAddress).put(body);
        if (uploadAuth != null) {
            request.header("uploadAuth", uploadAuth);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                fail(info, String.valueOf(response.code()), text);
                return;
            }
            JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
            if (!envelope.get("isSuccess").getAsBoolean()) {
                fail(info, envelope.get("code").getAsString(), envelope.get("msg").getAsString());
                return;
            }
            JsonElement data = envelope.get("data");
            String videoId = data != null && data.isJsonObject() && data.getAsJsonObject().has("videoId")
                    ? data.getAsJsonObject().get("videoId").getAsString() : null;
            info.setStatus(UploadStateType.SUCCESS);
            callback.onUploadSucceed(info, new VodUploadResult(videoId));
        } catch (Exception e) {
            fail(info, "UploadError", String.valueOf(e));
        }
    }

    private void fail(UploadFileInfo info, String code, String message) {
        info.setStatus(UploadStateType.FAILURE);
        callback.onUploadFailed(info, code, message);
    }
}

/*
 * Grabs an early frame of the video at the path given to the constructor and saves it as a JPEG
 * file. It returns the file path, or null on any failure, and always releases the retriever.
 */
package com.meldalin.library.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 从本地视频取一帧作为封面
 */
public class ExtractVideoInfoUtil {

    private final String videoPath;

    public ExtractVideoInfoUtil(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * 取视频第一帧（最近的关键帧）存成 JPEG 放到 outDir，返回图片路径；取不到帧或写文件失败返回 null
     */
    public String extractFrames(String outDir) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Time 0 with OPTION_CLOSEST_SYNC takes the sync frame nearest the start of the video.
            Bitmap frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                return null;
            }
            File dir = new File(outDir);
            // The directory is created only if it is missing; if mkdirs fails, nothing is written
            // and null is returned.
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            // The millisecond timestamp keeps repeated extractions into the same directory from
            // overwriting each other.
            File image = new File(dir, "frame_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(image)) {
                // JPEG quality is 90 out of 100; the stream closes before the path is returned.
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return image.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.e("ExtractVideoInfoUtil", "extractFrames " + videoPath + ": " + e.getMessage());
            return null;
        } finally {
            try {
                // release runs on every path, including the early null returns; its own exceptions
                // are ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}

/*
 * save2Album runs the save on a new thread and posts the result toast back to the main thread.
 * save inserts a MediaStore image row, streams the source bytes into it, and removes the row if
 * anything fails.
 */
package com.meldalin.library.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 保存图片到系统相册（MediaStore 的 Pictures 目录），网络地址先下载，本地路径直接复制；结果用 toast 提示
 */
public class SaveImgUtils {

    public static void save2Album(Context context, String urlOrPath) {
        // The thread keeps the application context, so it doesn't hold the caller and can still
        // show the toast after the calling screen has closed.
        final Context appContext = context.getApplicationContext();
        // Download and file I/O stay off the main thread; only the toast runs there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = save(appContext, urlOrPath);
                // A Toast has to be shown from the main looper, so the result is posted to it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext, ok ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private static boolean save(Context context, String urlOrPath) {
        if (StringUtils.isEmpty(urlOrPath)) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The display name comes from the current millisecond, and the MIME type is always
        // image/jpeg whatever the source format is.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH is supported only from Android Q; older versions use the MediaStore
            // default location.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert returns null when the row can't be created.
            if (uri == null) {
                return false;
            }
            boolean remote = urlOrPath.startsWith("http://") || urlOrPath.startsWith("https://");
            try (InputStream in = remote ? new URL(urlOrPath).openStream() : new FileInputStream(urlOrPath);
                 OutputStream out = resolver.openOutputStream(uri)) {
                // Bytes are copied as they are, with no re-encoding.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return true;
        } catch (Exception e) {
            LogUtils.e("SaveImgUtils", e.getMessage());
            if (uri != null) {
                // Deletes the inserted row, so a failed save leaves no empty entry in the album.
                resolver.delete(uri, null, null);
            }
            return false;
        }
    }
}

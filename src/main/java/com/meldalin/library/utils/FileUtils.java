/*
 * Turns a Uri into a local path the app can open as a File.
 */
package com.meldalin.library.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * Uri 转文件路径：file:// 直接取路径；content:// 先查媒体库的 _data 列，
     * 查不到或文件不可读时把内容复制到缓存目录再返回副本的路径。失败返回 null
     */
    public static String getFilePathByUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme is treated as a plain file path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex gives -1 when the provider has no _data column, so that lookup is
                // skipped.
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataIndex >= 0) {
                    String data = cursor.getString(dataIndex);
                    // The _data path is used only if this process can read the file; otherwise the
                    // method falls back to copying.
                    if (data != null && new File(data).canRead()) {
                        return data;
                    }
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                }
            }
        } catch (Exception e) {
            // Query errors are only logged, and the method goes on to the copy path.
            LogUtils.e("FileUtils", "query " + uri + ": " + e.getMessage());
        }
        if (StringUtils.isEmpty(name)) {
            // Takes the decoded last path segment and keeps only its final name part, or uses
            // "file" if there is none; e.g. a segment "a/b.pdf" gives "b.pdf".
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "file";
        }
        // The timestamp prefix keeps copies of files with the same name apart in the cache
        // directory.
        File copy = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.e("FileUtils", "copy " + uri + ": " + e.getMessage());
            // Removes a partly written copy before returning null.
            copy.delete();
            return null;
        }
    }
}

// Stand-in for ImageSelector (com.donkingliang.imageselector, not served by the registries here): only the members the app calls, written from its callers.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.donkingliang.imageselector.utils.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Shows nothing itself: opens the system image picker, copies the picked images into the app's cache
 * (ImageUtil.getImageCacheDir) and answers RESULT_OK with their paths in ImageSelector.SELECT_RESULT;
 * when nothing is picked it answers RESULT_CANCELED with no data.
 */
public class ImageSelectorActivity extends Activity {

    private static final int REQUEST_PICK = 0x1101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Unlike the library's own selector, which lists the device's images in its own grid,
            // this stub hands the choice to the system picker through ACTION_GET_CONTENT. Multiple
            // images are requested unless IS_SINGLE was set, and how many may be picked is up to
            // that picker.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !getIntent().getBooleanExtra(ImageSelector.IS_SINGLE, false));
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; i < uris.size(); i++) {
                try {
                    paths.add(copyToCache(uris.get(i), i));
                } catch (IOException e) {
                    Log.w("ImageSelector", "cannot copy " + uris.get(i), e);
                }
            }
            if (!paths.isEmpty()) {
                setResult(RESULT_OK, new Intent()
                        .putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths)
                        .putExtra(ImageSelector.IS_CAMERA_IMAGE, false));
            }
        }
        finish();
    }

    private String copyToCache(Uri uri, int index) throws IOException {
        File dir = new File(ImageUtil.getImageCacheDir(this));
        dir.mkdirs();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(dir, System.currentTimeMillis() + "_" + index + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("no content");
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }
}

/*
 * Opens PictureSelector's gallery restricted to videos, with the shared GlideEngine drawing the
 * images, and delivers the result under the caller's requestCode.
 */
package com.meldalin.library.utils;

import android.app.Activity;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;

/**
 * 媒体选择（PictureSelector）。结果回到 Activity 的 onActivityResult，用 PictureSelector.obtainSelectorList(data) 读取
 */
public class SelectorUtils {

    /**
     * 从相册选视频，最多 maxCount 个；maxCount 为 1 时单选
     */
    public static void showVideoSelecter(int requestCode, Activity activity, int maxCount) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofVideo())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(maxCount > 1 ? SelectModeConfig.MULTIPLE : SelectModeConfig.SINGLE)
                .setMaxSelectNum(maxCount)
                .forResult(requestCode);
    }
}

/*
 * Banner image loader that loads each item with Glide, cropped to fill the ImageView.
 */
package com.meldalin.library.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的图片加载器：用 Glide 加载图片地址
 */
public class BannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path is cast to String, so banner data must be string addresses; any other type throws
        // ClassCastException.
        Glide.with(context).load((String) path).centerCrop().into(imageView);
    }
}

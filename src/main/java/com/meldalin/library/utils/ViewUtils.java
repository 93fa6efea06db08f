/*
 * Groups Glide load variants for ImageViews and a helper that gives a BaseQuickAdapter a text
 * empty view. The rounded variants convert their dp radius with ScreenUtils.dp2px and crop before
 * rounding.
 */
package com.meldalin.library.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 图片加载（Glide）与列表空视图工具。圆角半径单位为 dp，0 表示不做圆角。
 */
public class ViewUtils {

    /**
     * 不传半径时的默认圆角（dp）
     */
    private static final int DEFAULT_RADIUS = 4;

    public static void setImageRoundUrl(Context context, ImageView imageView, String url) {
        setImageRoundUrl(context, imageView, url, DEFAULT_RADIUS);
    }

    public static void setImageRoundUrl(Context context, ImageView imageView, String url, int radius) {
        if (radius > 0) {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image
            // that fills the view; e.g. 4 dp at density 3 is (int) 12.5 = 12 px.
            Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners((int) ScreenUtils.dp2px(radius))).into(imageView);
        } else {
            // A radius of 0 or less gives a plain center crop.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }

    /**
     * 只有上面两个角是圆角
     */
    public static void setImageTopRoundUrl(Context context, ImageView imageView, String url, int radius) {
        float px = ScreenUtils.dp2px(radius);
        // Corner order is top-left, top-right, bottom-right, bottom-left, so only the top pair is
        // rounded; there is no radius > 0 check, and 0 gives square corners.
        Glide.with(context).load(url).transform(new CenterCrop(), new GranularRoundedCorners(px, px, 0, 0)).into(imageView);
    }

    /**
     * 带占位图；url 为空或加载失败时显示占位图
     */
    public static void setImageUrl(Context context, ImageView imageView, String url, int radius, int placeholderRes) {
        if (radius > 0) {
            // The rounding transform applies to the loaded image only, not to the placeholder or
            // error drawable.
            Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes)
                    .transform(new CenterCrop(), new RoundedCorners((int) ScreenUtils.dp2px(radius))).into(imageView);
        } else {
            // No crop is applied here, so the ImageView's own scaleType decides the fit.
            Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
        }
    }

    /**
     * 圆形头像
     */
    public static void setRoundHeader(Context context, ImageView imageView, String url) {
        // circleCrop cuts a centered circle with the diameter of the image's shorter side.
        Glide.with(context).load(url).circleCrop().into(imageView);
    }

    /**
     * 原样加载，加载中与失败时显示占位图（验证码图片用）
     */
    public static void setHeader(Context context, ImageView imageView, String url, int placeholderRes) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public static void initImage(Context context, ImageView imageView, String url) {
        // No placeholder, crop or rounding; the ImageView's scaleType applies.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 给列表设置空视图
     *
     * @param marginTop 提示文字距顶部的距离（dp）
     * @param type      提示类型：2 为课程目录，其余为通用
     */
    public static void addEmptyView(Context context, int marginTop, BaseQuickAdapter adapter, int type) {
        TextView emptyView = new TextView(context);
        // Full width, text height; the text is centered horizontally only.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Top padding, not a margin, pushes the text marginTop dp down inside the view.
        emptyView.setPadding(0, (int) ScreenUtils.dp2px(marginTop), 0, 0);
        emptyView.setTextColor(Color.GRAY);
        emptyView.setText(type == 2 ? "暂无课程目录" : "暂无数据");
        // The adapter shows this view while its data list is empty.
        adapter.setEmptyView(emptyView);
    }
}

/*
 * Row holder for BaseQuickAdapter lists that hands image loading to ViewUtils, using the row
 * view's Context.
 */
package com.meldalin.library.holder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meldalin.library.utils.ViewUtils;

/**
 * 列表 ViewHolder，在 BaseViewHolder 之上加圆角图片加载。由适配器按泛型类型反射创建，需保留 (View) 构造方法。
 */
public class BaseViewHolderHelper extends BaseViewHolder {

    public BaseViewHolderHelper(View view) {
        super(view);
    }

    public void setImageRoundUrl(int viewId, String url) {
        // No radius is given, so ViewUtils applies its default corner radius.
        ViewUtils.setImageRoundUrl(itemView.getContext(), getView(viewId), url);
    }

    /**
     * @param radius 圆角半径（dp），0 为不做圆角
     */
    public void setImageRoundUrl(int viewId, String url, int radius) {
        // getView finds the ImageView by id inside itemView.
        ViewUtils.setImageRoundUrl(itemView.getContext(), getView(viewId), url, radius);
    }
}

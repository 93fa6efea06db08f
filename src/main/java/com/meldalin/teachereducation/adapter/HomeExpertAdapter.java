/*
 * Shows public-class cards with the title, video length, watch count and a top-rounded cover sized
 * from the adapter's width and hight.
 */
package com.meldalin.teachereducation.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.HomePublicClassBean;

import java.util.List;

public class HomeExpertAdapter extends BaseQuickAdapter<HomePublicClassBean, BaseViewHolderHelper> {
    /**
     * Defaults are 160 by 90. The setters do not notify the adapter, so new sizes affect only rows
     * bound afterwards.
     */
    private int width = 160;
    private int hight = 90;


    public HomeExpertAdapter(List<HomePublicClassBean> data) {
        super(R.layout.adapter_home_expert_item,data);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHight() {
        return hight;
    }

    public void setHight(int hight) {
        this.hight = hight;
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, HomePublicClassBean item) {
        helper.setText(R.id.tv_class_name,item.title)
                .setText(R.id.tv_time,item.videoTime)
                .setText(R.id.tv_watch_num,item.watchNum);

        // The existing layout params are changed in place, so each time a row is bound, both the
        // row and its cover take the configured width.
        helper.itemView.getLayoutParams().width = width;

        ImageView imageView = helper.itemView.findViewById(R.id.iv_img);
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = hight;
        ViewUtils.setImageTopRoundUrl(mContext,imageView,item.coverUrl,6);

    }
}

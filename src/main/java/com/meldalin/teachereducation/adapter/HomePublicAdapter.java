/*
 * Fills public-class rows from HomePublicClassBean. The title, video length and watch count go
 * into three text views, and the cover image is loaded through the holder's rounded-image helper.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.HomePublicClassBean;

import java.util.List;

public class HomePublicAdapter extends BaseQuickAdapter<HomePublicClassBean, BaseViewHolderHelper> {


    public HomePublicAdapter(List<HomePublicClassBean> data) {
        super(R.layout.adapter_home_public_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, HomePublicClassBean item) {

        helper.setText(R.id.tv_class_name, item.title)
                .setText(R.id.tv_time, item.videoTime)
                .setText(R.id.tv_watch_num, item.watchNum);

        // The third argument, 8, is the rounding amount passed to the helper along with the cover
        // URL.
        helper.setImageRoundUrl(R.id.iv_img, item.coverUrl, 8);
    }
}

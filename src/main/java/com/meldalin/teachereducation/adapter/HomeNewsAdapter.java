/*
 * Shows news items in the adapter_home_news_item row layout, binding only each item's name into
 * tv_name. Every other view keeps what the layout itself defines.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.HomeNewsBean;

import java.util.List;

public class HomeNewsAdapter extends BaseQuickAdapter<HomeNewsBean, BaseViewHolderHelper> {


    public HomeNewsAdapter(List<HomeNewsBean> data) {
        super(R.layout.adapter_home_news_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, HomeNewsBean item) {
        helper.setText(R.id.tv_name, item .name);
    }
}

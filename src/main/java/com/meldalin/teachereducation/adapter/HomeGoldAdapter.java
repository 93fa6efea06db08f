/*
 * Binds each gold-position entry to its name and a rounded logo image loaded from item.logo.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.HomeTopBean;

import java.util.List;

public class HomeGoldAdapter extends BaseQuickAdapter<HomeTopBean.GoldPostionListDTO, BaseViewHolderHelper> {

    public HomeGoldAdapter(List<HomeTopBean.GoldPostionListDTO> data) {
        super(R.layout.adapter_home_gold_item,data);

    }

    @Override
    protected void convert(BaseViewHolderHelper helper, HomeTopBean.GoldPostionListDTO item) {
        helper.setText(R.id.tv_name,item.name);
        helper.setImageRoundUrl(R.id.iv_logo,item.logo,0);
    }
}

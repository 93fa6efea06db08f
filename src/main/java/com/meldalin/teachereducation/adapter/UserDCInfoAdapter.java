/*
 * Fills one DC transaction row with its description, creation time and DC amount, each written to
 * its view unchanged.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.DCInfoBean;

import java.util.List;

/**
 * DC明细
 */
public class UserDCInfoAdapter extends BaseQuickAdapter<DCInfoBean.RecordsDTO, BaseViewHolderHelper> {

    public UserDCInfoAdapter(List<DCInfoBean.RecordsDTO> data) {
        super(R.layout.activity_dc_info_item, data);
    }

    /**
     * 设置数据
     */
    @Override
    protected void convert(BaseViewHolderHelper helper, DCInfoBean.RecordsDTO item) {
        // No formatting or sign is added here, so dcNum and createTime must arrive already in
        // display form.
        helper.setText(R.id.tv_dc_type, item.desc)
                .setText(R.id.tv_time, item.createTime)
                .setText(R.id.tv_num, item.dcNum);
    }
}

/*
 * Shows each user message as a row with its creation time and alert text, both written as
 * received.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.UserMsgBean;

import java.util.List;

/**
 * 用户消息列表
 */
public class UserMsgAdapter extends BaseQuickAdapter<UserMsgBean.RecordsDTO, BaseViewHolderHelper> {


    public UserMsgAdapter(List<UserMsgBean.RecordsDTO> data) {
        super(R.layout.adapter_user_msg_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, UserMsgBean.RecordsDTO item) {
        // Both views are rewritten on every bind, so a recycled row never keeps an earlier
        // message's text.
        helper.setText(R.id.tv_msg_time, item.createTime)
                .setText(R.id.tv_msg_info, item.alert);

    }

}

/*
 * Lists delivery addresses with the name, phone, combined location and street text, a
 * default-marker checkbox, and edit and delete actions.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.AddressListBean;

import java.util.List;

public class UserAddressAdapter extends BaseQuickAdapter<AddressListBean, BaseViewHolderHelper> {


    public UserAddressAdapter(List<AddressListBean> data) {
        super(R.layout.adapter_user_address_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, AddressListBean item) {
        helper.setText(R.id.tv_name, item.receiveName).setText(R.id.tv_phone, item.mobile).
                setText(R.id.tv_address, item.location + item.address);

        // A useDefault of "1" shows the ticked icon; any other value shows the empty box.
        helper.setImageResource(R.id.img_deft,StringUtils.checkValSames("1", item.useDefault)
                ? R.mipmap.icon_login_cbox_sel : R.mipmap.icon_login_cbox_def);

        // All three controls report through the item-child click listener; the adapter changes no
        // data itself.
        helper.addOnClickListener(R.id.img_deft).addOnClickListener(R.id.tv_update).addOnClickListener(R.id.tv_delete);

    }
}

/*
 * Shows each earned certificate as a card: the image is loaded from certificateUrl with Glide and
 * the name goes to tv_class_card_name.
 */
package com.meldalin.teachereducation.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.UserCardListBean;

import java.util.List;

public class UserClassCardAdapter extends BaseQuickAdapter<UserCardListBean, BaseViewHolderHelper> {

    public UserClassCardAdapter(List<UserCardListBean> data) {
        super(R.layout.adapter_user_class_crad_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, UserCardListBean item) {

        ImageView imageView = helper.itemView.findViewById(R.id.iv_class_card_img);

        // The gray rounded drawable stands in until the image arrives, and fitCenter scales the
        // picture to fit inside the view without cropping.
        Glide.with(imageView.getContext())
                .load(item.certificateUrl)
                .placeholder(R.drawable.ic_radius8_ededed_bg)
                .fitCenter()
                .into(imageView);

        helper.setText(R.id.tv_class_card_name, item.certificateName);

    }


}

/*
 * Lists coupons that can be claimed, reusing the adapter_coupons_item layout from
 * UserCouponsAdapter. Every row is drawn the same way: a red amount, the action button relabelled
 * 立即领取, and both status tags and the stamp hidden. A tap on that button goes to the screen through
 * the child-click listener.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.widget.PriceTextView;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.UserCouponCentreBean;

import java.util.List;

/**
 * 用户优惠券中心 可领取优惠券列表
 */
public class UserCouponsCentreAdapter extends BaseQuickAdapter<UserCouponCentreBean.RecordsDTO, BaseViewHolderHelper> {

    public UserCouponsCentreAdapter(List<UserCouponCentreBean.RecordsDTO> data) {
        super(R.layout.adapter_coupons_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, UserCouponCentreBean.RecordsDTO item) {
        PriceTextView textView = helper.itemView.findViewById(R.id.pv_num);

        textView.setText("¥" + item.amount);
        textView.setTextColor(mContext.getResources().getColor(R.color.color_F2374C));

        helper.setText(R.id.tv_coupon_title, item.couponName)
                .setText(R.id.tv_go_use, "立即领取")
                .setText(R.id.tv_coupon_time, item.effectiveDate + " 至 " + item.expirationDate);

        helper.setGone(R.id.tv_gray_tag, false)
                .setGone(R.id.tv_red_tag, false)
                .setGone(R.id.tv_go_use, true)
                .setGone(R.id.iv_tag, false);

        helper.addOnClickListener(R.id.tv_go_use);

    }


}

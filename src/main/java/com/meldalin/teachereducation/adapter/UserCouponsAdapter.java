/*
 * Binds one of the user's coupons into adapter_coupons_item, the same layout the coupon-centre
 * adapter uses. Status "1" marks a usable coupon with a red amount, the red tag and the go-use
 * button. Every other status greys the amount and shows the gray tag plus the iv_tag stamp. The
 * go-use tap reaches the screen through the child-click listener.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.widget.PriceTextView;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.UserCouponsBean;

import java.util.List;

/**
 * 用户优惠券列表
 */
public class UserCouponsAdapter extends BaseQuickAdapter<UserCouponsBean.RecordsDTO, BaseViewHolderHelper> {

    public UserCouponsAdapter(List<UserCouponsBean.RecordsDTO> data) {
        super(R.layout.adapter_coupons_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, UserCouponsBean.RecordsDTO item) {
        PriceTextView textView = helper.itemView.findViewById(R.id.pv_num);

        textView.setText("¥" + item.amount);
        textView.setTextColor(mContext.getResources().getColor(StringUtils.checkValSames(item.status, "1") ? R.color.color_F2374C : R.color.color_848B9E));
        // A missing date is printed as "-", so an empty effectiveDate with expirationDate X gives
        // "- 至 X".
        String effectiveDateStr = "-";
        String expirationDateStr = "-";

        if (StringUtils.isNotEmpty(item.effectiveDate)) {
            effectiveDateStr = item.effectiveDate;
        }

        if (StringUtils.isNotEmpty(item.expirationDate)) {
            expirationDateStr = item.expirationDate;
        }


        helper.setText(R.id.tv_coupon_title, item.couponName)
                .setText(R.id.tv_coupon_time, effectiveDateStr + " 至 " + expirationDateStr);

        helper.setGone(R.id.tv_gray_tag, !StringUtils.checkValSames(item.status, "1"))
                .setGone(R.id.tv_red_tag, StringUtils.checkValSames(item.status, "1"))
                .setGone(R.id.tv_go_use, StringUtils.checkValSames(item.status, "1"))
                .setGone(R.id.iv_tag, !StringUtils.checkValSames(item.status, "1"));

        // Status "2" stamps the used icon and any other status the expired icon; the stamp is only
        // visible when status is not "1".
        helper.setBackgroundRes(R.id.iv_tag, StringUtils.checkValSames(item.status, "2") ? R.mipmap.icon_coupon_used : R.mipmap.icon_coupon_expired);

        helper.addOnClickListener(R.id.tv_go_use);

    }


}

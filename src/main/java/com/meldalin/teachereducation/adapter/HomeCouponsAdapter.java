/*
 * Lists claimable coupons with the amount, the name and a validity range joined by " 至 ".
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.UserCouponCentreBean;

import java.util.List;

public class HomeCouponsAdapter extends BaseQuickAdapter<UserCouponCentreBean.RecordsDTO, BaseViewHolderHelper> {

    public HomeCouponsAdapter(List<UserCouponCentreBean.RecordsDTO> data) {
        super(R.layout.dialog_coupons_item,data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, UserCouponCentreBean.RecordsDTO item) {
        // A null date is concatenated as the text "null", since the dates are not checked for
        // empty values.
        helper.setText(R.id.tv_coupon_limit,item.amount)
                .setText(R.id.tv_coupon_name,item.couponName)
                .setText(R.id.tv_coupon_time,item.effectiveDate+" 至 "+item.expirationDate);

    }
}

/*
 * Lists coupons in a payment dialog, each with its promotion amount, name and validity range, plus
 * a checkbox whose image marks the row at selectedPosi. Taps on the checkbox are passed on as
 * child clicks, so the dialog can call setSelectedPosi, which rebinds all rows to move the mark.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.widget.PriceTextView;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.OrderConfirmationBean;

import java.util.List;

public class DialogPayCouponsAdapter extends BaseQuickAdapter<OrderConfirmationBean.CouponsDTO, BaseViewHolderHelper> {
    private int selectedPosi = 0;

    public DialogPayCouponsAdapter(List<OrderConfirmationBean.CouponsDTO> data) {
        super(R.layout.dialog_selected_coupons_item,data);
    }

    public int getSelectedPosi() {
        return selectedPosi;
    }

    public void setSelectedPosi(int selectedPosi) {
        this.selectedPosi = selectedPosi;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, OrderConfirmationBean.CouponsDTO item) {
        PriceTextView priceTextView = helper.itemView.findViewById(R.id.pv_num);
        //选中状态
        helper.setBackgroundRes(R.id.checkbox,helper.getPosition()==getSelectedPosi()? R.mipmap.icon_login_cbox_sel:R.mipmap.icon_login_cbox_def);
        // The amount gets a "¥" prefix and is always drawn in the same red, whatever the coupon.
        priceTextView.setText("¥" + item.promotionAmount);
        priceTextView.setTextColor(mContext.getResources().getColor(R.color.color_F2374C));
        helper.setText(R.id.tv_coupon_title,item.couponName)
                .setText(R.id.tv_coupon_time,item.effectiveDate+" 至 "+item.expirationDate);
        //是否可以使用 去使用
        helper.setGone(R.id.tv_gray_tag,false)
                .setGone(R.id.tv_red_tag,true)
                .setGone(R.id.tv_go_use,false)
                .setGone(R.id.iv_tag,false)
                .setGone(R.id.checkbox,true);

        // Registers the checkbox with the adapter's child-click callback, so a tap on it reaches
        // the OnItemChildClickListener along with this row's position.
        helper.addOnClickListener(R.id.checkbox);
    }
}

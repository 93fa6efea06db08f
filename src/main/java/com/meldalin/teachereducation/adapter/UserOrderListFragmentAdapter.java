/*
 * Binds one order into a row with its status label and colour, order code, product name, count,
 * amount and product image. orderStatus picks the label and decides whether the pay row shows.
 * productType "2" changes both whether the count shows and the image size. Close-order and go-pay
 * taps are passed to the screen through the child-click listener.
 */
package com.meldalin.teachereducation.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.library.widget.PriceTextView;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.UserOrderListBean;

import java.util.List;

/**
 * 用户订单列表
 */
public class UserOrderListFragmentAdapter extends BaseQuickAdapter<UserOrderListBean.RecordsDTO, BaseViewHolderHelper> {

    public UserOrderListFragmentAdapter(List<UserOrderListBean.RecordsDTO> data) {
        super(R.layout.adapter_user_order_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, UserOrderListBean.RecordsDTO item) {

        // These defaults apply to any status other than 11, 12, 14 and 15: an empty label, a
        // transparent colour and no pay row.
        String tag = "";
        int colorValue = R.color.transparent;
        boolean isPay = false;
        //订单状态：11-待付款，12-已完成，14-已取消，15-已关闭
        if (StringUtils.checkValSames(item.orderStatus, "11")) {
            tag = "待付款";
            colorValue = R.color.color_0089E9;
            isPay = true;
        } else if (StringUtils.checkValSames(item.orderStatus, "12")) {
            tag = "已完成";
            colorValue = R.color.color_00C454;
        } else if (StringUtils.checkValSames(item.orderStatus, "14")) {
            tag = "已取消";
            colorValue = R.color.color_848B9E;
        } else if (StringUtils.checkValSames(item.orderStatus, "15")) {
            tag = "已关闭";
            colorValue = R.color.color_848B9E;
        }

        PriceTextView priceTextView = helper.itemView.findViewById(R.id.priceview);

        priceTextView.setText("¥" + item.productAmount);

        helper.setText(R.id.tv_order_num, "订单编号：" + item.orderCode)
                .setText(R.id.tv_info_name, item.productName)
                .setText(R.id.tv_info_num, "x " + item.productCount)
                .setText(R.id.tv_order_type, tag);

        helper.setTextColor(R.id.tv_order_type, mContext.getResources().getColor(colorValue));
        // The pay row with its close and pay buttons is shown only for status "11", awaiting
        // payment.
        helper.setGone(R.id.rl_pay, isPay);
        // The "x N" count is shown only for productType "2"; all other types hide it.
        helper.setGone(R.id.tv_info_num, StringUtils.checkValSames("2", item.productType));

        helper.addOnClickListener(R.id.tv_close_order).addOnClickListener(R.id.tv_go_pay);



        // The size is set again on every bind because rows are recycled: productType "2" uses a
        // 68×68dp square and other types a 104×78dp image.
        int img_Width = (int) ScreenUtils.dp2px(104);
        int img_Height = (int) ScreenUtils.dp2px(78);
        if (StringUtils.checkValSames("2", item.productType)) {
            img_Width = (int) ScreenUtils.dp2px(68);
            img_Height = (int) ScreenUtils.dp2px(68);
        }
        ImageView img = helper.itemView.findViewById(R.id.iv_info_img);

        img.getLayoutParams().width = img_Width;
        img.getLayoutParams().height = img_Height;

        ViewUtils.setImageRoundUrl(mContext, img, item.productImgSnapshot);

    }


}

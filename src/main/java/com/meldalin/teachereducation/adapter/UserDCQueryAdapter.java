/*
 * Shows DC packages as fixed-size tiles and highlights the one whose dcComboCode equals the
 * adapter's dcComboCode field. The screen sets that field and refreshes the list. convert then
 * compares the field with each item's code to choose the border and text colours.
 */
package com.meldalin.teachereducation.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.UserDCQueryBean;

import java.util.List;

/**
 * DC购买套餐
 */
public class UserDCQueryAdapter extends BaseQuickAdapter<UserDCQueryBean.CombosDTO, BaseViewHolderHelper> {

    public UserDCQueryAdapter(List<UserDCQueryBean.CombosDTO> data) {
        super(R.layout.activity_buy_dc_limit_item, data);
    }

    public String dcComboCode;

    public String getDcComboCode() {
        return dcComboCode;
    }

    /**
     * This only stores the code and triggers no redraw, so the caller must notify the adapter for
     * the highlight to move.
     */
    public void setDcComboCode(String dcComboCode) {
        this.dcComboCode = dcComboCode;
    }

    /**
     * 设置数据
     */
    @Override
    protected void convert(BaseViewHolderHelper helper, UserDCQueryBean.CombosDTO item) {
        String itemDcComboCode = item.dcComboCode;

        LinearLayout llItem = helper.itemView.findViewById(R.id.ll_item);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llItem
                .getLayoutParams();
        // Three tiles share the screen width minus 68dp. For example, a 1080px screen at density 3
        // gives (1080 − 204) / 3 = 292px wide, and the height is 292 × 80 / 106 = 220px with
        // integer division.
        linearParams.width = (int) ((ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(68)) / 3.F);
        linearParams.height = linearParams.width * 80 / 106;

        helper.setText(R.id.tv_dc_num, item.dcNum)
                .setText(R.id.tv_dc_price, "售价" + item.dcPrice + "元");

        helper.setBackgroundRes(R.id.ll_item, StringUtils.checkValSames(dcComboCode, itemDcComboCode) ? R.drawable.ic_radius8_blue_line : R.drawable.ic_radius8_gray_line);
        helper.setTextColor(R.id.tv_dc_num, mContext.getResources().getColor(StringUtils.checkValSames(dcComboCode, itemDcComboCode) ? R.color.color_0089E9 : R.color.color_525666));
        // The condition is negated but the colours are swapped too, so tv_dc_tag follows the same
        // selected/unselected colours as tv_dc_num.
        helper.setTextColor(R.id.tv_dc_tag, mContext.getResources().getColor(!StringUtils.checkValSames(dcComboCode, itemDcComboCode) ? R.color.color_525666 : R.color.color_0089E9));
    }

}

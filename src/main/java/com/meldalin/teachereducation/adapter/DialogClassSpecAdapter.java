/*
 * Shows spec choices in a dialog list and highlights the one row whose position equals
 * selectedPosi with blue text and an outlined background.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.SpecListBean;

import java.util.List;

public class DialogClassSpecAdapter extends BaseQuickAdapter<SpecListBean, BaseViewHolderHelper> {
    /**
     * Starts at 0, so the first row is highlighted before any choice is made.
     */
    private int selectedPosi = 0;

    public DialogClassSpecAdapter(List<SpecListBean> data) {
        super(R.layout.adapter_class_spec_item,data);
    }

    public int getSelectedPosi() {
        return selectedPosi;
    }

    public void setSelectedPosi(int selectedPosi) {
        this.selectedPosi = selectedPosi;
        // Rebinds every row so the old highlight is cleared and the new one is drawn.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, SpecListBean item) {
        helper.setText(R.id.tv_name,item.spec);

        helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(selectedPosi==helper.getPosition()?R.color.color_0089E9:R.color.color_2F303F));
        helper.setBackgroundRes(R.id.ll_item,selectedPosi==helper.getPosition()?R.drawable.ic_radius8_ebf8ff_line:R.drawable.ic_f8f9fa_radius_top_8);
    }
}

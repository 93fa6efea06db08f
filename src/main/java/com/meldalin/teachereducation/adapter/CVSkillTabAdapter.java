/*
 * Renders skill catalog tabs with one highlighted tab. setSelectedPo stores the chosen index and
 * rebinds every row, so both the old and the new tab repaint. convert compares each row's position
 * with that index to pick the text color and background.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.CVDetailBean;

import java.util.List;

public class CVSkillTabAdapter extends BaseQuickAdapter<CVDetailBean.MenuDTO, BaseViewHolderHelper> {
    /**
     * The first tab is selected until setSelectedPo is called.
     */
    private int selectedPo=0;

    public int getSelectedPo() {
        return selectedPo;
    }

    public void setSelectedPo(int selectedPo) {
        this.selectedPo = selectedPo;
        notifyDataSetChanged();
    }


    public CVSkillTabAdapter(List<CVDetailBean.MenuDTO> data) {
        super(R.layout.adapter_user_skill_tab_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, CVDetailBean.MenuDTO item) {

        int position = helper.getPosition();
        boolean isSelected = position == getSelectedPo();
        // A null or empty children list counts as 0.
        int childNum=item.children !=null && item.children.size()>0?item.children.size():0;
        // The count is appended with no separator, so a name of "Art" with 3 children shows
        // "Art3".
        helper.setText(R.id.tv_name,item.catelogName+childNum);
        helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(isSelected? R.color.color_0097FF: R.color.color_848B9E));
        helper.setBackgroundRes(R.id.tv_name,isSelected? R.drawable.bg_e1f5ff_radius: R.drawable.bg_f5f8fa_radius);
    }
}

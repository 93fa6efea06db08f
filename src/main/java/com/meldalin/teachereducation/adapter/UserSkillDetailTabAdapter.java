/*
 * Draws a row of catalogue tabs in which one position, selectedPo (0 by default), is highlighted.
 * setSelectedPo stores the index and redraws the whole list. convert compares each row's position
 * with that index to pick the text colour and background.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.UserSkillsDetailBean;

import java.util.List;

/**
 * 课程详情TAB
 */
public class UserSkillDetailTabAdapter extends BaseQuickAdapter<UserSkillsDetailBean.MenuDTO, BaseViewHolderHelper> {

    public UserSkillDetailTabAdapter(List<UserSkillsDetailBean.MenuDTO> data) {
        super(R.layout.adapter_user_skill_tab_item, data);
    }

    //默认选择第一个
    private int selectedPo = 0;

    public int getSelectedPo() {
        return selectedPo;
    }

    public void setSelectedPo(int selectedPo) {
        this.selectedPo = selectedPo;
        // Redrawing every row is what takes the highlight off the tab selected before.
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, UserSkillsDetailBean.MenuDTO item) {
        boolean isSelector = helper.getPosition() == getSelectedPo();

        int num = 0;
        if (item.children != null && item.children.size() > 0) {
            num = item.children.size();
        }

        // The child count is appended straight after the name, e.g. catelogName "A" with 3
        // children gives "A3"; null or empty children give 0.
        helper.setText(R.id.tv_name, item.catelogName + num);
        helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(isSelector ? R.color.color_0097FF : R.color.color_848B9E));
        helper.setBackgroundRes(R.id.tv_name, isSelector ? R.drawable.bg_e1f5ff_radius : R.drawable.bg_f5f8fa_radius);
    }


}

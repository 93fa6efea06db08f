/*
 * Binds a completed course into the same adapter_class_info_item layout as UserClassAdapter, but
 * tv_time reports how many skills were earned. The price, tag, description and bottom buttons are
 * hidden. No child views are registered for clicks, so rows expose no button actions.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.MyClassListBean;

import java.util.List;

/**
 * 用户已修课程列表
 */
public class UserSkillsClassAdapter extends BaseQuickAdapter<MyClassListBean.RecordsDTO, BaseViewHolderHelper> {

    public UserSkillsClassAdapter(List<MyClassListBean.RecordsDTO> data) {
        super(R.layout.adapter_class_info_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, MyClassListBean.RecordsDTO item) {
        helper.setText(R.id.tv_class_name, item.className)
                .setText(R.id.tv_class_info, item.classDesc)
                .setText(R.id.tv_theoretical_num, item.theoryNum + "节理论课")
                .setText(R.id.tv_skills_num, item.skillNum + "节技能课")
                .setText(R.id.tv_time, "获得技能" + item.skillNumSum + "个");

        // As in UserClassAdapter, a lesson count shows only when it is present and not "0".
        helper.setGone(R.id.tv_theoretical_num, StringUtils.isNotEmpty(item.theoryNum) && !StringUtils.checkValSames("0", item.theoryNum));
        helper.setGone(R.id.tv_skills_num, StringUtils.isNotEmpty(item.skillNum) && !StringUtils.checkValSames("0", item.skillNum));

        //隐藏布局
        helper.setGone(R.id.tv_price, false);
        helper.setGone(R.id.tv_time, true);
        // v_match_line and the bottom button bar stay gone here, so none of UserClassAdapter's
        // status buttons appear in this list.
        helper.setGone(R.id.v_match_line, false);
        helper.setGone(R.id.ll_bottom_buttons, false);
        helper.setGone(R.id.tv_yuan_tag, false);
        helper.setGone(R.id.tv_class_info, false);
        helper.setGone(R.id.v_top_margin, true);

        helper.setImageRoundUrl(R.id.iv_img, item.classFaceThumbnail);
    }


}

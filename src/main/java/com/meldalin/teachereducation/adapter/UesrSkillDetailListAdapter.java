/*
 * Shows one skill child per row: a rounded cover, the task name and a level tag picked from
 * learnLevel.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.UserSkillsDetailBean;

import java.util.List;

public class UesrSkillDetailListAdapter extends BaseQuickAdapter<UserSkillsDetailBean.MenuDTO.ChildrenDTO, BaseViewHolderHelper> {


    public UesrSkillDetailListAdapter(List<UserSkillsDetailBean.MenuDTO.ChildrenDTO> data) {
        super(R.layout.adapter_skills_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, UserSkillsDetailBean.MenuDTO.ChildrenDTO item) {
        //1无中文 2汉字 3背诵 4上联 5句读

        boolean isTag = true;
        // Levels 1 to 5 map to their tag images; any other value sets isTag false, so the tag view
        // keeps its layout image instead of falling back to wzw as the history list does.
        String learnLevel = item.learnLevel;
        int skillsImg = R.mipmap.icon_skills_tag_wzw;
        if (StringUtils.checkValSames("1", learnLevel)){
            skillsImg = R.mipmap.icon_skills_tag_wzw;
        }else if (StringUtils.checkValSames("3", learnLevel)){
            skillsImg = R.mipmap.icon_skills_tag_yb;
        }else if (StringUtils.checkValSames("2", learnLevel)){
            skillsImg = R.mipmap.icon_skills_tag_zw;
        }else if (StringUtils.checkValSames("4", learnLevel)){
            skillsImg = R.mipmap.icon_skills_tag_sl;
        }else if (StringUtils.checkValSames("5", learnLevel)){
            skillsImg = R.mipmap.icon_skills_tag_jt;
        }else {
            isTag = false;
        }

        helper.setImageRoundUrl(R.id.iv_skills_img, item.taskAudioFace);
        if (isTag){
            helper.setImageResource(R.id.iv_skills_tag, skillsImg);
        }
        helper.setText(R.id.tv_skills_name, item.taskName);
        // Because each row keeps its own holder, a tag left unset for an unmatched level can't
        // show an image from a different item.
        helper.setIsRecyclable(false);
    }
}

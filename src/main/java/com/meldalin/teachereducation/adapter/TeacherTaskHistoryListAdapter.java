/*
 * Renders a history row with task name, approval time, rounded cover and a skill-level tag chosen
 * from learnLevel.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.TeacherTaskHistoryBean;

import java.util.List;

public class TeacherTaskHistoryListAdapter extends BaseQuickAdapter<TeacherTaskHistoryBean.RecordsDTO, BaseViewHolderHelper> {


    public TeacherTaskHistoryListAdapter(List<TeacherTaskHistoryBean.RecordsDTO> data) {
        super(R.layout.adapter_teacher_task_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, TeacherTaskHistoryBean.RecordsDTO item) {

        helper.setText(R.id.tv_skills_name, item.taskName).setText(R.id.tv_skills_time, item.approvalTime);
        helper.setImageRoundUrl(R.id.iv_skills_img, item.taskAudioFace);
        // The tag view is shown on every row, so each row gets an image from the mapping below.
        helper.setGone(R.id.iv_skills_tag, true);
        //1无中文 2汉字 3背诵 4上联 5句读
        String learnLevel = item.learnLevel;
        // Level "1" and any value not matched below keep the wzw image; for example, learnLevel
        // "5" gives icon_skills_tag_jt and "7" falls back to wzw.
        int skillsImg = R.mipmap.icon_skills_tag_wzw;
        if (!StringUtils.checkValSames("1", learnLevel)){
            if (StringUtils.checkValSames("3", learnLevel)){
                skillsImg = R.mipmap.icon_skills_tag_yb;
            }else if (StringUtils.checkValSames("2", learnLevel)){
                skillsImg = R.mipmap.icon_skills_tag_zw;
            }else if (StringUtils.checkValSames("4", learnLevel)){
                skillsImg = R.mipmap.icon_skills_tag_sl;
            }else if (StringUtils.checkValSames("5", learnLevel)){
                skillsImg = R.mipmap.icon_skills_tag_jt;
            }
        }
        helper.setImageResource(R.id.iv_skills_tag, skillsImg);
    }
}

/*
 * Shows each task-hall entry with its name, student approval time and cover, plus an action button
 * whose taps reach the adapter's item-child click listener.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.TeacherTaskHallBean;

import java.util.List;

public class TeacherTaskListAdapter extends BaseQuickAdapter<TeacherTaskHallBean, BaseViewHolderHelper> {


    public TeacherTaskListAdapter(List<TeacherTaskHallBean> data) {
        super(R.layout.adapter_teacher_task_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, TeacherTaskHallBean item) {

        helper.setText(R.id.tv_skills_name, item.taskName).setText(R.id.tv_skills_time, item.studentApprovalTime);
        helper.setImageRoundUrl(R.id.iv_skills_img, item.taskAudioFace);
        helper.setGone(R.id.tv_button, true);
        helper.addOnClickListener(R.id.tv_button);
        // Holders are never reused, so each row keeps its own views at the cost of more inflation.
        helper.setIsRecyclable(false);
    }
}

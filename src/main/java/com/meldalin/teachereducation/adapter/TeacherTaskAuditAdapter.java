/*
 * Shows one audit question per row with a yes/no pair highlighted from item.option: 1 marks yes, 2
 * marks no, and any other value leaves both outlined. The adapter never changes option itself, so
 * the highlight moves only after the owner updates the item and rebinds the row.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.TeacherTaskAuditBean;

import java.util.List;

public class TeacherTaskAuditAdapter extends BaseQuickAdapter<TeacherTaskAuditBean.RequireListDTO, BaseViewHolderHelper> {


    public TeacherTaskAuditAdapter(List<TeacherTaskAuditBean.RequireListDTO> data) {
        super(R.layout.adapter_teacher_task_audit_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, TeacherTaskAuditBean.RequireListDTO item) {
        helper.setText(R.id.tv_issue, item.auditContent);
        helper.setTextColor(R.id.tv_yes, mContext.getResources().getColor(1 == item.option ? R.color.color_white : R.color.color_008AE9));
        helper.setTextColor(R.id.tv_no, mContext.getResources().getColor(2 == item.option ? R.color.color_white : R.color.color_008AE9));

        helper.setBackgroundRes(R.id.tv_yes, 1 == item.option ? R.drawable.ic_blue_radius_8 : R.drawable.ic_radius8_white_blue_line);
        helper.setBackgroundRes(R.id.tv_no, 2 == item.option ? R.drawable.ic_blue_radius_8 : R.drawable.ic_radius8_white_blue_line);

        helper.addOnClickListener(R.id.tv_yes);
        // Taps on either button reach the adapter's item-child click listener, which must tell
        // them apart by view id.
        helper.addOnClickListener(R.id.tv_no);
    }
}

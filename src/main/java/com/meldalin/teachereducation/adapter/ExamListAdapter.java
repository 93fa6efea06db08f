/*
 * Lists the user's exam applications, showing the class name and the apply time.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.ExamListBean;

import java.util.List;

public class ExamListAdapter extends BaseQuickAdapter<ExamListBean.RecordsBean, BaseViewHolderHelper> {

    public ExamListAdapter(List<ExamListBean.RecordsBean> data) {
        super(R.layout.adapter_user_exam_item,data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, ExamListBean.RecordsBean item) {
        // String concatenation turns a null applyTime into "申请时间：null" rather than an empty label.
        helper.setText(R.id.tv_exam_name,item.className)
                .setText(R.id.tv_exam_time,"申请时间："+item.applyTime);
    }
}

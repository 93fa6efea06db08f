/*
 * Lists work history entries with an optional cap on the row count that defaults to 1, so in
 * capped mode only the first entry is shown. setShowOnlyCount stores the flag and the limit, then
 * rebinds every row.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.CVUserInfoBean;

import java.util.List;

public class CVWorksAdapter extends BaseQuickAdapter<CVUserInfoBean.WorkInfoVOListDTO, BaseViewHolderHelper> {
    private int mCount=1;
    public CVWorksAdapter(List<CVUserInfoBean.WorkInfoVOListDTO> data) {
        super(R.layout.adapter_cv_workings_item, data);
    }
    private boolean mIsShowOnlyCount;

    public boolean ismIsShowOnlyCount() {
        return mIsShowOnlyCount;
    }

    public void setShowOnlyOne(boolean isShowOnlyOne){
        setShowOnlyCount(isShowOnlyOne,1);
    }

    public void setShowOnlyCount(boolean isShowOnlyCount,int count) {
        mIsShowOnlyCount=isShowOnlyCount;
        mCount=count;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With the cap on and a limit of 1, three entries report 1 row. With the cap off, all 3
        // are reported.
        return mIsShowOnlyCount? Math.min(super.getItemCount(), mCount) :super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, CVUserInfoBean.WorkInfoVOListDTO item) {
        // The heading number is the holder position plus one, so the first row reads 工作信息1 and the
        // second reads 工作信息2.
        helper.setText(R.id.tv_num,"工作信息"+(helper.getPosition()+1))
                .setText(R.id.tv_name,item.workCompany)
                .setText(R.id.tv_desc,item.workDesc);
    }
}

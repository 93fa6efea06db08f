/*
 * Lists catalog entries with their average theory percentage, with an optional cap on the row
 * count that defaults to 5. setShowOnlyCount stores the flag and the limit, then rebinds. While
 * the cap is on, getItemCount reports the smaller of the data size and the limit.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.CVDetailBean;

import java.util.List;

public class CVTheroyAdapter extends BaseQuickAdapter<CVDetailBean.MenuDTO, BaseViewHolderHelper> {
    private int mCount=5;
    public CVTheroyAdapter(List<CVDetailBean.MenuDTO> data) {
        super(R.layout.adapter_cv_class_item, data);
    }

    private boolean mIsShowOnlyCount;

    public boolean ismIsShowOnlyCount() {
        return mIsShowOnlyCount;
    }

    public void setShowOnly(boolean isShowOnly){
        setShowOnlyCount(isShowOnly,5);
    }

    public void setShowOnlyCount(boolean isShowOnlyCount,int count) {
        mIsShowOnlyCount=isShowOnlyCount;
        mCount=count;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With the cap on and a limit of 5, a list of 8 entries reports 5 rows.
        return mIsShowOnlyCount? Math.min(super.getItemCount(), mCount) :super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, CVDetailBean.MenuDTO item) {
        helper.setText(R.id.tv_name,item.catelogName);
        // This text is always replaced by one of the two branches below.
        helper.setText(R.id.tv_num,item.theoryAveragePercent+"%");
        // Only the exact value "0" shows the not-started label, in gray. Any other value, such as
        // "85", shows "85%" in blue.
        if (StringUtils.checkValSames("0",item.theoryAveragePercent)) {
            helper.setText(R.id.tv_num,"未开始");
            helper.setTextColor(R.id.tv_num,mContext.getResources().getColor(R.color.color_848B9E));
        }else {
            helper.setText(R.id.tv_num,item.theoryAveragePercent+"%");
            helper.setTextColor(R.id.tv_num,mContext.getResources().getColor(R.color.color_008AE9));
        }
    }
}

/*
 * Lists promotional activities at payment, each with its name and an "活动时间：start 至 end" line, and
 * shows the check mark only on the row at selectedPosi.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.OrderConfirmationBean;

import java.util.List;

public class DialogPayActivitiesAdapter extends BaseQuickAdapter<OrderConfirmationBean.ActivitiesDTO, BaseViewHolderHelper> {
    /**
     * Defaults to 0, which marks the first activity as chosen.
     */
    private int selectedPosi = 0;

    public DialogPayActivitiesAdapter(List<OrderConfirmationBean.ActivitiesDTO> data) {
        super(R.layout.dialog_pay_selected_activities_item,data);
    }

    public int getSelectedPosi() {
        return selectedPosi;
    }

    public void setSelectedPosi(int selectedPosi) {
        this.selectedPosi = selectedPosi;
        // All rows are rebound because the previously selected row must hide its mark.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, OrderConfirmationBean.ActivitiesDTO item) {
        helper.setText(R.id.tv_activity_name,item.activityName)
                .setText(R.id.tv_activity_times,"活动时间："+item.effectiveDate+" 至 "+item.expirationDate);
        helper.setGone(R.id.iv_selected,helper.getPosition()==getSelectedPosi());
    }
}

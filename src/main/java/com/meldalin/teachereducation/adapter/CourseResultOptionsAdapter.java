/*
 * Shows the options of a graded theory test and styles each one by its flag. A flag of "1" gives
 * red text with the false icon, "2" gives blue text with the true icon, and anything else gives
 * gray text with no icon. convert picks three resource ids in one branch and then applies them
 * together.
 */
package com.meldalin.teachereducation.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.TheoryTestResultBean;

import java.util.List;

public class CourseResultOptionsAdapter extends BaseQuickAdapter<TheoryTestResultBean.SubjectListDTO.OptionListDTO, BaseViewHolderHelper> {
    public CourseResultOptionsAdapter(List<TheoryTestResultBean.SubjectListDTO.OptionListDTO> data) {
        super(R.layout.adapter_options_click_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, TheoryTestResultBean.SubjectListDTO.OptionListDTO item) {
        helper.setText(R.id.tv_item,item.optionIndex+". "+item.optionContent);
        TextView tv= helper.itemView.findViewById(R.id.tv_item);
        int  backgroundResId;
        int  textColorResId;
        int  drawRightId;
        // The three ids have no initial values, so the compiler requires every branch to assign
        // all three before they are used below.
        if (StringUtils.checkValSames("1", item.flag)){
            textColorResId=R.color.color_F2374C;
            backgroundResId= R.drawable.ic_radius8_test_false;
            drawRightId=R.mipmap.icon_options_false;
        }else if (StringUtils.checkValSames("2", item.flag)){
            backgroundResId= R.drawable.ic_radius8_blue_line2;
            drawRightId=R.mipmap.icon_options_true;
            textColorResId= R.color.color_0089E9;
        }else {
            textColorResId=R.color.color_525666;
            backgroundResId= R.drawable.ic_gray_radius_8;
            // This transparent color resource draws nothing visible, so a row without a verdict
            // shows no right-hand icon even though the same setter is called.
            drawRightId=R.color.transparent;
        }
        helper.setTextColor(R.id.tv_item, mContext.getResources().getColor(textColorResId));
        setCompoundDrawablesRight(tv, drawRightId);
        tv.setBackgroundResource(backgroundResId);
    }

    /**
     * 设置TextView的右侧drawable。
     *
     * @param textView 需要设置的TextView。
     * @param drawable drawable的资源ID。
     */
    public void setCompoundDrawablesRight(TextView textView, int drawable) {
        // The other three sides are set to null, so only the right drawable remains.
        textView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(textView.getContext(), drawable),
                null
        );
    }
}

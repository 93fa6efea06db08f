/*
 * Renders the answer options of a theory test. Each option is a text row whose color, background
 * and right-hand icon show whether its selected flag is "1". optionType chooses between
 * single-choice and multiple-choice icons. setOptionType does not rebind, so set it before rows
 * are bound or refresh the list afterwards.
 */
package com.meldalin.teachereducation.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.StudyTheoryTestBean;

import java.util.List;

public class CourseOptionsAdapter extends BaseQuickAdapter<StudyTheoryTestBean.SubjectListDTO.OptionListDTO, BaseViewHolderHelper> {
    public CourseOptionsAdapter(List<StudyTheoryTestBean.SubjectListDTO.OptionListDTO> data) {
        super(R.layout.adapter_options_click_item, data);
    }

    /**
     * A value of 1 selects the single-choice icons. Any other value selects the multiple-choice
     * set.
     */
    private int optionType=1;

    public int getOptionType() {
        return optionType;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, StudyTheoryTestBean.SubjectListDTO.OptionListDTO item) {
        // An index of "B" and content of "Paris" shows "B. Paris".
        helper.setText(R.id.tv_item,item.optionIndex+". "+item.optionContent);
        TextView tv= helper.itemView.findViewById(R.id.tv_item);
        // Only the exact string "1" counts as selected, so null or any other value draws the
        // unselected style.
        boolean isSelected=StringUtils.checkValSames("1",item.selected);
        helper.setTextColor(R.id.tv_item, mContext.getResources().getColor(isSelected?R.color.color_0089E9:R.color.color_525666));
        if (optionType==1) {
            setCompoundDrawablesRight(tv, isSelected ? R.mipmap.icon_single_options_sel : R.mipmap.icon_single_options_def);
        }else {
            setCompoundDrawablesRight(tv, isSelected ? R.mipmap.icon_more_options_sel : R.mipmap.icon_more_options_def);
        }
        // A selected option gets the blue outlined background, and any other option gets the gray
        // rounded one.
        tv.setBackgroundResource(isSelected? R.drawable.ic_radius8_blue_line2: R.drawable.ic_gray_radius_8);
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

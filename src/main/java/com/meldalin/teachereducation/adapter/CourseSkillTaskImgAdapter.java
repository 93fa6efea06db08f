/*
 * Shows image URLs as square, rounded thumbnails. Each cell is sized on every bind from imgWidth,
 * which defaults to 74dp, with 8dp margins on every side.
 */
package com.meldalin.teachereducation.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.teachereducation.R;

import java.util.List;

public class CourseSkillTaskImgAdapter extends BaseQuickAdapter<String, BaseViewHolderHelper> {
    public CourseSkillTaskImgAdapter(List<String> data) {
        super(R.layout.adapter_teacher_task_pic_item, data);
    }

    private int imgWidth = (int) ScreenUtils.dp2px(74);

    public int getImgWidth() {
        return imgWidth;
    }

    /**
     * Nothing is rebound here, so only rows bound after this call take the new size.
     */
    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, String item) {
        // The width is used for both sides, so a 74dp width gives a 74dp by 74dp cell that takes
        // 90dp including margins.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(imgWidth, imgWidth);
        params.leftMargin=(int) ScreenUtils.dp2px(8);
        params.topMargin=(int) ScreenUtils.dp2px(8);
        params.rightMargin=(int) ScreenUtils.dp2px(8);
        params.bottomMargin=(int) ScreenUtils.dp2px(8);
        helper.itemView.setLayoutParams(params);
        helper.setImageRoundUrl(R.id.image,item);
    }
}

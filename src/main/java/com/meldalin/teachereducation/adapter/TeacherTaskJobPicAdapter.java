/*
 * Lays out each image URL in the list as a square rounded thumbnail with 8dp margins on every
 * side.
 */
package com.meldalin.teachereducation.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.teachereducation.R;

import java.util.List;

public class TeacherTaskJobPicAdapter extends BaseQuickAdapter<String, BaseViewHolderHelper> {


    /**
     * Side length in pixels of each thumbnail, 74dp by default; a change takes effect only on rows
     * bound after it.
     */
    private int imgWidth;

    public TeacherTaskJobPicAdapter(List<String> data) {
        super(R.layout.adapter_teacher_task_pic_item, data);
        this.imgWidth = (int) ScreenUtils.dp2px(74.0F);
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, String item) {
        // New params on each bind replace whatever the layout set, so the size and margins always
        // follow imgWidth.
        ViewGroup.MarginLayoutParams mParams = new ViewGroup.MarginLayoutParams(imgWidth, imgWidth);
        mParams.leftMargin = (int) ScreenUtils.dp2px(8.0F);
        mParams.topMargin = (int) ScreenUtils.dp2px(8.0F);
        mParams.rightMargin = (int) ScreenUtils.dp2px(8.0F);
        mParams.bottomMargin = (int) ScreenUtils.dp2px(8.0F);
        helper.itemView.setLayoutParams(mParams);
        helper.setImageRoundUrl(R.id.image, item);
    }

}

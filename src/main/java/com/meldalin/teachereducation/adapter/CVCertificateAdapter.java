/*
 * Shows certificate images as fixed-size rounded thumbnails, with an optional cap on how many rows
 * the list reports. setShowOnlyCount stores a flag and a limit, then rebinds. While the flag is
 * on, getItemCount returns the smaller of the data size and the limit. convert sizes each cell
 * from imgWidth and imgHeight, and setImgWidth keeps those two at a 97:73 ratio.
 */
package com.meldalin.teachereducation.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.CVUserInfoBean;

import java.util.List;

public class CVCertificateAdapter extends BaseQuickAdapter<CVUserInfoBean.CertificateVOListDTO, BaseViewHolderHelper> {
    private int mCount=3;
    public CVCertificateAdapter(List<CVUserInfoBean.CertificateVOListDTO> data) {
        super(R.layout.adapter_teacher_task_pic_item, data);
    }

    private int imgWidth = (int) ScreenUtils.dp2px(97);
    /**
     * Integer math gives 97*73/97 = 73, so the default cell is 97dp wide by 73dp high.
     */
    private int imgHeight = (int) ScreenUtils.dp2px(97*73/97);

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
       // The height uses integer division: a width of 194 gives 194*73/97 = 146. Nothing is
       // rebound here, so only rows bound after this call get the new size.
       imgHeight= imgWidth*73/97;
    }

    private boolean mIsShowOnlyCount;

    public boolean ismIsShowOnlyCount() {
        return mIsShowOnlyCount;
    }

    public void setShowOnlyThree(boolean isShowOnlyThree){
        setShowOnlyCount(isShowOnlyThree,3);
    }

    public void setShowOnlyCount(boolean isShowOnlyCount,int count) {
        mIsShowOnlyCount=isShowOnlyCount;
        mCount=count;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With the cap on and a limit of 3, a list of 5 reports 3 rows and a list of 2 reports 2.
        return mIsShowOnlyCount? Math.min(super.getItemCount(), mCount) :super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, CVUserInfoBean.CertificateVOListDTO item) {
        // The params are built again on every bind, so a size change reaches recycled rows the
        // next time they are bound. The 6dp margins make each cell take 12dp more than its size in
        // each direction.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(imgWidth, imgHeight);
        params.leftMargin=(int) ScreenUtils.dp2px(6);
        params.topMargin=(int) ScreenUtils.dp2px(6);
        params.rightMargin=(int) ScreenUtils.dp2px(6);
        params.bottomMargin=(int) ScreenUtils.dp2px(6);
        helper.itemView.setLayoutParams(params);
        helper.setImageRoundUrl(R.id.image, item.certificateUrl);
    }
}

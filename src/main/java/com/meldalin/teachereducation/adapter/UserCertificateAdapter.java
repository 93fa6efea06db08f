/*
 * Shows certificate images as 106:80 tiles with 5dp margins; an item whose isAdd is "add" acts as
 * the add tile instead of a certificate.
 */
package com.meldalin.teachereducation.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.UserInfoBean;

import java.util.List;

public class UserCertificateAdapter extends BaseQuickAdapter<UserInfoBean.CertificateVOListDTO, BaseViewHolderHelper> {

    private int imgWidth;
    private int imgHeight;

    public UserCertificateAdapter(List<UserInfoBean.CertificateVOListDTO> data) {
        super(R.layout.activity_user_info_certificate_item, data);
        this.imgWidth = (int) ScreenUtils.dp2px(106.0F);
        this.imgHeight = (int) ScreenUtils.dp2px(80.0F);
    }


    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
        // The height follows the width at 80/106 in integer arithmetic, multiplying first so the
        // ratio isn't lost: 212 gives 160, and 100 gives 75 (8000 / 106 truncated). The change
        // affects only rows bound afterwards.
        this.imgHeight = imgWidth * 80 / 106;
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, UserInfoBean.CertificateVOListDTO item) {
        ViewGroup.MarginLayoutParams mParams = new ViewGroup.MarginLayoutParams(imgWidth, imgHeight);
        mParams.leftMargin = (int) ScreenUtils.dp2px(5.0F);
        mParams.topMargin = (int) ScreenUtils.dp2px(5.0F);
        mParams.rightMargin = (int) ScreenUtils.dp2px(5.0F);
        mParams.bottomMargin = (int) ScreenUtils.dp2px(5.0F);
        helper.itemView.setLayoutParams(mParams);


        // The add tile shows a local icon and hides delete; a real certificate loads
        // certificateUrl and shows delete.
        if (StringUtils.checkValSames(item.isAdd,"add")){
            helper.setImageResource(R.id.iv_certificate_img,R.mipmap.icon_certificate_add);
            helper.setGone(R.id.iv_certificate_delete,false);
        }else {
            helper.setImageRoundUrl(R.id.iv_certificate_img,item.certificateUrl);
            helper.setGone(R.id.iv_certificate_delete,true);
        }

        // Both ids are registered on every row, so a tap on the add tile's image also reaches the
        // item-child click listener, and the owner must check isAdd to tell adding from viewing.
        helper.addOnClickListener(R.id.iv_certificate_img).addOnClickListener(R.id.iv_certificate_delete);

    }
}

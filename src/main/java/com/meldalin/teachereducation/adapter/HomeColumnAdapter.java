/*
 * Shows column cover images in a list whose cell width is set by the caller and whose height keeps
 * a 167:84 ratio.
 */
package com.meldalin.teachereducation.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.HomeColumnBean;

import java.util.List;

/**
 * @Description: 专栏的适配器
 */
public class HomeColumnAdapter extends BaseQuickAdapter<HomeColumnBean, BaseViewHolderHelper> {


    private int width = 167;
    private int height = 84;

    public HomeColumnAdapter(List<HomeColumnBean> data, int imgWhidth){
        super(R.layout.adapter_home_column_item, data);

        // Integer division truncates: a width of 334 gives 334 * 84 / 167 = 168, while 300 gives
        // 25200 / 167 = 150.
        this.width = imgWhidth;
        //高度按 167:84 等比缩放
        this.height = (imgWhidth*84)/167;

    }

    @Override
    protected void convert(BaseViewHolderHelper helper, HomeColumnBean item) {
        //设置item view的布局参数
        ViewGroup.MarginLayoutParams cardViewLayoutParams = new ViewGroup.MarginLayoutParams(width, height);
        cardViewLayoutParams.leftMargin = (int) ScreenUtils.dp2px(5);
        cardViewLayoutParams.topMargin = (int) ScreenUtils.dp2px(20);
        cardViewLayoutParams.rightMargin = (int) ScreenUtils.dp2px(5);
        cardViewLayoutParams.bottomMargin = (int) ScreenUtils.dp2px(0);
        // New margin params replace whatever the item view had on each bind, fixing the size along
        // with 5dp side margins, a 20dp top margin and no bottom margin.
        helper.itemView.setLayoutParams(cardViewLayoutParams);

        helper.setImageRoundUrl(R.id.iv_img,item.thumbnailSquareUrl);
    }
}

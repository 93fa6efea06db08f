/*
 * Binds hot-selling class cards on the home page: name, lesson counts, a styled price and a
 * rounded cover. The layout and the binding match the recommended-class adapter, but the items are
 * HomeHotClassBean. viewPrice is turned into HTML so that "起" and the currency sign appear smaller
 * than the amount.
 */
package com.meldalin.teachereducation.adapter;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.HomeHotClassBean;

import java.util.List;

/**
 * @Description: 首页热卖课程
 */
public class HomeHotClasssAdapter extends BaseQuickAdapter<HomeHotClassBean, BaseViewHolderHelper> {

    public HomeHotClasssAdapter(List<HomeHotClassBean> data) {
        super(R.layout.adapter_home_class_recom_item,data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, HomeHotClassBean item) {
        helper.setText(R.id.tv_class_name,item.className)
                .setText(R.id.tv_class_info,item.classDesc)
                .setText(R.id.tv_theoretical_num,item.theoryNum+"节理论课")
                .setText(R.id.tv_skills_num,item.skillNum+"节技能课");
        // Every bind hides the description and shows the price block, whatever the item contains.
        helper.setGone(R.id.tv_class_info,false);
        helper.setGone(R.id.ll_price,true);
        // A count is hidden when it is empty or when checkValSames matches it with "0". For
        // example, theoryNum "0" hides the theory label, while skillNum "3" shows "3节技能课".
        helper.setGone(R.id.tv_theoretical_num,StringUtils.isNotEmpty(item.theoryNum)&&!StringUtils.checkValSames("0",item.theoryNum));
        helper.setGone(R.id.tv_skills_num,StringUtils.isNotEmpty(item.skillNum)&&!StringUtils.checkValSames("0",item.skillNum));
        String finalVal = item.viewPrice;
        if(StringUtils.isNotEmpty(finalVal)){
            //显示￥支持小字号
            if(finalVal.contains("起")){
                // Each "起" is wrapped in three small tags, one level smaller than the two around
                // the currency sign.
                finalVal = finalVal.replaceAll("起","<font><small><small><small>起</small></small></small></font>");
            }
            // Only the first matching currency form is replaced. If the price is empty, the
            // price view is cleared.
            if(finalVal.contains("¥")){
                finalVal = finalVal.replaceAll("¥","<font><small><small>¥</small></small></font>");
            }else if(finalVal.contains("￥")){
                finalVal = finalVal.replaceAll("￥","<font><small><small>¥</small></small></font>");
            }
            TextView textView  =  helper.itemView.findViewById(R.id.tv_price_new);
            // The font tag carries no attributes, so only the nested small tags change the size of
            // the parsed text.
            textView.setText(Html.fromHtml(finalVal));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            helper.setText(R.id.tv_price_new,"");
        }

        //封面图片
        helper.setImageRoundUrl(R.id.iv_img,item.classFaceThumbnail);

    }
}

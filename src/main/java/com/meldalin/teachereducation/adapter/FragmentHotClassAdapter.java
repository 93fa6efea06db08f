/*
 * Binds recommended-class cards: name, description, theory and skill lesson counts, a styled price
 * and a rounded cover image. The price string is rewritten into simple HTML so that "起" and the
 * currency sign render smaller than the digits, and the result is parsed with Html.fromHtml.
 */
package com.meldalin.teachereducation.adapter;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.HomeClassListBean;

import java.util.List;

public class FragmentHotClassAdapter extends BaseQuickAdapter<HomeClassListBean.ClassBean, BaseViewHolderHelper> {

    public FragmentHotClassAdapter(List<HomeClassListBean.ClassBean> data) {
        super(R.layout.adapter_home_class_recom_item,data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, HomeClassListBean.ClassBean item) {
        helper.setText(R.id.tv_class_name,item.className)
                .setText(R.id.tv_class_info,item.classDesc)
                .setText(R.id.tv_theoretical_num,item.theoryNum+"节理论课")
                .setText(R.id.tv_skills_num,item.skillNum+"节技能课");
        // The description is always hidden and the price block always shown, whatever the item
        // holds.
        helper.setGone(R.id.tv_class_info,false);
        helper.setGone(R.id.ll_price,true);
        // A count label is shown only when the count is non-empty and checkValSames does not match
        // it with "0", so a zero-lesson count disappears.
        helper.setGone(R.id.tv_theoretical_num,StringUtils.isNotEmpty(item.theoryNum)&&!StringUtils.checkValSames("0",item.theoryNum));
        helper.setGone(R.id.tv_skills_num,StringUtils.isNotEmpty(item.skillNum)&&!StringUtils.checkValSames("0",item.skillNum));
        String finalVal = item.viewPrice;
        if(StringUtils.isNotEmpty(finalVal)){
            //显示￥支持小字号
            if(finalVal.contains("起")){
                // replaceAll reads its first argument as a regex, and "起" has no special meaning
                // there, so every occurrence is wrapped. For example, "¥99起" becomes
                // "¥99<font><small><small><small>起</small></small></small></font>" before the sign
                // is shrunk.
                finalVal = finalVal.replaceAll("起","<font><small><small><small>起</small></small></small></font>");
            }
            // Only one currency form is replaced. Both are output as "¥". If viewPrice is empty,
            // tv_price_new is cleared.
            if(finalVal.contains("¥")){
                finalVal = finalVal.replaceAll("¥","<font><small><small>¥</small></small></font>");
            }else if(finalVal.contains("￥")){
                finalVal = finalVal.replaceAll("￥","<font><small><small>¥</small></small></font>");
            }
            TextView textView  =  helper.itemView.findViewById(R.id.tv_price_new);
            textView.setText(Html.fromHtml(finalVal));
            // LinkMovementMethod makes any links inside the parsed HTML respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            helper.setText(R.id.tv_price_new,"");
        }

        //封面图片
        helper.setImageRoundUrl(R.id.iv_img,item.classFaceThumbnail);

    }
}

/*
 * Shows purchasable class cards using the same item layout as the enrolled-class list. Instead of
 * action buttons, these cards show lesson counts, a visible price block and an HTML-formatted
 * display price. viewPrice is rewritten so the currency sign and the 起 suffix render smaller, then
 * parsed with Html.fromHtml into tv_price_new.
 */
package com.meldalin.teachereducation.adapter;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.ClassListBean;

import java.util.List;

public class LearnsClasssAdapter extends BaseQuickAdapter<ClassListBean, BaseViewHolderHelper> {


    public LearnsClasssAdapter(List<ClassListBean> data) {
        super(R.layout.adapter_class_info_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, ClassListBean item) {
        helper.setText(R.id.tv_class_name, item.className)
                .setText(R.id.tv_class_info, item.classDesc)
                .setText(R.id.tv_theoretical_num, item.theoryNum + "节理论课")
                .setText(R.id.tv_skills_num, item.skillNum + "节技能课")
                .setText(R.id.tv_price, item.classPrice);

        // tv_class_info is hidden even though its text was set above, and ll_price is shown.
        helper.setGone(R.id.tv_class_info, false);
        helper.setGone(R.id.ll_price, true);
        // A count label shows only when the count is non-empty and not "0".
        helper.setGone(R.id.tv_theoretical_num, StringUtils.isNotEmpty(item.theoryNum) && !StringUtils.checkValSames("0", item.theoryNum));
        helper.setGone(R.id.tv_skills_num, StringUtils.isNotEmpty(item.skillNum) && !StringUtils.checkValSames("0", item.skillNum));

        String price = item.viewPrice;

        // When viewPrice is empty, tv_price_new is cleared so no recycled content is kept.
        if (StringUtils.isNotEmpty(price)) {
            // For example, "￥99起" becomes "99" at normal size, with a half-width ¥ two levels
            // smaller before it and 起 three levels smaller after it.
            if (price.contains("起")) {
                price = price.replaceAll("起", "<font><small><small><small>起</small></small></small></font>");
            }

            if (price.contains("¥")) {
                price = price.replaceAll("¥", "<font><small><small>¥</small></small></font>");
            } else if (price.contains("￥")) {
                price = price.replaceAll("￥", "<font><small><small>¥</small></small></font>");
            }

            TextView textView = helper.itemView.findViewById(R.id.tv_price_new);
            textView.setText(Html.fromHtml(price));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // An empty viewPrice clears tv_price_new, so a recycled row does not keep the previous
            // item's price.
            helper.setText(R.id.tv_price_new, "");
        }

        helper.setImageRoundUrl(R.id.iv_img, item.classFaceThumbnail);
    }
}

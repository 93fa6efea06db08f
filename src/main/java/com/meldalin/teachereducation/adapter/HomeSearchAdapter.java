/*
 * Shows mixed search results in one list and picks a row layout from each item's view type. Type 1
 * items render as class-recommendation cards and type 2 items render as public-class video cards.
 * Every item is read as a HomeClassCommendBean, which carries the fields for both card kinds. For
 * class cards the display price is rewritten into small HTML markup so the currency sign and the 起
 * suffix render smaller than the amount. Cover images go through setImageRoundUrl, which hands the
 * stored context to ViewUtils.
 */
package com.meldalin.teachereducation.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.HomeClassCommendBean;

import java.util.List;

public class HomeSearchAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {


    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;

    /**
     * Context used for image loading through ViewUtils in setImageRoundUrl.
     */
    private final Context mContext;


    public HomeSearchAdapter(Context context, List<T> data) {
        super(data);
        this.mContext = context;
        // Type 1 maps to the class-recommendation layout and type 2 to the public-class layout;
        // each item reports its type through getItemType.
        addItemType(TYPE_1, R.layout.adapter_home_class_recom_item);
        addItemType(TYPE_2, R.layout.adapter_home_public_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, T data) {
        // The cast requires every list item to be a HomeClassCommendBean whatever T is; any other
        // MultiItemEntity throws ClassCastException here.
        HomeClassCommendBean recommend = (HomeClassCommendBean) data;
        // An item type other than 1 or 2 matches neither case, so none of its fields are bound.
        switch (helper.getItemViewType()) {
            case TYPE_1:
                //班级
                helper.setText(R.id.tv_class_name, recommend.className)
                        .setText(R.id.tv_class_info, recommend.classDesc)
                        .setText(R.id.tv_theoretical_num, recommend.theoryNum + "节理论课")
                        .setText(R.id.tv_skills_num, recommend.skillNum + "节技能课");

                helper.setGone(R.id.tv_class_info, false);
                helper.setGone(R.id.ll_price, true);
                // A count label shows only when the count is non-empty and not "0". For example, a
                // theoryNum of "0" hides the label even though "0节理论课" was set above.
                helper.setGone(R.id.tv_theoretical_num, StringUtils.isNotEmpty(recommend.theoryNum) && !StringUtils.checkValSames("0", recommend.theoryNum));
                helper.setGone(R.id.tv_skills_num, StringUtils.isNotEmpty(recommend.skillNum) && !StringUtils.checkValSames("0", recommend.skillNum));

                String price = recommend.viewPrice;

                // An empty price clears tv_price_new, so a recycled row drops the previous
                // item's price text.
                if (StringUtils.isNotEmpty(price)) {
                    // For "¥199起", 起 is wrapped in three levels of small and ¥ in two, so "199"
                    // stays at full size after Html.fromHtml.
                    if (price.contains("起")) {
                        price = price.replaceAll("起", "<font><small><small><small>起</small></small></small></font>");
                    }

                    // The half-width ¥ and the full-width ￥ both end up as a wrapped half-width ¥.
                    // If both appear, only the half-width ones are wrapped.
                    if (price.contains("¥")) {
                        price = price.replaceAll("¥", "<font><small><small>¥</small></small></font>");
                    } else if (price.contains("￥")) {
                        price = price.replaceAll("￥", "<font><small><small>¥</small></small></font>");
                    }

                    TextView textView = helper.itemView.findViewById(R.id.tv_price_new);
                    textView.setText(Html.fromHtml(price));
                    // LinkMovementMethod lets any link spans produced by the parsed HTML respond
                    // to taps.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    helper.setText(R.id.tv_price_new, "");
                }

                setImageRoundUrl(helper.itemView.findViewById(R.id.iv_img), recommend.classFaceThumbnail);
                break;
            case TYPE_2:
                helper.setText(R.id.tv_class_name, recommend.title)
                        .setText(R.id.tv_time, recommend.videoTime)
                        .setText(R.id.tv_watch_num, recommend.watchNum);

                setImageRoundUrl(helper.itemView.findViewById(R.id.iv_img), recommend.coverUrl);
                break;
        }


    }

    /**
     * Loads url into img with rounded corners, using the context passed to the constructor.
     */
    public void setImageRoundUrl(ImageView img, String url) {
        ViewUtils.setImageRoundUrl(mContext, img, url);
    }

    /**
     * Puts drawable res at the right of tv at its intrinsic size and clears the left, top and
     * bottom drawables.
     */
    public void setCompoundDrawablesRight(TextView tv, int res) {
        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(tv.getContext(), res), null);
    }
}

/*
 * Builds a sectioned class list from MultiItemEntity items: type 0 rows show a category title and
 * type 1 rows show a class card. The constructor maps each type to its own layout, and convert
 * picks the binding from the holder's view type, casting the item to the matching bean. A class
 * card binds like the hot-class cards, with an added plain tv_price taken from classPrice, and
 * rewrites viewPrice into HTML so that "起" and the currency sign are drawn smaller.
 */
package com.meldalin.teachereducation.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.HomeClassListBean;

import java.util.List;

public class HomeClasssAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolderHelper> {
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    private final Context mContext;

    @Override
    protected void convert(BaseViewHolderHelper holder, T item) {
        switch (holder.getItemViewType()) {
            case TYPE_0:
                // The cast holds only if every item reporting type 0 is a HomeClassListBean; an
                // item of any other class throws ClassCastException here.
                HomeClassListBean mHomeClassListBean = (HomeClassListBean) item;
                holder.setText(R.id.tv_title_name, mHomeClassListBean.categoryName);
                break;
            case TYPE_1:
                // For the same reason, every type 1 item must be a ClassBean.
                HomeClassListBean.ClassBean classBean = (HomeClassListBean.ClassBean) item;
                holder.setText(R.id.tv_class_name, classBean.className)
                        .setText(R.id.tv_class_info, classBean.classDesc)
                        .setText(R.id.tv_theoretical_num, classBean.theoryNum+"节理论课")
                        .setText(R.id.tv_skills_num, classBean.skillNum+"节技能课")
                        .setText(R.id.tv_price, classBean.classPrice)
                ;
                holder.setGone(R.id.tv_class_info,false);
                holder.setGone(R.id.ll_price,true);
                // Lesson-count labels are hidden when the count is empty or when checkValSames
                // matches it with "0".
                holder.setGone(R.id.tv_theoretical_num,StringUtils.isNotEmpty(classBean.theoryNum)&&!StringUtils.checkValSames("0",classBean.theoryNum));
                holder.setGone(R.id.tv_skills_num,StringUtils.isNotEmpty(classBean.skillNum)&&!StringUtils.checkValSames("0",classBean.skillNum));
                String finalVal = classBean.viewPrice;
                if(StringUtils.isNotEmpty(finalVal)){
                    //显示￥支持小字号
                    if(finalVal.contains("起")){
                        finalVal = finalVal.replaceAll("起","<font><small><small><small>起</small></small></small></font>");
                    }
                    // Only the first currency form found is shrunk, and both forms come out as
                    // "¥".
                    if(finalVal.contains("¥")){
                        finalVal = finalVal.replaceAll("¥","<font><small><small>¥</small></small></font>");
                    }else if(finalVal.contains("￥")){
                        finalVal = finalVal.replaceAll("￥","<font><small><small>¥</small></small></font>");
                    }
                    TextView textView  =  holder.itemView.findViewById(R.id.tv_price_new);
                    textView.setText(Html.fromHtml(finalVal));
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                }else{
                    holder.setText(R.id.tv_price_new, "");
                }

                //封面图片
                holder.setImageRoundUrl(R.id.iv_img,classBean.classFaceThumbnail);
                break;
            // Any other view type is left as inflated, with nothing bound.
            default:
                break;
        }
    }

    public HomeClasssAdapter(Context context, List<T> data) {
        super(data);
        mContext = context;

        // addItemType maps each value that an item's getItemType returns to the layout inflated
        // for it.
        addItemType(TYPE_0, R.layout.adapter_class_title_item);
        addItemType(TYPE_1, R.layout.adapter_class_info_item);
    }
}

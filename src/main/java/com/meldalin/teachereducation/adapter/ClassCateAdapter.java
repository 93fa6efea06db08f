/*
 * Shows a course catalog as an expandable tree built from several row types. Top-level and
 * second-level catalog rows expand or collapse when tapped, leaf rows can carry an audition mark,
 * and title rows are disabled. The constructor registers one layout per type. convert switches on
 * the view type and casts the entity to the bean that type expects, so each item's type must match
 * its class or the cast fails. Expansion state lives in the beans and is read both for the arrow
 * icon and on click.
 */
package com.meldalin.teachereducation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.ClassCateLogBean;

import java.util.List;

public class ClassCateAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    /**
     * Used to look up text colors for leaf rows.
     */
    private final Context mContext;

    public ClassCateAdapter(Context context, List<T> data) {
        super(data);
        mContext = context;
        // Each registered type maps to one layout. Type 3, the title row, uses the type_0 layout
        // file.
        addItemType(TYPE_0, R.layout.adapter_class_item_type_1);
        addItemType(TYPE_1, R.layout.adapter_class_item_type_2);
        addItemType(TYPE_2, R.layout.adapter_class_item_type_3);
        addItemType(TYPE_3, R.layout.adapter_class_item_type_0);
    }

    @Override
    protected void convert(BaseViewHolder helper, T multipleEntity) {
        switch (helper.getItemViewType()) {
            case TYPE_0:

                ClassCateLogBean.CatelogListDTO catalogueListBean = (ClassCateLogBean.CatelogListDTO) multipleEntity;
                helper.setText(R.id.tv_name, catalogueListBean.catelogName);
                // The arrow shows the expansion state at bind time: down when collapsed, up when
                // expanded. It changes only when the row is bound again.
                setCompoundDrawablesRight(helper.itemView.findViewById(R.id.tv_name), !catalogueListBean.isExpanded() ? R.mipmap.icon_gray_down :R.mipmap.icon_gray_up );
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because expanding or collapsing other
                        // rows shifts positions after this row was bound.
                        int position = helper.getAdapterPosition();
                        if (catalogueListBean.isExpanded()) {
                            // The one-argument collapse and expand use the library's animated
                            // form. Second-level rows below pass false instead.
                            collapse(position);
                        } else {
                            expand(position);
                        }
                    }
                });
                break;
            case TYPE_1:

                ClassCateLogBean.CatelogListDTO childCatalogueList = (ClassCateLogBean.CatelogListDTO) multipleEntity;
                helper.setText(R.id.tv_name, String.valueOf(childCatalogueList.catelogName));
                setCompoundDrawablesRight(helper.itemView.findViewById(R.id.tv_name), !childCatalogueList.isExpanded() ? R.mipmap.icon_gray_down :R.mipmap.icon_gray_up  );
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = helper.getAdapterPosition();
                        if (childCatalogueList.isExpanded()) {
                            // Passing false expands or collapses the second level without
                            // animation.
                            collapse(position, false);
                        } else {
                            expand(position, false);
                        }
                    }
                });
                break;
            case TYPE_2:
                ClassCateLogBean.CatelogListDTO lastCatalogueListDTO = (ClassCateLogBean.CatelogListDTO) multipleEntity;
                helper.setText(R.id.tv_name, String.valueOf(lastCatalogueListDTO.catelogName));
                // An audition value of "1" turns the name blue and shows the audition tag. Any
                // other value keeps the text gray and hides the tag.
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(StringUtils.checkValSames("1",lastCatalogueListDTO.audition)?R.color.color_0089E9:R.color.color_525666));
                helper.setGone(R.id.tv_audition, StringUtils.checkValSames("1",lastCatalogueListDTO.audition));
                break;
            case TYPE_3:
                ClassCateLogBean.TitleTemplate title = (ClassCateLogBean.TitleTemplate)multipleEntity;
                helper.setText(R.id.tv_name, String.valueOf(title.templateName));
                // Title rows are disabled so they act as section headers and cannot be tapped.
                helper.itemView.setEnabled(false);
                break;
        }
    }

    /**
     * 设置TextView的右侧drawable。
     *
     * @param textView 需要设置的TextView。
     * @param drawable drawable的资源ID。
     */
    public void setCompoundDrawablesRight(TextView textView, int drawable) {
        // Passing null for the other three sides clears any left, top or bottom drawable the view
        // had before.
        textView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(textView.getContext(), drawable),
                null
        );
    }
}

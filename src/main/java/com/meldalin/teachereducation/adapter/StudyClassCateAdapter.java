/*
 * Binds a flattened, expandable course catalogue into one list with four row layouts: top-level
 * groups, child groups, lesson rows and title rows. Groups open and close through the base
 * adapter's expand and collapse, which insert or remove their children in the list. Lesson rows
 * derive a status button, a lock icon and a tag from the item's studyStatus, status and learnLevel
 * strings. Two flags that the owner sets before binding, skillTag and intputType, switch lesson
 * rows to skill-level tags or hide their controls.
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

/**
 * convert casts by view type, so items must be ClassCateLogBean.CatelogListDTO for the first three
 * types and ClassCateLogBean.TitleTemplate for TYPE_3, or binding throws ClassCastException.
 */
public class StudyClassCateAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;

    /**
     * A nonzero value hides the tag, status button and lock on every lesson row; it is read at
     * bind time, so a change affects only rows bound afterwards.
     */
    private int intputType = 0;
    private final Context mContext;

    /**
     * Only the value 1 has an effect: lesson tags then come from learnLevel instead of status.
     */
    private int skillTag = 0;

    public StudyClassCateAdapter(Context mContext, List<T> data) {
        super(data);
        this.mContext = mContext;
        // The view type constants map to layout files offset by one (TYPE_0 uses ..._type_1 and
        // TYPE_3 uses ..._type_0), so go by the constants, not the layout names.
        addItemType(TYPE_0, R.layout.adapter_class_item_type_1);
        addItemType(TYPE_1, R.layout.adapter_class_item_type_2);
        addItemType(TYPE_2, R.layout.adapter_class_item_type_3);
        addItemType(TYPE_3, R.layout.adapter_class_item_type_0);
    }

    public int getIntputType() {
        return intputType;
    }

    public void setIntputType(int intputType) {
        this.intputType = intputType;
    }

    public int getSkillTag() {
        return skillTag;
    }

    public void setSkillTag(int skillTag) {
        this.skillTag = skillTag;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // The view type picks both the layout registered in the constructor and the branch below.
        int viewType = helper.getItemViewType();
        switch (viewType) {
            case TYPE_0: // 课程集合
                ClassCateLogBean.CatelogListDTO catalogueListBean = (ClassCateLogBean.CatelogListDTO) item;
                helper.setText(R.id.tv_name, catalogueListBean.catelogName);
                // The arrow shows the expanded state at bind time; the row is redrawn after expand
                // or collapse, so the icon follows the new state.
                setCompoundDrawablesRight(helper.itemView.findViewById(R.id.tv_name),
                        catalogueListBean.isExpanded() ? R.mipmap.icon_gray_up : R.mipmap.icon_gray_down);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than at bind time, because
                        // expanding or collapsing earlier groups shifts this row's index.
                        int pos = helper.getAdapterPosition();
                        if (catalogueListBean.isExpanded()) {
                            StudyClassCateAdapter.this.collapse(pos);
                        } else {
                            StudyClassCateAdapter.this.expand(pos);
                        }
                    }
                });

                break;
            case TYPE_1:
                ClassCateLogBean.CatelogListDTO childCatalogueList = (ClassCateLogBean.CatelogListDTO) item;
                helper.setText(R.id.tv_name, String.valueOf(childCatalogueList.catelogName));

                setCompoundDrawablesRight(helper.itemView.findViewById(R.id.tv_name),
                        childCatalogueList.isExpanded() ? R.mipmap.icon_gray_up : R.mipmap.icon_gray_down);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition();
                        if (childCatalogueList.isExpanded()) {
                            // Passing false turns off the animation for child groups, unlike the
                            // one-argument calls on top-level rows.
                            StudyClassCateAdapter.this.collapse(pos, false);
                        } else {
                            StudyClassCateAdapter.this.expand(pos, false);
                        }
                    }
                });
                break;
            case TYPE_2: // 课程
                ClassCateLogBean.CatelogListDTO classCatelogDTO = (ClassCateLogBean.CatelogListDTO) item;
                helper.setText(R.id.tv_name, String.valueOf(classCatelogDTO.catelogName));
                // Only studyStatus "1" colours the name blue; every other value gets the grey
                // tone.
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(StringUtils.checkValSames("1", classCatelogDTO.studyStatus) ?
                        R.color.color_0089E9 : R.color.color_525666));

                // Statuses 1, 2 and 3 show the status button and hide the lock; any other value
                // shows only the lock.
                boolean isVisible = StringUtils.checkValSames("1", classCatelogDTO.studyStatus)
                        || StringUtils.checkValSames("2", classCatelogDTO.studyStatus)
                        || StringUtils.checkValSames("3", classCatelogDTO.studyStatus);
                helper.setGone(R.id.tv_audition, isVisible);
                helper.setGone(R.id.iv_lock, !isVisible);

                // The defaults match studyStatus "1" and are reassigned on every bind, so a
                // recycled holder never keeps the previous lesson's tag, text or colours.
                int tagResource = R.mipmap.icon_tag_wtg;
                String textName = "去学习";
                int drawable = R.drawable.ic_radius24_button_blue;
                int textColor = R.color.color_white;
                boolean isTagVisible = false;

                if (StringUtils.checkValSames("1", classCatelogDTO.studyStatus)) {
                    tagResource = R.mipmap.icon_tag_wtg;
                    // For studyStatus "1" the tag shows only when status is "4", and always with
                    // the icon_tag_wtg image.
                    isTagVisible = StringUtils.checkValSames("4", classCatelogDTO.status);
                } else if (StringUtils.checkValSames("2", classCatelogDTO.studyStatus)) {
                    textName = "已完成";
                    // For studyStatus "2" and "3", a status of "3" gives icon_tag_ytg, "4" gives
                    // icon_tag_wtg and anything else hides the tag; for example, studyStatus "2"
                    // with status "3" gives an outlined blue "已完成" button with the ytg tag.
                    isTagVisible = StringUtils.checkValSames("3", classCatelogDTO.status) ||
                            StringUtils.checkValSames("4", classCatelogDTO.status);
                    tagResource = StringUtils.checkValSames("3", classCatelogDTO.status) ?
                            R.mipmap.icon_tag_ytg : R.mipmap.icon_tag_wtg;
                    textColor = R.color.color_0089E9;
                    drawable = R.drawable.ic_radius24_button_blue_line;
                } else if (StringUtils.checkValSames("3", classCatelogDTO.studyStatus)) { // 审核中
                    textName = "审核中";
                    isTagVisible = StringUtils.checkValSames("3", classCatelogDTO.status) ||
                            StringUtils.checkValSames("4", classCatelogDTO.status);
                    tagResource = StringUtils.checkValSames("3", classCatelogDTO.status) ?
                            R.mipmap.icon_tag_ytg : R.mipmap.icon_tag_wtg;
                    textColor = R.color.color_0089E9;
                    drawable = R.drawable.ic_radius24_button_d7f0fc_line;
                }
                //1无中文 2汉字 3背诵 4上联 5句读
                if (skillTag == 1) {
                    // With skillTag 1, a recognised learnLevel replaces the status tag and forces
                    // it visible; an unrecognised one leaves the status-based tag from above
                    // unchanged.
                    if (StringUtils.checkValSames(classCatelogDTO.learnLevel, "1")) {
                        tagResource = R.mipmap.icon_skills_tag_wzw;
                        isTagVisible = true;
                    } else if (StringUtils.checkValSames(classCatelogDTO.learnLevel, "3")) {
                        tagResource = R.mipmap.icon_skills_tag_yb;
                        isTagVisible = true;
                    } else if (StringUtils.checkValSames(classCatelogDTO.learnLevel, "2")) {
                        tagResource = R.mipmap.icon_skills_tag_zw;
                        isTagVisible = true;
                    } else if (StringUtils.checkValSames(classCatelogDTO.learnLevel, "4")) {
                        tagResource = R.mipmap.icon_skills_tag_sl;
                        isTagVisible = true;
                    } else if (StringUtils.checkValSames(classCatelogDTO.learnLevel, "5")) {
                        tagResource = R.mipmap.icon_skills_tag_jt;
                        isTagVisible = true;
                    }
                }

                // setGone takes a visibility flag: true shows the view and false removes it from
                // the layout.
                helper.setImageResource(R.id.iv_tag, tagResource);
                helper.setGone(R.id.iv_tag, isTagVisible);
                helper.setText(R.id.tv_audition, textName);
                helper.setTextColor(R.id.tv_audition, mContext.getResources().getColor(textColor));
                helper.setBackgroundRes(R.id.tv_audition, drawable);

                // This runs after every other setting, so a nonzero intputType overrides all the
                // status and skill rules above.
                if (intputType != 0) {
                    helper.setGone(R.id.iv_tag, false);
                    helper.setGone(R.id.tv_audition, false);
                    helper.setGone(R.id.iv_lock, false);
                }
                break;
            case TYPE_3: // 标题
                ClassCateLogBean.TitleTemplate titletemplate = (ClassCateLogBean.TitleTemplate) item;
                helper.setText(R.id.tv_name, String.valueOf(titletemplate.templateName));
                // Title rows are drawn disabled and, unlike group rows, get no click listener of
                // their own.
                helper.itemView.setEnabled(false);
                break;
        }
    }

    /**
     * Places the drawable at the right of the text and clears the other three sides, using the
     * drawable's intrinsic size for its bounds.
     */
    public void setCompoundDrawablesRight(TextView textView, int drawable) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(textView.getContext(), drawable), null);
    }
}

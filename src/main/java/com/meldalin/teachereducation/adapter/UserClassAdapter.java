/*
 * Binds one purchased course into adapter_class_info_item: name, description, lesson counts,
 * remaining days, cover image and a set of action buttons. convert writes the text first, then
 * hides every optional view, then shows again only the buttons chosen by userClassStatus together
 * with hasCertificate. Last, it registers the five button ids so the screen gets their taps
 * through the adapter's child-click listener. Rows are recycled, so this reset-then-show order
 * keeps one row's buttons from appearing on another.
 */
package com.meldalin.teachereducation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.MyClassListBean;

import java.util.List;

/**
 * 用户课程列表
 */
public class UserClassAdapter extends BaseQuickAdapter<MyClassListBean.RecordsDTO, BaseViewHolderHelper> {

    public UserClassAdapter(List<MyClassListBean.RecordsDTO> data) {
        super(R.layout.adapter_class_info_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, MyClassListBean.RecordsDTO item) {
        helper.setText(R.id.tv_class_name, item.className)
                .setText(R.id.tv_class_info, item.classDesc)
                .setText(R.id.tv_theoretical_num, item.theoryNum + "节理论课")
                .setText(R.id.tv_skills_num, item.skillNum + "节技能课");

        // An empty effectiveDays clears tv_time so the recycled view keeps no earlier text;
        // only a non-empty value writes the days.
        if(StringUtils.isNotEmpty(item.effectiveDays)){
            // A parsed value of zero or more prints the days left, e.g. "5" gives 最后剩余5天; a
            // negative value shows the expired label instead.
            if(StringUtils.string2Int(item.effectiveDays) >= 0){
                helper.setText(R.id.tv_time, "最后剩余"+item.effectiveDays+"天");
            }else{
                helper.setText(R.id.tv_time, "已过期");
            }
        }else{
            helper.setText(R.id.tv_time, "");
        }
        // The background switches on percentage: 30 or below (say 25) takes the f2374c drawable,
        // and above 30 (say 31) takes the plain one.
        helper.setBackgroundRes(R.id.tv_time, item.percentage<=30?
                        R.drawable.ic_radius8_f2374c_bottom_30:R.drawable.ic_radius8_bottom_30);

        // setGone shows a view on true, so a lesson count appears only when it is present and not
        // "0"; "0" hides the 0节理论课 label.
        helper.setGone(R.id.tv_theoretical_num, StringUtils.isNotEmpty(item.theoryNum) && !StringUtils.checkValSames("0", item.theoryNum));
        helper.setGone(R.id.tv_skills_num, StringUtils.isNotEmpty(item.skillNum) && !StringUtils.checkValSames("0", item.skillNum));

        //隐藏布局
        helper.setGone(R.id.tv_price, false);
        helper.setGone(R.id.tv_time, true);
        helper.setGone(R.id.v_line, true);
        helper.setGone(R.id.ll_bottom_buttons, true);

        helper.setImageRoundUrl(R.id.iv_img, item.classFaceThumbnail);
        // All five action buttons are hidden here so each branch below only turns on what it
        // needs; status "1", an empty status or any value outside 2–8 leaves every button hidden.
        helper.setGone(R.id.tv_more, false);
        helper.setGone(R.id.tv_continue_learn, false);
        helper.setGone(R.id.tv_start_learn, false);
        helper.setGone(R.id.tv_continue_test, false);
        helper.setGone(R.id.tv_certificate, false);
        helper.setGone(R.id.tv_yuan_tag, false);
        helper.setGone(R.id.tv_class_info, false);
        helper.setGone(R.id.v_top_margin, true);


        String hasCertificate = item.hasCertificate;//证书，0表示无，1表示有


        String userClassStatus = item.userClassStatus;
        if (StringUtils.isNotEmpty(userClassStatus)) {
            //状态（1购买未开始 2学习中 3学习完成 4补考中 5通过考试 6补考毕业 7补考未通过毕业 8考试未通过 ）
            if (StringUtils.checkValSames("2", userClassStatus)) {
                // Status 2 shows the start button only when hasCertificate is "0"; any other value
                // shows no button.
                if (StringUtils.checkValSames("0", hasCertificate)) {
                    helper.setGone(R.id.tv_start_learn, true);
                }
            } else if (StringUtils.checkValSames("3", userClassStatus)) {
                // Status 3 always shows continue-learn, and "1" adds the certificate button.
                if (StringUtils.checkValSames("1", hasCertificate)) {
                    helper.setGone(R.id.tv_continue_learn, true);
                    helper.setGone(R.id.tv_certificate, true);
                } else {
                    helper.setGone(R.id.tv_continue_learn, true);
                }
            } else if (StringUtils.checkValSames("4", userClassStatus)) {
                // Statuses 4 and 5 show exactly one button: the certificate for "1", otherwise
                // more (status 4) or continue-test (status 5).
                if (StringUtils.checkValSames("1", hasCertificate)) {
                    helper.setGone(R.id.tv_certificate, true);
                } else {
                    helper.setGone(R.id.tv_more, true);
                }
            } else if (StringUtils.checkValSames("5", userClassStatus)) {
                if (StringUtils.checkValSames("1", hasCertificate)) {
                    helper.setGone(R.id.tv_certificate, true);
                } else {
                    helper.setGone(R.id.tv_continue_test, true);
                }
            } else if (StringUtils.checkValSames("6", userClassStatus)) {
                if (StringUtils.checkValSames("1", hasCertificate)) {
                    helper.setGone(R.id.tv_continue_learn, true);
                    helper.setGone(R.id.tv_certificate, true);
                } else {
                    // Without a certificate, status 6 shows continue-test beside continue-learn.
                    helper.setGone(R.id.tv_continue_learn, true);
                    helper.setGone(R.id.tv_continue_test, true);
                }

            } else if (StringUtils.checkValSames("7", userClassStatus)) {
                // Statuses 7 and 8 show a button only for hasCertificate "0" (continue-learn and
                // more respectively) and nothing for other values.
                if (StringUtils.checkValSames("0", hasCertificate)) {
                    helper.setGone(R.id.tv_continue_learn, true);
                }
            } else if (StringUtils.checkValSames("8", userClassStatus)) {
                if (StringUtils.checkValSames("0", hasCertificate)) {
                    helper.setGone(R.id.tv_more, true);
                }
            }
        }
        // A view that is gone cannot be tapped, so only the buttons shown above can fire these
        // clicks.
        helper.addOnClickListener(R.id.tv_more)
                .addOnClickListener(R.id.tv_continue_learn)
                .addOnClickListener(R.id.tv_continue_test)
                .addOnClickListener(R.id.tv_certificate)
                .addOnClickListener(R.id.tv_start_learn);

    }


}

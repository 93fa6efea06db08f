/*
 * Binds a user's enrolled classes to cards that show lesson counts, remaining days and a set of
 * action buttons. Each bind first hides all five action buttons and then shows only those that
 * match the pair (userClassStatus, hasCertificate). This means a recycled row never keeps the
 * buttons of an earlier item. Click listeners registered at the end let the host react to the
 * more, continue-learning, continue-test, certificate and start-learning buttons through the
 * adapter's child-click callback.
 */
package com.meldalin.teachereducation.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.holder.BaseViewHolderHelper;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.MyClassListBean;

import java.util.List;

public class LearnClassAdapter extends BaseQuickAdapter<MyClassListBean.RecordsDTO, BaseViewHolderHelper> {


    public LearnClassAdapter(List<MyClassListBean.RecordsDTO> data) {
        super(R.layout.adapter_class_info_item, data);
    }

    @Override
    protected void convert(BaseViewHolderHelper helper, MyClassListBean.RecordsDTO item) {

        // The counts are joined to their unit text as strings; further down, their labels are
        // hidden when a count is empty or "0".
        helper.setText(R.id.tv_class_name, item.className)
                .setText(R.id.tv_class_info, item.classDesc)
                .setText(R.id.tv_theoretical_num, item.theoryNum + "节理论课")
                .setText(R.id.tv_skills_num, item.skillNum + "节技能课")
                .setText(R.id.tv_time, "最后剩余" + item.effectiveDays + "天");

        TextView titleTv1 = helper.itemView.findViewById(R.id.tv_class_name);
        // A TextView with empty text is measured from its hint, so an empty className still takes
        // the space of this long hint, which the next line makes transparent.
        titleTv1.setHint("帮助经验者精进理论帮助经验者精进理论帮助经验者精进理论帮助经验者精进理论帮助经验者精进理论帮助经验者精进理论帮助经验者精进理论帮助经验者精进理论帮助经验者精进理论帮助经验者精进理论帮助经验者精进理论帮助经验者精进理论帮助经验者精进理论帮助经验者精进理论帮助经验者精进理论帮助经验者精进理论");
        titleTv1.setHintTextColor(mContext.getResources().getColor(R.color.transparent));

        // A percentage of 30 or below picks the f2374c bottom background. For example, 25 gets it,
        // while 31 gets ic_radius8_bottom_30.
        helper.setBackgroundRes(R.id.tv_time, item.percentage <= 30 ?
                R.drawable.ic_radius8_f2374c_bottom_30 : R.drawable.ic_radius8_bottom_30);
        // These visibility toggles are the same for every row: the price is hidden, and the time,
        // divider, button bar and top margin are shown.
        helper.setGone(R.id.tv_price, false);
        helper.setGone(R.id.tv_time, true);
        helper.setGone(R.id.v_line, true);
        helper.setGone(R.id.ll_bottom_buttons, true);
        helper.setGone(R.id.v_top_margin, true);

        helper.setImageRoundUrl(R.id.iv_img, item.classFaceThumbnail);
        helper.setGone(R.id.tv_theoretical_num, StringUtils.isNotEmpty(item.theoryNum) && !StringUtils.checkValSames("0", item.theoryNum));
        helper.setGone(R.id.tv_skills_num, StringUtils.isNotEmpty(item.skillNum) && !StringUtils.checkValSames("0", item.skillNum));

        // All five action buttons start hidden, and the status branch below turns on only the ones
        // that fit this item.
        helper.setGone(R.id.tv_more, false);
        helper.setGone(R.id.tv_continue_learn, false);

        helper.setGone(R.id.tv_start_learn, false);
        helper.setGone(R.id.tv_continue_test, false);
        helper.setGone(R.id.tv_certificate, false);

        helper.setGone(R.id.tv_yuan_tag, false);
        helper.setGone(R.id.tv_class_info, false);

        String hasCertificate = item.hasCertificate;
        String userClassStatus = item.userClassStatus;
        // An empty userClassStatus, or a status outside "2" to "8", leaves every action button
        // hidden.
        if (StringUtils.isNotEmpty(userClassStatus)) {

            // Statuses 2, 7 and 8 act only when hasCertificate is "0", so any other value shows no
            // button for them. Statuses 3 to 6 treat "1" as the certificate case and every other
            // value as having no certificate.
            if (StringUtils.checkValSames("2", userClassStatus)) {
                //未开始
                if (StringUtils.checkValSames("0", hasCertificate)) {
                    //不可以下载证书，显示 -》 开始学习
                    helper.setGone(R.id.tv_start_learn, true);
                }
            } else if (StringUtils.checkValSames("3", userClassStatus)) {
                //已报名，学习中（未到考试时间）
                if (StringUtils.checkValSames("1", hasCertificate)) {
                    //可以下载证书，显示 -》 继续学习 和  下载证书
                    helper.setGone(R.id.tv_continue_learn, true);
                    helper.setGone(R.id.tv_certificate, true);
                } else {
                    //不可以下载证书，显示 -》 继续学习
                    helper.setGone(R.id.tv_continue_learn, true);
                }
            } else if (StringUtils.checkValSames("4", userClassStatus)) {
                //学习结束（未发起考试）
                if (StringUtils.checkValSames("1", hasCertificate)) {
                    //可以下载证书，显示 -》  下载证书
                    helper.setGone(R.id.tv_certificate, true);
                } else {
                    //不可以下载证书，显示 -》 更多操作
                    helper.setGone(R.id.tv_more, true);
                }
            } else if (StringUtils.checkValSames("5", userClassStatus)) {
                //待考试（已到考试时间,未开始考试）
                if (StringUtils.checkValSames("1", hasCertificate)) {
                    //可以下载证书，显示 -》 下载证书
                    helper.setGone(R.id.tv_certificate, true);
                } else {
                    //不可以下载证书，显示 -》 继续考试
                    helper.setGone(R.id.tv_continue_test, true);
                }
            } else if (StringUtils.checkValSames("6", userClassStatus)) {
                //考试中（已开始考试）
                if (StringUtils.checkValSames("1", hasCertificate)) {
                    //可以下载证书，显示 -》 继续学习 和  下载证书
                    helper.setGone(R.id.tv_continue_learn, true);
                    helper.setGone(R.id.tv_certificate, true);
                } else {
                    //不可以下载证书，显示 -》 继续学习 和 继续考试
                    helper.setGone(R.id.tv_continue_learn, true);
                    helper.setGone(R.id.tv_continue_test, true);
                }
            } else if (StringUtils.checkValSames("7", userClassStatus)) {
                //考试结束（未发起补考）
                if (StringUtils.checkValSames("0", hasCertificate)) {
                    //不可以下载证书，显示 -》 继续学习
                    helper.setGone(R.id.tv_continue_learn, true);
                }

            } else if (StringUtils.checkValSames("8", userClassStatus)) {
                //待补考（已到补考时间,未开始考试或者补考未结束）
                if (StringUtils.checkValSames("0", hasCertificate)) {
                    //不可以下载证书，显示 -》 更多操作
                    helper.setGone(R.id.tv_more, true);
                }
            }

        }

        // Listeners go on all five buttons at each bind, whether or not they are visible; a gone
        // button cannot be tapped.
        helper.addOnClickListener(R.id.tv_more)
                .addOnClickListener(R.id.tv_continue_learn)
                .addOnClickListener(R.id.tv_continue_test)
                .addOnClickListener(R.id.tv_certificate)
                .addOnClickListener(R.id.tv_start_learn);


    }
}

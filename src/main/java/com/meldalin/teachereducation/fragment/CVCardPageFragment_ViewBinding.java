/*
 * Connects CVCardPageFragment to its inflated layout. The constructor looks up each view the
 * fragment needs by resource id inside source, casts it to the field's type and stores it on the
 * fragment. It also attaches click listeners that all forward to the fragment's single
 * onViewClicked handler. The seven clickable views are kept in this object's own fields because
 * unbind later needs them to detach those listeners. The constructor runs once, after the layout
 * exists and before the fragment uses any bound field; unbind then clears everything and may be
 * called only once.
 */
package com.meldalin.teachereducation.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalin.teachereducation.R;

public class CVCardPageFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment whose fields get filled; unbind sets it to null, and that is how a second
     * unbind call is detected.
     */
    private CVCardPageFragment target;

    /**
     * Each of these seven fields keeps a clickable view so unbind can remove its listener, even
     * where the fragment has no field of its own for that view.
     */
    private View viewTheroyMore;

    private View viewChangeClass;

    private View viewUpUserInfo;

    private View viewSkillsMore;

    private View viewToHome;

    private View viewCertificateMore;

    private View viewWorksMore;

    /**
     * Lookups run in a fixed order and stop at the first failure. Utils.findRequiredView throws
     * when an id is absent from source, and the cast throws when the view has another type. So a
     * layout change that drops or retypes any of these ids fails here, not later as a null field.
     * The quoted description strings only feed those error messages.
     */
    public CVCardPageFragment_ViewBinding(final CVCardPageFragment target, View source) {
        this.target = target;

        target.layout = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layout'", LinearLayout.class);
        target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImg'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserAge = Utils.findRequiredViewAsType(source, R.id.tv_user_age_num, "field 'tvUserAge'", TextView.class);
        target.tvUserWorkingNum = Utils.findRequiredViewAsType(source, R.id.tv_user_working_num, "field 'tvUserWorkingNum'", TextView.class);
        target.tvUserClass = Utils.findRequiredViewAsType(source, R.id.tv_user_class, "field 'tvUserClass'", TextView.class);
        target.tvExamNum = Utils.findRequiredViewAsType(source, R.id.tv_exam_num, "field 'tvExamNum'", TextView.class);
        target.tvExamType = Utils.findRequiredViewAsType(source, R.id.tv_exam_type, "field 'tvExamType'", TextView.class);
        // Fetched as a plain View first so the same reference serves both the typed fragment field
        // and the listener registration below.
        viewTheroyMore = Utils.findRequiredView(source, R.id.tv_theroy_more, "field 'tvTheroyMore' and method 'onViewClicked'");
        target.tvTheroyMore = Utils.castView(viewTheroyMore, R.id.tv_theroy_more, "field 'tvTheroyMore'", TextView.class);
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so rapid double taps reach onViewClicked once. The handler receives the tapped
        // view, which lets it tell the seven sources apart by id.
        viewTheroyMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerViewTheroy = Utils.findRequiredViewAsType(source, R.id.recyclerview_theroy, "field 'recyclerViewTheroy'", RecyclerView.class);
        target.recyclerViewSkillTab = Utils.findRequiredViewAsType(source, R.id.recyclerview_skill_tab, "field 'recyclerViewSkillTab'", RecyclerView.class);
        target.recyclerViewCertificate = Utils.findRequiredViewAsType(source, R.id.recyclerview_certificate, "field 'recyclerViewCertificate'", RecyclerView.class);
        target.recyclerViewCWorks = Utils.findRequiredViewAsType(source, R.id.recyclerview_works, "field 'recyclerViewCWorks'", RecyclerView.class);
        target.flSkillsEmpty = Utils.findRequiredViewAsType(source, R.id.fl_skill_empty, "field 'flSkillsEmpty'", FrameLayout.class);
        viewCertificateMore = Utils.findRequiredView(source, R.id.tv_certificate_more, "field 'tvCertificateMore' and method 'onViewClicked'");
        target.tvCertificateMore = Utils.castView(viewCertificateMore, R.id.tv_certificate_more, "field 'tvCertificateMore'", TextView.class);
        viewCertificateMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewWorksMore = Utils.findRequiredView(source, R.id.tv_works_more, "field 'tvWorksMore' and method 'onViewClicked'");
        target.tvWorksMore = Utils.castView(viewWorksMore, R.id.tv_works_more, "field 'tvWorksMore'", TextView.class);
        viewWorksMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tv_qualification, "field 'tvQualification'", TextView.class);
        target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
        target.llSkillsList = Utils.findRequiredViewAsType(source, R.id.ll_skills_list, "field 'llSkillsList'", LinearLayout.class);
        target.llWorks = Utils.findRequiredViewAsType(source, R.id.ll_works, "field 'llWorks'", LinearLayout.class);
        target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerview_skill_img, "field 'recyclerViewImg'", RecyclerView.class);
        target.recyclerViewLevel = Utils.findRequiredViewAsType(source, R.id.recyclerview_level, "field 'recyclerViewLevel'", RecyclerView.class);
        target.llCertificate = Utils.findRequiredViewAsType(source, R.id.ll_certificate, "field 'llCertificate'", LinearLayout.class);
        target.llEducation = Utils.findRequiredViewAsType(source, R.id.ll_education, "field 'llEducation'", LinearLayout.class);
        target.llTheroy = Utils.findRequiredViewAsType(source, R.id.ll_theroy, "field 'llTheroy'", LinearLayout.class);
        target.llSkill = Utils.findRequiredViewAsType(source, R.id.ll_skill, "field 'llSkill'", LinearLayout.class);
        target.ivTemplate = Utils.findRequiredViewAsType(source, R.id.iv_template, "field 'ivTemplate'", ImageView.class);
        // The next four clickable views have no fragment field; they are bound only for the click
        // handler, and this object's field is the only reference used to detach it.
        viewChangeClass = Utils.findRequiredView(source, R.id.tv_change_class, "method 'onViewClicked'");
        viewChangeClass.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewUpUserInfo = Utils.findRequiredView(source, R.id.tv_up_user_info, "method 'onViewClicked'");
        viewUpUserInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewSkillsMore = Utils.findRequiredView(source, R.id.tv_skills_more, "method 'onViewClicked'");
        viewSkillsMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewToHome = Utils.findRequiredView(source, R.id.tv_to_home, "method 'onViewClicked'");
        viewToHome.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Releases the fragment's view references and detaches all seven listeners, so that neither
     * the fragment nor the handlers keep the old view tree reachable once the fragment's view is
     * gone.
     */
    @Override
    public void unbind() {
        CVCardPageFragment target = this.target;
        // A second call finds target null and throws IllegalStateException instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so any later unbind call fails at the check above.
        this.target = null;

        target.layout = null;
        target.ivUserImg = null;
        target.tvUserName = null;
        target.tvUserAge = null;
        target.tvUserWorkingNum = null;
        target.tvUserClass = null;
        target.tvExamNum = null;
        target.tvExamType = null;
        target.tvTheroyMore = null;
        target.recyclerViewTheroy = null;
        target.recyclerViewSkillTab = null;
        target.recyclerViewCertificate = null;
        target.recyclerViewCWorks = null;
        target.flSkillsEmpty = null;
        target.tvCertificateMore = null;
        target.tvWorksMore = null;
        target.tvQualification = null;
        target.tvEducation = null;
        target.llSkillsList = null;

        // Listeners are removed before the view fields are nulled, since after that this object
        // has no reference left to reach those views.
        viewTheroyMore.setOnClickListener(null);
        viewTheroyMore = null;
        viewCertificateMore.setOnClickListener(null);
        viewCertificateMore = null;
        viewWorksMore.setOnClickListener(null);
        viewWorksMore = null;

        viewChangeClass.setOnClickListener(null);
        viewChangeClass = null;
        viewUpUserInfo.setOnClickListener(null);
        viewUpUserInfo = null;
        viewSkillsMore.setOnClickListener(null);
        viewSkillsMore = null;
        viewToHome.setOnClickListener(null);
        viewToHome = null;

        target.llWorks = null;
        target.recyclerViewImg = null;
        target.recyclerViewLevel = null;
        target.llCertificate = null;
        target.llEducation = null;
        target.llTheroy = null;
        target.llSkill = null;
        target.ivTemplate = null;
    }
}

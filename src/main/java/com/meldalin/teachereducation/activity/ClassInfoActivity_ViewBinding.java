/*
 * Binds a ClassInfoActivity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the activity. It also attaches debounced click
 * listeners that all forward to the activity's single onViewClicked handler, which tells the
 * buttons apart by view id. The five clickable views are also kept in this object so that unbind
 * can detach their listeners. unbind nulls every field the constructor set and can succeed only
 * once per binding.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalin.library.widget.NoScrollViewPager;
import com.meldalin.teachereducation.R;

public class ClassInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it stays set until unbind, and null afterwards marks the
   * binding as cleared.
   */
  private ClassInfoActivity target;

  /**
   * The clickable views are held here because iv_title_left and tv_class_catelog have no field on
   * the activity, yet their listeners must still be removed in unbind.
   */
  private View tvPlayDescView;
  private View tvExamGoView;
  private View tvBeginDelView;
  private View ivTitleLeftView;
  private View tvClassCatelogView;

  public ClassInfoActivity_ViewBinding(ClassInfoActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // window; the content view must already be set, or the required lookups will fail.
    this(target, target.getWindow().getDecorView());
  }

  public ClassInfoActivity_ViewBinding(final ClassInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type; the
    // description string names the field in that error.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvClassDesc = Utils.findRequiredViewAsType(source, R.id.tv_class_info, "field 'tvClassDesc'", TextView.class);
    target.pBarTheory = Utils.findRequiredViewAsType(source, R.id.v_knowledge_progress, "field 'pBarTheory'", ProgressBar.class);
    target.tvTheoryNum = Utils.findRequiredViewAsType(source, R.id.tv_knowledge_num, "field 'tvTheoryNum'", TextView.class);
    target.pBarSkill = Utils.findRequiredViewAsType(source, R.id.v_skill_progress, "field 'pBarSkill'", ProgressBar.class);
    target.tvSkillNum = Utils.findRequiredViewAsType(source, R.id.tv_skills_num, "field 'tvSkillNum'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radioGroup'", RadioGroup.class);
    target.rbLeft = Utils.findRequiredViewAsType(source, R.id.rb_knowledge, "field 'rbLeft'", RadioButton.class);
    target.rbRight = Utils.findRequiredViewAsType(source, R.id.rb_skills, "field 'rbRight'", RadioButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
    target.llBottomPlay = Utils.findRequiredViewAsType(source, R.id.ll_bottom_play, "field 'llBottomPlay'", LinearLayout.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
    // For clickable views the lookup and the cast are split: the uncast view is kept for its
    // listener and for unbind, and the cast view goes into the activity field.
    view = Utils.findRequiredView(source, R.id.tv_play_desc, "field 'tvPlayDesc' and method 'onViewClicked'");
    target.tvPlayDesc = Utils.castView(view, R.id.tv_play_desc, "field 'tvPlayDesc'", TextView.class);
    tvPlayDescView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so only the first of a quick burst
    // reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomExam = Utils.findRequiredViewAsType(source, R.id.ll_application_exam, "field 'llBottomExam'", LinearLayout.class);
    target.tvExamDesc = Utils.findRequiredViewAsType(source, R.id.tv_exam_desc, "field 'tvExamDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_exam, "field 'tvExamGo' and method 'onViewClicked'");
    target.tvExamGo = Utils.castView(view, R.id.tv_go_exam, "field 'tvExamGo'", TextView.class);
    tvExamGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBeginplay = Utils.findRequiredViewAsType(source, R.id.ll_begin_play, "field 'llBeginplay'", LinearLayout.class);
    target.tvBeginDesc = Utils.findRequiredViewAsType(source, R.id.tv_begin_desc, "field 'tvBeginDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_begin_del, "field 'tvBeginDel' and method 'onViewClicked'");
    target.tvBeginDel = Utils.castView(view, R.id.tv_begin_del, "field 'tvBeginDel'", TextView.class);
    tvBeginDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClassTitle = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tvClassTitle'", TextView.class);
    target.rlKnowledge = Utils.findRequiredViewAsType(source, R.id.rl_knowledge, "field 'rlKnowledge'", RelativeLayout.class);
    target.rlSkill = Utils.findRequiredViewAsType(source, R.id.rl_skill, "field 'rlSkill'", RelativeLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    // The back arrow only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    ivTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the back arrow, the catalog view is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.tv_class_catelog, "method 'onViewClicked'");
    tvClassCatelogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassInfoActivity target = this.target;
    // A second call throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so a later unbind fails fast instead
    // of running the nulling again.
    this.target = null;

    // Nulls every view field set in the constructor so that the activity no longer holds its views
    // after unbinding.
    target.layout = null;
    target.ivImg = null;
    target.tvTime = null;
    target.tvClassName = null;
    target.tvClassDesc = null;
    target.pBarTheory = null;
    target.tvTheoryNum = null;
    target.pBarSkill = null;
    target.tvSkillNum = null;
    target.radioGroup = null;
    target.rbLeft = null;
    target.rbRight = null;
    target.viewPager = null;
    target.llBottomPlay = null;
    target.tvPlayTime = null;
    target.tvPlayDesc = null;
    target.llBottomExam = null;
    target.tvExamDesc = null;
    target.tvExamGo = null;
    target.llBeginplay = null;
    target.tvBeginDesc = null;
    target.tvBeginDel = null;
    target.tvClassTitle = null;
    target.rlKnowledge = null;
    target.rlSkill = null;
    target.rlEmpty = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity, from views
    // that may still be alive.
    tvPlayDescView.setOnClickListener(null);
    tvPlayDescView = null;
    tvExamGoView.setOnClickListener(null);
    tvExamGoView = null;
    tvBeginDelView.setOnClickListener(null);
    tvBeginDelView = null;
    ivTitleLeftView.setOnClickListener(null);
    ivTitleLeftView = null;
    tvClassCatelogView.setOnClickListener(null);
    tvClassCatelogView = null;
  }
}

/*
 * Connects ClassDetailActivity's view fields to views in its layout and sends clicks on seven of
 * them to the activity's single onViewClicked. The constructor looks up each id under a root view
 * and stores the typed view in the matching activity field. For the clickable views it also keeps
 * the view in a field of its own and sets a debouncing listener. unbind undoes this: it nulls
 * every activity field it filled, removes the seven listeners and drops its own references, and it
 * can run only once per binding.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.meldalin.library.widget.NoScrollViewPager;
import com.meldalin.teachereducation.R;

public class ClassDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private ClassDetailActivity target;

  /**
   * Each clickable view is held here so unbind can still remove its listener after the activity's
   * own field has been nulled.
   */
  private View tvClassBuyView;

  private View ivClassBgView;

  private View ivLeftHotBtnView;

  private View ivShareBtnView;

  private View tvBottomLeftView;

  private View tvBottomRightView;

  private View tvClassSpecView;

  @UiThread
  public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
    // Without an explicit root, lookups search the activity window's decor view, so this must run
    // after the activity's content view has been set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDetailActivity_ViewBinding(final ClassDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is absent from source or
    // the view is not of the given class; the quoted text names the field in that message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    View view;
    // For clickable views the lookup and the cast are split, so the raw View can both be stored
    // for unbind and given a listener. Every listener forwards to the same onViewClicked, which
    // has to tell the views apart by their id.
    view = Utils.findRequiredView(source, R.id.tv_class_buy, "field 'tvClassBuy' and method 'onViewClicked'");
    target.tvClassBuy = Utils.castView(view, R.id.tv_class_buy, "field 'tvClassBuy'", TextView.class);
    tvClassBuyView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_class_bg, "field 'ivClassBg' and method 'onViewClicked'");
    target.ivClassBg = Utils.castView(view, R.id.iv_class_bg, "field 'ivClassBg'", ImageView.class);
    ivClassBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivBack and ivShare get no listener; clicks are wired only for the views whose lookup text
    // names method 'onViewClicked'.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTheoreticalNum = Utils.findRequiredViewAsType(source, R.id.tv_theoretical_num, "field 'tvTheoreticalNum'", TextView.class);
    target.tvSkillsNum = Utils.findRequiredViewAsType(source, R.id.tv_skills_num, "field 'tvSkillsNum'", TextView.class);
    target.tvLearnNum = Utils.findRequiredViewAsType(source, R.id.tv_learn_num, "field 'tvLearnNum'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radioGroup'", RadioGroup.class);
    // The field names do not echo the ids: rbLeft is bound to rb_class_info and rbRight to
    // rb_class_cate.
    target.rbLeft = Utils.findRequiredViewAsType(source, R.id.rb_class_info, "field 'rbLeft'", RadioButton.class);
    target.rbRight = Utils.findRequiredViewAsType(source, R.id.rb_class_cate, "field 'rbRight'", RadioButton.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // In the same way, ivLeftHotBtn is bound to iv_title_left and ivShareBtn to iv_title_right, so
    // those are the ids onViewClicked receives for them.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'ivLeftHotBtn' and method 'onViewClicked'");
    target.ivLeftHotBtn = Utils.castView(view, R.id.iv_title_left, "field 'ivLeftHotBtn'", ImageView.class);
    ivLeftHotBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_right, "field 'ivShareBtn' and method 'onViewClicked'");
    target.ivShareBtn = Utils.castView(view, R.id.iv_title_right, "field 'ivShareBtn'", ImageView.class);
    ivShareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomDoubleBtn = Utils.findRequiredViewAsType(source, R.id.ll_bottom_double_button, "field 'llBottomDoubleBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvBottomLeft' and method 'onViewClicked'");
    target.tvBottomLeft = Utils.castView(view, R.id.tv_left, "field 'tvBottomLeft'", TextView.class);
    tvBottomLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvBottomRight' and method 'onViewClicked'");
    target.tvBottomRight = Utils.castView(view, R.id.tv_right, "field 'tvBottomRight'", TextView.class);
    tvBottomRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPriceNew = Utils.findRequiredViewAsType(source, R.id.tv_price_new, "field 'tvPriceNew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_class_spec, "field 'tvClassSpec' and method 'onViewClicked'");
    target.tvClassSpec = Utils.castView(view, R.id.tv_class_spec, "field 'tvClassSpec'", TextView.class);
    tvClassSpecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDetailActivity target = this.target;
    // A second call fails fast instead of quietly clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used before any field is touched.
    this.target = null;

    // Nulling the activity's fields releases its hold on the views; activity code that touches
    // them after unbind gets null.
    target.layout = null;
    target.tvActivity = null;
    target.tvClassBuy = null;
    target.ivClassBg = null;
    target.ivBack = null;
    target.ivShare = null;
    target.tvClassName = null;
    target.tvTitle = null;
    target.tvTheoreticalNum = null;
    target.tvSkillsNum = null;
    target.tvLearnNum = null;
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.radioGroup = null;
    target.rbLeft = null;
    target.rbRight = null;
    target.viewpager = null;
    target.llTitle = null;
    target.ivLeftHotBtn = null;
    target.ivShareBtn = null;
    target.llBottomDoubleBtn = null;
    target.tvBottomLeft = null;
    target.tvBottomRight = null;
    target.tvPriceNew = null;
    target.tvClassSpec = null;

    // Listeners are removed from the views themselves, so a view that outlives the unbind no
    // longer calls into the activity.
    tvClassBuyView.setOnClickListener(null);
    tvClassBuyView = null;
    ivClassBgView.setOnClickListener(null);
    ivClassBgView = null;
    ivLeftHotBtnView.setOnClickListener(null);
    ivLeftHotBtnView = null;
    ivShareBtnView.setOnClickListener(null);
    ivShareBtnView = null;
    tvBottomLeftView.setOnClickListener(null);
    tvBottomLeftView = null;
    tvBottomRightView.setOnClickListener(null);
    tvBottomRightView = null;
    tvClassSpecView.setOnClickListener(null);
    tvClassSpecView = null;
  }
}

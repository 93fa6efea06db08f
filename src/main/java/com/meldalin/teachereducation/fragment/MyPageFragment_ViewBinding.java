/*
 * Connects views in the fragment's layout to fields of MyPageFragment and sends their clicks to
 * the fragment's single onViewClicked method, following ButterKnife's Unbinder contract. The
 * constructor looks up every required view in source, stores it on the target, and attaches a
 * click listener where one is needed. Each clickable view is also kept in a private field so that
 * unbind can remove its listener later. unbind can run only once per instance, because a second
 * call finds the target already cleared and throws.
 */
package com.meldalin.teachereducation.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalin.teachereducation.R;

public class MyPageFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private MyPageFragment target;

  /**
   * This field and the other *View fields keep each clickable view only so that unbind can detach
   * its listener; they are not exposed to the fragment.
   */
  private View llDCView;

  private View llSkillsView;

  private View llMyClassView;

  private View llMyCardView;

  private View llMyOrderView;

  private View llMsgView;

  private View llCustomerServiceView;

  private View llSettingsView;

  private View tvUserNameView;

  private View tvUserUpdateView;

  private View llMyExamView;

  private View llMyAddressView;

  private View llMyCouponsView;

  /**
   * Each findRequiredView or findRequiredViewAsType call throws when the id is absent from source,
   * and its description string names the field or method in that error, so a missing view fails
   * here rather than later.
   */
  public MyPageFragment_ViewBinding(final MyPageFragment target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
    // Reused for every clickable view in turn; its current value is copied into the matching *View
    // field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_dc, "field 'llDC' and method 'onViewClicked'");
    target.llDC = Utils.castView(view, R.id.ll_dc, "field 'llDC'", LinearLayout.class);
    llDCView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click has
    // been reset on the main thread, so a fast double tap reaches the fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same handler with the clicked view, so onViewClicked must tell
        // the views apart, for example by their ids.
        target.onViewClicked(p0);
      }
    });
    // tvDCNum is only displayed and gets no listener, so no view reference is kept for it.
    target.tvDCNum = Utils.findRequiredViewAsType(source, R.id.tv_dc_num, "field 'tvDCNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_skills, "field 'llSkills' and method 'onViewClicked'");
    // castView checks the view against TextView, so the layout view with this id must be a
    // TextView or a subclass, or binding throws here.
    target.llSkills = Utils.castView(view, R.id.ll_skills, "field 'llSkills'", TextView.class);
    llSkillsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_class, "field 'llMyClass' and method 'onViewClicked'");
    target.llMyClass = Utils.castView(view, R.id.ll_my_class, "field 'llMyClass'", TextView.class);
    llMyClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_card, "field 'llMyCard' and method 'onViewClicked'");
    target.llMyCard = Utils.castView(view, R.id.ll_my_card, "field 'llMyCard'", TextView.class);
    llMyCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_order, "field 'llMyOrder' and method 'onViewClicked'");
    target.llMyOrder = Utils.castView(view, R.id.ll_my_order, "field 'llMyOrder'", TextView.class);
    llMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg, "field 'llMsg' and method 'onViewClicked'");
    target.llMsg = Utils.castView(view, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    llMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer_service, "field 'llCustomerService' and method 'onViewClicked'");
    target.llCustomerService = Utils.castView(view, R.id.ll_customer_service, "field 'llCustomerService'", LinearLayout.class);
    llCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings, "field 'llSettings' and method 'onViewClicked'");
    target.llSettings = Utils.castView(view, R.id.ll_settings, "field 'llSettings'", LinearLayout.class);
    llSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivUserImg and tvUserRemind below are plain field bindings without click handling.
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClicked'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserRemind = Utils.findRequiredViewAsType(source, R.id.tv_user_remind, "field 'tvUserRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_update, "field 'tvUserUpdate' and method 'onViewClicked'");
    target.tvUserUpdate = Utils.castView(view, R.id.tv_user_update, "field 'tvUserUpdate'", TextView.class);
    tvUserUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_my_exam, ll_my_address and ll_my_coupons are bound only for clicks: the fragment gets no
    // field for them, and the reference lives only in the matching *View field.
    view = Utils.findRequiredView(source, R.id.ll_my_exam, "method 'onViewClicked'");
    llMyExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_address, "method 'onViewClicked'");
    llMyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_coupons, "method 'onViewClicked'");
    llMyCouponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyPageFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so even if a later step throws, a repeated call is
    // still rejected.
    this.target = null;

    // Nulling these fields stops the fragment from holding on to views after its view hierarchy is
    // gone.
    target.layout = null;
    target.llDC = null;
    target.tvDCNum = null;
    target.llSkills = null;
    target.llMyClass = null;
    target.llMyCard = null;
    target.llMyOrder = null;
    target.llMsg = null;
    target.llCustomerService = null;
    target.llSettings = null;
    target.ivUserImg = null;
    target.tvUserName = null;
    target.tvUserRemind = null;
    target.tvUserUpdate = null;

    // Each listener captures the fragment, so removing it stops clicks from reaching the fragment
    // and lets the fragment be released while the view still exists.
    llDCView.setOnClickListener(null);
    llDCView = null;
    llSkillsView.setOnClickListener(null);
    llSkillsView = null;
    llMyClassView.setOnClickListener(null);
    llMyClassView = null;
    llMyCardView.setOnClickListener(null);
    llMyCardView = null;
    llMyOrderView.setOnClickListener(null);
    llMyOrderView = null;
    llMsgView.setOnClickListener(null);
    llMsgView = null;
    llCustomerServiceView.setOnClickListener(null);
    llCustomerServiceView = null;
    llSettingsView.setOnClickListener(null);
    llSettingsView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    tvUserUpdateView.setOnClickListener(null);
    tvUserUpdateView = null;
    llMyExamView.setOnClickListener(null);
    llMyExamView = null;
    llMyAddressView.setOnClickListener(null);
    llMyAddressView = null;
    llMyCouponsView.setOnClickListener(null);
    llMyCouponsView = null;
  }
}

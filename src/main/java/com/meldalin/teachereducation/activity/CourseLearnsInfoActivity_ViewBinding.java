/*
 * Binds CourseLearnsInfoActivity's text views, button rows and two video player widgets from the
 * layout into the activity's fields. It also wires five clickable views (next, continue, double,
 * restart and the title-left icon) to the activity's single onViewClicked. All lookups happen in
 * the constructor and throw if any id is missing or has an unexpected class. unbind reverses the
 * work once: it nulls the activity's fields and strips the five click listeners. Two of those
 * clickable views, restart and title-left, exist only in this binding's own fields.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalin.library.widget.LandVideoPlayer;
import com.meldalin.library.widget.SVideoPlayer;
import com.meldalin.teachereducation.R;

public class CourseLearnsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is cleared by unbind, and a null value marks the binding as already
   * released.
   */
  private CourseLearnsInfoActivity target;

  private View viewTvNext;

  private View viewTvContinue;

  private View viewTvDouble;

  private View viewIvTitleLeft;

  private View viewTvRestart;

  /**
   * Uses the decor view as the lookup root, so setContentView must have run before this
   * constructor is called.
   */
  public CourseLearnsInfoActivity_ViewBinding(CourseLearnsInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseLearnsInfoActivity_ViewBinding(final CourseLearnsInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field in its message, when the
    // id is absent or the view cannot be cast to the requested class.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNum'", TextView.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_single_button, "field 'llButton'", LinearLayout.class);
    // Clickable views are resolved as plain View first so one reference serves both the cast into
    // the activity field and the listener cleanup in unbind.
    View view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    // The debouncing listener ignores a repeat click posted before the previous click has been
    // released, so onViewClicked runs once per rapid burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here forwards the clicked view to the same method, which receives it as
        // its only argument.
        target.onViewClicked(p0);
      }
    });
    // The player looked up by detail_player goes into detailPlayer1, and the one looked up by
    // video_player goes into detailPlayer.
    target.detailPlayer1 = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer1'", SVideoPlayer.class);
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'detailPlayer'", LandVideoPlayer.class);
    target.llVideoBtoon = Utils.findRequiredViewAsType(source, R.id.ll_video_button, "field 'llVideoBtoon'", LinearLayout.class);
    View view2 = Utils.findRequiredView(source, R.id.tv_continue, "field 'tvContinue' and method 'onViewClicked'");
    target.tvContinue = Utils.castView(view2, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    viewTvContinue = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The double button is stored as tvDoubleVideo on the activity but tracked here as
    // viewTvDouble.
    View view3 = Utils.findRequiredView(source, R.id.tv_double, "field 'tvDoubleVideo' and method 'onViewClicked'");
    target.tvDoubleVideo = Utils.castView(view3, R.id.tv_double, "field 'tvDoubleVideo'", TextView.class);
    viewTvDouble = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title-left icon and the restart button are bound only for their clicks, so only this
    // binding holds references to them.
    View view4 = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    viewIvTitleLeft = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View view5 = Utils.findRequiredView(source, R.id.tv_restart, "method 'onViewClicked'");
    viewTvRestart = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseLearnsInfoActivity target = this.target;
    // Repeated unbind calls throw rather than clearing an already released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity stop referring to views from the released layout.
    target.layout = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvDesc = null;
    target.tvCouponNum = null;
    target.llButton = null;
    target.tvNext = null;
    target.detailPlayer1 = null;
    target.detailPlayer = null;
    target.llVideoBtoon = null;
    target.tvContinue = null;
    target.tvDoubleVideo = null;

    // Each listener captures the activity, so detaching them removes the views' path back to it.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTvContinue.setOnClickListener(null);
    viewTvContinue = null;
    viewTvDouble.setOnClickListener(null);
    viewTvDouble = null;
    viewIvTitleLeft.setOnClickListener(null);
    viewIvTitleLeft = null;
    viewTvRestart.setOnClickListener(null);
    viewTvRestart = null;
  }
}

/*
 * Binds UserExamInfoActivity's views and clicks. The constructor looks up each annotated view
 * under a root and writes it into the activity's fields. It also attaches a click listener for
 * each id named in @OnClick, and all of these forward to onViewClicked. unbind undoes this once,
 * clearing the fields and listeners so that the views no longer refer to the activity.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalin.teachereducation.R;

public class UserExamInfoActivity_ViewBinding implements Unbinder {
  private UserExamInfoActivity target;

  /**
   * Views that received a listener, kept so that unbind can detach it; iv_title_left and
   * tv_copy_url have no activity field, so these are their only references here.
   */
  private View tvExamUrlView;
  private View ivShowIdCardView;
  private View ivShowPhoneView;
  private View ivTitleLeftView;
  private View tvCopyUrlView;

  @UiThread
  public UserExamInfoActivity_ViewBinding(UserExamInfoActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserExamInfoActivity_ViewBinding(final UserExamInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or has another type, so the layout and the fields must stay in step.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.tv_exam_time, "field 'tvExamTime'", TextView.class);
    // tv_exam_url is both a field and a click target, so it is looked up untyped once, then cast
    // for the field and given a listener.
    View tvExamUrlView = Utils.findRequiredView(source, R.id.tv_exam_url, "field 'tvExamUrl' and method 'onViewClicked'");
    target.tvExamUrl = Utils.castView(tvExamUrlView, R.id.tv_exam_url, "field 'tvExamUrl'", TextView.class);
    this.tvExamUrlView = tvExamUrlView;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    tvExamUrlView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExamMins = Utils.findRequiredViewAsType(source, R.id.tv_exam_mins, "field 'tvExamMins'", TextView.class);
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdCard'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvExamCode = Utils.findRequiredViewAsType(source, R.id.tv_user_exam_code, "field 'tvExamCode'", TextView.class);
    target.tvExamPas = Utils.findRequiredViewAsType(source, R.id.tv_user_exam_pas, "field 'tvExamPas'", TextView.class);
    View ivShowIdCardView = Utils.findRequiredView(source, R.id.iv_show_idcard, "field 'ivShowIdCard' and method 'onViewClicked'");
    target.ivShowIdCard = Utils.castView(ivShowIdCardView, R.id.iv_show_idcard, "field 'ivShowIdCard'", ImageView.class);
    this.ivShowIdCardView = ivShowIdCardView;
    ivShowIdCardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View ivShowPhoneView = Utils.findRequiredView(source, R.id.iv_show_phone, "field 'ivShowPhone' and method 'onViewClicked'");
    target.ivShowPhone = Utils.castView(ivShowPhoneView, R.id.iv_show_phone, "field 'ivShowPhone'", ImageView.class);
    this.ivShowPhoneView = ivShowPhoneView;
    ivShowPhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.llExam = Utils.findRequiredViewAsType(source, R.id.ll_exam, "field 'llExam'", LinearLayout.class);
    target.tvExamNum = Utils.findRequiredViewAsType(source, R.id.tv_exam_num, "field 'tvExamNum'", TextView.class);
    target.tvExamType = Utils.findRequiredViewAsType(source, R.id.tv_exam_type, "field 'tvExamType'", TextView.class);
    // The last two ids are click targets only; view is reused for each lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    ivTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_url, "method 'onViewClicked'");
    tvCopyUrlView = view;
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
    UserExamInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.tvExamTime = null;
    target.tvExamUrl = null;
    target.tvExamMins = null;
    target.tvLoginType = null;
    target.tvUserName = null;
    target.tvIdCard = null;
    target.tvPhone = null;
    target.tvExamCode = null;
    target.tvExamPas = null;
    target.ivShowIdCard = null;
    target.ivShowPhone = null;
    target.tvClassName = null;
    target.llExam = null;
    target.tvExamNum = null;
    target.tvExamType = null;

    // Listeners are removed as well as fields cleared, because each listener's anonymous class
    // holds the activity.
    tvExamUrlView.setOnClickListener(null);
    tvExamUrlView = null;
    ivShowIdCardView.setOnClickListener(null);
    ivShowIdCardView = null;
    ivShowPhoneView.setOnClickListener(null);
    ivShowPhoneView = null;
    ivTitleLeftView.setOnClickListener(null);
    ivTitleLeftView = null;
    tvCopyUrlView.setOnClickListener(null);
    tvCopyUrlView = null;
  }
}

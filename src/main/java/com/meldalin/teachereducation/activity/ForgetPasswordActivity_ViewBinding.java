/*
 * Binds ForgetPasswordActivity's annotated fields to views in its layout and sends clicks on the
 * four clickable views to onViewClicked, as a ButterKnife Unbinder. The one-argument constructor
 * binds against the window's decor view. Each click listener is a DebouncingOnClickListener, which
 * ignores a further click until the main thread re-enables clicks after the first one. unbind
 * clears the fields and listeners and may run only once.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalin.teachereducation.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null and uses that null to reject a second call.
   */
  private ForgetPasswordActivity target;

  /**
   * These four view references are kept only so unbind can detach their click listeners.
   */
  private View ivLeftView;

  private View ivClearView;

  private View ivVerifyView;

  private View tvNextView;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The decor view is the root of the whole window, so ids are looked up across the activity's
    // full layout.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    // The description string goes into the exception ButterKnife throws when the id is missing or
    // the view has another type.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    View view;
    // A view that is both a field and a click target is looked up once, cast for the field, kept
    // for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_title_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivRight is bound as a field only and gets no click listener.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_verify, "field 'ivVerify' and method 'onViewClicked'");
    target.ivVerify = Utils.castView(view, R.id.iv_verify, "field 'ivVerify'", ImageView.class);
    ivVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind call throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.etVerifyCode = null;
    target.ivClear = null;
    target.ivVerify = null;
    target.tvNext = null;

    // The listeners capture the target activity, so removing them drops those references along
    // with the fields.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivVerifyView.setOnClickListener(null);
    ivVerifyView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}

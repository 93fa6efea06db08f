/*
 * Connects UserInfoFragment to its inflated layout. The constructor looks up each view by id,
 * casts it into the fragment's fields, and makes the avatar and the four selector rows forward
 * clicks to onViewClicked; unbind() undoes all of this. Lookups are required, so a layout missing
 * any of these ids fails at bind time instead of leaving a field null.
 */
package com.meldalin.teachereducation.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalin.teachereducation.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  /**
   * Kept only so that unbind() can detach their listeners. The four row views have no field on the
   * fragment.
   */
  private View ivUserImgView;
  private View llUserSexView;
  private View llUserLocationView;
  private View llUserBirthplaceView;
  private View llUserAddressView;

  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'",
        LinearLayout.class);
    View view;
    // The avatar is both a field and a click target, so it is looked up once, then cast and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.iv_user_img, "field 'ivUserImg' and method 'onViewClicked'");
    target.ivUserImg = Utils.castView(view, R.id.iv_user_img, "field 'ivUserImg'", ImageView.class);
    ivUserImgView = view;
    // DebouncingOnClickListener drops a click that quickly follows another, so a double tap opens
    // one dialog or picker instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etUserCard = Utils.findRequiredViewAsType(source, R.id.et_user_card, "field 'etUserCard'", EditText.class);
    target.etUserEmail = Utils.findRequiredViewAsType(source, R.id.et_user_email, "field 'etUserEmail'", EditText.class);
    target.etUserAddress = Utils.findRequiredViewAsType(source, R.id.et_user_address, "field 'etUserAddress'", EditText.class);
    target.tvUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tvUserAddress'", TextView.class);
    target.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tvUserSex'", TextView.class);
    target.tvUserLocation = Utils.findRequiredViewAsType(source, R.id.tv_user_location, "field 'tvUserLocation'", TextView.class);
    target.tvUserBirthplace = Utils.findRequiredViewAsType(source, R.id.tv_user_birthplace, "field 'tvUserBirthplace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_sex, "method 'onViewClicked'");
    llUserSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_location, "method 'onViewClicked'");
    llUserLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_birthplace, "method 'onViewClicked'");
    llUserBirthplaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_address, "method 'onViewClicked'");
    llUserAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoFragment target = this.target;
    // target is cleared before anything else, so a second call to unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null: getIvUserImg() returns null, and setUpdate
    // must not run until the views are bound again.
    target.layout = null;
    target.ivUserImg = null;
    target.etUserName = null;
    target.etUserCard = null;
    target.etUserEmail = null;
    target.etUserAddress = null;
    target.tvUserAddress = null;
    target.tvUserSex = null;
    target.tvUserLocation = null;
    target.tvUserBirthplace = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the fragment.
    ivUserImgView.setOnClickListener(null);
    ivUserImgView = null;
    llUserSexView.setOnClickListener(null);
    llUserSexView = null;
    llUserLocationView.setOnClickListener(null);
    llUserLocationView = null;
    llUserBirthplaceView.setOnClickListener(null);
    llUserBirthplaceView = null;
    llUserAddressView.setOnClickListener(null);
    llUserAddressView = null;
  }
}

/*
 * Connects the order-detail screen's fields and click handlers to views in its layout, and later
 * disconnects them. The constructor looks up every view by ID under a root view, stores it in the
 * activity's field, and gives five clickable views a listener that forwards to the activity's
 * onViewClicked. Those five views are also kept in this object's own fields so that unbind can
 * remove their listeners. After construction, unbind must be called at most once, because a second
 * call throws.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalin.library.widget.PriceTextView;
import com.meldalin.teachereducation.R;

/**
 * Links one UserOrderInfoActivity to its views through the ButterKnife Unbinder contract.
 */
public class UserOrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. A null value marks the bindings as already cleared.
   */
  private UserOrderInfoActivity target;

  /**
   * This field and the four below hold the clickable views, because the activity keeps no field
   * for most of them and unbind still needs to reach them to detach their listeners.
   */
  private View tvCopyPayIdView;

  private View ivTitleLeftView;

  private View tvOrderCloseView;

  private View tvGoPayView;

  private View tvCopyOrderIdView;

  public UserOrderInfoActivity_ViewBinding(UserOrderInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserOrderInfoActivity_ViewBinding(final UserOrderInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing under source or the view is not of the
    // given class. The quoted text only names the field in that error message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.ivgoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_info_img, "field 'ivgoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_info_name, "field 'tvGoodsName'", TextView.class);
    target.ptGoodsPrice = Utils.findRequiredViewAsType(source, R.id.priceview, "field 'ptGoodsPrice'", PriceTextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_info_num, "field 'tvGoodsNum'", TextView.class);
    target.tvGoodsAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_all_price, "field 'tvGoodsAllPrice'", TextView.class);
    target.tvDeductionAmount = Utils.findRequiredViewAsType(source, R.id.tv_deduction_amount, "field 'tvDeductionAmount'", TextView.class);
    target.llClassDeduction = Utils.findRequiredViewAsType(source, R.id.ll_class_deduction, "field 'llClassDeduction'", LinearLayout.class);
    target.llClassActivity = Utils.findRequiredViewAsType(source, R.id.ll_class_activity, "field 'llClassActivity'", LinearLayout.class);
    target.tvActivityAmount = Utils.findRequiredViewAsType(source, R.id.tv_activity_amount, "field 'tvActivityAmount'", TextView.class);
    target.llClassCoupons = Utils.findRequiredViewAsType(source, R.id.ll_class_coupons, "field 'llClassCoupons'", LinearLayout.class);
    target.tvCouponsAmount = Utils.findRequiredViewAsType(source, R.id.tv_coupons_amount, "field 'tvCouponsAmount'", TextView.class);
    target.llDC = Utils.findRequiredViewAsType(source, R.id.ll_dc, "field 'llDC'", LinearLayout.class);
    target.tvDCAmount = Utils.findRequiredViewAsType(source, R.id.tv_dc_amount, "field 'tvDCAmount'", TextView.class);
    target.ptGPayMoney = Utils.findRequiredViewAsType(source, R.id.pt_pay_money, "field 'ptGPayMoney'", PriceTextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.llPayId = Utils.findRequiredViewAsType(source, R.id.ll_pay_id, "field 'llPayId'", LinearLayout.class);
    target.tvPayId = Utils.findRequiredViewAsType(source, R.id.tv_pay_id, "field 'tvPayId'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    // This view is both a field and a click target. It is looked up once and then cast, so the
    // same instance gets the listener and is stored for unbind.
    View view = Utils.findRequiredView(source, R.id.tv_copy_payid, "field 'tvCopyPayId' and method 'onViewClicked'");
    target.tvCopyPayId = Utils.castView(view, R.id.tv_copy_payid, "field 'tvCopyPayId'", TextView.class);
    tvCopyPayIdView = view;
    // The debouncing listener drops further clicks that arrive in quick succession, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomButton = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'llBottomButton'", LinearLayout.class);
    // The back icon, close, pay and copy-order-ID views only receive a listener. The activity gets
    // no field for them, and onViewClicked must tell them apart by view ID.
    view = Utils.findRequiredView(source, R.id.iv_title_left, "method 'onViewClicked'");
    ivTitleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_close, "method 'onViewClicked'");
    tvOrderCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_pay, "method 'onViewClicked'");
    tvGoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_orderid, "method 'onViewClicked'");
    tvCopyOrderIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and nulls the field first, so any later unbind call fails the null
    // check.
    UserOrderInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each view field stops the activity from holding views after unbind.
    target.layout = null;
    target.tvTitle = null;
    target.tvOrderType = null;
    target.ivgoodsImg = null;
    target.tvGoodsName = null;
    target.ptGoodsPrice = null;
    target.tvGoodsNum = null;
    target.tvGoodsAllPrice = null;
    target.tvDeductionAmount = null;
    target.llClassDeduction = null;
    target.llClassActivity = null;
    target.tvActivityAmount = null;
    target.llClassCoupons = null;
    target.tvCouponsAmount = null;
    target.llDC = null;
    target.tvDCAmount = null;
    target.ptGPayMoney = null;
    target.tvOrderId = null;
    target.llPayId = null;
    target.tvPayId = null;
    target.tvOrderTime = null;
    target.tvPayTime = null;
    target.tvPayType = null;
    target.tvCopyPayId = null;
    target.llBottomButton = null;

    // Removes each listener because the anonymous listeners capture target, which would otherwise
    // stay reachable from the views.
    tvCopyPayIdView.setOnClickListener(null);
    tvCopyPayIdView = null;
    ivTitleLeftView.setOnClickListener(null);
    ivTitleLeftView = null;
    tvOrderCloseView.setOnClickListener(null);
    tvOrderCloseView = null;
    tvGoPayView.setOnClickListener(null);
    tvGoPayView = null;
    tvCopyOrderIdView.setOnClickListener(null);
    tvCopyOrderIdView = null;
  }
}

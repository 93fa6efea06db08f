/*
 * Connects the views of an order-payment screen to fields of an OrdersPayActivity and sends their
 * clicks to its onViewClicked method. The constructor finds each view by resource id under a root
 * view and casts it into the activity's field. It also gives seven views a debouncing click
 * listener and keeps those seven in its own fields. unbind undoes this by nulling the activity's
 * fields and removing the seven listeners. The binding is single-use: unbind may run once after
 * construction, and a second call throws IllegalStateException.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldalin.library.widget.BuyNumberView;
import com.meldalin.library.widget.PriceTextView;
import com.meldalin.teachereducation.R;

public class OrdersPayActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; unbind treats a null here as proof that the
     * bindings were already cleared.
     */
    private OrdersPayActivity target;
    /**
     * Each of these seven fields holds a view that got a click listener, so unbind can remove that
     * listener later; four of these views are also stored in activity fields, while the other
     * three are held only here.
     */
    private View view7f08004b;
    private View view7f0802ed;
    private View view7f0802f4;
    private View view7f0802f6;
    private View view7f0800de;
    private View view7f0803fe;
    private View view7f0803ff;

    public OrdersPayActivity_ViewBinding(OrdersPayActivity target) {
        // Without an explicit root, lookups search the activity window's decor view, which covers
        // all the content the activity has set.
        this(target, target.getWindow().getDecorView());
    }

    public OrdersPayActivity_ViewBinding(final OrdersPayActivity target, View source) {
        this.target = target;

        // A required lookup throws if no view has the id or if the view is not of the given class;
        // the quoted text names the field in that error message.
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
        View view;
        // A view that is both a field and a click target is found only once. That same instance is
        // cast into the activity field, stored in view7f08004b and given the listener.
        view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_title_left, "field 'ivLeft'", ImageView.class);
        view7f08004b = view;
        // The debouncing listener collapses rapid repeated taps so that onViewClicked runs once
        // rather than once per tap, which matters for actions such as paying.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same onViewClicked with the clicked view, so the
                // activity must tell the seven sources apart by view id.
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivProductImg = Utils.findRequiredViewAsType(source, R.id.iv_class_img, "field 'ivProductImg'", ImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tvProductName'", TextView.class);
        target.ptvPrice = Utils.findRequiredViewAsType(source, R.id.tv_class_prices, "field 'ptvPrice'", PriceTextView.class);
        target.ptvActualAmount = Utils.findRequiredViewAsType(source, R.id.ptv_actual_amount, "field 'ptvActualAmount'", PriceTextView.class);
        target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvProductPrice'", TextView.class);
        target.llDeduction = Utils.findRequiredViewAsType(source, R.id.ll_class_deduction, "field 'llDeduction'", LinearLayout.class);
        target.tvDeductionAmount = Utils.findRequiredViewAsType(source, R.id.tv_deduction_amount, "field 'tvDeductionAmount'", TextView.class);
        target.tvDeductionAmount0 = Utils.findRequiredViewAsType(source, R.id.tv_deduction_amount0, "field 'tvDeductionAmount0'", TextView.class);
        target.llActivity = Utils.findRequiredViewAsType(source, R.id.ll_class_activity, "field 'llActivity'", LinearLayout.class);
        target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
        // The activity amount is clickable, while tvActivityAmount0 below is bound as a field
        // only; the coupon and DC amounts follow the same pattern.
        view = Utils.findRequiredView(source, R.id.tv_activity_amount, "field 'tvActivityAmount' and method 'onViewClicked'");
        target.tvActivityAmount = Utils.castView(view, R.id.tv_activity_amount, "field 'tvActivityAmount'", TextView.class);
        view7f0802ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvActivityAmount0 = Utils.findRequiredViewAsType(source, R.id.tv_activity_amount0, "field 'tvActivityAmount0'", TextView.class);
        target.llCoupons = Utils.findRequiredViewAsType(source, R.id.ll_class_coupons, "field 'llCoupons'", LinearLayout.class);
        target.tvCouponsName = Utils.findRequiredViewAsType(source, R.id.tv_coupons_name, "field 'tvCouponsName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_coupons_amount, "field 'tvCouponsAmount' and method 'onViewClicked'");
        target.tvCouponsAmount = Utils.castView(view, R.id.tv_coupons_amount, "field 'tvCouponsAmount'", TextView.class);
        view7f0802f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCouponsAmount0 = Utils.findRequiredViewAsType(source, R.id.tv_coupons_amount0, "field 'tvCouponsAmount0'", TextView.class);
        target.llDC = Utils.findRequiredViewAsType(source, R.id.ll_dc, "field 'llDC'", LinearLayout.class);
        target.tvDCNum = Utils.findRequiredViewAsType(source, R.id.tv_dc_num, "field 'tvDCNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_dc_amount, "field 'tvDCAmount' and method 'onViewClicked'");
        target.tvDCAmount = Utils.castView(view, R.id.tv_dc_amount, "field 'tvDCAmount'", TextView.class);
        view7f0802f6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDCAmount0 = Utils.findRequiredViewAsType(source, R.id.tv_dc_amount0, "field 'tvDCAmount0'", TextView.class);
        target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_actual_amount, "field 'tvPayAmount'", TextView.class);
        target.rgPayments = Utils.findRequiredViewAsType(source, R.id.rg_payments, "field 'rgPayments'", RadioGroup.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.cbox_agreement, "field 'checkBox'", CheckBox.class);
        target.buyNumberView = Utils.findRequiredViewAsType(source, R.id.buy_number_view, "field 'buyNumberView'", BuyNumberView.class);
        // The deduction info icon, the pay button and the payment agreement text are bound for
        // clicks only and get no activity field.
        view = Utils.findRequiredView(source, R.id.iv_class_deduction_info, "method 'onViewClicked'");
        view7f0800de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
        view7f0803fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_payment_agreement, "method 'onViewClicked'");
        view7f0803ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is cleared before any other work, so a
        // repeated unbind fails at the null check.
        OrdersPayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every bound field stops the activity from holding views after unbinding, and any
        // later access to these fields yields null.
        target.layout = null;
        target.ivLeft = null;
        target.tvTitle = null;
        target.ivProductImg = null;
        target.tvProductName = null;
        target.ptvPrice = null;
        target.ptvActualAmount = null;
        target.tvProductPrice = null;
        target.llDeduction = null;
        target.tvDeductionAmount = null;
        target.tvDeductionAmount0 = null;
        target.llActivity = null;
        target.tvActivityName = null;
        target.tvActivityAmount = null;
        target.tvActivityAmount0 = null;
        target.llCoupons = null;
        target.tvCouponsName = null;
        target.tvCouponsAmount = null;
        target.tvCouponsAmount0 = null;
        target.llDC = null;
        target.tvDCNum = null;
        target.tvDCAmount = null;
        target.tvDCAmount0 = null;
        target.tvPayAmount = null;
        target.rgPayments = null;
        target.checkBox = null;
        target.buyNumberView = null;

        // Each listener captured the target when it was created, so clearing the listeners also
        // drops that reference; a tap after unbind then reaches no handler.
        view7f08004b.setOnClickListener(null);
        view7f08004b = null;
        view7f0802ed.setOnClickListener(null);
        view7f0802ed = null;
        view7f0802f4.setOnClickListener(null);
        view7f0802f4 = null;
        view7f0802f6.setOnClickListener(null);
        view7f0802f6 = null;
        view7f0800de.setOnClickListener(null);
        view7f0800de = null;
        view7f0803fe.setOnClickListener(null);
        view7f0803fe = null;
        view7f0803ff.setOnClickListener(null);
        view7f0803ff = null;
    }
}

/*
 * Exercises buying end to end against the test server. Users are created in its store with a
 * chosen DC balance, and the OrdersPayActivity confirmation screen is launched with the same
 * extras other screens pass. pay() then picks a channel, ticks the agreement and submits.
 * Assertions read both screen text and server-side state: orders, order status, DC balance, coupon
 * status and held classes. Going by these tests, status "11" is a pending order, "12" is one paid
 * in full by DC and "14" is a cancelled one.
 */
package com.meldalin.teachereducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.OrderApi;
import backend.User;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.widget.BuyNumberView;
import com.meldalin.teachereducation.activity.DCBuyActivity;
import com.meldalin.teachereducation.activity.DCInfoActivity;
import com.meldalin.teachereducation.activity.OrdersPayActivity;
import com.meldalin.teachereducation.activity.UserCouponActivity;
import com.meldalin.teachereducation.activity.UserCouponsCentreActivity;
import com.meldalin.teachereducation.activity.UserOrderInfoActivity;
import com.meldalin.teachereducation.activity.UserOrderListActivity;
import com.meldalin.teachereducation.bean.DCInfoBean;
import com.meldalin.teachereducation.bean.UserCouponCentreBean;
import com.meldalin.teachereducation.bean.UserCouponsBean;
import com.meldalin.teachereducation.fragment.UserCouponsFragment;
import com.meldalin.teachereducation.fragment.UserOrderListFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Buying: order confirmation and payment, my orders, coupons and DC energy (seed classes C001-C003, DC price 0.50). */
public class OrdersTest extends AppTest {

    /** A new user holding `dc` DC, logged in. */
    private static User login(String mobile, String dc) {
        User user = SERVER.store().addUser(mobile);
        // dcAvail is written while holding the store's monitor, the same lock
        // dcBeyondTheBalanceIsRefused takes when it lowers the balance later.
        synchronized (SERVER.store()) {
            user.dcAvail = dc;
        }
        // The fresh token is handed to the app with the Bearer scheme, so the screens launched
        // next act as this user.
        keepToken(SERVER.store().newToken(user), "Bearer");
        return user;
    }

    /** The confirmation screen as ClassDetailActivity / DCBuyActivity open it. */
    private static OrdersPayActivity confirm(String code, String type, String classSpecType) {
        // type "1" confirms a class and type "2" a DC pack, matching the order's productType.
        // classSpecType is the chosen spec, or empty for a class without one.
        Intent intent = new Intent(app(), OrdersPayActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("type", type);
        intent.putExtra("classSpecType", classSpecType);
        return launch(OrdersPayActivity.class, intent);
    }

    private static void pay(OrdersPayActivity activity, boolean wechat) {
        // The agreement box is ticked before the pay button is pressed.
        click(activity, wechat ? R.id.rb_wechat : R.id.rb_zfb);
        click(activity, R.id.cbox_agreement);
        click(activity, R.id.tv_pay);
    }

    /** Lays the screen out so that list rows exist. */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // An exact 1080 by 1920 measure and layout make the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition in takeCoupon finds a holder instead of nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static BaseQuickAdapter<?, ?> adapter(View parent, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) parent.findViewById(id)).getAdapter();
    }

    /**
     * Counts only fragments of the given class, in the fragment manager's order. Because of the
     * short-circuit, i++ advances only on a match, so index 0 returns the first matching fragment.
     * If none matches, an AssertionError fails the test with the class name.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls, int index) {
        int i = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && i++ == index) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no fragment " + cls.getSimpleName() + " #" + index);
    }

    /**
     * Tabs are found by their order type code, not by position, so tab order does not matter.
     */
    private static UserOrderListFragment orderTab(UserOrderListActivity activity, String orderType) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserOrderListFragment && orderType.equals(((UserOrderListFragment) f).getOrderType())) {
                return (UserOrderListFragment) f;
            }
        }
        throw new AssertionError("no order tab " + orderType);
    }

    /**
     * Fails unless the user holds exactly one order, then returns it.
     */
    private static OrderApi.Order onlyOrder(User user) {
        assertEquals(1, user.orders.size());
        return user.orders.get(0);
    }

    @Test
    public void dcCoveringThePricePaysAtOnceAndGrantsTheClass() {
        User user = login("13700000401", "200");
        // 99.00 less the 10.00 activity leaves 89.00 = 178 DC at 0.50
        OrdersPayActivity activity = confirm("C001", "1", "C001-1");
        assertEquals("-¥89.00", text(activity, R.id.tv_dc_amount));
        // 200 DC covers the 178 needed, so nothing is left to pay by channel.
        assertEquals("0.00", text(activity, R.id.tv_actual_amount));

        pay(activity, true);

        // Full DC payment finishes the screen with RESULT_OK and the class code. The order is "12"
        // and the class is granted at once.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("C001", shadowOf(activity).getResultIntent().getStringExtra("classCode"));
        assertEquals("12", onlyOrder(user).orderStatus);
        assertTrue(user.classCodes.contains("C001"));
        // 200 held minus 178 deducted leaves 22.
        assertEquals("22", user.dcAvail);
    }

    @Test
    public void wechatPaymentLeavesThePendingOrder() {
        User user = login("13700000402", "0");
        OrdersPayActivity activity = confirm("C003", "1", "");
        // C003 has no spec, and with no DC or coupon the full 49.90 is due.
        assertEquals("49.90", text(activity, R.id.tv_actual_amount));

        pay(activity, true);

        // A WeChat payment keeps the screen open and leaves the order pending ("11"), without
        // granting the class.
        assertFalse(activity.isFinishing());
        OrderApi.Order order = onlyOrder(user);
        assertEquals("11", order.orderStatus);
        assertEquals("微信支付", order.payChannelName);
        assertFalse(user.classCodes.contains("C003"));

        UserOrderListActivity list = launch(UserOrderListActivity.class);
        // Selecting the pending tab lists the one order there, while the paid tab ("12") stays
        // empty.
        click(list, R.id.rb_pay);
        UserOrderListFragment pending = orderTab(list, "11");
        assertEquals(1, adapter(pending.getView(), R.id.recyclerview).getItemCount());
        assertEquals(0, adapter(orderTab(list, "12").getView(), R.id.recyclerview).getItemCount());
    }

    @Test
    public void cancellingAPendingOrderGivesBackCouponAndDc() {
        User user = login("13700000403", "20");
        UserCouponsCentreActivity centre = launch(UserCouponsCentreActivity.class);
        takeCoupon(centre, "CP5");

        // 49.90 - 5.00 coupon - 20 DC (10.00) = 34.90
        OrdersPayActivity activity = confirm("C003", "1", "");
        assertEquals("34.90", text(activity, R.id.tv_actual_amount));
        pay(activity, true);
        OrderApi.Order order = onlyOrder(user);
        // Placing the order already takes the DC and marks the coupon "2", before anything is
        // paid.
        assertEquals("0", user.dcAvail);
        assertEquals("2", user.coupons.get(0).status);

        Intent intent = new Intent(app(), UserOrderInfoActivity.class);
        intent.putExtra("orderCode", order.orderCode);
        UserOrderInfoActivity info = launch(UserOrderInfoActivity.class, intent);
        assertEquals("待付款", text(info, R.id.tv_order_type));
        click(info, R.id.tv_order_close);

        assertEquals("订单已取消", toast());
        assertEquals("已取消", text(info, R.id.tv_order_type));
        assertEquals("14", order.orderStatus);
        // Cancelling returns the 20 DC and sets the coupon back to "1".
        assertEquals("20", user.dcAvail);
        assertEquals("1", user.coupons.get(0).status);
    }

    @Test
    public void dcLeftOutStaysOutWhenTheCouponIsConfirmedAgain() {
        User user = login("13700000408", "20");
        takeCoupon(launch(UserCouponsCentreActivity.class), "CP5");
        // 49.90 - 5.00 coupon = 44.90 without DC
        OrdersPayActivity activity = confirm("C003", "1", "");
        // In the DC dialog the "not" option is chosen and confirmed, leaving 49.90 - 5.00 = 44.90.
        click(activity, R.id.tv_dc_amount);
        Dialog dc = ShadowDialog.getLatestDialog();
        click(dc.findViewById(R.id.rb_not));
        click(dc.findViewById(R.id.tv_next));
        assertEquals("44.90", text(activity, R.id.tv_actual_amount));

        // Confirming the coupon dialog again must not bring the DC back. The unchanged 44.90 and
        // the balance still at 20 after paying show that it stays left out.
        click(activity, R.id.tv_coupons_amount);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_next));
        assertEquals("44.90", text(activity, R.id.tv_actual_amount));
        pay(activity, true);
        assertEquals("20", user.dcAvail);
    }

    /** Taps "立即领取" on the coupon centre row of couponCode. */
    private static void takeCoupon(UserCouponsCentreActivity centre, String couponCode) {
        layout(centre);
        RecyclerView list = centre.findViewById(R.id.recycle);
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // The last matching row wins. An absent code leaves -1, so the holder lookup fails the
        // test.
        int position = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (couponCode.equals(((UserCouponCentreBean.RecordsDTO) rows.get(i)).couponCode)) {
                position = i;
            }
        }
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_go_use));
        assertEquals("领取成功", toast());
    }

    @Test
    public void takenCouponShowsUnderMyCouponsAndInTheConfirmation() {
        login("13700000404", "0");
        UserCouponActivity mine = launch(UserCouponActivity.class);
        click(mine, R.id.tv_title_right);
        Intent next = nextStarted(mine);
        assertEquals(UserCouponsCentreActivity.class.getName(), next.getComponent().getClassName());
        UserCouponsCentreActivity centre = launch(UserCouponsCentreActivity.class, next);
        takeCoupon(centre, "CP200");
        // A coupon once taken no longer appears in the centre's list.
        for (Object row : adapter(centre.findViewById(R.id.layout), R.id.recycle).getData()) {
            assertFalse("CP200".equals(((UserCouponCentreBean.RecordsDTO) row).couponCode));
        }

        mine = launch(UserCouponActivity.class);
        // The first UserCouponsFragment is the tab whose single row is the coupon just taken.
        List<?> unused = adapter(fragment(mine, UserCouponsFragment.class, 0).getView(), R.id.recycle).getData();
        assertEquals(1, unused.size());
        assertEquals("200元课程全额券", ((UserCouponsBean.RecordsDTO) unused.get(0)).couponName);

        // 128.00 - 10.00 activity leaves 118.00, all of it taken by the coupon
        OrdersPayActivity activity = confirm("C002", "1", "C002-1");
        assertEquals("1张可用", text(activity, R.id.tv_coupons_name));
        assertEquals("-¥118.00", text(activity, R.id.tv_coupons_amount));
        assertEquals("0.00", text(activity, R.id.tv_actual_amount));
    }

    @Test
    public void dcPackIsBoughtAsAnUnpaidOrder() {
        User user = login("13700000405", "3");
        DCBuyActivity buy = launch(DCBuyActivity.class);
        // The screen shows the user's DC balance, and the buy button opens the confirmation for
        // pack DC10 as type "2".
        assertEquals("3", text(buy, R.id.tv_dc_num));
        click(buy, R.id.tv_dc_buy);
        Intent next = nextStarted(buy);
        assertEquals("DC10", next.getStringExtra("code"));
        assertEquals("2", next.getStringExtra("type"));

        OrdersPayActivity activity = launch(OrdersPayActivity.class, next);
        BuyNumberView number = activity.findViewById(R.id.buy_number_view);
        // The quantity control appears for a DC pack. Tapping its third child makes the count 2,
        // as productCount confirms below, and the total reaches 10.00.
        assertEquals(View.VISIBLE, number.getVisibility());
        click(number.getChildAt(2));
        assertEquals("10.00", text(activity, R.id.tv_actual_amount));
        pay(activity, true);

        OrderApi.Order order = onlyOrder(user);
        assertEquals("2", order.productType);
        assertEquals("2", order.productCount);
        assertEquals("11", order.orderStatus);
        // The pack order stays unpaid ("11"), so the balance is still 3.
        assertEquals("3", user.dcAvail);
    }

    @Test
    public void dcHistoryListsTheDeduction() {
        login("13700000406", "100");
        // 49.90 at 0.50 a DC allows 99 DC (49.50); 0.40 is left to pay
        OrdersPayActivity activity = confirm("C003", "1", "");
        assertEquals("0.40", text(activity, R.id.tv_actual_amount));
        pay(activity, true);

        DCInfoActivity history = launch(DCInfoActivity.class);
        List<?> records = adapter(history.findViewById(R.id.layout), R.id.recycle).getData();
        assertEquals(1, records.size());
        DCInfoBean.RecordsDTO record = (DCInfoBean.RecordsDTO) records.get(0);
        // The deduction is listed as a negative count, with a description naming the class the
        // order was for.
        assertEquals("-99", record.dcNum);
        assertEquals("订单抵扣：班级管理入门", record.desc);
    }

    @Test
    public void dcBeyondTheBalanceIsRefused() {
        User user = login("13700000407", "200");
        OrdersPayActivity activity = confirm("C001", "1", "C001-1");
        // the balance drops after the confirmation was loaded: 178 DC is now more than the user holds
        synchronized (SERVER.store()) {
            user.dcAvail = "100";
        }
        pay(activity, true);

        // The stale 178 DC is refused at payment: a toast, the screen stays, no order is created
        // and the balance is left at 100.
        assertEquals("DC余额不足", toast());
        assertFalse(activity.isFinishing());
        assertTrue(user.orders.isEmpty());
        assertEquals("100", user.dcAvail);
    }
}

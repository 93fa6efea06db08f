// Stand-in backend for the app's server: orders and payment, coupons and DC energy
// (/api/classes/app/order/..., /api/classes/app/coupon/..., /api/classes/app/dc/...), written from the app's callers.
// Money is BigDecimal with 2 decimals: pay amount = price x count - activity - coupon - DC count x DC price.
// Payment is a billing service the stand-in does not have: the pay routes only hand out pay parameters, and an
// order that is left something to pay stays unpaid until markPaid (a test's own call to the store) marks it paid.
package backend;

import static backend.Store.text;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers order, coupon and DC routes on a BackendServer. Each handler locks the shared Store
 * and reads or changes the requesting User's orders, coupons, DC balance and DC history, using
 * products, activities, coupon definitions and the DC price from a Catalog built from the store's
 * seed. Submitting an order recomputes the amount, marks the coupon used and takes the DC at once,
 * and goes straight through paid when nothing is left to pay. Cancelling gives the coupon and DC
 * back. paid grants the class or the pack's DC, and markPaid is the way in for orders that still
 * have money to pay.
 */
public class OrderApi {
    private static final String P = "/api/classes/app";
    private static final String UNPAID = "11", PAID = "12", CANCELLED = "14";
    private static final int PAGE_SIZE = 20;
    private static final Gson GSON = new Gson();

    /** 订单 (OrderDetailBean.OrderInfoDTO / UserOrderListBean.RecordsDTO fields) */
    public static class Order {
        public String orderCode;
        public String orderUserCode;
        public String sourceType;
        public String orderStatus;        // 11 待付款, 12 已完成, 14 已取消
        public String productType;        // 1 课程, 2 DC 套餐
        public String productCode;
        public String productName;
        public String productImgSnapshot;
        public String productAmount;      // 单价
        public String productCount;
        public String totalAmount;        // 单价 x 数量
        public String activityCode;
        public String activityAmount;
        public String couponCode;
        public String coupon;             // 券号 (= userCouponCode)
        public String couponAmount;
        public String dcAmountCount;      // 抵扣的 DC 数量
        public String dcAmount;           // DC 抵扣金额
        public String payAmount;
        public String promotionAmountRemind;
        public String payChannelType;     // 1 支付宝, 2 微信
        public String payChannelName;
        public String payTradeCode;
        public String createTime;
        public String paymentTime;
        public String classSpecType;
        public String dcCount;            // DC per pack (productType 2)
        public String userClassCode;      // the user class granted (productType 1, paid)
        public String userReceiveCode;
    }

    /** 用户优惠券 (UserCouponsBean.RecordsDTO fields) */
    public static class UserCoupon {
        public String userCouponCode;
        public String userCode;
        public String couponCode;
        public String coupon;             // 券号 (= userCouponCode)
        public String couponName;
        public String couponType;
        public String amount;
        public String effectiveDate;
        public String expirationDate;
        public String status;             // 1 未使用, 2 已使用, 3 已过期
        public String useDate;
    }

    /** DC 变动 (DCInfoBean.RecordsDTO fields); dcNum is signed, e.g. "+50" or "-20" */
    public static class DcRecord {
        public String desc;
        public String dcNum;
        public String businessType;       // 1 购买套餐, 2 订单抵扣, 3 点评消费, 4 取消订单退回
        public String createTime;
    }

    static void register(BackendServer server) {
        Store store = server.store();
        Catalog catalog = new Catalog(store.seed());

        // 订单确认: the product, the activities and the user's coupons that apply, DC balance and price, addresses
        server.route("POST", P + "/order/deal/confirm/v2", true, req -> {
            synchronized (store) {
                User u = req.user;
                Catalog.Product product = product(catalog, u, req);
                BigDecimal total = money(product.price).multiply(count(req));

                List<JsonObject> activities = new ArrayList<>();
                for (Catalog.Activity a : catalog.activitiesFor(product.productType, total)) {
                    JsonObject o = GSON.toJsonTree(a).getAsJsonObject();
                    o.addProperty("promotionAmount", activityAmount(a, total).toPlainString());
                    activities.add(o);
                }
                // coupons are offered against what the first (preselected) activity leaves
                BigDecimal rest = activities.isEmpty() ? total
                        : total.subtract(money(activities.get(0).get("promotionAmount").getAsString()));
                List<JsonObject> coupons = new ArrayList<>();
                expire(u);
                for (UserCoupon c : u.coupons) {
                    if (!usable(catalog, c, product.productType, total)) continue;
                    JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
                    o.addProperty("discount", c.amount);
                    o.addProperty("promotionAmount", min(money(c.amount), rest).toPlainString());
                    coupons.add(o);
                }

                Map<String, Object> dc = null;   // DC packs are not paid with DC
                if ("1".equals(product.productType)) {
                    dc = new LinkedHashMap<>();
                    dc.put("dcConfigNum", "1");
                    dc.put("dcConfig2Price", catalog.dcPrice);
                    dc.put("dcAvailNum", u.dcAvail);
                }

                List<Map<String, Object>> receives = new ArrayList<>();
                for (JsonObject a : u.addresses) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("userReceiveCode", a.has("userReceiveCode") ? text(a, "userReceiveCode") : text(a, "id"));
                    r.put("receiveName", text(a, "receiveName"));
                    r.put("mobile", text(a, "mobile"));
                    r.put("location", text(a, "location"));
                    r.put("address", text(a, "address"));
                    r.put("useDefault", text(a, "useDefault"));
                    if ("1".equals(r.get("useDefault"))) receives.add(0, r);
                    else receives.add(r);
                }

                Map<String, Object> p = new LinkedHashMap<>();
                p.put("productName", product.productName);
                p.put("productType", product.productType);
                p.put("productAmount", money(product.price).toPlainString());
                p.put("productCode", product.productCode);
                p.put("img", product.image);
                p.put("productImgSnapshot", product.image);
                p.put("dcCount", product.dcCount);
                p.put("promotionAmount", "0.00");
                p.put("promotionAmountRemind", "");

                Map<String, Object> info = new LinkedHashMap<>();
                info.put("product", p);
                info.put("dc", dc);
                info.put("userReceives", receives);
                info.put("coupons", coupons);
                info.put("activities", activities);
                Map<String, Object> status = new LinkedHashMap<>();
                status.put("code", "100");
                status.put("msg", "加载成功");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("order_info", info);
                m.put("cope_status", status);
                return m;
            }
        });

        // 订单提交: recomputes the pay amount and checks what the app sent
        server.route("POST", P + "/order/deal/submit", true, req -> {
            synchronized (store) {
                User u = req.user;
                Catalog.Product product = product(catalog, u, req);
                BigDecimal count = count(req);
                BigDecimal total = money(product.price).multiply(count);

                Catalog.Activity activity = null;
                BigDecimal activityAmount = money("0");
                if (notEmpty(req.str("activityCode"))) {
                    for (Catalog.Activity a : catalog.activitiesFor(product.productType, total)) {
                        if (a.activityCode.equals(req.str("activityCode"))) activity = a;
                    }
                    if (activity == null) throw new ApiError("该活动不可用");
                    activityAmount = activityAmount(activity, total);
                }
                BigDecimal rest = total.subtract(activityAmount);

                UserCoupon coupon = null;
                BigDecimal couponAmount = money("0");
                String couponNo = req.str("coupon"), couponCode = req.str("couponCode");
                if (notEmpty(couponNo) || notEmpty(couponCode)) {
                    expire(u);
                    for (UserCoupon c : u.coupons) {
                        boolean match = notEmpty(couponNo) ? couponNo.equals(c.coupon) : couponCode.equals(c.couponCode);
                        if (match && coupon == null && usable(catalog, c, product.productType, total)) coupon = c;
                    }
                    if (coupon == null) throw new ApiError("该优惠券不可用");
                    couponAmount = min(money(coupon.amount), rest);
                }
                rest = rest.subtract(couponAmount);

                long dcCount = dcNum(req.str("payDcAmountCount"), true);
                if (dcCount > 0 && !"1".equals(product.productType)) throw new ApiError("DC套餐不能使用DC抵扣");
                if (new BigDecimal(u.dcAvail).compareTo(BigDecimal.valueOf(dcCount)) < 0) throw new ApiError("DC余额不足");
                BigDecimal dcAmount = money(catalog.dcPrice).multiply(BigDecimal.valueOf(dcCount));
                if (dcAmount.compareTo(rest) > 0) throw new ApiError("DC抵扣超出应付金额");
                BigDecimal pay = rest.subtract(dcAmount);

                String sent = req.str("payAmount");
                if (!notEmpty(sent) || money(sent).compareTo(pay) != 0) {
                    throw new ApiError("支付金额有误，应付" + pay.toPlainString() + "元");
                }

                Order o = new Order();
                o.orderCode = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.digits(6);
                o.orderUserCode = u.userCode;
                o.sourceType = req.str("sourceType");
                o.orderStatus = UNPAID;
                o.productType = product.productType;
                o.productCode = product.productCode;
                o.productName = product.productName;
                o.productImgSnapshot = product.image;
                o.productAmount = money(product.price).toPlainString();
                o.productCount = count.toPlainString();
                o.totalAmount = total.toPlainString();
                o.activityCode = activity == null ? null : activity.activityCode;
                o.activityAmount = activityAmount.toPlainString();
                o.couponCode = coupon == null ? null : coupon.couponCode;
                o.coupon = coupon == null ? null : coupon.coupon;
                o.couponAmount = couponAmount.toPlainString();
                o.dcAmountCount = String.valueOf(dcCount);
                o.dcAmount = dcAmount.toPlainString();
                o.payAmount = pay.toPlainString();
                o.promotionAmountRemind = "";
                o.createTime = Catalog.now();
                o.classSpecType = product.specType;
                o.dcCount = product.dcCount;
                o.userReceiveCode = req.str("userReceiveCode");
                u.orders.add(o);

                if (dcCount > 0) addDc(u, -dcCount, "2", "订单抵扣：" + o.productName);
                if (coupon != null) {
                    coupon.status = "2";
                    coupon.useDate = Catalog.now();
                }
                if (pay.signum() == 0) paid(store, u, o, null);

                Map<String, Object> m = new LinkedHashMap<>();
                m.put("orderCode", o.orderCode);
                m.put("payStatus", PAID.equals(o.orderStatus));
                m.put("orderStatus", o.orderStatus);
                m.put("orderStatusStr", PAID.equals(o.orderStatus) ? "已完成" : "待付款");
                m.put("payAmount", o.payAmount);
                return m;
            }
        });

        // 微信支付: pay parameters for the WeChat SDK; the order stays unpaid
        server.routePrefix("PUT", P + "/order/deal/pay/app/wx/", true, req -> {
            synchronized (store) {
                Order o = unpaidOrder(req.user, req.path.substring(req.path.lastIndexOf('/') + 1));
                o.payChannelType = "2";
                o.payChannelName = "微信支付";
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("appId", "wx_standin_app");
                m.put("partnerId", "1900000109");
                // In real WeChat Pay, prepayId comes back from WeChat's unified-order call for a
                // registered merchant. This stub builds it from the order code instead, so no
                // WeChat payment stands behind these parameters.
                m.put("prepayId", "wx" + o.orderCode);
                m.put("packageSign", "Sign=WXPay");
                m.put("nonceStr", store.digits(16));
                m.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                m.put("signType", "MD5");
                // Follows WeChat's app-pay MD5 format: the fields in name order with the key
                // appended, then uppercased hex. It uses a fixed literal where real WeChat Pay
                // uses the merchant's API key.
                m.put("paySign", hex(digest("MD5", "appid=" + m.get("appId") + "&noncestr=" + m.get("nonceStr")
                        + "&package=Sign=WXPay&partnerid=" + m.get("partnerId") + "&prepayid=" + m.get("prepayId")
                        + "&timestamp=" + m.get("timeStamp") + "&key=standin")).toUpperCase());
                return m;
            }
        });

        // 支付宝支付: the signed order string for PayTask.payV2; the order stays unpaid
        server.routePrefix("PUT", P + "/order/deal/pay/app/alipay/", true, req -> {
            synchronized (store) {
                Order o = unpaidOrder(req.user, req.path.substring(req.path.lastIndexOf('/') + 1));
                o.payChannelType = "1";
                o.payChannelName = "支付宝支付";
                String appId = "2021000000000000";
                String content = "app_id=" + appId + "&biz_content={\"out_trade_no\":\"" + o.orderCode
                        + "\",\"total_amount\":\"" + o.payAmount + "\",\"subject\":\"" + o.productName
                        + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}&charset=utf-8&method=alipay.trade.app.pay"
                        + "&sign_type=RSA2&timestamp=" + Catalog.now() + "&version=1.0";
                // sign_type=RSA2 in the content calls, for Alipay, for an RSA signature over
                // SHA-256 made with the merchant's private key. This stub sends only a Base64
                // SHA-256 digest of the content, which Alipay's signature check would not accept.
                String sign = Base64.getEncoder().encodeToString(digest("SHA-256", content));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("orderInfo", content + "&sign=" + sign);
                m.put("app_id", appId);
                m.put("sign", sign);
                return m;
            }
        });

        // 支付后取课程: the user class a paid class order granted
        server.route("GET", P + "/order/info/order2UserClass", true, req -> {
            synchronized (store) {
                Order o = order(req.user, req.query("orderCode"));
                if (!PAID.equals(o.orderStatus)) throw new ApiError("订单未支付");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("orderCode", o.orderCode);
                m.put("userCode", o.orderUserCode);
                m.put("classCode", "1".equals(o.productType) ? o.productCode : null);
                m.put("userClassCode", o.userClassCode);
                return m;
            }
        });

        // 订单查询: newest first, by status (none = all)
        server.route("GET", P + "/order/info/query", true, req -> {
            synchronized (store) {
                String status = req.query("status");
                List<Order> list = new ArrayList<>();
                for (Order o : req.user.orders) {
                    if (!notEmpty(status) || status.equals(o.orderStatus)) list.add(o);
                }
                Collections.reverse(list);
                return page(list, req.query("pageNo"), PAGE_SIZE);
            }
        });

        // 订单详情
        server.route("GET", P + "/order/info/detail", true, req -> {
            synchronized (store) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("orderInfo", order(req.user, req.query("orderCode")));
                return m;
            }
        });

        // 订单取消: only an unpaid order; its coupon and DC go back to the user
        server.route("POST", P + "/order/info/cancel", true, req -> {
            synchronized (store) {
                User u = req.user;
                Order o = order(u, req.str("orderCode"));
                if (!UNPAID.equals(o.orderStatus)) throw new ApiError("只能取消待付款的订单");
                o.orderStatus = CANCELLED;
                for (UserCoupon c : u.coupons) {
                    if (c.coupon.equals(o.coupon)) {
                        c.status = "1";
                        c.useDate = null;
                    }
                }
                long dc = Long.parseLong(o.dcAmountCount);
                if (dc > 0) addDc(u, dc, "4", "取消订单退回：" + o.productName);
                expire(u);
                return "订单已取消";
            }
        });

        // 领券中心: the coupons the user may still take (isIdxPage=1: only those for the home pop-up)
        server.route("GET", P + "/coupon/center", true, req -> {
            synchronized (store) {
                boolean idx = "1".equals(req.query("isIdxPage"));
                List<JsonObject> list = new ArrayList<>();
                for (Catalog.Coupon c : catalog.coupons) {
                    if ((idx && !c.idxPage) || !Catalog.current(c.effectiveDate, c.expirationDate)
                            || taken(req.user, c.couponCode)) continue;
                    JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
                    o.addProperty("canPickUp", "1");
                    list.add(o);
                }
                return page(list, req.query("pageNo"), PAGE_SIZE);
            }
        });

        // 领取优惠券: one of each coupon per user
        server.route("POST", P + "/coupon/take", true, req -> {
            synchronized (store) {
                User u = req.user;
                List<Catalog.Coupon> take = new ArrayList<>();
                if (req.body == null || !req.body.has("couponCodes")) throw new ApiError("请选择优惠券");
                for (JsonElement e : req.body.getAsJsonArray("couponCodes")) {
                    Catalog.Coupon c = catalog.coupon(e.getAsString());
                    if (c == null || !Catalog.current(c.effectiveDate, c.expirationDate)) throw new ApiError("优惠券不存在或已过期");
                    if (taken(u, c.couponCode) || take.contains(c)) throw new ApiError("您已领取过该优惠券");
                    take.add(c);
                }
                for (Catalog.Coupon c : take) {
                    UserCoupon uc = new UserCoupon();
                    uc.userCouponCode = "CU" + store.digits(10);
                    uc.userCode = u.userCode;
                    uc.couponCode = c.couponCode;
                    uc.coupon = uc.userCouponCode;
                    uc.couponName = c.couponName;
                    uc.couponType = c.couponType;
                    uc.amount = c.amount;
                    uc.effectiveDate = c.effectiveDate;
                    uc.expirationDate = c.expirationDate;
                    uc.status = "1";
                    u.coupons.add(uc);
                }
                return "领取成功";
            }
        });

        // 我的优惠券: newest first, by status (1 未使用, 2 已使用, 3 已过期; none = all)
        server.route("GET", P + "/coupon/my", true, req -> {
            synchronized (store) {
                expire(req.user);
                String status = req.query("status");
                List<UserCoupon> list = new ArrayList<>();
                for (UserCoupon c : req.user.coupons) {
                    if (!notEmpty(status) || status.equals(c.status)) list.add(c);
                }
                Collections.reverse(list);
                return page(list, req.query("pageNo"), PAGE_SIZE);
            }
        });

        // DC 套餐 and the balance
        server.route("GET", P + "/dc/combo/query", true, req -> {
            synchronized (store) {
                Map<String, Object> userDc = new LinkedHashMap<>();
                userDc.put("userCode", req.user.userCode);
                userDc.put("avail", req.user.dcAvail);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userDc", userDc);
                m.put("combos", catalog.dcPacks);
                return m;
            }
        });

        // DC 明细: newest first, `size` a page
        server.route("GET", P + "/dc/history", true, req -> {
            synchronized (store) {
                List<DcRecord> list = new ArrayList<>(req.user.dcHistory);
                Collections.reverse(list);
                String size = req.query("size");
                return page(list, req.query("pageNo"), notEmpty(size) ? Integer.parseInt(size) : 10);
            }
        });

        // DC 余额和已用数量 (used = spent less what came back)
        server.route("GET", P + "/dc/user", true, req -> {
            synchronized (store) {
                long used = 0;
                for (DcRecord r : req.user.dcHistory) {
                    if (!"1".equals(r.businessType)) used -= Long.parseLong(r.dcNum.replace("+", ""));
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userCode", req.user.userCode);
                m.put("avail", req.user.dcAvail);
                m.put("used", String.valueOf(used));
                return m;
            }
        });

        // 消费 DC (技能点评): the user must hold the class and the DC
        server.route("POST", P + "/order/deal/consume/dc", true, req -> {
            synchronized (store) {
                User u = req.user;
                String classCode = req.str("classCode");
                if (!u.classCodes.contains(classCode)) throw new ApiError("您还未购买该课程");
                long n = dcNum(req.str("dcNum"), false);
                if (new BigDecimal(u.dcAvail).compareTo(BigDecimal.valueOf(n)) < 0) throw new ApiError("DC余额不足");
                Catalog.ClassInfo c = catalog.classByCode(classCode);
                addDc(u, -n, "3", "技能点评：" + (c == null ? classCode : c.className));
                return "支付成功";
            }
        });
    }

    /**
     * Marks an unpaid order paid, as the billing service would after a payment, and grants what it bought
     * (the class, or the pack's DC). For tests: the only way an order with something to pay gets paid.
     */
    public static void markPaid(BackendServer server, String orderCode) {
        Store store = server.store();
        synchronized (store) {
            for (User u : store.users()) {
                for (Order o : u.orders) {
                    if (!o.orderCode.equals(orderCode)) continue;
                    if (!UNPAID.equals(o.orderStatus)) throw new IllegalStateException("order not unpaid: " + orderCode);
                    paid(store, u, o, "T" + store.digits(18));
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no order " + orderCode);
    }

    /** Pays the order and grants its product: a class (one user class per class held) or the pack's DC. */
    private static void paid(Store store, User u, Order o, String payTradeCode) {
        o.orderStatus = PAID;
        o.paymentTime = Catalog.now();
        o.payTradeCode = payTradeCode;
        if ("1".equals(o.productType)) {
            Catalog.UserClass held = null;
            for (Catalog.UserClass c : u.userClasses) if (c.classCode.equals(o.productCode)) held = c;
            if (held == null) {
                held = new Catalog.UserClass();
                held.userClassCode = ExamApi.userClassCode(u, o.productCode);
                held.classCode = o.productCode;
                held.classSpecType = o.classSpecType;
                held.orderCode = o.orderCode;
                held.createTime = o.paymentTime;
                u.userClasses.add(held);
            }
            if (!u.classCodes.contains(o.productCode)) u.classCodes.add(o.productCode);
            o.userClassCode = held.userClassCode;
        } else {
            long dc = Long.parseLong(o.dcCount) * Long.parseLong(o.productCount);
            addDc(u, dc, "1", "购买DC套餐：" + o.productName);
        }
    }

    /** Changes the balance by n (signed) and records it (StudyApi charges paid theory tests with it). */
    static void addDc(User u, long n, String businessType, String desc) {
        u.dcAvail = new BigDecimal(u.dcAvail).add(BigDecimal.valueOf(n)).toPlainString();
        DcRecord r = new DcRecord();
        r.desc = desc;
        r.dcNum = (n > 0 ? "+" : "") + n;
        r.businessType = businessType;
        r.createTime = Catalog.now();
        u.dcHistory.add(r);
    }

    /** The product the body names (productType, productCode, classSpecType); a class the user holds is refused. */
    private static Catalog.Product product(Catalog catalog, User u, Request req) {
        Catalog.Product p = catalog.product(req.str("productType"), req.str("productCode"), req.str("classSpecType"));
        if (p == null) throw new ApiError("商品不存在");
        if ("1".equals(p.productType) && u.classCodes.contains(p.productCode)) throw new ApiError("您已购买该课程");
        return p;
    }

    private static BigDecimal count(Request req) {
        String s = req.str("productCount");
        int n = notEmpty(s) ? Integer.parseInt(s) : 1;
        if (n < 1) throw new ApiError("购买数量错误");
        return BigDecimal.valueOf(n);
    }

    /** A whole DC count: "" is 0 when allowed; negative, fractional or zero-not-allowed is refused. */
    private static long dcNum(String s, boolean zeroAllowed) {
        try {
            long n = notEmpty(s) ? Long.parseLong(s.trim()) : 0;
            if (n < 0 || (n == 0 && !zeroAllowed)) throw new ApiError("DC数量错误");
            return n;
        } catch (NumberFormatException e) {
            throw new ApiError("DC数量错误");
        }
    }

    private static BigDecimal activityAmount(Catalog.Activity a, BigDecimal total) {
        return min(money(a.discount), total);
    }

    /** An unused coupon within its dates, for a class order whose total reaches the coupon's minimum. */
    private static boolean usable(Catalog catalog, UserCoupon c, String productType, BigDecimal total) {
        Catalog.Coupon cc = catalog.coupon(c.couponCode);
        return "1".equals(c.status) && "1".equals(productType) && cc != null
                && Catalog.current(c.effectiveDate, c.expirationDate)
                && total.compareTo(money(cc.limitedCollar)) >= 0;
    }

    /** Unused coupons past their expiration date become status 3. */
    private static void expire(User u) {
        String now = Catalog.now();
        for (UserCoupon c : u.coupons) {
            if ("1".equals(c.status) && now.compareTo(c.expirationDate) > 0) c.status = "3";
        }
    }

    private static boolean taken(User u, String couponCode) {
        for (UserCoupon c : u.coupons) if (c.couponCode.equals(couponCode)) return true;
        return false;
    }

    private static Order order(User u, String orderCode) {
        for (Order o : u.orders) if (o.orderCode.equals(orderCode)) return o;
        throw new ApiError("订单不存在");
    }

    private static Order unpaidOrder(User u, String orderCode) {
        Order o = order(u, orderCode);
        if (!UNPAID.equals(o.orderStatus)) throw new ApiError("该订单不是待付款状态");
        return o;
    }

    /** One page (pageNo from 1) in the paging fields the beans share. */
    private static Map<String, Object> page(List<?> all, String pageNo, int size) {
        return Store.page(all, notEmpty(pageNo) ? Integer.parseInt(pageNo) : 1, size);
    }

    private static BigDecimal money(String s) {
        return (notEmpty(s) ? new BigDecimal(s.trim()) : BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal min(BigDecimal a, BigDecimal b) {
        return a.compareTo(b) <= 0 ? a : b;
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }


    private static byte[] digest(String algorithm, String text) throws Exception {
        return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}

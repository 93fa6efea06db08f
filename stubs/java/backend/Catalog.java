// Stand-in backend for the app's server: the class catalogue, read-only, from stubs/seed.json
// ("classes", "dcPacks", "activities", "coupons", "dcPrice"). Prices are decimal strings ("99.00").
// A product is what an order buys: a class (productType "1", code = classCode, optional spec) or
// a DC pack (productType "2", code = dcComboCode). Each domain makes its own: new Catalog(store.seed()).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Catalog {
    /** 课程 */
    public static class ClassInfo {
        public String classCode;
        public String className;
        public String image;
        public String price;            // 无规格时的价格
        public List<Spec> specs = new ArrayList<>();

        /** The spec of this type, or null. */
        public Spec spec(String specType) {
            for (Spec s : specs) if (s.specType.equals(specType)) return s;
            return null;
        }
    }

    /** 课程规格 (ClassDetailActivity sends its specType as classSpecType) */
    public static class Spec {
        public String specType;
        public String specName;
        public String price;
    }

    /** DC 套餐 (UserDCQueryBean.CombosDTO fields + image), bought as productType "2" */
    public static class DcPack {
        public String dcComboCode;
        public String dcComboName;
        public String dcNum;
        public String dcPrice;
        public String sort;
        public String image;
    }

    /** 优惠活动: discount off when the order total reaches limitAmount, for one productType */
    public static class Activity {
        public String activityCode;
        public String activityName;
        public String activityType;
        public String productType;
        public String limitAmount;
        public String discount;
        public String effectiveDate;
        public String expirationDate;
    }

    /** 优惠券 (UserCouponCentreBean.RecordsDTO fields): amount off a class order of at least limitedCollar */
    public static class Coupon {
        public String couponCode;
        public String couponName;
        public String couponType;      // JIANMIAN 减免券
        public String receiveType;
        public String usageType;       // SUIYONG 通用
        public String amount;
        public String limitedCollar;   // 最小消费金额
        public String effectiveDate;
        public String expirationDate;
        public boolean idxPage;        // 首页弹窗展示 (coupon/center isIdxPage=1)
    }

    /** What an order buys. */
    public static class Product {
        public String productType;
        public String productCode;
        public String productName;
        public String price;            // 单价
        public String image;
        public String specType;         // 课程规格, or null
        public String dcCount;          // DC per pack (productType "2"), else null
    }

    /** A class a user holds (学员课程), made when a class order is paid. */
    public static class UserClass {
        public String userClassCode;
        public String classCode;
        public String classSpecType;
        public String orderCode;
        public String createTime;
    }

    public final List<ClassInfo> classes;
    public final List<DcPack> dcPacks;
    public final List<Activity> activities;
    public final List<Coupon> coupons;
    public final String dcPrice;        // 1 DC 抵扣的金额

    public Catalog(JsonObject seed) {
        Gson gson = new Gson();
        classes = gson.fromJson(seed.get("classes"), new TypeToken<List<ClassInfo>>() {}.getType());
        dcPacks = gson.fromJson(seed.get("dcPacks"), new TypeToken<List<DcPack>>() {}.getType());
        activities = gson.fromJson(seed.get("activities"), new TypeToken<List<Activity>>() {}.getType());
        coupons = gson.fromJson(seed.get("coupons"), new TypeToken<List<Coupon>>() {}.getType());
        dcPrice = seed.get("dcPrice").getAsString();
    }

    public ClassInfo classByCode(String classCode) {
        for (ClassInfo c : classes) if (c.classCode.equals(classCode)) return c;
        return null;
    }

    public DcPack dcPack(String dcComboCode) {
        for (DcPack p : dcPacks) if (p.dcComboCode.equals(dcComboCode)) return p;
        return null;
    }

    public Coupon coupon(String couponCode) {
        for (Coupon c : coupons) if (c.couponCode.equals(couponCode)) return c;
        return null;
    }

    /** The product of this type and code (a class's spec price when specType names one of its specs), or null. */
    public Product product(String productType, String code, String specType) {
        Product p = new Product();
        p.productType = productType;
        p.productCode = code;
        if ("1".equals(productType)) {
            ClassInfo c = classByCode(code);
            if (c == null) return null;
            Spec s = null;
            if (specType != null && !specType.isEmpty()) {
                s = c.spec(specType);
                if (s == null) return null;
            }
            p.productName = c.className;
            p.price = s == null ? c.price : s.price;
            p.image = c.image;
            p.specType = s == null ? null : s.specType;
            return p;
        }
        if ("2".equals(productType)) {
            DcPack d = dcPack(code);
            if (d == null) return null;
            p.productName = d.dcComboName;
            p.price = d.dcPrice;
            p.image = d.image;
            p.dcCount = d.dcNum;
            return p;
        }
        return null;
    }

    /** The activities for this product type whose dates hold now and whose limit the total reaches. */
    public List<Activity> activitiesFor(String productType, BigDecimal total) {
        List<Activity> list = new ArrayList<>();
        for (Activity a : activities) {
            if (a.productType.equals(productType) && current(a.effectiveDate, a.expirationDate)
                    && total.compareTo(new BigDecimal(a.limitAmount)) >= 0) list.add(a);
        }
        return list;
    }

    /** "yyyy-MM-dd HH:mm:ss" of now; such strings compare in time order. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static boolean current(String effectiveDate, String expirationDate) {
        String now = now();
        return now.compareTo(effectiveDate) >= 0 && now.compareTo(expirationDate) <= 0;
    }
}

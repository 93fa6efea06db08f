// Stand-in backend for the app's server: one account of the in-memory Store, read from stubs/seed.json
// ("users" array) or made at first SMS login. Fields are changed only through Store methods.
package backend;

import java.util.ArrayList;
import java.util.List;

public class User {
    public String id;
    public String userCode;
    public String account;
    public String mobile;
    public String password;
    public String name;
    public String avatar;
    public String userType;   // "1" 学员, "2" 教师
    public String sex;        // 0为男，1为女
    public List<String> thirdIds = new ArrayList<>();  // 已绑定的第三方(微信)id
    public String dcAvail = "0";  // DC 余额
    public List<String> classCodes = new ArrayList<>();  // 已拥有的课程 classCode
    public List<com.google.gson.JsonObject> addresses = new ArrayList<>();  // 收货地址, AddressListBean 的字段
    public List<Catalog.UserClass> userClasses = new ArrayList<>();  // 学员课程 (userClassCode), one per held class
    public List<OrderApi.Order> orders = new ArrayList<>();  // 订单, oldest first
    public List<OrderApi.UserCoupon> coupons = new ArrayList<>();  // 已领取的优惠券
    public List<OrderApi.DcRecord> dcHistory = new ArrayList<>();  // 每次 DC 变动, oldest first
}

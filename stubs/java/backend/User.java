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
    public String sex;        // 1为男，0为女
    public List<String> thirdIds = new ArrayList<>();  // 已绑定的第三方(微信)id
    public String dcAvail = "0";  // DC 余额
    public List<String> classCodes = new ArrayList<>();  // 已拥有的课程 classCode
    public List<com.google.gson.JsonObject> addresses = new ArrayList<>();  // 收货地址, AddressListBean 的字段
    // 个人资料 (UserInfoBean 的字段)
    public String identityCard;   // 身份证号, 保存后不能修改
    public String birthday;
    public String nativePlace;    // 籍贯 "省 市"
    public String location;       // 所在地 "省 市 区"
    public String email;
    public String education;      // 毕业院校
    public String qualification;  // 学历 id "1".."7"
    public String workYears;
    public com.google.gson.JsonObject addressEntity;  // {location, address}
    public List<com.google.gson.JsonObject> workInfoVOList = new ArrayList<>();     // {workCompany, workDesc ...}
    public List<com.google.gson.JsonObject> certificateVOList = new ArrayList<>();  // {certificateUrl ...}
    public List<Catalog.UserClass> userClasses = new ArrayList<>();  // 学员课程 (userClassCode), one per held class
    public List<OrderApi.Order> orders = new ArrayList<>();  // 订单, oldest first
    public List<OrderApi.UserCoupon> coupons = new ArrayList<>();  // 已领取的优惠券
    public List<OrderApi.DcRecord> dcHistory = new ArrayList<>();  // 每次 DC 变动, oldest first
}

/*
 * Holds the server base address and the request paths for the app's HTTP calls, all as string
 * constants. Most paths start with "/api/" followed by a service segment (oauth, file or classes)
 * and carry no host, so a caller must join each to one such as BASE_URL. EG is built from the
 * private API_VERSION, and CODE is a format template that needs two arguments before use.
 * serviceImgUrl is a full address rather than a path.
 */
package com.meldalin.teachereducation.http;

/*
   字符串常量
 */
public class ApiConstant {

    /**
     * Each public static final String here with a constant initializer is a compile-time constant
     * that javac copies into every class using it, so a changed value reaches only callers that
     * are recompiled. This address has no trailing slash, and most paths begin with one, so
     * BASE_URL + login has exactly one slash between host and path.
     */
    public static final String BASE_URL = "https://apicloud.example";
    /**
     * Private and read only by EG below; other versioned paths such as orderConfirm spell their
     * version inside the literal and do not follow this value.
     */
    private static final String API_VERSION = "v2";
    //接口地址
    public static final String login = "/api/oauth/anno/token";
    public static final String loginOut = "/api/oauth/anno/loginOut";
    public static final String appVersion = "/api/oauth/app/version";// "关于我们"接口

    public static final String checkVersion = "/api/oauth/app/checkVersion";//获取app更新接口
    /**
     * upPhoto, upCertificate and vPlayInfo are the only paths here under /api/file/.
     */
    public static final String upPhoto = "/api/file/access/upload";//图片上传
    public static final String upCertificate = "/api/file/access/vod/upload/certificate";//上传资质证书文件
    public static final String vPlayInfo = "/api/file/access/vod/play/info";//获取视频播放地址

    public static final String classList = "/api/classes/class/classList";//潜能课查询
    public static final String classList2 = "/api/classes/class/classList2";//商学系列课查询
    public static final String publicWelfareClassList = "/api/classes/class/publicWelfareClassList";//公益课列表查询
    public static final String search = "/api/classes/class/search";//课程搜索

    public static final String classCatelog = "/api/classes/class/classCatelog";//查询课程目录
    /**
     * Unlike classCatelog above, this path is under /api/classes/study/ rather than
     * /api/classes/class/, so the two fields reach different endpoints despite the shared catalog
     * wording.
     */
    public static final String classCatelogInfo = "/api/classes/study/classCatelog";//查询课程目录2
    public static final String classInfo="/api/classes/class/classInfo";//查询课程底部标签信息
    public static final String enableBuyClass="/api/classes/class/enableBuyClass";//查询当前用户是否可购买类型课程
    /**
     * Differs from enableBuyClass only by the trailing 2 in its path; neither field is derived
     * from the other.
     */
    public static final String enableBuyClass2="/api/classes/class/enableBuyClass2";//查询当前用户是否可购买类型课程

    public static final String goldPosition="/api/classes/class/goldPosition";//诚聘好老师查询
    public static final String goldPositionTabList = "/api/classes/class/goldPositionTabList";//诚聘好老师查询列表导航条
    public static final String columnList="/api/classes/class/columnList";//查询slider2
    public static final String columnInfo="/api/classes/class/columnInfo";//根据id查询单独一个slider2栏目


    public static final String homeTopView="/api/classes/class/topView";//获取首页顶部进球任务悬浮框内容
    public static final String certificateList = "/api/oauth/certificate/list";//证书接口
    public static final String bannerList = "/api/oauth/banner/list";//Banner接口

    public static final String forgetPassword= "/api/oauth/user/app/forgetPassword";//忘记密码
    public static final String myUserInfo = "/api/oauth/user/app/myUserInfo";//个人信息查询
    public static final String updateMyUserInfo = "/api/oauth/user/app/updateMyUserInfo";//个人信息修改
    public static final String resetPassword = "/api/oauth/user/app/resetPassword";//重置密码
    public static final String removeUser = "/api/oauth/user/app/removeUser";//注销

    //我的课程界面
    public static final String myClassList = "/api/oauth/class/myList";//我的课程列表
    public static final String mySkillsClassList = "/api/oauth/skill/myClassList";//我的手绘课
    public static final String mySkillsDetail = "/api/oauth/skill/skillDetail";//手绘课详情
    public static final String skillAudioSubmit = "/api/classes/study/skillAudioSubmit";//音频信息提交
    public static final String skillSubject = "/api/classes/study/skillSubject";//查询手绘课题
    public static final String taskAudioProgress = "/api/classes/study/taskAudioProgress";//手绘进度


    public static final String freeVideo="/api/classes/class/freeVideo";//免费试听视频列表
    public static final String underView = "/api/classes/class/underView";//VIP专区
    public static final String expertInterviewList = "/api/classes/class/expertInterviewList";//办园专家访谈
    public static final String newsView = "/api/classes/class/news";//资讯视图
    public static final String trendingTopicList = "/api/classes/class/trendingTopicList";//热点话题
    /**
     * This address-book read path sits apart from the save, default and remove paths further down,
     * though all four share /api/oauth/address/.
     */
    public static final String addressList = "/api/oauth/address/list";//查询收货地址列表

    public static final String studyList="/api/classes/study/studyList";//学习-学习中的课程列表
    public static final String studyClassCatelog="/api/classes/study/studyClassCatelog";//查询学习中的课程目录
    public static final String studyTaskDetail="/api/classes/study/theoryDetail";//查询任务题面
    public static final String recommendList="/api/classes/study/recommend";//查询项目活动-推荐列表
    public static final String studyPayDcInfo="/api/classes/study/payDcInfo";//微信支付DC

    public static final String studyTheoryTest="/api/classes/study/theoryTest";//查询理论测试题面
    public static final String theoryTestSubmit="/api/classes/study/theoryTestSubmit";//理论测试提交
    public static final String theoryTestResult="/api/classes/study/theoryTest/result";//查询理论测试结果
    public static final String studyDetail="/api/classes/study/studyDetail";//查询学习中课程详情


    //地址簿接口
    public static final String saveAddress = "/api/oauth/address/save";//保存地址

    public static final String setAddressDef = "/api/oauth/address/setUserDefalut";//设置默认地址
    public static final String removeAddress = "/api/oauth/address/removeAddress";//删除地址


    //测评
    public static final String cvUserInfo = "/api/oauth/cv/userInfo";//查看用户信息
    public static final String cvDetail = "/api/oauth/cv/detail";//查看我的数字人才

    public static final String examList = "/api/classes/userExam/examList";//考试列表查询
    public static final String examDetail = "/api/classes/userExam/examDetail";//考试详情查询
    public static final String examApplyInfo = "/api/classes/userExam/applyInfo";//申请返回信息查询
    /**
     * The field name has no suffix but the path ends in applyExam2, so code that switches
     * endpoints must edit this literal, not the name.
     */
    public static final String examApplyExam = "/api/classes/userExam/applyExam2";//提交考试

    //担任教师接口
    public static final String taskRequire = "/api/classes/app/teacher/taskRequire";//查询当前任务要求
    /**
     * Named taskCommit, yet the path ends in audit, the same segment that taskAuditDetail extends
     * to auditDetail.
     */
    public static final String taskCommit = "/api/classes/app/teacher/audit";//老师任务提交
    public static final String taskAuditHistory = "/api/classes/app/teacher/taskAuditHistory";//上传记录
    public static final String taskAuditDetail = "/api/classes/app/teacher/auditDetail";//上传记录详情
    public static final String taskHallPage = "/api/classes/app/teacher/taskHallPage";//学员-任务大厅，教师任务信息
    public static final String teacherIdentity = "/api/classes/app/teacher/teacherIdentity";//查询是否为老师身份

    //消息中心接口
    public static final String msgList = "/api/classes/message/list";//查询留言列表

    //DC币接口
    public static final String myDCInfo = "/api/classes/app/dc/user";//查询我的DC信息
    public static final String myDCQuery = "/api/classes/app/dc/combo/query";//查询DC兑换组合
    public static final String dcHistory = "/api/classes/app/dc/history";//查询DC变更记录
    public static final String consumDc = "/api/classes/app/order/deal/consume/dc";//DC消费
    //订单接口
    public static final String orderConfirm = "/api/classes/app/order/deal/confirm/v2";//订单确认V2
    public static final String orderSubmit = "/api/classes/app/order/deal/submit";//订单提交

    /**
     * Joining two constants still gives a compile-time constant, which evaluates to
     * "v2/orders/check_order_info": unlike the other paths it has neither a leading slash nor the
     * /api/ prefix.
     */
    public static final String EG = API_VERSION+"/orders/check_order_info";//通过订单编号查询2级订单结构

    public static final String order2ClassCode = "/api/classes/app/order/info/order2UserClass";//获取二级订单编号
    public static final String orderList ="/api/classes/app/order/info/query";//查询订单列表
    public static final String orderDetail ="/api/classes/app/order/info/detail";//查询订单详情
    public static final String orderCancel = "/api/classes/app/order/info/cancel";//我的订单取消
    //优惠券接口
    public static final String myCoupon = "/api/classes/app/coupon/my";//我的优惠券
    public static final String couponCenter = "/api/classes/app/coupon/center";//优惠券中心
    public static final String couponTake = "/api/classes/app/coupon/take";//领取优惠券

    //支付接口
    public static final String payCallback = "/api/classes/app/order/deal/payCallback";//支付确认回调
    /**
     * preview is the only path placed directly under /api/classes/ with no further service
     * segment.
     */
    public static final String preview = "/api/classes/preview";//课程详情

    /**
     * A String.format template, not a finished path: the first %s takes key and the second ts, in
     * that order, so String.format(CODE, "k1", "42") yields
     * "/api/oauth/anno/captcha?key=k1&ts=42". format does no URL encoding, so a character such as
     * & inside an argument passes into the query unchanged.
     */
    public static final String CODE = "/api/oauth/anno/captcha?key=%s&ts=%s";//验证码
    public static final String mobileCode="/api/oauth/anno/mobileCode";//手机验证码

/*
  其他常量
 */
    public static final String serviceImgUrl = "https://class-assets.example/service/qr_kfzx.png";

}

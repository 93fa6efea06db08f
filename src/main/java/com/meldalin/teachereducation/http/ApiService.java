/*
 * Declares the app's HTTP API as a Retrofit interface: each abstract method maps one endpoint, and
 * Retrofit turns a call into a request whose response body is converted into the bean named in the
 * return type. Every method returns an RxJava Observable, so the Retrofit instance that creates
 * this interface must have an RxJava call adapter and a converter for these beans. Most methods
 * send the login token in a "token" header and wrap their payload in BaseBean<T>. The caller
 * builds the RequestBody objects, form field maps or multipart part maps, and the static helper
 * shows how a multipart map is assembled. Paths that start with "/" replace the path of the base
 * URL. Paths without one, such as "v2/orders/check_order_info", are resolved under it. @Url
 * methods take the full target from the caller.
 */
package com.meldalin.teachereducation.http;

import com.meldalin.teachereducation.bean.AddressListBean;
import com.meldalin.teachereducation.bean.AliPayBean;
import com.meldalin.teachereducation.bean.AppVersionBean;
import com.meldalin.teachereducation.bean.AudioProgressBean;
import com.meldalin.teachereducation.bean.BannerBean;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.BaseTestBean;
import com.meldalin.teachereducation.bean.CVDetailBean;
import com.meldalin.teachereducation.bean.CVUserInfoBean;
import com.meldalin.teachereducation.bean.CheckVersionBean;
import com.meldalin.teachereducation.bean.ClassCateLogBean;
import com.meldalin.teachereducation.bean.ClassListBean;
import com.meldalin.teachereducation.bean.CodeBean;
import com.meldalin.teachereducation.bean.DCInfoBean;
import com.meldalin.teachereducation.bean.ExamApplyExamBean;
import com.meldalin.teachereducation.bean.ExamApplyInfoBean;
import com.meldalin.teachereducation.bean.ExamDetailBean;
import com.meldalin.teachereducation.bean.ExamListBean;
import com.meldalin.teachereducation.bean.FileUpBean;
import com.meldalin.teachereducation.bean.HomeClassListBean;
import com.meldalin.teachereducation.bean.HomeColumnBean;
import com.meldalin.teachereducation.bean.HomeColumnInfoBean;
import com.meldalin.teachereducation.bean.HomeFreeVideoBean;
import com.meldalin.teachereducation.bean.HomeGoldTabBean;
import com.meldalin.teachereducation.bean.HomeHotSearchBean;
import com.meldalin.teachereducation.bean.HomeNewsBean;
import com.meldalin.teachereducation.bean.HomePublicClassBean;
import com.meldalin.teachereducation.bean.HomeSearchResultBean;
import com.meldalin.teachereducation.bean.HomeTopBean;
import com.meldalin.teachereducation.bean.HomeUnderBean;
import com.meldalin.teachereducation.bean.LoginBean;
import com.meldalin.teachereducation.bean.MainClassInfoBean;
import com.meldalin.teachereducation.bean.MyClassListBean;
import com.meldalin.teachereducation.bean.OrderConfirmationBean;
import com.meldalin.teachereducation.bean.OrderDetailBean;
import com.meldalin.teachereducation.bean.OrderSubmitBean;
import com.meldalin.teachereducation.bean.OrderUserClassCodeBean;
import com.meldalin.teachereducation.bean.PreviewClassInfoBean;
import com.meldalin.teachereducation.bean.SkillSubjectBean;
import com.meldalin.teachereducation.bean.StatusBean;
import com.meldalin.teachereducation.bean.StudyDetailBean;
import com.meldalin.teachereducation.bean.StudyPayDcInfoBean;
import com.meldalin.teachereducation.bean.StudyTaskDetailBean;
import com.meldalin.teachereducation.bean.StudyTheoryTestBean;
import com.meldalin.teachereducation.bean.TeacherIdentityBean;
import com.meldalin.teachereducation.bean.TeacherTaskAuditBean;
import com.meldalin.teachereducation.bean.TeacherTaskHistoryBean;
import com.meldalin.teachereducation.bean.TeacherTaskListBean;
import com.meldalin.teachereducation.bean.TeacherTaskRequireBean;
import com.meldalin.teachereducation.bean.TheoryTestResultBean;
import com.meldalin.teachereducation.bean.UpCertificateBean;
import com.meldalin.teachereducation.bean.UserCardListBean;
import com.meldalin.teachereducation.bean.UserCouponCentreBean;
import com.meldalin.teachereducation.bean.UserCouponsBean;
import com.meldalin.teachereducation.bean.UserDCAvailBean;
import com.meldalin.teachereducation.bean.UserDCQueryBean;
import com.meldalin.teachereducation.bean.UserInfoBean;
import com.meldalin.teachereducation.bean.UserMsgBean;
import com.meldalin.teachereducation.bean.UserOrderListBean;
import com.meldalin.teachereducation.bean.UserSkillsDetailBean;
import com.meldalin.teachereducation.bean.VideoPlayInfoBean;
import com.meldalin.teachereducation.bean.WXPayBean;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    //多部分请求
    static Map<String, RequestBody> getRequestBodyDemo() {
        // The map keys become the multipart part names when this map is passed to a @PartMap
        // parameter such as updateMemberAvatar. Because this method is static, it is called on the
        // interface itself and is never turned into an HTTP call by the proxy.
        Map<String, RequestBody> imageBodyMap = new HashMap<>();
        // A relative path is resolved against the process's working directory. OkHttp opens the
        // file only when the request body is written, so a missing or unreadable file fails when
        // the request is sent, not here.
        File file = new File("path");
        // Retrofit writes each @PartMap entry as Content-Disposition: form-data; name="<key>",
        // adding the quotes around the key itself. Embedding the text "; filename=" in the key
        // splices a filename attribute into that header. For a file named a.jpg, the header
        // becomes form-data; name="images[]"; filename="a.jpg", and the final quote comes from
        // Retrofit's own wrapper. Without this trick the part would carry no filename.
        imageBodyMap.put("images[]\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        // A plain text field is sent as its own part next to the image. Its part name and its body
        // are both the literal "title". The media type strings here are valid, so MediaType.parse
        // does not return null.
        imageBodyMap.put("title", RequestBody.create(MediaType.parse("text/plain"), "title"));
        // The caller receives a mutable HashMap and can add more parts before passing it on. A
        // HashMap keeps no order, so the order of parts in the request body is not guaranteed to
        // match the order of the put calls.
        return imageBodyMap;
    }

    //验证码获取
    @GET("/api/oauth/anno/mobileCode")
    Observable<BaseBean<String>> getMobileCode(
            @Query("code") String code, //图片验证码
            @Query("key") String key, //图片验证码Id
            @Query("mobile") String mobile,
            @Query("mobileType") String mobileType);//发送验证码类型(1:登录 2:绑定手机号 3:重置密码)


    //登录
    @POST("/api/oauth/anno/token")
    Observable<BaseBean<LoginBean>> login(@Body RequestBody loginBody);

    //忘记密码
    @POST("/api/oauth/user/app/forgetPassword")
    Observable<BaseBean<String>> forgetPassword(@Body RequestBody psdBody);


    //app信息获取
    @GET("/api/oauth/app/version")
    Observable<BaseBean<AppVersionBean>> appVersion(@Query("client") String client);  //1：android 2：ios

    //app 检测更新
    @GET("/api/oauth/app/checkVersion")
    Observable<BaseBean<CheckVersionBean>> checkVersion(@Query("client") String client, //1：android 2：ios
                                  @Query("v") String v);

    //班级信息获取
    @GET("/api/classes/class/classInfo")
    Observable<BaseBean<MainClassInfoBean>> classInfo(@Header("token") String token, //Token
                                                      @Query("classCode") String classCode, //班级编码
                                                      @Query("userClassCode") String userClassCode //用户班级编码
    );

    //目录获取
    @GET("/api/classes/class/classCatelog")
    Observable<BaseBean<ClassCateLogBean>> classCatelog(@Header("token") String token, //Token
                                                        @Query("classCode") String classCode//班级编码
    );


    //在线视频获取
    @GET("/api/file/access/vod/play/info")
    Observable<BaseBean<VideoPlayInfoBean>> vPlayInfo(@Header("token") String token, //Token
                                                      @Query("vid") String vid //视频编码

    );

    //视频播放前-校验是否可购买班级
    @GET("/api/classes/class/enableBuyClass")
    Observable<BaseBean<StatusBean>> enableBuyClass(@Header("token") String token, //Token
                                                    @Query("classCode") String classCode //班级ID
    );

    //用户已订阅班级列表获取
    @GET("/api/classes/study/studyList")
    Observable<BaseBean<MyClassListBean>> studyList(@Header("token") String token //Token
    );

    //技能档案班级列表获取
    @POST("/api/oauth/skill/myClassList")
    Observable<BaseBean<MyClassListBean>> mySkillsClassList(@Header("token") String token, //Token
                                                            @Body RequestBody listBody
    );

    //班级学习详情
    @GET("/api/classes/study/studyDetail")
    Observable<BaseBean<StudyDetailBean>> studyDetail(@Header("token") String token, //Token
                                      @Query("userClassCode") String userClassCode //用户班级编码
    );

    //获取班级学习目录
    @GET("/api/classes/study/studyClassCatelog")
    Observable<BaseBean<ClassCateLogBean>> studyClassCatelog(@Header("token") String token, //Token
                                                             @Query("userClassCode") String userClassCode //用户班级编码
    );

    //获取理论班信息
    @GET("/api/classes/study/classCatelog")
    Observable<BaseBean<ClassCateLogBean>> classCatelogInfo(@Header("token") String token, //Token
                                                             @Query("classCode") String classCode //班级编码
    );

    //获取技能班信息
    @GET("/api/classes/preview")
    Observable<BaseBean<PreviewClassInfoBean>> previewClassInfo(@Header("token") String token, //Token
                                                                @Query("code") String code, //班级编码编码
                                                                @Query("type") String type//班级type 分类 理论班:1，技能班:2
    );

    //获取理论班目录
    @GET("/api/classes/preview")
    Observable<BaseBean<ClassCateLogBean.TheoryTemplateDTO>> previewCatelog(@Header("token") String token, //Token
                                                                @Query("code") String code, //班级编码编码
                                                                @Query("type") String type//班级type 分类 理论班:1，技能班:2
    );
    //获取技能班理论试题
    @GET("/api/classes/preview")
    Observable<BaseBean<StudyTheoryTestBean.SubjectListDTO>> previewSubject(@Header("token") String token, //Token
                                                              @Query("code") String code, //班级编码编码
                                                              @Query("type") String type//班级type 分类 理论班:1，技能班:2
    );

    //课任务详情
    @GET("/api/classes/study/theoryDetail")
    Observable<BaseBean<StudyTaskDetailBean>> studyTaskDetail(@Header("token") String token, //Token
                                                              @Query("classCode") String classCode,  //班级编码
                                                              @Query("taskCode") String taskCode //理论任务编码

    );
    //复习自测-获取试题
    @GET("/api/classes/study/theoryTest")
    Observable<BaseBean<StudyTheoryTestBean>> studyTheoryTest(@Header("token") String token, //Token
                                                               @Query("payDcNum") String payDcNum, //消耗点数
                                                               @Query("serialStr") String serialStr,  //1：正序 2：倒序 3：乱序

                                                               @Query("taskCode") String taskCode //理论任务编码

    );

    //复习自测-获结果
    @GET("/api/classes/study/theoryTest/result")
    Observable<BaseBean<TheoryTestResultBean>> theoryTestResult(@Header("token") String token, //Token
                                                                @Query("userTaskTestCode") String userTaskTestCode //用户理论任务编码
    );

    //复习自测-提交答案
    @POST("/api/classes/study/theoryTestSubmit")
    Observable<BaseBean<TheoryTestResultBean>> theoryTestSubmit(@Header("token") String token, //Token
                                             @Body RequestBody testSubmitBody);


    //技能练习-创建试题
    @GET("/api/classes/study/skillSubject")
    Observable<BaseBean<SkillSubjectBean>> skillSubject(@Header("token") String token, //Token
                                                          @Query("serialStr") String serialStr,  //1：正序 2：倒序 3：乱序
                                                          @Query("taskCode") String taskCode //技能任务编码

    );

    //技能练习-提交录音
    @POST("/api/classes/study/skillAudioSubmit")
    Observable<BaseBean<String>> skillAudioSubmit(@Header("token") String token, //Token
                                                         @Body RequestBody submitBody);


    //技能练习-获取当前任务点数
    @GET("/api/classes/study/payDcInfo")
    Observable<BaseBean<StudyPayDcInfoBean>> studyPayDcInfo(@Header("token") String token, //Token
                                                            @Query("userTaskCode") String userTaskCode //用户任务编码
    );

    //技能练习-上报学习时长
    @POST("/api/classes/study/taskAudioProgress")
    Observable<BaseBean<AudioProgressBean>> taskAudioProgress(@Header("token") String token, //Token
                                                      @Body RequestBody progressBody);

    //获取地址列表
    @GET("v2/orders/check_order_info")
    Observable<BaseTestBean> getAddressList(@Query("member_id") int memberId);

    //健康数据上传
    @FormUrlEncoded
    @POST
    Observable<BaseTestBean> uploadFitSleepData(@Url String url, @FieldMap Map<String, Object> params);


    //健康数据清空
    @GET
    Observable<BaseTestBean> cleanFitSleepData(@Url String url, @Query("mac")String mac);


    //提交订单
    @FormUrlEncoded
    @POST("v2/orders/check_order_info")
    Observable<BaseTestBean> creatAddress(@FieldMap Map<String, Object> params);

    //获取默认购买卡券
    @GET("/api/classes/app/coupon/center")
    Observable<BaseBean<UserCouponCentreBean>> couponCenter(@Header("token") String token, //Token
                                                           @Query("pageNo") String pageNo, //页码
                                                           @Query("isIdxPage") String isIdxPage //是否首页-1

    );

   //领取课程卡
    @POST("/api/classes/app/coupon/take")
    Observable<BaseBean<String>> couponTake(@Header("token") String token, //Token
                                           @Body RequestBody couponBody);

    //上传头像
    @Multipart
    @POST("v2/orders/check_order_info")
    Observable<BaseTestBean> updateMemberAvatar(@PartMap Map<String, RequestBody> imageBodyMap);


    //添加历史记录
    @FormUrlEncoded
    @POST("v1/history/{category}")
    Observable<BaseTestBean> createHistory(@Path("category") String category, @FieldMap Map<String, Object> params);

    //获取个人信息
    @GET("/api/oauth/user/app/myUserInfo")
    Observable<BaseBean<UserInfoBean>> myUserInfo(@Header("token") String token //Token
    );

    //修改个人信息
    @POST("/api/oauth/user/app/updateMyUserInfo")
    Observable<BaseBean<String>> updateMyUserInfo(@Header("token") String token, //Token
                                     @Body RequestBody saveInfoBody);

    //重置密码
    @POST("/api/oauth/user/app/resetPassword")
    Observable<BaseBean<String>> resetPassword(@Header("token") String token,@Body RequestBody resetBody);

    //注册账号注销
    @GET("/api/oauth/user/app/removeUser")
    Observable<BaseBean<CodeBean>> removeUser(@Header("token") String token);

    //班级列表获取
    @GET("/api/classes/class/classList2")
    Observable<BaseBean<List<HomeClassListBean>>> classList(@Header("token") String token //Token
    );

    //系列班级获取
    @GET("/api/classes/class/columnList")
    Observable<BaseBean<List<HomeColumnBean>>> columnList(@Header("token") String token //Token
    );

    //热搜榜单
    @GET("/api/classes/class/trendingTopicList")
    Observable<BaseBean<List<HomeHotSearchBean>>> trendingTopicList(@Header("token") String token //Token
    );

    //公益/大咖课程
    @GET("/api/classes/class/publicWelfareClassList")
    Observable<BaseBean<List<HomePublicClassBean>>> publicWelfareClassList(@Header("token") String token //Token
    );

    //公共证书列表
    @GET("/api/oauth/certificate/list")
    Observable<BaseBean<List<UserCardListBean>>> certificateList(@Header("token") String token //Token
    );

    //首页头部字段
    @GET("/api/classes/class/topView")
    Observable<BaseBean<HomeTopBean>> homeTopView(@Header("token") String token //Token
    );

    //首页最新消息
    @GET("/api/classes/class/news")
    Observable<BaseBean<List<HomeNewsBean>>> newsView(@Header("token") String token //Token
    );

    //首页尾部字段
    @GET("/api/classes/class/underView")
    Observable<BaseBean<HomeUnderBean>> underView(@Header("token") String token //Token
    );

    //首页列表模块 专栏详情列表-专栏信息
    @GET("/api/classes/class/columnInfo")
    Observable<BaseBean<HomeColumnInfoBean>> columnInfo(@Header("token") String token, //Token
                                                        @Query("columnCode") String columnCode //专栏编码
    );

    //首页列表模块 专栏对应课程列表
    @GET("/api/classes/class/expertInterviewList")
    Observable<BaseBean<List<HomePublicClassBean>>> expertInterviewList(@Header("token") String token //Token
    );

    //首页搜索
    @GET("/api/classes/class/search")
    Observable<BaseBean<HomeSearchResultBean>> search(@Header("token") String token, //Token
                                                    @Query("keyWord") String keyWord //关键词
    );

    //是否可学习免费班级
    @GET("/api/classes/class/enableBuyClass2")
    Observable<BaseBean<StatusBean>> enableBuyClass2(@Header("token") String token, //Token
                                                     @Query("classCode") String classCode, //班级编码
                                                     @Query("code") String code //课程编码
    );

    //精选专区
    @GET("/api/classes/class/goldPositionTabList")
    Observable<BaseBean<HomeGoldTabBean>> goldPositionTabList(@Header("token") String token, //Token
                                                              @Query("goldPositionCode") String goldPositionCode //专区编码
    );

    //精选专区
    @GET("/api/classes/class/goldPosition")
    Observable<BaseBean<HomeSearchResultBean>> goldPosition(@Header("token") String token, //Token
                                                              @Query("goldPositionCode") String goldPositionCode //专区编码
            , @Query("tabKey") String tabKey //tab编码
    );


    //首页 学习班级获取
    @GET("/api/classes/study/recommend")
    Observable<BaseBean<List<ClassListBean>>> recommendList(@Header("token") String token //Token
    );

    //订单 领取试听课 状态再获取
    @GET("/api/classes/app/order/info/order2UserClass")
    Observable<BaseBean<OrderUserClassCodeBean>> order2ClassCode(@Header("token") String token, //Token
                                                                 @Query("orderCode") String orderCode //订单编码
    );

    //订单 消费课程点数
    @POST("/api/classes/app/order/deal/consume/dc")
    Observable<BaseBean<String>> consumDc(@Header("token") String token, //Token
                                          @Body RequestBody consumBody //订单信息

    );
    //轮播图列表
    @GET("/api/oauth/banner/list")
    Observable<BaseBean<List<BannerBean>>> bannerList(@Header("token") String token//Token
    );

    //用户卡券信息查询
    @GET("/api/classes/app/coupon/my")
    Observable<BaseBean<UserCouponsBean>> myCoupon(@Header("token") String token, //Token
                                             @Query("pageNo") String pageNo, //页码编码
                                             @Query("status") String status //卡券状态
    );

    //用户点数信息查询
    @GET("/api/classes/app/dc/history")
    Observable<BaseBean<DCInfoBean>> dcHistory(@Header("token") String token, //Token
                                               @Query("pageNo") String pageNo, //页码编码
                                               @Query("size") String size //条数编码
    );

    //用户点数数量查询
    @GET("/api/classes/app/dc/user")
    Observable<BaseBean<UserDCAvailBean>> myDCInfo(@Header("token") String token //Token
    );

    //点数套餐查询
    @GET("/api/classes/app/dc/combo/query")
    Observable<BaseBean<UserDCQueryBean>> myDCQuery(@Header("token") String token //Token
    );

    //订单查询
    @GET("/api/classes/app/order/info/query")
    Observable<BaseBean<UserOrderListBean>> orderList(@Header("token") String token, //Token
                                                      @Query("pageNo") String pageNo, //页码编码
                                                      @Query("status") String status //订单状态
    );

    //消息内容查询
    @POST("/api/classes/message/list")
    Observable<BaseBean<UserMsgBean>> msgList(@Header("token") String token, //Token
                                              @Body RequestBody msgListBody //查询信息
    );

    //订单详情
    @GET("/api/classes/app/order/info/detail")
    Observable<BaseBean<OrderDetailBean>> orderDetail(@Header("token") String token, //Token
                                                      @Query("orderCode") String orderCode //订单编码
    );

    //订单提交
    @POST("/api/classes/app/order/deal/submit")
    Observable<BaseBean<OrderSubmitBean>> orderSubmit(@Header("token") String token, //Token
                                                      @Body RequestBody submitOrderBody //订单信息

    );

    //订单确认
    @POST("/api/classes/app/order/deal/confirm/v2")
    Observable<BaseBean<OrderConfirmationBean>> orderConfirm(@Header("token") String token, //Token
                                                             @Body RequestBody confirmOrderBody //订单信息

    );

    //订单取消
    @POST("/api/classes/app/order/info/cancel")
    Observable<BaseBean<String>> orderCancel(@Header("token") String token, //Token
                                             @Body RequestBody cancelOrderBody //订单信息

    );

    //用户订单支付回调
    @POST("/api/classes/app/order/deal/payCallback")
    Observable<BaseBean<String>> payCallback(@Header("token") String token, //Token
                                             @Body RequestBody payBody //支付信息

    );

    //微信支付
    @PUT("/api/classes/app/order/deal/pay/app/wx/{orderCode}")
    Observable<BaseBean<WXPayBean>> wxPay(@Header("token") String token, //Token
                                          @Path("orderCode") String orderCode //订单编码
    );

    //阿里支付订单提交
    @PUT("/api/classes/app/order/deal/pay/app/alipay/{orderCode}")
    Observable<BaseBean<AliPayBean>> aliPay(@Header("token") String token, //Token
                                            @Path("orderCode") String orderCode //订单编码
    );

    //地址列表查询
    @GET("/api/oauth/address/list")
    Observable<BaseBean<List<AddressListBean>>> addressList(@Header("token") String token//Token
    );

    //设置默认地址
    @POST("/api/oauth/address/setUserDefalut")
    Observable<BaseBean<String>> setAddressDef(@Header("token") String token, //Token
                                               @Body RequestBody setDefBody //地址编码
    );

    //删除地址
    @POST("/api/oauth/address/removeAddress")
    Observable<BaseBean<String>> removeAddress(@Header("token") String token, //Token
                                               @Body RequestBody delBody //地址编码
    );

    //编辑/添加地址
    @POST("/api/oauth/address/save")
    Observable<BaseBean<String>> saveAddress(@Header("token") String token, //Token
                                             @Body RequestBody addBody //地址信息
    );

    //上传照片
    @POST("/api/file/access/upload")
    Observable<BaseBean<FileUpBean>> upPhoto(@Header("token") String token, //Token
                                             @Body RequestBody photoBody //图片
    );

    //上传证书
    @POST("/api/file/access/vod/upload/certificate")
    Observable<BaseBean<UpCertificateBean>> upCertificate(@Header("token") String token, //Token
                                             @Body RequestBody certificateBody //图片
    );

    //获取技能证书
    @GET("/api/classes/app/teacher/teacherIdentity")
    Observable<BaseBean<List<TeacherIdentityBean>>> teacherIdentity(@Header("token") String token //Token
    );

    //获取技能详情
    @POST("/api/oauth/skill/skillDetail")
    Observable<BaseBean<UserSkillsDetailBean>> mySkillsDetail(@Header("token") String token, //Token
                                                              @Body RequestBody detailBody //用户技能编码
    );

    //我的班级列表获取
    @POST("/api/oauth/class/myList")
    Observable<BaseBean<MyClassListBean>> myClassList(@Header("token") String token, //Token
                                                      @Body RequestBody listBody //查询信息
    );

    //练习列表
    @GET("/api/classes/app/teacher/taskHallPage")
    Observable<BaseBean<TeacherTaskListBean>> taskHallPage(@Header("token") String token, //Token
                                                           @Query("teacherIdentity") String teacherIdentity, //录制技能证书编码
                                                           @Query("pageNo") String pageNo //页码

    );
    //录制任务要求
    @GET("/api/classes/app/teacher/taskRequire")
    Observable<BaseBean<TeacherTaskRequireBean>> taskRequire(@Header("token") String token, //Token
                                                           @Query("taskCode") String taskCode //录制任务编码

    );

    //根据分享编码查询证书
    @POST("/api/oauth/cv/userInfo")
    Observable<BaseBean<CVUserInfoBean>> cvUserInfo(@Header("token") String token, //Token
                                                    @Body RequestBody cvInfoBody //用户证书编码

    );

    //根据分享编码查询证书
    @POST("/api/oauth/cv/detail")
    Observable<BaseBean<CVDetailBean>> cvDetail(@Header("token") String token, //Token
                                                @Body RequestBody cvDetailBody //用户证书编码

    );

    //提交录制任务
    @POST("/api/classes/app/teacher/audit")
    Observable<BaseBean<String>> taskCommit(@Header("token") String token, //Token
                                 @Body RequestBody commitBody //提交数据

    );

    //任务审核记录
    @GET("/api/classes/app/teacher/taskAuditHistory")
    Observable<BaseBean<TeacherTaskHistoryBean>> taskAuditHistory(@Header("token") String token, //Token
                                                                  @Query("pageNo") String pageNo //页码

    );

    //录制审核详情
    @GET("/api/classes/app/teacher/auditDetail")
    Observable<BaseBean<TeacherTaskAuditBean>> taskAuditDetail(@Header("token") String token, //Token
                                                               @Query("userTaskTeacherCode") String userTaskTeacherCode //用户任务编码

    );

    //用户登出
    @POST("/api/oauth/anno/loginOut")
    Observable<BaseBean<Boolean>> loginOut(@Header("token") String token, //Token
                                           @Body RequestBody outBody //用户登出编码

    );

    //免费视频获取
    @GET("/api/classes/class/freeVideo")
    Observable<BaseBean<HomeFreeVideoBean>> freeVideo(@Header("token") String token, //Token
                                            @Query("videoCode") String videoCode //视频编码

    );

    //报名状态获取
    @GET("/api/classes/userExam/applyInfo")
    Observable<BaseBean<ExamApplyInfoBean>> examApplyInfo(@Header("token") String token, //Token
                                           @Query("userClassCode") String userClassCode //用户班级编码

    );

    //提交报名
    @POST("/api/classes/userExam/applyExam2")
    Observable<BaseBean<ExamApplyExamBean>> examApplyExam(@Header("token") String token, //Token
                                                                      @Body RequestBody applyBody //提交信息

    );

    //考试列表获取
    @POST("/api/classes/userExam/examList")
    Observable<BaseBean<ExamListBean>> examList(@Header("token") String token, //Token
                                                @Body RequestBody listBody //查询信息

    );

    //考试详情获取
    @GET("/api/classes/userExam/examDetail")
    Observable<BaseBean<ExamDetailBean>> examDetail(@Header("token") String token, //Token
                                                    @Query("id") String id //考试ID

    );
}

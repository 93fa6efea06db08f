/*
 * Main tabbed screen: a radio group picks which of five fragments a view pager shows, and the
 * selected index is kept in tabSelectedNum. Study and CV tabs send logged-out users to login
 * instead. Each onResume re-checks whether a logged-in teacher is present, which shows or hides
 * the task hall tab, and re-requests version data. A newer server version opens an update dialog,
 * optionally forced. Otherwise a one-off coupon dialog may follow. Forced updates also disable the
 * double-press back exit.
 */
package com.meldalin.teachereducation.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.permissiions.PermissionInterceptor;
import com.meldalin.library.utils.OnFragmentInteractionListener;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.UpdateManager;
import com.meldalin.library.widget.BottomBar;
import com.meldalin.library.widget.CustomDialog;
import com.meldalin.library.widget.NoScrollViewPager;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.CustomBaseFragmentAdapter;
import com.meldalin.teachereducation.adapter.HomeCouponsAdapter;
import com.meldalin.teachereducation.bean.AppVersionBean;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.CheckVersionBean;
import com.meldalin.teachereducation.bean.UserCouponCentreBean;
import com.meldalin.teachereducation.fragment.CVCardPageFragment;
import com.meldalin.teachereducation.fragment.HomePageFragment;
import com.meldalin.teachereducation.fragment.HomeTaskHallFragment;
import com.meldalin.teachereducation.fragment.LearnsPageFragment;
import com.meldalin.teachereducation.fragment.MyPageFragment;
import com.meldalin.teachereducation.http.RetrofitManager;
import com.meldalin.teachereducation.utils.MyApplication;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements OnFragmentInteractionListener so a hosted fragment can ask for a tab switch through
 * onFragmentInteraction.
 */
public class MainActivity extends BaseActivity implements OnFragmentInteractionListener {
    FrameLayout flContainer;
    BottomBar bottomBar;
    /**
     * Its current item is always set from tabSelectedNum, which indexes fragmentList.
     */
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    /**
     * Checking a button in this group fires the listener set in initView, which is what moves the
     * pager; code that wants a tab change checks a button here rather than touching the pager
     * alone.
     */
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * Shown or hidden by showButton depending on whether the stored user is a logged-in teacher.
     */
    @BindView(R.id.rb_task)
    RadioButton rbTask;


    private FragmentManager fragmentManager;
    private CustomBaseFragmentAdapter fragmentAdapter;
    private HomePageFragment homePageFragment;
    private LearnsPageFragment learnsPageFragment;
    private CVCardPageFragment cvCardPageFragment;
    private HomeTaskHallFragment homeTaskHallFragment;
    private MyPageFragment myPageFragment;
    /**
     * Shared by the agreement, update and coupon dialogs, each of which overwrites it when built;
     * showUpdatedDialog reads it to avoid opening on top of a dialog that is already showing.
     */
    private CustomDialog dialog;
    //    / 是否点击了 我的按钮
    private final boolean clickedMyFragment = false;
    //    / 是否为老师身份
    private boolean isTeacher = false;
    //    / 选中的tab编号
    private int tabSelectedNum = 0;

    /**
     * Order of insertion defines the tab indices: 0 home, 1 study, 2 CV card, 3 task hall, 4 mine,
     * matching the values the radio listener assigns to tabSelectedNum.
     */
    private final List<BaseFragment> fragmentList = new ArrayList<>();
    //    是否强制升级：1 是
    private int mustUpdate = 0;
    /**
     * Passed as the third argument of the coupon-centre request.
     */
    private final String isIdxPage = "1";
    /**
     * Cleared once a non-empty coupon list has been shown, after which no call site in this
     * activity requests coupons again for this instance.
     */
    private boolean isShowCoupons = true;
    private UpdateManager updateManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    /**
     * Builds the five fragments, wires the radio group before the adapter, then checks the home
     * button so the listener sets tabSelectedNum to 0 and moves the pager.
     */
    @Override
    protected void initView() {
        ScreenUtils.setStatusBarTransparent(this);
        homePageFragment = new HomePageFragment();
        learnsPageFragment = new LearnsPageFragment();
        cvCardPageFragment = new CVCardPageFragment();
        homeTaskHallFragment = new HomeTaskHallFragment();
        myPageFragment = new MyPageFragment();
        // The add order must match the index mapping in the switch below, or tabs would open the
        // wrong page.
        fragmentList.add(homePageFragment);
        fragmentList.add(learnsPageFragment);
        fragmentList.add(cvCardPageFragment);
        fragmentList.add(homeTaskHallFragment);
        fragmentList.add(myPageFragment);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 未登录时点击学习、简历卡，恢复原选中项并跳转登录
                if ((checkedId == R.id.rb_study || checkedId == R.id.rb_cv) && !isLogin()) {
                    // Re-checking the previous button fires this listener again with an allowed
                    // id, which restores tabSelectedNum and the pager; when tabSelectedNum is 1 or
                    // 2 no button is re-checked here.
                    if (tabSelectedNum == 0) {//首页
                        radiogroup.check(R.id.rb_home);
                    } else if (tabSelectedNum == 3) {//任务大厅
                        radiogroup.check(R.id.rb_task);
                    } else if (tabSelectedNum == 4) {//我的
                        radiogroup.check(R.id.rb_my);
                    }
                    // Login opens after the selection is restored, and the return stops the
                    // blocked tab from being applied.
                    openActivity(LoginActivity.class, false);
                    return;
                }
                // An unknown id leaves tabSelectedNum unchanged, so the pager below is simply set
                // to the page it already shows.
                switch (checkedId) {
                    case R.id.rb_home://首页
                        tabSelectedNum = 0;
                        break;
                    case R.id.rb_study://学习
                        tabSelectedNum = 1;
                        break;
                    case R.id.rb_cv://简历卡
                        tabSelectedNum = 2;
                        break;
                    case R.id.rb_task://任务大厅
                        tabSelectedNum = 3;
                        break;
                    case R.id.rb_my://我的
                        tabSelectedNum = 4;
                        break;
                    default:
                        break;
                }
                // The pager follows the selected index; requestLayout after it asks for a fresh
                // layout pass of the pager.
                viewPager.setCurrentItem(tabSelectedNum);
                viewPager.requestLayout();
            }
        });
        fragmentManager = getSupportFragmentManager();
        fragmentAdapter = new CustomBaseFragmentAdapter(fragmentManager);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Fragments are handed to the adapter after it is attached, and before the initial page
        // and button are set below.
        fragmentAdapter.setFragments(fragmentList);
        viewPager.requestLayout();
        viewPager.setOffscreenPageLimit(0);//多个界面不要缓存
        viewPager.setCurrentItem(0);
        // Checking home here goes through the listener, which sets tabSelectedNum to 0 and the
        // pager to page 0; home is not gated by login.
        radiogroup.check(R.id.rb_home);
        updateManager = new UpdateManager(this);
        // A launch carrying "message" equal to 1 opens the message centre on top of this screen
        // right after setup.
        if (getIntExtra("message") == 1) {//消息中心跳转
            openActivity(UserMsgActivity.class, false);
        }

    }

    /**
     * Same message-centre check for an intent delivered to an existing instance; it reads the new
     * intent with default 0, so a missing extra opens nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getIntExtra("message", 0) == 1) {//消息中心跳转
            openActivity(UserMsgActivity.class, false);
        }
    }


    @Override
    protected void loadData() {
    }

    /**
     * Runs on every return to this screen, for example after login, so tab visibility and version
     * state are refreshed each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        showButton();
        upMustAgreement();
    }

    /**
     * Starts both version requests back to back; they run independently and neither waits for the
     * other.
     */
    private void upMustAgreement() {
        loadAppVersion();
        loadCheckVersion();
    }

    /**
     * Teacher means the stored "userType" equals "2" (default "1" when unset) and a token is
     * stored; anything else hides the task hall button with GONE. The current selection is not
     * changed here, which Refresh handles.
     */
    public void showButton() {// 仅登录的老师显示任务大厅
        if (StringUtils.checkValSames((String) SPUtils.get(this, "userType", "1", "com.meldalin.teachereducation.USER"), "2") && StringUtils.isNotEmpty(SPUtils.getNoToken(this))) {
            isTeacher = true;
        } else {
            isTeacher = false;
        }
        rbTask.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        radiogroup.requestLayout();
    }

    /**
     * Public entry point that re-evaluates the teacher state and reloads the visible tab without
     * waiting for a lifecycle event.
     */
    public void Refresh() {
        showButton();
        // When the task hall tab is selected and the user is no longer a signed-in teacher, this
        // switches back to home. Otherwise it re-shows the current tab. In
        // both branches the visible fragment's onResume() is called directly so it reloads.
        if (tabSelectedNum == 3 && !isTeacher) {
            tabSelectedNum = 0;
            // Checking home already moves the pager through the listener; the explicit
            // setCurrentItem after it sets the same page again.
            radiogroup.check(R.id.rb_home);
            viewPager.setCurrentItem(tabSelectedNum);
            viewPager.requestLayout();
            fragmentList.get(tabSelectedNum).onResume();
        } else {
            viewPager.setCurrentItem(tabSelectedNum);
            viewPager.requestLayout();
            fragmentList.get(tabSelectedNum).onResume();
        }

    }

    //版本校验
    private void loadCheckVersion() {
        // Builds the version label by prefixing "V" to the installed version name, for example
        // name 2.3.1 gives "V2.3.1".
        String appVersionSeria = "V" + ScreenUtils.getVerName(this);
        RetrofitManager.getInstance().getApiService().checkVersion("2", appVersionSeria)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<CheckVersionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(BaseBean<CheckVersionBean> value) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //    升级接口
    private void loadAppVersion() {
        // Drives the update flow: success with data compares versions, success without data does
        // nothing, and a failure response shows the server message. Network errors reach the empty
        // onError and are silent.
        RetrofitManager.getInstance().getApiService().appVersion("2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<AppVersionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(BaseBean<AppVersionBean> value) {
                        if (value.isIsSuccess()) {
                            if (value.getData() == null) {
                                return;
                            }
                            // Compares the installed version code with the server's versionNum,
                            // for example local 12 and server 13 opens the update dialog, while
                            // local 13 and server 13 takes the no-update branch.
                            if (ScreenUtils.getVersionCode(MainActivity.this) < value.getData().versionNum) {//升级
                                // Skips the dialog while the update manager's own dialog is
                                // showing, so repeated resumes do not stack update prompts over
                                // it.
                                if (updateManager.getAlertDialog2() == null || !updateManager.getAlertDialog2().isShowing()) {
                                    showUpdatedDialog(value.getData());
                                }
                            } else {
                                // Clearing the flag re-enables the double-press back exit once the
                                // app is current, and only then may coupons be offered.
                                mustUpdate = 0;
                                if (isShowCoupons) {
                                    loadCoupons();
                                }
                            }
                        } else {
                            showToast(value.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Returns the bound root layout to the base class.
     */
    @Override
    protected View injectTarget() {
        return layout;
    }

    /**
     * Non-cancelable consent dialog. The two links close it and open local HTML pages. Back closes
     * the app. Confirm initialises the application, stores consent, and only then starts the
     * version requests.
     */
    protected void showAgreementDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null);
        dialog = new CustomDialog.Builder(this)
                .cancelTouchout(false)
                .view(view)
                .widthpx(ViewGroup.LayoutParams.MATCH_PARENT)
                .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.tv_user_agreement, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        //用户协议
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "用户协议");
                        bundle.putString("url", "file:///android_asset/userdeal.html");
                        openActivity(WebCustomActivity.class, bundle, false);
                    }
                })
                .addViewOnclick(R.id.tv_privacy_protocol, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "隐私策略");
                        bundle.putString("url", "file:///android_asset/agreement.html");
                        openActivity(WebCustomActivity.class, bundle, false);
                    }
                })
                .addViewOnclick(R.id.bt_back, view1 -> {
                    dialog.dismiss();
                    // Sends the task to the background and finishes, so declining consent leaves
                    // the app instead of showing the main screen.
                    MainActivity.this.moveTaskToBack(false);
                    MainActivity.this.finish();
                })
                .addViewOnclick(R.id.bt_ok, view12 -> {
                    dialog.dismiss();
                    MyApplication.getInstance().initAll();
                    // Stores "1" under "agreement" in the given preference file; the version
                    // requests run only after this is saved.
                    SPUtils.put(MainActivity.this, "agreement", "1", "com.meldalin.teachereducation.NAME");
                    loadAppVersion();
                    loadCheckVersion();
                })
                .build();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Returns at once if any dialog held in the shared field is showing, including an agreement or
     * coupon dialog; the next onResume retries through loadAppVersion.
     */
    protected void showUpdatedDialog(AppVersionBean versionBean) {

        if (dialog != null && dialog.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_updated, null);
        TextView up_code = view.findViewById(R.id.tv_up_code);
        TextView upInfo = view.findViewById(R.id.tv_up_info);
        TextView tvForcedUp = view.findViewById(R.id.tv_forced_up);
        LinearLayout llUp = view.findViewById(R.id.ll_up);
        String code_info = "发现新版本\n" + versionBean.appVersionSeria;
        up_code.setText(code_info);
        upInfo.setText(versionBean.updateContent);
        // Forced only when the server's mustUpdate string equals "1"; any other value, including
        // null, is treated as optional.
        boolean forceUpdate = StringUtils.checkValSames("1", versionBean.mustUpdate);
        // Passes the forced flag to the update manager before either download path can start.
        updateManager.setForceUpdate(forceUpdate);
        if (forceUpdate) {//强制升级
            // Setting 1 makes onKeyDown ignore back, so the app cannot be left through the double
            // press while a forced update is pending. A forced dialog shows only the forced
            // button; an optional one shows ll_up instead.
            mustUpdate = 1;
            tvForcedUp.setVisibility(View.VISIBLE);
            llUp.setVisibility(View.GONE);
        } else {//非强制升级
            mustUpdate = 0;
            tvForcedUp.setVisibility(View.GONE);
            llUp.setVisibility(View.VISIBLE);
        }
        dialog = new CustomDialog.Builder(this)
                .cancelTouchout(false)
                .view(view)
                .widthpx(ViewGroup.LayoutParams.MATCH_PARENT)
                .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.tv_forced_up, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Forced path: the dialog is dismissed before permissions are asked, and
                        // every outcome other than full grant finishes the activity, so the app
                        // cannot continue without updating.
                        dialog.dismiss();
//      动态申请权限
                        XXPermissions.with(MainActivity.this)
                                //外部存储写入权限
                                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                                //阅读媒体视觉用户选择
                                .permission(Permission.READ_MEDIA_VISUAL_USER_SELECTED)
                                ////阅读图片
                                .permission(Permission.READ_MEDIA_IMAGES)
                                ////阅读视频
                                .permission(Permission.READ_MEDIA_VIDEO)
                                //阅读音乐
                                .permission(Permission.READ_MEDIA_AUDIO)
                                .interceptor(new PermissionInterceptor("所有文件访问权限：用于apk更新下载使用，允许权限后您可以正常使用\n" + "媒体文件读取权限：用于apk更新下载使用，允许权限后您可以正常使用"))
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // The all flag is false when only part of the requested
                                        // set was granted; that still counts as failure and closes
                                        // the screen.
                                        if (all) {
                                            updateManager.showDownloadDialog(versionBean.appUrl);//强制升级
                                        } else {
                                            MainActivity.this.showToast("没有权限无法操作哦~");
                                            MainActivity.this.finish();
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        // For permanent denial the activity finishes first and
                                        // then the system permission settings for this app are
                                        // opened; a temporary denial only finishes.
                                        if (never) {
                                            MainActivity.this.showToast("被永久拒绝授权,请手动授予权限");
                                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                            MainActivity.this.finish();
                                            XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                                        } else {
                                            MainActivity.this.showToast("获取权限失败");
                                            MainActivity.this.finish();
                                        }
                                    }
                                });
                    }
                }).addViewOnclick(R.id.tv_back, view13 -> {
                    dialog.dismiss();
                    if (isShowCoupons) {
                        loadCoupons();
                    }
                })
                .addViewOnclick(R.id.tv_up, view1 -> {
                    // Optional path asks for the same permissions, but a failure only shows a
                    // toast and the app stays usable.
                    dialog.dismiss();
//      动态申请权限
                    XXPermissions.with(MainActivity.this)
                            //外部存储写入权限
                            .permission(Permission.WRITE_EXTERNAL_STORAGE)
                            //阅读媒体视觉用户选择
                            .permission(Permission.READ_MEDIA_VISUAL_USER_SELECTED)
                            ////阅读图片
                            .permission(Permission.READ_MEDIA_IMAGES)
                            ////阅读视频
                            .permission(Permission.READ_MEDIA_VIDEO)
                            //阅读音乐
                            .permission(Permission.READ_MEDIA_AUDIO)
                            .interceptor(new PermissionInterceptor("所有文件访问权限：用于apk更新下载使用，允许权限后您可以正常使用\n" + "媒体文件读取权限：用于apk更新下载使用，允许权限后您可以正常使用"))
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        updateManager.showDownloadDialog(versionBean.appUrl);
                                    } else {
                                        MainActivity.this.showToast("没有权限无法操作哦~");
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        MainActivity.this.showToast("被永久拒绝授权,请手动授予权限");
                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                        XXPermissions.startPermissionActivity(MainActivity.this, permissions);
                                    } else {
                                        MainActivity.this.showToast("获取权限失败");
                                    }
                                }
                            });
                })
                .build();
        // Only a forced dialog is made non-cancelable, so the back key cannot dismiss it.
        if (forceUpdate) {
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    //加载优惠券
    private void loadCoupons(){
        // Needs a stored token; without one no request is made and no coupon dialog can appear.
        if (StringUtils.isEmpty(SPUtils.getNoToken(this))) {
            return;
        }
        String token = SPUtils.getToken(this);
        // Sends the token with "1" and isIdxPage; success with no data or an empty record list
        // shows nothing, and a failure response shows the server message.
        RetrofitManager.getInstance().getApiService().couponCenter(token, "1",isIdxPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<UserCouponCentreBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<UserCouponCentreBean> value) {
                        if (value.isIsSuccess()) {
                            UserCouponCentreBean data = value.getData();
                            if (data != null) {
                                List<UserCouponCentreBean.RecordsDTO> list = data.records;
                                // The flag is cleared before showing, so later resumes or declined
                                // updates do not offer coupons again in this activity instance.
                                if (list != null && list.size()>0){
                                    isShowCoupons = false;
                                    showCouponsDialog(list);
                                }
                            }
                        } else {
                            showToast(value.getMsg());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the coupon dialog with a taller list area and a tag image when more than one coupon
     * is offered. Receiving claims every listed coupon in one request.
     */
    protected void showCouponsDialog(List<UserCouponCentreBean.RecordsDTO> list) {
        boolean isMuch;
        // 只有一条 是 否 为单个券
        isMuch = list.size() > 1;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_coupons, null);
        RelativeLayout rlList = view.findViewById(R.id.rl_list);
        RecyclerView rvCoupons = view.findViewById(R.id.rv_coupons);
        ImageView ivTag = view.findViewById(R.id.iv_tag);

        ViewGroup.LayoutParams layoutParams = rlList.getLayoutParams();
        // Height in dp converted to pixels: a list of 3 gives 338 dp with the tag shown, a list of
        // 1 gives 230 dp with the tag hidden.
        int px = (int) ScreenUtils.dp2px(isMuch ? 338.0F : 230.0F);
        layoutParams.height = px;
        rlList.setLayoutParams(layoutParams);
        ivTag.setVisibility(isMuch ? View.VISIBLE : View.GONE);
        HomeCouponsAdapter adapter=new HomeCouponsAdapter(list);
        rvCoupons.setLayoutManager(new LinearLayoutManager(this));
        rvCoupons.setAdapter(adapter);

        dialog = new CustomDialog.Builder(this)
                .cancelTouchout(false)
                .view(view)
                .widthpx(ViewGroup.LayoutParams.MATCH_PARENT)
                .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.iv_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.iv_receive, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Passes the whole displayed list, so all offered coupons are claimed
                        // together.
                        loadTakeData(list);
                    }
                })
                .build();
        dialog.show();
    }
    //领取优惠券
    private void loadTakeData(List<UserCouponCentreBean.RecordsDTO> list){
        String token = SPUtils.getToken(this);
        // Collects every coupon code into one array, producing a body like
        // {"couponCodes":["c1","c2"]} for two coupons; an empty list would send an empty array.
        JsonArray jsonArray = new JsonArray();
        for (UserCouponCentreBean.RecordsDTO  bean:list){
             jsonArray.add(bean.couponCode);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("couponCodes", jsonArray);
        // Sent as a JSON body with a UTF-8 content type, alongside the token argument.
        RequestBody requestBody = RequestBody.create(MediaType.parse
                ("application/json; charset=utf-8"), jsonObject.toString());

        RetrofitManager.getInstance().getApiService().couponTake(token, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<String> value) {
                        // A success response shows a confirmation toast; a failure response shows
                        // the server message, and network errors are silent.
                        if (value.isIsSuccess()) {
                            showToast("领取成功");
                        } else {
                            showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 双击退出
     * 检测按键  KEYCODE_BACK是 back键
     */
    private long currentBackTime = 0;
    /**
     * Window in milliseconds within which a second back press exits.
     */
    private final long waitTime = 2000;

    /**
     * Back handling: a press starts a 2000 ms window, and a second press inside it exits. For
     * example, presses at 10000 and 11500 exit because 1500 is at most 2000, while a second press
     * at 12500 only shows the hint again and restarts the window. Every other key, and back while
     * a forced update is pending, returns false without calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mustUpdate != 1) {

            long currentTime = System.currentTimeMillis();
            if (currentTime - currentBackTime <= waitTime) {
                moveTaskToBack(false);
                this.finish();
                // The exit path moves the task back, finishes, and only here delegates the event
                // to the superclass.
                return super.onKeyDown(keyCode, event);
            } else {
                this.showToast("再按一次退出应用");
                currentBackTime = currentTime;
            }
        }
        return false;
    }

    /**
     * A back press that takes the video player out of full-screen window mode is consumed there
     * and does not reach the normal back handling.
     */
    @Override
    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Only position 0 is handled; checking home fires the radio listener, which sets
     * tabSelectedNum and the pager. Other positions are ignored.
     */
    @Override
    public void onFragmentInteraction(int position) {
        if (position == 0) {
            radiogroup.check(R.id.rb_home);
        }
    }
}

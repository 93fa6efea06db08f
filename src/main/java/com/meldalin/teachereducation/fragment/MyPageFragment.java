/*
 * Runs the "my" profile page. When the page resumes, or when it is made visible through
 * setUserVisibleHint, the header is filled from a user-info request if logged in, or reset to
 * login prompts if not. A successful load also registers the user's code as the JPush alias for
 * this device. One click handler covers every entry row. Most rows open LoginActivity when logged
 * out and their own screen when logged in; settings and customer service open either way. Login
 * state is read fresh on each check from SPUtils.getNoToken.
 */
package com.meldalin.teachereducation.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.activity.DCBuyActivity;
import com.meldalin.teachereducation.activity.LoginActivity;
import com.meldalin.teachereducation.activity.SettingsActivity;
import com.meldalin.teachereducation.activity.UserAddressListActivity;
import com.meldalin.teachereducation.activity.UserClassActivity;
import com.meldalin.teachereducation.activity.UserClassCardActivity;
import com.meldalin.teachereducation.activity.UserCouponActivity;
import com.meldalin.teachereducation.activity.UserExamListActivity;
import com.meldalin.teachereducation.activity.UserInfoActivity;
import com.meldalin.teachereducation.activity.UserMsgActivity;
import com.meldalin.teachereducation.activity.UserOrderListActivity;
import com.meldalin.teachereducation.activity.UserSKillsClassActivity;
import com.meldalin.teachereducation.activity.UserServicesActivity;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.UserInfoBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的
 */
public class MyPageFragment extends BaseFragment {
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.iv_user_img)
    ImageView ivUserImg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_dc_num)
    TextView tvDCNum;
    @BindView(R.id.tv_user_update)
    TextView tvUserUpdate;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.ll_dc)
    LinearLayout llDC;
    @BindView(R.id.ll_settings)
    LinearLayout llSettings;
    @BindView(R.id.tv_user_remind)
    TextView tvUserRemind;
    @BindView(R.id.ll_skills)
    TextView llSkills;
    @BindView(R.id.ll_my_class)
    TextView llMyClass;
    @BindView(R.id.ll_my_card)
    TextView llMyCard;
    @BindView(R.id.ll_my_order)
    TextView llMyOrder;
    @BindView(R.id.ll_customer_service)
    LinearLayout llCustomerService;

    /**
     * Passed as the sequence argument of JPushInterface.setAlias each time the alias is set.
     */
    private final int ALIAS_SEQUENCE = 5890;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mypage;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        // Shows the default avatar until loadUserInfo replaces it with the user's image.
        ivUserImg.setImageResource(R.mipmap.icon_user_photo_def);

    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged in, the count reads "0个" right away and is overwritten once the user-info
        // response arrives.
        if (isLogin()) {
            loadUserInfo();
            tvDCNum.setText("0个");
            tvDCNum.setVisibility(View.VISIBLE);
        } else {
            // These null checks matter because this method also runs from setUserVisibleHint,
            // which can be called before the views are bound.
            if (ivUserImg != null)
                ivUserImg.setImageResource(R.mipmap.icon_user_photo_def);
            if (tvUserName != null)
                tvUserName.setText("点击登录");
            if (tvUserRemind != null)
                tvUserRemind.setText("点击登录，了解更多课程信息");
            if (tvDCNum != null)
                tvDCNum.setVisibility(View.INVISIBLE);
            if (tvUserUpdate != null)
                tvUserUpdate.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the header from the myUserInfo response. The request runs on the io scheduler and the
     * callbacks run on the main thread, so the view updates happen on the UI thread.
     */
    public void loadUserInfo() {
        String token = SPUtils.getToken(mActivity);
        RetrofitManager.getInstance().getApiService().myUserInfo(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<UserInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseBean<UserInfoBean> value) {
                        if (value.isIsSuccess()) {
                            UserInfoBean bean = value.getData();
                            if (bean != null) {

                                tvUserUpdate.setVisibility(View.VISIBLE);

                                String names;
                                // Falls back to the mobile number when the name is empty, so the
                                // name line always shows either the name or the number.
                                if (StringUtils.isNotEmpty(bean.name)) {
                                    names = bean.name;
                                } else {
                                    names = bean.mobile;
                                }
                                tvUserName.setText(names);
                                tvUserRemind.setText("这里可以加一句话来丰富内容～");

                                ViewUtils.setRoundHeader(mActivity, ivUserImg, bean.avatar);
                                // Example: dcAvail "12" shows "12个", while an empty or null
                                // dcAvail shows "0个".
                                tvDCNum.setText((StringUtils.isNotEmpty(bean.dcAvail) ? bean.dcAvail : "0") + "个");

                                // Each successful load sets the device's push alias to this user's
                                // userCode.
                                JPushInterface.setAlias(mActivity.getApplicationContext(), ALIAS_SEQUENCE, bean.userCode);

                            }
                        } else {
                            // An unsuccessful response leaves the header as it was and shows the
                            // server's message.
                            showToast(value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the count is hidden rather than left at the "0个"
                        // placeholder set in onResume.
                        if (tvDCNum != null)
                            tvDCNum.setVisibility(View.INVISIBLE);
                        showToast("加载失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }

    @OnClick({R.id.ll_msg, R.id.tv_user_update, R.id.ll_dc, R.id.ll_settings,
            R.id.tv_user_name, R.id.ll_skills, R.id.ll_my_order, R.id.ll_my_class, R.id.ll_my_card,
            R.id.ll_my_coupons, R.id.ll_my_address, R.id.ll_my_exam, R.id.ll_customer_service})
    public void onViewClicked(View view) {
        // Every login-gated case checks isLogin at tap time, so a user who logs in elsewhere gets
        // the real screen on the next tap with no reload needed.
        switch (view.getId()) {
            case R.id.ll_msg:
                if (!isLogin()) openActivity(LoginActivity.class);
                else openActivity(UserMsgActivity.class);
                break;
            case R.id.ll_dc:
                if (!isLogin()) openActivity(LoginActivity.class);
                else openActivity(DCBuyActivity.class);
                break;
            case R.id.ll_settings:
                openActivity(SettingsActivity.class);
                break;
            case R.id.ll_skills:
                if (!isLogin()) openActivity(LoginActivity.class);
                else openActivity(UserSKillsClassActivity.class);
                break;
            case R.id.tv_user_update:
                if (!isLogin()) openActivity(LoginActivity.class);
                else openActivity(UserInfoActivity.class);
                break;
            case R.id.ll_my_order:
                if (!isLogin()) openActivity(LoginActivity.class);
                else openActivity(UserOrderListActivity.class);
                break;
            case R.id.ll_my_class:
                if (!isLogin()) openActivity(LoginActivity.class);
                else openActivity(UserClassActivity.class);
                break;
            case R.id.ll_my_card:
                if (!isLogin()) openActivity(LoginActivity.class);
                else openActivity(UserClassCardActivity.class);
                break;
            case R.id.ll_my_coupons:
                if (!isLogin()) openActivity(LoginActivity.class);
                else openActivity(UserCouponActivity.class);
                break;
            case R.id.ll_my_address:
                if (!isLogin()) openActivity(LoginActivity.class);
                else openActivity(UserAddressListActivity.class);
                break;
            case R.id.ll_my_exam:
                if (!isLogin()) openActivity(LoginActivity.class);
                else openActivity(UserExamListActivity.class);
                break;
            case R.id.tv_user_name:
                // The name only acts as a login link: when logged in, tapping it does nothing.
                if (!isLogin()) openActivity(LoginActivity.class);
                break;
            // Customer service, like settings, opens without a login check.
            case R.id.ll_customer_service:
                openActivity(UserServicesActivity.class);
                break;
            default:
                break;
        }
    }

    private boolean isLogin() {
        return StringUtils.isNotEmpty(SPUtils.getNoToken(mActivity));
    }


    @Override
    protected View injectTarget() {
        return layout;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Calls onResume by hand when the page becomes visible to the user, so the header is
        // refreshed on each switch to this page as well as on real lifecycle resumes.
        super.setUserVisibleHint(isVisibleToUser);
        try {
            if (getUserVisibleHint()) {
                onResume();
            }
        } catch (Exception e) {
            // An exception from that call is printed and not rethrown, so a failure here cannot
            // crash the visibility change.
            e.printStackTrace();
        }
    }
}

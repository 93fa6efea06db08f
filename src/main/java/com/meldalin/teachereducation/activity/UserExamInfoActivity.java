/*
 * Loads the details of one exam, chosen by the "id" extra, and shows its time, address, login
 * data, score, and the user's masked phone and ID card numbers. loadData fills the views from
 * ExamDetailBean and keeps the raw and masked forms of the phone and card number in fields.
 * onViewClicked later reads those fields to switch each value between its two forms, and reads the
 * kept bean to copy or open the exam address. Both show flags are reset on every load, so each
 * value starts masked.
 */
package com.meldalin.teachereducation.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.ExamDetailBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserExamInfoActivity extends BaseActivity {
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_exam_time)
    TextView tvExamTime;
    @BindView(R.id.tv_exam_url)
    TextView tvExamUrl;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.tv_idcard)
    TextView tvIdCard;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_user_exam_pas)
    TextView tvExamPas;
    @BindView(R.id.tv_user_exam_code)
    TextView tvExamCode;
    @BindView(R.id.iv_show_idcard)
    ImageView ivShowIdCard;
    @BindView(R.id.iv_show_phone)
    ImageView ivShowPhone;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;

    @BindView(R.id.ll_exam)
    LinearLayout llExam;
    @BindView(R.id.tv_exam_num)
    TextView tvExamNum;
    @BindView(R.id.tv_exam_type)
    TextView tvExamType;
    @BindView(R.id.tv_exam_mins)
    TextView tvExamMins;

    /**
     * Last loaded detail; it stays null until a load returns data, and the address clicks check
     * for that.
     */
    private ExamDetailBean examDetailBean;
    /**
     * phone and idcard hold the raw values, phonePas and idcardPas the masked ones built in
     * loadData; id is the exam id read from the intent.
     */
    private String phone, phonePas, idcard, idcardPas, id;
    /**
     * True while the matching field shows its raw value; each tap on the eye icon flips it.
     */
    private boolean isCanPhone = false, isCanIdCard = false;
    private String examStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_exam_info;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected void initView() {
        ScreenUtils.setStatusBarTransparent(this);
        // Passed to examDetail in loadData.
        id = getStringExtra("id");
    }

    @Override
    protected void loadData() {
        // The loading view stays up until onNext or onError switches back to the content.
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().examDetail(token, id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<ExamDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<ExamDetailBean> examDetailBeanBaseBean) {
                        // Content is shown before the null checks, so a reply with no data leaves
                        // the views' earlier text in place.
                        mStateView.showContent();

                        if (examDetailBeanBaseBean != null) {
                            examDetailBean = examDetailBeanBaseBean.getData();
                            if (examDetailBean != null) {
                                tvExamTime.setText(examDetailBean.delayStartTime);
                                tvExamMins.setText(examDetailBean.examDuration + "分钟");
                                tvExamUrl.setText(examDetailBean.address);
                                tvLoginType.setText(examDetailBean.loginType);
                                tvExamCode.setText(examDetailBean.examNo);
                                tvExamPas.setText(examDetailBean.examPwd);
                                phone = examDetailBean.phone;
                                idcard = examDetailBean.cardNo;
                                examStatus = examDetailBean.examStatus;
                                if (StringUtils.isNotEmpty(examDetailBean.className)) {
                                    tvClassName.setText(examDetailBean.className);
                                } else {
                                    tvClassName.setText("");
                                }
                                // Hidden first so that a status other than "2" or "3" shows no
                                // score row, even if a previous load had shown one.
                                llExam.setVisibility(View.GONE);
                                // A status matching "2" shows the score with a green pass label;
                                // "3" shows the same score with a red fail label. The score is
                                // followed by 分.
                                if (StringUtils.checkValSames("2", examStatus)) {
                                    llExam.setVisibility(View.VISIBLE);
                                    tvExamNum.setText(examDetailBean.examScore + "分");
                                    tvExamType.setText("丨通过");
                                    tvExamType.setTextColor(getResources().getColor(R.color.color_00C454));
                                }else if (StringUtils.checkValSames("3", examStatus)) {
                                    llExam.setVisibility(View.VISIBLE);
                                    tvExamNum.setText(examDetailBean.examScore + "分");
                                    tvExamType.setText("丨未通过");
                                    tvExamType.setTextColor(getResources().getColor(R.color.color_F2374C));
                                }

                                if (StringUtils.isNotEmpty(examDetailBean.userName)) {
                                    tvUserName.setText(examDetailBean.userName);
                                } else {
                                    tvUserName.setText("");
                                }

                                // Reset so that the eye icons, set just below to the visible icon,
                                // agree with the masked text.
                                isCanPhone = false;
                                isCanIdCard = false;
                                if (StringUtils.isNotEmpty(phone)) {
                                    // replace swaps indexes 3 to 6 for four stars, so 12345678901
                                    // becomes 123****8901. StringBuilder clamps the end to the
                                    // length, so 12345 becomes 123****.
                                    StringBuilder stringBuilder = new StringBuilder(phone);
                                    stringBuilder.replace(3, 7, "****");
                                    phonePas = stringBuilder.toString();
                                    tvPhone.setText(phonePas);
                                    ivShowPhone.setVisibility(View.VISIBLE);
                                    ivShowPhone.setBackgroundResource(R.mipmap.icon_right_visible);
                                } else {
                                    // With no phone the icon is hidden, so its toggle cannot be
                                    // reached and the placeholder stays.
                                    tvPhone.setText("待完善");
                                    ivShowPhone.setVisibility(View.GONE);
                                }

                                if (StringUtils.isNotEmpty(idcard)) {
                                    // Indexes 4 to 14 become eleven stars, so an 18-character
                                    // value keeps its first four and last three characters:
                                    // 1234567890ABCDEFGH becomes 1234***********FGH.
                                    StringBuilder stringBuilder = new StringBuilder(idcard);
                                    stringBuilder.replace(4, 15, "***********");
                                    idcardPas = stringBuilder.toString();
                                    tvIdCard.setText(idcardPas);
                                    ivShowIdCard.setVisibility(View.VISIBLE);
                                    ivShowIdCard.setBackgroundResource(R.mipmap.icon_right_visible);
                                } else {
                                    tvIdCard.setText("待完善");
                                    ivShowIdCard.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the earlier text stays and only a toast tells the user.
                        mStateView.showContent();
                        showToast("加载失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.iv_title_left, R.id.iv_show_phone, R.id.iv_show_idcard,R.id.tv_exam_url,R.id.tv_copy_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                // RESULT_OK is set on every exit through the back arrow, whatever happened on this
                // screen.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.iv_show_phone:
                // Flips between the raw number and the masked one and swaps the icon to match;
                // both strings come from the last load that had data.
                isCanPhone = !isCanPhone;
                if (isCanPhone) {
                    tvPhone.setText(phone);
                    ivShowPhone.setBackgroundResource(R.mipmap.icon_right_gone);
                } else {
                    tvPhone.setText(phonePas);
                    ivShowPhone.setBackgroundResource(R.mipmap.icon_right_visible);
                }
                break;
            case R.id.iv_show_idcard:
                isCanIdCard = !isCanIdCard;
                if (isCanIdCard) {
                    tvIdCard.setText(idcard);
                    ivShowIdCard.setBackgroundResource(R.mipmap.icon_right_gone);
                } else {
                    tvIdCard.setText(idcardPas);
                    ivShowIdCard.setBackgroundResource(R.mipmap.icon_right_visible);
                }
                break;
            // The copy button and the address text share one check: nothing happens until a detail
            // with a non-empty address is loaded. After that, the copy button copies the address,
            // and a tap on the address opens it in WebCustomActivity with a fixed title.
            case R.id.tv_copy_url:
            case R.id.tv_exam_url:
                if(examDetailBean!=null){
                    String address = examDetailBean.address;
                    if(StringUtils.isNotEmpty(address)){
                        if (view.getId()==R.id.tv_copy_url){
                            copyContentToClipboard(address,this);
                        }else{
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "考试网址");
                            bundle.putString("url",address );
                            openActivity(WebCustomActivity.class, bundle, false);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip with a fixed label, replacing the
     * clipboard's earlier content, then confirms with a toast.
     */
    public void copyContentToClipboard(String content, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clipData);
        showToast("已复制");
    }
}

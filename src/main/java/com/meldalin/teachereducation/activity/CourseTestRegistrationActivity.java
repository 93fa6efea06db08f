/*
 * Collects a learner's exam registration details for one class and submits them to the server.
 * loadData fetches saved profile values and fills the form, and the text watchers and pickers copy
 * each edit into the matching String field. updateBottomBUtton recomputes canExam from those
 * fields after every change. The next button submits directly through loadExam or first shows a
 * confirmation dialog, and a successful submission opens the exam info screen. When the user
 * returns from that screen, this screen closes with RESULT_OK.
 */
package com.meldalin.teachereducation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.SexPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser;
import com.google.gson.JsonObject;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.library.widget.CustomDialog;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.ExamApplyExamBean;
import com.meldalin.teachereducation.bean.ExamApplyInfoBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CourseTestRegistrationActivity extends BaseActivity {
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_test_info)
    TextView tvTestInfo;
    @BindView(R.id.iv_user_img)
    ImageView ivUserImg;
    @BindView(R.id.tv_user_address)
    TextView tvAddress;
    @BindView(R.id.tv_user_sex)
    TextView tvSex;
    @BindView(R.id.et_user_idcard)
    EditText etIdCard;
    @BindView(R.id.et_user_email)
    EditText etUserEmail;
    @BindView(R.id.et_user_address)
    EditText etAddress;
    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.et_user_name)
    EditText etUserName;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Class identifier read from the launching intent; it is passed as a query argument to
     * examApplyInfo and as the "userClassCode" property of the submitted JSON.
     */
    private String userClassCode;

    /**
     * Mirror of the form contents. The text watchers keep name, email, idcard and detailedAddress
     * in sync with their inputs, the address picker sets address, and the sex picker stores sex as
     * the code "1" or "0" rather than the label. phone is only filled from loaded data and is not
     * sent by loadExam.
     */
    private String name;
    private String phone;
    private String idcard;
    private String address;
    private String detailedAddress;
    private String email;
    private String sex;

    /**
     * Snapshots of the values as loaded, kept next to the live fields. The next-button check
     * compares the live values against these counterpart fields to decide whether the confirmation
     * dialog is needed.
     */
    private String addressDef;
    private String detailedAddressDef;
    private String phonePas;
    private String idcardPas;
    /**
     * True only when all six required fields are non-empty; it gates submission and picks the next
     * button's background.
     */
    private boolean canExam = false;

    /**
     * Request codes for onActivityResult: a return on codeInfoResult closes this screen, and a
     * return on codeResult reloads the form.
     */
    private final int codeResult = 230;
    private final int codeInfoResult = 231;

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_test_registration;
    }

    @Override
    protected void initView() {
        // Read here because both the info request and the submit request need it.
        userClassCode = getStringExtra("userClassCode");
        ScreenUtils.setStatusBarTransparent(CourseTestRegistrationActivity.this);
        // canExam is still false at this point, so the button starts with the inactive background.
        tvNext.setBackgroundResource(canExam ? R.mipmap.icon_button_right_bg_click : R.mipmap.icon_button_right_bg_little);
        // Each watcher stores the new text and recomputes the button state. The watchers also fire
        // when loadData calls setText, so the fields and the button stay consistent after the
        // server values are filled in.
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                name = s.toString();
                updateBottomBUtton();
            }
        });

        etUserEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                email = s.toString();
                updateBottomBUtton();
            }
        });

        etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                idcard = s.toString();
                updateBottomBUtton();
            }
        });

        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                detailedAddress = s.toString();
                updateBottomBUtton();
            }
        });
    }

    /** 加载数据集合*/
    @Override
    protected void loadData() {
        // Shows the loading state until the profile response arrives; both onNext and onError
        // switch back to content.
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance()
                .getApiService()
                .examApplyInfo(token,userClassCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<ExamApplyInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<ExamApplyInfoBean> bean) {
                        mStateView.showContent();
                        // If the call fails or returns no data, the form is left as it is and no
                        // message is shown.
                        if (bean.isIsSuccess()){
                            infoBean = bean.getData();
                            if (infoBean != null){
                                name = infoBean.userName;
                                phone = infoBean.phone;
                                idcard = infoBean.cardNo;
                                detailedAddress = infoBean.address;
                                // The address values are stored twice: the live copy changes with
                                // edits, and the Def copy keeps the loaded value for the
                                // next-button comparison.
                                detailedAddressDef = infoBean.address;
                                address = infoBean.location;
                                addressDef = infoBean.location;
                                sex = infoBean.sex;
                                email = infoBean.email;
                                ViewUtils.setImageRoundUrl(CourseTestRegistrationActivity.this,ivUserImg,infoBean.classFaceThumbnail);
                                if (StringUtils.isNotEmpty(infoBean.className)){
                                    // Shows "Completed study of the course 《className》.", or the
                                    // same text without the course name when className is empty.
                                    tvTestInfo.setText("已完成《"+infoBean.className+"》课程的学习。");
                                }else {
                                    tvTestInfo.setText("已完成课程的学习。");
                                }
                                // Setting the text fires the name watcher, which writes the same
                                // value back into name. When the value is empty, name becomes ""
                                // rather than staying null.
                                if (StringUtils.isNotEmpty(name)){
                                    etUserName.setText(name);
                                }else {
                                    etUserName.setText("");
                                }
                                if (StringUtils.isNotEmpty(email)){
                                    etUserEmail.setText(email);
                                }else {
                                    etUserEmail.setText("");
                                }
                                // Maps "1" to the male label and "0" to the female label and shows
                                // nothing for any other value. The raw code stays in sex, so any
                                // non-empty value still counts toward canExam.
                                tvSex.setText((StringUtils.checkValSames("1",sex) ? "男":(StringUtils.checkValSames("0",sex) ? "女" : "")));
                                if (StringUtils.isNotEmpty(address)){
                                    tvAddress.setText(address);
                                }else {
                                    tvAddress.setText("");
                                }
                                if (StringUtils.isNotEmpty(detailedAddress)){
                                    etAddress.setText(detailedAddress);
                                }else {
                                    etAddress.setText("");
                                }
                                // When a card number is already on file, the field is filled and
                                // then made read-only by removing focus and the key listener. An
                                // empty card number leaves the field editable.
                                if (StringUtils.isNotEmpty(idcard)){
                                    etIdCard.setText(idcard);
                                    etIdCard.setFocusableInTouchMode(false);
                                    etIdCard.setKeyListener(null);
                                    etIdCard.setClickable(false);
                                    etIdCard.setFocusable(false);
                                }else {
                                    etIdCard.setText("");
                                }
                                // Shows the reminder strip and recomputes the button, because the
                                // loaded values alone may already fill every required field.
                                llRemind.setVisibility(View.VISIBLE);
                                updateBottomBUtton();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures restore the content view and show a "network
                        // error, please try again later" toast.
                        mStateView.showContent();
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void updateBottomBUtton(){
        // All six values must be non-empty; phone is not required. For example, a loaded profile
        // with everything but email gives false, and typing any email then flips it to true
        // through the email watcher.
        canExam = (StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(address) && StringUtils.isNotEmpty(idcard)
                && StringUtils.isNotEmpty(email) && StringUtils.isNotEmpty(sex) && StringUtils.isNotEmpty(detailedAddress));
        tvNext.setBackgroundResource(canExam ? R.mipmap.icon_button_right_bg_click : R.mipmap.icon_button_right_bg_little);
    }

    private ExamApplyInfoBean infoBean;
    /**
     * Sends whatever is currently in the fields. The keys pair address with the detailed street
     * text and location with the picker's region text, the same pairing loadData reads back.
     */
    private void loadExam(){
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        JsonObject object = new JsonObject();
        object.addProperty("userClassCode", userClassCode);
        object.addProperty("address", detailedAddress);
        object.addProperty("cardNo", idcard);
        object.addProperty("email", email);
        object.addProperty("location", address);
        object.addProperty("sex", sex);
        object.addProperty("userName", name);
        // The Gson object is serialized as a UTF-8 JSON request body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        RetrofitManager.getInstance()
                .getApiService()
                .examApplyExam(token,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<ExamApplyExamBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<ExamApplyExamBean> bean) {
                        mStateView.showContent();
                        // On success with data, a toast is shown and UserExamInfoActivity opens
                        // with the returned id under codeInfoResult. On success with null data
                        // nothing happens, and on failure the server's message is shown.
                        if (bean.isIsSuccess()){
                            if (bean.getData() != null){
                                showToast("报名成功");
                                Bundle bundle = new Bundle();
                                bundle.putString("id",bean.getData().id);
                                openActivity(UserExamInfoActivity.class, bundle,codeInfoResult);
                            }
                        }else {
                            showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mStateView.showContent();
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * A single handler dispatches on the clicked view's id for the back arrow, both bottom buttons
     * and the two picker rows.
     */
    @OnClick({R.id.iv_title_left,R.id.tv_last,R.id.tv_next, R.id.tv_user_sex, R.id.tv_user_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_last:
                openActivity(UserServicesActivity.class,false);
                break;
            case R.id.tv_next:
                // A complete form is submitted directly only when the card number, region and
                // detailed address all equal their counterpart fields; any difference routes
                // through the confirmation dialog first. An incomplete form only shows a "please
                // complete the form before registering" toast.
                if (canExam) {
                    if (StringUtils.checkValSames(idcard,idcardPas) && StringUtils.checkValSames(address,addressDef) && StringUtils.checkValSames(detailedAddress,detailedAddressDef)){
                        loadExam();
                    }else {
                        showCardRemindDialog();
                    }
                }else {
                    showToast("请完善后再来报名");
                }
                break;
            case R.id.tv_user_sex:
                onSex();
                break;
            case R.id.tv_user_address:
                onCustomDataByJson();
                break;
            default:
                break;
        }
    }

    public void onSex() {
        SexPicker picker = new SexPicker(this);
        // The picker opens on its first option each time, regardless of the current value of sex.
        picker.setBodyWidth(140);
        picker.setDefaultPosition(0);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                String val = item.toString();
                tvSex.setText(val);
                // Converts the chosen label back to the same code that loadData reads. A label
                // that matches neither option updates the text view but leaves sex unchanged.
                if (StringUtils.checkValSames("男",val)){
                    sex = "1";
                }else if (StringUtils.checkValSames("女",val)){
                    sex = "0";
                }
                updateBottomBUtton();
            }
        });
        picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {
            }
        });
        picker.show();
    }

    public void onCustomDataByJson() {
        AddressPicker picker = new AddressPicker(this);
        // Loads regions from the city.json asset. The nesting is read as province to "city"
        // children to "area" children, each with "code" and "name" fields.
        picker.setAddressMode("city.json", 0, new AddressJsonParser.Builder()
                .provinceCodeField("code")
                .provinceNameField("name")
                .provinceChildField("city")
                .cityCodeField("code")
                .cityNameField("name")
                .cityChildField("area")
                .countyCodeField("code")
                .countyNameField("name")
                .build());
        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                // Joins the three level names with single spaces; for example, picking entries
                // whose texts are A, B and C stores "A B C" in both the view and address.
                String ret = String.format("%s %s %s",
                        province.provideText(),
                        city.provideText(),
                        county.provideText());
                tvAddress.setText(ret);
                address = ret;
                updateBottomBUtton();
            }
        });
        picker.getWheelLayout().setOnLinkageSelectedListener(new OnLinkageSelectedListener() {
            @Override
            public void onLinkageSelected(Object first, Object second, Object third) {
            }
        });
        picker.show();
    }

    private CustomDialog dialog;
    /**
     * Builds the confirmation dialog from a custom layout each time it is needed; the dialog field
     * lets the button listeners dismiss it.
     */
    private void showCardRemindDialog() {
        //获取LayoutInflater实例
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        //调用inflate方法加载布局
        View v = layoutInflater.inflate(R.layout.dialog_commit_view, null);
        TextView tvDialogTitle = v.findViewById(R.id.tv_dialog_title);
        TextView tvMsg = v.findViewById(R.id.tv_msg);
        TextView tvRemark = v.findViewById(R.id.tv_remark);
        TextView btOk = v.findViewById(R.id.bt_ok);
        tvDialogTitle.setText("提示");
        // The message starts with the entered card number and warns that it cannot be changed once
        // saved. It also says that the address is used to mail the certificate and that earlier
        // addresses are not kept.
        tvMsg.setText("以下信息请您注意：\n1. "+idcard+"您的身份证信息保存后将不能修改。\n2. 您的地址用于后期证书的邮寄，请您认真填写。保存后历史地址不会保留。");
        tvRemark.setText("  ");
        btOk.setText("保存");

        // Tapping outside does not close the dialog, so the user must choose back or save.
        dialog = new CustomDialog.Builder(context).cancelTouchout(false).view(v)
                .widthpx(-1).heightpx(-2).style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.bt_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back only dismisses the dialog and keeps the edited values on screen.
                        dialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.bt_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Saving dismisses the dialog first and then submits the current fields
                        // the same way as a direct submit.
                        loadExam();
                    }
                }).build();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch depends only on requestCode; resultCode is not checked, so any return from
        // these requests triggers the action.
        if (requestCode == codeResult){
            loadData();
        }else if (requestCode == codeInfoResult){
            setResult(RESULT_OK);
            finish();
        }
    }
}

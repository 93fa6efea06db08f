/*
 * Shows the graded answers of a finished theory test and lets the user start another attempt.
 * initView reads the test code from the intent and binds subjectList to the result adapter, then
 * loadData fetches the result, fills that list and keeps taskCode, serialStr and approvalFreeNum
 * for the next attempt. Starting again goes through a confirm dialog: with free attempts left the
 * test is requested at zero DC cost, otherwise the cost and balance are fetched and a pay dialog
 * lets the user spend DC, buy a DC combo, or be told the balance is short. A successful test
 * request stores the test in TheoryOptionManager and opens the screen matching the first
 * question's type, while all dialogs share the single dialog field.
 */
package com.meldalin.teachereducation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.widget.CustomDialog;
import com.meldalin.library.widget.TheoryOptionManager;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.CourseTestResultAdapter;
import com.meldalin.teachereducation.adapter.UserDCQueryAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.StudyPayDcInfoBean;
import com.meldalin.teachereducation.bean.StudyTheoryTestBean;
import com.meldalin.teachereducation.bean.TheoryTestResultBean;
import com.meldalin.teachereducation.bean.UserDCQueryBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CourseTestResultActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.rv_optins)
    RecyclerView recyclerOption;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;


    /**
     * Read from the launching intent in initView and passed unchanged to the theoryTestResult
     * request.
     */
    private String userTaskTestCode;
    /**
     * Stays null until a successful result with data arrives; loadPayDcInfo refuses to run while
     * it is null because it needs its userTaskCode.
     */
    private TheoryTestResultBean testResultBean;
    /**
     * The same list instance is handed to resultAdapter, so it is refilled in place with clear and
     * addAll and then notified, never replaced.
     */
    private final List<TheoryTestResultBean.SubjectListDTO> subjectList = new ArrayList<>();
    private CourseTestResultAdapter resultAdapter;


    /**
     * taskCode and serialStr are copied from the test result and sent back with studyTheoryTest
     * when a new attempt starts.
     */
    private String taskCode;
    private String serialStr;

    /**
     * Free attempts left, parsed from the result; above zero, the confirm dialog skips the whole
     * DC payment path.
     */
    private int approvalFreeNum;
    /**
     * DC cost sent with studyTheoryTest: forced to 0 for a free attempt and overwritten with the
     * server value by loadPayDcInfo, so its value depends on which path ran last.
     */
    private int payDcNum = 0;
    /**
     * DC balance last fetched by loadPayDcInfo, shown in the pay and purchase dialogs; stays 0
     * until that request succeeds.
     */
    private int userDcNum = 0;
    /**
     * Request code given to openActivity for the single-choice and fill-in test screens.
     */
    private final int testRequestCode = 150;

    /**
     * Holds whichever dialog was built last; every show method overwrites it and every click
     * handler dismisses through it, so a handler must dismiss before it opens the next dialog.
     */
    private CustomDialog dialog;
    private UserDCQueryAdapter dCAdapter;
    /**
     * Backs dCAdapter and is replaced in place by loadDCQuery, so taps can index it by adapter
     * position.
     */
    private final List<UserDCQueryBean.CombosDTO> listDCQuery = new LinkedList<>();


    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_test_result;
    }

    @Override
    protected void initView() {
        userTaskTestCode = getStringExtra("userTaskTestCode");
        tvTitle.setText("查看结果");
        resultAdapter = new CourseTestResultAdapter(subjectList);
        recyclerOption.setLayoutManager(new LinearLayoutManager(this));
        recyclerOption.setAdapter(resultAdapter);

    }

    @Override
    protected void loadData() {
        // Cleared before the request so a reload never appends to old questions; onNext and
        // onError both notify the adapter afterwards, so a failed request leaves an empty list on
        // screen.
        subjectList.clear();
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().theoryTestResult(token,userTaskTestCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<TheoryTestResultBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<TheoryTestResultBean> value) {
                        // Content is shown before the success check so the loading state ends on a
                        // server-side failure too.
                        mStateView.showContent();
                        if(value.isIsSuccess()){
                            testResultBean = value.getData();
                            if(testResultBean != null){
                                taskCode = testResultBean.taskCode;
                                serialStr  = testResultBean.serialStr;
                                approvalFreeNum = StringUtils.string2Int(testResultBean.approvalFreeNum);
                                int testCouponNum = StringUtils.string2Int(testResultBean.testCouponNum);
                                // Example: testCouponNum "2" shows the label with 2 free coupons;
                                // 0 or a negative value hides it.
                                if(testCouponNum > 0){
                                    tvCouponNum.setVisibility(View.VISIBLE);
                                    tvCouponNum.setText("您还有"+StringUtils.string2Int(testResultBean.testCouponNum)+"张免费测验券");
                                }else{
                                    tvCouponNum.setVisibility(View.GONE);
                                    tvCouponNum.setText("您还有0张免费测验券");
                                }
                                // A null or empty subject list from the server leaves the
                                // just-cleared list empty.
                                if(testResultBean.subjectList != null && testResultBean.subjectList.size()>0){
                                    subjectList.addAll(testResultBean.subjectList);
                                }

                            }
                        }else{
                            showToast(value.getMsg());
                        }
                        // Runs for both success and failure responses, so the adapter always
                        // reflects the cleared or refilled list.
                        resultAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable e) {
                        mStateView.showContent();
                        resultAdapter.notifyDataSetChanged();
                        showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @OnClick({R.id.iv_title_left, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                // The back icon reopens the learning info screen with the class and task codes
                // held by the shared TheoryOptionManager, passing FLAG_ACTIVITY_CLEAR_TOP.
                Bundle bundle = new Bundle();
                bundle.putString("classCode", TheoryOptionManager.getInstance().getClassCode());
                bundle.putString("taskCode", TheoryOptionManager.getInstance().getTaskCode());
                openActivity(CourseLearnsInfoActivity.class,bundle,Intent.FLAG_ACTIVITY_CLEAR_TOP,true);
                break;
            case R.id.tv_next:
                showTestRemindDialog();
                break;
        }
    }

    /**
     * Requests a new attempt using the current payDcNum, serialStr and taskCode, and on success
     * opens the first question; reached from the confirm dialog for a free attempt or from the pay
     * dialog when the balance covers the cost.
     */
    public void loadTheoryTest() {
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        // payDcNum is sent as text by concatenation, e.g. a free attempt sends "0".
        RetrofitManager.getInstance().getApiService().studyTheoryTest(token, "" + payDcNum, serialStr, taskCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<StudyTheoryTestBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<StudyTheoryTestBean> bean) {
                        mStateView.showContent();
                        if (bean.isIsSuccess()) {
                            StudyTheoryTestBean theoryTestBean = bean.getData();
                            if(theoryTestBean != null){
                                List<StudyTheoryTestBean.SubjectListDTO>  subjectList = theoryTestBean.subjectList;
                                // The test is stored in TheoryOptionManager before any screen
                                // opens, even when its subject list is empty.
                                TheoryOptionManager.getInstance().setTheoryTestBean(theoryTestBean);
                                if(subjectList != null && subjectList.size()>0){
                                    // Only the first question's type decides the screen: "1"
                                    // single choice, "2" multi-select, "3" fill-in, each starting
                                    // at position 0; any other type or an empty list opens nothing
                                    // and the user stays here.
                                    String subjectType = subjectList.get(0).subjectType;
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("position",0);
                                    if(StringUtils.checkValSames("1",subjectType)){
                                        openActivity(CourseSingleTestActivity.class,bundle,testRequestCode);

                                    }else if(StringUtils.checkValSames("2",subjectType)){
                                        openActivity(CourseMultiSelectTestActivity.class,bundle,false);
                                    }else if(StringUtils.checkValSames("3",subjectType)){
                                        openActivity(CourseEditTestActivity.class,bundle,testRequestCode);
                                    }
                                }
                            }

                        } else {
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

    public void loadPayDcInfo(){
        // userTaskCode comes from the loaded result, so without a result the request cannot be
        // built and only a toast is shown.
        if (testResultBean == null) {
            showToast("数据加载失败，请稍后重试");
            return;
        }
        mStateView.showLoading();
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().studyPayDcInfo(token, testResultBean.userTaskCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<StudyPayDcInfoBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<StudyPayDcInfoBean> bean) {
                        mStateView.showContent();
                        if (bean.isIsSuccess()) {
                            if(bean.getData() != null){
                                // Stored in the fields so a later loadTheoryTest sends the fetched
                                // cost, and also passed to the pay dialog for display.
                                payDcNum = StringUtils.string2Int(bean.getData().payDcNum);
                                userDcNum = StringUtils.string2Int(bean.getData().userDcNum);
                                showPayDialog(payDcNum,userDcNum);
                            }

                        } else {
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
     * Fetches the DC combos for sale and, on success with at least one combo, replaces listDCQuery
     * and preselects the first combo; errors are ignored silently and no loading state is shown.
     */
    private void loadDCQuery() {
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().myDCQuery(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<UserDCQueryBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<UserDCQueryBean> bean) {
                        if (bean.isIsSuccess()) {
                            UserDCQueryBean queryBean = bean.getData();
                            // With no data, the earlier list and selection are kept.
                            if (queryBean == null) {
                                return;
                            }
                            List<UserDCQueryBean.CombosDTO> combos = queryBean.combos;
                            if (combos != null && combos.size() > 0) {
                                listDCQuery.clear();
                                listDCQuery.addAll(combos);
                                UserDCQueryBean.CombosDTO combosDTO = listDCQuery.get(0);
                                // dCAdapter is assigned in showPayDCDialog after this request
                                // starts; the result is delivered through the main thread
                                // scheduler after that method returns, so the adapter already
                                // exists here.
                                dCAdapter.setDcComboCode(combosDTO.dcComboCode);
                                dCAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(bean.getMsg());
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
     * Builds a full-screen dialog aligned to the bottom that shows the balance and the cost as a
     * negative number, with actions to close, to buy DC, or to pay and start the test.
     */
    private void showPayDialog(int payDcNum,int userDcNum) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_test_dc, null);
        TextView tvDcNum = view.findViewById(R.id.tv_dc_num);
        TextView tvDcPayNum = view.findViewById(R.id.tv_dc_pay_num);
        tvDcNum.setText("" + userDcNum);
        tvDcPayNum.setText("-" + payDcNum);
        dialog = new CustomDialog.Builder(context)
                .cancelTouchout(false)
                .view(view)
                .widthpx(ViewGroup.LayoutParams.MATCH_PARENT)
                .heightpx(ViewGroup.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.BOTTOM)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.iv_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.tv_go_buydc, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed through the field before showPayDCDialog reassigns it;
                        // afterwards the field would point at the new dialog instead.
                        dialog.dismiss();
                        showPayDCDialog();
                    }
                })
                .addViewOnclick(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The parameters shadow the fields, so the check uses the values passed
                        // in. Example: balance 3, cost 5 shows the shortage dialog; balance 5,
                        // cost 5 starts the test, since only a strictly smaller balance blocks it.
                        if (userDcNum < payDcNum) {
                            showPayRemindDialog();
                        } else {
                            loadTheoryTest();
                        }

                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Shows the DC combo picker: the combo request starts first, then the grid and dialog are
     * built so the result fills the list once it arrives.
     */
    private void showPayDCDialog() {
        loadDCQuery();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_dc_selecte, null);
        TextView tvDcNum = view.findViewById(R.id.tv_dc_num);
        RecyclerView rvList = view.findViewById(R.id.rv_list);

        // A fresh adapter is created on every call over the shared list; loadDCQuery writes its
        // selection into whichever adapter is current.
        dCAdapter = new UserDCQueryAdapter(listDCQuery);
        // Three combos per row.
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.setAdapter(dCAdapter);
        rvList.setFocusableInTouchMode(false);
        rvList.requestFocus();
        dCAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes listDCQuery directly, which matches the adapter
                // because both use the same list.
                UserDCQueryBean.CombosDTO combosDTO = listDCQuery.get(position);
                dCAdapter.setDcComboCode(combosDTO.dcComboCode);
                dCAdapter.notifyDataSetChanged();
            }
        });

        // Shows the balance from the last loadPayDcInfo, or 0 if it never succeeded.
        tvDcNum.setText("" + userDcNum);

        dialog = new CustomDialog.Builder(context)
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
                .addViewOnclick(R.id.tv_pay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Without a selected combo code the dialog just closes; with one, the
                        // order screen opens with that code and order type "2".
                        if (StringUtils.isNotEmpty(dCAdapter.getDcComboCode())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("code",dCAdapter.getDcComboCode());
                            bundle.putString("type", "2");
                            openActivity(OrdersPayActivity.class,bundle,false);
                        }

                    }
                })
                .build();
        dialog.show();

    }

    /**
     * Shown when the balance is below the cost; confirming leads straight to the combo purchase
     * dialog.
     */
    private void showPayRemindDialog(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_commit_view, null);
        TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        TextView tvRemark = view.findViewById(R.id.tv_remark);

        tvDialogTitle.setText("提示");
        tvMsg.setText("您的DC能量不足，请充值。");
        tvRemark.setText("  ");
        dialog = new CustomDialog.Builder(context)
                .cancelTouchout(false)
                .view(view)
                .widthpx(ViewGroup.LayoutParams.MATCH_PARENT)
                .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.bt_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.bt_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showPayDCDialog();

                    }
                })
                .build();
        dialog.show();
    }

    /**
     * Confirmation shown before a new attempt, since starting it uses up one answering chance.
     */
    private void showTestRemindDialog(){
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_commit_view, null);
        TextView tvDialogTitle = view.findViewById(R.id.tv_dialog_title);
        TextView tvMsg = view.findViewById(R.id.tv_msg);
        TextView tvRemark = view.findViewById(R.id.tv_remark);
        TextView btOk = view.findViewById(R.id.bt_ok);
        tvDialogTitle.setText("提示");
        tvMsg.setText("开始测验后，会消耗您一次答题机\n会，请您认真作答。");
        tvRemark.setText("  ");
        btOk.setText("开始作答");
        dialog = new CustomDialog.Builder(context)
                .cancelTouchout(false)
                .view(view)
                .widthpx(ViewGroup.LayoutParams.MATCH_PARENT)
                .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .style(R.style.AlertDialogStyle)
                .addViewOnclick(R.id.bt_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .addViewOnclick(R.id.bt_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Example: approvalFreeNum 1 resets payDcNum to 0 and requests the test at
                        // once; 0 first fetches the DC cost and balance and shows the pay dialog.
                        if(approvalFreeNum > 0){
                            payDcNum = 0;
                            loadTheoryTest();
                        }else{
                            loadPayDcInfo();
                        }

                    }
                })
                .build();
        dialog.show();
    }


    // Key presses, including back, are not handled on this screen.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}

/*
 * Edits two fields of a user-info form hosted by UserInfoActivity: a qualification chosen from a
 * wheel picker and a school name typed into a text box. Each change is pushed straight into the
 * activity through setQualificationBean and setEducation, and the activity also supplies the
 * picker's options, so the fragment keeps no state of its own beyond its views. The activity can
 * fill the views through setQualification and setEducation once they are bound.
 */
package com.meldalin.teachereducation.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.activity.UserInfoActivity;
import com.meldalin.teachereducation.bean.QualificationBean;

public class UserEducationFragment extends BaseFragment {
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_user_education)
    TextView tvUserEducation;
    @BindView(R.id.et_user_school)
    EditText etUserSchool;

    /**
     * Set by the one-argument constructor or, when Android re-creates the fragment through the
     * no-argument constructor, by onAttach; every listener here dereferences it.
     */
    private UserInfoActivity activity;

    public UserEducationFragment() {
    }

    public UserEducationFragment(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UserInfoActivity) {
            activity = (UserInfoActivity) context;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_education;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected void initView() {
        etUserSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Forwards every edit so the activity always holds the current text; calls to
                // setEducation below also pass through here, because setText fires the watcher.
                activity.setEducation(s.toString());
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Changes only the label; the activity's selected qualification object is updated only through
     * the picker.
     */
    public void setQualification(String mQualification) {
        tvUserEducation.setText(mQualification);
    }

    public void setEducation(String mEducation) {
        etUserSchool.setText(mEducation);
    }

    @OnClick(R.id.ll_user_education)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_user_education) {
            onOpenEducation();
        }
    }

    public void onOpenEducation() {
        OptionPicker picker = new OptionPicker(activity);
        picker.setData(activity.getQualificationBeanList());
        // 默认选中
        picker.setDefaultPosition(3);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                // The cast relies on getQualificationBeanList holding QualificationBean items; the
                // chosen bean goes to the activity, and its provideText value becomes the label.
                QualificationBean qualificationBean = (QualificationBean) item;
                activity.setQualificationBean(qualificationBean);
                tvUserEducation.setText(qualificationBean.provideText());
            }
        });
        picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {
            }
        });
        picker.show();
    }
}

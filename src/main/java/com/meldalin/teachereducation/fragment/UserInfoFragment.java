/*
 * Shows and edits a user's profile (avatar, name, sex, ID card, email, birthplace, location,
 * address) and stores the edited values on the owning UserInfoActivity, which holds the state.
 * Text fields push each edit to the activity through TextWatchers. Sex and the three place fields
 * come from wheel pickers, whose confirm callbacks set both the label and the activity value.
 * setUpdate() refills the views from the activity, while setUpdate(UserInfoBean) fills them from a
 * loaded bean and locks the ID card once one is present. Tapping the avatar first shows a reminder
 * dialog whose confirm button hands off to the activity's clickUserImg().
 */
package com.meldalin.teachereducation.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.ViewUtils;
import com.meldalin.library.widget.CustomDialog;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.activity.UserInfoActivity;
import com.meldalin.teachereducation.bean.UserInfoBean;

public class UserInfoFragment extends BaseFragment {

    /**
     * Root view of the inflated layout, returned from injectTarget().
     */
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.iv_user_img)
    ImageView ivUserImg;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.tv_user_sex)
    TextView tvUserSex;

    @BindView(R.id.et_user_card)
    EditText etUserCard;
    @BindView(R.id.et_user_email)
    EditText etUserEmail;
    @BindView(R.id.et_user_address)
    EditText etUserAddress;

    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.tv_user_location)
    TextView tvUserLocation;
    @BindView(R.id.tv_user_birthplace)
    TextView tvUserBirthplace;
    /**
     * Given through the constructor, or on attach when the framework rebuilds this fragment; the
     * activity reference is its only source of state.
     */
    private UserInfoActivity activity;
    /**
     * Kept in a field, not a local, so that the dialog's own button listeners can dismiss it. They
     * read the field at click time, after build() has assigned it.
     */
    private CustomDialog dialog;

    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected void loadData() {
    }

    /**
     * Stays public and empty because Android recreates fragments through the no-argument
     * constructor. In that case activity is filled in by onAttach.
     */
    public UserInfoFragment() {
    }

    public UserInfoFragment(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity unchanged. Every watcher, picker and dialog below
        // dereferences activity, so it must be set before the views are used.
        if (context instanceof UserInfoActivity) {
            activity = (UserInfoActivity) context;
        }
    }

    @Override
    protected void initView() {

        // Each watcher copies the whole new text to the activity after every change. This includes
        // changes made by setText in either setUpdate, so the activity ends up holding what the
        // field shows.
        etUserEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                activity.setEmail(s.toString());
            }
        });
        etUserCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                activity.setIdCard(s.toString());
            }
        });
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                activity.setName(s.toString());
            }
        });
        etUserAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String val = s.toString();
                activity.setDetailedAddress(val);
                 // getLineCount() counts wrapped lines in the current layout. One line, or 0
                 // before the view has been laid out, keeps the text right-aligned. Text that
                 // wraps to two or more lines switches to start alignment.
                 if (etUserAddress.getLineCount() > 1) {
                              etUserAddress.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                          } else {
                              etUserAddress.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                          }
            }
        });
    }

    /**
     * Refills every view from values already stored on the activity. Because setText fires the
     * watchers above, the four EditTexts write the same values straight back to the activity. For
     * sex, the code "1" shows 男, "0" shows 女, and anything else gives an empty label.
     */
    public void setUpdate() {
        ViewUtils.setRoundHeader(activity, ivUserImg, activity.getAvatar());
        etUserName.setText(activity.getName());
        tvUserSex.setText(StringUtils.checkValSames("1", activity.getUserSex()) ? "男" : StringUtils.checkValSames("0", activity.getUserSex()) ? "女" : "");
        etUserCard.setText(activity.getIdCard());
        etUserEmail.setText(activity.getEmail());
        tvUserBirthplace.setText(activity.getUserBirthplace());
        tvUserLocation.setText(activity.getUserLocation());
        // An address that StringUtils.isNotEmpty rejects becomes an empty string, so any earlier
        // text is cleared rather than left in place.
        tvUserAddress.setText(StringUtils.isNotEmpty(activity.getAddress()) ? activity.getAddress() : "");
        etUserAddress.setText(StringUtils.isNotEmpty(activity.getDetailedAddress()) ? activity.getDetailedAddress() : "");
    }

    /**
     * Fills the views from a bean loaded elsewhere. Name and sex are stored on the activity
     * explicitly here, while the email, ID card and detailed address reach the activity only
     * through their watchers. The birthplace, location and address labels are shown but not copied
     * to the activity.
     */
    public void setUpdate(UserInfoBean bean) {
        // Passes the inherited mActivity as the context, where setUpdate() passes activity.
        ViewUtils.setRoundHeader(mActivity, ivUserImg, bean.avatar);
        etUserName.setText(bean.name);
        activity.setName(bean.name);
        // Sex has no watcher, so it is pushed to the activity here. The label uses the same
        // "1"/"0" mapping as setUpdate().
        activity.setUserSex(bean.sex);

        tvUserSex.setText(StringUtils.checkValSames("1", bean.sex) ? "男" : StringUtils.checkValSames("0", bean.sex) ? "女" : "");
        // 身份证
        if (StringUtils.isNotEmpty(bean.identityCard)) {
            etUserCard.setText(bean.identityCard);
            etUserCard.setFocusableInTouchMode(false);
            etUserCard.setKeyListener(null);
            etUserCard.setClickable(false);
            etUserCard.setFocusable(false);
        }
        etUserEmail.setText(bean.email);
        tvUserBirthplace.setText(bean.nativePlace);
        tvUserLocation.setText(bean.location);
        UserInfoBean.AddressEntityDTO addressEntity = bean.addressEntity;
        // A missing addressEntity, or empty parts of it, leave the current labels as they are.
        // setUpdate() blanks them instead.
        if (addressEntity != null) {
            if (StringUtils.isNotEmpty(addressEntity.location)) {
                tvUserAddress.setText(addressEntity.location);
            }
            if (StringUtils.isNotEmpty(addressEntity.address)) {
                etUserAddress.setText(addressEntity.address);
            }
        }
    }

    public ImageView getIvUserImg() {
        return ivUserImg;
    }

    /**
     * The avatar opens the reminder dialog. Birthplace uses the province–city picker, while
     * location and address share the JSON-backed picker and are told apart by type 0 or 1.
     */
    @OnClick({R.id.ll_user_sex, R.id.iv_user_img, R.id.ll_user_location, R.id.ll_user_birthplace, R.id.ll_user_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_img:
                showRemindDialog();
                break;
            case R.id.ll_user_sex:
                onSex();
                break;
            case R.id.ll_user_birthplace:
                onProvinceCity(0);
                break;
            case R.id.ll_user_location:
                onCustomDataByJson(0);
                break;
            case R.id.ll_user_address:
                onCustomDataByJson(1);
                break;
            default:
                break;
        }
    }

    // 性别
    public void onSex() {
        // Position 0 is preselected regardless of what the label currently shows.
        SexPicker picker = new SexPicker(activity);
        picker.setBodyWidth(140);
        picker.setDefaultPosition(0);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                // The picked text is shown as it is, but only 男 and 女 are turned into the "1"/"0"
                // codes that setUpdate reads. Any other option changes the label without touching
                // the activity.
                String val = item.toString();
                tvUserSex.setText(val);
                if (StringUtils.checkValSames("男", val)) {
                    activity.setUserSex("1");
                } else if (StringUtils.checkValSames("女", val)) {
                    activity.setUserSex("0");
                }
            }
        });
        // Live wheel scrolling is ignored here, as in the two address pickers; only the confirmed
        // pick changes anything.
        picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {

            }
        });
        picker.show();
    }

    /**
     * Location (type 0) and address (type 1) both use this picker. Any other type still shows the
     * picker, but the pick is discarded.
     */
    public void onCustomDataByJson(int type) {
        AddressPicker picker = new AddressPicker(activity);
        // Reads the region tree from city.json. The parser maps each level's code and name fields,
        // finds cities under "city" and finds counties under "area".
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
                // 地址的
                String val = province.provideText() + " " + city.provideText() + " " + county.provideText();
                // The three names are joined with single spaces; for example, province P, city C
                // and county X give "P C X". Type 0 stores the result as the location and type 1
                // as the address.
                if (type == 0) {
                    tvUserLocation.setText(val);
                    activity.setUserLocation(val);
                } else if (type == 1) {
                    tvUserAddress.setText(val);
                    activity.setAddress(val);
                }
            }
        });
        picker.getWheelLayout().setOnLinkageSelectedListener(new OnLinkageSelectedListener() {
            @Override
            public void onLinkageSelected(Object first, Object second, Object third) {

            }
        });
        picker.show();

    }

    //  地址的
    public void onProvinceCity(int type) {
        AddressPicker picker = new AddressPicker(activity);
        picker.setTitle("");
        // province + city only
        picker.setAddressMode(1);
        // Opens on the given province and city codes with an empty county, which fits the
        // two-level mode.
        picker.setDefaultValue("110000", "110100", "");
        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                // Only the province and city names are joined, for example "P C". Only type 0
                // (birthplace) is handled, so the pick is dropped for any other type.
                String val = province.provideText() + " " + city.provideText();
                if (type == 0) {
                    tvUserBirthplace.setText(val);
                    activity.setUserBirthplace(val);
                }
            }
        });
        picker.getWheelLayout().setOnLinkageSelectedListener(new OnLinkageSelectedListener() {
            @Override
            public void onLinkageSelected(Object first, Object second, Object third) {

            }
        });
        picker.show();
    }

    /**
     * Builds a confirm dialog from dialog_commit_view with a title, a message asking for a
     * one-inch photo on a blue background for course certificates, a blank remark, and
     * cancel/continue buttons.
     */
    private void showRemindDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_commit_view, null);
        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);

        TextView tv_msg = view.findViewById(R.id.tv_msg);
        TextView tv_remark = view.findViewById(R.id.tv_remark);
        TextView bt_ok = view.findViewById(R.id.bt_ok);
        TextView bt_back = view.findViewById(R.id.bt_back);

        tv_dialog_title.setText("提示");
        tv_msg.setText("请您上传一张蓝底的一寸照片，照片\n会用在您的课程证书里。");
        tv_remark.setText("  ");
        bt_back.setText("取消");
        bt_ok.setText("继续上传");

        dialog = new CustomDialog.Builder(activity)
                .cancelTouchout(false)
                .view(view)
                .widthpx(-1)
                .heightpx(-2)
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
                        // Dismisses the reminder first, then hands the avatar upload to the
                        // activity's clickUserImg().
                        dialog.dismiss();
                        activity.clickUserImg();
                    }
                })
                .build();
        dialog.show();
    }
}

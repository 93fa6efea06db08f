/*
 * Form for adding or editing a delivery address. When the intent extra tag is 2, the fields are
 * prefilled from address extras; otherwise they start blank. The region text comes from a
 * province/city/county wheel picker built from city.json. Saving requires all four text fields to
 * be non-empty, then posts them to saveAddress with a 0/1 default flag and an id field only when
 * the id extra was non-empty. A successful save closes the screen.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser;
import com.google.gson.JsonObject;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 修改地址
 */


public class UserUpdateAddressActivity extends BaseActivity {




    /**
     * 2 means edit mode with prefilled fields; any other value leaves the form blank.
     */
    private int tag = 0;
    /**
     * Sent with the save request only when non-empty.
     */
    private String id;
    private String address;//	详细地址
    private String location;//	省市区
    private String mobile;//	收货电话
    private String receiveName;//	收货人名字
    private String useDefault;//	是否为默认地址，0：否，1：是


    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.et_address)
    EditText etAddress;

    @BindView(R.id.cbox_deft)
    CheckBox checkBox;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.layout)
    LinearLayout layout;


    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {

        // Only tag and useDefault affect behaviour beyond prefilling; the other extras are copied
        // into the fields below.
        tag = getIntExtra("tag");
        id = getStringExtra("id");
        address = getStringExtra("address");
        location = getStringExtra("location");
        mobile = getStringExtra("mobile");
        receiveName = getStringExtra("receiveName");
        useDefault = getStringExtra("useDefault");
        tvTitle.setText("地址管理");
        if (tag == 2) {


            etName.setText(receiveName);
            etPhone.setText(mobile);
            etAddress.setText(address);
            tvLocation.setText(location);

            // The checkbox is ticked when useDefault compares equal to the string "1", matching
            // the 0/1 meaning given for the field.
            checkBox.setChecked(StringUtils.checkValSames("1",useDefault));


        }


    }


    @OnClick({R.id.iv_title_left, R.id.tv_location, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_location:
                // The picker writes its result into tvLocation, and save reads the region back
                // from that view.
                onCustomDataByJson(tvLocation);
                break;

            case R.id.tv_save:
                String name = etName.getText().toString();
                String phone = etPhone.getText().toString();
                // These locals shadow the address and location fields, so saving always uses what
                // is on the form, not the original extras.
                String address = etAddress.getText().toString();
                String location = tvLocation.getText().toString();
                int setDeft = 0;


                // Maps the checkbox to the 1/0 value sent as useDefault.
                if (checkBox.isChecked()) {
                    setDeft = 1;
                } else {
                    setDeft = 0;
                }
                // Any blank field, including a region that was never picked, stops the request and
                // shows a prompt instead.
                if (!StringUtils.isNotEmpty(name) ||
                        !StringUtils.isNotEmpty(phone) ||
                        !StringUtils.isNotEmpty(address) ||
                        !StringUtils.isNotEmpty(location))
                    showToast("请完善信息再保存");
                else {
                    loadUpdate(name, phone, address, location, setDeft);
                }


                break;

        }

    }

    //自定义数据（本地JSON文件解析）
    public void onCustomDataByJson(TextView textView) {
        AddressPicker picker = new AddressPicker(this);
        // Maps the JSON keys: provinces list cities under "city", cities list counties under
        // "area", and every level uses "code" and "name".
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
                // The three names are joined with no separator; e.g. province A, city B and county
                // C give the text ABC.
                textView.setText(province.provideText() + city.provideText() + county.provideText());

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
     * Builds the JSON body from the form values and the optional id, posts it with the stored
     * token, and handles the reply on the main thread.
     */
    private void loadUpdate(String name, String phone, String address, String location, int setDeft) {
        final String token = SPUtils.getToken(UserUpdateAddressActivity.this);
        JsonObject jsonObject = new JsonObject();
        if (StringUtils.isNotEmpty(id))
            jsonObject.addProperty("id", id);
        jsonObject.addProperty("address", address);
        jsonObject.addProperty("location", location);
        jsonObject.addProperty("mobile", phone);
        jsonObject.addProperty("receiveName", name);
        // Sent as a number here, although the field read from the intent holds a string.
        jsonObject.addProperty("useDefault", setDeft);


        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        RetrofitManager.getInstance().getApiService().saveAddress(token, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<String>>() {

            @Override
            public void onNext(BaseBean<String> baseBean) {


                // Success shows a toast and closes the screen; any other reply shows a fixed retry
                // message instead of the server's message.
                if (baseBean.isIsSuccess()) {

                    showToast("保存成功");
                    finish();

                } else
                    showToast("保存失败，请稍候重试！");
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });


    }


    @Override
    protected View injectTarget() {
        return layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_update_address;
    }
}

/*
 * Edits the work-experience part of the user profile: a work-years field, a list of work entries
 * that can be added only while there are fewer than three, and a three-column grid of certificate
 * images. The fragment holds no data of its own. Both adapters wrap lists returned by the host
 * UserInfoActivity, and each edit here either changes those lists in place or pushes the
 * work-years text to the activity. upWorkList and upCertificateList let a caller that has changed
 * those lists redraw them.
 */
package com.meldalin.teachereducation.fragment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.activity.UserInfoActivity;
import com.meldalin.teachereducation.adapter.UserAddWorksAdapter;
import com.meldalin.teachereducation.adapter.UserCertificateAdapter;
import com.meldalin.teachereducation.bean.UserInfoBean;

public class UserWorksFragment extends BaseFragment {
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.et_user_working)
    EditText etUserWorkNum;
    @BindView(R.id.tv_add_workings)
    TextView tvAddWorks;
    @BindView(R.id.rv_working_info)
    RecyclerView recyclerViewWorkInfo;
    @BindView(R.id.rv_certificate)
    RecyclerView recyclerViewCertificate;

    private UserAddWorksAdapter userAddWorksAdapter;
    private UserCertificateAdapter userCertificateAdapter;

    /**
     * The host activity that owns the lists. onAttach overwrites whatever the constructor stored
     * here.
     */
    private UserInfoActivity activity;
    /**
     * The fragment takes the host activity at construction time or when attached. It reads and
     * writes that activity's lists and work number.
     */
    public UserWorksFragment(UserInfoActivity activity) {
        this.activity = activity;
    }

    public UserWorksFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Because of this cast, the fragment can only be attached to a UserInfoActivity; any other
        // host throws ClassCastException here.
        activity = (UserInfoActivity) context;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    /**
     * Nothing is fetched; all content comes from the activity's lists when initView builds the
     * adapters.
     */
    @Override
    protected void loadData() {

    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_works;
    }

    @Override
    protected void initView() {
        etUserWorkNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is pushed to the activity, so the activity always holds the field's
                // current text, including an empty string.
                activity.setWorkNum(s.toString());
            }
        });

        // 从业信息列表
        userAddWorksAdapter = new UserAddWorksAdapter(activity.getWorkInfoVOList());
        recyclerViewWorkInfo.setLayoutManager(new LinearLayoutManager(activity));
        recyclerViewWorkInfo.setAdapter(userAddWorksAdapter);

        userAddWorksAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // After a delete, the add button reappears once fewer than three entries remain;
                // going from 3 entries to 2 shows it again.
                if (view.getId() == R.id.tv_delete) {
                    activity.getWorkInfoVOList().remove(position);
                    userAddWorksAdapter.notifyDataSetChanged();
                    if (activity.getWorkInfoVOList().size() >= 3) {
                        tvAddWorks.setVisibility(View.GONE);
                    } else {
                        tvAddWorks.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // 这是图片的宽度
        int widthItem = (ScreenUtils.screenWidthPixel(activity) - (int) ScreenUtils.dp2px(60)) / 3;
        // 证书信息
        userCertificateAdapter = new UserCertificateAdapter(activity.getCertificateVOList());
        // Each item's width is a third of the screen width after 60 dp is taken off. For instance,
        // on a 1080 px screen where 60 dp is 180 px, each certificate is 300 px wide.
        userCertificateAdapter.setImgWidth(widthItem);

        recyclerViewCertificate.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerViewCertificate.setAdapter(userCertificateAdapter);

        userCertificateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_certificate_img:
                        // Only an item whose isAdd equals "add" acts as the add tile and starts
                        // adding a certificate; tapping a real certificate image does nothing.
                        if (StringUtils.checkValSames(activity.getCertificateVOList().get(position).isAdd, "add")) {

                            activity.addUserCertificate();
                        }
                        break;
                    // Removes the certificate from the activity's own list, so the deletion is
                    // kept there and not only on screen.
                    case R.id.iv_certificate_delete:
                        activity.getCertificateVOList().remove(position);
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The null check lets the activity set the years before the views are bound; in that case the
     * value is not shown.
     */
    public void setWorkYears(String years){
        if(etUserWorkNum != null){
            etUserWorkNum.setText(years);
        }
    }

    /**
     * Must not be called before initView has created the adapter.
     */
    public void upCertificateList(){
        userCertificateAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the same three-entry rule as the add and delete handlers after an outside change to
     * the work list.
     */
    public void upWorkList(){
        userAddWorksAdapter.notifyDataSetChanged();

        if (activity.getWorkInfoVOList().size() >= 3) {
            tvAddWorks.setVisibility(View.GONE);
        } else {
            tvAddWorks.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_add_workings)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_workings:
                UserInfoBean.WorkInfoVOListDTO workInfoVOListDTO = new UserInfoBean.WorkInfoVOListDTO();
                // Appends an empty work entry at the end of the activity's list; adding the third
                // entry hides the add button.
                activity.getWorkInfoVOList().add(activity.getWorkInfoVOList().size(), workInfoVOListDTO);

                if (activity.getWorkInfoVOList().size() >= 3) {
                    tvAddWorks.setVisibility(View.GONE);
                } else {
                    tvAddWorks.setVisibility(View.VISIBLE);
                }

                userAddWorksAdapter.notifyDataSetChanged();

                break;
            default:
                break;
        }
    }
}

/*
 * Shows a user's skills in two views switched by a radio group: all skills (query type 1) and
 * mastered skills (query type 2), each fetched from mySkillsDetail using the class code and skill
 * template code from the launching intent. Each response is kept in leftBean or rightBean. One
 * shared pair of lists, menuList for the horizontal category tabs and childList for the two-column
 * grid, is cleared and refilled from the active bean, and each side remembers its own selected tab
 * index. isCheckLeft picks which bean tab clicks read, and isNeedRight records that the mastered
 * list has arrived. Tapping a grid item that has an audio code fetches play info and opens
 * VideoPlayActivity.
 */
package com.meldalin.teachereducation.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.ScreenUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.UesrSkillDetailListAdapter;
import com.meldalin.teachereducation.adapter.UserSkillDetailTabAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.UserSkillsDetailBean;
import com.meldalin.teachereducation.bean.VideoPlayInfoBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserSkillsBankActivity extends BaseActivity {


    /**
     * Horizontal category tabs, rendered from menuList.
     */
    @BindView(R.id.tab_skills_type)
    RecyclerView tabLayout;

    @BindView(R.id.rbt_left)
    RadioButton rbtLeft;
    @BindView(R.id.rbt_right)
    RadioButton rbtRight;
    @BindView(R.id.radiogroup)
    RadioGroup   radioGroup                         ;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.layout)
    LinearLayout layout          ;
    /**
     * Both adapters are built around menuList and childList themselves, so those lists are only
     * changed in place with clear and addAll and then notified, never reassigned.
     */
    private UserSkillDetailTabAdapter tabAdapter;
    private UesrSkillDetailListAdapter listAdapter;

    /**
     * Tab index for the all-skills side, kept across radio switches so returning to that side
     * shows the same tab again.
     */
    private int             leftSelected      = 0;
    /**
     * Tab index for the mastered side, kept the same way as leftSelected.
     */
    private int             rightSelected     = 0;
    private String          skillTemplateCode;
    /**
     * Data from query type 1; null until that request succeeds with data.
     */
    private UserSkillsDetailBean leftBean;
    /**
     * Data from query type 2; null until the mastered radio has triggered loadList(2) and it has
     * answered.
     */
    private UserSkillsDetailBean rightBean;
    private String                    classCode;

    private final List<UserSkillsDetailBean.MenuDTO> menuList    = new ArrayList<>();
    private final List<UserSkillsDetailBean.MenuDTO.ChildrenDTO> childList = new ArrayList<>();
    /**
     * True while the all-skills side is shown; tab clicks rebuild from leftBean when true and from
     * rightBean otherwise.
     */
    private       boolean                      isCheckLeft = true;
    /**
     * Set only when a type-2 response arrives; until then, choosing the mastered radio starts a
     * request instead of rendering rightBean.
     */
    private boolean isNeedRight=false;

    @Override
    protected void loadData() {
        // Only the all-skills list is fetched up front; the mastered list waits for its radio
        // button.
        loadList(1);
    }

    @Override
    protected void initView() {
        ScreenUtils.setStatusBarTransparent(this);
        // Both extras are sent unchanged in every loadList request body.
        skillTemplateCode=getStringExtra("skillTemplateCode");
        classCode=getStringExtra("classCode");

        tabLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new UserSkillDetailTabAdapter(menuList);
        tabAdapter.setSelectedPo(leftSelected);
        tabLayout.setAdapter(tabAdapter);
        // A tab click rebuilds both lists from the active side's bean so the grid shows the
        // clicked tab's children; e.g. position 2 on the left side sets leftSelected to 2 and
        // fills childList from leftBean.menu.get(2).children.
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                menuList.clear();
                childList.clear();
                if (isCheckLeft) {
                    leftSelected=position;
                    if (leftBean.menu != null && leftBean.menu.size() > 0) {
                        mStateView.showContent();
                        menuList.addAll(leftBean.menu);
                        tabAdapter.setSelectedPo(leftSelected);
                        // Guards a remembered index that is past the end of this menu; the tabs
                        // still show, but the grid stays empty.
                        if (menuList.size() > leftSelected)
                            childList.addAll(menuList.get(leftSelected).children);

                } else {
                    mStateView.showEmpty("暂无数据");
                    }

                } else {
                    rightSelected=position;
                    if (rightBean.menu != null && rightBean.menu.size() > 0) {
                        mStateView.showContent();
                        menuList.addAll(rightBean.menu);
                        tabAdapter.setSelectedPo(rightSelected);
                        if (menuList.size()>rightSelected)
                        childList.addAll(menuList.get(rightSelected).children);
                        } else {
                        mStateView.showEmpty("暂无数据");
                        }
                    }

                // Both adapters are notified after every branch, including the empty one, so rows
                // from the previous state are cleared.
                tabAdapter.notifyDataSetChanged();
                listAdapter.notifyDataSetChanged();
                }
        });


        listAdapter = new UesrSkillDetailListAdapter(childList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes childList, the same list the grid adapter renders.
                UserSkillsDetailBean.MenuDTO.ChildrenDTO childBean=childList.get(position);
                // Items without an audio code do nothing when tapped.
                if (StringUtils.isNotEmpty(childBean.bestUserTaskAudioCode))
                loadVideoUrl(childBean.bestUserTaskAudioCode);

                }
        });
        // Switching sides clears both lists and refills them from the chosen side's stored bean
        // and tab index, without a request once that side's data is present.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbt_left:
                        isCheckLeft = true;
                        menuList.clear();
                        childList.clear();
                        // Both leftBean and its menu are null-checked before size() is read.
                        if (leftBean!=null && leftBean.menu != null && leftBean.menu.size() > 0) {
                            mStateView.showContent();
                            menuList.addAll(leftBean.menu);
                            tabAdapter.setSelectedPo(leftSelected);
                            if (menuList.size()>leftSelected)
                            childList.addAll(menuList.get(leftSelected).children);

                        } else {
                            mStateView.showEmpty("暂无数据");
                            }

                        break;
                    case R.id.rbt_right:
                        // The mastered list is fetched once, on first selection
                        if (!isNeedRight) {
                        // The break skips rendering here; the type-2 response in loadList fills
                        // the lists and sets isCheckLeft to false itself.
                        loadList(2);
                        break;
                        }

                        // Reached only after the mastered list has loaded at least once, so
                        // rightBean reflects that earlier response.
                        isCheckLeft = false;
                        menuList.clear();
                        childList.clear();

                        if (rightBean!=null && rightBean.menu != null && rightBean.menu.size() > 0) {
                            mStateView.showContent();
                            menuList.addAll(rightBean.menu);
                            tabAdapter.setSelectedPo(rightSelected);
                            // Same out-of-range guard as on the left side.
                            if (menuList.size()>rightSelected)
                            childList.addAll(menuList.get(rightSelected).children);
                            } else {
                            mStateView.showEmpty("暂无数据");
                            }


                        break;
                    default:
                        break;
                    }

                tabAdapter.notifyDataSetChanged();
                listAdapter.notifyDataSetChanged();
                }
        });
        // Puts the screen on the all-skills side; the listener above runs when this changes the
        // checked button.
        radioGroup.check(R.id.rbt_left);
        }


    /**
     * Shows the loading state, posts classCode, queryType and skillTemplateCode as JSON, then
     * handles the reply on the main thread and stores it in leftBean for type 1 or rightBean for
     * any other value.
     */
    private void loadList(int queryType) {
        mStateView.showLoading();
        final String token = SPUtils.getToken(UserSkillsBankActivity.this);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("classCode", classCode);
        jsonObject.addProperty("queryType", queryType);
        jsonObject.addProperty("skillTemplateCode", skillTemplateCode);

        // Uses the OkHttp 3 form of RequestBody.create, with the media type first and the JSON
        // text second.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        RetrofitManager.getInstance().getApiService().mySkillsDetail(token, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<UserSkillsDetailBean>>() {

            @Override
            public void onNext(BaseBean<UserSkillsDetailBean> baseBean) {
                // The loading state is dropped before the success check, so a failed or empty
                // reply does not leave the spinner showing.
                mStateView.showContent();
                // Lists are cleared before the checks, so a failed reply or a reply without data
                // leaves the tabs and grid empty.
                menuList.clear();
                childList.clear();
                if (baseBean.isIsSuccess()) {
                    if (baseBean.getData() != null) {


                        if (queryType == 1) {
                            leftBean = baseBean.getData();
                            if (leftBean != null) {
                                // Both labels are set from whichever response arrives; e.g.
                                // totalNum 12 and passNum 5 give 全部(12个) and 已掌握(5个).
                                rbtLeft.setText("全部(" + leftBean.totalNum + "个)");
                                rbtRight.setText("已掌握(" + leftBean.passNum + "个)");
                                }

                            // A type-1 reply always switches rendering to the left side.
                            isCheckLeft = true;
                            if (leftBean!=null && leftBean.menu != null && leftBean.menu.size() > 0) {
                                mStateView.showContent();
                                menuList.addAll(leftBean.menu);
                                tabAdapter.setSelectedPo(leftSelected);
                                if (menuList.size()>leftSelected)
                                childList.addAll(menuList.get(leftSelected).children);

                            } else {
                                mStateView.showEmpty("暂无数据");
                                }


                        } else {
                            rightBean = baseBean.getData();
                            if (rightBean != null) {
                                rbtLeft.setText("全部(" + rightBean.totalNum + "个)");
                                rbtRight.setText("已掌握(" + rightBean.passNum + "个)");
                                }
                            // Later selections of the mastered radio reuse rightBean instead of
                            // requesting again.
                            isNeedRight=true;
                            isCheckLeft = false;

                            if (rightBean!=null && rightBean.menu != null && rightBean.menu.size() > 0) {
                                mStateView.showContent();
                                menuList.addAll(rightBean.menu);
                                tabAdapter.setSelectedPo(rightSelected);
                                if (menuList.size()>rightSelected)
                                childList.addAll(menuList.get(rightSelected).children);
                                } else {
                                mStateView.showEmpty("暂无数据");
                                }
                            }
                        }


                    } else

                    showToast(baseBean.getMsg());
                // Runs on success and on failure, so the adapters always match the cleared or
                // refilled lists.
                tabAdapter.notifyDataSetChanged();
                listAdapter.notifyDataSetChanged();
                }

            // Network errors replace the loading state with the current lists and show a toast.
            @Override
            public void onError(Throwable e) {
                mStateView.showContent();
                showToast(e.getMessage());
                }
            @Override
            public void onComplete() {
                }

            @Override
            public void onSubscribe(Disposable d) {
                }
            });

        }


    /**
     * Asks vPlayInfo for the item's play info and opens VideoPlayActivity with playURL as videoUrl
     * and coverURL as videoUrlFace; a failed reply or one without data shows the server message
     * instead.
     */
    private void loadVideoUrl(String vId) {
        String token = SPUtils.getToken(UserSkillsBankActivity.this);
        RetrofitManager.getInstance().getApiService().vPlayInfo(token,vId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean<VideoPlayInfoBean>>() {
            @Override
            public void onNext(BaseBean<VideoPlayInfoBean> baseBean) {
                if (baseBean.isIsSuccess()) {
                    VideoPlayInfoBean bean=baseBean.getData();
                    if (bean!=null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("videoUrl", bean.playURL);
                        bundle.putString("videoUrlFace", bean.coverURL);
                        openActivity(VideoPlayActivity.class, bundle, false);
                        } else
                        showToast(baseBean.getMsg());
                    } else
                    showToast(baseBean.getMsg());
                }

            @Override
            public void onError(Throwable e) {
                // Network errors only show the exception message; no screen is opened.
                showToast(e.getMessage());
                }

            @Override
            public void onComplete() {
                }

            @Override
            public void onSubscribe(Disposable d) {
                }
        });

        }


    @OnClick({R.id.iv_title_left})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_title_left)
            finish();
    }


    /**
     * Supplies the root layout to the base class.
     */
    @Override
    protected View injectTarget() {
        return layout;
        }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_skills_bank;
        }

     }

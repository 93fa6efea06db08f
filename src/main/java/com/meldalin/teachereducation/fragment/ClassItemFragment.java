/*
 * Loads the learning catalog for one class code and shows it as an expandable list. When a
 * signed-in user taps an entry that is open for audition, it opens a course detail screen.
 * setClassCode must be called before loadData, because loadClassCatelog sends the stored classCode
 * along with the token. The response is flattened into allList as a theory title row followed by
 * its top-level entries, then a skill title row followed by its entries. Each entry carries its
 * lower levels as sub-items, which expandAll reveals.
 */
package com.meldalin.teachereducation.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.utils.LogUtils;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.activity.CourseLearnsInfoActivity;
import com.meldalin.teachereducation.activity.LoginActivity;
import com.meldalin.teachereducation.adapter.ClassCateAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.ClassCateLogBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个 classCode 下的学习内容
 */
public class ClassItemFragment extends BaseFragment {
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.rv_class_list)
    RecyclerView recyclerView;

    private ClassCateAdapter adapter;
    /**
     * Raw List because it mixes TitleTemplate header rows with CatelogListDTO entries; the click
     * handler tells them apart with instanceof.
     */
    private final List allList = new ArrayList<>();
    /**
     * Set through setClassCode; sent in the catalog request and passed on to the detail screen.
     */
    private String classCode;
    private String videoCode;

    private String clickVideoId;
    private String clickVideoIdOld;
    private int itemPos;

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_item;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }

    /**
     * Creates the adapter that loadData and onResume both use later, so they depend on this having
     * run first.
     */
    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ClassCateAdapter(mActivity, allList);
        recyclerView.setAdapter(adapter);
        addAdapterListener();
    }

    private void addAdapterListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击目录项进入学习详情
                itemPos = position;
                LogUtils.e("itemPos", "" + itemPos);
                // data is the adapter's current row list, including expanded sub-items, so
                // position indexes rows as displayed. Header rows fail the instanceof check below
                // and do nothing when tapped.
                List data = adapter.getData();
                //目录项（非标题）
                if (data.get(position) instanceof ClassCateLogBean.CatelogListDTO) {
                    clickVideoIdOld = clickVideoId;
                    ClassCateLogBean.CatelogListDTO bean = (ClassCateLogBean.CatelogListDTO) data.get(position);
                    //没有登录 到登录界面
                    if (StringUtils.isEmpty(SPUtils.getNoToken(mActivity))) {
                        // With no stored token the tap only leads to the login screen; the entry
                        // itself is not opened.
                        openActivity(LoginActivity.class, false);
                    } else {
                        // Only entries whose audition equals "1" open; for any other value a
                        // signed-in tap does nothing. The detail screen receives this fragment's
                        // classCode and the entry's taskCode.
                        if (StringUtils.checkValSames(bean.audition, "1")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("classCode", classCode);
                            bundle.putString("taskCode", bean.taskCode);
                            openActivity(CourseLearnsInfoActivity.class, bundle, false);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {
        loadClassCatelog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-expands every group each time the fragment returns to the foreground, so rows
        // collapsed earlier show opened again.
        adapter.expandAll();
    }

    private void loadClassCatelog() {
        // Network work runs on the io scheduler and results arrive on the main thread. That is
        // needed because onNext rewrites allList and the adapter.
        RetrofitManager.getInstance().getApiService().classCatelog(SPUtils.getToken(mActivity), classCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<ClassCateLogBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<ClassCateLogBean> baseBean) {
                        // On a failed response only the server message is shown, and the current
                        // list stays as it is.
                        if (baseBean.isIsSuccess()) {
                            ClassCateLogBean bean = baseBean.getData();
                            if (bean != null) {
                                // Cleared only when a non-null payload arrives, so a success with
                                // no data keeps the old rows.
                                allList.clear();
                                List list = new ArrayList();
                                ClassCateLogBean.TitleTemplate item = new ClassCateLogBean.TitleTemplate();

                                List list2 = new ArrayList();
                                ClassCateLogBean.TitleTemplate item2 = new ClassCateLogBean.TitleTemplate();

                                // A missing theory template skips both its title row and its
                                // entries. The skill section below is handled independently, so
                                // either section can appear alone.
                                if (bean.theoryTemplate != null) {
                                    item.templateCode = bean.theoryTemplate.templateCode;
                                    item.templateType = bean.theoryTemplate.templateType;
                                    item.templateName = bean.theoryTemplate.templateName;
                                    item.taskNum = bean.theoryTemplate.taskNum;
                                    list.add(item);

                                    allList.addAll(list);

                                    List list3 = new ArrayList();

                                    List<ClassCateLogBean.CatelogListDTO> catelogList = new ArrayList<>();
                                    // Copies only the list of top-level entries; the entries
                                    // themselves are shared, so the sub-items and itemType set
                                    // below change the response objects directly.
                                    catelogList.addAll(bean.theoryTemplate.catelogList);
                                    // Walks three levels, innermost first. Each third-level entry
                                    // gets its itemType and is attached to its parent with
                                    // addSubItem; then the parent gets its own itemType and is
                                    // attached to the top-level entry. The loops read childList
                                    // with no null check, so every first- and second-level entry
                                    // is expected to carry a list, possibly empty.
                                    for (ClassCateLogBean.CatelogListDTO theoryDTO : catelogList) {
                                        for (ClassCateLogBean.CatelogListDTO childDTO : theoryDTO.childList) {
                                            for (ClassCateLogBean.CatelogListDTO videoDto : childDTO.childList) {
                                                // catelogType maps to itemType as "3" to 2, "2" to 1
                                                // and "1" to 0; for example, an entry with
                                                // catelogType "2" gets itemType 1. Any other value
                                                // leaves itemType as it was.
                                                if (StringUtils.checkValSames(videoDto.catelogType, "3")) {
                                                    videoDto.itemType = 2;
                                                } else if (StringUtils.checkValSames(videoDto.catelogType, "2")) {
                                                    videoDto.itemType = 1;
                                                } else if (StringUtils.checkValSames(videoDto.catelogType, "1")) {
                                                    videoDto.itemType = 0;
                                                }
                                                childDTO.addSubItem(videoDto);
                                            }

                                            if (StringUtils.checkValSames(childDTO.catelogType, "3")) {
                                                childDTO.itemType = 2;
                                            } else if (StringUtils.checkValSames(childDTO.catelogType, "2")) {
                                                childDTO.itemType = 1;
                                            } else if (StringUtils.checkValSames(childDTO.catelogType, "1")) {
                                                childDTO.itemType = 0;
                                            }
                                            theoryDTO.addSubItem(childDTO);

                                        }

                                        if (StringUtils.checkValSames(theoryDTO.catelogType, "3")) {
                                            theoryDTO.itemType = 2;
                                        } else if (StringUtils.checkValSames(theoryDTO.catelogType, "2")) {
                                            theoryDTO.itemType = 1;
                                        } else if (StringUtils.checkValSames(theoryDTO.catelogType, "1")) {
                                            theoryDTO.itemType = 0;
                                        }
                                        // Only top-level entries go into allList directly; deeper
                                        // levels reach the screen only through expansion.
                                        list3.add(theoryDTO);
                                    }

                                    allList.addAll(list3);
                                }


                                // Same building steps as the theory section, with the skill title
                                // row and entries appended after any theory rows.
                                if (bean.skillTemplate != null) {
                                    item2.templateCode = bean.skillTemplate.templateCode;
                                    item2.templateType = bean.skillTemplate.templateType;
                                    item2.templateName = bean.skillTemplate.templateName;
                                    item2.taskNum = bean.skillTemplate.taskNum;

                                    list2.add(item2);

                                    allList.addAll(list2);

                                    List list3 = new ArrayList();

                                    List<ClassCateLogBean.CatelogListDTO> catelogList = new ArrayList<>();
                                    catelogList.addAll(bean.skillTemplate.catelogList);
                                    for (ClassCateLogBean.CatelogListDTO skillDTO : catelogList) {
                                        for (ClassCateLogBean.CatelogListDTO childDTO : skillDTO.childList) {
                                            for (ClassCateLogBean.CatelogListDTO videoDto : childDTO.childList) {
                                                if (StringUtils.checkValSames(videoDto.catelogType, "3")) {
                                                    videoDto.itemType = 2;
                                                } else if (StringUtils.checkValSames(videoDto.catelogType, "2")) {
                                                    videoDto.itemType = 1;
                                                } else if (StringUtils.checkValSames(videoDto.catelogType, "1")) {
                                                    videoDto.itemType = 0;
                                                }
                                                childDTO.addSubItem(videoDto);
                                            }

                                            if (StringUtils.checkValSames(childDTO.catelogType, "3")) {
                                                childDTO.itemType = 2;
                                            } else if (StringUtils.checkValSames(childDTO.catelogType, "2")) {
                                                childDTO.itemType = 1;
                                            } else if (StringUtils.checkValSames(childDTO.catelogType, "1")) {
                                                childDTO.itemType = 0;
                                            }
                                            skillDTO.addSubItem(childDTO);

                                        }

                                        if (StringUtils.checkValSames(skillDTO.catelogType, "3")) {
                                            skillDTO.itemType = 2;
                                        } else if (StringUtils.checkValSames(skillDTO.catelogType, "2")) {
                                            skillDTO.itemType = 1;
                                        } else if (StringUtils.checkValSames(skillDTO.catelogType, "1")) {
                                            skillDTO.itemType = 0;
                                        }
                                        list3.add(skillDTO);
                                    }

                                    allList.addAll(list3);
                                }
                                // setNewData gets the same allList instance the adapter was
                                // created with. expandAll then opens every group so all three
                                // levels show at once.
                                adapter.setNewData(allList);
                                adapter.expandAll();

                            }
                        } else {
                            showToast(baseBean.getMsg());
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


}

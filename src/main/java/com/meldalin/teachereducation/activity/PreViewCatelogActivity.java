/*
 * Shows a course catalog preview as a three-level expandable list. initView reads the "code" and
 * "type" extras and attaches an adapter over allList. loadData then requests the catalog with the
 * saved token, code and type off the main thread and handles the reply on the main thread. Each
 * node gets a view type from its catelogType and is attached to its parent as a sub item, after
 * which the roots fill allList and every group is expanded. Loading, empty and content states are
 * shown through mStateView, and failures end in the empty state.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.StudyClassCateAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.ClassCateLogBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PreViewCatelogActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout)
    FrameLayout layout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private String code;
    private String type;
    /**
     * The same list instance is passed to the adapter and is refilled in place by loadData before
     * notifyDataSetChanged, so it is never reassigned.
     */
    private final List<ClassCateLogBean.CatelogListDTO> allList = new ArrayList<>();
    private StudyClassCateAdapter adapter;
    @Override
    protected void initView() {
        code = getStringExtra("code");
        type = getStringExtra("type");
        recyclerView.setLayoutManager(new LinearLayoutManager(PreViewCatelogActivity.this));
        adapter = new StudyClassCateAdapter(PreViewCatelogActivity.this,allList);
        recyclerView.setAdapter(adapter);
        adapter.setIntputType(1);
    }

    @Override
    protected void loadData() {
        // The loading state stays until onNext switches to content or onError switches to empty.
        mStateView.showLoading();
        // Cleared before the request so that a reload does not append roots to those of an earlier
        // response.
        allList.clear();
        String token = SPUtils.getToken(PreViewCatelogActivity.this);
        RetrofitManager.getInstance().getApiService().previewCatelog(token,code,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<ClassCateLogBean.TheoryTemplateDTO>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<ClassCateLogBean.TheoryTemplateDTO> data) {
                        mStateView.showContent();
                        // When the server reports failure, its message is shown as a toast and the
                        // content state set above stays.
                        if (data.isIsSuccess()){
                            ClassCateLogBean.TheoryTemplateDTO theoryTemplateDTO = data.getData();
                            if (theoryTemplateDTO != null){
                                // allResults holds the server roots being walked, and
                                // allResultsAll collects each root after its subtree is built.
                                // Every root is added, so both lists end with the same roots in
                                // the same order.
                                List<ClassCateLogBean.CatelogListDTO> allResultsAll = new ArrayList<>();
                                List<ClassCateLogBean.CatelogListDTO> allResults = new ArrayList<>();
                                // A null or empty catalog shows the empty state and leaves allList
                                // empty.
                                if (theoryTemplateDTO.catelogList != null && theoryTemplateDTO.catelogList.size() > 0){
                                    allResults.addAll(theoryTemplateDTO.catelogList);
                                    // The tree is built bottom-up: each third-level node is typed
                                    // and added to its parent before that parent is typed and
                                    // added to its own parent. catelogType "3", "2" and "1" map to
                                    // itemType 2, 1 and 0; any other value leaves itemType
                                    // unchanged. A null childList at the first or second level
                                    // is treated as empty.
                                    for (ClassCateLogBean.CatelogListDTO dto: allResults) {
                                        //第一层菜单
                                        for (ClassCateLogBean.CatelogListDTO childDTO: dto.childList != null ? dto.childList : new ArrayList<ClassCateLogBean.CatelogListDTO>()) {
                                            //第二层菜单
                                            for (ClassCateLogBean.CatelogListDTO chilCatelogListDTO: childDTO.childList != null ? childDTO.childList : new ArrayList<ClassCateLogBean.CatelogListDTO>()){
                                                //第三层
                                                if (StringUtils.checkValSames(chilCatelogListDTO.catelogType,"3")){
                                                    chilCatelogListDTO.itemType = 2;
                                                }else if (StringUtils.checkValSames(chilCatelogListDTO.catelogType,"2")){
                                                    chilCatelogListDTO.itemType = 1;
                                                }else if (StringUtils.checkValSames(chilCatelogListDTO.catelogType,"1")){
                                                    chilCatelogListDTO.itemType = 0;
                                                }
                                                // Children are attached whatever their catelogType,
                                                // so a node with an unknown type is still attached.
                                                // For example, a root of type "1" with a child of
                                                // type "2", which has a child of type "3", ends with
                                                // itemTypes 0, 1 and 2, and each level holds the
                                                // next as its sub item.
                                                childDTO.addSubItem(chilCatelogListDTO);
                                            }
                                            if (StringUtils.checkValSames(childDTO.catelogType,"3")){
                                                childDTO.itemType = 2;
                                            }else if (StringUtils.checkValSames(childDTO.catelogType,"2")){
                                                childDTO.itemType = 1;
                                            }else if (StringUtils.checkValSames(childDTO.catelogType,"1")){
                                                childDTO.itemType = 0;
                                            }
                                            dto.addSubItem(childDTO);
                                        }
                                        if (StringUtils.checkValSames(dto.catelogType,"3")){
                                            dto.itemType = 2;
                                        }else if (StringUtils.checkValSames(dto.catelogType,"2")){
                                            dto.itemType = 1;
                                        }else if (StringUtils.checkValSames(dto.catelogType,"1")){
                                            dto.itemType = 0;
                                        }
                                        allResultsAll.add(dto);
                                    }
                                    // expandAll runs only after the adapter has been told about
                                    // the new roots, and the list then scrolls to its first row.
                                    allList.addAll(allResultsAll);
                                    adapter.notifyDataSetChanged();
                                    adapter.expandAll();
                                    recyclerView.smoothScrollToPosition(0);
                                }else{
                                    mStateView.showEmpty("暂无数据");
                                }
                            }else{
                                // The request succeeded but carried no data; this is shown the
                                // same way as an empty catalog.
                                mStateView.showEmpty("暂无数据");
                            }
                        }else{
                            showToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the request shows the same empty message as an empty
                        // catalog, with no toast.
                        mStateView.showEmpty("暂无数据");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_catelog;
    }

    @Override
    protected View injectTarget() {
        return layout;
    }


    @OnClick({R.id.iv_title_left})
    public void onViewClicked(View view) {
        // Only the title bar's back icon is bound here, and it closes the screen.
        if (view.getId() == R.id.iv_title_left) {
            finish();
        }
    }
}

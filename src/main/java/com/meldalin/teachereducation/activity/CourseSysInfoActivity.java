/*
 * Shows a class's course catalogue as two lists, knowledge content and skill content, each in its
 * own fragment on a pager that a radio group switches between. initView reads the class code from
 * the intent, creates both fragments and connects the radio group to the pager. loadData requests
 * the catalogue with a stored token and, on the main thread, turns each three-level catalogue tree
 * into typed items. It then hands both lists to the fragments created in initView and uses the
 * response's type to choose which tabs and which title are shown.
 */
package com.meldalin.teachereducation.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldalin.library.activity.BaseActivity;
import com.meldalin.library.fragment.BaseFragment;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.widget.NoScrollViewPager;
import com.meldalin.teachereducation.R;
import com.meldalin.teachereducation.adapter.VPCustomFragmentAdapter;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.ClassCateLogBean;
import com.meldalin.teachereducation.fragment.StudyClassItemFragment;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CourseSysInfoActivity extends BaseActivity {

    @BindView(R.id.layout)
    LinearLayout layout;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_title_right)
    ImageView ivRight;
    @BindView(R.id.radiogroup)
    RadioGroup radioGroup;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.rb_left)
    RadioButton rbLeft;
    @BindView(R.id.rb_right)
    RadioButton rbRight;
    @BindView(R.id.tv_class_title)
    TextView tvClassTitle;

    /**
     * Read from the intent in initView; sent with the catalogue request and passed on to both
     * fragments.
     */
    private String classCode;

    private StudyClassItemFragment leftFragment;
    private StudyClassItemFragment righttFragment;

    /**
     * These two lists hold the top-level catalogue items of the theory and skill templates. The
     * same list objects are cleared and refilled on every response, and they are the ones handed
     * to the fragments.
     */
    private final List theoryList = new ArrayList<>();
    private final List skillList = new ArrayList<>();
    /**
     * Position in this list is the pager position: 0 is the knowledge fragment, 1 the skill
     * fragment.
     */
    private final List<BaseFragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private VPCustomFragmentAdapter fragmentAdapter;
    /**
     * Mirrors the checked radio button: 0 for the left button, 1 for the right.
     */
    private int tabSelectedNum = 0;

    private String classStatus;

    /**
     * Data of the most recent successful response; its preTaskCode is passed to both fragments.
     */
    private ClassCateLogBean studyClassCatelogBean;

    @Override
    protected void initView() {
        classCode = getStringExtra("classCode");

        tvTitle.setText("查看课程体系");
        ivRight.setImageResource(R.mipmap.icon_exposition_right);
        ivRight.setVisibility(View.GONE);

        leftFragment = new StudyClassItemFragment();
        righttFragment = new StudyClassItemFragment();

        // Explicit indexes keep the left fragment at pager position 0 and the right fragment at 1,
        // matching tabSelectedNum.
        fragmentList.add(0, leftFragment);
        fragmentList.add(1, righttFragment);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Maps the checked button id to a pager position; any other id leaves
                // tabSelectedNum as it was, so the pager stays on the previous page.
                switch (checkedId) {
                    case R.id.rb_left:
                        tabSelectedNum = 0;
                        break;
                    case R.id.rb_right:
                        tabSelectedNum = 1;
                        break;
                }
                viewPager.setCurrentItem(tabSelectedNum);
                viewPager.requestLayout();

            }
        });

        fragmentManager = this.getSupportFragmentManager();
        fragmentAdapter = new VPCustomFragmentAdapter(fragmentManager);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The fragments reach the pager only through the adapter, which was attached to the pager
        // just above.
        fragmentAdapter.setFragments(fragmentList);
        viewPager.requestLayout();
        viewPager.setOffscreenPageLimit(0);
        viewPager.setCurrentItem(0);
        // If this changes the checked button, the radio group listener runs and moves the pager to
        // position 0 as well.
        radioGroup.check(R.id.rb_left);
    }

    @Override
    protected void loadData() {
        // The loading state is replaced by a response, or by the content view and a message when
        // the request fails.
        mStateView.showLoading();
        // The request runs on an IO thread and its results are delivered on the main thread,
        // because the handlers update views directly.
        String token = SPUtils.getToken(this);
        RetrofitManager.getInstance().getApiService().classCatelogInfo(token, classCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<ClassCateLogBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<ClassCateLogBean> bean) {

                        // Loading is replaced by content before the success flag is checked, so
                        // both a success and a failure flag end the loading state. The lists are
                        // emptied on every response, including failures.
                        mStateView.showContent();
                        theoryList.clear();
                        skillList.clear();

                        if (bean.isIsSuccess()) {
                            studyClassCatelogBean=bean.getData();
                            // With null data, nothing beyond clearing the lists happens: tab
                            // labels, fragments and visibility keep their earlier state.
                            if(studyClassCatelogBean!=null){

                                String type=studyClassCatelogBean.type;

                                // Stay empty strings when the matching template is missing; they
                                // are only used in the single-type title below.
                                String theoryNum="";
                                String practiceNum="";

                                if(studyClassCatelogBean.theoryTemplate!=null){
                                     theoryNum=studyClassCatelogBean.theoryTemplate.taskNum;
                                    rbLeft.setText("知识课程("+studyClassCatelogBean.theoryTemplate.taskNum+"节)");

                                    // The template's catelogList, and every childList below it,
                                    // must be non-null, because addAll and iterator() are called
                                    // on them directly.
                                    List realList = new ArrayList<>();
                                    List catelogList = new ArrayList();
                                    catelogList.addAll(studyClassCatelogBean.theoryTemplate.catelogList);

                                    // Walks three levels: top item, its children item1, their
                                    // children item2. Each node's itemType comes from catelogType,
                                    // where "3" gives 2, "2" gives 1 and "1" gives 0; any other
                                    // value leaves itemType unchanged. Each child is attached to
                                    // its parent with addSubItem, and only top-level items go into
                                    // realList. For example, a top item of type "1" with one child
                                    // of type "2" that has two children of type "3" gives one
                                    // entry of itemType 0, holding one sub item of itemType 1,
                                    // which holds two sub items of itemType 2.
                                    Iterator iterator = catelogList.iterator();
                                    while (iterator.hasNext()){

                                        ClassCateLogBean.CatelogListDTO item = (ClassCateLogBean.CatelogListDTO) iterator.next();

                                        Iterator realChildIterator = item.childList.iterator();
                                        while (realChildIterator.hasNext()){

                                            ClassCateLogBean.CatelogListDTO item1 = (ClassCateLogBean.CatelogListDTO) realChildIterator.next();

                                            Iterator dataChildIterator = item1.childList.iterator();
                                            while (dataChildIterator.hasNext()){

                                                ClassCateLogBean.CatelogListDTO item2 = (ClassCateLogBean.CatelogListDTO) dataChildIterator.next();

                                                if(StringUtils.checkValSames(item2.catelogType, "3")){
                                                    item2.itemType=2;

                                                }else if (StringUtils.checkValSames(item2.catelogType, "2")){

                                                    item2.itemType=1;

                                                }else if (StringUtils.checkValSames(item2.catelogType, "1")){

                                                    item2.itemType=0;
                                                }

                                                item1.addSubItem(item2);

                                                if(StringUtils.checkValSames(item2.taskCode, studyClassCatelogBean.preTaskCode)){

                                                }
                                            }

                                            // A node's own itemType is set after its children are
                                            // attached; the type of a node does not depend on its
                                            // children, so this order does not change the result.
                                            if(StringUtils.checkValSames(item1.catelogType, "3")){
                                                item1.itemType=2;
                                            }else if (StringUtils.checkValSames(item1.catelogType, "2")){

                                                item1.itemType=1;

                                            }else if (StringUtils.checkValSames(item1.catelogType, "1")){

                                                item1.itemType=0;
                                            }

                                            item.addSubItem(item1);
                                        }

                                        if(StringUtils.checkValSames(item.catelogType, "3")){
                                            item.itemType=2;
                                        }else if (StringUtils.checkValSames(item.catelogType, "2")){

                                            item.itemType=1;

                                        }else if (StringUtils.checkValSames(item.catelogType, "1")){

                                            item.itemType=0;
                                        }

                                        realList.add(item);
                                    }
                                    theoryList.addAll(realList);
                                }

                                // The same three-level conversion as above, applied to the skill
                                // template; its item count is shown in the right tab label.
                                if(studyClassCatelogBean.skillTemplate!=null){

                                    practiceNum=studyClassCatelogBean.skillTemplate.taskNum;

                                    rbRight.setText("技能课程("+studyClassCatelogBean.skillTemplate.taskNum+"节)");

                                    List realList = new ArrayList<>();
                                    List catelogList = new ArrayList();
                                    catelogList.addAll(studyClassCatelogBean.skillTemplate.catelogList);

                                    Iterator iterator = catelogList.iterator();
                                    while (iterator.hasNext()){

                                        ClassCateLogBean.CatelogListDTO item = (ClassCateLogBean.CatelogListDTO) iterator.next();

                                        Iterator realChildIterator = item.childList.iterator();
                                        while (realChildIterator.hasNext()){

                                            ClassCateLogBean.CatelogListDTO item1 = (ClassCateLogBean.CatelogListDTO) realChildIterator.next();

                                            Iterator dataChildIterator = item1.childList.iterator();
                                            while (dataChildIterator.hasNext()){

                                                ClassCateLogBean.CatelogListDTO item2 = (ClassCateLogBean.CatelogListDTO) dataChildIterator.next();

                                                if(StringUtils.checkValSames(item2.catelogType, "3")){
                                                    item2.itemType=2;

                                                }else if (StringUtils.checkValSames(item2.catelogType, "2")){

                                                    item2.itemType=1;

                                                }else if (StringUtils.checkValSames(item2.catelogType, "1")){

                                                    item2.itemType=0;
                                                }

                                                item1.addSubItem(item2);

                                                if(StringUtils.checkValSames(item2.taskCode, studyClassCatelogBean.preTaskCode)){

                                                }
                                            }

                                            if(StringUtils.checkValSames(item1.catelogType, "3")){
                                                item1.itemType=2;
                                            }else if (StringUtils.checkValSames(item1.catelogType, "2")){

                                                item1.itemType=1;

                                            }else if (StringUtils.checkValSames(item1.catelogType, "1")){

                                                item1.itemType=0;
                                            }

                                            item.addSubItem(item1);
                                        }

                                        if(StringUtils.checkValSames(item.catelogType, "3")){
                                            item.itemType=2;
                                        }else if (StringUtils.checkValSames(item.catelogType, "2")){

                                            item.itemType=1;

                                        }else if (StringUtils.checkValSames(item.catelogType, "1")){

                                            item.itemType=0;
                                        }

                                        realList.add(item);
                                    }
                                    skillList.addAll(realList);
                                }

                                // Both fragments get their list, the class code, the previous task
                                // code and the same fixed values 0, 1, 0; notifyDataSetChanged
                                // then makes the pager refresh its pages.
                                leftFragment.setListDate(theoryList, classCode, studyClassCatelogBean.preTaskCode,0,1,0);
                                righttFragment.setListDate(skillList, classCode, studyClassCatelogBean.preTaskCode,0,1,0);
                                fragmentAdapter.notifyDataSetChanged();

                                // The response type picks the layout. "1" shows only knowledge
                                // content: both tab buttons are hidden and the title shows the
                                // knowledge count. "2" does the same for skill content. "3" shows
                                // both tabs and hides the title. Any other type leaves visibility
                                // as it was. For example, with type "2" and a skill taskNum of
                                // "12", checking the right button runs the listener, which sets
                                // tabSelectedNum to 1, and the title shows 12 skill lessons.
                                if(StringUtils.checkValSames("1", type)){

                                    radioGroup.check(R.id.rb_left);

                                    rbLeft.setVisibility(View.GONE);
                                    rbRight.setVisibility(View.GONE);
                                    tvClassTitle.setText("课程目录(知识课程"+theoryNum+"节)");
                                    tvClassTitle.setVisibility(View.VISIBLE);

                                }else if (StringUtils.checkValSames("2", type)){

                                    // Checking the right button switches the pager through the
                                    // radio group listener, which keeps working even though the
                                    // buttons are hidden.
                                    radioGroup.check(R.id.rb_right);

                                    rbLeft.setVisibility(View.GONE);
                                    rbRight.setVisibility(View.GONE);
                                    tvClassTitle.setText("课程目录(技能课程"+practiceNum+"节)");
                                    tvClassTitle.setVisibility(View.VISIBLE);

                                }else if (StringUtils.checkValSames("3", type)){

                                    tvClassTitle.setVisibility(View.GONE);
                                    radioGroup.check(R.id.rb_left);

                                    rbLeft.setVisibility(View.VISIBLE);
                                    rbRight.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {

                            // The message is shown only when a bean arrives with a failure flag.
                            // Errors at the transport level are reported by onError.
                            showToast(bean.getMsg());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parsing errors end loading, leave the lists and fragments
                        // as they are, and show a generic retry message.
                        mStateView.showContent();
                        showToast("加载失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }


    /**
     * Only the title bar's left icon is bound to this method; clicking it closes the activity.
     */
    @OnClick(R.id.iv_title_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:

                finish();
                break;
            case R.id.iv_title_right:
                showToast("提醒");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_system_info;
    }

    @Override
    protected View injectTarget() {

        // Gives the base class the bound root layout.
        return layout;
    }
}

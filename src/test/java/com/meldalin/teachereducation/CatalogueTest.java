/*
 * Robolectric tests of the catalogue screens. They cover class detail and its catalogue, trial
 * lessons, buying through the spec dialog, search, hot-class and gold-position tabs, columns, the
 * user's own classes, preview screens, news and public videos. Expected names and codes come from
 * the backend's sample data. The helpers lay screens out at phone size so that pagers create their
 * pages and RecyclerViews bind rows, then read row texts in order. To hold classes, tests add
 * codes to a user's classCodes directly, under the store's lock.
 */
package com.meldalin.teachereducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.widget.SVideoPlayer;
import com.meldalin.teachereducation.activity.ClassColumnInfoActivity;
import com.meldalin.teachereducation.activity.ClassColumnListActivity;
import com.meldalin.teachereducation.activity.ClassDetailActivity;
import com.meldalin.teachereducation.activity.CourseLearnsInfoActivity;
import com.meldalin.teachereducation.activity.HomeGoldListActivity;
import com.meldalin.teachereducation.activity.HomeHotClassActivity;
import com.meldalin.teachereducation.activity.HomeNewsActivity;
import com.meldalin.teachereducation.activity.HomePublicActivity;
import com.meldalin.teachereducation.activity.HomePublicInfoActivity;
import com.meldalin.teachereducation.activity.HomeSearchActivity;
import com.meldalin.teachereducation.activity.LoginActivity;
import com.meldalin.teachereducation.activity.OrdersPayActivity;
import com.meldalin.teachereducation.activity.PreViewCatelogActivity;
import com.meldalin.teachereducation.activity.PreViewClassInfoActivity;
import com.meldalin.teachereducation.activity.PreViewCourseInfoActivity;
import com.meldalin.teachereducation.activity.UserClassActivity;
import com.meldalin.teachereducation.activity.WebCustomActivity;

import backend.User;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class CatalogueTest extends AppTest {

    /** Lays the screen out (pagers make their pages, lists their rows). */
    private static View layout(View root) {
        // EXACTLY specs force a 1080×1920 size, and the idle lets work posted during layout, such
        // as a pager adding its page, finish.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        idle();
        return root;
    }

    /** The texts of view `id` in the rows of the list, in order. */
    private static List<String> rows(RecyclerView rv, int id) {
        // The 20000-pixel height lays out every row of these short lists instead of one screen's
        // worth; rows below that height would be missed.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i).findViewById(id);
            // Rows without this view, such as headers of another type, are skipped, so indexes
            // here count only rows holding the view.
            if (v != null) list.add(((TextView) v).getText().toString());
        }
        return list;
    }

    /** The row of the list whose view `id` shows the text. */
    private static View row(RecyclerView rv, int id, String text) {
        // i is the index among rows that hold the view. The loop counts those rows in n to map i
        // back to a child. For children [header, A, B], rows gives [A, B]; text "B" gives i=1, and
        // k=2 is returned when n reaches 1. A missing text gives i=-1, which never matches, so the
        // error is thrown.
        int i = rows(rv, id).indexOf(text);
        for (int k = 0, n = -1; k < rv.getChildCount(); k++) {
            // n only advances for rows that hold the view, because && skips ++n otherwise.
            if (rv.getChildAt(k).findViewById(id) != null && ++n == i) return rv.getChildAt(k);
        }
        throw new AssertionError("no row " + text + " in " + rows(rv, id));
    }

    /** The list of the pager's current page (the adapters hand out the fragments they hold). */
    private static RecyclerView page(ViewPager pager, int id) {
        // Laying out the whole window first makes the pager create the current page's view, which
        // requireView needs.
        layout(pager.getRootView());
        // Works only when the pager's adapter is a FragmentPagerAdapter; getItem returns the
        // fragment the adapter already holds, not a new one.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).requireView().findViewById(id);
    }

    /** Whether a shown TextView of the tree holds the text (e.g. the state view's empty message). */
    private static boolean shows(View view, String text) {
        // isShown also requires every ancestor to be visible, so a hidden empty-state text does
        // not count.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static ClassDetailActivity classDetail(String classCode) {
        Intent intent = new Intent(app(), ClassDetailActivity.class).putExtra("classCode", classCode).putExtra("userClassCode", "");
        ClassDetailActivity detail = launch(ClassDetailActivity.class, intent);
        // The detail screen's pager and web view only get their pages once the window is laid out.
        layout(detail.getWindow().getDecorView());
        return detail;
    }

    private static <T extends Activity> T preview(Class<T> cls, String code, String type) {
        // The preview screens read their subject from the "code" and "type" extras.
        return launch(cls, new Intent(app(), cls).putExtra("code", code).putExtra("type", type));
    }

    private static void search(HomeSearchActivity activity, String word) {
        type(activity, R.id.et_search, word);
        // An Enter key on the search field starts the search, as the keyboard's action would.
        activity.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    @Test
    public void classDetailShowsTheClassAndItsCatalogue() {
        newLoggedInUser("13812340802");
        ClassDetailActivity detail = classDetail("C001");
        assertEquals("幼儿教育基础", text(detail, R.id.tv_class_name));
        assertEquals("4节理论课", text(detail, R.id.tv_theoretical_num));
        assertEquals("¥99.00起", text(detail, R.id.tv_price_new));
        assertEquals("新课满90减10", text(detail, R.id.tv_activity));
        WebView web = detail.findViewById(R.id.webview);
        // The introduction arrives as HTML content, so it is loaded as data rather than as a URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("掌握幼儿教育的基本原理"));

        // rb_class_cate switches the detail pager to the catalogue page.
        click(detail, R.id.rb_class_cate);
        RecyclerView catalogue = page(detail.findViewById(R.id.viewpager), R.id.rv_class_list);
        // The catalogue is flattened in tree order: section heading, chapter, unit, then its
        // tasks.
        assertEquals(List.of("知识课程", "第一章 幼儿发展", "1.1 幼儿发展的阶段", "幼儿发展的阶段", "幼儿发展小测",
                "第二章 教育活动", "2.1 游戏与家园共育", "游戏活动设计", "家园共育讨论"), rows(catalogue, R.id.tv_name));
    }

    @Test
    public void aFreeTrialLessonOpens() {
        newLoggedInUser("13812340803");
        ClassDetailActivity detail = classDetail("C001");
        click(detail, R.id.rb_class_cate);
        RecyclerView catalogue = page(detail.findViewById(R.id.viewpager), R.id.rv_class_list);
        // The quiz row starts nothing; only the lesson row below opens a screen.
        click(row(catalogue, R.id.tv_name, "幼儿发展小测"));
        assertEquals(null, nextStarted(detail));

        click(row(catalogue, R.id.tv_name, "幼儿发展的阶段"));
        Intent lesson = nextStarted(detail);
        assertEquals(CourseLearnsInfoActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("C001", lesson.getStringExtra("classCode"));
        // The lesson screen gets both the class and the task code.
        assertEquals("T00101", lesson.getStringExtra("taskCode"));
    }

    @Test
    public void buyGoesToTheOrderScreenWithTheChosenSpec() {
        newLoggedInUser("13812340804");
        ClassDetailActivity detail = classDetail("C001");
        click(detail, R.id.tv_class_buy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing next before a spec is chosen gives a toast and no order.
        click(dialog.findViewById(R.id.tv_next));
        assertEquals("请选择课程规格后点击购买", toast());

        RecyclerView specs = dialog.findViewById(R.id.recyclerview);
        click(row(specs, R.id.tv_name, "一年期"));
        // The chosen spec's name also appears on the detail screen behind the dialog.
        assertEquals("一年期", text(detail, R.id.tv_class_spec));
        click(dialog.findViewById(R.id.tv_next));

        Intent order = nextStarted(detail);
        assertEquals(OrdersPayActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("C001", order.getStringExtra("code"));
        assertEquals("1", order.getStringExtra("type"));
        // The order carries the spec's code, "C001-2", not its name "一年期"; type "1" comes with it.
        assertEquals("C001-2", order.getStringExtra("classSpecType"));

        // a class of one spec is bought in that spec
        ClassDetailActivity single = classDetail("C003");
        click(single, R.id.tv_class_buy);
        Dialog one = ShadowDialog.getLatestDialog();
        // Even the only spec has to be chosen before next.
        click(row(one.findViewById(R.id.recyclerview), R.id.tv_name, "一年期"));
        click(one.findViewById(R.id.tv_next));
        assertEquals("C003-1", nextStarted(single).getStringExtra("classSpecType"));
    }

    @Test
    public void buyingAHeldClassIsRefused() {
        User user = newLoggedInUser("13812340805");
        // Same lock as the server's store, because server threads read this user while answering.
        synchronized (SERVER.store()) {
            user.classCodes.add("C002");
        }
        ClassDetailActivity detail = classDetail("C002");
        click(detail, R.id.tv_class_buy);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(row(dialog.findViewById(R.id.recyclerview), R.id.tv_name, "一年期"));
        click(dialog.findViewById(R.id.tv_next));
        // The held class is refused with a toast, and no order screen opens.
        assertEquals("您已购买该课程", toast());
        assertEquals(null, nextStarted(detail));
    }

    @Test
    public void searchFindsAClassByAWordOfItsName() {
        HomeSearchActivity activity = launch(HomeSearchActivity.class);
        // "保育" is only part of the class name, and it still matches.
        search(activity, "保育");
        assertEquals(List.of("幼儿园保育实务"), rows(activity.findViewById(R.id.rv_search), R.id.tv_class_name));
        click(row(activity.findViewById(R.id.rv_search), R.id.tv_class_name, "幼儿园保育实务"));
        Intent detail = nextStarted(activity);
        assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("C1001", detail.getStringExtra("classCode"));

        search(activity, "物理竞赛");
        // A search with no match leaves the list empty and shows the empty message.
        assertEquals(List.of(), rows(activity.findViewById(R.id.rv_search), R.id.tv_class_name));
        assertTrue(shows(activity.getWindow().getDecorView(), "暂无数据～"));
    }

    @Test
    public void hotClassesByTab() {
        HomeHotClassActivity activity = launch(HomeHotClassActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("小学教育", tabs.getTabAt(2).getText().toString());
        ViewPager pager = activity.findViewById(R.id.vp_fragment);
        // Only the count of the first tab's classes is checked; the third tab below is checked by
        // name.
        assertEquals(5, rows(page(pager, R.id.recyclerview), R.id.tv_class_name).size());

        // select plus idle lets the pager move to that tab's page before it is read.
        tabs.getTabAt(2).select();
        idle();
        assertEquals(List.of("小学语文教学技能", "教案设计实战"), rows(page(pager, R.id.recyclerview), R.id.tv_class_name));
    }

    @Test
    public void goldPositionsByTab() {
        newLoggedInUser("13812340806");
        // The screen's tabs and lists come from "goldCode"; "title" is only the heading.
        Intent intent = new Intent(app(), HomeGoldListActivity.class).putExtra("title", "教师资格证").putExtra("goldCode", "G02");
        HomeGoldListActivity activity = launch(HomeGoldListActivity.class, intent);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("面试", tabs.getTabAt(1).getText().toString());
        ViewPager pager = activity.findViewById(R.id.vp_fragment);
        assertEquals(List.of("幼儿教育基础", "教案设计实战"), rows(page(pager, R.id.recyclerview), R.id.tv_class_name));

        tabs.getTabAt(1).select();
        idle();
        RecyclerView rv = page(pager, R.id.recyclerview);
        assertEquals(List.of("班级管理入门", "教师资格面试结构化答题"), rows(rv, R.id.tv_class_name));
        // This row is a video, so it opens the public-video screen with code FV004 rather than
        // class detail.
        click(row(rv, R.id.tv_class_name, "教师资格面试结构化答题"));
        Intent video = nextStarted(activity);
        assertEquals(HomePublicInfoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("FV004", video.getStringExtra("code"));

        // every tab of a position can be reached: its tab bar shows
        HomeGoldListActivity hiring = launch(HomeGoldListActivity.class,
                new Intent(app(), HomeGoldListActivity.class).putExtra("title", "教师招聘").putExtra("goldCode", "G01"));
        // The tab bar is visible for this position too.
        assertEquals(View.VISIBLE, hiring.findViewById(R.id.tab_layout).getVisibility());
        assertEquals(List.of("幼儿园保育实务", "幼儿教育基础", "幼儿园一日流程观摩"),
                rows(page(hiring.findViewById(R.id.vp_fragment), R.id.recyclerview), R.id.tv_class_name));
    }

    @Test
    public void aColumnListsItsClasses() {
        ClassColumnListActivity columns = launch(ClassColumnListActivity.class);
        // list lays the RecyclerView out so getChildAt returns bound rows.
        RecyclerView rv = list(columns, R.id.recyclerview);
        assertEquals(2, rv.getAdapter().getItemCount());
        // The second column row carries columnCode COL02.
        click(rv.getChildAt(1));
        Intent open = nextStarted(columns);
        assertEquals(ClassColumnInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("COL02", open.getStringExtra("columnCode"));

        ClassColumnInfoActivity column = launch(ClassColumnInfoActivity.class, open);
        assertEquals(List.of("幼儿园保育实务", "小学语文教学技能", "教案设计实战"),
                rows(column.findViewById(R.id.recyclerview), R.id.tv_class_name));
    }

    @Test
    public void myClassesListsABoughtClass() {
        User user = newLoggedInUser("13812340807");
        // The class is added to the user under the store's lock, as in buyingAHeldClassIsRefused.
        synchronized (SERVER.store()) {
            user.classCodes.add("C003");
        }
        UserClassActivity activity = launch(UserClassActivity.class);
        assertEquals(List.of("班级管理入门"), rows(activity.findViewById(R.id.recyclerview), R.id.tv_class_name));
    }

    @Test
    public void previewShowsTheClassItsCodeNames() {
        // the answer comes after the first layout, as over a network: the catalogue page exists by then
        TestScheduler network = new TestScheduler();
        // The TestScheduler holds every network call until triggerActions, overriding AppTest's
        // trampoline for this test; @After resets it.
        RxJavaPlugins.setIoSchedulerHandler(s -> network);
        PreViewClassInfoActivity activity = preview(PreViewClassInfoActivity.class, "C1001", "1");
        layout(activity.getWindow().getDecorView());
        // Releases the held answers; idle then delivers them on the main looper.
        network.triggerActions();
        idle();
        assertEquals("幼儿园保育实务", text(activity, R.id.tv_class_name));
        assertEquals("3节技能课", text(activity, R.id.tv_skills_num));
        click(activity, R.id.rb_class_cate);
        RecyclerView catalogue = page(activity.findViewById(R.id.viewpager), R.id.rv_class_list);
        // Only some catalogue entries are checked, from both the knowledge and the skill sections.
        assertTrue(rows(catalogue, R.id.tv_name).containsAll(List.of("知识课程", "保育员的职责", "技能课程", "异物卡喉急救")));
    }

    @Test
    public void previewShowsTheCatalogueItsCodeNames() {
        PreViewCatelogActivity activity = preview(PreViewCatelogActivity.class, "TT001", "1");
        assertEquals(List.of("第一章 幼儿发展", "1.1 幼儿发展的阶段", "幼儿发展的阶段", "幼儿发展小测",
                "第二章 教育活动", "2.1 游戏与家园共育", "游戏活动设计", "家园共育讨论"),
                rows(activity.findViewById(R.id.recyclerview), R.id.tv_name));
    }

    @Test
    public void previewShowsTheQuestionItsCodeNames() {
        // Type "1" previews a question code; type "2" below previews a skill task.
        PreViewCourseInfoActivity question = preview(PreViewCourseInfoActivity.class, "Q0010201", "1");
        assertEquals("【单选题】", text(question, R.id.tv_subject_type));
        assertEquals("幼儿园小班幼儿的年龄一般是？", text(question, R.id.tv_desc));
        // The three options of this single-choice question.
        assertEquals(3, ((RecyclerView) question.findViewById(R.id.rv_optins)).getAdapter().getItemCount());

        PreViewCourseInfoActivity skill = preview(PreViewCourseInfoActivity.class, "SJ100101", "2");
        assertEquals("【技能题】", text(skill, R.id.tv_subject_type));
        assertEquals("录制一段指导幼儿七步洗手的视频（1-3 分钟）。", text(skill, R.id.tv_desc));
    }

    @Test
    public void newsOpensItsPage() {
        HomeNewsActivity news = launch(HomeNewsActivity.class);
        RecyclerView rv = list(news, R.id.recyclerview);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("2025年上半年中小学教师资格考试报名通知", text(rv.getChildAt(0), R.id.tv_name));
        click(rv.getChildAt(0));

        Intent page = nextStarted(news);
        assertEquals(WebCustomActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("详情", page.getStringExtra("title"));
        // The news link is the server base address plus the news path, with the title "详情".
        assertEquals(SERVER.baseUrl() + "/pages/news/N001", page.getStringExtra("url"));
    }

    @Test
    public void publicVideosOpenTheirVideoPage() {
        newLoggedInUser("13812340801");
        // "tag" 2 selects which group of public videos the list shows.
        Intent intent = new Intent(app(), HomePublicActivity.class).putExtra("title", "公益课程").putExtra("tag", 2);
        HomePublicActivity videos = launch(HomePublicActivity.class, intent);
        RecyclerView rv = list(videos, R.id.recyclerview);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("乡村儿童阅读公益课", text(rv.getChildAt(0), R.id.tv_class_name));
        click(rv.getChildAt(0));

        Intent open = nextStarted(videos);
        assertEquals(HomePublicInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("FV006", open.getStringExtra("code"));
        HomePublicInfoActivity video = launch(HomePublicInfoActivity.class, open);
        assertEquals("乡村儿童阅读公益课", text(video.getWindow().getDecorView(), R.id.tv_class_name));
        assertEquals("陈园长", text(video.getWindow().getDecorView(), R.id.tv_teacher_name));
        SVideoPlayer player = video.findViewById(R.id.video_player);
        // The player plays the file that the server serves for FV006.
        assertEquals(SERVER.baseUrl() + "/files/vod/FV006.mp4", player.getUrl());
    }

    @Test
    public void expertInterviewsAskForLoginWhenLoggedOut() {
        // Clearing the USER preferences removes the token, so the user is logged out.
        SPUtils.clear(app(), USER);
        Intent intent = new Intent(app(), HomePublicActivity.class).putExtra("title", "专家访谈").putExtra("tag", 0);
        HomePublicActivity videos = launch(HomePublicActivity.class, intent);
        RecyclerView rv = list(videos, R.id.recyclerview);
        assertEquals("专家谈教师职业发展", text(rv.getChildAt(0), R.id.tv_class_name));
        click(rv.getChildAt(0));

        // A logged-out click opens login instead of the video.
        assertEquals(LoginActivity.class.getName(), nextStarted(videos).getComponent().getClassName());
    }
}

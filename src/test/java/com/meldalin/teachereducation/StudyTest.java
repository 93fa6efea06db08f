/*
 * Robolectric tests of studying a class: the catalogue with its progress, watching lessons, and
 * taking and grading single-choice, multiple-choice and discussion tests. They also cover retakes
 * paid with free tests or DC, skill-video upload and review, request failures and locked classes.
 * Backend state is set and read through StudyApi on SERVER, so a test can mark lessons done before
 * opening a screen and check a task's study status afterwards. The list helpers lay out a
 * RecyclerView before looking up rows. startTest chains openLesson, watchToEnd and the confirm
 * dialog to reach a test's first question, and pickVideo feeds a chosen file back to the skill
 * screen and waits for its upload thread.
 */
package com.meldalin.teachereducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.StudyApi;
import backend.User;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.widget.LandVideoPlayer;
import com.meldalin.library.widget.StateView;
import com.meldalin.library.widget.TheoryOptionManager;
import com.meldalin.teachereducation.activity.ClassInfoActivity;
import com.meldalin.teachereducation.activity.CourseEditTestActivity;
import com.meldalin.teachereducation.activity.CourseLearnsInfoActivity;
import com.meldalin.teachereducation.activity.CourseMultiSelectTestActivity;
import com.meldalin.teachereducation.activity.CourseSingleTestActivity;
import com.meldalin.teachereducation.activity.CourseSkillsTestActivity;
import com.meldalin.teachereducation.activity.CourseTestResultActivity;
import com.meldalin.teachereducation.bean.ClassCateLogBean;
import com.meldalin.teachereducation.bean.StudyTheoryTestBean;
import com.meldalin.teachereducation.http.RetrofitManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

public class StudyTest extends AppTest {

    private static StudyApi study() {
        // A StudyApi over SERVER, used for changes and reads that bypass the app.
        return StudyApi.of(SERVER);
    }

    /** A new user holding classCode (as if bought), logged in through the API. */
    private static User student(String mobile, String classCode) {
        User user = newLoggedInUser(mobile);
        // A null classCode leaves the user without any class, which classNotBoughtStaysLocked
        // needs.
        if (classCode != null) {
            user.classCodes.add(classCode);
        }
        return user;
    }

    private static RequestBody json(JsonObject body) {
        // Wraps the JSON text as a request body with a UTF-8 JSON media type, the form the submit
        // endpoint takes.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
    }

    private static String status(User user, String taskCode) {
        // Returns the backend's study status of the task for this user as a string. The tests
        // below see it move from "0" to "1" when a lesson opens up, and to "2" once the lesson is
        // done.
        return study().studyStatus(user, study().task(taskCode));
    }

    private static RecyclerView list(RecyclerView rv) {
        // measure(0, 0) passes an UNSPECIFIED spec on both axes. The layout at a fixed phone size
        // then binds the rows that fit, so it must run before any row lookup.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition returns null for rows outside the 1920 px, so asking
        // for a row that does not fit throws a NullPointerException here.
        return list(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void confirmDialog() {
        // Presses OK on the newest dialog; callers use it right after a click that opens a confirm
        // dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
    }

    private static CourseLearnsInfoActivity openLesson(String classCode, String taskCode) {
        // The lesson screen takes the class and task codes as extras.
        Intent intent = new Intent(app(), CourseLearnsInfoActivity.class)
                .putExtra("classCode", classCode).putExtra("taskCode", taskCode);
        return launch(CourseLearnsInfoActivity.class, intent);
    }

    /**
     * The video stand-in plays nothing: start the player and let the callback the screen registered
     * report the end of the video, as the player does when it reaches the end.
     */
    private static void watchToEnd(CourseLearnsInfoActivity lesson) throws Exception {
        LandVideoPlayer player = lesson.findViewById(R.id.video_player);
        player.startPlayLogic();
        // The callback sits in a private field of GSYVideoPlayer, so it is read by reflection and
        // then called with the player's own url.
        Field field = GSYVideoPlayer.class.getDeclaredField("mVideoAllCallBack");
        field.setAccessible(true);
        ((GSYSampleCallBack) field.get(player)).onAutoComplete(player.getUrl());
        // Lets the main looper run the requests and the UI work that the end of the video
        // triggers.
        idle();
    }

    /** Watches the lesson of a test task, starts its after-class test (a free one) and opens the first question. */
    private static <T extends Activity> T startTest(String classCode, String taskCode, Class<T> firstScreen) throws Exception {
        CourseLearnsInfoActivity lesson = openLesson(classCode, taskCode);
        watchToEnd(lesson);
        // Once the lesson of a test task is watched, its next button reads 课后测验.
        assertEquals("课后测验", text(lesson, R.id.tv_next));
        click(lesson, R.id.tv_next);
        // The screen asks before using a test, and OK accepts.
        confirmDialog();
        Intent first = nextStarted(lesson);
        assertEquals(firstScreen.getName(), first.getComponent().getClassName());
        // The first question opens at position 0; a -1 would mean the extra is missing.
        assertEquals(0, first.getIntExtra("position", -1));
        return launch(firstScreen, first);
    }

    private static void choose(Activity question, int... options) {
        // Options are rows of rv_optins indexed from 0, so 0 is A and 1 is B. Passing several
        // indexes clicks several options in order.
        RecyclerView rv = question.findViewById(R.id.rv_optins);
        for (int option : options) {
            click(row(rv, option));
        }
    }

    @Test
    public void boughtClassShowsCatalogueWithProgress() {
        // Only the class's first lesson is done before the screen opens.
        User user = student("13700000601", "C1001");
        study().complete(user, "T100101");
        Intent intent = new Intent(app(), ClassInfoActivity.class)
                .putExtra("classCode", "C1001").putExtra("userClassCode", user.userCode + "C1001");
        ClassInfoActivity home = launch(ClassInfoActivity.class, intent);

        assertEquals("幼儿园保育实务", text(home, R.id.tv_class_name));
        // One of the four knowledge lessons done gives 1 * 100 / 4 = 25, shown both as text and as
        // the bar's progress.
        assertEquals("25%", text(home, R.id.tv_knowledge_num));
        assertEquals(25, ((ProgressBar) home.findViewById(R.id.v_knowledge_progress)).getProgress());
        assertEquals("0%", text(home, R.id.tv_skills_num));
        assertEquals("知识课程(4节)", text(home, R.id.rb_knowledge));
        assertEquals("技能课程(3节)", text(home, R.id.rb_skills));
        // The continue bar names the lesson last studied.
        assertEquals("丨保育员的职责", text(home, R.id.tv_play_desc));

        // the knowledge catalogue: open the chapter and its section to see the lessons with their study state
        RecyclerView catalogue = home.findViewById(R.id.rv_class_list);
        assertEquals("第一章 保育基础", ((TextView) row(catalogue, 0).findViewById(R.id.tv_name)).getText().toString());
        // Row 0 is the chapter, and after it expands row 1 is its section. Each click opens the
        // next level and adds rows to the adapter's data.
        click(row(catalogue, 0));
        click(row(catalogue, 1));
        // The adapter data mixes chapter, section and lesson items, so the lesson is found by its
        // type and task code. first stays -1 if the lesson is missing, and row() then fails.
        List<?> rows = ((BaseQuickAdapter<?, ?>) catalogue.getAdapter()).getData();
        int first = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) instanceof ClassCateLogBean.CatelogListDTO
                    && "T100101".equals(((ClassCateLogBean.CatelogListDTO) rows.get(i)).taskCode)) {
                first = i;
            }
        }
        assertEquals("保育员的职责", ((TextView) row(catalogue, first).findViewById(R.id.tv_name)).getText().toString());
        // The done lesson reads 已完成, and the one after it reads 去学习.
        assertEquals("已完成", ((TextView) row(catalogue, first).findViewById(R.id.tv_audition)).getText().toString());
        assertEquals("去学习", ((TextView) row(catalogue, first + 1).findViewById(R.id.tv_audition)).getText().toString());

        // an open lesson opens its video; the continue bar opens the last one
        click(row(catalogue, first + 1));
        Intent lesson = nextStarted(home);
        assertEquals(CourseLearnsInfoActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("T100102", lesson.getStringExtra("taskCode"));
        // The continue bar opens the last lesson studied, T100101.
        click(home, R.id.tv_play_desc);
        assertEquals("T100101", nextStarted(home).getStringExtra("taskCode"));
    }

    @Test
    public void watchingLessonToEndCompletesItAndUnlocksNext() throws Exception {
        User user = student("13700000602", "C1001");
        CourseLearnsInfoActivity lesson = openLesson("C1001", "T100101");
        assertEquals("保育员的职责", text(lesson, R.id.tv_name));
        assertEquals("下一节", text(lesson, R.id.tv_next));

        // not watched yet: the next button does nothing
        click(lesson, R.id.tv_next);
        assertEquals("保育员的职责", text(lesson, R.id.tv_name));
        // The next lesson stays at status "0" because the first one has not been watched.
        assertEquals("0", status(user, "T100102"));

        watchToEnd(lesson);
        // Watching to the end marks this lesson "2" and opens the next one with "1".
        assertEquals("2", status(user, "T100101"));
        assertEquals("1", status(user, "T100102"));

        click(lesson, R.id.tv_next);
        assertEquals("幼儿一日生活安排", text(lesson, R.id.tv_name));
        // The second lesson has a test, so its button now leads to that test instead of to a next
        // lesson.
        assertEquals("课后测验", text(lesson, R.id.tv_next));
    }

    @Test
    public void singleChoiceTestIsAnsweredAndGraded() throws Exception {
        User user = student("13700000603", "C1001");
        // The first lesson must be done before the test of the second can be reached.
        study().complete(user, "T100101");
        CourseSingleTestActivity first = startTest("C1001", "T100102", CourseSingleTestActivity.class);
        assertEquals("幼儿午睡时间一般安排多久？", text(first, R.id.tv_desc));
        // The first of the two questions moves on with 下一题; the last one shows 提交 instead.
        assertEquals("下一题", text(first, R.id.tv_single_next));
        choose(first, 1);   // B, right
        click(first, R.id.tv_single_next);

        CourseSingleTestActivity second = launch(CourseSingleTestActivity.class, nextStarted(first));
        assertEquals("餐前应先组织幼儿做什么？", text(second, R.id.tv_desc));
        assertEquals("提交", text(second, R.id.tv_next));
        choose(second, 1);  // B, wrong
        click(second, R.id.tv_next);
        assertEquals("提交成功", toast());

        // The result screen lists both questions.
        CourseTestResultActivity result = launch(CourseTestResultActivity.class, nextStarted(second));
        RecyclerView rows = result.findViewById(R.id.rv_optins);
        assertEquals(2, rows.getAdapter().getItemCount());
        // A right answer hides the analysis, while the wrong one shows the chosen option and the
        // right one.
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.ll_bottom_analysis).getVisibility());
        View wrong = row(rows, 1);
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.ll_bottom_analysis).getVisibility());
        assertEquals("你的答案：B", ((TextView) wrong.findViewById(R.id.tv_answer_false)).getText().toString());
        assertEquals("正确答案：A", ((TextView) wrong.findViewById(R.id.tv_answer_true)).getText().toString());
        // one of two right is below the pass mark: the lesson is not done
        assertEquals("1", status(user, "T100102"));
    }

    @Test
    public void multipleChoiceTestPassesTheLesson() throws Exception {
        // C001 is another seeded class; its first two lessons are done so that the third, a
        // multiple-choice test, can be reached.
        User user = student("13700000604", "C001");
        study().complete(user, "T00101");
        study().complete(user, "T00102");
        CourseMultiSelectTestActivity question = startTest("C001", "T00103", CourseMultiSelectTestActivity.class);
        assertEquals("【多选题】", text(question, R.id.tv_course_title));
        assertEquals("以下哪些属于幼儿园的创造性游戏？", text(question, R.id.tv_desc));
        // Choosing A and C and then submitting passes the test.
        choose(question, 0, 2);  // A and C
        click(question, R.id.tv_single_next);

        assertEquals("提交成功", toast());
        assertEquals(CourseTestResultActivity.class.getName(), nextStarted(question).getComponent().getClassName());
        // Passing marks T00103 "2" and opens T00104 with "1".
        assertEquals("2", status(user, "T00103"));
        assertEquals("1", status(user, "T00104"));
    }

    @Test
    public void discussionAnswerIsSubmitted() throws Exception {
        User user = student("13700000605", "C001");
        // Completes the first three lessons so that the fourth, a discussion, can be reached.
        for (String task : new String[]{"T00101", "T00102", "T00103"}) {
            study().complete(user, task);
        }
        CourseEditTestActivity question = startTest("C001", "T00104", CourseEditTestActivity.class);
        assertEquals("请简述与家长沟通幼儿在园情况的做法。", text(question, R.id.tv_subject_content));
        // an empty answer is not sent
        click(question, R.id.tv_single_next);
        assertEquals("请写下你的感想，讨论题只有一次作答机会，请认真作答", toast());
        // No screen is started, so nothing was sent.
        assertNull(nextStarted(question));

        type(question, R.id.edittext, "离园时主动和家长沟通孩子一天的表现");
        // The counter counts characters: the typed answer is 17 characters of the 300 allowed.
        assertEquals("17/300", text(question, R.id.tv_edit_num));
        click(question, R.id.tv_single_next);

        assertEquals("提交成功", toast());
        CourseTestResultActivity result = launch(CourseTestResultActivity.class, nextStarted(question));
        View answer = row(result.findViewById(R.id.rv_optins), 0);
        assertEquals("【讨论题】", ((TextView) answer.findViewById(R.id.tv_subject_type)).getText().toString());
        assertEquals("离园时主动和家长沟通孩子一天的表现", ((TextView) answer.findViewById(R.id.tv_content)).getText().toString());
        // The submitted answer alone completes the lesson.
        assertEquals("2", status(user, "T00104"));
    }

    /** Takes a test of the task through the API and answers every question with option A. */
    private static String testAnsweredWithA(String taskCode) {
        // Uses the logged-in user's token, so the test is taken as that user.
        String token = SPUtils.getToken(app());
        StudyTheoryTestBean test = RetrofitManager.getInstance().getApiService()
                .studyTheoryTest(token, "0", "1", taskCode).blockingFirst().getData();
        JsonArray answers = new JsonArray();
        for (StudyTheoryTestBean.SubjectListDTO subject : test.subjectList) {
            JsonObject answer = new JsonObject();
            answer.addProperty("subjectCode", subject.subjectCode);
            // Answers each question with the code of its first option, which is A.
            answer.addProperty("answer", subject.optionList.get(0).optionCode);
            answers.add(answer);
        }
        JsonObject body = new JsonObject();
        body.addProperty("taskCode", taskCode);
        body.addProperty("userTaskCode", test.userTaskCode);
        body.addProperty("userTaskTestCode", test.userTaskTestCode);
        body.add("subjectAnswerList", answers);
        // blockingFirst waits until the backend has graded the submission.
        RetrofitManager.getInstance().getApiService().theoryTestSubmit(token, json(body)).blockingFirst();
        // The returned code lets a test open this same test on the result screen.
        return test.userTaskTestCode;
    }

    @Test
    public void resultScreenShowsTheTestAndRetakesIt() {
        User user = student("13700000606", "C1001");
        // Lesson one is done so the test of lesson two can be taken.
        study().complete(user, "T100101");
        String testCode = testAnsweredWithA("T100102");
        // The intent carries only the test code, so the class and task are set on the
        // TheoryOptionManager singleton before launch.
        TheoryOptionManager.getInstance().setClassCode("C1001");
        TheoryOptionManager.getInstance().setTaskCode("T100102");

        CourseTestResultActivity result = launch(CourseTestResultActivity.class,
                new Intent(app(), CourseTestResultActivity.class).putExtra("userTaskTestCode", testCode));
        assertEquals("查看结果", text(result, R.id.tv_title));
        // After one test is taken, one free test is left.
        assertEquals("您还有1张免费测验券", text(result, R.id.tv_coupon_num));
        RecyclerView rows = result.findViewById(R.id.rv_optins);
        assertEquals("【单选题】", ((TextView) row(rows, 0).findViewById(R.id.tv_subject_type)).getText().toString());
        assertEquals("正确答案：B", ((TextView) row(rows, 0).findViewById(R.id.tv_answer_true)).getText().toString());

        // retake: the last free test opens a new test at its first question
        click(result, R.id.tv_next);
        confirmDialog();
        Intent again = nextStarted(result);
        assertEquals(CourseSingleTestActivity.class.getName(), again.getComponent().getClassName());
        // The retake opened a new test, so the singleton now holds a different test code from the
        // one shown.
        assertNotEquals(testCode, TheoryOptionManager.getInstance().getTheoryTestBean().userTaskTestCode);

        // back goes to the lesson
        click(result, R.id.iv_title_left);
        Intent lesson = nextStarted(result);
        assertEquals(CourseLearnsInfoActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals("T100102", lesson.getStringExtra("taskCode"));
        // Back opens the lesson of this test and finishes the result screen.
        assertTrue(result.isFinishing());
    }

    @Test
    public void retakeWithoutFreeTestsPaysDc() {
        User user = student("13700000607", "C1001");
        user.dcAvail = "10";
        study().complete(user, "T100101");
        // Two tests taken leave no free test, so the retake has to be paid.
        testAnsweredWithA("T100102");
        String testCode = testAnsweredWithA("T100102");

        CourseTestResultActivity result = launch(CourseTestResultActivity.class,
                new Intent(app(), CourseTestResultActivity.class).putExtra("userTaskTestCode", testCode));
        assertEquals(View.GONE, result.findViewById(R.id.tv_coupon_num).getVisibility());
        click(result, R.id.tv_next);
        confirmDialog();
        View pay = ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay);
        // The retake costs 2 DC.
        assertEquals("-2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dc_pay_num)).getText().toString());
        click(pay);

        assertEquals(CourseSingleTestActivity.class.getName(), nextStarted(result).getComponent().getClassName());
        // Paying takes 2 DC from the user's 10, leaving 8, and opens the new test.
        assertEquals("8", user.dcAvail);
    }

    @Test
    public void skillVideoIsPickedUploadedAndQueuedForReview() throws Exception {
        User user = student("13700000608", "C1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        // serialStr and taskCode are the extras the skill screen is opened with.
        CourseSkillsTestActivity skill = launch(CourseSkillsTestActivity.class, new Intent(app(), CourseSkillsTestActivity.class)
                .putExtra("serialStr", "1").putExtra("taskCode", "SK100101"));
        assertEquals("录制一段指导幼儿七步洗手的视频（1-3 分钟）。", text(skill, R.id.tv_test_desc));
        assertEquals("提交审核", text(skill, R.id.tv_commit));

        byte[] bytes = "practice video bytes".getBytes("UTF-8");
        // The bytes are 20 ASCII characters, so the picked file is 20 bytes long.
        pickVideo(skill, bytes, "上传成功");
        assertEquals("上传成功", toast());
        assertEquals(View.VISIBLE, skill.findViewById(R.id.fl_video).getVisibility());

        // the licence must be agreed first
        click(skill, R.id.tv_commit);
        assertEquals("请阅读并同意《视频使用授权许可》", toast());
        ((CheckBox) skill.findViewById(R.id.cbox_agreement)).setChecked(true);
        click(skill, R.id.tv_commit);
        confirmDialog();

        assertEquals("视频提审成功", toast());
        assertTrue(skill.isFinishing());
        StudyApi.Submission queued = null;
        // Keeps the last submission of this user, since the list may also hold other users'
        // entries.
        for (StudyApi.Submission s : study().submissions()) {
            if (s.userCode.equals(user.userCode)) {
                queued = s;
            }
        }
        assertEquals("SK100101", queued.taskCode);
        // The queued submission has status "1", the stored video keeps all 20 bytes, and the task
        // moves to study status "3".
        assertEquals("1", queued.status);
        assertEquals(bytes.length, study().video(queued.videoId).size);
        assertEquals("3", status(user, "SK100101"));
    }

    /**
     * Picks a video of these bytes: PictureSelector opens (it ignores a tap within 600 ms of its last one, a time it
     * keeps across tests, or of the device's start) and its answer is the picked video. The upload runs on its own
     * thread; this waits for the toast that ends it.
     */
    private static void pickVideo(CourseSkillsTestActivity skill, byte[] bytes, String endToast) throws Exception {
        Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The field is static, hence the null target. Resetting it to 0 and running 1 s of looper
        // time puts the tap well past the 600 ms window.
        lastClick.setLong(null, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(skill, R.id.fl_video_empty);
        // The tap starts PictureSelector for a result, and its intent is needed to deliver the
        // answer.
        Intent selector = shadowOf(skill).getNextStartedActivityForResult().intent;
        File video = new File(app().getCacheDir(), "wash-hands.mp4");
        Files.write(video.toPath(), bytes);
        // Registers a 16 by 9 bitmap as the frame at time 0 of this path, so reading a frame from
        // the file succeeds under Robolectric.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 0, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(video.getPath(), "video/mp4"));
        // Delivers RESULT_OK with the selection list under PictureConfig's key, in the shape
        // PictureSelector answers with.
        shadowOf(skill).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // Waits at most 100 rounds of 50 ms. If the toast never comes, the loop just ends and the
        // caller's toast assertion fails.
        for (int i = 0; i < 100 && !endToast.equals(toast()); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /** The screen's loading/empty overlay. */
    private static StateView stateView(View view) {
        // A depth-first search of the view tree: the first StateView in child order wins, and null
        // means there is none.
        if (view instanceof StateView) {
            return (StateView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                StateView found = stateView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void skillTestFailuresTakeTheLoadingViewDown() throws Exception {
        student("13700000610", "C1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        Intent intent = new Intent(app(), CourseSkillsTestActivity.class).putExtra("serialStr", "1").putExtra("taskCode", "SK100101");

        // the subject request meets a network error: nothing listens on the port
        String baseUrl = System.getProperty("teachereducation.baseUrl");
        int closedPort;
        // Port 0 lets the system pick a free port, and closing the socket right away leaves
        // nothing listening there, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Points the teachereducation.baseUrl property at the closed port while the offline screen
        // launches.
        System.setProperty("teachereducation.baseUrl", "http://127.0.0.1:" + closedPort);
        try {
            CourseSkillsTestActivity offline = launch(CourseSkillsTestActivity.class, intent);
            // The failed subject request shows the network toast and leaves the loading overlay
            // hidden.
            assertEquals("网络异常，请稍后重试", toast());
            assertEquals(View.GONE, stateView(offline.getWindow().getDecorView()).getVisibility());
            // so does the price request of a review paid with DC
            offline.loadPayDcInfo();
            idle();
            assertEquals(View.GONE, stateView(offline.getWindow().getDecorView()).getVisibility());
        } finally {
            // Restored in finally, so later launches reach the backend again.
            System.setProperty("teachereducation.baseUrl", baseUrl);
        }

        // the upload of an empty video is refused
        CourseSkillsTestActivity skill = launch(CourseSkillsTestActivity.class, intent);
        // An empty file is picked, so the upload fails and the overlay is hidden again.
        pickVideo(skill, new byte[0], "视频上传失败");
        assertEquals("视频上传失败", toast());
        assertEquals(View.GONE, stateView(skill.getWindow().getDecorView()).getVisibility());
    }

    @Test
    public void classNotBoughtStaysLocked() {
        User user = student("13700000609", null);
        ClassInfoActivity home = launch(ClassInfoActivity.class, new Intent(app(), ClassInfoActivity.class)
                .putExtra("classCode", "C1001").putExtra("userClassCode", user.userCode + "C1001"));
        // The user holds no class, so the class home shows a toast and no class name.
        assertEquals("您还未购买该课程", toast());
        assertEquals("", text(home, R.id.tv_class_name));

        CourseLearnsInfoActivity lesson = openLesson("C1001", "T100102");
        assertEquals("您还未购买该课程", toast());
        assertEquals("", text(lesson, R.id.tv_name));
        // Opening the locked screens did not give the user the class.
        assertFalse(user.classCodes.contains("C1001"));

        // a free trial lesson of the same class plays without buying
        CourseLearnsInfoActivity trial = openLesson("C1001", "T100101");
        assertFalse(text(trial, R.id.tv_name).isEmpty());
    }
}

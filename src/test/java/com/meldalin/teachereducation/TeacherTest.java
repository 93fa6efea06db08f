/*
 * Robolectric tests of the teacher's review flow for skill task `TASK`, run against the backend
 * replacement. `queuedVideo` acts as a student over the HTTP API: it takes the task, asks for an
 * upload slot, PUTs the video bytes, submits, and returns the queued `StudyApi.Submission`.
 * `loginTeacher` then stores the seed teacher's token, so screens opened afterwards act as that
 * teacher. `openAudit` finds the submission's row in the hall and opens its audit screen. Tests
 * answer each requirement, commit, and check the toast, the submission's fields, and what the
 * student's API or screens then show.
 */
package com.meldalin.teachereducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.StudyApi;
import backend.User;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.widget.SVideoPlayer;
import com.meldalin.teachereducation.activity.TeacherTaskAuditActivity;
import com.meldalin.teachereducation.activity.TeacherTaskHistoryActivity;
import com.meldalin.teachereducation.activity.TeacherTaskJobSkillActivity;
import com.meldalin.teachereducation.activity.UserSKillsClassActivity;
import com.meldalin.teachereducation.activity.UserSkillsBankActivity;
import com.meldalin.teachereducation.activity.VideoPlayActivity;
import com.meldalin.teachereducation.bean.SkillSubjectBean;
import com.meldalin.teachereducation.bean.TeacherTaskHallBean;
import com.meldalin.teachereducation.bean.UpCertificateBean;
import com.meldalin.teachereducation.fragment.HomeTaskHallFragment;
import com.meldalin.teachereducation.http.ApiService;
import com.meldalin.teachereducation.http.RetrofitManager;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The teacher's task hall: the seed teacher 2000000001 reviews C1001's skill task SK100101 (two requirements). */
public class TeacherTest extends AppTest {
    private static final String TASK = "SK100101";
    /**
     * Media type of the JSON request bodies built below.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static ApiService api() {
        return RetrofitManager.getInstance().getApiService();
    }

    private static void loginTeacher() {
        // A fresh teacher token is stored under the Bearer scheme, so later screens and
        // `SPUtils.getToken` use the teacher's identity.
        keepToken(SERVER.store().newToken(SERVER.store().userByCode("2000000001")), "Bearer");
    }

    private static String studentToken(StudyApi.Submission s) {
        // Builds a full Authorization header value for direct API calls made as the submission's
        // student.
        return "Bearer " + SERVER.store().newToken(SERVER.store().userByCode(s.userCode));
    }

    /** A new student of C1001 who uploads a skill video of TASK and queues it, through the learning HTTP API. */
    private static StudyApi.Submission queuedVideo(String mobile) throws Exception {
        User student = SERVER.store().addUser(mobile);
        // The backend answers on its own threads, so the class list is changed only while holding
        // the store's lock.
        synchronized (SERVER.store()) {
            // Joining C1001 gives the new student access to this class's task.
            student.classCodes.add("C1001");
        }
        String token = "Bearer " + SERVER.store().newToken(student);
        // Opening the task yields the `userTaskCode` that the submit request needs.
        String userTaskCode = api().skillSubject(token, "1", TASK).blockingFirst().getData().userTaskCode;
        JsonObject cert = new JsonObject();
        cert.addProperty("fileName", "/sdcard/DCIM/wash.mp4");
        cert.addProperty("title", "洗手");
        // The upload-slot answer supplies both the address to PUT the video to and the `videoId`
        // that the submit refers to.
        UpCertificateBean up = api().upCertificate(token, RequestBody.create(JSON, cert.toString())).blockingFirst().getData();
        RequestBody bytes = RequestBody.create(MediaType.parse("video/mp4"), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // A plain OkHttp client PUTs the raw bytes to the upload address; the response is closed
        // because only the side effect matters.
        new OkHttpClient().newCall(new Request.Builder().url(up.uploadAddress).put(bytes).build()).execute().close();
        JsonObject submit = new JsonObject();
        submit.addProperty("agreeVideoUpload", "1");
        // The submit sends the upload's `videoId` in `audioUrl`.
        submit.addProperty("audioUrl", up.videoId);
        submit.addProperty("taskCode", TASK);
        submit.addProperty("userTaskCode", userTaskCode);
        assertTrue(api().skillAudioSubmit(token, RequestBody.create(JSON, submit.toString())).blockingFirst().isIsSuccess());
        // Picks this student's entry out of every submission the server has queued.
        for (StudyApi.Submission s : StudyApi.of(SERVER).submissions()) {
            if (s.userCode.equals(student.userCode)) return s;
        }
        throw new AssertionError("not queued");
    }

    /** The audit screen of the submission, as the hall's row of identity 1 opens it. */
    private static TeacherTaskAuditActivity openAudit(StudyApi.Submission s) {
        // Reads the first hall page as the logged-in teacher and matches rows by the submission's
        // audio code.
        for (TeacherTaskHallBean row : api().taskHallPage(SPUtils.getToken(app()), "1", "1").blockingFirst().getData().records) {
            if (row.userTaskAudioCode.equals(s.userTaskAudioCode)) {
                // The audit screen is keyed by the row's `userTaskTeacherCode`, not by the
                // submission's own code.
                Intent intent = new Intent(app(), TeacherTaskAuditActivity.class).putExtra("userTaskTeacherCode", row.userTaskTeacherCode);
                return launch(TeacherTaskAuditActivity.class, intent);
            }
        }
        throw new AssertionError("not in the hall");
    }

    /** Lays the view out so that pager pages and list rows exist. */
    private static void layout(View view) {
        // Exact 1080×1920 specs give the view a real size; with that size the pager creates its
        // pages and the lists create their rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static RecyclerView list(View parent, int id) {
        RecyclerView rv = parent.findViewById(id);
        layout(rv);
        return rv;
    }

    /** Taps tv_yes or tv_no on each requirement in turn. */
    private static void answer(Activity audit, int... choices) {
        for (int i = 0; i < choices.length; i++) {
            // The list is laid out again before each tap, and the i-th row answers requirement i
            // with the view id in `choices[i]`.
            click(list(audit.getWindow().getDecorView(), R.id.recyclerview).getChildAt(i).findViewById(choices[i]));
        }
    }

    @Test
    public void teacherPassesAQueuedVideoAndTheStudentSeesTheResult() throws Exception {
        StudyApi.Submission s = queuedVideo("13700000701");
        loginTeacher();
        // A bare `FragmentActivity` hosts the hall fragment, and `commitNow` adds it at once so
        // its views exist before layout.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeTaskHallFragment()).commitNow();
        idle();
        View hall = host.getWindow().getDecorView();
        layout(hall);
        // Layout creates the pager pages, and this second idle lets their requests' answers reach
        // the lists.
        idle();
        assertEquals(2, ((TabLayout) hall.findViewById(R.id.tab_layout)).getTabCount());
        RecyclerView rows = list(hall, R.id.recyclerview);
        List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        int i = 0;
        while (!((TeacherTaskHallBean) data.get(i)).userTaskAudioCode.equals(s.userTaskAudioCode)) i++;
        // A view holder exists only for a position that is laid out, so the row must fall within
        // the 1920-pixel height.
        View row = rows.findViewHolderForAdapterPosition(i).itemView;
        assertEquals("幼儿洗手指导", text(row, R.id.tv_skills_name));
        assertEquals(s.createTime, text(row, R.id.tv_skills_time));
        click(row.findViewById(R.id.tv_button));

        TeacherTaskAuditActivity audit = launch(TeacherTaskAuditActivity.class, nextStarted(host));
        assertEquals("幼儿园保育实务", text(audit.getWindow().getDecorView(), R.id.tv_class_name));
        // Both requirements met: the student's result below is a pass at learn level 5, named 精通.
        answer(audit, R.id.tv_yes, R.id.tv_yes);
        type(audit, R.id.et_direct_feedback, "步骤完整，示范清楚");
        click(audit, R.id.tv_commit);
        assertEquals("提交成功", toast());
        assertTrue(audit.isFinishing());

        SkillSubjectBean skill = api().skillSubject(studentToken(s), "1", TASK).blockingFirst().getData();
        assertEquals("1", skill.result.pass);
        assertEquals("5", skill.result.learnLevel);
        assertEquals("精通", skill.result.levelName);
        assertEquals("步骤完整，示范清楚", skill.result.feedback);

        // the student's skills archive counts it mastered at its level and plays the reviewed video
        keepToken(SERVER.store().newToken(SERVER.store().userByCode(s.userCode)), "Bearer");
        UserSKillsClassActivity classes = launch(UserSKillsClassActivity.class);
        View classRow = list(classes.getWindow().getDecorView(), R.id.recyclerview).getChildAt(0);
        // The archive counts the one reviewed skill.
        assertEquals("获得技能1个", text(classRow, R.id.tv_time));
        click(classRow);
        UserSkillsBankActivity bank = launch(UserSkillsBankActivity.class, nextStarted(classes));
        assertEquals("已掌握(1个)", text(bank, R.id.rbt_right));
        View skillRow = list(bank.getWindow().getDecorView(), R.id.recyclerview).getChildAt(0);
        ImageView tag = skillRow.findViewById(R.id.iv_skills_tag);
        // The tag image is checked by the resource it was created from: `icon_skills_tag_jt`.
        assertEquals(R.mipmap.icon_skills_tag_jt, shadowOf(tag.getDrawable()).getCreatedFromResId());
        click(skillRow);
        VideoPlayActivity play = launch(VideoPlayActivity.class, nextStarted(bank));
        // The player plays the reviewed upload, whose file name is the `videoId` with `.mp4`.
        assertTrue(((SVideoPlayer) play.findViewById(R.id.video_player)).getUrl().endsWith("/" + s.videoId + ".mp4"));
        // only a teacher (userType 2) has a task hall
        assertEquals("您不是老师", api().teacherIdentity(studentToken(s)).blockingFirst().getMsg());
    }

    @Test
    public void failingARequirementNeedsFeedback() throws Exception {
        StudyApi.Submission s = queuedVideo("13700000702");
        loginTeacher();
        TeacherTaskAuditActivity audit = openAudit(s);
        answer(audit, R.id.tv_no, R.id.tv_yes);
        click(audit, R.id.tv_commit);
        // A failed requirement with no feedback is refused before anything is sent.
        assertEquals("请填写指导反馈", toast());
        // The submission keeps status "1", so the refused commit did not change it.
        assertEquals("1", s.status);
    }

    @Test
    public void secondReviewOfTheSameVideoIsRefused() throws Exception {
        StudyApi.Submission s = queuedVideo("13700000703");
        loginTeacher();
        TeacherTaskAuditActivity first = openAudit(s);
        // Both audit screens load the same submission before either one commits.
        TeacherTaskAuditActivity second = openAudit(s);
        answer(first, R.id.tv_yes, R.id.tv_no);
        type(first, R.id.et_direct_feedback, "语言再亲切些");
        click(first, R.id.tv_commit);
        // One yes and one no give learn level "3".
        assertEquals("3", StudyApi.of(SERVER).submission(s.userTaskAudioCode).learnLevel);

        answer(second, R.id.tv_yes, R.id.tv_yes);
        click(second, R.id.tv_commit);
        // The second commit is refused with a dialog, even though its answers are all yes.
        assertEquals("该视频已审核", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_msg));
        // `pass` stays "0", so the first review's failing result is not overwritten by the second.
        assertEquals("0", s.pass);
    }

    @Test
    public void reviewHistoryListsTheReview() throws Exception {
        StudyApi.Submission s = queuedVideo("13700000704");
        loginTeacher();
        TeacherTaskAuditActivity audit = openAudit(s);
        answer(audit, R.id.tv_yes, R.id.tv_yes);
        click(audit, R.id.tv_commit);

        TeacherTaskHistoryActivity history = launch(TeacherTaskHistoryActivity.class);
        View row = list(history.getWindow().getDecorView(), R.id.recyclerview).getChildAt(0);
        assertEquals("幼儿洗手指导", text(row, R.id.tv_skills_name));
        // The history row shows the review time the server recorded for this submission.
        assertEquals(s.reviewTime, text(row, R.id.tv_skills_time));
    }

    @Test
    public void reviewStandardShowsTheTaskMaterial() throws Exception {
        StudyApi.Submission s = queuedVideo("13700000705");
        loginTeacher();
        TeacherTaskAuditActivity audit = openAudit(s);
        // The title bar's right-hand button opens the review standard for the task under review.
        click(audit, R.id.tv_title_right);
        Intent standard = nextStarted(audit);
        // The standard screen is keyed by the task code passed as the extra `taskCode`.
        assertEquals(TASK, standard.getStringExtra("taskCode"));

        TeacherTaskJobSkillActivity skill = launch(TeacherTaskJobSkillActivity.class, standard);
        View page = skill.getWindow().getDecorView();
        assertEquals("录制一段指导幼儿七步洗手的视频（1-3 分钟）。", text(page, R.id.tv_content));
        // The two players get the task's video and a second video, both under `/files/vod/` on the
        // server's base URL.
        assertEquals(SERVER.baseUrl() + "/files/vod/SK100101.mp4", ((SVideoPlayer) skill.findViewById(R.id.detail_player)).getUrl());
        assertEquals(SERVER.baseUrl() + "/files/vod/SJ100101.mp4", ((SVideoPlayer) skill.findViewById(R.id.bottom_player)).getUrl());
        assertEquals(1, list(page, R.id.recyclerview).getAdapter().getItemCount());
    }
}

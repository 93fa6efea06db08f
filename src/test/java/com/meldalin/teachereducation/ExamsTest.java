/*
 * Drives the exam and archive screens under Robolectric, launching each activity directly with the
 * intent that the previous screen started. In this way a test checks both the intent a screen
 * emits and the contents of the next screen. The registration tests also read the server-side
 * user's identityCard, to tell whether a submission reached the store. The certificate and skills
 * tests log in to an account the server already holds, and follow a row tap to the photo viewer or
 * the video player.
 */
package com.meldalin.teachereducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.User;

import com.meldalin.library.widget.SVideoPlayer;
import com.meldalin.teachereducation.activity.CourseTestRegistrationActivity;
import com.meldalin.teachereducation.activity.PhotosActivity;
import com.meldalin.teachereducation.activity.UserClassCardActivity;
import com.meldalin.teachereducation.activity.UserExamInfoActivity;
import com.meldalin.teachereducation.activity.UserExamListActivity;
import com.meldalin.teachereducation.activity.UserSKillsClassActivity;
import com.meldalin.teachereducation.activity.UserSkillsBankActivity;
import com.meldalin.teachereducation.activity.VideoPlayActivity;
import com.meldalin.teachereducation.activity.WebCustomActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ExamsTest extends AppTest {

    /** A new logged-in user holding class C1001. */
    private static User newStudent(String mobile) {
        // C1001 is added so that the registration form, opened with this user's userClassCode,
        // refers to a class the user holds.
        User user = newLoggedInUser(mobile);
        user.classCodes.add("C1001");
        return user;
    }

    private static CourseTestRegistrationActivity openRegistration(User user) {
        // The extra is the user code followed by the class code, the same pairing the server uses
        // for a held class.
        Intent intent = new Intent(app(), CourseTestRegistrationActivity.class).putExtra("userClassCode", user.userCode + "C1001");
        return launch(CourseTestRegistrationActivity.class, intent);
    }

    private static void confirmLatestPicker() {
        // The sex and region fields each open an AlertDialog picker. Pressing its positive button
        // accepts whatever is preselected, so the tests never scroll a picker.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void registerForExamAndSeeItInMyExams() {
        User user = newStudent("13700000501");
        CourseTestRegistrationActivity form = openRegistration(user);
        assertEquals("已完成《幼儿园保育实务》课程的学习。", text(form.getWindow().getDecorView(), R.id.tv_test_info));
        type(form, R.id.et_user_name, "孙考生");
        type(form, R.id.et_user_email, "sun@example.com");
        type(form, R.id.et_user_idcard, "110101199203041234");
        type(form, R.id.et_user_address, "学院路 5 号");
        click(form, R.id.tv_user_sex);
        confirmLatestPicker();
        click(form, R.id.tv_user_address);
        confirmLatestPicker();
        click(form, R.id.tv_next);
        // the ID card is new: the reminder dialog submits on its 保存 button
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        assertEquals("报名成功", toast());
        // The ticket intent's "id" extra is compared later with the one the exam list opens, which
        // ties the list row to this registration.
        Intent ticket = nextStarted(form);
        assertEquals(UserExamInfoActivity.class.getName(), ticket.getComponent().getClassName());
        // The ID card reaches the server-side user only after the reminder dialog's save, so this
        // checks that the submission went through.
        assertEquals("110101199203041234", user.identityCard);

        UserExamListActivity exams = launch(UserExamListActivity.class);
        RecyclerView rv = list(exams, R.id.recycle);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("幼儿园保育实务", text(rv.getChildAt(0), R.id.tv_exam_name));
        click(rv.getChildAt(0));
        Intent opened = nextStarted(exams);
        assertEquals(ticket.getStringExtra("id"), opened.getStringExtra("id"));

        UserExamInfoActivity info = launch(UserExamInfoActivity.class, opened);
        View page = info.getWindow().getDecorView();
        assertEquals("孙考生", text(page, R.id.tv_user_name));
        // The phone is shown masked, with its middle four digits hidden.
        assertEquals("137****0501", text(page, R.id.tv_phone));
        // The exam code is generated, so only its form is checked: exactly ten digits.
        assertTrue(text(page, R.id.tv_user_exam_code).matches("\\d{10}"));
        assertEquals("120分钟", text(page, R.id.tv_exam_mins));
        // The online exam address is the server base URL plus "/exam/online/" and the class code.
        // Tapping it opens WebCustomActivity with the same address in "url".
        assertEquals(SERVER.baseUrl() + "/exam/online/C1001", text(page, R.id.tv_exam_url));
        click(info, R.id.tv_exam_url);
        Intent web = nextStarted(info);
        assertEquals(WebCustomActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SERVER.baseUrl() + "/exam/online/C1001", web.getStringExtra("url"));
    }

    @Test
    public void registrationWithMissingFieldIsRefused() {
        User user = newStudent("13700000502");
        CourseTestRegistrationActivity form = openRegistration(user);
        type(form, R.id.et_user_name, "周考生");
        type(form, R.id.et_user_idcard, "110101199203041234");
        type(form, R.id.et_user_address, "学院路 6 号");
        click(form, R.id.tv_user_sex);
        confirmLatestPicker();
        click(form, R.id.tv_user_address);
        confirmLatestPicker();
        // no email
        click(form, R.id.tv_next);

        // With the email empty the form refuses locally: a toast, no next screen and no ID card
        // written to the user.
        assertEquals("请完善后再来报名", toast());
        assertNull(nextStarted(form));
        assertNull(user.identityCard);
    }

    @Test
    public void certificatesListAndOpenInPhotoViewer() {
        // Logs in as an account the server already holds, which owns two certificates.
        logIn("13800000001");
        UserClassCardActivity activity = launch(UserClassCardActivity.class);
        RecyclerView rv = list(activity, R.id.recyclerview);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("幼儿园保育实务结业证书", text(rv.getChildAt(0), R.id.tv_class_card_name));
        click(rv.getChildAt(0));

        Intent photos = nextStarted(activity);
        assertEquals(PhotosActivity.class.getName(), photos.getComponent().getClassName());
        // The viewer opens at the tapped row's position, and imageList holds certificate image
        // URLs resolved against the server base URL.
        assertEquals(0, photos.getIntExtra("position", -1));
        assertEquals(SERVER.baseUrl() + "/files/seed/cert-UC0001.png", photos.getStringArrayListExtra("imageList").get(0));
    }

    @Test
    public void skillsArchiveListsSkillsAndPlaysAVideo() {
        logIn("13800000001");
        UserSKillsClassActivity classes = launch(UserSKillsClassActivity.class);
        RecyclerView rv = list(classes, R.id.recyclerview);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("幼儿园保育实务", text(rv.getChildAt(0), R.id.tv_class_name));
        // C1002's one result is 未掌握: not counted
        assertEquals("获得技能0个", text(rv.getChildAt(1), R.id.tv_time));
        click(rv.getChildAt(0));

        UserSkillsBankActivity bank = launch(UserSkillsBankActivity.class, nextStarted(classes));
        // The tabs count all three skills and the two mastered ones. The list below shows two
        // rows, matching the mastered count rather than all three.
        assertEquals("全部(3个)", text(bank.getWindow().getDecorView(), R.id.rbt_left));
        assertEquals("已掌握(2个)", text(bank.getWindow().getDecorView(), R.id.rbt_right));
        RecyclerView skills = list(bank, R.id.recyclerview);
        assertEquals(2, skills.getAdapter().getItemCount());
        assertEquals("幼儿洗手指导", text(skills.getChildAt(0), R.id.tv_skills_name));
        click(skills.getChildAt(0));

        Intent play = nextStarted(bank);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayActivity player = launch(VideoPlayActivity.class, play);
        SVideoPlayer video = player.findViewById(R.id.video_player);
        // The player gets its URL from the tapped skill: the server base URL plus "/files/vod/"
        // and a video id.
        assertEquals(SERVER.baseUrl() + "/files/vod/V100101.mp4", video.getUrl());
    }
}

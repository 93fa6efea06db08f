/*
 * Robolectric tests that drive the profile, address, message, settings and photo screens against
 * the backend replacement `SERVER`, then check the result both on screen and in the server-side
 * `User` objects that `newLoggedInUser` returns. Most tests open a screen, type or click through
 * the shared helpers, and then read the toast, the finishing state, or the `User` fields.
 * `openProfile` holds back the profile screen's first io-thread work until the activity has been
 * launched. After that call, io work runs at once on the calling thread. `tokenWorks` asks the
 * server directly whether an old token is still accepted after logout or account deletion.
 */
package com.meldalin.teachereducation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.User;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.donkingliang.imageselector.utils.ImageUtil;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.widget.HackyViewPager;
import com.meldalin.teachereducation.activity.AboutPageActivity;
import com.meldalin.teachereducation.activity.PhotosActivity;
import com.meldalin.teachereducation.activity.RestPasswordActivity;
import com.meldalin.teachereducation.activity.SettingsActivity;
import com.meldalin.teachereducation.activity.UserAddressListActivity;
import com.meldalin.teachereducation.activity.UserInfoActivity;
import com.meldalin.teachereducation.activity.UserMsgActivity;
import com.meldalin.teachereducation.activity.UserUpdateAddressActivity;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppTest {

    /**
     * Makes a blocking call to the user-info endpoint with the given token. It reports the
     * server's success flag, so a `false` result means the server no longer accepts that token.
     */
    private static boolean tokenWorks(String token) {
        BaseBean<?> info = RetrofitManager.getInstance().getApiService().myUserInfo(token).blockingFirst();
        return info.isIsSuccess();
    }

    /** Presses 确定 of the picker or dialog shown last. */
    private static void confirmLatestDialog() {
        // The cast throws if the latest shown dialog is not an `AlertDialog`, so call this only
        // right after a picker or an `AlertDialog` opens.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Opens the profile screen with its first answer held back until the pages are laid out, as on a
     * phone where the network is slower than the first frame (the answer fills the pages' views).
     */
    private static UserInfoActivity openProfile() {
        // Every Runnable sent to the io scheduler while the activity launches is collected here
        // instead of being run.
        List<Runnable> held = new ArrayList<>();
        // The handler applies when code asks for `Schedulers.io()`, so requests subscribed during
        // `launch` are queued in `held`.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(held::add));
        UserInfoActivity activity = launch(UserInfoActivity.class);
        // From here on, io work runs immediately on the calling thread, both for the held tasks
        // below and for later requests.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        for (Runnable task : held) {
            task.run();
        }
        // The held tasks may post their results to the main looper, and `idle` delivers those
        // posts before the views are read.
        idle();
        return activity;
    }

    @Test
    public void profileIsEditedSavedAndShownAgain() {
        User user = newLoggedInUser("13700000301");
        // Set on the server-side user before the screen loads, so the first answer already carries
        // an avatar URL on the backend replacement's own base.
        user.avatar = SERVER.baseUrl() + "/files/none/a.png";
        UserInfoActivity activity = openProfile();

        type(activity, R.id.et_user_name, "赵老师");
        type(activity, R.id.et_user_card, "110101199001011234");
        type(activity, R.id.et_user_email, "zhao@example.com");
        // Each picker is confirmed with its preselected entry, so the chosen values are whatever
        // the picker defaults to; that is why birthplace is later compared to `user.nativePlace`
        // and not to a fixed string.
        click(activity, R.id.ll_user_birthplace);
        confirmLatestDialog();
        click(activity, R.id.ll_user_location);
        confirmLatestDialog();
        click(activity, R.id.ll_user_address);
        confirmLatestDialog();
        type(activity, R.id.et_user_address, "学院路 1 号");
        click(activity, R.id.rb_center);
        click(activity, R.id.ll_user_education);
        confirmLatestDialog();
        type(activity, R.id.et_user_school, "师范大学");
        // The title bar's right-hand button saves the profile.
        click(activity, R.id.tv_title_right);
        // the ID card is new: the reminder dialog saves on its OK button
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));

        assertEquals("保存成功", toast());
        assertTrue(activity.isFinishing());
        // These fields are read from the backend replacement's `User`, which shows that the save
        // reached the server and was not only kept on screen.
        assertEquals("110101199001011234", user.identityCard);
        assertEquals("师范大学", user.education);

        // A second, fresh screen proves the saved values come back from the server.
        UserInfoActivity again = openProfile();
        assertEquals("赵老师", text(again, R.id.et_user_name));
        assertEquals("zhao@example.com", text(again, R.id.et_user_email));
        assertEquals(user.nativePlace, text(again, R.id.tv_user_birthplace));
        assertFalse(text(again, R.id.tv_user_address).isEmpty());
        assertEquals("学院路 1 号", text(again, R.id.et_user_address));
        // Once an ID card is stored, the card field is no longer focusable, so it cannot be
        // edited.
        assertFalse(again.findViewById(R.id.et_user_card).isFocusable());
    }

    @Test
    public void profileScreenIsBuiltAgainWhenRecreated() {
        newLoggedInUser("13700000310");
        // A controller is used instead of `launch` so that `recreate` can replace the activity
        // instance.
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        idle();
        UserInfoActivity first = controller.get();
        controller.recreate();
        idle();
        // The new instance must not be the old one, and its title must be set again by the rebuilt
        // screen.
        assertNotSame(first, controller.get());
        assertEquals("个人信息", text(controller.get(), R.id.tv_title));
    }

    @Test
    public void avatarIsUploaded() throws Exception {
        newLoggedInUser("13700000302");
        // Granting these permissions lets the avatar flow go past its permission checks and start
        // the image selector.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        File image = new File(ImageUtil.getImageCacheDir(app()), "avatar.png");
        image.getParentFile().mkdirs();
        // A few arbitrary bytes that are read back from the uploaded URL below; the upload must
        // keep them unchanged.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        Files.write(image.toPath(), bytes);

        UserInfoActivity activity = openProfile();
        click(activity, R.id.iv_user_img);
        // Tapping the avatar opens a dialog first, and its OK button is what starts the selector.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));
        Intent selector = nextStarted(activity);
        // This builds the result the image selector would return: the picked paths under
        // `SELECT_RESULT`.
        Intent picked = new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, new ArrayList<>(Arrays.asList(image.getPath())));
        shadowOf(activity).receiveResult(selector, Activity.RESULT_OK, picked);
        idle();

        // The avatar must now point into the server's `/files/` area, not at the local path.
        assertTrue(activity.getAvatar().startsWith(SERVER.baseUrl() + "/files/"));
        try (InputStream in = new URL(activity.getAvatar()).openStream()) {
            // Reading the URL back and comparing the bytes proves the upload stored the file byte
            // for byte.
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void addressIsAddedMadeDefaultAndDeleted() {
        User user = newLoggedInUser("13700000303");
        // A controller keeps the list activity alive, so it can be paused and resumed after the
        // edit screen saves.
        ActivityController<UserAddressListActivity> list = Robolectric.buildActivity(UserAddressListActivity.class).setup();
        idle();
        click(list.get(), R.id.tv_add);

        UserUpdateAddressActivity edit = launch(UserUpdateAddressActivity.class, nextStarted(list.get()));
        type(edit, R.id.et_name, "钱收件");
        type(edit, R.id.et_phone, "13700000303");
        type(edit, R.id.et_address, "中关村大街 2 号");
        click(edit, R.id.tv_location);
        // Accepts the location picker's preselected region.
        confirmLatestDialog();
        click(edit, R.id.tv_save);
        assertEquals("保存成功", toast());
        // One saved address on the server-side user confirms the edit screen's save.
        assertEquals(1, user.addresses.size());

        // The pause and resume cycle makes the list show the new address, and the row tapped below
        // exists only after this.
        list.pause().resume();
        idle();
        RecyclerView rv = list.get().findViewById(R.id.recyclerview);
        // A RecyclerView creates no child views until it is measured and laid out, so without this
        // `getChildAt(0)` would be null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        click(rv.getChildAt(0).findViewById(R.id.img_deft));
        assertEquals("修改成功", toast());
        // After the default icon is tapped, the server stores `useDefault` as the string "1".
        assertEquals("1", user.addresses.get(0).get("useDefault").getAsString());

        // The adapter changed after the update, so the list is laid out again before its first row
        // is read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        click(rv.getChildAt(0).findViewById(R.id.tv_delete));
        assertEquals("删除成功", toast());
        assertTrue(user.addresses.isEmpty());
        // Both the server list and the screen's adapter must be empty after the delete.
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void messageListShowsTheUsersMessages() {
        User user = newLoggedInUser("13700000304");
        SERVER.store().addMessage(user.userCode, "SHENGHESUCCESS", "您的练习已审核通过");
        // A message for a different user code must not show up, so exactly one row is expected.
        SERVER.store().addMessage("1000000002", "SHENGHESUCCESS", "别人的消息");

        UserMsgActivity activity = launch(UserMsgActivity.class);
        RecyclerView rv = activity.findViewById(R.id.recyclerview);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("您的练习已审核通过", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_msg_info)).getText().toString());
    }

    @Test
    public void logOutFromSettings() {
        newLoggedInUser("13700000305");
        String oldToken = SPUtils.getToken(app());
        SettingsActivity activity = launch(SettingsActivity.class);
        click(activity, R.id.tv_login_out);

        assertTrue(activity.isFinishing());
        // Logging out empties the locally kept token.
        assertTrue(token().isEmpty());
        // The old token is also refused by the server, not just dropped on the phone.
        assertFalse(tokenWorks(oldToken));
    }

    @Test
    public void deleteAccountFromSettings() {
        newLoggedInUser("13700000306");
        String oldToken = SPUtils.getToken(app());
        SettingsActivity activity = launch(SettingsActivity.class);
        click(activity, R.id.tv_remove_user);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Account deletion goes through a confirm dialog, and nothing is removed until its OK
        // button is pressed.
        click(dialog.findViewById(R.id.bt_ok));

        assertEquals("账号已注销", toast());
        assertTrue(activity.isFinishing());
        assertTrue(token().isEmpty());
        // The mobile number no longer finds a user in the backend store.
        assertNull(SERVER.store().userByMobile("13700000306"));
        assertFalse(tokenWorks(oldToken));
    }

    @Test
    public void settingsOpenChangePasswordAndAbout() {
        newLoggedInUser("13700000307");
        SettingsActivity activity = launch(SettingsActivity.class);
        click(activity, R.id.ll_change_password);
        // Only the started intent is checked here; the password screen itself is not launched.
        assertEquals(RestPasswordActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity, R.id.ll_about);
        Intent about = nextStarted(activity);
        assertEquals(AboutPageActivity.class.getName(), about.getComponent().getClassName());
        AboutPageActivity page = launch(AboutPageActivity.class, about);
        // The about page shows the version with a "V " prefix.
        assertEquals("V 1.0.0", text(page, R.id.tv_app_code));
    }

    @Test
    public void photosPageThroughTheImages() {
        Intent intent = new Intent(app(), PhotosActivity.class)
                .putExtra("position", 1)
                .putStringArrayListExtra("imageList", new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png")));
        PhotosActivity activity = launch(PhotosActivity.class, intent);
        HackyViewPager pager = activity.findViewById(R.id.viewpager);

        // There is one pager page per list entry: three names give three pages.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void emptyRequiredProfileFieldIsRefused() {
        User user = newLoggedInUser("13700000308");
        user.avatar = SERVER.baseUrl() + "/files/none/a.png";
        UserInfoActivity activity = openProfile();
        // The name is cleared, which breaks the rule that the profile needs a user name.
        type(activity, R.id.et_user_name, "");
        click(activity, R.id.tv_title_right);

        assertEquals("请完善用户名", toast());
        assertFalse(activity.isFinishing());
        // The ID card stays null on the server, which shows the refused save sent nothing.
        assertNull(user.identityCard);
    }
}

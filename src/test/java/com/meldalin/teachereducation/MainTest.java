/*
 * Robolectric tests of the start flow and the main screen, run against the SERVER backend whose
 * store the tests seed and inspect. Helpers log in a fresh user, claim the coupons of the home
 * pop-up through the app's own API client, and find the view of a fragment shown in MainActivity.
 * Each test then launches a screen, clicks views and checks view text, the next started intent,
 * stored preferences or backend state. Tests that change seed data restore it in a finally block,
 * so later tests see the usual seed.
 */
package com.meldalin.teachereducation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.StudyApi;
import backend.User;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.library.widget.TextSwitcherView;
import com.meldalin.teachereducation.activity.ClassColumnInfoActivity;
import com.meldalin.teachereducation.activity.LoginActivity;
import com.meldalin.teachereducation.activity.MainActivity;
import com.meldalin.teachereducation.activity.SplashActivity;
import com.meldalin.teachereducation.activity.UserClassCardActivity;
import com.meldalin.teachereducation.activity.UserServicesActivity;
import com.meldalin.teachereducation.activity.WebCustomActivity;
import com.meldalin.teachereducation.bean.UserCouponCentreBean;
import com.meldalin.teachereducation.fragment.CVCardPageFragment;
import com.meldalin.teachereducation.fragment.HomePageFragment;
import com.meldalin.teachereducation.fragment.LearnsPageFragment;
import com.meldalin.teachereducation.fragment.MyPageFragment;
import com.meldalin.teachereducation.http.ApiService;
import com.meldalin.teachereducation.http.RetrofitManager;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start (splash and agreement) and the main screen's tabs: home, résumé card, mine, task hall, coupon pop-up. */
public class MainTest extends AppTest {
    /**
     * Name of the preference store in which the splash keeps its "agreement" flag. The tests read
     * it back with the default "0" and expect "1" once the agreement is accepted.
     */
    private static final String NAME = "com.meldalin.teachereducation.NAME";

    private static ApiService api() {
        // Uses the app's own Retrofit service, so helper calls reach the same backend, with the
        // same configuration, as the screens do.
        return RetrofitManager.getInstance().getApiService();
    }

    /** A new user logged in through the USER preferences. */
    private static User loginNew(String mobile, String userType) {
        User user = SERVER.store().addUser(mobile);
        user.userType = userType;
        // Keeps the store's new token for this user, so both the app's requests and
        // SPUtils.getToken run as this user. userType is written to the USER preferences alongside
        // it, which taskHallTabShowsOnlyForTeacher relies on.
        keepToken(SERVER.store().newToken(user), "Bearer");
        SPUtils.put(app(), "userType", userType, USER);
        return user;
    }

    /** Takes the home pop-up's coupons through the API, so MainActivity shows no pop-up. */
    private static void takeHomeCoupons() {
        String token = SPUtils.getToken(app());
        JsonArray codes = new JsonArray();
        // Collects the code of every coupon the coupon centre offers; if none are offered, the
        // take request goes out with an empty list.
        for (UserCouponCentreBean.RecordsDTO c : api().couponCenter(token, "1", "1").blockingFirst().getData().records) {
            codes.add(c.couponCode);
        }
        JsonObject body = new JsonObject();
        body.add("couponCodes", codes);
        // blockingFirst waits for the response, so the coupons are already taken when the test
        // goes on to launch a screen.
        api().couponTake(token, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).blockingFirst();
    }

    private static <T extends Fragment> View page(MainActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the view of the first attached fragment of that class; the view is null if
            // that fragment has none yet.
            if (cls.isInstance(f)) return f.getView();
        }
        // Failing with the class name makes a missing tab show up clearly in the report, instead
        // of as a NullPointerException later.
        throw new AssertionError(cls.getSimpleName() + " is not shown");
    }

    @Test
    public void firstLaunchShowsAgreement() {
        launch(SplashActivity.class);

        // On a first launch the agreement flag is unset, so the newest dialog is the agreement.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("同意并继续", ((TextView) dialog.findViewById(R.id.bt_ok)).getText().toString());
    }

    @Test
    public void acceptingStoresAgreementAndNextLaunchGoesStraightToMain() {
        SplashActivity splash = launch(SplashActivity.class);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok));

        // Accepting writes "1" under "agreement", starts MainActivity and finishes the splash.
        assertEquals("1", SPUtils.get(app(), "agreement", "0", NAME));
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Dialog agreement = ShadowDialog.getLatestDialog();
        SplashActivity again = launch(SplashActivity.class);
        // The latest dialog is still the one from the first launch, so the second splash showed no
        // agreement.
        assertSame(agreement, ShadowDialog.getLatestDialog());
        // The second splash starts MainActivity only after a delay, and 1.5 s of main-looper time
        // is enough for it to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void decliningAgreementLeaves() {
        SplashActivity splash = launch(SplashActivity.class);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_back));

        assertTrue(splash.isFinishing());
        // nextStarted gives null when nothing was started, so declining neither opens a screen nor
        // stores the agreement.
        assertNull(nextStarted(splash));
        assertEquals("0", SPUtils.get(app(), "agreement", "0", NAME));
    }

    @Test
    public void loggedOutStudyAndResumeTabsLeadToLogin() {
        MainActivity main = launch(MainActivity.class);
        for (int tab : new int[]{R.id.rb_study, R.id.rb_cv}) {
            click(main, tab);
            // For a logged-out user each tab starts LoginActivity and leaves the home tab checked,
            // so the tab's page never shows.
            assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
            assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        }
    }

    @Test
    public void homePageShowsBannersColumnsAndNews() {
        MainActivity main = launch(MainActivity.class);
        View home = page(main, HomePageFragment.class);

        // The banner widget's first child is its ViewPager. The seed holds two banners, so the
        // adapter counts 2.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        click(banner.getChildAt(0));
        Intent web = nextStarted(main);
        assertEquals(WebCustomActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("教师资格考试报名", web.getStringExtra("title"));
        // The first banner opens its news page in WebCustomActivity, with a url built on the
        // backend's base URL.
        assertEquals(SERVER.baseUrl() + "/pages/news/N001", web.getStringExtra("url"));

        // two columns: one row of two tiles
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_square_one).getVisibility());
        click(home.findViewById(R.id.iv_square_two));
        Intent column = nextStarted(main);
        assertEquals(ClassColumnInfoActivity.class.getName(), column.getComponent().getClassName());
        // The second tile carries the second column's code.
        assertEquals("COL02", column.getStringExtra("columnCode"));

        TextSwitcherView news = home.findViewById(R.id.textSwitcherView);
        // The switcher starts on the first news title.
        assertEquals("2025年上半年中小学教师资格考试报名通知", ((TextView) news.getCurrentView()).getText().toString());
    }

    @Test
    public void myPageShowsUserAndDcBalance() throws Exception {
        User user = loginNew("13700000951", "1");
        user.name = "王老师";
        user.dcAvail = "35";
        // Claiming the pop-up's coupons first keeps the coupon dialog from covering the tab.
        takeHomeCoupons();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_my);

        View mine = page(main, MyPageFragment.class);
        assertEquals("王老师", text(mine, R.id.tv_user_name));
        // The balance gets a counter suffix, so a dcAvail of "35" shows as "35个".
        assertEquals("35个", text(mine, R.id.tv_dc_num));

        // 联系客服 shows the service QR image, served by the backend
        click(mine.findViewById(R.id.ll_customer_service));
        UserServicesActivity services = launch(UserServicesActivity.class, nextStarted(main));
        // imgUrl is private, so it is read by reflection; the URL is then fetched from the backend
        // directly.
        Field imgUrl = UserServicesActivity.class.getDeclaredField("imgUrl");
        imgUrl.setAccessible(true);
        URLConnection image = new URL((String) imgUrl.get(services)).openConnection();
        try (InputStream in = image.getInputStream()) {
            assertEquals("image/png", image.getContentType());
            // A PNG file starts with the byte 0x89 followed by the ASCII letters "PNG", so bytes 1
            // to 3 show the body is a PNG image.
            assertEquals("PNG", new String(in.readAllBytes(), 1, 3, "US-ASCII"));
        }
    }

    @Test
    public void studyTabOffersTheCertificateOfAHeldClass() {
        logIn("13800000001");
        // Marks lesson T100101 done in the backend before the screen loads.
        StudyApi.of(SERVER).complete(SERVER.store().userByMobile("13800000001"), "T100101");
        takeHomeCoupons();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_study);

        RecyclerView classes = page(main, LearnsPageFragment.class).findViewById(R.id.recyclerview);
        // A RecyclerView creates no children until it is measured and laid out. 1080 by 1920 lays
        // out the first rows, so getChildAt(0) is the first class.
        classes.measure(0, 0);
        classes.layout(0, 0, 1080, 1920);
        View row = classes.getChildAt(0);
        assertEquals("幼儿园保育实务", text(row, R.id.tv_class_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_certificate).getVisibility());
        click(row.findViewById(R.id.tv_certificate));
        assertEquals(UserClassCardActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void resumeCardShowsClassesAndSwitchesBetweenThem() {
        User user = loginNew("13700000952", "1");
        user.classCodes.add("C1001");
        user.classCodes.add("C1002");
        takeHomeCoupons();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.rb_cv);

        View card = page(main, CVCardPageFragment.class);
        assertEquals("幼儿园保育实务", text(card, R.id.tv_user_class));
        click(card.findViewById(R.id.tv_change_class));
        // The picker is the wheel library's OptionPicker. Moving its wheel to index 1 and
        // confirming picks the second option, whose class then shows on the card.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((com.github.gzuliyujiang.wheelpicker.OptionPicker) picker).getWheelLayout().getWheelView().setValue(1);
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("小学语文教学技能", text(card, R.id.tv_user_class));
    }

    @Test
    public void taskHallTabShowsOnlyForTeacher() {
        loginNew("13700000953", "2");
        takeHomeCoupons();
        // With userType "2" the task-hall tab is visible.
        assertEquals(View.VISIBLE, launch(MainActivity.class).findViewById(R.id.rb_task).getVisibility());

        loginNew("13700000954", "1");
        takeHomeCoupons();
        // The second login replaces the first, and with userType "1" the tab is gone.
        assertEquals(View.GONE, launch(MainActivity.class).findViewById(R.id.rb_task).getVisibility());
    }

    @Test
    public void couponPopUpTakesOfferedCoupons() {
        User user = loginNew("13700000955", "1");
        // Without takeHomeCoupons the main screen opens the pop-up offering the seed's two
        // coupons.
        launch(MainActivity.class);

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(2, ((RecyclerView) popup.findViewById(R.id.rv_coupons)).getAdapter().getItemCount());
        click(popup.findViewById(R.id.iv_receive));

        assertEquals("领取成功", toast());
        assertFalse(popup.isShowing());
        // Receiving takes both coupons for the user, so the coupon centre offers none afterwards.
        assertEquals(2, user.coupons.size());
        assertTrue(api().couponCenter(SPUtils.getToken(app()), "1", "1").blockingFirst().getData().records.isEmpty());
    }

    @Test
    public void offeredUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Grants the storage and media permissions before the main screen launches.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        byte[] apk = "new version".getBytes("UTF-8");
        JsonObject version = SERVER.store().seed().getAsJsonObject("appVersion");
        // Holds the store's lock while editing the seed's version entry, the same lock the restore
        // below takes.
        synchronized (SERVER.store()) {
            version.addProperty("versionNum", 2);
            version.addProperty("appVersionSeria", "1.0.1");
            // versionNum 2, together with an appUrl pointing at a stored file of these bytes,
            // makes the launch offer version 1.0.1.
            version.addProperty("appUrl", SERVER.baseUrl() + "/files/" + SERVER.store().putFile("application/vnd.android.package-archive", apk));
        }
        try {
            MainActivity main = launch(MainActivity.class);
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertEquals("发现新版本\n1.0.1", ((TextView) prompt.findViewById(R.id.tv_up_code)).getText().toString());
            click(prompt.findViewById(R.id.tv_up));

            // the download runs on its own thread; the installer gets a content URI it may read
            Intent install = null;
            // Waits up to 100 rounds of 50 ms, about 5 s. Each idle() runs the UI tasks the
            // download thread posted, including the one that starts the installer.
            for (int i = 0; i < 100 && install == null; i++) {
                Thread.sleep(50);
                idle();
                install = shadowOf(main).getNextStartedActivity();
            }
            // If the download never finished, install is still null here and the test fails.
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("content", install.getData().getScheme());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // The downloaded file must hold exactly the bytes the backend served.
            assertArrayEquals(apk, Files.readAllBytes(new File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk").toPath()));
        } finally {
            synchronized (SERVER.store()) {
                // Puts the seed values back, so later tests are offered no update.
                version.addProperty("versionNum", 1);
                version.addProperty("appVersionSeria", "1.0.0");
                version.addProperty("appUrl", "");
            }
        }
    }
}

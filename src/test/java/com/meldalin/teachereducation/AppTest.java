package com.meldalin.teachereducation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import backend.BackendServer;
import backend.User;

import com.google.gson.JsonObject;
import com.meldalin.library.utils.SPUtils;
import com.meldalin.teachereducation.bean.BaseBean;
import com.meldalin.teachereducation.bean.LoginBean;
import com.meldalin.teachereducation.http.RetrofitManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.net.URL;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: one backend replacement per test JVM, the app pointed at it through the
 * base-URL setting, and network work run on the test thread so that a click is answered once the
 * main looper is idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Port 0 lets the system choose a free port; the static field gives one server per test JVM.
     */
    protected static final BackendServer SERVER = BackendServer.start(0);
    protected static final String USER = "com.meldalin.teachereducation.USER";

    static {
        // Set before any test calls RetrofitManager.getInstance, which reads this property and
        // rebuilds when it changes.
        System.setProperty("teachereducation.baseUrl", SERVER.baseUrl());
    }

    @Before
    public void runNetworkOnTestThread() {
        // io() work runs inline, so a request finishes inside the click; results posted to the
        // main thread wait for idle().
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void resetRx() {
        // Restores the default schedulers so the hook does not carry over to other tests.
        RxJavaPlugins.reset();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new user of the backend's store, password 123456. */
    protected static User newUser(String mobile) {
        User user = SERVER.store().addUser(mobile);
        SERVER.store().setPassword(user, "123456");
        return user;
    }

    /** The app's password login call. */
    protected static BaseBean<LoginBean> passwordLogin(String account, String password) {
        JsonObject body = new JsonObject();
        body.addProperty("grantType", "password");
        body.addProperty("account", account);
        body.addProperty("password", password);
        // Goes through the app's own ApiService, so it reaches the same base URL; blockingFirst
        // waits for the reply.
        return RetrofitManager.getInstance().getApiService()
                .login(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .blockingFirst();
    }

    /** Keeps a token in the USER preferences, where the login screens put it. */
    protected static void keepToken(String token, String tokenType) {
        SPUtils.put(app(), "token", token, USER);
        SPUtils.put(app(), "tokenType", tokenType, USER);
    }

    /** Logs a user (password 123456) in through the login endpoint and keeps its token. */
    protected static void logIn(String mobile) {
        LoginBean login = passwordLogin(mobile, "123456").getData();
        keepToken(login.token, login.tokenType);
    }

    /** A new user, logged in. */
    protected static User newLoggedInUser(String mobile) {
        User user = newUser(mobile);
        logIn(mobile);
        return user;
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume; idling then answers
        // requests posted during start-up.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app(), cls));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A list laid out on a phone-sized screen, so that its rows exist. */
    protected static RecyclerView list(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // measure(0, 0) is unspecified in both directions; laying out at 1080 by 1920 gives the
        // rows room to be created.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(View view) {
        // performClick does not idle, so results posted to the main looper are run here.
        view.performClick();
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String token() {
        return SPUtils.getNoToken(app());
    }

    /** Looks at the captcha image the screen shows (its URL) and reads the answer the server drew. */
    protected static String solveCaptcha(String imgUrl) throws Exception {
        try (InputStream in = new URL(imgUrl).openStream()) {
            // The image is read in full so the server has drawn and stored the answer for this key
            // before captchaAnswer is asked.
            in.readAllBytes();
        }
        return SERVER.store().captchaAnswer(Uri.parse(imgUrl).getQueryParameter("key"));
    }

    /** The SMS stand-in writes each code to the server's log. */
    protected static String smsFromLog(String mobile) {
        String code = null;
        for (String line : SERVER.logLines()) {
            if (line.startsWith("[SMS] to " + mobile + ": ")) {
                // The last matching line wins, so a resend gives the newest code. The code is the
                // text after the last space: "[SMS] to 13700000011: 482913" gives "482913".
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        // null when no SMS was logged for that number.
        return code;
    }

    protected static Intent nextStarted(Activity activity) {
        // Removes the next started intent from the queue; a second call returns a later one, or
        // null.
        return shadowOf(activity).getNextStartedActivity();
    }
}

// The host here: Robolectric stands in for the phone. This class does the host's part of starting the app and no
// more: it starts the backend replacement (port 8080, else a free port), points the app at it (system property
// teachereducation.baseUrl), starts the launcher activity the manifest names (MAIN/LAUNCHER) with the manifest's
// Application, lets it run a few seconds (starting the activities it opens, as the phone would), and prints what the
// screen shows: the resumed activity's class and the visible texts of its window and of the dialogs on it.
// It is a JUnit class because Robolectric's sandbox runs under its test runner; the default test run leaves it out.
// Run: mvn -B -q test -Dtest=host.StartApp -Dsurefire.failIfNoSpecifiedTests=false
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server;
        try {
            server = BackendServer.start(8080);
        } catch (UncheckedIOException busy) {
            server = BackendServer.start(0);
        }
        System.setProperty("teachereducation.baseUrl", server.baseUrl());
        try {
            run(server);
        } finally {
            server.stop();
        }
    }

    private static void run(BackendServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Backend replacement: " + server.baseUrl());
        System.out.println("Application: " + app.getClass().getName());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        if (found.isEmpty()) {
            System.out.println("The manifest names no launcher activity (MAIN/LAUNCHER).");
            return;
        }
        String name = found.get(0).activityInfo.name;
        System.out.println("Launcher activity: " + name);
        Activity activity = launch(name, launcher.setComponent(new ComponentName(app, name)));

        // About three seconds: the main looper's clock moves on with the wall clock, so delayed posts and the
        // answers of the backend (on Rx's io threads) both arrive.
        for (int step = 0; step < 30; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                activity = launch(next.getComponent().getClassName(), next);
            }
        }

        System.out.println("Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished: the app left)" : ""));
        print(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing() || dialog.getWindow() == null) continue;
            System.out.println("Dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView());
        }
    }

    /** Starts an activity of the app by its class name. */
    private static Activity launch(String name, Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The texts of the visible TextViews under a view, one a line. */
    private static void print(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) System.out.println("  " + text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}

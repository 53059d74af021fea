package com.fsn.growup;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import com.fsn.growup.helper.LoginStoreHelper;

import java.lang.management.ManagementFactory;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Base of the app's tests: the stub server of this JVM runs and the app's backend setting points
 * at it; helpers drive screens the way a user does, with every wait bounded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The seeded user of catalogue.json whose role is 3 (president). */
    protected static final String PRESIDENT_PHONE = "13800000003";
    protected static final String PRESIDENT_PASSWORD = "123456";

    protected final StubServer server = StubServer.shared();
    protected Context context;

    @Before
    public void setUpApp() {
        context = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (where Volley delivers answers) until condition holds, 15 s at most. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's clock run for the given time, running what falls due. */
    public static void advance(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /**
     * The Alipay SDK answers 5000 at once to a payment within 3 s of its previous one on the app's
     * clock, which restarts in each test: sets the clock to ten times the JVM's age, past every
     * payment made so far in this JVM.
     */
    protected static void payClock() {
        SystemClock.setCurrentTimeMillis(10 * ManagementFactory.getRuntimeMXBean().getUptime());
    }

    /** Waits for a toast with exactly this text. */
    public static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs the user in at the server and stores the session as LoginActivity does. */
    protected void signIn(String phone, String password) {
        try {
            LoginStoreHelper.storeAccount(context, new JSONObject(server.signIn(phone, password).toString()));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds and resumes the activity; intents started before it opened are dropped. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        started(activity);
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (!view.performClick()) {
            fail("nothing handles a click on " + activity.getResources().getResourceEntryName(id));
        }
    }

    /** The views of the given type under root, in layout order. */
    protected static <T extends View> java.util.List<T> findAll(View root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(findAll(group.getChildAt(i), type));
            }
        }
        return found;
    }

    /** Logs in on the login screen as a user does, and waits for its answer. */
    protected static com.fsn.growup.activity.account.LoginActivity logIn(String phone, String password) {
        com.fsn.growup.activity.account.LoginActivity login = open(com.fsn.growup.activity.account.LoginActivity.class);
        type(login, R.id.inputPhoneNumEdit, phone);
        type(login, R.id.inputPwdEdit, password);
        click(login, R.id.loginBtn);
        return login;
    }

    /** The intent of the activity started last since the previous call, or null. */
    protected static Intent started(Activity activity) {
        Intent last = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    /** Waits until an activity is started and returns its intent. */
    protected static Intent waitForStart(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil("an activity to start", () -> (next[0] = started(activity)) != null);
        return next[0];
    }
}

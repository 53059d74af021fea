package com.fsn.growup;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.fsn.growup.helper.LoginStoreHelper;
import com.fsn.growup.network.util.HttpRequestManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.management.ManagementFactory;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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

    /**
     * Cancels the app's requests still on their way, so that no answer of this test reaches the
     * screens (or the toasts) of the next one.
     */
    @After
    public void dropPendingAnswers() {
        RequestQueue queue = HttpRequestManager.sRequestQueue;
        if (queue != null) {
            queue.cancelAll(request -> true);
        }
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

    /** What the Alipay SDK answers here, where it cannot pay. */
    protected static final String UNPAID = "系统繁忙，请稍后再试";

    /** The app's clock at the last payClock() of this JVM. */
    private static long payTime;

    /**
     * The Alipay SDK answers 5000 at once to a payment within 3 s of its previous one on the app's
     * clock, which restarts in each test: sets the clock a minute past the previous payClock() and
     * at least to ten times the JVM's age, past every payment made so far in this JVM however fast
     * the tests run.
     */
    protected static void payClock() {
        payTime = Math.max(payTime + 60000, 10 * ManagementFactory.getRuntimeMXBean().getUptime());
        SystemClock.setCurrentTimeMillis(payTime);
    }

    /** What the app shows when its backend cannot be reached. */
    protected static final String NO_CONNECTION = "网络好像不太给力，请检查网络连接";

    /**
     * Runs steps while the app's backend setting points at a port where nothing listens: the
     * requests they make fail as with the network down.
     */
    protected static void offline(Runnable steps) {
        backendAt("http://127.0.0.1:1", steps);
    }

    /**
     * Runs steps with the app's backend setting at address, or unset (the code's own address)
     * when address is null; the requests they make go there.
     */
    protected static void backendAt(String address, Runnable steps) {
        String server = System.getProperty("growup.server");
        if (address == null) {
            System.clearProperty("growup.server");
        } else {
            System.setProperty("growup.server", address);
        }
        try {
            steps.run();
        } finally {
            System.setProperty("growup.server", server);
        }
    }

    /** Waits for a toast with exactly this text. */
    public static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs the user in at the server and stores the session as LoginActivity does. */
    protected void signIn(String phone, String password) {
        storeSession(phone, password);
    }

    private static void storeSession(String phone, String password) {
        try {
            LoginStoreHelper.storeAccount(RuntimeEnvironment.getApplication(),
                    new JSONObject(StubServer.shared().signIn(phone, password).toString()));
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

    /**
     * How many requests the app hands to its request queue while steps run. Unlike the server's
     * count, this leaves out image loads and the answers of earlier tests still on their way.
     */
    protected static int requestsOf(Runnable steps) {
        RequestQueue before = HttpRequestManager.sRequestQueue;
        int start = before == null ? 0 : before.getSequenceNumber();
        steps.run();
        RequestQueue after = HttpRequestManager.sRequestQueue;
        // Each read of the sequence number takes a number too.
        return after == null ? 0 : after.getSequenceNumber() - 1 - (after == before ? start : 0);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the views with this id under root, in layout order. */
    protected static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (View view : findAll(root, View.class)) {
            if (view.getId() == id) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The message of the notice dialog shown last, which is then closed. */
    protected static String notice() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a notice shows", dialog != null && dialog.isShowing());
        dialog.dismiss();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The content of the dialog fragment shown under this tag, once it shows. */
    protected static View dialog(FragmentActivity activity, String tag) {
        DialogFragment[] dialog = new DialogFragment[1];
        waitUntil("the dialog " + tag, () -> (dialog[0] = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(tag)) != null && dialog[0].getView() != null);
        assertTrue(dialog[0].getDialog().isShowing());
        return dialog[0].getView();
    }

    /** Shows the page at position of the activity's tab pager and returns the page's listView. */
    protected static ListView pageList(FragmentActivity activity, int pagerId, int position) {
        ((ViewPager) activity.findViewById(pagerId)).setCurrentItem(position);
        String tag = "android:switcher:" + pagerId + ":" + position;
        waitUntil("the tab " + position, () -> {
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return page != null && page.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.listView);
    }

    /** Drags the layout down far beyond its header and lets go. */
    protected static void pull(View layout) {
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 50, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 50, 800, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 50, 800, 0));
    }

    /**
     * A new user of the stub server (a copy of the catalogue's newUser with this gold, password
     * 123456), signed in: a test that changes a user's records changes no other test's.
     */
    protected static JsonObject newUser(String gold) {
        StubServer server = StubServer.shared();
        JsonObject user;
        synchronized (server.state) {
            user = server.state.catalogue.getAsJsonObject("newUser").deepCopy();
            String uuid = server.state.newId();
            user.addProperty("uuid", uuid);
            user.addProperty("userPhone", String.format("137%08d", Integer.parseInt(uuid)));
            user.addProperty("userPassword", "e10adc3949ba59abbe56e057f20f883e");
            user.addProperty("userName", "同学" + uuid);
            user.addProperty("userGold", gold);
            server.state.users.put(user.get("userPhone").getAsString(), user);
        }
        storeSession(user.get("userPhone").getAsString(), "123456");
        return user;
    }

    /** The user's records of a State list, read under the server's lock. */
    protected static List<JsonObject> owned(List<JsonObject> list, JsonObject user) {
        StubServer server = StubServer.shared();
        synchronized (server.state) {
            return server.state.owned(list, user);
        }
    }

    /** An address of the user at the server: 江苏省南京市玄武区, 中山路1号. */
    protected static JsonObject address(JsonObject user, String name, boolean isDefault) {
        StubServer server = StubServer.shared();
        synchronized (server.state) {
            JsonObject address = new JsonObject();
            address.addProperty("id", server.state.newId());
            address.addProperty("uuid", user.get("uuid").getAsString());
            address.addProperty("receiverName", name);
            address.addProperty("receiverPhone", "13912345678");
            address.addProperty("receiverArea", "江苏省南京市玄武区");
            address.addProperty("receiverDetail", "中山路1号");
            address.addProperty("isDefaultAddress", isDefault ? "1" : "0");
            server.state.addresses.add(address);
            return address;
        }
    }

    /**
     * An order of the user (orderType type: "1" goods, "3" course) for one piece of the goods,
     * course or video goodsId, as a test's own setup makes it.
     */
    protected static JsonObject order(JsonObject user, String type, String status, String goodsId) {
        StubServer server = StubServer.shared();
        synchronized (server.state) {
            JsonObject lease = new JsonObject();
            lease.addProperty("goodsId", goodsId);
            lease.addProperty("goodsNumber", 1);
            JsonObject goods = server.state.find("goods", goodsId);
            if (goods != null) {
                lease.addProperty("goodsName", goods.get("commodityName").getAsString());
                lease.addProperty("goodsPicUrl", goods.get("commodityCoverUrl").getAsString());
                lease.addProperty("goodsColor", goods.getAsJsonArray("colorList").get(0).getAsString());
                lease.addProperty("goodsSize", goods.getAsJsonArray("sizeList").get(0).getAsString());
                lease.addProperty("goodsUnitPrice", goods.get("packageUnitPrice").getAsString());
            }
            JsonArray leases = new JsonArray();
            leases.add(lease);
            JsonObject order = new JsonObject();
            String id = server.state.newId();
            order.addProperty("uuid", user.get("uuid").getAsString());
            order.addProperty("orderId", id);
            order.addProperty("orderNum", "20180701" + id);
            order.addProperty("orderType", type);
            order.addProperty("orderStatus", status);
            order.addProperty("deleted", false);
            order.add("goodsLeases", leases);
            if (goods != null) {
                order.addProperty("orderPrice", goods.get("packageUnitPrice").getAsString());
            }
            server.state.orders.add(order);
            return order;
        }
    }
}

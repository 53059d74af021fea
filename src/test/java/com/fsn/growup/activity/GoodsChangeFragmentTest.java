/*
 * Hosts GoodsChangeFragment in a bare FragmentActivity and checks it against the stub server. The
 * first test waits for eight sample courses and a two-page banner. It then lets the location
 * attempt fail, relocates and picks 上海 from the city picker, and checks which activity each header
 * button starts. The second test pauses and resumes the host and counts service connections to see
 * a location client released. home() adds the fragment once Glide's requests are paused, and
 * locate() moves the app clock forward between polls.
 */
package com.fsn.growup.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.activity.shop.ShoppingMallActivity;
import com.fsn.growup.activity.show.ShowTimeVideoActivity;
import com.fsn.growup.activity.study.StudyActivity;
import com.youth.banner.Banner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/**
 * The home tab of another version, hosted in a plain activity: its sample lists after
 * Live/indexLive answers, the AMap location (an error here), the city picker and its header buttons.
 */
@Config(qualifiers = "h1200dp")
public class GoodsChangeFragmentTest extends AppTest {

    @Test
    public void showsItsListsLocatesAndPicksACity() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        FragmentActivity host = home(Robolectric.buildActivity(FragmentActivity.class).setup());

        View list = host.findViewById(R.id.homeRecycleView);
        waitUntil("the sample courses", () -> texts(list, R.id.courseName).size() == 8);
        Banner banner = findAll(list, Banner.class).get(0);
        // The banner's first child is its ViewPager, whose adapter holds the two banner pages.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        TextView city = host.findViewById(R.id.homeLeftTitle);
        // Right after the fragment is added the city label shows the in-progress text, before any
        // location answer.
        assertEquals("正在定位··", city.getText().toString());
        locate("the location error", () -> city.getText().toString().equals("定位失败"));

        city.performClick();
        View picker = dialog(host, "CityPicker");
        row(picker, "重新定位").performClick();
        // row() throws when the text is absent, so this call asserts that the picker shows it is
        // relocating.
        row(picker, "正在定位…");
        locate("the picker's location error", () -> findAll(picker, TextView.class).stream()
                .anyMatch(v -> v.getText().toString().equals("定位失败")));
        row(picker, "上海").performClick();
        assertEquals("上海", city.getText().toString());

        host.findViewById(R.id.homeStudy).performClick();
        assertEquals(StudyActivity.class.getName(), started(host).getComponent().getClassName());
        host.findViewById(R.id.homeShop).performClick();
        assertEquals(ShoppingMallActivity.class.getName(), started(host).getComponent().getClassName());
        host.findViewById(R.id.homeTalent).performClick();
        assertEquals(ShowTimeVideoActivity.class.getName(), started(host).getComponent().getClassName());
    }

    /** A resume locates with a new client and releases the one before it. */
    @Test
    public void aResumeReleasesThePreviousLocationClient() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        home(controller);
        controller.pause().resume();
        ShadowApplication application = shadowOf((Application) context);
        // One unbound connection with one still bound means the first client was let go and only
        // the resumed one remains.
        locate("the first client's release", () -> application.getUnboundServiceConnections().size() == 1);
        assertEquals(1, application.getBoundServiceConnections().size());
    }

    /** The host with the home fragment added. */
    private static FragmentActivity home(ActivityController<FragmentActivity> controller) {
        FragmentActivity host = controller.get();
        // The sample images are on an outside host: nothing is fetched.
        Glide.with(host);
        waitUntil("the image loader", () -> host.getSupportFragmentManager().getFragments().size() == 1);
        // Pausing must come before the fragment is added, so the images it asks for are never
        // fetched.
        Glide.with(host).pauseRequests();
        // commitNow adds the fragment at once, so its views exist when home() returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GoodsChangeFragment()).commitNow();
        return host;
    }

    /** Lets the app's clock run (AMap answers after a few seconds of it) until condition holds. */
    private static void locate(String what, BooleanSupplier condition) {
        waitUntil(what, () -> {
            // Each poll advances the clock 200 ms before checking, so the time-driven location
            // answer can arrive.
            advance(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /**
     * The first TextView under picker whose text equals text, or an AssertionError.
     */
    private static TextView row(View picker, String text) {
        return findAll(picker, TextView.class).stream()
                .filter(v -> v.getText().toString().equals(text))
                .findFirst().orElseThrow(() -> new AssertionError("no row " + text));
    }
}

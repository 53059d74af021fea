/*
 * Launches the app as a device would and reports what it ends up showing. The package manager
 * supplies the launcher intent, and launch() builds and sets up the activity it names. The clock
 * is advanced past the splash, and any activity the splash started replaces it. Once the stub
 * server has seen a request and the answer has settled, the visible activity and its fragments are
 * printed, and the window's decor view is drawn into a PNG.
 */
package com.fsn.growup;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not part of the test run: starts the stub server, launches the app
 * under Robolectric from the manifest's MAIN/LAUNCHER activity, lets the splash hand over, prints
 * which screen shows and saves a PNG of it (target/start-screen.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("[start] stub server at " + server.url());
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names no launcher activity", launcher);
        Activity screen = launch(launcher);
        System.out.println("[start] launcher activity " + screen.getClass().getName() + " shows");
        // Three seconds of app clock let the splash's delayed start run; when nothing was started,
        // the launcher activity itself stays as the screen.
        advance(Duration.ofSeconds(3));
        Intent next = started(screen);
        if (next != null) {
            screen = launch(next);
        }
        Activity shown = screen;
        waitUntil("the first screen's request", () -> server.requests() > 0);
        // lets the answer arrive and the screen lay itself out
        for (int i = 0; i < 100; i++) {
            // Each round sleeps for real, so background threads can answer, then advances the app
            // clock by the same 20 ms so posted work runs: 100 rounds give two seconds of each.
            Thread.sleep(20);
            advance(Duration.ofMillis(20));
        }
        StringBuilder fragments = new StringBuilder();
        if (shown instanceof FragmentActivity) {
            // Only a FragmentActivity has a support fragment manager; for any other activity the
            // fragment part of the line stays empty.
            for (Fragment fragment : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    fragments.append(' ').append(fragment.getClass().getSimpleName());
                }
            }
        }
        System.out.println("[start] screen shown: " + shown.getClass().getName()
                + (fragments.length() > 0 ? ", showing" + fragments : ""));
        View decor = shown.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so a decor view that was never laid
        // out still yields a 1×1 image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] saved " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume and makes the activity visible, so its views exist
        // before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

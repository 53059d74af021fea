/*
 * Covers the settings screen's log-out and cache rows. Log-out goes through a confirm dialog whose
 * negative button performs it. On success the screen finishes and starts login, the session ends
 * at the server and the local token is cleared. When the server cannot be reached, a toast shows
 * and the screen stays open. The cache test puts an entry in Glide's disk cache and waits for the
 * clear-cache row to remove it.
 */
package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.signature.StringSignature;
import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.activity.account.LoginActivity;
import com.fsn.growup.base.MyApplication;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AppTest {

    @Test
    public void logOutAfterTheConfirmDialog() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        String token = MyApplication.getToken_2(context);
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.exitLogin);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // In this dialog the negative button is the one that carries out the log-out.
        confirm.findViewById(R.id.customDialogNegative).performClick();
        waitUntil("the login screen", () -> setting.isFinishing());
        Intent login = started(setting);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The token read before log-out must be gone from the server's sessions, so the app called
        // the server instead of only dropping its own copy.
        assertFalse(server.state.sessions.containsKey(token));
        assertEquals("", MyApplication.getToken_2(context));
    }

    @Test
    public void aLogOutThatCannotReachTheServerSaysSo() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        SettingActivity setting = open(SettingActivity.class);
        click(setting, R.id.exitLogin);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Only the confirm click runs inside offline, so the dialog is shown normally and just the
        // log-out request fails.
        offline(() -> confirm.findViewById(R.id.customDialogNegative).performClick());
        waitForToast(NO_CONNECTION);
        assertFalse(setting.isFinishing());
    }

    @Test
    public void theClearCacheRowEmptiesThePictureCache() {
        SettingActivity setting = open(SettingActivity.class);
        // Tapping the account safety row must not raise any toast.
        click(setting, R.id.accountSafe);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Glide's one disk cache of this JVM (made here if no test has used it yet)
        DiskCache cache = DiskLruCacheWrapper.get(Glide.getPhotoCacheDir(context), 250 * 1024 * 1024);
        // The StringSignature is the cache key. put writes through the callback, and returning
        // true from createNewFile commits an empty file under that key.
        StringSignature picture = new StringSignature("picture");
        cache.put(picture, file -> {
            try {
                return file.createNewFile();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        assertNotNull(cache.get(picture));
        click(setting, R.id.clearCache);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // The toast is checked at once, but the entry's removal is awaited because the cache may
        // be emptied after the click returns.
        waitUntil("the picture cache emptied", () -> cache.get(picture) == null);
    }
}

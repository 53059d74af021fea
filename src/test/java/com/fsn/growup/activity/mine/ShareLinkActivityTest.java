/*
 * Opens the share-link screen for a new user and waits for the list's two task rows. It then
 * shares the first task and checks that the server credited the user's gold.
 */
package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import com.google.gson.JsonObject;

import org.junit.Test;

/** The share links screen: a shared task is reported. */
public class ShareLinkActivityTest extends AppTest {

    @Test
    public void sharingATaskReportsIt() {
        JsonObject user = newUser("0");
        ShareLinkActivity share = open(ShareLinkActivity.class);
        ListView list = share.findViewById(R.id.listView);
        // the list's first row is its pull-to-refresh header
        waitUntil("the share tasks", () -> list.getChildCount() == 3);
        // Index 1 is the first task row, because index 0 is the header.
        View row = list.getChildAt(1);
        assertEquals("邀请好友一起学英语", text(row, R.id.shareName));

        row.findViewById(R.id.share).performClick();
        waitForToast("分享成功");
        // The user was made with newUser("0") and ends with gold 10, which shows the share report
        // reached the server and was credited.
        assertEquals("the task was reported", "10", user.get("userGold").getAsString());
    }
}

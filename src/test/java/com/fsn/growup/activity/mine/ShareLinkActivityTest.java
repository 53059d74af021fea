package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The share links screen: a shared task is reported; the first share of a day is rewarded. */
public class ShareLinkActivityTest extends AppTest {

    @Test
    public void sharingATaskReportsIt() {
        String phone = EveryDayTaskActivityTest.newUser(server, "0");
        signIn(phone, EveryDayTaskActivityTest.PASSWORD);
        ShareLinkActivity share = open(ShareLinkActivity.class);
        ListView list = share.findViewById(R.id.listView);
        // the list's first row is its pull-to-refresh header
        waitUntil("the share tasks", () -> list.getChildCount() == 3);
        View row = list.getChildAt(1);
        assertEquals("邀请好友一起学英语", ((TextView) row.findViewById(R.id.shareName)).getText().toString());

        row.findViewById(R.id.share).performClick();
        waitForToast("分享成功");
        assertEquals("10", server.state.users.get(phone).get("userGold").getAsString());

        // a second share the same day is counted without a second reward
        ShadowToast.reset();
        list.getChildAt(2).findViewById(R.id.share).performClick();
        waitForToast("分享成功");
        assertEquals("10", server.state.users.get(phone).get("userGold").getAsString());
    }
}

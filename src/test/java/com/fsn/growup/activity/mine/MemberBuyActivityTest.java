/*
 * Follows a new user from the member centre's buy button into the membership purchase screen and
 * checks the ¥365 it shows, then tries both payment choices. The WeChat attempt is wrapped in
 * requestsOf and must send nothing, because it ends in a toast on the device. The Alipay attempt
 * goes out, and the screen finishes once the reply arrives. Then the stub server's payment record
 * for this user must exist and be unpaid.
 */
package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.CheckBox;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Membership: the member centre's buy button, then WeChat or Alipay; it stays unpaid. */
public class MemberBuyActivityTest extends AppTest {

    @Test
    public void buyingMembershipStaysUnpaid() {
        JsonObject user = newUser("0");
        MemberCenterActivity center = open(MemberCenterActivity.class);
        click(center, R.id.buyBtn);
        Intent intent = started(center);
        assertEquals(MemberBuyActivity.class.getName(), intent.getComponent().getClassName());
        MemberBuyActivity buy = open(MemberBuyActivity.class, intent);
        assertEquals("会员购买", text(buy, R.id.titleTextView));
        assertEquals("¥365", text(buy, R.id.orderMoney));

        // WeChat is chosen first, and there is no WeChat here.
        assertEquals(0, requestsOf(() -> {
            click(buy, R.id.confirmPay);
            assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        }));

        // Ticking the zhifubaoCheck box must untick weixinCheck, so the two boxes act as a single
        // choice and the next confirm takes the Alipay path.
        buy.findViewById(R.id.zhifubaoCheck).performClick();
        assertFalse(((CheckBox) buy.findViewById(R.id.weixinCheck)).isChecked());
        payClock();
        click(buy, R.id.confirmPay);
        waitUntil("Alipay's answer", buy::isFinishing);
        assertEquals(UNPAID, ShadowToast.getTextOfLatestToast());

        // owned keeps only this user's records, so a size of one means the single confirm made one
        // payment; its amount matches the ¥365 shown on screen.
        List<JsonObject> payments = owned(server.state.payments, user);
        assertEquals(1, payments.size());
        JsonObject payment = payments.get(0);
        assertEquals("alipay", payment.get("channel").getAsString());
        assertEquals("365", payment.get("amount").getAsString());
        assertFalse("the membership stays unbought", payment.get("paid").getAsBoolean());
    }
}

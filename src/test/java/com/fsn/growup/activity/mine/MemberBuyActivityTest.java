package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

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
        signIn(CollectActivityTest.PHONE, "123456");
        MemberCenterActivity center = open(MemberCenterActivity.class);
        click(center, R.id.buyBtn);
        Intent intent = started(center);
        assertEquals(MemberBuyActivity.class.getName(), intent.getComponent().getClassName());
        MemberBuyActivity buy = open(MemberBuyActivity.class, intent);
        assertEquals("会员购买", ((TextView) buy.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("¥365", ((TextView) buy.findViewById(R.id.orderMoney)).getText().toString());

        // WeChat is chosen first, and there is no WeChat here.
        int requests = server.requests();
        click(buy, R.id.confirmPay);
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requests());

        List<JsonObject> payments = payments();
        buy.findViewById(R.id.zhifubaoCheck).performClick();
        assertFalse(((CheckBox) buy.findViewById(R.id.weixinCheck)).isChecked());
        payClock();
        click(buy, R.id.confirmPay);
        waitUntil("Alipay's answer", buy::isFinishing);
        assertEquals("系统繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());

        List<JsonObject> after = payments();
        assertEquals(payments.size() + 1, after.size());
        JsonObject payment = after.get(after.size() - 1);
        assertEquals("alipay", payment.get("channel").getAsString());
        assertEquals("365", payment.get("amount").getAsString());
        assertFalse("the membership stays unbought", payment.get("paid").getAsBoolean());
    }

    private List<JsonObject> payments() {
        synchronized (server.state) {
            return server.state.owned(server.state.payments, server.state.users.get(CollectActivityTest.PHONE));
        }
    }
}

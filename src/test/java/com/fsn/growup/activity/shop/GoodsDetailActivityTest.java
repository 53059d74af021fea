/*
 * Drives the goods detail page of the mall through its server-backed flows and checks the results
 * both on screen and in the shared server state. Each test opens the page with the detail helper,
 * which waits for the price to load before returning. The page is then checked for its prices,
 * banner and reviews, collecting, the colour and size dialog, the cart and the review and share
 * buttons. The last test loads the page offline and checks that the cart and buy buttons do
 * nothing once the detail has failed to arrive.
 */
package com.fsn.growup.activity.shop;

import static com.fsn.growup.activity.shop.ConfirmOrderActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A goods' page: what it shows, collecting, its colour and size, the cart, reviews and sharing. */
public class GoodsDetailActivityTest extends AppTest {

    @Test
    public void showsTheGoodsCollectsAndAddsTheChosenKindToTheCart() {
        // The user made here is the one whose collections and cart lines are looked up later, so
        // the checks see only this test's records.
        JsonObject user = newUser("20");
        GoodsDetailActivity detail = detail("g1");
        assertEquals("现价¥98.00", text(detail, R.id.goodsPrice));
        assertEquals("原价¥128.00", text(detail, R.id.orgiangePrice));
        assertEquals("月销量: 36笔", text(detail, R.id.sales));
        assertEquals("库存：50", text(detail, R.id.inventory));
        // The banner's page count and the two reviews come from the server's data for g1; the full
        // review page in the next test shows four, so the detail page shows only some of them.
        assertEquals(2, findAll(detail.findViewById(R.id.banner), ViewPager.class).get(0).getAdapter().getCount());
        ListView reviews = detail.findViewById(R.id.goodsEvaluateList);
        assertEquals(2, reviews.getAdapter().getCount());

        CheckBox collect = detail.findViewById(R.id.goodsCollect);
        collect.performClick();
        waitForToast("收藏成功");
        // Collecting is a toggle at the server: the first tap adds one record for this user and
        // the second removes it again.
        assertEquals(1, owned(server.state.collections, user).size());
        collect.performClick();
        waitForToast("取消收藏成功");
        assertTrue(owned(server.state.collections, user).isEmpty());

        // Without a colour and size the cart button asks for them first.
        click(detail, R.id.addCart);
        // The spec dialog is found by its fragment tag "1"; it shows the same stock figure as the
        // page.
        View norm = dialog(detail, "1");
        assertEquals("库存：50", text(norm, R.id.normGoodsRepertory));
        norm.findViewById(R.id.normConfirm).performClick();
        // Confirming before any colour is chosen only toasts a prompt and leaves the dialog open,
        // so the choices below go into the same dialog.
        assertEquals("请选择颜色", ShadowToast.getTextOfLatestToast());
        choose(norm, R.id.normColorGroup, "经典版");
        choose(norm, R.id.normSizeGroup, "6册");
        norm.findViewById(R.id.normPlus).performClick();
        norm.findViewById(R.id.normPlus).performClick();
        norm.findViewById(R.id.normConfirm).performClick();
        // The chosen colour and size are written back onto the detail page, and that choice is
        // what lets the next cart tap skip the dialog.
        assertEquals("已选：经典版,6册", text(detail, R.id.pleaseSelectColor));
        waitForToast("添加成功");
        // Once chosen, the button adds at once, to the same line.
        ShadowToast.reset();
        click(detail, R.id.addCart);
        waitForToast("添加成功");
        List<JsonObject> lines = ConfirmOrderActivityTest.lines(user);
        // One line with a number of 6 shows that the second add raised the existing line's count
        // rather than making a new line; goodsType 1 marks it as a mall goods.
        assertEquals(1, lines.size());
        assertEquals(1, lines.get(0).get("goodsType").getAsInt());
        assertEquals(6, lines.get(0).get("goodsNumber").getAsInt());

        CartActivity cart = open(CartActivity.class);
        ListView goods = cart.findViewById(R.id.listView);
        // The cart loads its rows from the server, so the test waits for the goods' row before
        // checking its colour and size text.
        waitUntil("the line in the goods cart", () -> rows(goods, "儿童绘本套装").size() == 1);
        assertEquals(1, rows(goods, "经典版  6册").size());
    }

    @Test
    public void opensAllReviewsAndShares() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        GoodsDetailActivity detail = detail("g1");
        click(detail, R.id.goodsEvaluateRelative);
        // Tapping the review header starts the full review page, and the intent carries the goods
        // id it needs.
        Intent intent = started(detail);
        assertEquals("g1", intent.getStringExtra("goodsId"));
        GoodsEvaluateActivity all = open(GoodsEvaluateActivity.class, intent);
        ListView reviews = all.findViewById(R.id.classEvaluateList);
        // The adapter is null until the reviews arrive, so the wait checks it before counting.
        waitUntil("all reviews", () -> reviews.getAdapter() != null && reviews.getAdapter().getCount() == 4);
        assertEquals(1, rows(reviews, "发货很快，值得购买。").size());

        click(detail, R.id.goodsShare);
        dialog(detail, "goodsShare").findViewById(R.id.shareWxCircle).performClick();
        waitForToast("分享成功");
        // Sharing ends in a toast and leaves the detail page open.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void withoutItsDetailTheCartAndBuyButtonsOpenNothing() {
        newUser("20");
        Intent intent = new Intent(context, GoodsDetailActivity.class).putExtra("goodsId", "g1").putExtra("type", 1);
        // A list holds the activity because the lambda passed to offline cannot assign a local
        // variable.
        List<GoodsDetailActivity> opened = new java.util.ArrayList<>();
        offline(() -> opened.add(open(GoodsDetailActivity.class, intent)));
        GoodsDetailActivity detail = opened.get(0);
        // With no connection the detail never loads, and the only sign of it is this toast.
        waitForToast(NO_CONNECTION);
        click(detail, R.id.addCart);
        click(detail, R.id.toBuy);
        // Time is moved on a second so that any delayed dialog or start would already have
        // happened before the checks.
        advance(java.time.Duration.ofSeconds(1));
        // Neither fragment tag is present, so no dialog was shown, and no activity was started.
        assertEquals(null, detail.getSupportFragmentManager().findFragmentByTag("1"));
        assertEquals(null, detail.getSupportFragmentManager().findFragmentByTag("2"));
        assertEquals(null, started(detail));
    }

    /** GoodsDetailActivity opened from the mall (type 1) for this goods, once its detail shows. */
    static GoodsDetailActivity detail(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, intent.putExtra("goodsId", goodsId).putExtra("type", 1));
        // The price view only starts with "现价¥" once the detail is shown, so callers get a fully
        // filled page.
        waitUntil("the goods detail", () -> text(detail, R.id.goodsPrice).startsWith("现价¥"));
        return detail;
    }

    /** Taps the option with this label in a row of the spec dialog. */
    static void choose(View norm, int group, String label) {
        RadioGroup options = norm.findViewById(group);
        for (int i = 0; i < options.getChildCount(); i++) {
            RadioButton option = (RadioButton) options.getChildAt(i);
            if (option.getText().toString().equals(label)) {
                option.performClick();
                return;
            }
        }
        // A missing label fails the test at once instead of leaving the dialog without a choice.
        throw new AssertionError("no option " + label);
    }
}

/*
 * Checks the mall screen: reaching it from the mine tab, pull to refresh, opening a goods, search
 * by hot word or typed text, and the filter page. Each test reads the grid through names, which
 * gives the goods names in grid order or an empty list while the grid is hidden. The search and
 * filter pages are opened from the intents the mall starts, and their confirm starts a new mall
 * whose grid must show only the matching goods. The refresh test changes a price in the shared
 * server state and restores it afterwards so other tests see the original data.
 */
package com.fsn.growup.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.activity.MainFragmentActivity;
import com.fsn.growup.navigation.NavigationBarIcon;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The mall: reaching it, refreshing, opening a goods, searching and filtering. */
public class ShoppingMallActivityTest extends AppTest {

    /**
     * The full grid in server order; g2, the second goods, is at index 1 of the grid.
     */
    private static final List<String> ALL = Arrays.asList("儿童绘本套装", "益智积木拼装玩具", "儿童英语点读笔", "儿童水彩笔套装");

    @Test
    public void aPresidentOpensTheMallFromTheMineTab() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        MainFragmentActivity main = open(MainFragmentActivity.class);
        // The third icon of the navigation bar opens the mine tab, where the president row appears
        // once the user's data has loaded.
        findAll(main.findViewById(R.id.navigation), NavigationBarIcon.class).get(2).performClick();
        waitUntil("the president row", () -> main.findViewById(R.id.presidentRelative) != null
                && main.findViewById(R.id.presidentRelative).getVisibility() == View.VISIBLE);
        click(main, R.id.presidentRelative);
        ShoppingMallActivity mall = open(ShoppingMallActivity.class, started(main));
        waitUntil("the goods", () -> names(mall).equals(ALL));

        // A pull asks again.
        JsonObject pen = server.state.find("goods", "g4");
        String price;
        synchronized (server.state) {
            // The old price is kept so it can be put back in the finally block whatever the
            // outcome of the refresh check.
            price = pen.get("commodityUnitPrice").getAsString();
            pen.addProperty("commodityUnitPrice", "59.00");
        }
        try {
            pull(mall.findViewById(R.id.superSrl));
            // The new price only shows if the pull made the mall fetch the goods again.
            waitUntil("the new price", () -> texts(grid(mall), R.id.goodsPrice).contains("￥59.00"));
        } finally {
            synchronized (server.state) {
                pen.addProperty("commodityUnitPrice", price);
            }
        }

        grid(mall).getChildAt(1).performClick();
        Intent detail = started(mall);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("g2", detail.getStringExtra("goodsId"));
        // Opening a goods from the mall passes its id and type 1, the type the detail page is
        // opened with in the goods detail tests.
        assertEquals(1, detail.getIntExtra("type", 0));
    }

    @Test
    public void searchShowsHotWordsAndTheMallShowsOnlyMatches() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        ShoppingMallActivity mall = open(ShoppingMallActivity.class);
        click(mall, R.id.search);
        Intent intent = started(mall);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

        SearchActivity search = open(SearchActivity.class, intent);
        waitUntil("the hot words", () -> words(search.findViewById(R.id.hotSearch)).equals(Arrays.asList("绘本", "积木", "点读笔")));
        // The second hot word, "积木", is chosen; the search page closes itself and starts the mall
        // with it as searchTag.
        findAll(search.findViewById(R.id.hotSearch), Button.class).get(1).performClick();
        assertTrue(search.isFinishing());
        Intent found = started(search);
        assertEquals("积木", found.getStringExtra("searchTag"));
        // The clear top flag is set on the mall intent; only that bit is checked.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, found.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ShoppingMallActivity bricks = open(ShoppingMallActivity.class, found);
        waitUntil("the matching goods", () -> names(bricks).equals(Arrays.asList("益智积木拼装玩具")));

        SearchActivity typed = open(SearchActivity.class);
        type(typed, R.id.search, "儿童");
        click(typed, R.id.filtrateSearch);
        ShoppingMallActivity children = open(ShoppingMallActivity.class, started(typed));
        // Typed text matches the three goods whose names contain "儿童".
        waitUntil("the matching goods", () -> names(children).equals(Arrays.asList("儿童绘本套装", "儿童英语点读笔", "儿童水彩笔套装")));
    }

    @Test
    public void theFilterShowsOnlyGoodsOfTheChosenOptionsAndPrices() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        ShoppingMallActivity mall = open(ShoppingMallActivity.class);
        click(mall, R.id.filter);
        FiltrateActivity filter = open(FiltrateActivity.class, started(mall));
        // The option list is loaded from the server, so the five radio buttons are awaited before
        // choosing.
        waitUntil("the options", () -> findAll(filter.findViewById(R.id.mainLinear), RadioButton.class).size() == 5);
        option(filter, "文具").performClick();
        click(filter, R.id.confirm);
        ShoppingMallActivity stationery = open(ShoppingMallActivity.class, started(filter));
        waitUntil("the stationery", () -> names(stationery).equals(Arrays.asList("儿童英语点读笔", "儿童水彩笔套装")));

        // The filter page stays open and keeps the choices from earlier confirms, so the price
        // range is added to "文具" and leaves only the goods priced within 0 to 100.
        type(filter, R.id.startMoney, "0");
        type(filter, R.id.endMoney, "100");
        click(filter, R.id.confirm);
        ShoppingMallActivity cheap = open(ShoppingMallActivity.class, started(filter));
        waitUntil("the cheap stationery", () -> names(cheap).equals(Arrays.asList("儿童水彩笔套装")));

        option(filter, "6-12岁").performClick();
        click(filter, R.id.confirm);
        ShoppingMallActivity none = open(ShoppingMallActivity.class, started(filter));
        // Adding an age option leaves no goods at all, which the mall shows with its no data view
        // instead of the grid.
        waitUntil("no goods", () -> none.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
    }

    private static RadioButton option(FiltrateActivity filter, String label) {
        for (RadioButton option : findAll(filter.findViewById(R.id.mainLinear), RadioButton.class)) {
            if (option.getText().toString().equals(label)) {
                return option;
            }
        }
        throw new AssertionError("no option " + label);
    }

    private static RecyclerView grid(ShoppingMallActivity mall) {
        return mall.findViewById(R.id.recycleView);
    }

    /** The names the mall's grid shows, in order. */
    private static List<String> names(ShoppingMallActivity mall) {
        // A hidden grid counts as empty, so a wait on names cannot be met by rows left from
        // before.
        return grid(mall).getVisibility() == View.VISIBLE ? texts(grid(mall), R.id.goodsDetail) : List.of();
    }

    private static List<String> words(View flow) {
        List<String> words = new ArrayList<>();
        for (Button word : findAll(flow, Button.class)) {
            words.add(word.getText().toString());
        }
        return words;
    }
}

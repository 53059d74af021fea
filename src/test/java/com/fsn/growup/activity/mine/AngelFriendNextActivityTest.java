/*
 * Walks the partner area from the mine tab as the president account: the summary, the team split
 * by partner tier with its list screens, and the team's sales. A second test shows that the team
 * entry starts nothing when the team never loaded. The private rows helper reads a list's row
 * texts by view id.
 */
package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.entity.TeamPeople;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The partner area from the mine tab: summary, team by tier and sales of the team. */
public class AngelFriendNextActivityTest extends AppTest {

    @Test
    public void partnerAreaShowsTheTeamAndItsSales() {
        signIn(PRESIDENT_PHONE, PRESIDENT_PASSWORD);
        Intent intent = EveryDayTaskActivityTest.fromMineTab(server.state.users.get(PRESIDENT_PHONE), R.id.friendRelative);
        AngelFriendNextActivity partner = open(AngelFriendNextActivity.class, intent);
        TextView teamCount = partner.findViewById(R.id.teamCount);
        waitUntil("the partner summary", () -> teamCount.getText().toString().equals("团队人数：3"));
        assertEquals("合伙人等级：2", text(partner, R.id.partnerLevel));
        // 298.00 is the sum of the two sales rows below, 199.00 and 99.00.
        assertEquals("销售总额：¥298.00", text(partner, R.id.saleAmount));

        click(partner, R.id.myTeamRelative);
        MyTeamActivity team = open(MyTeamActivity.class, started(partner));
        // a gold partner sees ordinary users and gold partners
        View gold = team.findViewById(R.id.goldRelative);
        waitUntil("the team", () -> gold.getVisibility() == View.VISIBLE);
        // For this account the diamond tier stays hidden while the gold tier shows.
        assertEquals(View.GONE, team.findViewById(R.id.diamondRelative).getVisibility());
        click(team, R.id.commonRelative);
        assertEquals(List.of("王小明 13800000201 北京市海淀区", "李小红 13800000202 北京市朝阳区"),
                rows(open(TeamListActivity.class, started(team)), R.id.peopleName, R.id.peoplePhone, R.id.peopleAddress));
        click(team, R.id.goldRelative);
        Intent goldList = started(team);
        assertEquals("金牌合伙人", goldList.getStringExtra("className"));
        // The gold tier's people come to the list screen in the intent, as a serialized TeamPeople
        // list under dataList.
        assertEquals("张金牌", ((List<TeamPeople>) goldList.getSerializableExtra("dataList")).get(0).getName());

        click(partner, R.id.sellDetailRelative);
        SellDetailActivity sales = open(SellDetailActivity.class, started(partner));
        // Sales rows appear only after loading, so the test waits for two.
        waitUntil("the sales", () -> rows(sales, R.id.sellGoods).size() == 2);
        assertEquals(List.of("儿童绘本套装 19.90 199.00", "趣味数学思维直播课 9.90 99.00"),
                rows(sales, R.id.sellGoods, R.id.deduction, R.id.sellPrice));
    }

    @Test
    public void theUsersEntryWaitsForTheTeam() {
        newUser("0");
        MyTeamActivity[] team = new MyTeamActivity[1];
        // The screen is opened offline so its team request fails; the one-slot array lets the
        // lambda hand the screen out.
        offline(() -> team[0] = open(MyTeamActivity.class));
        waitForToast(NO_CONNECTION);
        click(team[0], R.id.commonRelative);
        // With no team loaded, tapping the ordinary users' entry must start no screen.
        assertNull(started(team[0]));
    }

    /** The texts of the given views of each row of a screen's list, joined by spaces. */
    private static List<String> rows(android.app.Activity activity, int... ids) {
        // Every screen read through this helper uses the sellList id for its list.
        ListView list = activity.findViewById(R.id.sellList);
        List<String> rows = new ArrayList<>();
        // the list's first row is its pull-to-refresh header
        for (int i = 1; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                // The ids set the column order, so sellGoods, deduction, sellPrice gives 儿童绘本套装
                // 19.90 199.00; a space goes only between texts, never before the first.
                row.append(row.length() > 0 ? " " : "").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }
}

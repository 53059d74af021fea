/*
 * Tests the personal-info screen for a fresh user from the stub server. The first test edits four
 * fields, saves, checks the server record, then opens a second screen to see the saved values
 * loaded back. The second test empties the name and expects a notice, with no request sent.
 */
package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import com.google.gson.JsonObject;

import org.junit.Test;

/** Personal information: shown from User/userInfo, edited and saved through User/saveMyInfo. */
public class PersionInfoActivityTest extends AppTest {

    @Test
    public void editSaveAndSeeTheChangeOnTheNextLoad() {
        JsonObject user = newUser("0");
        // Gender and age are set before the screen opens. The first load then shows gender 1 as 女,
        // and the second load proves the untouched age 28 survives the save.
        synchronized (server.state) {
            user.addProperty("userGender", "1");
            user.addProperty("userAge", "28");
        }
        PersionInfoActivity info = open(PersionInfoActivity.class);
        waitUntil("the profile", () -> text(info, R.id.name).equals(user.get("userName").getAsString()));
        assertEquals("女", text(info, R.id.sex));
        assertEquals(user.get("userPhone").getAsString(), text(info, R.id.phone));

        // The title's right button toggles: the first click enters edit mode and relabels it 保存,
        // and the second click saves.
        click(info, R.id.titleRight);
        assertEquals("保存", text(info, R.id.titleRight));
        type(info, R.id.name, "钱晓");
        type(info, R.id.sex, "男");
        type(info, R.id.high, "165");
        type(info, R.id.speciality, "绘画");
        click(info, R.id.titleRight);
        waitForToast("修改成功");
        assertEquals("编辑", text(info, R.id.titleRight));
        assertEquals("钱晓", user.get("userName").getAsString());
        // Typing 男 is stored as gender 0, the reverse of the 1 to 女 mapping seen on load.
        assertEquals("0", user.get("userGender").getAsString());

        PersionInfoActivity again = open(PersionInfoActivity.class);
        waitUntil("the saved profile", () -> text(again, R.id.name).equals("钱晓"));
        assertEquals("男", text(again, R.id.sex));
        assertEquals("165", text(again, R.id.high));
        assertEquals("绘画", text(again, R.id.speciality));
        assertEquals("28", text(again, R.id.age));
    }

    @Test
    public void anEmptyNameShowsItsNotice() {
        newUser("0");
        PersionInfoActivity info = open(PersionInfoActivity.class);
        waitUntil("the profile", () -> !text(info, R.id.name).isEmpty());
        // requestsOf counts the requests its block causes. Zero means the empty name is rejected
        // on the screen before any save call.
        assertEquals(0, requestsOf(() -> {
            click(info, R.id.titleRight);
            type(info, R.id.name, "");
            click(info, R.id.titleRight);
            assertEquals(context.getString(R.string.persion_name_no), notice());
        }));
    }
}

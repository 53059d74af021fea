package com.fsn.growup.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Personal information: shown from User/userInfo, edited and saved through User/saveMyInfo. */
public class PersionInfoActivityTest extends AppTest {

    private static final String PHONE = "13800000702";

    @Test
    public void editSaveAndSeeTheChangeOnTheNextLoad() {
        signIn(PHONE, "123456");
        JsonObject user = server.state.users.get(PHONE);
        PersionInfoActivity info = open(PersionInfoActivity.class);
        waitUntil("the profile", () -> text(info, R.id.name).equals(user.get("userName").getAsString()));
        assertEquals("女", text(info, R.id.sex));
        assertEquals(PHONE, text(info, R.id.phone));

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
        signIn(PHONE, "123456");
        PersionInfoActivity info = open(PersionInfoActivity.class);
        waitUntil("the profile", () -> !text(info, R.id.name).isEmpty());
        int requests = server.requests();
        click(info, R.id.titleRight);
        type(info, R.id.name, "");
        click(info, R.id.titleRight);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(context.getString(R.string.persion_name_no),
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        assertEquals(requests, server.requests());
    }

    private static String text(PersionInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

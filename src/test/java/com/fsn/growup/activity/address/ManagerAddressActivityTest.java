package com.fsn.growup.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The address list: delete after the confirm, and make another address the one default. */
public class ManagerAddressActivityTest extends AppTest {

    static final String PHONE = "13800000703";

    @Test
    public void deleteAfterTheConfirm() {
        signIn(PHONE, "123456");
        clear(server);
        JsonObject home = seed(server, "孙妈妈", true);
        JsonObject office = seed(server, "孙经理", false);
        ManagerAddressActivity manager = open(ManagerAddressActivity.class);
        ListView list = manager.findViewById(R.id.managerAddressListView);
        waitUntil("two rows", () -> rows(list).size() == 2);
        assertEquals("收件人：孙妈妈", ((TextView) rows(list).get(0).findViewById(R.id.tv_manager_address_user)).getText());

        int requests = server.requests();
        rows(list).get(0).findViewById(R.id.managerAddressDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确认删除地址", ((TextView) confirm.findViewById(R.id.customDialogMessage)).getText());
        confirm.findViewById(R.id.customDialogPositive).performClick();
        assertFalse(confirm.isShowing());
        assertEquals("取消 sends nothing", requests, server.requests());

        rows(list).get(0).findViewById(R.id.managerAddressDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.customDialogNegative).performClick();
        waitForToast("删除成功");
        waitUntil("one row", () -> rows(list).size() == 1);
        assertEquals("收件人：孙经理", ((TextView) rows(list).get(0).findViewById(R.id.tv_manager_address_user)).getText());
        assertEquals(List.of(office), mine(server));
        assertEquals("the default moved to the address left", "1", office.get("isDefaultAddress").getAsString());
        assertFalse(server.state.addresses.contains(home));
    }

    @Test
    public void exactlyOneDefaultRemains() {
        signIn(PHONE, "123456");
        clear(server);
        JsonObject home = seed(server, "孙妈妈", true);
        JsonObject office = seed(server, "孙经理", false);
        ManagerAddressActivity manager = open(ManagerAddressActivity.class);
        ListView list = manager.findViewById(R.id.managerAddressListView);
        waitUntil("two rows", () -> rows(list).size() == 2);
        CheckBox first = rows(list).get(0).findViewById(R.id.cb_manager_address_default);
        assertTrue(first.isChecked());
        assertFalse("the default's box takes no tap", first.isClickable());

        rows(list).get(1).findViewById(R.id.cb_manager_address_default).performClick();
        waitUntil("the new default", () -> !((CheckBox) rows(list).get(0).findViewById(R.id.cb_manager_address_default)).isChecked());
        assertTrue(((CheckBox) rows(list).get(1).findViewById(R.id.cb_manager_address_default)).isChecked());
        assertEquals("0", home.get("isDefaultAddress").getAsString());
        assertEquals("1", office.get("isDefaultAddress").getAsString());
    }

    /** Removes the test user's (PHONE) addresses at the server. */
    static void clear(StubServer server) {
        synchronized (server.state) {
            server.state.addresses.removeAll(mine(server));
        }
    }

    /** Adds an address of the test user at the server. */
    static JsonObject seed(StubServer server, String name, boolean isDefault) {
        synchronized (server.state) {
            String uuid = server.state.users.get(PHONE).get("uuid").getAsString();
            JsonObject address = new JsonObject();
            address.addProperty("id", server.state.newId());
            address.addProperty("uuid", uuid);
            address.addProperty("receiverName", name);
            address.addProperty("receiverPhone", "13912345678");
            address.addProperty("receiverArea", "江苏省南京市玄武区");
            address.addProperty("receiverStreet", "中山路1号");
            address.addProperty("receiverDetail", "中山路1号");
            address.addProperty("isDefaultAddress", isDefault ? "1" : "0");
            server.state.addresses.add(address);
            return address;
        }
    }

    /** The addresses of the test user at the server. */
    static List<JsonObject> mine(StubServer server) {
        synchronized (server.state) {
            return server.state.owned(server.state.addresses, server.state.users.get(PHONE));
        }
    }

    /** The address rows the list shows, below its pull header. */
    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getFirstVisiblePosition() + i >= list.getHeaderViewsCount()) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }
}

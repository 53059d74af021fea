/*
 * Tests the address list screen: deleting an address through its confirm dialog, and moving the
 * default with the rows' check boxes, each checked against the server's state. The shown and rows
 * helpers wait for and return the list's address rows without its header, and the other address
 * tests use them too.
 */
package com.fsn.growup.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The address list: delete after the confirm, and make another address the one default. */
public class ManagerAddressActivityTest extends AppTest {

    @Test
    public void deleteAfterTheConfirm() {
        JsonObject user = newUser("0");
        JsonObject home = address(user, "孙妈妈", true);
        JsonObject office = address(user, "孙经理", false);
        ListView list = shown(open(ManagerAddressActivity.class), R.id.managerAddressListView, 2);
        assertEquals("收件人：孙妈妈", text(rows(list).get(0), R.id.tv_manager_address_user));

        // Dismissing the dialog must not reach the server, so requestsOf over this block must be
        // zero.
        assertEquals("取消 sends nothing", 0, requestsOf(() -> {
            rows(list).get(0).findViewById(R.id.managerAddressDelete).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("是否确认删除地址", text(confirm.getWindow().getDecorView(), R.id.customDialogMessage));
            // On this dialog the positive button is the one that closes without deleting; the
            // negative one, tapped below, confirms.
            confirm.findViewById(R.id.customDialogPositive).performClick();
            assertFalse(confirm.isShowing());
        }));

        rows(list).get(0).findViewById(R.id.managerAddressDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.customDialogNegative).performClick();
        waitForToast("删除成功");
        // The row goes only once the server has answered, so the test waits instead of checking at
        // once.
        waitUntil("one row", () -> rows(list).size() == 1);
        assertEquals("收件人：孙经理", text(rows(list).get(0), R.id.tv_manager_address_user));
        assertEquals(List.of(office), owned(server.state.addresses, user));
        // Deleting the default hands it to the address that remains.
        assertEquals("the default moved to the address left", "1", office.get("isDefaultAddress").getAsString());
        assertFalse(server.state.addresses.contains(home));
    }

    @Test
    public void exactlyOneDefaultRemains() {
        JsonObject user = newUser("0");
        JsonObject home = address(user, "孙妈妈", true);
        JsonObject office = address(user, "孙经理", false);
        ListView list = shown(open(ManagerAddressActivity.class), R.id.managerAddressListView, 2);
        CheckBox first = rows(list).get(0).findViewById(R.id.cb_manager_address_default);
        assertTrue(first.isChecked());
        // The default's check box takes no tap, so the user cannot untick it and be left with no
        // default.
        assertFalse("the default's box takes no tap", first.isClickable());

        rows(list).get(1).findViewById(R.id.cb_manager_address_default).performClick();
        // Waits for the first row to uncheck, since the rows change only after the server replies.
        waitUntil("the new default", () -> !((CheckBox) rows(list).get(0).findViewById(R.id.cb_manager_address_default)).isChecked());
        assertTrue(((CheckBox) rows(list).get(1).findViewById(R.id.cb_manager_address_default)).isChecked());
        assertEquals("0", home.get("isDefaultAddress").getAsString());
        assertEquals("1", office.get("isDefaultAddress").getAsString());
    }

    /** The address list listId of the screen, once it shows count rows. */
    static ListView shown(Activity screen, int listId, int count) {
        ListView list = screen.findViewById(listId);
        waitUntil(count + " address rows", () -> rows(list).size() == count);
        return list;
    }

    /** The address rows the list shows, below its pull header. */
    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Skips children whose adapter position is a header: with one header and first visible
            // position 0, child 0 is skipped and child 1 is the first row, and once the list is
            // scrolled past the header, child 0 counts.
            if (list.getFirstVisiblePosition() + i >= list.getHeaderViewsCount()) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }
}

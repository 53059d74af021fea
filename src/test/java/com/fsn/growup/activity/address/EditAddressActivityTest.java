/*
 * Opens the edit screen from a row's edit button. The first test checks that the form comes filled
 * from the chosen address, and that a new region, detail and default reach the server's record and
 * take the default from the other address. The second test checks that an edit refused because the
 * address is gone at the server shows the server's text and keeps the screen open.
 */
package com.fsn.growup.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import com.google.gson.JsonObject;

import org.junit.Test;

/** Editing an address opened from the list. */
public class EditAddressActivityTest extends AppTest {

    @Test
    public void editAnAddressFromTheList() {
        JsonObject user = newUser("0");
        JsonObject home = address(user, "孙妈妈", true);
        JsonObject office = address(user, "孙经理", false);
        ManagerAddressActivity manager = open(ManagerAddressActivity.class);
        ListView list = ManagerAddressActivityTest.shown(manager, R.id.managerAddressListView, 2);

        // The second row is the non-default office address, in the order the two were seeded.
        ManagerAddressActivityTest.rows(list).get(1).findViewById(R.id.managerAddressEdit).performClick();
        Intent intent = started(manager);
        assertEquals(EditAddressActivity.class.getName(), intent.getComponent().getClassName());
        EditAddressActivity edit = open(EditAddressActivity.class, intent);
        assertEquals("孙经理", text(edit, R.id.editUserName));
        // The area text the seed gave the non-default address.
        assertEquals("江苏省南京市玄武区", text(edit, R.id.editSelectCity));
        // Unchecked because office was seeded as not default; the tap below turns it on.
        assertFalse(((CheckBox) edit.findViewById(R.id.setDefaultAddress)).isChecked());

        AddAddressActivityTest.pickRegion(edit, "广东省", "广州市", "越秀区");
        type(edit, R.id.editDetailAddress, "体育西路2号");
        edit.findViewById(R.id.setDefaultAddress).performClick();
        click(edit, R.id.commitEditAddress);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());

        assertEquals("广东省广州市越秀区", office.get("receiverArea").getAsString());
        assertEquals("体育西路2号", office.get("receiverDetail").getAsString());
        // The name was not edited, so the server keeps it.
        assertEquals("孙经理", office.get("receiverName").getAsString());
        assertEquals("1", office.get("isDefaultAddress").getAsString());
        assertEquals("0", home.get("isDefaultAddress").getAsString());
    }

    @Test
    public void aRefusedEditShowsTheServersText() {
        JsonObject user = newUser("0");
        JsonObject home = address(user, "孙妈妈", true);
        ManagerAddressActivity manager = open(ManagerAddressActivity.class);
        ListView list = ManagerAddressActivityTest.shown(manager, R.id.managerAddressListView, 1);
        ManagerAddressActivityTest.rows(list).get(0).findViewById(R.id.managerAddressEdit).performClick();
        EditAddressActivity edit = open(EditAddressActivity.class, started(manager));
        // Deleted meanwhile, on another device.
        synchronized (server.state) {
            server.state.addresses.remove(home);
        }
        click(edit, R.id.commitEditAddress);
        waitForToast("地址不存在");
        // A refused edit must not close the screen.
        assertFalse(edit.isFinishing());
    }
}

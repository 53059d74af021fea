/*
 * Tests adding an address, reached from the address list, together with the form's checks and its
 * region picker. The first test fills the form, picks four levels of region and marks the address
 * default. It then checks the record stored at the server, that the old default was cleared, and
 * that the list shows the new row after a pause and resume. The second test has each check fire in
 * turn while no request is sent. pickRegion is shared with the edit tests.
 */
package com.fsn.growup.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Adding an address: the region picker, the checks, and the list showing the new address. */
public class AddAddressActivityTest extends AppTest {

    @Test
    public void addAnAddressFromTheList() {
        JsonObject user = newUser("0");
        JsonObject old = address(user, "孙妈妈", true);
        // The list is built through a controller rather than open, so the same screen can be
        // paused and resumed later to reload its rows.
        ActivityController<ManagerAddressActivity> controller = Robolectric.buildActivity(ManagerAddressActivity.class).setup();
        ManagerAddressActivity manager = controller.get();
        // Waits for the one seeded address; list stays the same ListView for the row check at the
        // end.
        ListView list = ManagerAddressActivityTest.shown(manager, R.id.managerAddressListView, 1);

        click(manager, R.id.managerAddressAdd);
        Intent intent = started(manager);
        assertEquals(AddAddressActivity.class.getName(), intent.getComponent().getClassName());
        AddAddressActivity add = open(AddAddressActivity.class, intent);
        type(add, R.id.addUserName, "孙外婆");
        type(add, R.id.addUserPhone, "13712345678");
        pickRegion(add, "浙江省", "杭州市", "西湖区", "北山街道");
        assertEquals("浙江省杭州市西湖区北山街道", text(add, R.id.addSelectCity));
        type(add, R.id.addDetailAddress, "北山路8号");
        // One tap turns the default box on, as the stored isDefaultAddress of 1 later confirms.
        add.findViewById(R.id.setDefaultAddress).performClick();
        click(add, R.id.commitNewAddress);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());

        List<JsonObject> mine = owned(server.state.addresses, user);
        assertEquals(2, mine.size());
        // The new record comes second in the user's list, after the seeded one.
        JsonObject added = mine.get(1);
        assertEquals("孙外婆", added.get("receiverName").getAsString());
        assertEquals("13712345678", added.get("receiverPhone").getAsString());
        assertEquals("浙江省杭州市西湖区北山街道", added.get("receiverArea").getAsString());
        assertEquals("北山路8号", added.get("receiverDetail").getAsString());
        assertEquals("the new default replaces the old one", "1", added.get("isDefaultAddress").getAsString());
        // A user keeps one default, so the seeded address, which was default, now reads 0.
        assertEquals("0", old.get("isDefaultAddress").getAsString());

        // Pausing and resuming the list screen is what makes it show the new row.
        controller.pause().resume();
        ManagerAddressActivityTest.shown(manager, R.id.managerAddressListView, 2);
        // The row text is the region string followed directly by the detail, 浙江省杭州市西湖区北山街道 plus
        // 北山路8号.
        assertEquals("收货地址：浙江省杭州市西湖区北山街道北山路8号",
                text(ManagerAddressActivityTest.rows(list).get(1), R.id.tv_manager_address_info));
    }

    @Test
    public void checksNameThenPhoneThenRegionThenDetail() {
        newUser("0");
        AddAddressActivity add = open(AddAddressActivity.class);
        // Every failing check must show its notice and send nothing, so the whole sequence expects
        // zero from requestsOf.
        assertEquals(0, requestsOf(() -> {
            click(add, R.id.commitNewAddress);
            assertEquals(context.getString(R.string.address_user_name), notice());
            type(add, R.id.addUserName, "孙外婆");
            // Ten digits, so the name passes and the phone check is the one that fires.
            type(add, R.id.addUserPhone, "1371234567");
            click(add, R.id.commitNewAddress);
            assertEquals(context.getString(R.string.account_input_right_phone_no_tip), notice());
            type(add, R.id.addUserPhone, "13712345678");
            click(add, R.id.commitNewAddress);
            assertEquals(context.getString(R.string.address_user_area), notice());
            // With three levels picked the region is set, so the next notice is the
            // address_user_street one, since no detail was typed.
            pickRegion(add, "江苏省", "南京市", "鼓楼区");
            click(add, R.id.commitNewAddress);
            assertEquals(context.getString(R.string.address_user_street), notice());
        }));
    }

    /** Opens the region picker of the screen and taps the given names in turn. */
    static void pickRegion(android.app.Activity screen, String... names) {
        click(screen, R.id.addSelectCityRelative);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        for (String name : names) {
            // Taps the last TextView whose text equals the name: if the name shows in more than
            // one view, the later one in findAll's list wins, and get fails the test when nothing
            // matches.
            findAll(picker.getWindow().getDecorView(), TextView.class).stream()
                    .filter(view -> name.contentEquals(view.getText())).reduce((first, last) -> last).get()
                    .performClick();
        }
        // The picker must have closed by itself after the last tap.
        assertTrue("the picker closes", !picker.isShowing());
    }
}

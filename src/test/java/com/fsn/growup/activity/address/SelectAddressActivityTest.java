/*
 * Tests the checkout address picker. Tapping a row finishes the screen with RESULT_OK and the
 * tapped address as an AddressInfo extra. A pull made while offline shows the no-connection toast,
 * and the next pull still loads the list.
 */
package com.fsn.growup.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;
import com.fsn.growup.entity.AddressInfo;

import com.google.gson.JsonObject;

import org.junit.Test;

/** Picking the delivery address at checkout. */
public class SelectAddressActivityTest extends AppTest {

    @Test
    public void theTappedAddressGoesBackAsAddressInfo() {
        JsonObject user = newUser("0");
        address(user, "孙妈妈", true);
        JsonObject office = address(user, "孙经理", false);
        SelectAddressActivity select = open(SelectAddressActivity.class);
        ListView list = ManagerAddressActivityTest.shown(select, R.id.selectAddressListView, 2);

        View row = ManagerAddressActivityTest.rows(list).get(1);
        // The position is looked up from the view, so it counts the header that sits in front of
        // the rows.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        AddressInfo picked = (AddressInfo) shadowOf(select).getResultIntent().getSerializableExtra("addressInfo");
        assertEquals(office.get("id").getAsString(), picked.getId());
        assertEquals("孙经理", picked.getUser());
        assertEquals("中山路1号", picked.getDetailAddress());
    }

    @Test
    public void aFailedPullShowsTheTipAndTheNextPullLoads() {
        JsonObject user = newUser("0");
        address(user, "孙妈妈", true);
        SelectAddressActivity select = open(SelectAddressActivity.class);
        ListView list = ManagerAddressActivityTest.shown(select, R.id.selectAddressListView, 1);
        // Only this first pull runs offline; the second one is online.
        offline(() -> pull(list));
        waitForToast(NO_CONNECTION);

        // A new address is added at the server, so two rows after the next pull prove that it
        // reloaded.
        address(user, "孙经理", false);
        pull(list);
        ManagerAddressActivityTest.shown(select, R.id.selectAddressListView, 2);
    }
}

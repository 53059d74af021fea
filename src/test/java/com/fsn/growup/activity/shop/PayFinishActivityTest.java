/*
 * Checks that the page shown after a payment sends the user back to the mall when continue
 * shopping is tapped.
 */
package com.fsn.growup.activity.shop;

import static org.junit.Assert.assertEquals;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import org.junit.Test;

/** The page after a payment. */
public class PayFinishActivityTest extends AppTest {

    @Test
    public void continueShoppingOpensTheMall() {
        PayFinishActivity finish = open(PayFinishActivity.class);
        click(finish, R.id.payContinueShop);
        assertEquals(ShoppingMallActivity.class.getName(), started(finish).getComponent().getClassName());
    }
}

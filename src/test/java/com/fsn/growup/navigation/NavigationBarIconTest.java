/*
 * Checks that a NavigationBarIcon given only a title shows that title, even when selected, and
 * that initData with null does not throw.
 */
package com.fsn.growup.navigation;

import static org.junit.Assert.assertEquals;

import com.fsn.growup.AppTest;
import com.fsn.growup.R;

import org.junit.Test;

/** A bottom navigation item. */
public class NavigationBarIconTest extends AppTest {

    @Test
    public void anItemWithoutIconsOrColorsShowsItsTitle() {
        NavigationBarIcon icon = new NavigationBarIcon(context);
        icon.initData(new NavigationBarIconEntity().setTitle("学习"));
        icon.setIsSelect(true);
        assertEquals("学习", text(icon, R.id.title_name_tv));
        new NavigationBarIcon(context).initData(null);
    }
}

/* Working replacement for the city picker library's OnPickListener (com.zaaach.citypicker), written from this app's calls. */
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

/**
 * Told what the user does in the picker.
 */
public interface OnPickListener {

    /**
     * A city was tapped; the picker closes afterwards.
     *
     * @param position 0 for the located city, 1 + its index for a hot city
     * @param data     the tapped city
     */
    void onPick(int position, City data);

    /**
     * The user asked to locate again. The answer is expected through CityPicker.locateComplete.
     */
    void onLocate();
}

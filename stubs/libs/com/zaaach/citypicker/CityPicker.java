/* Working replacement for the city picker library's CityPicker (com.zaaach.citypicker), written from this app's calls. */
package com.zaaach.citypicker;

import android.support.v4.app.FragmentManager;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/**
 * One picker for the whole app. Set the fragment manager, the located city, the hot cities and
 * the listener, then show() opens the picker dialog. locateComplete reports a new location to it.
 */
public class CityPicker {

    private static final String TAG = "CityPicker";

    private static CityPicker instance;

    private FragmentManager fragmentManager;
    private LocatedCity locatedCity;
    private List<HotCity> hotCities = new ArrayList<>();
    private OnPickListener onPickListener;
    private CityPickerDialogFragment dialog;

    private CityPicker() {
    }

    public static CityPicker getInstance() {
        if (instance == null) {
            instance = new CityPicker();
        }
        return instance;
    }

    public CityPicker setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity locatedCity) {
        this.locatedCity = locatedCity;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> hotCities) {
        this.hotCities = hotCities == null ? new ArrayList<HotCity>() : hotCities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener onPickListener) {
        this.onPickListener = onPickListener;
        return this;
    }

    /**
     * Opens the picker on the fragment manager given last.
     */
    public void show() {
        dialog = new CityPickerDialogFragment();
        dialog.show(fragmentManager, TAG);
    }

    /**
     * Reports the answer to onLocate. An open picker shows the new located entry.
     *
     * @param city  the located city (the app passes a placeholder city on failure)
     * @param state the app's location result code, see CityPickerDialogFragment
     */
    public void locateComplete(LocatedCity city, int state) {
        locatedCity = city;
        if (dialog != null) {
            dialog.locateComplete(city, state);
        }
    }

    LocatedCity getLocatedCity() {
        return locatedCity;
    }

    List<HotCity> getHotCities() {
        return hotCities;
    }

    OnPickListener getOnPickListener() {
        return onPickListener;
    }

    /**
     * Forgets a picker that has closed.
     */
    void dialogClosed(CityPickerDialogFragment closed) {
        if (dialog == closed) {
            dialog = null;
        }
    }
}

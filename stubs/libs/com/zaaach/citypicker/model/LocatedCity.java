/* Working replacement for the city picker library's LocatedCity (com.zaaach.citypicker), written from this app's calls. */
package com.zaaach.citypicker.model;

/**
 * The city the device was located in, shown first by the picker.
 */
public class LocatedCity extends City {

    public LocatedCity(String name, String province, String code) {
        super(name, province, code);
    }
}

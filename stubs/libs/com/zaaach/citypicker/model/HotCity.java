/* Working replacement for the city picker library's HotCity (com.zaaach.citypicker), written from this app's calls. */
package com.zaaach.citypicker.model;

/**
 * A city of the picker's "热门城市" list.
 */
public class HotCity extends City {

    public HotCity(String name, String province, String code) {
        super(name, province, code);
    }
}

/* Working replacement for the city picker library's City (com.zaaach.citypicker), written from this app's calls. */
package com.zaaach.citypicker.model;

/**
 * A city the picker lists: its name, its province and its code.
 */
public class City {

    private String name;
    private String province;
    private String code;

    public City(String name, String province, String code) {
        this.name = name;
        this.province = province;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

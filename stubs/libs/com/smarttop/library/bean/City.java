/* Working replacement for the region selector library's City bean (com.smarttop.library), written from this app's calls. */
package com.smarttop.library.bean;

/**
 * A city of the region selector's bundled list: its area code and its name.
 */
public class City {

    public String code;
    public String name;

    public City(String code, String name) {
        this.code = code;
        this.name = name;
    }
}

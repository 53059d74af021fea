/* Working replacement for the region selector library's Province bean (com.smarttop.library), written from this app's calls. */
package com.smarttop.library.bean;

/**
 * A province of the region selector's bundled list: its area code and its name.
 */
public class Province {

    public String code;
    public String name;

    public Province(String code, String name) {
        this.code = code;
        this.name = name;
    }
}

/* Working replacement for the region selector library's Street bean (com.smarttop.library), written from this app's calls. */
package com.smarttop.library.bean;

/**
 * A street of the region selector's bundled list: its area code and its name.
 */
public class Street {

    public String code;
    public String name;

    public Street(String code, String name) {
        this.code = code;
        this.name = name;
    }
}

/* Working replacement for the region selector library's County bean (com.smarttop.library), written from this app's calls. */
package com.smarttop.library.bean;

/**
 * A county of the region selector's bundled list: its area code and its name.
 */
public class County {

    public String code;
    public String name;

    public County(String code, String name) {
        this.code = code;
        this.name = name;
    }
}

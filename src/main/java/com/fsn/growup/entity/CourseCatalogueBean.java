/*
 * Plain holder of one catalogue entry's title, intro, date and play-state flag.
 */
package com.fsn.growup.entity;

/**
 * One entry of a course catalogue; check marks the entry being played.
 */
public class CourseCatalogueBean {
    private String title;
    private String intro;
    private boolean check;
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * The getter is named getCheck rather than isCheck. check starts false until setCheck is
     * called.
     */
    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

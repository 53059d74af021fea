package com.fsn.growup.entity;

/**
 * One post of the class circle list. browse and followUp are ints; the adapter shows them
 * through string concatenation, since passing an int straight to setText would look it up as a
 * string resource id.
 */
public class ClassCircleBean {
    private String img;
    private String title;
    private String poster;
    private String intro;
    private int browse;
    private int followUp;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getBrowse() {
        return browse;
    }

    public void setBrowse(int browse) {
        this.browse = browse;
    }

    public int getFollowUp() {
        return followUp;
    }

    public void setFollowUp(int followUp) {
        this.followUp = followUp;
    }
}

/*
 * Serializable course record with id, name, intro, current and original price, gold and image.
 * Every field is a string, prices and gold included, so any arithmetic or numeric comparison needs
 * the caller to parse them first; the accessors store and return values unchanged.
 */
package com.fsn.growup.entity;

import java.io.Serializable;

public class CourseInfo implements Serializable {
    private String   id;
    private String courseName;
    private String   courseIntro;
    /**
     * Prices are kept as text rather than as the BigDecimal values CourseBean uses, so they pass
     * through exactly as they were set.
     */
    private String   currectPrice;
    private String   gold;
    private String   originalPrice;
    private String   courseImg;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseIntro() {
        return courseIntro;
    }

    public void setCourseIntro(String courseIntro) {
        this.courseIntro = courseIntro;
    }

    public void setCurrectPrice(String currectPrice) {
        this.currectPrice = currectPrice;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getCurrectPrice() {
        return currectPrice;
    }

    public String getGold() {
        return gold;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }
}

/*
 * Mutable course item whose fields are public and also have matching accessors, so writing a field
 * directly and calling its setter have the same effect. Prices are BigDecimal while the returned
 * gold value is a string, and itemType chooses between the two type constants.
 */
package com.fsn.growup.entity;

import java.math.BigDecimal;

public class CourseBean {
    /**
     * Values for itemType: TYPE_ONE (0) marks one-to-one, and TYPE_TWO (1) marks one-to-two or
     * one-to-three, as the itemType field comment states.
     */
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;
    public String courseType;
    public String courseDetail;
    public BigDecimal courseMoney;
    public BigDecimal discountPrice;
    public String courseTag;
    public String id;
    public String returnGold;//返回的金币

    public void setReturnGold(String returnGold) {
        this.returnGold = returnGold;
    }

    public String getReturnGold() {
        return returnGold;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * This is still an instance field even though it is declared after several accessors. Being an
     * int, it defaults to 0, which equals TYPE_ONE, until it is set.
     */
    public int itemType; //0 一对一 1 一对二或者一对三

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setCourseTag(String courseTag) {
        this.courseTag = courseTag;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getCourseTag() {
        return courseTag;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(String courseDetail) {
        this.courseDetail = courseDetail;
    }

    public BigDecimal getCourseMoney() {
        return courseMoney;
    }

    public void setCourseMoney(BigDecimal courseMoney) {
        this.courseMoney = courseMoney;
    }
}

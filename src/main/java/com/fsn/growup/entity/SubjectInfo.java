/*
 * Carries one school's name, address, distance, image, intro, phone and banner images, with a
 * getter and a setter for each.
 */
package com.fsn.growup.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable school entry of the subject list, passed whole as the "entity" extra to the
 * detail screen.
 */
public class SubjectInfo implements Serializable {
    private String schoolName;
    private String schoolAddress;
    /**
     * The distance is kept as text, so no unit conversion or rounding happens here.
     */
    private String schoolKm;
    private String schoolImg;
    private String intro;
    /**
     * phone is stored as given, with no format check.
     */
    private String phone;
    /**
     * Because the whole object is serialized when passed as an extra, the list held here must
     * itself be a Serializable implementation such as ArrayList. The setter stores the reference
     * it is given.
     */
    private List<String> bannerList;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolAddress() {
        return schoolAddress;
    }

    public void setSchoolAddress(String schoolAddress) {
        this.schoolAddress = schoolAddress;
    }

    public String getSchoolKm() {
        return schoolKm;
    }

    public void setSchoolKm(String schoolKm) {
        this.schoolKm = schoolKm;
    }

    public String getSchoolImg() {
        return schoolImg;
    }

    public void setSchoolImg(String schoolImg) {
        this.schoolImg = schoolImg;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<String> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<String> bannerList) {
        this.bannerList = bannerList;
    }
}

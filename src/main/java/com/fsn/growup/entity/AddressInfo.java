/*
 * Holds one receiving address: id, recipient, phone, region, detail line and default flag, with
 * plain getters and setters and no logic.
 */
package com.fsn.growup.entity;

import java.io.Serializable;

/**
 * Serializable receiving address, passed between the address screens and the order screen as
 * the "addressInfo" extra. The setters store any value without checks.
 */
public class AddressInfo implements Serializable {
    private String id;
    private String user;
    private String phoneNum;
    private String address;
    /**
     * detailAddress is kept apart from address; this class never joins the two.
     */
    private String detailAddress;
    /**
     * Starts false until setDefault is called. The accessors are isDefault and setDefault, so
     * bean-style tools see a property named default.
     */
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}

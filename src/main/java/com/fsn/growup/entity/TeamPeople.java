package com.fsn.growup.entity;

import java.io.Serializable;

/**
 * Serializable team member; lists of them travel as the "dataList" extra to the team list.
 */
public class TeamPeople implements Serializable {
    private String name;
    private String phone;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

/*
 * Collects the profile values a user edits before they are saved: name, sex, age, height, weight,
 * address, own phone, parent phone and specialty.
 */
package com.fsn.growup.entity;

/**
 * Profile values to save. sex is 0 for 男, 1 for 女 and 2 otherwise.
 */
public class PersionInfo {
    private String name;
    /**
     * An int code that defaults to 0 when never set, so an unset value reads as 男 under the rule
     * above.
     */
    private int sex;
    /**
     * age is a String, like height and weight. No unit or range is checked here, and empty input
     * stays as entered.
     */
    private String age;
    private String height;
    private String weight;
    private String address;
    private String phone;
    /**
     * parentPhone is separate from phone, and neither is checked for format.
     */
    private String parentPhone;
    private String specialty;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getParentPhone() {
        return parentPhone;
    }

    public void setParentPhone(String parentPhone) {
        this.parentPhone = parentPhone;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }
}

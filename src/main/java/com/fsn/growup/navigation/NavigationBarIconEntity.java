/*
 * Holds the settings of one navigation bar entry: an id, a title given either as text or as a
 * resource id, icon and colour values for the normal and selected states, and a selected flag.
 * Setters return the same object so calls can be chained, and -1 marks an icon, colour or title
 * resource that was never set.
 */
package com.fsn.growup.navigation;

public class NavigationBarIconEntity {
    private int id;
    private String title = null;
    
    /**
     * At most one title form is set at a time, because each title setter clears the other.
     */
    private int titleResId = -1;
    
    private int mIconNormal = -1;
    private int mIconOn = -1;
    
    private int mBgColorNormal = -1;
    private int mBkColorOn = -1;
    private int mTextColorNormal = -1;
    private int mTextColorOn = -1;
    
    private boolean isSelected = false;

    public int getId() {
        return id;
    }

    public NavigationBarIconEntity setId(int id) {
        this.id = id;
        return this;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A null title is ignored and keeps any earlier title or resource id. Example:
     * setTitleResId(5).setTitle("Home") ends with title "Home" and resource id -1.
     */
    public NavigationBarIconEntity setTitle(String title) {
        if (null != title) {
            this.title = title;
            titleResId = -1;
        }
        return this;
    }
    
    public int getIconNormal() {
        return mIconNormal;
    }

    public NavigationBarIconEntity setIconNormal(int normalIconId) {
        mIconNormal = normalIconId;
        return this;
    }

    public int getIconOn() {
        return mIconOn;
    }

    public NavigationBarIconEntity setIconOn(int selectedIconId) {
        mIconOn = selectedIconId;
        return this;
    }

    public int getBgColorNormal() {
        return mBgColorNormal;
    }

    public NavigationBarIconEntity setBgColorNormal(int normalBgColorId) {
        mBgColorNormal = normalBgColorId;
        return this;
    }

    public int getBgColorOn() {
        return mBkColorOn;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public NavigationBarIconEntity setTitleResId(int titleResId) {
        // Only ids of zero or more are taken. A negative id such as -1 changes nothing, so it
        // cannot clear the resource title.
        if (titleResId >= 0) {
            this.titleResId = titleResId;
            title = null;
        }
        return this;
    }

    public NavigationBarIconEntity setBgColorOn(int selectedBkColorId) {
        mBkColorOn = selectedBkColorId;
        return this;
    }

    public int getTextColorNormal() {
        return mTextColorNormal;
    }

    public NavigationBarIconEntity setTextColorNormal(int normalTextColorId) {
        mTextColorNormal = normalTextColorId;
        return this;
    }

    public int getTextColorOn() {
        return mTextColorOn;
    }

    public NavigationBarIconEntity setTextColorOn(int selectedTextColorId) {
        mTextColorOn = selectedTextColorId;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public NavigationBarIconEntity setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        return this;
    }
}

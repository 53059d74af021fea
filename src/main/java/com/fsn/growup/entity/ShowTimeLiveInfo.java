/*
 * Same shape as ShowTimeInfo, with the TYPE_ constants, title, left icon, visibility flag and item
 * type, except that imageList holds LiveEntity objects instead of strings. Both lists are stored
 * and returned by reference, so changes made through a returned list show up in this object.
 */
package com.fsn.growup.entity;

import android.graphics.drawable.Drawable;

import java.util.List;

public class ShowTimeLiveInfo {
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    /**
     * title is public, so it can be assigned directly as well as through setTitle.
     */
    public String title;
    private List<LiveEntity> gridList;
    private List<LiveEntity> imageList;
    private Drawable leftIcon;
    private boolean leftShow;
    private int itemType;

    public void setLeftIcon(Drawable leftIcon) {
        this.leftIcon = leftIcon;
    }

    public void setLeftShow(boolean leftShow) {
        this.leftShow = leftShow;
    }

    public Drawable getLeftIcon() {
        return leftIcon;
    }

    public boolean isLeftShow() {
        return leftShow;
    }

    public List<LiveEntity> getGridList() {
        return gridList;
    }

    public void setGridList(List<LiveEntity> gridList) {
        this.gridList = gridList;
    }

    public void setImageList(List<LiveEntity> imageList) {
        this.imageList = imageList;
    }

    public List<LiveEntity> getImageList() {
        return imageList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItemType(int type) {
        this.itemType = type;
    }

    public int getItemType() {
        return itemType;
    }
}

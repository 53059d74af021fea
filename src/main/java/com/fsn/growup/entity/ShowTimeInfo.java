/*
 * List item model for one display section. It carries a title, an optional left icon with a
 * visibility flag, a grid of LiveEntity items, a list of image strings, and an item type taken
 * from the TYPE_ constants. The setters keep the list references they are given without copying,
 * and the getters return those same lists.
 */
package com.fsn.growup.entity;

import android.graphics.drawable.Drawable;

import java.util.List;

public class ShowTimeInfo {
    /**
     * Candidate values for itemType. Since itemType is an int it defaults to 0, which equals
     * TYPE_0 until setItemType is called.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public String title;
    private List<LiveEntity> gridList;
    private List<String> imageList;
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

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<String> getImageList() {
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

package com.fsn.growup.entity;

import java.util.List;

/**
 * One row of the school and show-time lists. itemType selects the row kind; banner rows use
 * imageList (and gridList for the videos behind the pictures), title rows use title and grid rows
 * use gridList.
 */
public class ShowTimeVideoInfo {
    private int itemType;
    private List<VideoEntity> gridList;
    private List<String> imageList;
    private String title;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<VideoEntity> getGridList() {
        return gridList;
    }

    public void setGridList(List<VideoEntity> gridList) {
        this.gridList = gridList;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

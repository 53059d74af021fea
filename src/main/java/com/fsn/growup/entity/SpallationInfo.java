package com.fsn.growup.entity;

import java.util.List;

/**
 * One row of the spallation list: itemType 1 half-width or 2 full-width item, or a banner
 * (imageList). Only read; nothing in the app fills it yet.
 */
public class SpallationInfo {
    private int itemType;
    private String area;
    private String time;
    private String title;
    private String image;
    private List<String> imageList;

    public int getItemType() {
        return itemType;
    }

    public String getArea() {
        return area;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public List<String> getImageList() {
        return imageList;
    }
}

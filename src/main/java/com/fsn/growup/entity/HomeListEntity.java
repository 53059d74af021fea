package com.fsn.growup.entity;

import java.util.List;

/**
 * One row of the home and study lists. itemType selects the row kind: 0 banner (imgList),
 * 1 title (titleName), 2 course grid (dataList).
 */
public class HomeListEntity {
    private int itemType;
    private List<String> imgList;
    private String titleName;
    private List<CourseInfo> dataList;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public List<CourseInfo> getDataList() {
        return dataList;
    }

    public void setDataList(List<CourseInfo> dataList) {
        this.dataList = dataList;
    }
}

/*
 * Holds the display values of one cloud file or share task, all kept as Strings exactly as given.
 * Each field has a getter and a setter, except id, which has only a setter.
 */
package com.fsn.growup.entity;

/**
 * One cloud file (download list) or share task (share list). id is stored but not read by the
 * screens.
 */
public class CloudInfo {
    private String id;
    private String title;
    private String downloadUrl;
    private String status;
    private String img;
    /**
     * size and date are text, not numbers or timestamps, so no formatting or unit handling happens
     * here.
     */
    private String size;
    private String date;

    /**
     * Write-only: there is no getter, so id can be set but not read back through this class.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

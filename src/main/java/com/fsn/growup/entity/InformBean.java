package com.fsn.growup.entity;

/**
 * One notice, remark or homework entry. id is read when a homework row is opened, but nothing
 * sets it yet, so it is null.
 */
public class InformBean {
    private String id;
    private String context;
    private String date;

    public String getId() {
        return id;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

package com.fsn.growup.entity;

/**
 * One recommended video. Only read; nothing in the app fills it yet. playCount is an int, shown
 * through String.valueOf.
 */
public class RecommendBean {
    private String context;
    private String date;
    private int playCount;
    private String img;

    public String getContext() {
        return context;
    }

    public String getDate() {
        return date;
    }

    public int getPlayCount() {
        return playCount;
    }

    public String getImg() {
        return img;
    }
}

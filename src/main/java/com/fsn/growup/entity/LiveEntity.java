/*
 * Live stream record extending BaseInfoEntity. It adds a cover URL, title, type, id, content,
 * online user count, event, home-page recommendation flag, campus, area, bottom classification and
 * an authentication URL. Each added field is a string with a plain getter and setter that do no
 * validation.
 */
package com.fsn.growup.entity;

public class LiveEntity extends BaseInfoEntity{
    private String liveCoverUrl;
    private String liveTilte;
    private String liveType;
    private String id;
    private String liveContent;
    /**
     * The online count is held as a string, so it must be parsed before any numeric use.
     */
    private String onLineUserNum;//在线人数
    private String liveEvent;
    /**
     * The recommendation flag is a string rather than a boolean, so checks on it compare text
     * values.
     */
    private String isIndex;//'是否推荐为首页推荐'
    private String liveCampus;
    private String liveArea;
    private String appBottomClassfication;

    public String getOnLineUserNum() {
        return onLineUserNum;
    }

    public void setOnLineUserNum(String onLineUserNum) {
        this.onLineUserNum = onLineUserNum;
    }

    public String getAppBottomClassfication() {
        return appBottomClassfication;
    }

    public void setAppBottomClassfication(String appBottomClassfication) {
        this.appBottomClassfication = appBottomClassfication;
    }

    public String getLiveArea() {
        return liveArea;
    }

    public void setLiveArea(String liveArea) {
        this.liveArea = liveArea;
    }

    public String getLiveCampus() {
        return liveCampus;
    }

    public void setLiveCampus(String liveCampus) {
        this.liveCampus = liveCampus;
    }

    public String getLiveEvent() {
        return liveEvent;
    }

    public void setLiveEvent(String liveEvent) {
        this.liveEvent = liveEvent;
    }

    public String getIsIndex() {
        return isIndex;
    }

    public void setIsIndex(String isIndex) {
        this.isIndex = isIndex;
    }

    public String getLiveContent() {
        return liveContent;
    }

    public void setLiveContent(String liveContent) {
        this.liveContent = liveContent;
    }

    public String getLiveCoverUrl() {
        return liveCoverUrl;
    }

    public void setLiveCoverUrl(String liveCoverUrl) {
        this.liveCoverUrl = liveCoverUrl;
    }

    /**
     * Returns the field declared further down, which is null until setLiveAuthenticationUrl is
     * called.
     */
    public String getLiveAuthenticationUrl() {
        return liveAuthenticationUrl;
    }

    public void setLiveAuthenticationUrl(String liveAuthenticationUrl) {
        this.liveAuthenticationUrl = liveAuthenticationUrl;
    }

    /**
     * Declared after its accessors; this is legal in Java because field position inside a class
     * does not affect access from methods.
     */
    private String liveAuthenticationUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLiveTilte() {
        return liveTilte;
    }

    public void setLiveTilte(String liveTilte) {
        this.liveTilte = liveTilte;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }
}

/*
 * Serializable video record extending BaseInfoEntity. It holds release time, play and vote counts,
 * title, content, type, URL, cover, purchase flag, price, recommendation and home flags, campus,
 * event, bottom classification and course-style price fields. Each field has a plain getter and
 * setter that store and return the value unchanged. The types are mixed: releaseTime is a Date,
 * the collection and vote counts are boxed Integers, videoPrice is a BigDecimal, and the remaining
 * prices, counts and flags are strings.
 */
package com.fsn.growup.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class VideoEntity extends BaseInfoEntity implements Serializable {
    private String id;
    /**
     * Date is mutable and the getter returns the same instance, so changing the returned Date
     * changes this record.
     */
    private Date releaseTime;
    /**
     * The play count is a string while the collection and vote counts are Integers, so the three
     * need different handling when shown or compared.
     */
    private String playAmount;
    private String videoTitle;
    private String videoContent;
    private String videoType;
    private String videoUrl;
    /**
     * Boxed Integers default to null rather than 0, so unboxing an unset count throws
     * NullPointerException.
     */
    private Integer collectionAmount;
    private Integer voteAmount;
    /**
     * The purchase flag is a string, so callers compare text rather than test a boolean.
     */
    private String isNeedBuy;
    private String videoCoverUrl;
    /**
     * This BigDecimal price is separate from the string currectPrice and originalPrice fields
     * below, and setting one does not update the others.
     */
    private BigDecimal videoPrice;
    /**
     * A string date kept alongside releaseTime; the two are set independently and nothing here
     * keeps them in step.
     */
    private String date;
    private String isRecommend;
    private String appBottomClassfication;
    private String courseIntro;
    /**
     * courseIntro, currectPrice, gold and originalPrice have the same names and string types as
     * the fields in CourseInfo.
     */
    private String currectPrice;
    private String gold;
    private String originalPrice;

    /**
     * videoCampus, videoEvent and isIndex mirror liveCampus, liveEvent and isIndex in LiveEntity.
     */
    private String videoCampus;
    private String videoEvent;
    private String isIndex;

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public void setCurrectPrice(String currectPrice) {
        this.currectPrice = currectPrice;
    }

    public void setCourseIntro(String courseIntro) {
        this.courseIntro = courseIntro;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getGold() {
        return gold;
    }

    public String getCurrectPrice() {
        return currectPrice;
    }

    public String getCourseIntro() {
        return courseIntro;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getAppBottomClassfication() {
        return appBottomClassfication;
    }

    public void setAppBottomClassfication(String appBottomClassfication) {
        this.appBottomClassfication = appBottomClassfication;
    }

    public String getVideoCampus() {
        return videoCampus;
    }

    public void setVideoCampus(String videoCampus) {
        this.videoCampus = videoCampus;
    }

    public String getVideoEvent() {
        return videoEvent;
    }

    public void setVideoEvent(String videoEvent) {
        this.videoEvent = videoEvent;
    }

    public String getIsIndex() {
        return isIndex;
    }

    public void setIsIndex(String isIndex) {
        this.isIndex = isIndex;
    }

    public String getVideoContent() {
        return videoContent;
    }

    public void setVideoContent(String videoContent) {
        this.videoContent = videoContent;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public Date getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(Date releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getPlayAmount() {
        return playAmount;
    }

    public void setPlayAmount(String playAmount) {
        this.playAmount = playAmount;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Integer getCollectionAmount() {
        return collectionAmount;
    }

    public void setCollectionAmount(Integer collectionAmount) {
        this.collectionAmount = collectionAmount;
    }

    public Integer getVoteAmount() {
        return voteAmount;
    }

    public void setVoteAmount(Integer voteAmount) {
        this.voteAmount = voteAmount;
    }

    public String getIsNeedBuy() {
        return isNeedBuy;
    }

    public void setIsNeedBuy(String isNeedBuy) {
        this.isNeedBuy = isNeedBuy;
    }

    public BigDecimal getVideoPrice() {
        return videoPrice;
    }

    public void setVideoPrice(BigDecimal videoPrice) {
        this.videoPrice = videoPrice;
    }
}

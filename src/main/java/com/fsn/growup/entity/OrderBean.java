/*
 * Holds one order line as shown in the order lists. Its values are the order id, number, status
 * and type, plus the goods name, image path, norm, count and price. Each value is stored and
 * returned unchanged, with no parsing or validation.
 */
package com.fsn.growup.entity;

/**
 * One order line of the order lists. Every field is a String as sent by the server.
 */
public class OrderBean {
    /**
     * orderId and orderNum are separate fields; this class does not relate or derive one from the
     * other.
     */
    private String orderId;
    private String orderNum;
    /**
     * orderStatus and orderType are text, so any check against them is a string comparison, not a
     * numeric one.
     */
    private String orderStatus;
    private String orderType;
    private String goodsName;
    private String imgPath;
    private String goodsNorm;
    /**
     * goodsCount and goodsPrice stay Strings. A caller that needs arithmetic must parse them and
     * handle a null or non-numeric value itself.
     */
    private String goodsCount;
    private String goodsPrice;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getGoodsNorm() {
        return goodsNorm;
    }

    public void setGoodsNorm(String goodsNorm) {
        this.goodsNorm = goodsNorm;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
}

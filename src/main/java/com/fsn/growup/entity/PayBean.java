/*
 * Serializable payment order data: order id, price, order info, pay type and a merge flag,
 * together with several string fields for a WeChat Pay request.
 */
package com.fsn.growup.entity;

import java.io.Serializable;

public class PayBean implements Serializable {
    private String orderId;
    private String partnerId;
    private String prepayId;
    // 微信支付：package
    private String packages;
    private String nonceStr;
    private String timeStamp;
    // 微信支付：sign
    private String sign;
    // 微信支付的app_id
    private String appid;
    /**
     * The price is a string, so any formatting or parsing is the caller's job.
     */
    private String price;
    private String orderInfo;
    /**
     * payType and isMergeOrder are boxed Integers, so they stay null until set. Unboxing an unset
     * one into an int throws NullPointerException.
     */
    private Integer payType;
    private Integer isMergeOrder;   //1 合并订单
    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setIsMergeOrder(Integer isMergeOrder) {
        this.isMergeOrder = isMergeOrder;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getIsMergeOrder() {
        return isMergeOrder;
    }
}

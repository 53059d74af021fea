/*
 * Holds one sale's goods name, time, price and deduction, all as Strings returned unchanged.
 */
package com.fsn.growup.entity;

/**
 * One sale of the sales detail list.
 */
public class SellDetailEntity {
    private String goodsName;
    private String sellTime;
    private String sellPrice;
    /**
     * deduction is text, like sellPrice. This class computes nothing from the two, such as a net
     * amount.
     */
    private String deduction;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSellTime() {
        return sellTime;
    }

    public void setSellTime(String sellTime) {
        this.sellTime = sellTime;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getDeduction() {
        return deduction;
    }

    public void setDeduction(String deduction) {
        this.deduction = deduction;
    }
}

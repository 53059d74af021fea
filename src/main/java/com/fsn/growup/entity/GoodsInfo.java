package com.fsn.growup.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable goods entry, used for cart lines, order lines, collected goods, the goods shown
 * on the detail screen (with its colours, sizes, stock and the chosen norm) and, on its own, as
 * the filter passed from the filter screen to the mall (startMoney, endMoney, selectMap).
 * startMoney and endMoney are Integers and stay null when no bound is entered, so no bound is
 * sent. isCanGold and goldPrice are only read; nothing in the app sets them.
 */
public class GoodsInfo implements Serializable {
    private String id;
    private String shopGoodsId;
    private String goodsName;
    private String money;
    private String imagePath;
    private String goodsCount;
    private String goodsNorm;
    private String color;
    private String size;
    private List<String> colorList;
    private List<String> sizeList;
    private int repertory;
    private int type;
    private Integer startMoney;
    private Integer endMoney;
    private List selectMap;
    private String isCanGold;
    private Integer goldPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopGoodsId() {
        return shopGoodsId;
    }

    public void setShopGoodsId(String shopGoodsId) {
        this.shopGoodsId = shopGoodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsNorm() {
        return goodsNorm;
    }

    public void setGoodsNorm(String goodsNorm) {
        this.goodsNorm = goodsNorm;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public List<String> getColorList() {
        return colorList;
    }

    public void setColorList(List<String> colorList) {
        this.colorList = colorList;
    }

    public List<String> getSizeList() {
        return sizeList;
    }

    public void setSizeList(List<String> sizeList) {
        this.sizeList = sizeList;
    }

    public int getRepertory() {
        return repertory;
    }

    public void setRepertory(int repertory) {
        this.repertory = repertory;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getStartMoney() {
        return startMoney;
    }

    public void setStartMoney(Integer startMoney) {
        this.startMoney = startMoney;
    }

    public Integer getEndMoney() {
        return endMoney;
    }

    public void setEndMoney(Integer endMoney) {
        this.endMoney = endMoney;
    }

    public List getSelectMap() {
        return selectMap;
    }

    public void setSelectMap(List selectMap) {
        this.selectMap = selectMap;
    }

    public String getIsCanGold() {
        return isCanGold;
    }

    public Integer getGoldPrice() {
        return goldPrice;
    }
}

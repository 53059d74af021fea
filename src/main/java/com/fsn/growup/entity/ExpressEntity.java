package com.fsn.growup.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable delivery method of one store, handed in a list to the delivery dialog. price is a
 * BigDecimal, so it keeps the exact amount the server sent.
 */
public class ExpressEntity implements Serializable {
    private String id;
    private String name;
    private BigDecimal price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}

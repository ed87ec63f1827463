/*
 * Serializable carrier of a skill's price range: a lower price, an upper price and a unit. All
 * three are kept as strings, exactly as set.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 技能价格区间
 */
public class PriceRangeModel implements Serializable {
    private String Price;
    private String MaxPrice;
    private String Unit;

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        MaxPrice = maxPrice;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }
}

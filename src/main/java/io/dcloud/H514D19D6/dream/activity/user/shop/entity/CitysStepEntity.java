/*
 * Immutable pair of an address string and an int step; both are fixed in the constructor and no
 * setters exist.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.entity;

import java.io.Serializable;

public class CitysStepEntity implements Serializable {

    private String address;
    private int step;

    public String getAddress() {
        return address;
    }

    public int getStep() {
        return step;
    }

    public CitysStepEntity(String address, int step) {
        this.address = address;
        this.step = step;
    }
}

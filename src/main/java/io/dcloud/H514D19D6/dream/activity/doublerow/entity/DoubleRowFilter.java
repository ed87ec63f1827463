package io.dcloud.H514D19D6.dream.activity.doublerow.entity;

/**
 * One choice of the double-row filter.
 */
public class DoubleRowFilter {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Holds a single name string, which stays null until it is set.
 */
package io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity;

/**
 * A hero by name.
 */
public class HeroBean2 {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

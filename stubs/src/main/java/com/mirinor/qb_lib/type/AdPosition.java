// Stand-in for the mirinor qb_lib ad library (its packages missing from the tree): only the members this app calls.
package com.mirinor.qb_lib.type;

public enum AdPosition {
    TYPE_splash("splash"),
    TYPE_interaction("interaction"),
    TYPE_banner("banner"),
    TYPE_Feed("feed"),
    TYPE_rewardVideo("rewardVideo"),
    TYPE_drawFeed("drawFeed"),
    TYPE_native("native");

    private final String label;

    AdPosition(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}

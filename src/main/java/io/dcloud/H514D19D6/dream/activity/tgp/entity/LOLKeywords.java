package io.dcloud.H514D19D6.dream.activity.tgp.entity;

import java.util.List;

/**
 * Names of the tiers and of the levels inside a tier, indexed by the numbers a record carries.
 */
public class LOLKeywords {
    private List<String> tier;
    private List<String> level;

    public List<String> getTier() {
        return tier;
    }

    public void setTier(List<String> tier) {
        this.tier = tier;
    }

    public List<String> getLevel() {
        return level;
    }

    public void setLevel(List<String> level) {
        this.level = level;
    }
}

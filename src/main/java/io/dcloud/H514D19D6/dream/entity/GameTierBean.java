/*
 * Models one game's ranks as a two-level list: the game holds tiers, each tier holds levels, and
 * each level is only a name. Every class is a static nested Serializable type, so a single tier or
 * level can be created or passed on without its parent.
 */
package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One game's rank tiers (TierList), each with its levels (LevelList).
 */
public class GameTierBean implements Serializable {
    /**
     * An int here, while LevelOrderCountGameBean keeps GameID as a string, so matching the two
     * needs a conversion.
     */
    private int GameID;
    private List<TierListBean> TierList;

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int GameID) {
        this.GameID = GameID;
    }

    public List<TierListBean> getTierList() {
        return TierList;
    }

    public void setTierList(List<TierListBean> TierList) {
        this.TierList = TierList;
    }

    /**
     * Unset lists stay null rather than empty, so check TierList and LevelList for null before
     * iterating.
     */
    public static class TierListBean implements Serializable {
        private String TierName;
        private List<LevelListBean> LevelList;

        public String getTierName() {
            return TierName;
        }

        public void setTierName(String TierName) {
            this.TierName = TierName;
        }

        public List<LevelListBean> getLevelList() {
            return LevelList;
        }

        public void setLevelList(List<LevelListBean> LevelList) {
            this.LevelList = LevelList;
        }

        public static class LevelListBean implements Serializable {
            private String LevelName;

            public String getLevelName() {
                return LevelName;
            }

            public void setLevelName(String LevelName) {
                this.LevelName = LevelName;
            }
        }
    }
}

/*
 * Holds a default take level together with a list of per-game entries, each pairing a GameID with
 * an AcceptLevel; all of these values are Strings.
 */
package io.dcloud.H514D19D6.dream.entity;

import java.util.List;

/**
 * The take levels a user may choose per game, and the default one.
 */
public class UserAcceptLevelBean {
    private String DefaltAcceptLevel;
    /**
     * Null until set. Finding the level for one game means scanning this list for a matching
     * GameID, and nothing here prevents two entries for the same game.
     */
    private List<AcceptLevelListBean> AcceptLevelList;

    public String getDefaltAcceptLevel() {
        return DefaltAcceptLevel;
    }

    public void setDefaltAcceptLevel(String DefaltAcceptLevel) {
        this.DefaltAcceptLevel = DefaltAcceptLevel;
    }

    public List<AcceptLevelListBean> getAcceptLevelList() {
        return AcceptLevelList;
    }

    public void setAcceptLevelList(List<AcceptLevelListBean> AcceptLevelList) {
        this.AcceptLevelList = AcceptLevelList;
    }

    /**
     * Unlike most beans in this package, this class is not Serializable, so it cannot be put into
     * a Bundle as a Serializable extra.
     */
    public static class AcceptLevelListBean {
        private String GameID;
        private String AcceptLevel;

        public String getGameID() {
            return GameID;
        }

        public void setGameID(String GameID) {
            this.GameID = GameID;
        }

        public String getAcceptLevel() {
            return AcceptLevel;
        }

        public void setAcceptLevel(String AcceptLevel) {
            this.AcceptLevel = AcceptLevel;
        }
    }
}

/*
 * Defines only a nested ResultBean that pairs a GameID with a game name, both Strings; the outer
 * class holds no fields of its own.
 */
package io.dcloud.H514D19D6.dream.fragment;

import java.io.Serializable;

/**
 * Notices of the order hall.
 */
public class NoticeBean {
    /**
     * Serializable, so a single entry can be passed in a Bundle.
     */
    public static class ResultBean implements Serializable {
        private String GameID;
        private String Game;

        public String getGameID() {
            return GameID;
        }

        public void setGameID(String GameID) {
            this.GameID = GameID;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String Game) {
            this.Game = Game;
        }
    }
}

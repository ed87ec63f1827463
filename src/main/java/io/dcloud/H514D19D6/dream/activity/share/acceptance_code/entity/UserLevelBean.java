/*
 * Pairs a numeric return code with a list of per-game power levels, each a plain pair of ints.
 */
package io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity;

import java.util.List;

/**
 * The user's power level per game.
 */
public class UserLevelBean {
    /**
     * Stays 0 until set, since int fields default to zero.
     */
    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Pairs a game id with a power level; both default to 0, so an entry whose fields were never
     * set reads as game 0, level 0.
     */
    public static class ResultBean {
        private int GameID;
        private int PowerLevel;

        public int getGameID() {
            return GameID;
        }

        public void setGameID(int GameID) {
            this.GameID = GameID;
        }

        public int getPowerLevel() {
            return PowerLevel;
        }

        public void setPowerLevel(int PowerLevel) {
            this.PowerLevel = PowerLevel;
        }
    }
}

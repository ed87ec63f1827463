/*
 * A reply holder that pairs an int ReturnCode with a list of ResultBean entries, each carrying
 * only a GameID string.
 */
package io.dcloud.H514D19D6.dream.fragment.entity;

import java.util.List;

/**
 * The user's grade per game.
 */
public class UserGrade {
    private int ReturnCode;
    /**
     * Result stays null until setResult is called, and getResult returns that same list object.
     */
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

    public static class ResultBean {
        private String GameID;

        public String getGameID() {
            return GameID;
        }

        public void setGameID(String GameID) {
            this.GameID = GameID;
        }
    }
}

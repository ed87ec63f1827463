/*
 * Maps the hot-search reply: a ReturnCode plus a Result list in which each entry pairs a GameID
 * with one KeyWord. Field names are spelled like the reply keys, capitals included, so a
 * name-based mapping depends on them staying unchanged.
 */
package io.dcloud.H514D19D6.dream.activity.history.entity;

import java.util.List;

/**
 * The hot search words.
 */
public class HotSearchWord {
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

    public static class ResultBean {
        private String GameID;
        private String KeyWord;

        public String getGameID() {
            return GameID;
        }

        public void setGameID(String GameID) {
            this.GameID = GameID;
        }

        public String getKeyWord() {
            return KeyWord;
        }

        public void setKeyWord(String KeyWord) {
            this.KeyWord = KeyWord;
        }
    }
}

/*
 * Holds a recommendation response made of a return code, a message and a list of recommended
 * users. OrderRecommendAdapter reads each ResultBean's icon URL, nickname, settle minutes,
 * published count and score to fill a row.
 */
package io.dcloud.H514D19D6.dream.activity.recommend.entity;

import java.io.Serializable;
import java.util.List;

public class RecommendBean implements Serializable {

    private int ReturnCode;
    private String Message;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean implements Serializable {

        private String UID;
        private int GameID;
        private String NickName;
        private String IconUrl;
        /**
         * The numeric stats are ints here, so an unset value reads 0; SettleMinute is in minutes,
         * and OrderRecommendAdapter converts it to whole hours.
         */
        private int Score;
        private int PubCount;
        private int SettleRate;
        private int SettleMinute;
        private int ArbitrationRate;
        /**
         * px and UserID are only exposed through getters, and the adapters in this package do not
         * read them.
         */
        private int px;
        private int UserID;

        public int getPx() {
            return px;
        }

        public int getUserID() {
            return UserID;
        }

        public int getGameID() {
            return GameID;
        }

        public int getScore() {
            return Score;
        }

        public int getPubCount() {
            return PubCount;
        }

        public int getSettleRate() {
            return SettleRate;
        }

        public int getSettleMinute() {
            return SettleMinute;
        }

        public int getArbitrationRate() {
            return ArbitrationRate;
        }

        public String getUid() {
            return UID;
        }

        public String getNickName() {
            return NickName;
        }

        public String getIconUrl() {
            return IconUrl;
        }
    }
}

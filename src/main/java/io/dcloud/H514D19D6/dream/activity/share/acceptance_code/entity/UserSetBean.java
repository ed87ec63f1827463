/*
 * Models a server reply carrying a list of per-game settings entries, each with hero and position
 * text, a zone, a QR-style image URL and several flag values. The wrapper has ReturnCode and
 * Message for the outcome and Result for the entries. Both classes are Serializable so a reply can
 * be stored or passed whole. The recommended-price flag is a boolean, while the other flags are
 * ints, and the bean offers both forms of it.
 */
package io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity;

import java.io.Serializable;
import java.util.List;

public class UserSetBean implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * Null until set, so an absent list must be checked before use.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Kept Serializable because each list element is serialized along with the wrapper.
     */
    public static class ResultBean implements Serializable {

        /**
         * These strings have no initializer, so unlike AcceptUserBean.ResultBean their getters
         * return null when unset.
         */
        private String EwmUrl;
        private String Heroes;
        private String Position;
        /**
         * The only boolean flag; isRecommendedPrice returns it as-is and isIsRecommendedPrice
         * returns it as 1 or 0.
         */
        private boolean IsRecommendedPrice;
        /**
         * Int flags default to 0 when unset.
         */
        private int IsGoodPrice;
        private int IsCloseQQ;
        private int IsCloseBtn;
        private int GameID;
        private String Game;
        private int IsPub;
        private String LoLHeroes;
        private String LoLPosition;
        private String Zone;

        public String getZone() {
            return Zone;
        }

        public void setZone(String zone) {
            Zone = zone;
        }

        public String getLoLHeroes() {
            return LoLHeroes;
        }

        public String getLoLPosition() {
            return LoLPosition;
        }

        public String getEwmUrl() {
            return EwmUrl;
        }

        public String getHeroes() {
            return Heroes;
        }

        public String getPosition() {
            return Position;
        }

        /**
         * Accessor and setter drop the Is prefix of the field name.
         */
        public boolean isRecommendedPrice() {
            return IsRecommendedPrice;
        }

        public void setRecommendedPrice(boolean recommendedPrice) {
            IsRecommendedPrice = recommendedPrice;
        }

        public int getIsGoodPrice() {
            return IsGoodPrice;
        }

        public void setIsGoodPrice(int isGoodPrice) {
            IsGoodPrice = isGoodPrice;
        }

        public int getIsCloseQQ() {
            return IsCloseQQ;
        }

        public void setIsCloseQQ(int isCloseQQ) {
            IsCloseQQ = isCloseQQ;
        }

        public int getIsCloseBtn() {
            return IsCloseBtn;
        }

        public void setIsCloseBtn(int isCloseBtn) {
            IsCloseBtn = isCloseBtn;
        }

        public int getGameID() {
            return GameID;
        }

        public void setGameID(int GameID) {
            this.GameID = GameID;
        }

        public String getGame() {
            return Game;
        }

        public void setGame(String Game) {
            this.Game = Game;
        }

        public int getIsPub() {
            return IsPub;
        }

        public void setIsPub(int IsPub) {
            this.IsPub = IsPub;
        }

        /**
         * Converts the boolean to the int style of the other flags: true gives 1, false gives 0.
         */
        public int isIsRecommendedPrice() {
            return IsRecommendedPrice ? 1 : 0;
        }

    }
}

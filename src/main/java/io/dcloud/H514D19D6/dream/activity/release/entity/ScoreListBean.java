/*
 * Serializable response holding a return code, a message and a list of ResultBean score entries.
 * Unlike the sibling response classes here, every top-level field has a setter, so a response can
 * be built or changed in code. Each ResultBean describes one user's record for a game: IDs,
 * nickname, icon URL, zone, level name, score, rate, status, an ordering value, accept count and
 * several int flags. Most entry fields have getter and setter pairs, while Heroes and Position can
 * only be read.
 */
package io.dcloud.H514D19D6.dream.activity.release.entity;

import java.io.Serializable;
import java.util.List;

public class ScoreListBean implements Serializable {

    private int ReturnCode;
    private String Message;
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

    public static class ResultBean implements Serializable {

        /**
         * Numeric IDs are ints here, whereas InternalPracticeBean keeps GameID as a String.
         */
        private int UserID;
        private int GameID;
        private String Heroes;
        private String Position;
        private String UID;
        private int px;
        /**
         * The only fractional field. Unset, it reads as 0.0, not null, so a missing score reads
         * the same as a real zero.
         */
        private double Score;
        private int Status;
        private int Rate;
        /**
         * IsShowRate and IsShowScore are ints, not booleans, so callers compare them with numbers;
         * unset, both read as 0.
         */
        private int IsShowRate;
        private int IsShowScore;
        private String LevelName;
        private String Zone;
        /**
         * A plain int with no ordering logic attached in this class; unset, it reads as 0.
         */
        private int OrderBy;
        private String IconUrl;
        private String NickName;
        private int GameTrainer;
        private int AcceptCount;
        private String PowerLevel;
        private int OnLine;

        /**
         * A second int game ID kept apart from GameID. The two are set and read independently, and
         * no code here relates them.
         */
        private int GameID1;

        public int getGameID1() {
            return GameID1;
        }

        public void setGameID1(int gameID1) {
            GameID1 = gameID1;
        }

        /**
         * Heroes and Position have getters but no setters, so these methods never assign them, and
         * they stay null unless set some other way.
         */
        public String getHeroes() {
            return Heroes;
        }

        public String getPosition() {
            return Position;
        }

        public String getUID() {
            return UID;
        }

        /**
         * String fields such as UID, Zone, LevelName, IconUrl and NickName default to null, and
         * their setters store whatever they are given.
         */
        public void setUID(String UID) {
            this.UID = UID;
        }

        public int getPx() {
            return px;
        }

        public void setPx(int px) {
            this.px = px;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public int getGameID() {
            return GameID;
        }

        public void setGameID(int GameID) {
            this.GameID = GameID;
        }

        public double getScore() {
            return Score;
        }

        public void setScore(double Score) {
            this.Score = Score;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getRate() {
            return Rate;
        }

        public void setRate(int Rate) {
            this.Rate = Rate;
        }

        public int getIsShowRate() {
            return IsShowRate;
        }

        public void setIsShowRate(int IsShowRate) {
            this.IsShowRate = IsShowRate;
        }

        public int getIsShowScore() {
            return IsShowScore;
        }

        public void setIsShowScore(int IsShowScore) {
            this.IsShowScore = IsShowScore;
        }

        public String getLevelName() {
            return LevelName;
        }

        public void setLevelName(String LevelName) {
            this.LevelName = LevelName;
        }

        public String getZone() {
            return Zone;
        }

        public void setZone(String Zone) {
            this.Zone = Zone;
        }

        public int getOrderBy() {
            return OrderBy;
        }

        public void setOrderBy(int OrderBy) {
            this.OrderBy = OrderBy;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public int getGameTrainer() {
            return GameTrainer;
        }

        public void setGameTrainer(int GameTrainer) {
            this.GameTrainer = GameTrainer;
        }

        public int getAcceptCount() {
            return AcceptCount;
        }

        public void setAcceptCount(int AcceptCount) {
            this.AcceptCount = AcceptCount;
        }

        public String getPowerLevel() {
            return PowerLevel;
        }

        public void setPowerLevel(String PowerLevel) {
            this.PowerLevel = PowerLevel;
        }

        public int getOnLine() {
            return OnLine;
        }

        public void setOnLine(int OnLine) {
            this.OnLine = OnLine;
        }
    }
}

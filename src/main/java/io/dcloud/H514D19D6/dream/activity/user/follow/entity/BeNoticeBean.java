/*
 * Holds a reply listing users: a return code, a message and a list of entries. Each entry keeps a
 * user ID, nickname, icon URL, sign and level as Strings, plus integer Attention and IsCloseBtn
 * values. There is no logic beyond getters and setters. The entries are Serializable while the
 * wrapper is not.
 */
package io.dcloud.H514D19D6.dream.activity.user.follow.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The users who follow me.
 */
public class BeNoticeBean {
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
         * UserID is a String here, while FollowBean keeps its user IDs as ints, so code that moves
         * a user between the two must convert the ID.
         */
        private String UserID;
        private String NickName;
        private String IconUrl;
        private String Sign;
        private String Level;
        /**
         * An int holding whatever number the data sends; this class does not restrict its values.
         */
        private int Attention;
        /**
         * FollowBean spells this field IsCloseBtn as well, while FollowSearchBean spells it
         * Isclosebtn, so the getter names differ between the classes.
         */
        private int IsCloseBtn;

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getIconUrl() {
            return IconUrl;
        }

        public void setIconUrl(String IconUrl) {
            this.IconUrl = IconUrl;
        }

        public String getSign() {
            return Sign;
        }

        public void setSign(String Sign) {
            this.Sign = Sign;
        }

        public String getLevel() {
            return Level;
        }

        public void setLevel(String Level) {
            this.Level = Level;
        }

        public int getAttention() {
            return Attention;
        }

        public void setAttention(int Attention) {
            this.Attention = Attention;
        }

        public int getIsCloseBtn() {
            return IsCloseBtn;
        }

        public void setIsCloseBtn(int IsCloseBtn) {
            this.IsCloseBtn = IsCloseBtn;
        }
    }
}

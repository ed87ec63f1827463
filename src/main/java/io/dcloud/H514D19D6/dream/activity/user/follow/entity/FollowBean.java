/*
 * Holds a reply listing followed users: a return code, a message and a list of entries. Each entry
 * carries two integer user IDs, a nickname, icon URL, sign and level as Strings, and integer
 * IsCloseBtn and Online values. Only getters and setters are present. The entries are Serializable
 * so they can be passed in an Intent, while the wrapper is not.
 */
package io.dcloud.H514D19D6.dream.activity.user.follow.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The users I follow (or who follow me), with their state.
 */
public class FollowBean {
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
         * FocusUserID and MemberUserID are separate ints, so each entry names two users; the class
         * itself does not say which one is shown.
         */
        private int FocusUserID;
        private int MemberUserID;
        private String NickName;
        private String IconUrl;
        private String Sign;
        /**
         * Level is a String here too, so it arrives as text even when it reads like a number.
         */
        private String Level;
        /**
         * Kept as an int, like the same-named field in BeNoticeBean.
         */
        private int IsCloseBtn;
        /**
         * Online is an int rather than a boolean, so any value the data carries is kept as it is.
         */
        private int Online;

        public int getFocusUserID() {
            return FocusUserID;
        }

        public void setFocusUserID(int FocusUserID) {
            this.FocusUserID = FocusUserID;
        }

        public int getMemberUserID() {
            return MemberUserID;
        }

        public void setMemberUserID(int MemberUserID) {
            this.MemberUserID = MemberUserID;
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

        public int getIsCloseBtn() {
            return IsCloseBtn;
        }

        public void setIsCloseBtn(int IsCloseBtn) {
            this.IsCloseBtn = IsCloseBtn;
        }

        public int getOnline() {
            return Online;
        }

        public void setOnline(int Online) {
            this.Online = Online;
        }
    }
}

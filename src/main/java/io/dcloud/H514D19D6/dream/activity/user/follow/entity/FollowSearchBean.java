/*
 * Holds a search reply: a return code and a list of found users, with no message field. Each entry
 * has an ID, nickname, icon URL, sign and level as Strings, plus an integer Isclosebtn. Entries
 * are Serializable; the wrapper is not.
 */
package io.dcloud.H514D19D6.dream.activity.user.follow.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Users found by a follow search.
 */
public class FollowSearchBean {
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

    public static class ResultBean implements Serializable {
        /**
         * The ID is a String, unlike FollowBean's int IDs, so passing it to code that expects a
         * number needs a conversion.
         */
        private String Id;
        /**
         * The lower-case spellings Nickname and Iconurl differ from NickName and IconUrl in the
         * other follow beans, and the getter names differ to match.
         */
        private String Nickname;
        private String Iconurl;
        private String Sign;
        private String Level;
        private int Isclosebtn;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getNickname() {
            return Nickname;
        }

        public void setNickname(String Nickname) {
            this.Nickname = Nickname;
        }

        public String getIconurl() {
            return Iconurl;
        }

        public void setIconurl(String Iconurl) {
            this.Iconurl = Iconurl;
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

        public int getIsclosebtn() {
            return Isclosebtn;
        }

        public void setIsclosebtn(int Isclosebtn) {
            this.Isclosebtn = Isclosebtn;
        }
    }
}

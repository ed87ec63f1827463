/*
 * Holds the share bonus rights of a user as a list of ResultBean entries, each giving a right
 * type, a related id and a member user id.
 */
package io.dcloud.H514D19D6.dream.activity.share.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Share bonus rights of the user.
 */
public class ShareBounsBean {
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Implements Serializable so that single rights can be put into a Bundle or Intent; the outer
     * class does not, so only the entries can travel that way.
     */
    public static class ResultBean implements Serializable {
        private int RightType;
        private String RelaID;
        private String MemberUserID;

        public int getRightType() {
            return RightType;
        }

        public void setRightType(int RightType) {
            this.RightType = RightType;
        }

        public String getRelaID() {
            return RelaID;
        }

        public void setRelaID(String RelaID) {
            this.RelaID = RelaID;
        }

        public String getMemberUserID() {
            return MemberUserID;
        }

        public void setMemberUserID(String MemberUserID) {
            this.MemberUserID = MemberUserID;
        }
    }
}

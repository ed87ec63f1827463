/*
 * Wraps a single list of message entries. The entries implement Serializable while the wrapper
 * does not, so a single entry can go into an Intent or Bundle but the wrapper itself cannot. Every
 * field is a String, dates included, and nothing here parses or checks them, so each may be null
 * until set.
 */
package io.dcloud.H514D19D6.dream.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The messages left on an order.
 */
public class LevelOrderMessageList {
    /**
     * Null until it is set, not an empty list.
     */
    private List<LevelOrderMessageListBean> LevelOrderMessageList;

    public List<LevelOrderMessageListBean> getLevelOrderMessageList() {
        return LevelOrderMessageList;
    }

    public void setLevelOrderMessageList(List<LevelOrderMessageListBean> LevelOrderMessageList) {
        this.LevelOrderMessageList = LevelOrderMessageList;
    }

    public static class LevelOrderMessageListBean implements Serializable {
        private String Msg;
        private String NickName;
        /**
         * Kept as received text; no date parsing happens here.
         */
        private String CreateDate;
        private String Operate;
        private String TopCreateDate;

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String Msg) {
            this.Msg = Msg;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getOperate() {
            return Operate;
        }

        public void setOperate(String Operate) {
            this.Operate = Operate;
        }

        public String getTopCreateDate() {
            return TopCreateDate;
        }

        public void setTopCreateDate(String TopCreateDate) {
            this.TopCreateDate = TopCreateDate;
        }
    }
}

/*
 * Holds the progress log of a level order as a list of entries. Each entry has a creation date,
 * image, comment, source code, nickname, message, operation text, a NoHide flag and an ID. Both
 * classes override toString to print every field. Both implement Serializable, so the log can
 * travel in an Intent.
 */
package io.dcloud.H514D19D6.dream.activity.order.entity;

import java.io.Serializable;
import java.util.List;

public class LevelOrderProgressList implements Serializable {

    /**
     * Null until set, in which case toString prints LevelOrderProgressList=null.
     */
    private List<LevelOrderProgressListBean> LevelOrderProgressList;

    public List<LevelOrderProgressListBean> getLevelOrderProgressList() {
        return LevelOrderProgressList;
    }

    public void setLevelOrderProgressList(List<LevelOrderProgressListBean> LevelOrderProgressList) {
        this.LevelOrderProgressList = LevelOrderProgressList;
    }

    @Override
    public String toString() {
        // Concatenating the list calls each element's own toString, so every entry's fields appear
        // inside the brackets.
        return "LevelOrderProgressList{" +
                "LevelOrderProgressList=" + LevelOrderProgressList +
                '}';
    }

    public static class LevelOrderProgressListBean implements Serializable{
        /**
         * Comment : 留言 (为空时不显示)
         * Source : 0：系统，1：玩家，2：陪玩师
         */

        private String CreateDate;
        private String Img;
        private String Comment;
        /**
         * An int code compared by value, so an entry from the companion side reads Source == 2.
         */
        private int Source;
        private String NickName;
        private String Msg;
        private String Operate;

        @Override
        public String toString() {
            // Also prints NoHide and ID, although they are declared further down the class.
            return "LevelOrderProgressListBean{" +
                    "CreateDate='" + CreateDate + '\'' +
                    ", Img='" + Img + '\'' +
                    ", Comment='" + Comment + '\'' +
                    ", Source=" + Source +
                    ", NickName='" + NickName + '\'' +
                    ", Msg='" + Msg + '\'' +
                    ", Operate='" + Operate + '\'' +
                    ", NoHide=" + NoHide +
                    ", ID='" + ID + '\'' +
                    '}';
        }

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String msg) {
            Msg = msg;
        }

        public String getOperate() {
            return Operate;
        }

        public void setOperate(String operate) {
            Operate = operate;
        }

        public int getNoHide() {
            return NoHide;
        }

        public void setNoHide(int noHide) {
            NoHide = noHide;
        }

        /**
         * An int flag rather than a boolean, reading 0 when never set.
         */
        private int NoHide;//是否不隐藏
        private String ID;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }

        public int getSource() {
            return Source;
        }

        public void setSource(int Source) {
            this.Source = Source;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }
    }
}

/*
 * Serializable response wrapper holding an integer return code, a message and a list of ResultBean
 * entries, each with score, type, creation date and comment strings. Neither class has setters or
 * a constructor that takes values, so fields get values only by reflective means such as
 * deserialization, and otherwise keep their defaults.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity;

import java.io.Serializable;
import java.util.List;

public class GradeEntity implements Serializable {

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

    public static class ResultBean implements Serializable{

        /**
         * Each string starts as empty, so a getter returns "" rather than null when the field was
         * never filled.
         */
        private String Score = "";
        private String Type = "";
        private String CreateDate = "";
        private String Comment = "";

        @Override
        public String toString() {
            return "ResultBean{" +
                    "Score='" + Score + '\'' +
                    ", Type='" + Type + '\'' +
                    ", CreateDate='" + CreateDate + '\'' +
                    ", Comment='" + Comment + '\'' +
                    '}';
        }

        public String getScore() {
            return Score;
        }

        public String getType() {
            return Type;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getComment() {
            return Comment;
        }
    }
}

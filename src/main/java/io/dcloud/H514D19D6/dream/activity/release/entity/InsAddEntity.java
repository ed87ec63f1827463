/*
 * Holds a response made of a return code, a message and a list of ResultBean entries. Each entry
 * carries an ID, title, type, value, image URL, position and user type. Only getters exist, so no
 * shown method fills the fields. Both classes are Serializable, so the whole response can be
 * serialized together.
 */
package io.dcloud.H514D19D6.dream.activity.release.entity;

import java.io.Serializable;
import java.util.List;

public class InsAddEntity implements Serializable{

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

        private int ID;
        private String Title;
        private int Type;
        private String Value;
        private String ImgUrl;
        private int Position;
        private int UserType;

        public int getID() {
            return ID;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getTitle() {
            return Title;
        }

        public int getUserType() {
            return UserType;
        }

        public int getPosition() {
            return Position;
        }

        public int getType() {
            return Type;
        }

        public String getValue() {
            return Value;
        }

    }
}

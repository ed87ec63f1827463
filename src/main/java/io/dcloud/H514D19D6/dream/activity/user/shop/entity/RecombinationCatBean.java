/*
 * Describes one specification group: a spec id and name, its own id and parentid, a checkId
 * string, and a list of ResultBean values. Each value carries its own specid, parentid, id and
 * specvalue text. The class is Serializable and its nested value class is too, so a whole group
 * can be serialized as a unit.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.entity;

import java.io.Serializable;
import java.util.List;

public class RecombinationCatBean implements Serializable{

    private int specid;
    private String specname;
    /**
     * Null until setList is called; getList returns this same list, not a copy.
     */
    private List<ResultBean> list;

    public void setSpecid(int specid) {
        this.specid = specid;
    }

    /**
     * Both int fields are declared together and read 0 until set.
     */
    private int id,parentid;

    /**
     * Starts as "" rather than null and changes only through setCheckId, so callers can compare it
     * without a null check.
     */
    private String checkId="";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public String getCheckId() {
        return checkId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public int getSpecid() {
        return specid;
    }

    public void setSpecname(String specname) {
        this.specname = specname;
    }

    public List<ResultBean> getList() {
        return list;
    }

    public void setList(List<ResultBean> list) {
        this.list = list;
    }

    public String getSpecname() {
        return specname;
    }

    /**
     * One value within the group; its int fields read 0 and specvalue reads null until set.
     */
    public static class ResultBean implements Serializable{

        private int specid;
        private int parentid;
        private String specvalue;
        private int id;

        public int getParentid() {
            return parentid;
        }

        public void setParentid(int parentid) {
            this.parentid = parentid;
        }

        public int getSpecid() {
            return specid;
        }

        public void setSpecid(int specid) {
            this.specid = specid;
        }

        public int getId() {
            return id;
        }

        public String getSpecvalue() {
            return specvalue;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSpecvalue(String specvalue) {
            this.specvalue = specvalue;
        }
    }
}

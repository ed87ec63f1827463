/*
 * Describes one filter block as a title, an explanatory text, an int type and a list of choice
 * strings, all read and written through plain accessors.
 */
package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One block of the filter screen: a title, an explanation and the choices in list.
 */
public class ScreenMultitType implements Serializable {
    private String title;
    private String explain;
    private int type;
    /**
     * Null until setList is called. getList returns the stored list itself, so a caller that
     * modifies it also changes this object's choices.
     */
    private List<String> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}

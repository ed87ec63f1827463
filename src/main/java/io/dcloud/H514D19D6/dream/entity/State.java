package io.dcloud.H514D19D6.dream.entity;

import io.dcloud.H514D19D6.dream.activity.user.shop.entity.RecombinationCatBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Selection state an adapter shares with its screen: a single choice (pos or postion), a
 * multiple choice (postionS), the positions that are no longer available (beoverdueS), a pressed
 * flag and, for the shop category filter, the checked parent and child categories. T names what
 * the adapter lists; the state itself holds positions only.
 */
public class State<T> implements Serializable {
    private int pos;
    private String postion = "";
    private List<Integer> postionS = new ArrayList<>();
    private List<Integer> beoverdueS = new ArrayList<>();
    private boolean press;
    private List<RecombinationCatBean.ResultBean> parentChecks = new ArrayList<>();
    private List<RecombinationCatBean.ResultBean> childChecks = new ArrayList<>();

    public State() {
    }

    public State(String postion) {
        this.postion = postion;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getPostion() {
        return postion;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public List<Integer> getPostionS() {
        return postionS;
    }

    public void setPostionS(List<Integer> postionS) {
        this.postionS = postionS;
    }

    public List<Integer> getBeoverdueS() {
        return beoverdueS;
    }

    public void setBeoverdueS(List<Integer> beoverdueS) {
        this.beoverdueS = beoverdueS;
    }

    public boolean isPress() {
        return press;
    }

    public void setPress(boolean press) {
        this.press = press;
    }

    public List<RecombinationCatBean.ResultBean> getParentChecks() {
        return parentChecks;
    }

    public void setParentChecks(List<RecombinationCatBean.ResultBean> parentChecks) {
        this.parentChecks = parentChecks;
    }

    public List<RecombinationCatBean.ResultBean> getChildChecks() {
        return childChecks;
    }

    public void setChildChecks(List<RecombinationCatBean.ResultBean> childChecks) {
        this.childChecks = childChecks;
    }
}

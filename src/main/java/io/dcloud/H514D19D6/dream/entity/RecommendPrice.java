/*
 * Carries one set of recommended-price values as plain Strings with getters and setters and no
 * logic; being Serializable, it can travel in a Bundle or Intent.
 */
package io.dcloud.H514D19D6.dream.entity;

import java.io.Serializable;

/**
 * The suggested price of a release: base price, deposits, time limit and the task text.
 */
public class RecommendPrice implements Serializable {
    /**
     * All six fields are Strings, including BasePrice and MinPrice, so numeric use needs parsing;
     * this class does not enforce any ordering between the two prices.
     */
    private String BasePrice;
    private String MinPrice;
    private String Ensure1;
    private String Ensure2;
    private String TimeLimit;
    private String Task;

    public String getBasePrice() {
        return BasePrice;
    }

    public void setBasePrice(String BasePrice) {
        this.BasePrice = BasePrice;
    }

    public String getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(String MinPrice) {
        this.MinPrice = MinPrice;
    }

    public String getEnsure1() {
        return Ensure1;
    }

    public void setEnsure1(String Ensure1) {
        this.Ensure1 = Ensure1;
    }

    public String getEnsure2() {
        return Ensure2;
    }

    public void setEnsure2(String Ensure2) {
        this.Ensure2 = Ensure2;
    }

    public String getTimeLimit() {
        return TimeLimit;
    }

    public void setTimeLimit(String TimeLimit) {
        this.TimeLimit = TimeLimit;
    }

    public String getTask() {
        return Task;
    }

    public void setTask(String Task) {
        this.Task = Task;
    }
}

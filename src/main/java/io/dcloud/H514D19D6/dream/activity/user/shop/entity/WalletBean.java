/*
 * Wraps a list of plain strings. Result is null until set, and the getter returns that same list.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.entity;

import java.util.List;

/**
 * Wallet texts.
 */
public class WalletBean {
    private List<String> Result;

    public List<String> getResult() {
        return Result;
    }

    public void setResult(List<String> Result) {
        this.Result = Result;
    }
}

/*
 * Holds an int return code and a list of hero names, and runs no checks; the list stays null until
 * setResult runs.
 */
package io.dcloud.H514D19D6.dream.activity.release.killer_recom.entity;

import java.util.List;

/**
 * The hero names of a game.
 */
public class AllHeroEntity {
    private int ReturnCode;
    private List<String> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public void setReturnCode(int ReturnCode) {
        this.ReturnCode = ReturnCode;
    }

    public List<String> getResult() {
        return Result;
    }

    public void setResult(List<String> Result) {
        this.Result = Result;
    }
}

/*
 * Holds a return code, result string and message, with no accessors; ResultBean is empty.
 */
package io.dcloud.H514D19D6.dream.activity.user.help.entity;

import java.io.Serializable;

public class KefuEntity implements Serializable{

    private int ReturnCode;
    private String Result;
    private String Message;

    public static class ResultBean {
    }
}

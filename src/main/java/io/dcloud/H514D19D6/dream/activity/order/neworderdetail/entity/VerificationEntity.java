/*
 * Serializable response wrapper whose string Result packs two values: getTime and getLockID each
 * split it on the pipe and return the first part as an int or the second part as a string.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity;

import java.io.Serializable;

public class VerificationEntity implements Serializable {

    // Result is formatted as "time|lockId"
    private int ReturnCode;
    private String Message;
    private String Result;
    private int Result1;
    private int Time;
    private String LockID;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public String getResult() {
        return Result;
    }


    public int getTime() {
        if (Result.contains("|")) {
            // split takes a regex, so the pipe is escaped; "30|AB12" yields ["30","AB12"], giving
            // a time of 30 and a lock id of "AB12".
            String[] resultA = Result.split("\\|");
            return Integer.parseInt(resultA[0]);
        } else {
            // -1 marks a Result that has no pipe; getLockID returns "" in the same case.
            return -1;
        }
    }

    public String getLockID() {
        if (Result.contains("|")) {
            String[] resultA = Result.split("\\|");
            return resultA[1];
        } else {
            return "";
        }
    }


    public int getResult1() {
        return Result1;
    }
}

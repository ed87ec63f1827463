/*
 * Message record that extends LitePal's DataSupport, so an instance can be saved to and loaded
 * from a local SQLite table, and implements Serializable so it can also be passed as a whole
 * object. All fields have plain getters and setters. The defaults mark an untouched record: UserID
 * 0, IsDB false, and Status and CancelStatus -1.
 */
package io.dcloud.H514D19D6.dream.fragment.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class MsgResultBean extends DataSupport implements Serializable {

    /**
     * LitePal maps these non-static fields to table columns, so renaming or retyping one changes
     * the columns it reads and writes.
     */
    private int UserID=0;
    private int ID;
    private String Title;
    private String SerialNo;
    private String Msg;
    private String CreateDate;
    private int IsPub;
    private int UnRead;
    private String Nickname;
    private boolean IsDB=false;
    /**
     * Status and CancelStatus start at -1 instead of 0, so a record whose status was never set
     * differs from one holding 0.
     */
    private int Status=-1;
    private int CancelStatus=-1;

    public int getCancelStatus() {
        return CancelStatus;
    }

    public void setCancelStatus(int cancelStatus) {
        CancelStatus = cancelStatus;
    }

    public boolean isDB() {
        return IsDB;
    }

    public void setDB(boolean DB) {
        IsDB = DB;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String SerialNo) {
        this.SerialNo = SerialNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public int getIsPub() {
        return IsPub;
    }

    public void setIsPub(int IsPub) {
        this.IsPub = IsPub;
    }

    public int getUnRead() {
        return UnRead;
    }

    public void setUnRead(int UnRead) {
        this.UnRead = UnRead;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}

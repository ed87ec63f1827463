/*
 * Holds the state of one room lucky bag as plain fields: its serial number, status, password,
 * diamond amount, winner and participant counts, countdown, creation date and whether the current
 * user joined. Values go in through setters and come out through getters unchanged. Nothing here
 * relates the fields to one another or checks them.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 聊天室福袋
 */
public class RoomFDinfoModel implements Serializable {
    private String SerialNo;
    /**
     * Status is kept as free text rather than a number, so any comparison against it must match
     * the exact string.
     */
    private String Status;
    /**
     * Stored and returned exactly as given; this class does no comparison or checking of it.
     */
    private String Password;
    private int Diamond;
    /**
     * NumberWinners and ParticipateNumber are set separately, so nothing stops winners exceeding
     * participants. For example, 5 winners with 3 participants is accepted as is.
     */
    private int NumberWinners;
    private int ParticipateNumber;
    /**
     * An int that defaults to 0; this class neither counts it down nor derives it from CreateDate.
     */
    private int Countdown;
    private String CreateDate;
    /**
     * A string, not a boolean, so callers must compare its text to decide participation.
     */
    private String IsParticipate;

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public int getDiamond() {
        return Diamond;
    }

    public void setDiamond(int diamond) {
        Diamond = diamond;
    }

    public int getNumberWinners() {
        return NumberWinners;
    }

    public void setNumberWinners(int numberWinners) {
        NumberWinners = numberWinners;
    }

    public int getParticipateNumber() {
        return ParticipateNumber;
    }

    public void setParticipateNumber(int participateNumber) {
        ParticipateNumber = participateNumber;
    }

    public int getCountdown() {
        return Countdown;
    }

    public void setCountdown(int countdown) {
        Countdown = countdown;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getIsParticipate() {
        return IsParticipate;
    }

    public void setIsParticipate(String isParticipate) {
        IsParticipate = isParticipate;
    }
}

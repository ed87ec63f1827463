/*
 * A feedback record: order serial, type id, star rating, id, source, feedback text, creation date,
 * reply flag and reply time.
 */
package io.dcloud.H514D19D6.dream.activity.user.help.entity;

import java.io.Serializable;

public class FbRecordBean implements Serializable {
    /**
     * ODSerialNo, TypeID and Star have getters here but no setters, so this class offers no way to
     * assign them in code.
     */
    private String ODSerialNo;
    private String TypeID;
    private String Star;
    private String ID;
    private String Source;
    private String Feedback;
    /**
     * Dates and times are held as Strings, with no parsing or checking in this class.
     */
    private String CreateDate;
    /**
     * As an int field it defaults to 0 until it is set.
     */
    private int HaveReply;//0未回复,1,已回复
    private String ReplyTime;

    public String getTypeID() {
        return TypeID;
    }

    public String getODSerialNo() {
        return ODSerialNo;
    }

    public String getStar() {
        return Star;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getFeedback() {
        return Feedback;
    }

    public void setFeedback(String feedback) {
        Feedback = feedback;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public int getHaveReply() {
        return HaveReply;
    }

    public void setHaveReply(int haveReply) {
        HaveReply = haveReply;
    }

    public String getReplyTime() {
        return ReplyTime;
    }

    public void setReplyTime(String replyTime) {
        ReplyTime = replyTime;
    }
}

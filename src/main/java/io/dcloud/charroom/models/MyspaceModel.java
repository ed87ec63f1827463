/*
 * Personal-space post with an id, text, date, attachment list, praise and comment counts and the
 * viewer's own praise flag.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;
import java.util.List;

/**
 * 个人空间动态
 */
public class MyspaceModel implements Serializable {
    private String Id;
    private String Content;
    private String CreateDate;
    /**
     * Null until set; the getter returns the stored list rather than a copy, so changes made
     * through it alter this post.
     */
    private List<String> AttachmentList;
    private int PriseCnt;
    /**
     * Counts are stored as given; CommentCnt is not derived from any list of MyspaceCommentModel.
     */
    private int CommentCnt;
    /**
     * Same int flag style as MyspaceCommentModel; setting it does not change PriseCnt.
     */
    private int MyPriseFlag;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public List<String> getAttachmentList() {
        return AttachmentList;
    }

    public void setAttachmentList(List<String> attachmentList) {
        AttachmentList = attachmentList;
    }

    public int getPriseCnt() {
        return PriseCnt;
    }

    public void setPriseCnt(int priseCnt) {
        PriseCnt = priseCnt;
    }

    public int getCommentCnt() {
        return CommentCnt;
    }

    public void setCommentCnt(int commentCnt) {
        CommentCnt = commentCnt;
    }

    public int getMyPriseFlag() {
        return MyPriseFlag;
    }

    public void setMyPriseFlag(int myPriseFlag) {
        MyPriseFlag = myPriseFlag;
    }
}

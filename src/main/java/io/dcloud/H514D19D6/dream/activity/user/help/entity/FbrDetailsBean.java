/*
 * One entry in a feedback thread: message body, send date as a String, sender login name and a
 * list of image addresses. It has getters and setters only.
 */
package io.dcloud.H514D19D6.dream.activity.user.help.entity;

import java.io.Serializable;
import java.util.List;

public class FbrDetailsBean implements Serializable {

    private String body;

    private String sendDate;

    private String U_LoginName;

    /**
     * Stays null until setImgList is called, so callers reading it should be ready for null.
     */
    private List<String> imgList;

    public List<String> getImgList() {
        return imgList;
    }

    public String getBody() {
        return body;
    }

    public String getSendDate() {
        return sendDate;
    }

    public String getU_LoginName() {
        return U_LoginName;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setU_LoginName(String u_LoginName) {
        this.U_LoginName = u_LoginName;
    }
}

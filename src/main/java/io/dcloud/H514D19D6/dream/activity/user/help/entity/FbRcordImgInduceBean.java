/*
 * Holds a CharSequence together with a FbRecordBean as one Serializable object, using plain
 * getters and setters and no other logic.
 */
package io.dcloud.H514D19D6.dream.activity.user.help.entity;

import java.io.Serializable;

public class FbRcordImgInduceBean implements Serializable {
    CharSequence charSequence;
    FbRecordBean fbRecordBean;

    public CharSequence getCharSequence() {
        return charSequence;
    }

    public void setCharSequence(CharSequence charSequence) {
        this.charSequence = charSequence;
    }

    public FbRecordBean getFbRecordBean() {
        return fbRecordBean;
    }

    public void setFbRecordBean(FbRecordBean fbRecordBean) {
        this.fbRecordBean = fbRecordBean;
    }
}

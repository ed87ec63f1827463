/*
 * Wraps a response envelope with a Total count, an untyped Data payload, a Tag and a Message, all
 * exposed only through getters.
 */
package io.dcloud.H514D19D6.dream.activity.user.account.bean;

import java.io.Serializable;

public class UserImgBean implements Serializable {
    /**
     * Total : 0
     * Data :
     * Tag : 0
     * Message :
     */

    private int Total;
    private Object Data;
    private int Tag;
    private String Message;

    public int getTotal() {
        return Total;
    }

    public Object getData() {
        return Data;
    }

    public int getTag() {
        return Tag;
    }

    public String getMessage() {
        return Message;
    }
}

/*
 * Holds a KillerBean and a ChatRoomPlayerBean side by side, each read and replaced through its own
 * getter and setter; both start null, and nothing here checks which one is set.
 */
package io.dcloud.H514D19D6.dream.fragment.entity;

public class AssociationReleaseBean {
    private KillerBean killerBean;
    private ChatRoomPlayerBean chatRoomPlayerBean;
    private int itemType;

    public ChatRoomPlayerBean getChatRoomPlayerBean() {
        return chatRoomPlayerBean;
    }

    public void setChatRoomPlayerBean(ChatRoomPlayerBean chatRoomPlayerBean) {
        this.chatRoomPlayerBean = chatRoomPlayerBean;
    }

    public KillerBean getKillerBean() {
        return killerBean;
    }

    public void setKillerBean(KillerBean killerBean) {
        this.killerBean = killerBean;
    }

}

// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** A game account shared in a P2P chat. */
public class RoomAccountAttachment implements MsgAttachment {
    private final String account;
    private final String game;
    private final String gameImage;
    private final String pt;
    private final String zone;

    public RoomAccountAttachment(String account, String game, String gameImage, String pt, String zone) {
        this.account = account;
        this.game = game;
        this.gameImage = gameImage;
        this.pt = pt;
        this.zone = zone;
    }

    public String getAccount() {
        return account;
    }

    public String getGame() {
        return game;
    }

    public String getGameImage() {
        return gameImage;
    }

    public String getPt() {
        return pt;
    }

    public String getZone() {
        return zone;
    }
}

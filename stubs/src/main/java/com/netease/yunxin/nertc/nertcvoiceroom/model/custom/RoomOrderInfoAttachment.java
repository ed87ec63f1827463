// Stand-in for the app's NERtc voice-room module (com.netease.yunxin.nertc.nertcvoiceroom, not in the tree): only the members this app calls.
package com.netease.yunxin.nertc.nertcvoiceroom.model.custom;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** An order card in a P2P chat. */
public class RoomOrderInfoAttachment implements MsgAttachment {
    private final String serialNo;
    private final String game;
    private final int gameId;
    private final int number;
    private final String unit;
    private final String content;

    public RoomOrderInfoAttachment(String serialNo, String game, int gameId, int number, String unit, String content) {
        this.serialNo = serialNo;
        this.game = game;
        this.gameId = gameId;
        this.number = number;
        this.unit = unit;
        this.content = content;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getGame() {
        return game;
    }

    public int getGameId() {
        return gameId;
    }

    public int getNumber() {
        return number;
    }

    public String getUnit() {
        return unit;
    }

    public String getContent() {
        return content;
    }
}

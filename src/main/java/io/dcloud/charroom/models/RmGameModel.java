/*
 * Chat-room game with an id, name, image, type, level text and a selection flag.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 聊天室游戏 (Game/GetList)
 */
public class RmGameModel implements Serializable {
    private int Id;
    private String Name;
    private String Img;
    /**
     * Type is an int code that is not interpreted here, while GameLevel is text.
     */
    private int Type;
    private String GameLevel;
    /**
     * Local selection state, false until set and not tied to any other field.
     */
    private boolean check;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getGameLevel() {
        return GameLevel;
    }

    public void setGameLevel(String gameLevel) {
        GameLevel = gameLevel;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

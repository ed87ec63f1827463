/*
 * Local song record: id, title, display name, artist, duration, size and path as public fields
 * with matching accessors, plus private check and playing flags for list state.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 本地音乐（来自 MediaStore）
 */
public class MusicModel implements Serializable {
    /**
     * Public fields can be set directly or through the setters; both paths write the same field.
     */
    public int id;
    public String title;
    public String display_name;
    public String artist;
    public int duration;
    /**
     * A long, so sizes beyond the int range fit, while duration stays an int.
     */
    public long size;
    public String path;
    /**
     * check and playing default to false and are independent; this class does not stop an item
     * from playing while unchecked, and it does not clear other items.
     */
    private boolean check;
    private boolean playing;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}

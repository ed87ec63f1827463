/*
 * Describes one wealth-level privilege: the grade it belongs to, grade name, privilege name, image
 * and an unlocked flag. Only the flag is a boolean, and it starts false.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 财富等级特权，unLock 由本地按用户等级设置
 */
public class WealthLevelModel implements Serializable {
    /**
     * Grade is the only number available for comparing against a user's level when deciding the
     * flag.
     */
    private int Grade;
    private String GradeName;
    private String Name;
    private String Img;
    /**
     * Named in lower camel case unlike the capitalised fields beside it, so its getter is
     * isUnLock.
     */
    private boolean unLock;

    public int getGrade() {
        return Grade;
    }

    public void setGrade(int grade) {
        Grade = grade;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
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

    public boolean isUnLock() {
        return unLock;
    }

    public void setUnLock(boolean unLock) {
        this.unLock = unLock;
    }
}

/*
 * One selectable gender option: a numeric code, a display name and a check flag holding its
 * selection state.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 派单时可选的性别项
 */
public class GenderModel implements Serializable {
    private int gender;
    private String genderName;
    /**
     * Defaults to false; setting it on one option does not clear the others, so single choice is
     * up to the caller.
     */
    private boolean check;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGenderName() {
        return genderName;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

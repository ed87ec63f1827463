/*
 * Holds three int status codes for the user's pay password, phone and identification settings,
 * each defaulting to 0 until set.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 安全设置状态
 */
public class SettingStatusModel implements Serializable {
    /**
     * The setters accept any int; nothing here limits these codes to known values.
     */
    private int PayPassStatus;
    private int PhoneStatus;
    private int IdentificationStatus;

    public int getPayPassStatus() {
        return PayPassStatus;
    }

    public void setPayPassStatus(int payPassStatus) {
        PayPassStatus = payPassStatus;
    }

    public int getPhoneStatus() {
        return PhoneStatus;
    }

    public void setPhoneStatus(int phoneStatus) {
        PhoneStatus = phoneStatus;
    }

    public int getIdentificationStatus() {
        return IdentificationStatus;
    }

    public void setIdentificationStatus(int identificationStatus) {
        IdentificationStatus = identificationStatus;
    }
}

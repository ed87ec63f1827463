/*
 * Guild list item with an id, a name, the current member count and the maximum member count.
 */
package io.dcloud.charroom.models;

import java.io.Serializable;

/**
 * 公会列表项
 */
public class GuildModel implements Serializable {
    private int Id;
    private String Name;
    /**
     * The two counts are independent ints; nothing here keeps MemberCount at or below
     * MemberMaxNumber, so a check such as 50 of 50 members is left to callers.
     */
    private int MemberCount;
    private int MemberMaxNumber;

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

    public int getMemberCount() {
        return MemberCount;
    }

    public void setMemberCount(int memberCount) {
        MemberCount = memberCount;
    }

    public int getMemberMaxNumber() {
        return MemberMaxNumber;
    }

    public void setMemberMaxNumber(int memberMaxNumber) {
        MemberMaxNumber = memberMaxNumber;
    }
}

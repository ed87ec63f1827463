/*
 * Holds one selectable server in a two-pane area picker: the zone name, zone id and server name, a
 * free value string, and three indexes. The indexes locate the entry in the left list, in a group
 * on the right, and at an item within that group. The short constructor fills only the names and
 * id, and the setters fill the rest later.
 */
package io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity;

public class AreaEntity {
    String ZoneServerName;
    String ZoneServerID;
    String ServerName;
    String value;
    int leftPos;//对应左边数据
    int rightPos;//对应右边数据分组
    int rightItemPos;//对应右边数据

    public void setValue(String value) {
        this.value = value;
    }

    public void setLeftPos(int leftPos) {
        this.leftPos = leftPos;
    }

    public void setRightPos(int rightPos) {
        this.rightPos = rightPos;
    }

    public void setRightItemPos(int rightItemPos) {
        this.rightItemPos = rightItemPos;
    }

    /**
     * value stays null and all three positions stay 0, which can't be told apart from a genuine
     * position 0 until the setters run.
     */
    public AreaEntity(String zoneServerName, String zoneServerID, String serverName) {
        ZoneServerName = zoneServerName;
        ZoneServerID = zoneServerID;
        ServerName = serverName;
    }

    /**
     * Use this when the entry's place in both panes is already known, so no setters are needed
     * afterwards.
     */
    public AreaEntity(String zoneServerName, String zoneServerID, String serverName, String value, int leftPos, int rightPos, int rightItemPos) {
        ZoneServerName = zoneServerName;
        ZoneServerID = zoneServerID;
        ServerName = serverName;
        this.value = value;
        this.leftPos = leftPos;
        this.rightPos = rightPos;
        this.rightItemPos = rightItemPos;
    }

    public String getValue() {
        return value;
    }

    public int getLeftPos() {
        return leftPos;
    }

    public int getRightPos() {
        return rightPos;
    }

    public int getRightItemPos() {
        return rightItemPos;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String serverName) {
        ServerName = serverName;
    }

    public String getZoneServerName() {
        return ZoneServerName;
    }

    public void setZoneServerName(String zoneServerName) {
        ZoneServerName = zoneServerName;
    }

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        ZoneServerID = zoneServerID;
    }

    /**
     * Includes every field, positions too, so a logged entry shows where it sits in both panes.
     */
    @Override
    public String toString() {
        return "AreaEntity{" +
                "ZoneServerName='" + ZoneServerName + '\'' +
                ", ZoneServerID='" + ZoneServerID + '\'' +
                ", ServerName='" + ServerName + '\'' +
                ", value='" + value + '\'' +
                ", leftPos=" + leftPos +
                ", rightPos=" + rightPos +
                ", rightItemPos=" + rightItemPos +
                '}';
    }
}

/*
 * One group in the picker's right pane: a heading, the game id, and the AreaEntity rows listed
 * under it. The group's layout type defaults to 3.
 */
package io.dcloud.H514D19D6.dream.activity.release.releasepopup.Entity;

import java.util.List;

public class AreaRightEntity {
    String headTitle; //右边名称
    String gameid;
    List<AreaEntity> list;
    /**
     * The constructor never sets this field, so every group is type 3 unless setItemType changes
     * it.
     */
    int itemType = 3;

    public AreaRightEntity(String headTitle,String GameID, List<AreaEntity> list) {
        this.headTitle = headTitle;
        this.gameid=GameID;
        this.list = list;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getGameid() {
        return gameid;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public List<AreaEntity> getList() {
        return list;
    }

    public void setList(List<AreaEntity> list) {
        this.list = list;
    }

    /**
     * Leaves out gameid and itemType, and prints only the heading and the rows.
     */
    @Override
    public String toString() {
        return "AreaRightEntity{" +
                "headTitle='" + headTitle + '\'' +
                ", list=" + list +
                '}';
    }
}

/*
 * Holds one row for SecTaskAdapter: a heading, a condition, a result string and an item type. The
 * adapter shows a centred heading row for type 2, and marks type 0 and type 1 as the first and
 * last rows.
 */
package io.dcloud.H514D19D6.dream.activity.user.dllevle.entity;

public class SecTaskEntity {
    private String headStr = "";
    private String condition = "";
    private String endStr;
    private int itemType;

    /**
     * The constructor overwrites the "" defaults, so passing null stores null. endStr has no
     * default and must be non-null for rows that are not type 2, because the adapter calls equals
     * on it.
     */
    public SecTaskEntity(String headStr, String condition, int type, String endStr) {
        this.headStr = headStr;
        itemType = type;
        this.condition = condition;
        this.endStr = endStr;
    }

    @Override
    public String toString() {
        return "SecTaskEntity{" +
                "headStr='" + headStr + '\'' +
                ", condition='" + condition + '\'' +
                ", endStr='" + endStr + '\'' +
                ", itemType=" + itemType +
                '}';
    }

    public String getHeadStr() {
        return headStr;
    }

    public void setHeadStr(String headStr) {
        this.headStr = headStr;
    }

    public String getCondition() {
        return condition;
    }

    public String getEndStr() {
        return endStr;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}

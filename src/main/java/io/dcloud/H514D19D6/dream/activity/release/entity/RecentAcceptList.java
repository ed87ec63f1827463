/*
 * Same shape as MyMemberList: a record count kept next to a list of InternalPracticeBean entries,
 * both set and read through plain accessors. Nothing checks that the count matches the list size.
 */
package io.dcloud.H514D19D6.dream.activity.release.entity;

import java.util.List;

public class RecentAcceptList {

    private int RecordCount;
    private List<InternalPracticeBean> RecentAcceptList;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public List<InternalPracticeBean> getRecentAcceptList() {
        return RecentAcceptList;
    }

    public void setRecentAcceptList(List<InternalPracticeBean> RecentAcceptList) {
        this.RecentAcceptList = RecentAcceptList;
    }
}

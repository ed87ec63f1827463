/*
 * Pairs a record count with a list of InternalPracticeBean entries. The count is stored
 * separately, and no code here checks it against the list size.
 */
package io.dcloud.H514D19D6.dream.activity.release.entity;

import java.util.List;

public class MyMemberList {

    private int RecordCount;
    private List<InternalPracticeBean> MyMemberList;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;

    }

    public List<InternalPracticeBean> getMyMemberList() {
        return MyMemberList;
    }

    public void setMyMemberList(List<InternalPracticeBean> MyMemberList) {
        this.MyMemberList = MyMemberList;

    }
}

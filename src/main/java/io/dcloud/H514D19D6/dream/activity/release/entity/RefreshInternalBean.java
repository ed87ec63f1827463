/*
 * Pairs an InternalPracticeBean with an int type, both given at construction and replaceable
 * through setters, while the getters hand back whatever was last stored, null included.
 */
package io.dcloud.H514D19D6.dream.activity.release.entity;

/**
 * Event telling the member list to refresh with one internal practice member.
 */
public class RefreshInternalBean {
    private InternalPracticeBean internalPracticeBean;
    /**
     * The type is stored with no range check, and its meaning is left to the code that reads it.
     */
    private int type;

    public RefreshInternalBean(InternalPracticeBean internalPracticeBean, int type) {
        this.internalPracticeBean = internalPracticeBean;
        this.type = type;
    }

    public InternalPracticeBean getInternalPracticeBean() {
        return internalPracticeBean;
    }

    public void setInternalPracticeBean(InternalPracticeBean internalPracticeBean) {
        this.internalPracticeBean = internalPracticeBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

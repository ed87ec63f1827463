/*
 * Holds order counts grouped by status for two sides, pub and acc. Each side has a normal list
 * keyed by Status and a cancel list keyed by CancelStatus. Every element pairs one status code
 * with iCount, the number of orders in that status, as the samples in the nested classes show.
 * Unlike most holders in this package, the class does not implement Serializable.
 */
package io.dcloud.H514D19D6.dream.activity.order.entity;

import java.util.List;

public class LevelOrderCount {

    /**
     * Every list stays null until set. To read one count, a caller scans for the element whose
     * code matches; Status 3 with iCount 0 means no orders are in status 3.
     */
    private List<PubBean> pub;
    private List<AccBean> acc;
    /**
     * The cancel lists use CancelStatus in place of Status, for example CancelStatus 6.
     */
    private List<PubCancelBean> pub_cancel;
    private List<AccCancelBean> acc_cancel;

    public List<PubBean> getPub() {
        return pub;
    }

    public void setPub(List<PubBean> pub) {
        this.pub = pub;
    }

    public List<AccBean> getAcc() {
        return acc;
    }

    public void setAcc(List<AccBean> acc) {
        this.acc = acc;
    }

    public List<PubCancelBean> getPub_cancel() {
        return pub_cancel;
    }

    public void setPub_cancel(List<PubCancelBean> pub_cancel) {
        this.pub_cancel = pub_cancel;
    }

    public List<AccCancelBean> getAcc_cancel() {
        return acc_cancel;
    }

    public void setAcc_cancel(List<AccCancelBean> acc_cancel) {
        this.acc_cancel = acc_cancel;
    }

    /**
     * PubBean and AccBean have identical fields but are separate types, so a list of one cannot
     * stand in for a list of the other.
     */
    public static class PubBean {
        /**
         * Status : 3
         * iCount : 0
         */

        private int Status;
        private int iCount;

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getICount() {
            return iCount;
        }

        public void setICount(int iCount) {
            this.iCount = iCount;
        }
    }

    public static class AccBean {
        /**
         * Status : 3
         * iCount : 0
         */

        private int Status;
        private int iCount;

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getICount() {
            return iCount;
        }

        public void setICount(int iCount) {
            this.iCount = iCount;
        }
    }

    /**
     * PubCancelBean and AccCancelBean mirror each other in the same way as the two status classes
     * above.
     */
    public static class PubCancelBean {
        /**
         * CancelStatus : 6
         * iCount : 0
         */

        private int CancelStatus;
        private int iCount;

        public int getCancelStatus() {
            return CancelStatus;
        }

        public void setCancelStatus(int CancelStatus) {
            this.CancelStatus = CancelStatus;
        }

        public int getICount() {
            return iCount;
        }

        public void setICount(int iCount) {
            this.iCount = iCount;
        }
    }

    public static class AccCancelBean {
        /**
         * CancelStatus : 6
         * iCount : 0
         */

        private int CancelStatus;
        private int iCount;

        public int getCancelStatus() {
            return CancelStatus;
        }

        public void setCancelStatus(int CancelStatus) {
            this.CancelStatus = CancelStatus;
        }

        public int getICount() {
            return iCount;
        }

        public void setICount(int iCount) {
            this.iCount = iCount;
        }
    }
}

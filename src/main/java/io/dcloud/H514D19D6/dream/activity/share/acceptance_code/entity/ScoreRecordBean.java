/*
 * Holds one entry of an acceptance code's score history in the nested ResultBean; the outer class
 * has no members of its own.
 */
package io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity;

/**
 * Score changes of an acceptance code.
 */
public class ScoreRecordBean {
    /**
     * One score change: serial number, comment, score and creation date, all as strings, so the
     * score must be parsed before any sum or comparison.
     */
    public static class ResultBean {
        private String Serialno;
        private String Comment;
        private String Score;
        private String Createdate;

        public String getSerialno() {
            return Serialno;
        }

        public void setSerialno(String Serialno) {
            this.Serialno = Serialno;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }

        public String getScore() {
            return Score;
        }

        public void setScore(String Score) {
            this.Score = Score;
        }

        public String getCreatedate() {
            return Createdate;
        }

        public void setCreatedate(String Createdate) {
            this.Createdate = Createdate;
        }
    }
}

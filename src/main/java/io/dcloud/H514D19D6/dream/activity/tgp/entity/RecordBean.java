/*
 * Holds a battle summary reply: a result code and a list of per-battle-type summaries, each with
 * tier, queue and game counts as ints that default to 0 when absent.
 */
package io.dcloud.H514D19D6.dream.activity.tgp.entity;

import java.util.List;

/**
 * Battle records per battle type (result 0 is success).
 */
public class RecordBean {
    private int result;
    /**
     * Null until set. No order or uniqueness of battle_type is checked here, so a reader looking
     * for one type has to scan the list.
     */
    private List<BattSumInfoBean> batt_sum_info;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<BattSumInfoBean> getBatt_sum_info() {
        return batt_sum_info;
    }

    public void setBatt_sum_info(List<BattSumInfoBean> batt_sum_info) {
        this.batt_sum_info = batt_sum_info;
    }

    public static class BattSumInfoBean {
        private int battle_type;
        /**
         * tier is a number, not a name; LOLKeywords holds the names that such numbers index.
         */
        private int tier;
        private int queue;
        /**
         * The counts are independent fields, and nothing makes total_num equal the sum of the
         * others. In int division 6 / 10 gives 0, so convert before computing a rate, and guard
         * against a total of 0.
         */
        private int total_num;
        private int leave_num;
        private int win_num;
        private int lose_num;
        private int win_point;

        public int getBattle_type() {
            return battle_type;
        }

        public void setBattle_type(int battle_type) {
            this.battle_type = battle_type;
        }

        public int getTier() {
            return tier;
        }

        public void setTier(int tier) {
            this.tier = tier;
        }

        public int getQueue() {
            return queue;
        }

        public void setQueue(int queue) {
            this.queue = queue;
        }

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public int getLeave_num() {
            return leave_num;
        }

        public void setLeave_num(int leave_num) {
            this.leave_num = leave_num;
        }

        public int getWin_num() {
            return win_num;
        }

        public void setWin_num(int win_num) {
            this.win_num = win_num;
        }

        public int getLose_num() {
            return lose_num;
        }

        public void setLose_num(int lose_num) {
            this.lose_num = lose_num;
        }

        public int getWin_point() {
            return win_point;
        }

        public void setWin_point(int win_point) {
            this.win_point = win_point;
        }
    }
}

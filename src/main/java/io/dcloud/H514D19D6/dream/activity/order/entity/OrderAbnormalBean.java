package io.dcloud.H514D19D6.dream.activity.order.entity;

/**
 * The abnormal-order reasons a user can pick.
 */
public class OrderAbnormalBean {
    public static class ResultBean {
        private String Key;

        public String getKey() {
            return Key;
        }

        public void setKey(String Key) {
            this.Key = Key;
        }
    }
}

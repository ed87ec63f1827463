/*
 * Carries a nested ResultBean with two integer fields, Amount and PubPrice, each read and written
 * through plain getters and setters; the outer class has no state of its own.
 */
package io.dcloud.H514D19D6.dream.activity.user.red_envelopes.entity;

/**
 * Coupons offered in the red envelope dialog.
 */
public class TicketTipsBean {
    public static class ResultBean {
        private int Amount;
        private int PubPrice;

        public int getAmount() {
            return Amount;
        }

        public void setAmount(int Amount) {
            this.Amount = Amount;
        }

        public int getPubPrice() {
            return PubPrice;
        }

        public void setPubPrice(int PubPrice) {
            this.PubPrice = PubPrice;
        }
    }
}

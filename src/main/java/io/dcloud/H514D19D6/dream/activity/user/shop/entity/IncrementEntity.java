/*
 * Keeps no fields in the outer class. The nested ResultBean holds one service's name, its price as
 * text, and a list of ServingInfo items.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.entity;

import java.util.List;

/**
 * Value-added services: name, price and their items.
 */
public class IncrementEntity {
    public static class ResultBean {
        private String Name;
        private String Price;
        /**
         * Null until setList runs. The getter hands back the stored list itself, not a copy.
         */
        private List<ServingInfo> List;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public List<ServingInfo> getList() {
            return List;
        }

        public void setList(List<ServingInfo> List) {
            this.List = List;
        }
    }
}

/*
 * Holds an activity id and a shop id, both strings, inside a data object. Neither has a setter,
 * and data stays null until it is filled.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class ObleToCommandBo implements Serializable {
    private DataBean data;

    public ObleToCommandBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String activityId;
        private String shopId;

        public DataBean() {
        }

        public String getActivityId() {
            return activityId;
        }

        public String getShopId() {
            return shopId;
        }
    }
}

package com.prirarix.obleto.activity.mymedal;

import java.util.ArrayList;
import java.util.List;

/**
 * The medals the shop has earned.
 */
public class ShopMedalBo {
    private List<DataBean> data;

    /** Never null: with no medals an empty list. */
    public List<DataBean> getData() {
        return data == null ? new ArrayList<DataBean>() : data;
    }

    /** One medal: its icon and its name. */
    public static class DataBean {
        private String medalIcon;
        private String medalName;

        public String getMedalIcon() {
            return medalIcon;
        }

        public String getMedalName() {
            return medalName;
        }
    }
}

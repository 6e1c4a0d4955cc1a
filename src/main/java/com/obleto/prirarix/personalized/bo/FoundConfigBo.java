/*
 * Holds discover settings as a list of type and choice pairs. Nothing here builds a lookup, so a
 * caller finds a setting by scanning data for its type string and then reads its int choice.
 */
package com.obleto.prirarix.personalized.bo;

import java.util.List;
import java.io.Serializable;

public class FoundConfigBo implements Serializable {
    /** Discover settings, one entry per type (e.g. "textPicShare", "smallBellCacheTime"). */
    private List<DataBean> data;

    public FoundConfigBo() {
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String type;
        private int choice;

        public String getType() {
            return type;
        }

        public int getChoice() {
            return choice;
        }
    }
}

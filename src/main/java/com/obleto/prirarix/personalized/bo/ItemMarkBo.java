/*
 * Holds a list of per-item marks and looks them up by item id. Each lookup scans data in order,
 * takes the first entry whose itemId matches and stops, so a repeated id is answered by its
 * earliest entry. A null list, or no match, gives a default.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 打标对象
 */

public class ItemMarkBo extends BaseYJBo {

    /**
     * data is public and may be null, and every lookup checks for null first.
     */
    public List<MarkBean> data;

    public static class MarkBean {
        /**
         * itemId
          商品ID
         */
        public int itemId;
        /**
         * mark
          标签
         */
        public int mark;

        /**
         * markText
         标签内容
         */
        public String markText;
        public String rewardText;

        public String markDescribe;//标签内容


    }

    /**
     * Returns 0 both when nothing matches and when the match has mark 0. With data [(7,2)], id 7
     * gives 2 and id 8 gives 0.
     */
    public int getItemMark(int itemId) {
        int itemMark = 0;
        if (data != null) {
            for (MarkBean item : data) {
                if (item.itemId == itemId) {
                    itemMark = item.mark;
                    break;
                }
            }
        }
        return itemMark;
    }

    /**
     * Gives "" when nothing matches, but returns null when the matching entry's markText is null.
     * getMarkDescribe and getRewardText follow the same rule.
     */
    public String getItemMarkText(int itemId) {
        String markText = "";
        if (data != null) {
            for (MarkBean item : data) {
                if (item.itemId == itemId) {
                    markText = item.markText;
                    break;
                }
            }
        }
        return markText;
    }

    public String getMarkDescribe(int itemId) {
        String markText = "";
        if (data != null) {
            for (MarkBean item : data) {
                if (item.itemId == itemId) {
                    markText = item.markDescribe;
                    break;
                }
            }
        }
        return markText;
    }

    public String getRewardText(int itemId) {
        String markText = "";
        if (data != null) {
            for (MarkBean item : data) {
                if (item.itemId == itemId) {
                    markText = item.rewardText;
                    break;
                }
            }
        }
        return markText;
    }

    /**
     * Only the first matching entry decides. With entries (5,0) then (5,3), id 5 gives false.
     */
    public boolean hasMarkFlag(int itemId) {
        boolean hasMark = false;
        if (data != null) {
            for (MarkBean item : data) {
                if (item.itemId == itemId) {
                    if (item.mark != 0) {
                        hasMark = true;
                    }
                    break;
                }
            }
        }
        return hasMark;
    }

}

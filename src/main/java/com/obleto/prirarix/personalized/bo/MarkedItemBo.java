/*
 * Holds per-item mark flags from a response and looks up whether one item is marked.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 首页是否标记过的画像信息
 */

public class MarkedItemBo  extends BaseYJBo {
    public List<MarkedBo> data;

    /**
     * Finds the first entry whose itemId equals id and returns true if its markFlag is non-zero;
     * null data or no match gives false. For entries [{1,0},{1,1}], id 1 yields false because the
     * loop breaks at the first match.
     */
    public boolean hasMarkFlag(int id){
        boolean flag = false;
        if (data != null) {
            for (MarkedBo markedBo : data) {
                if (markedBo.itemId == id){
                    flag = markedBo.markFlag != 0;
                    break;
                }
            }
        }
        return flag;
    }


    public static class MarkedBo{
        /**
         * itemId : 1
         * markFlag : 1
         */

        public int itemId;
        public int markFlag;
    }
}

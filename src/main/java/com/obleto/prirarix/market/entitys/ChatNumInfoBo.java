/*
 * Public-field holder for an unread count nested in DataBean. It has no accessors, so data is read
 * directly and is null until assigned.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ChatNumInfoBo extends BaseYJBo {

    /**
     * data : {"unReadNum":6}
     * currentTimeMs : 1572938384735
     */


    public DataBean data;


    public static class DataBean {
        /**
         * unReadNum : 6
         */
        public int unReadNum;


    }
}

/*
 * Wraps a page of talent users together with follow flags. data holds the TalentUserBo list, a
 * separate list of UserFocusBo entries keyed by consumerId, and an int pageSize. The lists are
 * stored and returned as the same references they were set with, and toString nests the inner Data
 * text inside the outer text for logging.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class DailyTalentDataListBo extends  BaseYJBo {

    /**
     * Null until setData is called, in which case toString prints data=null.
     */
    private Data data ;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The output nests Data.toString, which also starts with the outer class name, e.g.
     * DailyTalentDataListBo{data=DailyTalentDataListBo{talentUserBoList=[...],
     * userFocusResponseList=[...], pageSize=20}}.
     */
    @Override
    public String toString() {
        return "DailyTalentDataListBo{" +
                "data=" + data +
                '}';
    }

    /**
     * Static nested, so instances exist without an outer object; both lists start null and
     * pageSize starts at 0.
     */
    public static class Data{
        /**
         * 总数
         */
        private int pageSize ;

        private List<TalentUserBo> talentUserBoList ;
        /**
         * 用户是否关注跟踪类型
         */
        private List<UserFocusBo> userFocusResponseList;

        public List<UserFocusBo> getUserFocusResponseList() {
            return userFocusResponseList;
        }

        public void setUserFocusResponseList(List<UserFocusBo> userFocusResponseList) {
            this.userFocusResponseList = userFocusResponseList;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public List<TalentUserBo> getTalentUserBoList() {
            return talentUserBoList;
        }

        public void setTalentUserBoList(List<TalentUserBo> talentUserBoList) {
            this.talentUserBoList = talentUserBoList;
        }

        /**
         * Links a consumerId to an int isFocused flag; nothing in these classes joins these
         * entries with talentUserBoList, so any match must go through consumerId.
         */
        public static class UserFocusBo{
            private int consumerId;
            private int isFocused;

            public int getConsumerId() {
                return consumerId;
            }

            public void setConsumerId(int consumerId) {
                this.consumerId = consumerId;
            }

            public int getIsFocused() {
                return isFocused;
            }

            public void setIsFocused(int isFocused) {
                this.isFocused = isFocused;
            }

            @Override
            public String toString() {
                return "UserFocusBo{" +
                        "consumerId=" + consumerId +
                        ", isFocused=" + isFocused +
                        '}';
            }
        }

        /**
         * Prints both lists through their own toString, so the element text depends on
         * TalentUserBo and UserFocusBo.
         */
        @Override
        public String toString() {
            return "DailyTalentDataListBo{" +
                    "talentUserBoList=" + talentUserBoList +
                    ", userFocusResponseList=" + userFocusResponseList +
                    ", pageSize=" + pageSize +
                    '}';
        }
    }
}

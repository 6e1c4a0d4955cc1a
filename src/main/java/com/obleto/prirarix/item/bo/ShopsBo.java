/*
 * Store detail response. DataBean holds the store's identity, counts, layout choices, flags and a
 * PopGradeRespBo grade. DataBean is Serializable, and its fields are primitives, Strings or the
 * Serializable grade, so it can be passed whole through Java serialization. The flag helpers turn
 * the 0 or 1 integer flags into booleans.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class ShopsBo extends BaseYJBo {

    public DataBean data;

    public static class DataBean implements Serializable{
        public int userId;

        public String storeName;

        public String groupUrl;//旺旺群二维码

        public String storeLogo;

        public String storeCode;//商户code

        public int storeSort;//店铺的排序，0-销量倒叙，1-价格即时低价，2-价格倒叙

        public int endorse;//是否是铭选--(0:不是铭选店铺 1:是铭选店铺)

        public long fansNum;

        public long onlineItemNum;

        public long weekOnlineItemNum;

        public String shareUrl;

        public String searchTitle;

        public int storeStatus;//店铺状态

        public int groupType;

        public int whetherShow;//是否有唯一标记

        public String storeRecruitmentImg;

        public int hjcStoreFlag;//0:不是呼叫铺 1是呼叫铺

        public int hjcOfficialStoreFlag;// 0:不是呼叫铺官方店铺  1:是呼叫铺官方店铺

        /**
         * May be null. Only its scheme getter is null-safe.
         */
        public PopGradeRespBo gradeResp;

        //1，2,3-4列布局 4-小图单列 5-大图单列
        public int displayStyle;

        /**
         * Its values are not interpreted in this class.
         */
        public int itemCardStyle;

        /**
         * The fields notice, useLegao, subjectId and zyStoreType are private and read-only through
         * their getters.
         */
        private String notice;//促销

        public String getNotice() {
            return notice;
        }

        public int getUseLegao() {
            return useLegao;
        }

        private int useLegao;

        private int subjectId;

        public int getSubjectId() {
            return subjectId;
        }

        private int zyStoreType;

        public int getZyStoreType() {
            return zyStoreType;
        }

        public boolean shouldHideStoreShare() {
            // True if either flag is 1. For example, hjcStoreFlag 0 with hjcOfficialStoreFlag 1
            // gives true, and both at 0 gives false.
            return isHjcStore() || isHjcOfficialStore();
        }

        public boolean isHjcOfficialStore() {
            // Only the value 1 counts, so any other value is treated as false.
            return hjcOfficialStoreFlag == 1 ;
        }

        public boolean isHjcStore() {
            return hjcStoreFlag == 1;
        }
    }
}

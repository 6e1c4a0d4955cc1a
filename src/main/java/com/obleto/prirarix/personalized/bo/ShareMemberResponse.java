/*
 * Response holding one DataBean of tip strings, a red-packet flag and a list of ShareMemberBean
 * members. DataBean implements MultiItemEntity, so a multi-type list adapter can pick its layout
 * from viewType. ShareMemberBean defines value equality over its display strings.
 */
package com.obleto.prirarix.personalized.bo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.imp.CouponAndYubiViewTypeImpl;

import java.util.List;
import java.util.Objects;

public class ShareMemberResponse extends BaseYJBo {

    public DataBean data;

    public static class DataBean implements MultiItemEntity {

        public String coinTip1;
        public String couponTip1;
        public String couponTip2;
        /**
         * 0否 1是
         */
        public String enableSendRedPacket;
        public String redPacketTip1;
        public String redPacketTip2;
        public List<ShareMemberBean> items;
        public int viewType;


        /**
         * Returns viewType as stored by setViewType, 0 by default; a MultiItemEntity adapter uses
         * this number to choose the item layout.
         */
        @Override
        public int getItemType() {
            return viewType;
        }

        public void setViewType(@CouponAndYubiViewTypeImpl int mViewType) {
            this.viewType = mViewType;
        }
        public String coinTip2;

    }

    public static class ShareMemberBean {
        public String headUrl;
        public String nickName;
        public String tag;
        public String tip;
        public int userId;
        public String userName;

        public ShareMemberBean() {
        }

        /**
         * Compares headUrl, nickName, userName, tag and tip with null-safe Objects.equals; userId
         * is not compared, so two beans with the same strings but different userId are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (o == null || getClass() != o.getClass()) return false;

            ShareMemberBean that = (ShareMemberBean) o;

            if (!Objects.equals(headUrl, that.headUrl)) return false;
            if (!Objects.equals(nickName, that.nickName)) return false;
            if (!Objects.equals(userName, that.userName)) return false;
            if (!Objects.equals(tag, that.tag)) return false;
            return Objects.equals(tip, that.tip);
        }

        /**
         * Combines the same five fields in the same order as equals, so equal beans hash alike; a
         * null field contributes 0. Example: headUrl "a" (hash 97) with all others null gives 97 ×
         * 31^4 = 89581537.
         */
        @Override
        public int hashCode() {
            int result = headUrl != null ? headUrl.hashCode() : 0;
            result = 31 * result + (nickName != null ? nickName.hashCode() : 0);
            result = 31 * result + (userName != null ? userName.hashCode() : 0);
            result = 31 * result + (tag != null ? tag.hashCode() : 0);
            result = 31 * result + (tip != null ? tip.hashCode() : 0);
            return result;
        }
    }
}

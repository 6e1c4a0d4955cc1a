/*
 * Carries a list of address-change records and a rule link, all read through getters only. Each
 * AdsHistoryBo holds one reissue request with its time, reason, rule code and description. Its
 * listDetail holds AdsHistoryItemBo entries, each giving a recipient address, name, phone and its
 * own status.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class AdsModifyHistoryBo extends BaseYJBo{
    private List<AdsHistoryBo> data;
    /**
     * Link to the address-change rules, returned as stored and null when absent.
     */
    private String updateAddressRuleUrl;

    public List<AdsHistoryBo> getData() {
        return data;
    }

    public String getUpdateAddressRuleUrl() {
        return updateAddressRuleUrl;
    }

    public static class AdsHistoryItemBo{
        private String buyerAddress;//收货地址
        private String buyerName;//收货人名
        private String phone;//联系电话
        private int seqStatus;//地址状态：0：等待修改 1：修改成功 2：修改失败

        public String getBuyerAddress() {
            return buyerAddress;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public String getPhone() {
            return phone;
        }

        public int getSeqStatus() {
            return seqStatus;
        }
    }

    public static class AdsHistoryBo{
        private long createTime;   // 发起补发时间
        private String errMsg;              // 拍错原因
        /**
         * Each entry carries its own seqStatus, so one record can hold entries in different
         * states, for example one at 1 and one at 2.
         */
        private List<AdsHistoryItemBo> listDetail;        // 修改内容详情
        private String reissueOrderId;      // 补发id
        private int updateAddressCode;      // 改地址规则：1：属于1.5免费修改范围 2：属于1.6付费修改范围 3：一次只能修改一单
        private String updateAddressDes;    // 改地址规则描述

        public long getCreateTime() {
            return createTime;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public List<AdsHistoryItemBo> getListDetail() {
            return listDetail;
        }

        public String getReissueOrderId() {
            return reissueOrderId;
        }

        public int getUpdateAddressCode() {
            return updateAddressCode;
        }

        public String getUpdateAddressDes() {
            return updateAddressDes;
        }
    }
}

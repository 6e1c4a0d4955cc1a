/*
 * Response object whose data block carries an int action-type code and a shop id, each reached
 * through plain getters and setters.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * @description 操作配置实体类
 */
public class ActionTypeBo extends BaseYJBo {
    /**
     * Null until setData is called or the response is populated, so callers of getData must handle
     * null.
     */
    private DataBo data;

    public DataBo getData() {
        return data;
    }

    public void setData(DataBo data) {
        this.data = data;
    }

    public static class DataBo {
        /*
        * itemCardActionType（操作配置）：
            1、默认：小图标 + 购买，点击整个进入详情
            2、开关（SPU 工具使用）：item 点击事件。
            3、小图标 + 购买，item 点击事件：进入详情，点击购买，查款 快速下单
            4、直接点击购买，查款
            5、分享：应用客户端微信分享，只有微信可分享出去
            */
        private int itemCardActionType;
        private String shopId;//若商家ID不为空时则代表是限量购及其组合售卖
        /**
         * Returns 0 when the field was never set, which is outside the 1 to 5 codes listed above.
         */
        public int getItemCardActionType() {
            return itemCardActionType;
        }

        public void setItemCardActionType(int itemCardActionType) {
            this.itemCardActionType = itemCardActionType;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }
    }
}

/*
 * Wraps billing data for a response: the id of a first opened order, a user type and a paid-order
 * count. The nested data is exposed through getters only.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class BillingBo extends BaseYJBo
{
    private Billing data;

    public Billing getData()
    {
        return data;
    }

    public void setData(Billing data)
    {
        this.data = data;
    }

    public static class Billing
    {
        /**
         * 判断是否有开通普通用户的第一个订单的id
         */
        private String hasOpenFirstOrderId;

        private int userType;

        /**
         * 已经支付的订单数量
         */
        private  int orderNum = 1;

        public String getHasOpenFirstOrderId()
        {
            return hasOpenFirstOrderId;
        }

        /**
         * Returns 1 when the value was never filled, because of the field's initializer, so an
         * absent count looks the same as a count of one.
         */
        public int getOrderNum()
        {
            return orderNum;
        }

        public int getUserType()
        {
            return userType;
        }
    }
}

/*
 * Models a response whose data is a list of installment fee options. Each LaterFee gives the
 * amount per period, the rate as text, a service charge and the installment count. It also holds a
 * selection flag and a position index, which unlike the fee values have setters and can change
 * after the list is filled.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class AliCheckLaterFeeResponse extends BaseYJBo {

    /**
     * Null until set or first read. getData replaces null with an empty list, so callers of
     * getData never receive null, even after setData(null).
     */
    private List<LaterFee> data;

    /**
     * 选择花呗后，花呗手续费规则
     */
    public static class LaterFee {

        /**
         * 每期金额
         */
        private double eachOfTheTotalFee;

        /**
         * 手续费率
         */
        private String rate;

        /**
         * 服务费
         */
        private double serviceChage;

        /**
         * 是否选中
         */
        private boolean isSelect;

        /**
         * 期数
         */
        private int installmentNum;

        /**
         * 定位哪一期
         */
        private int locationPosition = -1;

        /**
         * Starts at -1, which is outside any list index, and stays there until setLocationPosition
         * is called.
         */
        public int getLocationPosition() {
            return locationPosition;
        }

        public void setLocationPosition(int locationPosition) {
            this.locationPosition = locationPosition;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public double getEachOfTheTotalFee() {
            return eachOfTheTotalFee;
        }

        public String getRate() {
            return rate;
        }

        public double getServiceChage() {
            return serviceChage;
        }

        public int getInstallmentNum() {
            return installmentNum;
        }
    }

    /**
     * Creates and stores the empty list on first call, so items added to the returned list stay in
     * this response.
     */
    public List<LaterFee> getData() {
        if (null == data){
            data = new ArrayList<>();
        }

        return data;
    }

    public void setData(List<LaterFee> data) {
        this.data = data;
    }
}

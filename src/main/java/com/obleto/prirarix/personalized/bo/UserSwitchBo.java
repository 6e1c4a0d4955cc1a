/*
 * Holds a set of switch values in a DataBean reached through the data field of a BaseYJBo
 * subclass. Every switch is a private int read through a getter. Most also have a setter, while
 * relatedAndPolicyUpdate, afterSalesSwitch, marketingSwitch and homeTabPositionSwitch expose only
 * a getter. No method interprets the numbers, and an unset switch reads 0.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class UserSwitchBo extends BaseYJBo {
    /**
     * Null until setData runs; getData returns that null unchanged, so callers must check it
     * before reading any switch.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class holding only the switch ints; it keeps no reference to the outer
     * UserSwitchBo.
     */
    public static class DataBean {
        private int advertisingInterceptionSwitch;
        private int appBannerReminder;
        private int balanceSwitch;
        private int compatibilityModeSwitch;
        private int itemRegisterSwitch;
        private int relatedAndPolicyUpdate;
        private int shareSwitchFlag;
        private int timeAxisSwitch;
        private int vipToShopSwitch;
        private int afterSalesSwitch;
        private int marketingSwitch;
        private int    homeTabPositionSwitch;


        public int getAdvertisingInterceptionSwitch(){
            return advertisingInterceptionSwitch;
        }

        public void setAdvertisingInterceptionSwitch(int advertisingInterceptionSwitch){
            this.advertisingInterceptionSwitch=advertisingInterceptionSwitch;
        }


        public int getAppBannerReminder(){
            return appBannerReminder;
        }

        public void setAppBannerReminder(int appBannerReminder){
            this.appBannerReminder=appBannerReminder;
        }


        public int getBalanceSwitch(){
            return balanceSwitch;
        }

        public void setBalanceSwitch(int balanceSwitch){
            this.balanceSwitch=balanceSwitch;
        }


        public int getCompatibilityModeSwitch(){
            return compatibilityModeSwitch;
        }

        public void setCompatibilityModeSwitch(int compatibilityModeSwitch){
            this.compatibilityModeSwitch=compatibilityModeSwitch;
        }


        public int getItemRegisterSwitch(){
            return itemRegisterSwitch;
        }

        public void setItemRegisterSwitch(int itemRegisterSwitch){
            this.itemRegisterSwitch=itemRegisterSwitch;
        }


        /**
         * Only a getter exists, so ordinary callers cannot assign this value through a method; it
         * stays 0 unless the private field is written by some other means, such as reflection.
         */
        public int getRelatedAndPolicyUpdate(){
            return relatedAndPolicyUpdate;
        }


        public int getShareSwitchFlag(){
            return shareSwitchFlag;
        }

        public void setShareSwitchFlag(int shareSwitchFlag){
            this.shareSwitchFlag=shareSwitchFlag;
        }


        public int getTimeAxisSwitch(){
            return timeAxisSwitch;
        }

        public void setTimeAxisSwitch(int timeAxisSwitch){
            this.timeAxisSwitch=timeAxisSwitch;
        }


        public int getVipToShopSwitch(){
            return vipToShopSwitch;
        }

        public void setVipToShopSwitch(int vipToShopSwitch){
            this.vipToShopSwitch=vipToShopSwitch;
        }


        /**
         * Like relatedAndPolicyUpdate, this value can be read but not set through any method of
         * this class.
         */
        public int getAfterSalesSwitch(){
            return afterSalesSwitch;
        }


        public int getMarketingSwitch(){
            return marketingSwitch;
        }


        public int getHomeTabPositionSwitch(){
            return homeTabPositionSwitch;
        }


    }
}

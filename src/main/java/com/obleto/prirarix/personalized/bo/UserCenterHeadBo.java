/*
 * Carries a user centre header payload. The outer object extends BaseYJBo and holds one DataBean
 * in its data field. DataBean stores the header values as plain fields behind matching getters and
 * setters: text and links are Strings, while counts, ids and the is- or need-prefixed values are
 * ints. No method computes or checks anything, so each getter returns exactly what the last setter
 * stored, or null for a String and 0 for an int if nothing was stored.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class UserCenterHeadBo extends BaseYJBo {
    /**
     * Stays null until setData is called, so callers reading getData() must handle a missing
     * payload before reaching into DataBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing UserCenterHeadBo instance; it
     * shares no state with the outer object beyond being referenced from its data field.
     */
    public static class DataBean {
        private String brandDescription;
        private String certificationDesc;
        private String contentRevenueUrl;
        /**
         * Counts such as this one are primitive ints: an absent value reads as 0, which cannot be
         * told apart from a real zero, and values above Integer.MAX_VALUE cannot be held.
         */
        private int downloadTotal;
        private String expertUrl;
        private int fansCount;
        private int focusCount;
        private String headUrl;
        /**
         * The is-prefixed values and needShowFocusButton are ints rather than booleans; this class
         * does not interpret them, so the code that reads them decides what any particular number
         * means.
         */
        private int isAccountManager;
        private int isBrandAccount;
        private int isExpert;
        private int isFocused;
        private int mcnId;
        private int needShowFocusButton;
        private String nickName;
        private int popularId;
        private int praiseTotal;
        private String selfShopCode;
        private int sex;
        private int shopId;
        private int superDaiyan;
        private String vImgUrl;

        public String getBrandDescription(){
            return brandDescription;
        }

        public void setBrandDescription(String brandDescription){
            this.brandDescription=brandDescription;
        }


        public String getCertificationDesc(){
            return certificationDesc;
        }

        public void setCertificationDesc(String certificationDesc){
            this.certificationDesc=certificationDesc;
        }


        public String getContentRevenueUrl(){
            return contentRevenueUrl;
        }

        public void setContentRevenueUrl(String contentRevenueUrl){
            this.contentRevenueUrl=contentRevenueUrl;
        }


        public int getDownloadTotal(){
            return downloadTotal;
        }

        public void setDownloadTotal(int downloadTotal){
            this.downloadTotal=downloadTotal;
        }


        public String getExpertUrl(){
            return expertUrl;
        }

        public void setExpertUrl(String expertUrl){
            this.expertUrl=expertUrl;
        }


        public int getFansCount(){
            return fansCount;
        }

        public void setFansCount(int fansCount){
            this.fansCount=fansCount;
        }


        public int getFocusCount(){
            return focusCount;
        }

        public void setFocusCount(int focusCount){
            this.focusCount=focusCount;
        }


        public String getHeadUrl(){
            return headUrl;
        }

        public void setHeadUrl(String headUrl){
            this.headUrl=headUrl;
        }


        public int getIsAccountManager(){
            return isAccountManager;
        }

        public void setIsAccountManager(int isAccountManager){
            this.isAccountManager=isAccountManager;
        }


        public int getIsBrandAccount(){
            return isBrandAccount;
        }

        public void setIsBrandAccount(int isBrandAccount){
            this.isBrandAccount=isBrandAccount;
        }


        public int getIsExpert(){
            return isExpert;
        }

        public void setIsExpert(int isExpert){
            this.isExpert=isExpert;
        }


        public int getIsFocused(){
            return isFocused;
        }

        public void setIsFocused(int isFocused){
            this.isFocused=isFocused;
        }


        public int getMcnId(){
            return mcnId;
        }

        public void setMcnId(int mcnId){
            this.mcnId=mcnId;
        }


        public int getNeedShowFocusButton(){
            return needShowFocusButton;
        }

        public void setNeedShowFocusButton(int needShowFocusButton){
            this.needShowFocusButton=needShowFocusButton;
        }


        public String getNickName(){
            return nickName;
        }

        public void setNickName(String nickName){
            this.nickName=nickName;
        }


        public int getPopularId(){
            return popularId;
        }

        public void setPopularId(int popularId){
            this.popularId=popularId;
        }


        public int getPraiseTotal(){
            return praiseTotal;
        }

        public void setPraiseTotal(int praiseTotal){
            this.praiseTotal=praiseTotal;
        }


        public String getSelfShopCode(){
            return selfShopCode;
        }

        public void setSelfShopCode(String selfShopCode){
            this.selfShopCode=selfShopCode;
        }


        public int getSex(){
            return sex;
        }

        public void setSex(int sex){
            this.sex=sex;
        }


        public int getShopId(){
            return shopId;
        }

        public void setShopId(int shopId){
            this.shopId=shopId;
        }


        public int getSuperDaiyan(){
            return superDaiyan;
        }

        public void setSuperDaiyan(int superDaiyan){
            this.superDaiyan=superDaiyan;
        }


        /**
         * The accessor keeps the field's lowercase v right after get, giving getvImgUrl rather
         * than getVImgUrl; renaming it changes the method name that any caller or
         * bean-introspecting tool looks up.
         */
        public String getvImgUrl(){
            return vImgUrl;
        }

        public void setvImgUrl(String vImgUrl){
            this.vImgUrl=vImgUrl;
        }


        /**
         * Declared after the other accessors but still an ordinary DataBean field, since field
         * order in Java has no effect on access; like the other ints it reads 0 until setVideoNum
         * is called.
         */
        private int videoNum;

        public int getVideoNum(){
            return videoNum;
        }

        public void setVideoNum(int videoNum){
            this.videoNum=videoNum;
        }


    }
}

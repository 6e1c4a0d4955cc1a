/*
 * Carries a DataBo payload on a BaseYJBo response. DataBo holds a group of shop and page display
 * settings as ints and strings, each read and written through plain getters and setters with no
 * checks.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class MallTypeBo extends BaseYJBo{

    /**
     * Private and null until setData is called, so getData can return null.
     */
    private DataBo data;

    public DataBo getData() {
        return data;
    }

    public void setData(DataBo data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without an enclosing MallTypeBo.
     */
    public static class DataBo {

        private int shopId;
        /**
         * These int settings are taken as given; no range or allowed set of values is enforced
         * here.
         */
        private int bottomBar;
        private String showNewUser;
        private String cardGrayscale;
        private int specialAxisIsRight;
        /**
         * Starts at 1 rather than the int default of 0, so an object built through the no-arg
         * constructor reports 1 from getIsNewVersion until setIsNewVersion changes it. The other
         * ints start at 0 and the strings at null.
         */
        private int isNewVersion = 1;
        private int cardStyle;//优惠券页面样式
        private String classification;//分类
        private String interest;//兴趣
        private String homePage;//首页

        public int getBottomBar() {
            return bottomBar;
        }

        public String getCardGrayscale() {
            return cardGrayscale;
        }

        public int getCardStyle() {
            return cardStyle;
        }

        public String getClassification() {
            return classification;
        }

        public String getHomePage() {
            return homePage;
        }

        public String getInterest() {
            return interest;
        }

        public int getIsNewVersion() {
            return isNewVersion;
        }

        public int getShopId() {
            return shopId;
        }

        public String getShowNewUser() {
            return showNewUser;
        }

        public int getSpecialAxisIsRight() {
            return specialAxisIsRight;
        }

        public void setBottomBar(int bottomBar) {
            this.bottomBar = bottomBar;
        }

        public void setCardGrayscale(String cardGrayscale) {
            this.cardGrayscale = cardGrayscale;
        }

        public void setCardStyle(int cardStyle) {
            this.cardStyle = cardStyle;
        }

        public void setClassification(String classification) {
            this.classification = classification;
        }

        public void setHomePage(String homePage) {
            this.homePage = homePage;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public void setIsNewVersion(int isNewVersion) {
            this.isNewVersion = isNewVersion;
        }

        public void setShopId(int shopId) {
            this.shopId = shopId;
        }

        public void setShowNewUser(String showNewUser) {
            this.showNewUser = showNewUser;
        }

        public void setSpecialAxisIsRight(int specialAxisIsRight) {
            this.specialAxisIsRight = specialAxisIsRight;
        }
    }
}

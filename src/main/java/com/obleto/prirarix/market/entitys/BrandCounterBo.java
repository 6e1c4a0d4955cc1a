/*
 * Describes one brand counter as a single DataBean of brand identity, images, price, payment
 * state, time window and counts, each kept as a private value with a plain getter and setter.
 * Nothing here validates or derives anything, and every getter returns the stored value. Unset
 * numbers therefore read as 0, unset booleans as false and unset strings or objects as null.
 * @SuppressWarnings("unused") silences unused-member warnings for these accessors.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

@SuppressWarnings("unused")
public class BrandCounterBo extends BaseYJBo {

    /**
     * Null until setData is called, because getData does not create a default DataBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Flat set of counter fields, of which the sample above lists only four. That sample shows
     * brandDesc as an empty string, so callers can get an empty value as well as null.
     */
    public static class DataBean {
        /**
         * subjectId : 44
         * brandDesc :
         * brandCounterId : 30
         * brandName : 旅行
         */

        private String brandBanner;
        /**
         * Second banner variant kept beside brandBanner. The two are independent, and neither
         * falls back to the other when empty.
         */
        private String brandBannerNew;
        private int subjectId;
        private String brandDesc;
        private int brandCounterId;
        private String brandName;
        private String brandLogo;
        /**
         * The accessor is named isHaveStock, so the bean property stays haveStock. It reads false
         * when never set.
         */
        private boolean haveStock;
        private String brandShopRecruit; //加盟轮播图
        /**
         * Pairs with brandShopRecruit the way brandBannerNew pairs with brandBanner. Each has its
         * own getter and setter, and neither value is copied into the other.
         */
        private String brandShopRecruitNew; //加盟轮播图

        private String authorshipImage;//品牌授权书
        /**
         * Kept separate from subjectId. Both are ints, and no code here relates one to the other.
         */
        private int packageSubjectId;  //商品专辑id
        private String newPackageCoverImage;//小卖部新版首页图片
        /**
         * A double, unlike the int ids and counts around it. It reads 0.0 when never set.
         */
        private double smallPackageItemPrice;//小卖部价格
        /**
         * Any other value is stored as it is, since no accessor here maps it to a boolean the way
         * CheckCounterIsOpenBo.isOpen does for its flag.
         */
        private int payStatus;//支付状态：0待付款，1已付款
        /**
         * A long like startTime and endTime, so the three can be compared directly without
         * widening.
         */
        private long currentServerTime;//服务器当前时间

        /**
         * Only the two listed values have a stated meaning, and 0 is what an unset field reads as.
         */
        private int labelId;    //官方精选场和正品好货场 标识位：1为官方精选，2为正品好货
        private int packageItemId;  //官方ID
        /**
         * Height and width of the same image are separate ints set by separate setters, so read
         * them together; neither setter changes the other.
         */
        private int imageH;  //小卖部新版首页图片 高度
        private int imageW; // 小卖部新版首页图片 宽度
        private String brandSlogan; //品牌宣传口号
        /**
         * startTime and endTime are set independently, and nothing here checks that startTime
         * comes before endTime.
         */
        private long startTime; //有效期开始时间
        private long endTime;   //有效期结束时间
        private int orderNum; //订单数量
        private int openNum;
        private int onlineNum; //上线商品总数
        /**
         * Held as an int rather than a long, so it cannot span the same range as startTime and
         * endTime.
         */
        private int effectiveTime;
        /**
         * Separate from newPackageCoverImage: setting one leaves the other unchanged.
         */
        private String packageCoverImage;


        public int getOnlineNum() {
            return onlineNum;
        }

        public void setOnlineNum(int onlineNum) {
            this.onlineNum = onlineNum;
        }

        public String getPackageCoverImage() {
            return packageCoverImage;
        }

        public void setPackageCoverImage(String packageCoverImage) {
            this.packageCoverImage = packageCoverImage;
        }

        public int getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(int effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public int getOpenNum() {
            return openNum;
        }

        public void setOpenNum(int openNum) {
            this.openNum = openNum;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public int getLabelId() {
            return labelId;
        }

        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getBrandSlogan() {
            return brandSlogan;
        }

        public void setBrandSlogan(String brandSlogan) {
            this.brandSlogan = brandSlogan;
        }

        public String getAuthorshipImage() {
            return authorshipImage;
        }

        public void setAuthorshipImage(String authorshipImage) {
            this.authorshipImage = authorshipImage;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public int getPackageSubjectId() {
            return packageSubjectId;
        }

        public void setPackageSubjectId(int packageSubjectId) {
            this.packageSubjectId = packageSubjectId;
        }

        public String getNewPackageCoverImage() {
            return newPackageCoverImage;
        }

        public void setNewPackageCoverImage(String newPackageCoverImage) {
            this.newPackageCoverImage = newPackageCoverImage;
        }

        public double getSmallPackageItemPrice() {
            return smallPackageItemPrice;
        }

        public void setSmallPackageItemPrice(double smallPackageItemPrice) {
            this.smallPackageItemPrice = smallPackageItemPrice;
        }

        public long getCurrentServerTime() {
            return currentServerTime;
        }

        public void setCurrentServerTime(long currentServerTime) {
            this.currentServerTime = currentServerTime;
        }

        /**
         * Its setter sits further down, after the brand-shop-recruit accessors, rather than next
         * to this getter.
         */
        public String getBrandBannerNew() {
            return brandBannerNew;
        }


        public String getBrandShopRecruit() {
            return brandShopRecruit;
        }

        public void setBrandShopRecruit(String brandShopRecruit) {
            this.brandShopRecruit = brandShopRecruit;
        }

        public String getBrandShopRecruitNew() {
            return brandShopRecruitNew;
        }

        public void setBrandShopRecruitNew(String brandShopRecruitNew) {
            this.brandShopRecruitNew = brandShopRecruitNew;
        }

        public void setBrandBannerNew(String brandBannerNew) {
            this.brandBannerNew = brandBannerNew;
        }

        public String getBrandBanner() {
            return brandBanner;
        }

        public void setBrandBanner(String brandBanner) {
            this.brandBanner = brandBanner;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public String getBrandDesc() {
            return brandDesc;
        }

        public void setBrandDesc(String brandDesc) {
            this.brandDesc = brandDesc;
        }

        public int getBrandCounterId() {
            return brandCounterId;
        }

        public void setBrandCounterId(int brandCounterId) {
            this.brandCounterId = brandCounterId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getBrandLogo() {
            return brandLogo;
        }

        public void setBrandLogo(String brandLogo) {
            this.brandLogo = brandLogo;
        }

        public boolean isHaveStock() {
            return haveStock;
        }

        public void setHaveStock(boolean haveStock) {
            this.haveStock = haveStock;
        }

        public int getPackageItemId() {
            return packageItemId;
        }

        public void setPackageItemId(int packageItemId) {
            this.packageItemId = packageItemId;
        }

        public int getImageH() {
            return imageH;
        }

        public void setImageH(int imageH) {
            this.imageH = imageH;
        }

        public int getImageW() {
            return imageW;
        }

        public void setImageW(int imageW) {
            this.imageW = imageW;
        }


    }
}

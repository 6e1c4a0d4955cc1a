/*
 * Describes one shop and its owner as a BaseYJBo: shop identity and appearance, access and income
 * figures, member and inviter details, and the shop's items as ShopItemBo objects. Fields are a
 * mix of private ones behind accessors and public ones read directly. Some private fields, such as
 * shopCreateDate, shopCreateTime and shopDaysNumber, have getters but no setters here. ServerBean
 * wraps a ShopSummaryBo in its data field. Of the String getters, only getShopName and getShopDesc
 * guard against null, and they return an empty string instead.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class ShopSummaryBo extends BaseYJBo {
    private static final long serialVersionUID = -6987202173340980806L;
    private int shopId;
    private int userId;
    private String shopName;
    private int templateId;
    private int status;
    private int totalAccessCount;
    private String totalIncome;
    private String shopDaysNumber;
    private int surplusDays;
    private String shopLogo;
    private String shopBg;
    /**
     * Public with a getter but no setter, so writers assign the field directly.
     */
    public String text;
    private String shopDesc;
    private String wxQRcode;
    /**
     * Not initialized, so getShopItemBo returns null until setShopItemBo is called, unlike
     * ShopItemBo.getBigImgList.
     */
    private List<ShopItemBo> shopItemBo;
    private int itemMax;
    private int isLeader;
    private String shopCreateDate;
    /**
     * Starts at -1 and has no setter in this class, so getShopCreateTime returns -1 until the
     * field is assigned.
     */
    private long shopCreateTime = -1;
    private boolean haveIdentityCard;
    private int canShareCoin;
    private int identityType;
    private int superSupplyChainMemberType;
    private int aggregateMemberType;
    /**
     * Public, so it can be written directly; getRealMemberType and getMergeSwitch read the same
     * fields, and both default to 0.
     */
    public int realMemberType = 0 ;
    public int mergeSwitch = 0 ;
    public String userType;
    public String remainDay;
    public String simplePhone;
    public String inviterMsg;
    public String tempMemberMsg;
    /**
     * Starts as an empty string rather than null, and shopNickName does the same.
     */
    public String vipNickName = "";
    public int jumpType;
    public String jumpPath;
    public int subjectIdOrUrl;
    public String headUrl;
    public String nickName;
    public String shopNickName = "";



    public int memberType;
    public int memberLevel;
    public String memberLevelDesc;
    public String saveAndSaleText;
    public String equitiesText;
    public String equitiesButtonText;
    public int equitiesSwitch;

    public int inviterType;

    public int getSuperSupplyChainMemberType() {
        return superSupplyChainMemberType;
    }

    public void setSuperSupplyChainMemberType(int superSupplyChainMemberType) {
        this.superSupplyChainMemberType = superSupplyChainMemberType;
    }

    public int getAggregateMemberType() {
        return aggregateMemberType;
    }

    public void setAggregateMemberType(int aggregateMemberType) {
        this.aggregateMemberType = aggregateMemberType;
    }

    public int getRealMemberType() {
        return realMemberType;
    }

    public int getMergeSwitch() {
        return mergeSwitch;
    }

    /**
     * 是否有身份证存
     * true:有 false没有
     */
    public boolean hasIdentityCard() {
        return haveIdentityCard;
    }

    public void setHaveIdentityCard(boolean haveIdentityCard) {
        this.haveIdentityCard = haveIdentityCard;
    }


    public int getCanShareCoin() {
        return canShareCoin;
    }

    public void setCanShareCoin(int canShareCoin) {
        this.canShareCoin = canShareCoin;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public String getShopCreateDate() {
        return shopCreateDate;
    }

    public long getShopCreateTime() {
        return shopCreateTime;
    }

    public String getShopDaysNumber() {
        return shopDaysNumber;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getSurplusDays() {
        return surplusDays;
    }

    public void setSurplusDays(int surplusDays) {
        this.surplusDays = surplusDays;
    }

    /**
     * 是否为团队长
     */
    public int getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(int isLeader) {
        this.isLeader = isLeader;
    }

    public int getItemMax() {
        return itemMax;
    }

    public void setItemMax(int itemMax) {
        this.itemMax = itemMax;
    }

    public List<ShopItemBo> getShopItemBo() {
        return shopItemBo;
    }

    public void setShopItemBo(List<ShopItemBo> shopItemBo) {
        this.shopItemBo = shopItemBo;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        // Returns "" for a null name so callers need no null check; getShopDesc does the same for
        // the description.
        return shopName == null ? "" : shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalAccessCount() {
        return totalAccessCount;
    }

    public void setTotalAccessCount(int totalAccessCount) {
        this.totalAccessCount = totalAccessCount;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getShopBg() {
        return shopBg;
    }

    public void setShopBg(String shopBg) {
        this.shopBg = shopBg;
    }

    public String getText() {
        return text;
    }

    public String getShopDesc() {
        return shopDesc == null ? "" : shopDesc;
    }

    public void setShopDesc(String shopDesc) {
        this.shopDesc = shopDesc;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getWxQRcode() {
        return wxQRcode;
    }

    public void setWxQRcode(String wxQRcode) {
        this.wxQRcode = wxQRcode;
    }

    /**
     * Envelope type that is itself a BaseYJBo, with the summary in the public data field, which
     * stays null until assigned.
     */
    public static class ServerBean extends BaseYJBo {

        public ShopSummaryBo data;
    }
}

/*
 * Carries one shop's profile together with its dashboard figures: identity and appearance fields,
 * today's counters, period sales totals, a list of ShopItemBo entries and two QR-code strings.
 * Every field is private and is reached through plain getters and setters with no checks or
 * conversions, so a later get returns exactly what a caller set. Today's counters and the income
 * totals are held as strings, while week, day and month sales are doubles, so callers must format
 * or parse them on their own side.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.personalized.bo.ShopItemBo;
import java.util.List;

public class ShopSummaryBo extends BaseObject {
    /**
     * Fixed serialVersionUID for Java serialization; changing it makes streams written with the
     * old id fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -6987202173340980806L;
    private int shopId;
    private String shopName;
    private String shopDesc;
    private int userId;
    private String shopLogo;
    private String shopBg;
    private int templateId;
    private int status;
    /**
     * The four "today" values are kept as text rather than numbers, so no arithmetic or rounding
     * happens here; they are stored and returned as given, including null.
     */
    private String todaysales;
    private String todayorder;
    private String todayAccess;
    private String todayIncome;
    /**
     * Stored as an int flag rather than a boolean; the class neither checks nor limits the value.
     */
    private int isLeader;//是否主管
    /**
     * Holds the caller's list reference as passed and the getter returns it directly, so null
     * stays null and changes made through either reference are seen by the other.
     */
    private List<ShopItemBo> shopItemBo;
    /**
     * An int cap kept beside the item list; this class never compares it with the list size, so
     * any limit must be applied by the caller.
     */
    private int itemMax;
    private String totalIncome;  //总收益
    private int surplusDays;      //剩余时间单位：天
    private int totalAccessCount; //总访问量
    /**
     * Week, day and month sales are binary floating-point doubles, so decimal amounts such as 0.1
     * may not be held exactly and can show rounding when summed or printed.
     */
    private double weekSales;       //本周销售
    private double daySales;		//今日销售
    private String wxQRcode;         //微信二维码
    private double monthSales;         //本月销售

    private int totalCouponAmount; //商机领取优惠券数量
    private String teacherWxQRcode; //我的老师

    public String getTeacherWxQRcode() {
        return teacherWxQRcode;
    }

    public void setTeacherWxQRcode(String teacherWxQRcode) {
        this.teacherWxQRcode = teacherWxQRcode;
    }

    public double getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(double monthSales) {
        this.monthSales = monthSales;
    }

    public String getWxQRcode() {
        return wxQRcode;
    }

    public void setWxQRcode(String wxQRcode) {
        this.wxQRcode = wxQRcode;
    }

    public double getDaySales() {
        return daySales;
    }

    public void setDaySales(double daySales) {
        this.daySales = daySales;
    }

    public double getWeekSales() {
        return weekSales;
    }

    public void setWeekSales(double weekSales) {
        this.weekSales = weekSales;
    }

    public int getSurplusDays() {
        return surplusDays;
    }

    public void setSurplusDays(int surplusDays) {
        this.surplusDays = surplusDays;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public int getTotalCouponAmount() {
        return totalCouponAmount;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopDesc() {
        return shopDesc;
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

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getItemMax() {
        return this.itemMax;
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

    public String getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(String todayIncome) {
        this.todayIncome = todayIncome;
    }

    public String getTodayorder() {
        return todayorder;
    }

    public void setTodayorder(String todayorder) {
        this.todayorder = todayorder;
    }

    public String getTodayAccess() {
        return todayAccess;
    }

    public int getTotalAccessCount() {
        return totalAccessCount;
    }

    public void setTotalAccessCount(int totalAccessCount) {
        this.totalAccessCount = totalAccessCount;
    }

    public void setTodayAccess(String todayAccess) {
        this.todayAccess = todayAccess;
    }

    public String getTodaysales() {
        return todaysales;
    }

    public void setTodaysales(String todaysales) {
        this.todaysales = todaysales;
    }

    public int getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(int isLeader) {
        this.isLeader = isLeader;
    }
}

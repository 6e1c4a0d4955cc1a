/*
 * Holds one serializable snapshot of a two-module promotion screen: an on/off switch and a content
 * holder for a daily hot-item module and for a supermarket module, plus left and right showcase
 * link settings, a bottom-text variant code and a next-day preview time. Each module holder
 * carries its own day label and its own list of CommodityBo entries, so one item type serves both
 * lists. The only logic is defaulting: getUniqueBo and the two UniqueBo name getters never return
 * null, so readers can chain calls without null checks.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;
import java.util.List;

/**
 * Uses standard Java serialization, so every non-transient field's object must also be
 * serializable; each nested type declared here implements Serializable for that reason.
 */
public class ExplosiveMoneyBo implements Serializable {

    /**
     * Both switches are ints, not booleans, and this class interprets no value; like
     * bottomLineType they read 0 until a setter runs.
     */
    private int supermarketSwitch;//超市模块开关
    private int todayhotSwitch;//爆款模块的开关
    private ExplosionBo todayhotModuleProvider;//爆款
    private SupermarketBo supermarketProvider;//超市商品
    private UniqueBo uniqueBo;
    private int bottomLineType;//底下的文案切换
    /**
     * A long that stays 0 when never set; nothing here fixes its unit or checks it against the
     * module times.
     */
    private long tomorrowActivityTime;//次日预告时间

    /**
     * Leaves every field at its Java default, so both module holders and uniqueBo start as null
     * and the ints and long start at 0.
     */
    public ExplosiveMoneyBo() {}


    public int getSupermarketSwitch() {
        return supermarketSwitch;
    }

    public void setSupermarketSwitch(int supermarketSwitch) {
        this.supermarketSwitch = supermarketSwitch;
    }

    public int getTodayhotSwitch() {
        return todayhotSwitch;
    }

    public void setTodayhotSwitch(int todayhotSwitch) {
        this.todayhotSwitch = todayhotSwitch;
    }

    /**
     * Returns null until setTodayhotModuleProvider is called; unlike getUniqueBo there is no
     * fallback object here or in getSupermarketProvider.
     */
    public ExplosionBo getTodayhotModuleProvider() {
        return todayhotModuleProvider;
    }

    public void setTodayhotModuleProvider(ExplosionBo todayhotModuleProvider) {
        this.todayhotModuleProvider = todayhotModuleProvider;
    }

    public SupermarketBo getSupermarketProvider() {
        return supermarketProvider;
    }

    public void setSupermarketProvider(SupermarketBo supermarketProvider) {
        this.supermarketProvider = supermarketProvider;
    }

    public UniqueBo getUniqueBo() {
        // When the field is null, a new UniqueBo with its default showcase names is built on every
        // call and is not stored, so edits to that returned object are lost; pass it to
        // setUniqueBo to keep them.
        return  uniqueBo == null ? new UniqueBo() : uniqueBo;
    }

    public void setUniqueBo(UniqueBo uniqueBo) {
        this.uniqueBo = uniqueBo;
    }

    public int getBottomLineType() {
        return bottomLineType;
    }

    public void setBottomLineType(int bottomLineType) {
        this.bottomLineType = bottomLineType;
    }

    public long getTomorrowActivityTime() {
        return tomorrowActivityTime;
    }

    public void setTomorrowActivityTime(long tomorrowActivityTime) {
        this.tomorrowActivityTime = tomorrowActivityTime;
    }

    //爆款
    public static class ExplosionBo implements Serializable
    {
        /**
         * startTime and endTime are stored exactly as given; nothing here checks their order or
         * unit.
         */
        private String todayhotDay;//爆款日期
        private String mainBenefit;//主要利益点
        private long startTime;
        private long endTime;
        /**
         * The setter keeps the caller's list reference and the getter returns that same reference,
         * so later changes by either side show up in this object.
         */
        private List<CommodityBo> todayhotItemList;//爆款商品

        public String getTodayhotDay() {
            return todayhotDay;
        }

        public void setTodayhotDay(String todayhotDay) {
            this.todayhotDay = todayhotDay;
        }

        public String getMainBenefit() {
            return mainBenefit;
        }

        public void setMainBenefit(String mainBenefit) {
            this.mainBenefit = mainBenefit;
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

        public List<CommodityBo> getTodayhotItemList() {
            return todayhotItemList;
        }

        public void setTodayhotItemList(List<CommodityBo> todayhotItemList) {
            this.todayhotItemList = todayhotItemList;
        }
    }

    //超市
    public static class SupermarketBo implements Serializable
    {
        private String supermarketDay;//超市日期
        private String bubbleValue;//冒泡值
        private String subheadValue;//副标题文字
        /**
         * Holds the same CommodityBo type as the hot-item list and is null until set.
         */
        private List<CommodityBo> supermarketItemList;


        public String getSupermarketDay() {
            return supermarketDay;
        }

        public void setSupermarketDay(String supermarketDay) {
            this.supermarketDay = supermarketDay;
        }

        public String getBubbleValue() {
            return bubbleValue;
        }

        public void setBubbleValue(String bubbleValue) {
            this.bubbleValue = bubbleValue;
        }

        public String getSubheadValue() {
            return subheadValue;
        }

        public void setSubheadValue(String subheadValue) {
            this.subheadValue = subheadValue;
        }

        public List<CommodityBo> getSupermarketItemList() {
            return supermarketItemList;
        }

        public void setSupermarketItemList(List<CommodityBo> supermarketItemList) {
            this.supermarketItemList = supermarketItemList;
        }
    }



    /**
     * One product row shared by both module lists; every field is a plain value with no
     * validation, so zero or negative prices, rebates and stock are stored as given.
     */
    public static class CommodityBo implements Serializable
    {
        private int itemId;//商品id
        private String itemName;//商品名称
        private int itemCategory;//商品类型
        /**
         * No code here sorts by this value; both lists keep the order in which they were supplied.
         */
        private int sortValue;//商品排序
        private int hotDayType;//爆款商品类型
        private String itemTransparencyImg;//商品透明图
        /**
         * Price and rebate are doubles, so amounts such as 0.1 are held as binary approximations;
         * round before displaying or summing them.
         */
        private double itemPrice;//商品价格
        private double itemProfit;//返利奖励
        private int surplusStock;//商品剩余库存


        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public int getItemCategory() {
            return itemCategory;
        }

        public void setItemCategory(int itemCategory) {
            this.itemCategory = itemCategory;
        }

        public int getHotDayType() {
            return hotDayType;
        }

        public void setHotDayType(int hotDayType) {
            this.hotDayType = hotDayType;
        }

        public String getItemTransparencyImg() {
            return itemTransparencyImg;
        }

        public void setItemTransparencyImg(String itemTransparencyImg) {
            this.itemTransparencyImg = itemTransparencyImg;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public double getItemProfit() {
            return itemProfit;
        }

        public void setItemProfit(double itemProfit) {
            this.itemProfit = itemProfit;
        }

        public int getSurplusStock() {
            return surplusStock;
        }

        public void setSurplusStock(int surplusStock) {
            this.surplusStock = surplusStock;
        }

        public int getSortValue() {
            return sortValue;
        }

        public void setSortValue(int sortValue) {
            this.sortValue = sortValue;
        }
    }


    //左右两个橱窗的跳转与名称
    public static class UniqueBo implements Serializable {

        /**
         * The jump types and the price type default to 0 and the jump values to null; this class
         * attaches no meaning to any of the numbers.
         */
        private int leftJumpType;//左跳转类型
        private String leftJumpValue;
        /**
         * Starts as a non-empty default label written as a Unicode-escaped literal; the setter can
         * replace it with any string, including null.
         */
        private String leftShowcaseName = "\u4eca\u65e5\u7206\u6b3e";
        private int rightJumpType;//右跳转类型
        private String rightJumpValue;
        private int rightPriceType;//右侧价格类型
        private String rightShowcaseName = "\u4e91\u96c6\u8d85\u5e02";

        public int getLeftJumpType() {
            return leftJumpType;
        }

        public void setLeftJumpType(int leftJumpType) {
            this.leftJumpType = leftJumpType;
        }

        public String getLeftJumpValue() {
            return leftJumpValue;
        }

        public void setLeftJumpValue(String leftJumpValue) {
            this.leftJumpValue = leftJumpValue;
        }

        public String getLeftShowcaseName() {
            // Maps a null name to an empty string, so a caller that sets null gets back "" rather
            // than the original default label.
            return leftShowcaseName == null ? "" : leftShowcaseName;
        }

        public void setLeftShowcaseName(String leftShowcaseName) {
            this.leftShowcaseName = leftShowcaseName;
        }

        public int getRightJumpType() {
            return rightJumpType;
        }

        public void setRightJumpType(int rightJumpType) {
            this.rightJumpType = rightJumpType;
        }

        public String getRightJumpValue() {
            return rightJumpValue;
        }

        public void setRightJumpValue(String rightJumpValue) {
            this.rightJumpValue = rightJumpValue;
        }

        public int getRightPriceType() {
            return rightPriceType;
        }

        public void setRightPriceType(int rightPriceType) {
            this.rightPriceType = rightPriceType;
        }

        public String getRightShowcaseName() {
            // Same null-to-empty rule as the left name.
            return rightShowcaseName == null ? "" : rightShowcaseName;
        }

        public void setRightShowcaseName(String rightShowcaseName) {
            this.rightShowcaseName = rightShowcaseName;
        }
    }
}

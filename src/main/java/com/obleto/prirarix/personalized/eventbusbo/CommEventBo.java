/*
 * Carries one int type code, normally one of the constants 1 to 8 declared here; it is set at
 * construction and read through getFromType.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class CommEventBo {
    /**排序商品方式**/
    public static final int EventTypeCode_sortItem = 1;
    /**排序品牌方式**/
    public static final int EventTypeCode_sortBrand = 2;
    /** 全部上加商品 **/
    public static final int SUCCESS_ALL_ADD_ITEM = 3;
    /** 全部上加品牌 **/
    public static final int SUCCESS_ALL_ADD_BRAND = 4;
    /**订货通知 像你这样的大多数都买过Jk**/
    public static final int EVENT_DIMAND= 5;
    /** 店铺商品变化 **/
    public static final int SHOP_ITEM_CHANGE = 6;
    /** 继续分享**/
    public static final int SHOP_CONTINUE_SHARE = 7;
    /** 继续分享**/
    public static final int SHOP_EMPTY_CONTINUE_SHARE = 8;

    /**
     * The constructor stores any int without checking it; codes 7 and 8 share a note but are
     * different values.
     */
    private int fromType;

    public CommEventBo(int fromType){
        this.fromType = fromType;
    }

    public int getFromType() {
        return fromType;
    }
}

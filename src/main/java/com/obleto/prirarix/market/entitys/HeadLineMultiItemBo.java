/*
 * Wraps one row for a chad multi-item list: getItemType returns itemViewType as is, which the
 * adapter uses to choose a layout and which reads 0 unless set; the VIEW_TYPE constants are the
 * values defined for it. Each row carries a HeadLineItemBo for products and a HeadLineRecBo for
 * material; the constructor creates both, and each getter recreates its object if a setter stored
 * null, so neither getter returns null.
 */
package com.obleto.prirarix.market.entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HeadLineMultiItemBo implements MultiItemEntity{
    public static final int VIEW_TYPE_PRODUCT = 291;
    public static final int VIEW_TYPE_MATERIAL = 292;
    public static final int VIEW_TYPE_MATERIAL_LOAD_MORE = 293;
    public static final int VIEW_TYPE_PRODUCT_APPOINTMENT = 294;//抢购活动预约商品卡片
    public int itemViewType;
    public boolean isFirstItemInTime;//导购是否是这个时间段的第一个导购
    private HeadLineItemBo headlineProductBo;
    private HeadLineRecBo headlineMaterialBo;
    /**
     * The two page counters start at different bases, 0 and 1.
     */
    public int productPageIndex = 0;
    public int materialPageIndex = 1;
    public boolean isExposureReport = false;
    public int limitActivityId; // 抢购活动ID

    public HeadLineMultiItemBo(){
        headlineProductBo = new HeadLineItemBo();
        headlineMaterialBo = new HeadLineRecBo();
    }


    @Override
    public int getItemType() {
        return itemViewType;
    }

    public HeadLineItemBo getHeadlineProductBo() {
        if (headlineProductBo == null) headlineProductBo = new HeadLineItemBo();
        return headlineProductBo;
    }

    public void setHeadlineProductBo(HeadLineItemBo headlineProductBo) {
        this.headlineProductBo = headlineProductBo;
    }

    public HeadLineRecBo getHeadLineMaterialBo() {
        if (headlineMaterialBo == null) headlineMaterialBo = new HeadLineRecBo();
        return headlineMaterialBo;
    }

    public void setHeadlineMaterialBo(HeadLineRecBo headlineMaterialBo) {
        this.headlineMaterialBo = headlineMaterialBo;
    }
}

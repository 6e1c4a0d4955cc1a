/*
 * Holds a mixed list of coupons and a share-member card as MultiItemEntity rows, along with a
 * total count and a key. covertDataToCouponList pulls out only the coupon rows.
 */
package com.obleto.prirarix.market.entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

/**
 * 券列表与分享会员卡合并后的列表数据
 */
public class ShareMixCouponInfoBo extends BaseYJBo {

    private List<MultiItemEntity> data;
    private int totalCount;
    private String key;

    public List<MultiItemEntity> getData() {
        return data;
    }

    public void setData(List<MultiItemEntity> data) {
        this.data = data;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * The coupons of the mixed list, in order, without the share-member card.
     */
    public List<CouponResponse.CouponBean> covertDataToCouponList() {
        // A fresh list is built on each call, so changing it leaves data untouched; it is empty,
        // not null, when data is null.
        List<CouponResponse.CouponBean> coupons = new ArrayList<>();
        if (data != null) {
            for (MultiItemEntity item : data) {
                // The instanceof test filters the card out; for example, [card, c1, c2] gives [c1,
                // c2] in that order.
                if (item instanceof CouponResponse.CouponBean) {
                    coupons.add((CouponResponse.CouponBean) item);
                }
            }
        }
        return coupons;
    }
}

/*
 * Carries one CouponResponse.CouponBean, given to the constructor and held in a public field.
 */
package com.obleto.prirarix.market.entitys;

public class CouponRefreshBo {
    public CouponResponse.CouponBean item;

    public CouponRefreshBo (CouponResponse.CouponBean item) {
        this.item = item;

    }
}

/*
 * Wraps one CoinAndFullCouponBo in a public data field, null until assigned.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CoinAndFullCouponRsp extends BaseYJBo {
    public CoinAndFullCouponBo data;
}

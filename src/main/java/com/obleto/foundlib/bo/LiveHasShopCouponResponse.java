package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Whether the anchor may set up shop coupons in the room (data true).
 */
public class LiveHasShopCouponResponse extends BaseYJBo {
    private boolean data;

    public boolean isData() {
        return data;
    }
}

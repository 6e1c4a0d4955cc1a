/*
 * Wraps one DiamondCartAmount as a BaseYJBo's data; getData returns null if unset.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class DiamondCartAmountResponse extends BaseYJBo{

    private DiamondCartAmount data;

    public DiamondCartAmount getData() {
        return data;
    }

}

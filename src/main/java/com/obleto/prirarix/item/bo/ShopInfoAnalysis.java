/*
 * Response type extending BaseYJBo whose data payload is a ShopSummaryBo, which getData returns as
 * is.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;

public class ShopInfoAnalysis extends BaseYJBo {

    private ShopSummaryBo data;

    public ShopSummaryBo getData() {
        return data;
    }
}

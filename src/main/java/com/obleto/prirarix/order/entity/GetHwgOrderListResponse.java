/*
 * Holds one OrderBo as data, with a getter but no setter in this class.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.OrderBo;

public class GetHwgOrderListResponse extends BaseYJBo {

    private OrderBo data;

    public OrderBo getData() {
        return data;
    }
}

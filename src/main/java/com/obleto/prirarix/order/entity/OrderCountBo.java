package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Reply to the shop's order-count request.
 */
public class OrderCountBo extends BaseYJBo {
}

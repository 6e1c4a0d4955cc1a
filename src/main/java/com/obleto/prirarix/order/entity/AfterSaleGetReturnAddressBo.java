/*
 * Response whose public data field holds one return address, typed as
 * AfterSaleDetailBo.ReturnAddress.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class AfterSaleGetReturnAddressBo extends BaseYJBo {
  public AfterSaleDetailBo.ReturnAddress  data;
}

/*
 * Response wrapper whose public data field holds a VipShopInfoEntity.
 */
package com.obleto.prirarix.vipperson.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * VIP店铺信息响应类
 */
public class VipNewShopInfoEntity extends BaseYJBo {
    public VipShopInfoEntity data;
}

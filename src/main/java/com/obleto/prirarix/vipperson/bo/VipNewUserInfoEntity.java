/*
 * Response wrapper whose public data field holds a VipUserInfoEntity.
 */
package com.obleto.prirarix.vipperson.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * VIP用户信息响应类
 */
public class VipNewUserInfoEntity extends BaseYJBo {
    public VipUserInfoEntity data;
}

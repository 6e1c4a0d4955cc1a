/*
 * Response model holding one private int, switcher, with no accessors.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 老板店关闭Rsp
 *
 */
public class BrandShopSwitchRsp extends BaseYJBo {

    private int switcher;
}

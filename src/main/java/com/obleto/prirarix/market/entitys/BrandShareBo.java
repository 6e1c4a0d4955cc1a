package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 专柜分享信息的返回
 */
public class BrandShareBo extends BaseYJBo {
}

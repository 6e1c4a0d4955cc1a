package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 云币明细列表的返回
 */
public class YunBiDetailResponse extends BaseYJBo {
}

package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 早安图文下载次数上报的返回
 */
public class DownImageTextBo extends BaseYJBo {
}

package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Reply of the invalid-coin query; its caller reads only the envelope's error code and message.
 */
public class InvalidYunBiBo extends BaseYJBo {
}

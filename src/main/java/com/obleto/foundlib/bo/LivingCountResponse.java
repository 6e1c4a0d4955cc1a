package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The answer to asking how many rooms are live now.
 */
public class LivingCountResponse extends BaseYJBo {
}

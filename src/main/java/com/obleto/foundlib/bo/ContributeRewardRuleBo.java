package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The contribution reward rules; its requests read only the error code.
 */
public class ContributeRewardRuleBo extends BaseYJBo {
}

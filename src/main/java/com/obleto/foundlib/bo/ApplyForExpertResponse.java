package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The answer to an application to become an expert; its code and message say how it went.
 */
public class ApplyForExpertResponse extends BaseYJBo {
}

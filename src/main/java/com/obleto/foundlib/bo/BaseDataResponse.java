package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The answer to an update (an album order, a community name); its code and message say how it
 * went.
 */
public class BaseDataResponse extends BaseYJBo {
}

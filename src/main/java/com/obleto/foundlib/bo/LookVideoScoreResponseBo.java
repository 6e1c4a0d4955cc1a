package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Answer to reporting a watched video for points; its requests read only the error code.
 */
public class LookVideoScoreResponseBo extends BaseYJBo {
}

package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The community list of the discover page; its requests read only the error code.
 */
public class CommunityListResponse extends BaseYJBo {
}

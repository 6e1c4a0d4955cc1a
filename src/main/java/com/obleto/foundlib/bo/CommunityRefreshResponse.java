package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * Answer to a community refresh; its requests read only the error code.
 */
public class CommunityRefreshResponse extends BaseYJBo {
}

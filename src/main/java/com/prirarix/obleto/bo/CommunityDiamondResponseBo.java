/*
 * Response whose data field holds one CommunityDiamondBo record.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CommunityDiamondResponseBo extends BaseYJBo {
    public CommunityDiamondBo data;
}

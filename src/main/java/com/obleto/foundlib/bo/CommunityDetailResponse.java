/*
 * Wraps one CommunityDetailBo in data on top of BaseYJBo.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 圈子详情
 */

public class CommunityDetailResponse extends BaseYJBo {

    private CommunityDetailBo data;

    public CommunityDetailBo getData() {
        return data;
    }

    public void setData(CommunityDetailBo data) {
        this.data = data;
    }
}

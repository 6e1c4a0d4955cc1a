/*
 * Response wrapper whose data field holds the list of BannerBo items. It stays null until set.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class BannerListResponse extends BaseYJBo {
    private List<BannerBo> data;

    public List<BannerBo> getData() {
        return data;
    }

    public void setData(List<BannerBo> data) {
        this.data = data;
    }
}

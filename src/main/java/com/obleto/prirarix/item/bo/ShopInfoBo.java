/*
 * Response wrapper whose private data holds a ShopInfoEntity. getData returns null when it is
 * unset.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ShopInfoBo extends BaseYJBo {
    private ShopInfoEntity data;

    public ShopInfoEntity getData() {
        return data;
    }

    public void setData(ShopInfoEntity data) {
        this.data = data;
    }
}

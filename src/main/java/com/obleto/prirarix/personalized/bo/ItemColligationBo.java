/*
 * Response wrapper holding a list of UserTextBo under data, which the sample shows as item names
 * with counts.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class ItemColligationBo extends BaseYJBo {

    /**
     * data : [{"itemId":1,"itemName":"买","countNumber":20},{"itemId":1,"itemName":"买","countNumber":20},{"itemId":1,"itemName":"买","countNumber":20},{"itemId":1,"itemName":"买","countNumber":20},{"itemId":1,"itemName":"买","countNumber":20},{"itemId":1,"itemName":"卖","countNumber":20},{"itemId":1,"itemName":"卖","countNumber":20}]
     */

    private List<UserTextBo> data;

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<UserTextBo> getData() {
        return data;
    }

    public void setData(List<UserTextBo> data) {
        this.data = data;
    }
}

/*
 * Response wrapper extending BaseYJBo whose payload is a list of UserTextBo entries, null until
 * setData is called.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import java.util.List;

public class SearchGoodsVideoResponse extends BaseYJBo {
    private List<UserTextBo> data ;

    public List<UserTextBo> getData() {
        return data;
    }

    public void setData(List<UserTextBo> data) {
        this.data = data;
    }
}

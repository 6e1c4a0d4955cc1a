/*
 * A BaseYJBo whose data is a list of UserTextBo entries. The list is stored by reference and may
 * be null, because setData applies no default.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import java.util.List;

/**
 * com.obleto.foundlib.bo
 */
public class TextDetailRecommendForAppBo extends BaseYJBo{

    private List<UserTextBo> data;

    public List<UserTextBo> getData() {
        return data;
    }

    public void setData(List<UserTextBo> data) {
        this.data = data;
    }
}

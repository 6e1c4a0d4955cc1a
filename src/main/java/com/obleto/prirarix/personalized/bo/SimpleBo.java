/*
 * A reply whose data is a plain list of strings, or null when the body has none.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class SimpleBo extends BaseYJBo {
    private List<String> data;

    public SimpleBo() {
    }

    public List<String> getData() {
        return data;
    }
}

/*
 * Wraps a list of HeadLineRecBo as a BaseYJBo's data, read through getData only; no setter exists.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class HeadLineMaterialResponseBo extends BaseYJBo{
    private List<HeadLineRecBo> data;

    public List<HeadLineRecBo> getData() {
        return data;
    }
}

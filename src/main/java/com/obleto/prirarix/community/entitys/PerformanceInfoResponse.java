/*
 * Response extending BaseYJBo that carries a list of PerformanceInfoBo rows in detail and an int
 * total. It has getters only, so both fields stay null or 0 unless filled some other way.
 */
package com.obleto.prirarix.community.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class PerformanceInfoResponse extends BaseYJBo{

    private static final long serialVersionUID = 9148075309034251974L;
    private List<PerformanceInfoBo> detail ;
    private int total ;

    public List<PerformanceInfoBo> getDetail() {
        return detail;
    }

    public int getTotal() {
        return total;
    }
}

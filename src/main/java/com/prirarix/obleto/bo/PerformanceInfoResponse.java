/*
 * Wraps a total and a list of performance records. Both have getters only, so they read 0 and null
 * unless filled elsewhere.
 */
package com.prirarix.obleto.bo;

import java.io.Serializable;
import java.util.List;

public class PerformanceInfoResponse extends BaseObject implements Serializable {
    private static final long serialVersionUID = 9148075309034251974L;
    private int total;
    private List<PerformanceInfoBo> detail;
    public int getTotal() {
        return total;
    }
    public List<PerformanceInfoBo> getDetail() {
        return detail;
    }

}

package com.prirarix.obleto.bo;

import com.obleto.prirarix.order.entity.SalesStatisticsBo;
import java.util.List;

public class SalesDetailsResponse extends BaseObject {
    private int totalCount;
    private List<SalesStatisticsBo> saleStatistics;

    public int getTotalCount() {
        return totalCount;
    }

    public List<SalesStatisticsBo> getSaleStatistics() {
        return saleStatistics;
    }
}

package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 云币明细列表的返回: one page of rows, month headers (nodeType 1) before their records (nodeType 2).
 */
public class YunBiDetailResponse extends BaseYJBo {
    private List<YunBiDetailBo> data;

    public List<YunBiDetailBo> getData() {
        return data;
    }
}

package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * des:历史任务日期
 *
 */

public class HistoryTaskDateBo extends BaseYJBo {
    /**
     * data : ["2020-1","2019-12","2018-11"...]
     */

    public List<String> data;
}

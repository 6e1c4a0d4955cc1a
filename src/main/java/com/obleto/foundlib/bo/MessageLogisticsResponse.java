package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * One page of the logistics helper's list.
 */
public class MessageLogisticsResponse extends BaseYJBo {
    private List<MessageLogisticsInfo> data;

    public List<MessageLogisticsInfo> getData() {
        return data;
    }
}

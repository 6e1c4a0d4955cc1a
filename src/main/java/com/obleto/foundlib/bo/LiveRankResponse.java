/*
 * Wraps the ranking rows as LiveRankBo items under data; the list is null until setData runs, and
 * its order is whatever the caller stored.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class LiveRankResponse extends BaseYJBo {
    private List<LiveRankBo> data;

    public List<LiveRankBo> getData() {
        return data;
    }

    public void setData(List<LiveRankBo> data) {
        this.data = data;
    }
}

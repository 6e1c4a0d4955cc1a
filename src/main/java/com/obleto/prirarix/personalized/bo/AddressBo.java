/*
 * Response holding address entries as DataBean name/index pairs. getAddrList builds a new name
 * list from data, while getAddrlist returns a separate, lazily created list that is not filled
 * from data.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class AddressBo extends BaseYJBo {
    public List<DataBean> data;
    private List<String> addrlist;
    /**
     * Example: data with names [A, B, C] yields [B, C]; null, empty or single-entry data yields an
     * empty list. Each call builds a new list.
     */
    public List<String> getAddrList() {
        List<String> addrList = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            // the first entry is skipped
            for (int i = 1; i < data.size(); i++) {
                addrList.add(data.get(i).name);
            }
        }
        return addrList;
    }

    public List<String> getAddrlist() {
        if (addrlist == null)
            addrlist = new ArrayList<>();
        return addrlist;
    }

    public static class DataBean {
        public String name;
        public int index;
    }
}

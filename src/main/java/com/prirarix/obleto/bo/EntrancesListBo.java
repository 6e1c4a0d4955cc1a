/*
 * Response carrying a list of entrance records, each a plain set of public String fields.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class EntrancesListBo extends BaseYJBo {
    private List<Entrance> data;

    /**
     * Returns null when data was never set; there is no empty-list fallback.
     */
    public List<Entrance> getData() {
        return data;
    }

    public void setData(List<Entrance> data) {
        this.data = data;
    }

    public static class Entrance {
        public String title;
        public String subTitle;
        public String entranceImg;
        public String link;
    }
}

/*
 * Wraps one DataBean holding a list of ItemBo, a total and two public string fields.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class RecommendBo extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ItemBo> list;
        public int total;
        public String page_track_data;
        public String ABTestId;

        public List<ItemBo> getList() {
            // A null list gives a fresh empty ArrayList on each call, so adding to that result
            // stores nothing here.
            if(list == null)
                return new ArrayList<>();
            return list;
        }

        public void setList(List<ItemBo> list) {
            this.list = list;
        }
    }


}

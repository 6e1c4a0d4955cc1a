/*
 * Response wrapper for a list of UpgradeBo entries with a total page count.
 */
package com.obleto.prirarix.item.bo.selfshop;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class JsonUpgradeBo extends BaseYJBo {

    private JsonBo data;

    public JsonBo getData() {
        return data;
    }

    public class JsonBo{
        private List<UpgradeBo> list;
        private int totalPage;
        public List<UpgradeBo> getList() {
            // A null list becomes a new empty list on each call.
            return list == null ? new ArrayList() : list;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }

}

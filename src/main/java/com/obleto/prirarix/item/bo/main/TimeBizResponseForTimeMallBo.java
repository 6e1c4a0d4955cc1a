/*
 * Models a time-mall response whose DataBo pairs a HontZoneBo.DataBean under hotFruit with a list
 * of TimesBizInfo entries under advertList. Only the list has a null fallback.
 */
package com.obleto.prirarix.item.bo.main;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.HontZoneBo;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;

import java.util.ArrayList;
import java.util.List;

public class TimeBizResponseForTimeMallBo extends BaseYJBo {

    private DataBo data;

    public DataBo getData() {
        return data;
    }

    public void setData(DataBo data) {
        this.data = data;
    }

    public static class DataBo {

        private HontZoneBo.DataBean hotFruit;
        private List<TimesBizInfo> advertList;                    //活动列表

        /**
         * Returns null when unset, unlike getAdvertList.
         */
        public HontZoneBo.DataBean getHotFruit() {
            return hotFruit;
        }

        public void setHotFruit(HontZoneBo.DataBean hotFruit) {
            this.hotFruit = hotFruit;
        }

        public List<TimesBizInfo> getAdvertList() {
            // Null becomes a new empty list, so iteration is safe, but additions to that list are
            // lost.
            return advertList == null ? new ArrayList<>() : advertList;
        }

        public void setAdvertList(List<TimesBizInfo> advertList) {
            this.advertList = advertList;
        }
    }

}

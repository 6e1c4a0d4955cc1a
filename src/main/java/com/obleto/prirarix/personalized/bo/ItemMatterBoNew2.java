package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * Recommended materials of a category: the entries sit in data.dataList.
 */
public class ItemMatterBoNew2 extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<UserTextBo> dataList;

        public List<UserTextBo> getDataList() {
            return dataList;
        }
    }
}

package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 课程浏览数: one entry per lesson asked for, in the order of the ids sent.
 */
public class LessonClickBo extends BaseYJBo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int browse;

        public int getBrowse() {
            return browse;
        }
    }
}

/*
 * A ranking response whose data holds a list of entries plus separate last and self entries, all
 * using the same DataBean shape. Most fields are strings; only progressValue is numeric.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class TaskRankListBo extends BaseYJBo {


    public RankListBean  data;

    public static class RankListBean
    {
        public List<DataBean>  list;
        public DataBean  last;
        public DataBean  self;
    }

    public static class DataBean
    {
        public String userHeadPic;
        public String taskId;
        public String sortNum;
        public String userId;
        public double progressValue;
        public String isSelf;
        public String userName;
    }

}

/*
 * Holds after-sale tracking in a public TrackBo: status, ids, logistics text and a progress detail
 * list. ProgressItem holds a time, a remark and a done flag.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class AfterSaleTrackBo extends BaseYJBo{

    public TrackBo data;


    /**
     * A non-static inner class, so an instance needs an enclosing AfterSaleTrackBo, as in
     * outer.new TrackBo().
     */
    public class TrackBo {


        public int consumerType; // 1 贵商 , 2 普通
        public long createTime;
        public int currentStatus; // 1 待审核,  2 待退货, 3 待收货, 4已收货, 5 待退款, 6 完结退款, 7 拒绝退款
        public int id;
        public String logisticsTracks; //物流轨迹
        public String modifyTime;



        public String orderId;
        public String progress; // 进展
        public int returnId;
        public List<ReturnProgressDetail> returnProgressDetailList;
    }


    public class ProgressItem{

        public long createTime;
        public String remark;
        public int status; // 1 未做 , 2 做了
    }
}

/*
 * Response holding one parsed record in data, mostly public fields used as a plain bag of values.
 * Two values go through methods instead. showCommission is private and is exposed only as the
 * boolean isShowCommission. profitTxt is filled lazily from an app string resource whenever it is
 * read while empty.
 */
package com.prirarix.obleto.bo;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.obleto.prirarix.bsnet.BaseYJBo;

public class CloudParserBo extends BaseYJBo {

    public DataBean data;

    public static class DataBean {
        public String farmUrl;
        //是否是我自己
        public int myself;
        //选品id
        public int cloudId;
        //云集活动类型
        public int cloudType;
        //分享的描述
        public String shareName;
        // 分享的图片
        public String shareImg;
        public String imageUrl;
        public String name;
        //直播间名称
        public String liveRoomName;
        //直播间logo
        public String liveHeadUrl;
        //直播间id
        public String liveRoomId;
        //价格
        public double itemPrice;
        //佣金
        public double profit;
        //直播状态
        public int liveStatus;
        //是否显示佣金
        private int showCommission = 1;
        //任务广场分享链接
        public String teamTaskforwardUrl;
        //任务广场卡片地址
        public String teamTaskImg;
        //弹窗title
        public String cardPopUpTitle;
        //弹窗文案
        public String cardPopUpText;
        //弹框图片
        public String cardPopUpImg;
        //弹框点击跳转的链接
        public String cardJumpUrl;
        //最小佣金
        public double minCommission;

        /**
         * True only when showCommission equals exactly 1. With the default of 1, this holds until
         * another value is assigned.
         */
        public boolean isShowCommission() {
            return showCommission == 1;
        }

        /**
         * Starts as an empty string, which getProfitTxt treats as not loaded yet.
         */
        private String profitTxt = "";

        public String getProfitTxt() {
            // isEmpty is called with no null check, so the field must not be null here; its ""
            // start value satisfies that.
            if(profitTxt.isEmpty()) {
                // The resource text is cached in the field, so later calls skip the lookup. If the
                // lookup returns an empty string, it is repeated on every call.
                profitTxt = Cxt.getStr(R.string.earn_str);
            }
            return profitTxt;
        }

        @Override
        public String toString() {
            // Only some fields are printed. farmUrl, the commission fields, the task fields and
            // the card popup fields are left out.
            return "DataBean{" +
                    "myself=" + myself +
                    ", cloudId=" + cloudId +
                    ", cloudType=" + cloudType +
                    ", shareName='" + shareName + '\'' +
                    ", shareImg='" + shareImg + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", name='" + name + '\'' +
                    ", liveRoomName='" + liveRoomName + '\'' +
                    ", liveHeadUrl='" + liveHeadUrl + '\'' +
                    ", liveRoomId='" + liveRoomId + '\'' +
                    ", itemPrice=" + itemPrice +
                    ", profit=" + profit +
                    ", liveStatus=" + liveStatus +
                    '}';
        }
    }


}

/*
 * Response model whose nested data bean holds flags and image links for a newbie task screen and a
 * task center entry. Three boolean helpers turn the int flags into show or hide decisions.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class FirstOrderConfigBo extends BaseYJBo {

    public DataBean data;

    public static class DataBean {

        public int flag = 0;
        public String newShopCoinTotalValue;
        public String newShopGuideBackPic;

        /**
         * 任务中心相关
         */
        /**
         * 热点说明跳转文案倒计时
         */
        public int countDown;
        /**
         * 倒计时进入文案内链接
         */
        public String userTaskCountDownPic;
        /**
         * 倒计时结束提示弹窗文案内链接
         */
        public String countDownTinyPic;
        /**
         * 任务中心入口icon标识
         */
        public int userTaskCenterFlag;

        /**
         * True only when rewardTaskFlag is exactly 1. It reads the field declared below, not
         * userTaskCenterFlag.
         */
        public boolean isShowTaskCenter() {
            return rewardTaskFlag == 1;
        }

        public int rewardTaskFlag;
        public String rewardTaskPic;


        /**
         * 新手任务界面相关
         */
        /**
         * 展示用户拥有的橙币
         */
        public int allNotGetCount;
        public String guidePic;
        /**
         * 按钮文案
         */
        public String buttonText;

        public boolean canShowTask() {
            // True when flag is not 1 and userTaskCenterFlag is 1 or 2, e.g. flag 0 with
            // userTaskCenterFlag 2 gives true. Any flag of 1 gives false, so this and canShow are
            // never both true.
            return !(flag == 1) && (userTaskCenterFlag == 1 || userTaskCenterFlag == 2);
        }

        public boolean canShow() {
            //展示新手任务
            return flag == 1;
        }

        public String getNewShopCoinTotalValue() {
            return newShopCoinTotalValue;
        }

        public String getNewShopGuideBackPic() {
            return newShopGuideBackPic;
        }

    }
}

/*
 * Holds the focus page's display setting under the BaseYJBo base: whether the subscription part
 * shows, and its unread count.
 */
package com.obleto.prirarix.personalized.bo;

import androidx.databinding.BaseObservable;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

/**
 * 关注页数据
 */

public class FocusPageShowConfigResponse extends BaseYJBo {

    private FocusPageShowConfigBo data;

    public FocusPageShowConfigBo getData() {
        return data;
    }

    public void setData(FocusPageShowConfigBo data) {
        this.data = data;
    }

    /**
     * Extends the data-binding BaseObservable so change listeners can be attached, while the
     * setters shown only assign the field. Both fields have package access, so classes in this
     * package can also read or write them directly.
     */
    public static class FocusPageShowConfigBo extends BaseObservable implements Serializable {
        // 页面是否显示订阅
        /** 1 显示  0隐藏*/
        int isShowSubscription;

        // 未读数个数显示
        int subscriptionUnReadCount;

        public int getIsShowSubscription() {
            return isShowSubscription;
        }

        public int getSubscriptionUnReadCount() {
            return subscriptionUnReadCount;
        }

        public void setIsShowSubscription(int isShowSubscription) {
            this.isShowSubscription = isShowSubscription;
        }

        public void setSubscriptionUnReadCount(int subscriptionUnReadCount) {
            this.subscriptionUnReadCount = subscriptionUnReadCount;
        }
    }
}

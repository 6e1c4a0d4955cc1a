/*
 * Handles the calendar-permission result after a spike reminder is registered. With permission and
 * an installed calendar, it copies the captured values from V2ModuleServiceImp$15 into locals and
 * asks the outer service to save the calendar reminder. Without a calendar, or without permission,
 * it shows a spike-specific toast instead.
 */
package com.prirarix.obleto.activity.IService;

import android.app.Activity;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;

class V2ModuleServiceImp$15$1 implements BaseYJActivity.CheckPermListener {
    public final V2ModuleServiceImp$15 this$1;

    public V2ModuleServiceImp$15$1(V2ModuleServiceImp$15 outer) {
        this.this$1 = outer;
    }

    @Override
    public void superPermission(boolean success) {
        if (success) {
            boolean isInstall = CheckApkExistUtils.isCalendarInstalled(this.this$1.val$hostActivity);
            if (isInstall) {
                V2ModuleServiceImp imp = this.this$1.this$0;
                Activity activity = this.this$1.val$hostActivity;
                String shopId = this.this$1.val$shopId;
                String startTime = this.this$1.val$startTime;
                String spikeId = this.this$1.val$spikeId;
                String productTitle = this.this$1.val$productTitle;
                String productUrl = this.this$1.val$productUrl;
                // spikeId fills both the fourth and the fifth argument, where the item variant
                // passes the item id and null; the two trailing true flags are the same as in that
                // variant.
                imp.saveCalendarRemind(activity, shopId, startTime, spikeId, spikeId, this.this$1.val$remindTime, true, true, productTitle, productUrl);
            } else {
                CommonTools.showToastFromResource(Cxt.get(), R.string.pay_attention_spike_uninstalled_calendar);
            }
        } else {
            CommonTools.showToastFromResource(Cxt.get(), R.string.yj_item_pay_attention_spike_permission);
        }

    }
}

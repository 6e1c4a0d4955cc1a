/*
 * Handles the calendar-permission result after a follow succeeds. With permission and an installed
 * calendar, it asks the outer service to save a reminder from the captured shop, start time, item
 * id, remind time, title and URL. A missing calendar and a denied permission each show their own
 * toast instead.
 */
package com.prirarix.obleto.activity.IService;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;

class V2ModuleServiceImp$13$2 implements BaseYJActivity.CheckPermListener {
    public final V2ModuleServiceImp$13 this$1;

    public V2ModuleServiceImp$13$2(V2ModuleServiceImp$13 outer) {
        this.this$1 = outer;
    }

    @Override
    public void superPermission(boolean success) {
        if (success) {
            boolean isInstall = CheckApkExistUtils.isCalendarInstalled(this.this$1.val$hostActivity);
            if (isInstall) {
                // Null fills the fifth argument, where the spike variant passes its spike id
                // instead.
                this.this$1.this$0.saveCalendarRemind(this.this$1.val$hostActivity, this.this$1.val$shopId, this.this$1.val$startTime, this.this$1.val$itemId, (String)null, this.this$1.val$remindTime, true, true,this.this$1.val$productTitle,this.this$1.val$productUrl);
            } else {
                CommonTools.showToastFromResource(Cxt.get(), R.string.remind_success_uninstalled_calendar);
            }
        } else {
            CommonTools.showToastFromResource(Cxt.get(), R.string.yj_item_remind_permission);
        }

    }
}

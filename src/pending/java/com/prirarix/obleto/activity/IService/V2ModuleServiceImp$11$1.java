/*
 * Handles the calendar-permission result for the cancel-follow subscriber V2ModuleServiceImp$11:
 * when permission is granted and a calendar app is installed, it queries the calendar events and
 * asks the outer service to delete the reminder that matches the captured item, remind time, shop
 * and start time.
 */
package com.prirarix.obleto.activity.IService;

import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.item.utils.CalendarEventUtils;
import com.obleto.prirarix.personalized.eventbusbo.ShopRemindBo;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;

import java.util.List;

class V2ModuleServiceImp$11$1 implements BaseYJActivity.CheckPermListener {
    public final V2ModuleServiceImp$11 this$1;

    public V2ModuleServiceImp$11$1(V2ModuleServiceImp$11 outer) {
        this.this$1 = outer;
    }

    @Override
    public void superPermission(boolean success) {
        if (success) {
            boolean isInstall = CheckApkExistUtils.isCalendarInstalled(this.this$1.val$hostActivity);
            if (isInstall) {
                List<ShopRemindBo> list = CalendarEventUtils.queryEvents();
                // Null fills the fourth argument and true the sixth; a denied permission or a
                // missing calendar leads to no action at all.
                this.this$1.this$0.deleteSpecifiedRemind(list,this.this$1.val$itemId,this.this$1.val$remindTime,(String)null,this.this$1.val$shopId,true,this.this$1.val$startTime);
            }
        }
    }
}

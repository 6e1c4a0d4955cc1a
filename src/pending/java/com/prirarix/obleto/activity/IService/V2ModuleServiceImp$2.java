/*
 * Handles the calendar-permission result for a tryout reminder request built from a page URI. When
 * permission is granted, it builds a TryoutsRemindBo from the captured title, location, remark and
 * start time. It adds a calendar event and records it in TryoutsRemindDao unless that type and
 * remind key already have saved titles, then reports 1 to the WebView's JavaScript. When
 * permission is denied it reports 0, and in both cases the captured location is passed as the
 * first argument of the JavaScript call.
 */
package com.prirarix.obleto.activity.IService;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.market.db.TryoutsRemindBo;
import com.obleto.prirarix.market.db.TryoutsRemindCalendarUtil;
import com.obleto.prirarix.market.db.TryoutsRemindDao;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

class V2ModuleServiceImp$2 implements BaseYJActivity.CheckPermListener {
    public final V2ModuleServiceImp this$0;
    public final Uri val$uri;
    public final int val$type;
    public final String val$title;
    public final String val$remark;
    public final String val$location;
    public final String val$startTime;
    public final WebView val$webView;
    public final Activity val$hostActivity;

    public V2ModuleServiceImp$2(V2ModuleServiceImp imp, Uri uri, int type, String title, String remark, String location, String startTime, Activity hostActivity, WebView webView) {
        this.this$0 = imp;
        this.val$uri = uri;
        this.val$type = type;
        this.val$title = title;
        this.val$remark = remark;
        this.val$location = location;
        this.val$startTime = startTime;
        this.val$hostActivity = hostActivity;
        this.val$webView = webView;
    }

    @Override
    public void superPermission(boolean success) {
        if (success) {
            // The current shop id is part of the remind key, so the same remark and type under
            // another shop count as a separate reminder.
            int shopId = Authentication.getInstance().getShopId();
            String description = this.val$uri.getQueryParameter("eventTitle");
            // A non-empty eventTitle query parameter is used as the description; otherwise a
            // prefix chosen by type is joined to the title, with type 2 taking the first prefix
            // and every other type the second.
            if (StringUtils.isNullOrEmpty(description)) {
                StringBuilder sb = new StringBuilder();
                sb.append(Cxt.getStr(this.val$type == 2 ? R.string.tryouts_remind_name_prefix1 : R.string.tryouts_remind_name_prefix2));
                sb.append(this.val$title);
                description = sb.toString();
            }

            // Example: remark "a", shop 7 and type 2 give the key "a_7_2".
            String remindType = this.val$remark + "_" + shopId + "_" + this.val$type;
            TryoutsRemindBo bo = new TryoutsRemindBo();
            bo.setTitle(this.val$title);
            bo.setLocation(this.val$location);
            bo.setDescription(description);
            bo.setRemindType(remindType);
            bo.setRemark(this.val$remark);
            bo.setStartTime(this.val$startTime);

            // The DAO lookup runs first, so an existing entry skips the calendar insert; the save
            // runs only when the calendar add returns true.
            if (CollectionUtils.isEmpty(TryoutsRemindDao.getInstance().getTitlesByCid(this.val$type, remindType))
                    &&  TryoutsRemindCalendarUtil.addCalendarEvent(this.val$hostActivity, bo, true, "3")) {
                // Long.parseLong throws NumberFormatException when startTime is null or not a
                // decimal number, and then the JavaScript callback below is never reached.
                TryoutsRemindDao.getInstance().saveTryout(this.val$type,
                        remindType,
                        this.val$remark,
                        this.val$title,
                        Long.parseLong(this.val$startTime));
            }

            // The JavaScript is told 1 whenever permission was granted, even if the reminder
            // already existed or the calendar add returned false.
            WebViewUtils.callJsFunctionWithArgs(this.val$webView, this.val$location, 1, this.val$type, this.val$remark);
        } else {
            WebViewUtils.callJsFunctionWithArgs(this.val$webView, this.val$location, 0, this.val$type, this.val$remark);
        }

    }
}

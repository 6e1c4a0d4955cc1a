/*
 * Subscriber for a follow-item request. On success it logs, then either requests calendar
 * permission through V2ModuleServiceImp$13$2 to save a reminder, or shows the outer service's
 * remind-button text as a toast. It then posts PayAttentionStateBo with state 1 and tells the
 * page's JavaScript that the item is followed. On failure, status -2 opens a dialog with the
 * server text whose confirm button leads to the followed-items list, and every other status shows
 * a network-failure toast.
 */
package com.prirarix.obleto.activity.IService;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.item.bo.PayAttentionStateBo;
import com.obleto.prirarix.log.YjLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

class V2ModuleServiceImp$13 extends BaseYJSubscriber<BaseYJBo> {
    /**
     * Join-point part set once by the static initializer and shared by each reported loadUrl call.
     */
    public static JoinPoint.StaticPart loadUrlPart$18;
    public final V2ModuleServiceImp this$0;
    public final String val$itemId;
    public final Activity val$hostActivity;
    public final String val$remindTime;
    public final String val$shopId;
    public final String val$startTime;
    public final String val$productTitle;
    public final String val$productUrl;
    public final WebView val$webView;

    static {
        ajc$preClinit();
    }

    public V2ModuleServiceImp$13(V2ModuleServiceImp imp, Activity hostActivity, String itemId, String remindTime, String shopId, String startTime, String productTitle, String productUrl, WebView webView) {
        this.this$0 = imp;
        this.val$hostActivity = hostActivity;
        this.val$itemId = itemId;
        this.val$remindTime = remindTime;
        this.val$shopId = shopId;
        this.val$startTime = startTime;
        this.val$productTitle = productTitle;
        this.val$productUrl = productUrl;
        this.val$webView = webView;
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("V2ModuleServiceImp.java", V2ModuleServiceImp$13.class);
        loadUrlPart$18 = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"), 1385);
    }

    @Override
    public void doNext(BaseYJBo bo) {
        YjLog.appInfoLog("V2ModuleServiceImp", "新增--关注商品成功");
        // Both item id and remind time must be non-empty before a calendar reminder is tried; if
        // either is empty, the toast uses getRemindButtonText(false, 0). If both are set but the
        // host is not a BaseYJActivity, there is neither a permission request nor a toast.
        if (!TextUtils.isEmpty(this.val$itemId) && !TextUtils.isEmpty(this.val$remindTime)) {
            if (this.val$hostActivity != null && this.val$hostActivity instanceof BaseYJActivity) {
                ((BaseYJActivity)this.val$hostActivity).checkPermission(new V2ModuleServiceImp$13$2(this), 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
            }
        } else {
            CommonTools.showToastMessage(Cxt.get(),this.this$0.getRemindButtonText(false, 0));
        }

        // The event and the script call run on every success, after either branch.
        EventBus.getDefault().post(new PayAttentionStateBo(1));
        if (this.val$webView != null) {
            // let the APM aspect observe the loadUrl call
            JoinPoint point = Factory.makeJP(loadUrlPart$18, this, this.val$webView, "javascript:isHasOpenFavoriteDetail(true,'clickAttention')");
            WebViewAspect.aspectOf().onLoadUrl(point);
            this.val$webView.loadUrl("javascript:isHasOpenFavoriteDetail(true,'clickAttention')");
        }

    }

    @Override
    public void doNextError(int status, String info) {
        // Only status -2 gets the dialog, built on the host activity with info as its message;
        // e.g. status -1 falls to the generic toast.
        if (status == -2) {
            (new YJDialog(this.val$hostActivity, info, "管理关注的商品", "关闭")).setClickListener(new V2ModuleServiceImp$13$1(this)).showWithStyle(YJDialog.Style.Style2);
        } else {
            CommonTools.showToastFromResource(Cxt.get(), R.string.network_failure);
        }

    }
}

/*
 * Subscriber for a spike-reminder request, carrying the outer service and the captured spike,
 * timing, shop and product values. On success it logs, then either requests calendar permission
 * through V2ModuleServiceImp$15$1 or shows the remind-button text for this spike as a toast. After
 * that it tells the page's JavaScript that the item is followed, but unlike the follow-item
 * subscriber it posts no EventBus state. On failure it shows the server's message when status is
 * -1 and info is non-empty, and a network-failure toast otherwise.
 */
package com.prirarix.obleto.activity.IService;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class V2ModuleServiceImp$15 extends BaseYJSubscriber<BaseYJBo> {
    public static JoinPoint.StaticPart loadUrlPart$18;
    public final V2ModuleServiceImp this$0;
    public final String val$spikeId;
    public final String val$remindTime;
    public final Activity val$hostActivity;
    public final String val$shopId;
    public final String val$startTime;
    public final String val$productTitle;
    public final String val$productUrl;
    public final WebView val$webView;

    static {
        ajc$preClinit();
    }

    public V2ModuleServiceImp$15(V2ModuleServiceImp imp, String spikeId, String remindTime, Activity hostActivity, String shopId, String startTime, String productTitle, String productUrl, WebView webView) {
        this.this$0 = imp;
        this.val$spikeId = spikeId;
        this.val$remindTime = remindTime;
        this.val$hostActivity = hostActivity;
        this.val$shopId = shopId;
        this.val$startTime = startTime;
        this.val$productTitle = productTitle;
        this.val$productUrl = productUrl;
        this.val$webView = webView;
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("V2ModuleServiceImp.java", V2ModuleServiceImp$15.class);
        loadUrlPart$18 = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"), 1451);
    }

    @Override
    public void doNext(BaseYJBo bo) {
        YjLog.appInfoLog("V2ModuleServiceImp", "新增--秒杀提醒成功");
        // Calendar permission is asked only when spike id and remind time are both non-empty and
        // the host is a BaseYJActivity.
        if (!TextUtils.isEmpty(this.val$spikeId) && !TextUtils.isEmpty(this.val$remindTime)) {
            if (this.val$hostActivity != null && this.val$hostActivity instanceof BaseYJActivity) {
                ((BaseYJActivity)this.val$hostActivity).checkPermission(new V2ModuleServiceImp$15$1(this), 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
            }
        } else {
            // With an empty spike id or remind time, the toast text comes from
            // getRemindButtonText, with the spike id turned into its int argument by
            // parseIntOrZero.
            CommonTools.showToastMessage(Cxt.get(),this.this$0.getRemindButtonText(false, StringUtils.parseIntOrZero(this.val$spikeId)));
        }

        // This is the same script call the follow-item subscriber makes, run on every success.
        if (this.val$webView != null) {
            // let the APM aspect observe the loadUrl call
            JoinPoint point = Factory.makeJP(loadUrlPart$18, this, this.val$webView, "javascript:isHasOpenFavoriteDetail(true,'clickAttention')");
            WebViewAspect.aspectOf().onLoadUrl(point);
            this.val$webView.loadUrl("javascript:isHasOpenFavoriteDetail(true,'clickAttention')");
        }

    }

    @Override
    public void doNextError(int status, String info) {
        // Status -1 with non-empty info shows info itself; e.g. status -1 with empty info, or
        // status -2, falls through to the network-failure toast.
        if (-1 == status && !StringUtils.isNullOrEmpty(info)) {
            CommonTools.showToastMessage(Cxt.get(), info);
        } else {
            CommonTools.showToastFromResource(Cxt.get(), R.string.network_failure);
        }

    }
}

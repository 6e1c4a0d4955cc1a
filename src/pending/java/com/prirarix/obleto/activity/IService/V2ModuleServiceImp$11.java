/*
 * Subscriber for a cancel-follow request that holds the outer service and the values captured
 * where the request was made. On success it logs, and if a remind time is set and the host is a
 * BaseYJActivity, it requests calendar permission through V2ModuleServiceImp$11$1 so the calendar
 * reminder can be removed. It then shows a toast, posts a PayAttentionStateBo with state 0 on
 * EventBus, and tells the page's JavaScript that following is off. On failure it only shows a
 * network-failure toast.
 */
package com.prirarix.obleto.activity.IService;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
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

class V2ModuleServiceImp$11 extends BaseYJSubscriber<BaseYJBo> {
    /**
     * Join-point part built once in the static initializer and reused for every loadUrl call
     * reported to the aspect.
     */
    public static JoinPoint.StaticPart loadUrlPart$18;
    public final V2ModuleServiceImp this$0;
    public final String val$remindTime;
    public final Activity val$hostActivity;
    public final String val$itemId;
    public final String val$shopId;
    public final String val$startTime;
    public final WebView val$webView;

    static {
        // Runs when the class loads, so loadUrlPart$18 is set before any doNext builds a join
        // point from it.
        ajc$preClinit();
    }

    public V2ModuleServiceImp$11(V2ModuleServiceImp imp, String remindTime, Activity hostActivity, String itemId, String shopId, String startTime, WebView webView) {
        this.this$0 = imp;
        this.val$remindTime = remindTime;
        this.val$hostActivity = hostActivity;
        this.val$itemId = itemId;
        this.val$shopId = shopId;
        this.val$startTime = startTime;
        this.val$webView = webView;
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("V2ModuleServiceImp.java", V2ModuleServiceImp$11.class);
        loadUrlPart$18 = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"), 1297);
    }

    @Override
    public void doNext(BaseYJBo bo) {
        YjLog.appInfoLog("V2ModuleServiceImp", "取消--商品关注成功");
        // Permission is requested only with a non-empty remind time and a BaseYJActivity host;
        // otherwise the calendar is left untouched.
        if (!TextUtils.isEmpty(this.val$remindTime) && this.val$hostActivity != null && this.val$hostActivity instanceof BaseYJActivity) {
            ((BaseYJActivity)this.val$hostActivity).checkPermission(new V2ModuleServiceImp$11$1(this), 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
        }

        // The toast, the event post and the script call run on every success, whether or not
        // permission was requested.
        CommonTools.showToastFromResource(Cxt.get(), R.string.yj_item_remind_cancel);
        EventBus.getDefault().post(new PayAttentionStateBo(0));
        if (this.val$webView != null) {
            // let the APM aspect observe the loadUrl call
            JoinPoint point =  Factory.makeJP(loadUrlPart$18, this,this.val$webView,"javascript:isHasOpenFavoriteDetail(false,'clickCancelAttention')");
            // The aspect receives the join point before the real loadUrl call, with the same URL
            // string.
            WebViewAspect.aspectOf().onLoadUrl(point);
            this.val$webView.loadUrl("javascript:isHasOpenFavoriteDetail(false,'clickCancelAttention')");
        }

    }

    @Override
    public void doNextError(int status, String info) {
        CommonTools.showToastFromResource(Cxt.get(), R.string.network_failure);
    }
}

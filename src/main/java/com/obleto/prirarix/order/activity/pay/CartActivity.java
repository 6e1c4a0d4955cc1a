/*
 * Hosts the shopping cart screen by putting a CartFragment, built from intent extras, into
 * root_layout and subscribing to EventBus so cart update events reload it. A back press first
 * closes the page when there is no network, then steps back through the fragment's web history,
 * and at the start of that history blanks the web view before normal back handling runs. Before
 * finishing, finish reports payPwdSet to the caller. onDestroy hands its work to RenderAspect as a
 * closure, so the BaseActivity teardown and the EventBus unregister matching the register in
 * initView both happen inside destroyAndUnregister.
 */
package com.obleto.prirarix.order.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.utils.Cxt;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.CartUpdateEventBo;
import com.obleto.prirarix.personalized.urlfilter.FilterUrl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车 Activity
 */

@Route(path = "/order/shoppingcart")
public class CartActivity extends BaseActivity {
    // AspectJ 织入点：finish() 中的异常处理、loadUrl 调用、onDestroy 执行
    public static JoinPoint.StaticPart exceptionHandlerPart;
    public static JoinPoint.StaticPart loadUrlCallPart;
    public static JoinPoint.StaticPart onDestroyPart;
    public CartFragment cartFragment;

    static {
        // finish, onKeyDown and onDestroy all build join points from these static parts, so they
        // are filled once when the class loads.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("CartActivity.java", CartActivity.class);
        exceptionHandlerPart = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.pay.CartActivity", "java.lang.Exception",
                "e"), 78);
        loadUrlCallPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String",
                "url", "", "void"), 97);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.order.activity.pay.CartActivity", "", "",
                "", "void"), 128);
    }

    /**
     * onDestroy 的实际逻辑，由 RenderAspect 通过闭包调用
     */
    public static final void destroyAndUnregister(CartActivity activity, JoinPoint point) {
        // The BaseActivity teardown runs first, and after the unregister EventBus delivers no more
        // CartUpdateEventBo to this activity.
        activity.super$onDestroy();
        EventBus.getDefault().unregister(activity);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_shoppingcart;
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public void initView() {
        // This registration is undone only in destroyAndUnregister.
        EventBus.getDefault().register(this);
        // An absent WEBURL extra passes null to newInstance, and isBuyNow defaults to false.
        cartFragment = CartFragment.newInstance(getIntent().getStringExtra("WEBURL"),
                getIntent().getBooleanExtra("isBuyNow", false), true);
        // replace drops any fragment already held in root_layout.
        getSupportFragmentManager().beginTransaction().replace(R.id.root_layout, cartFragment).commit();
    }

    @Override
    public void finish() {
        try {
            // A result is set only once initView has created the fragment, so the caller gets
            // RESULT_OK carrying PWDStatus only in that case.
            if (cartFragment != null) {
                Intent intent = new Intent();
                intent.putExtra("PWDStatus", FilterUrl.payPwdSet);
                setResult(Activity.RESULT_OK, intent);
            }
            super.finish();
        } catch (Exception e) {
            // A failure while setting the result or finishing goes to TryCatchAspect and is
            // printed, but it is not rethrown.
            JoinPoint point = Factory.makeJP(CartActivity.exceptionHandlerPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartUpdateEventBo bo) {
        // Events with isUpdate false, or arriving before initView sets the fragment, are ignored.
        if (bo.isUpdate && cartFragment != null) {
            cartFragment.loadCartDate();
        }
    }

    @Override
    public void onDestroy() {
        JoinPoint point = Factory.makeJP(onDestroyPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] os = {this, point};
        // The teardown runs only when RenderAspect invokes the closure, whose run calls
        // destroyAndUnregister.
        aspect.aspectOnDestroy(new CartActivity$AjcClosure1(os).linkClosureAndJoinPoint(69648));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Offline, back closes the page and consumes the key.
            if (finishIfRestricted()) return true;
            if (cartFragment != null && cartFragment.getWebView() != null) {
                BaseWebView webView = cartFragment.getWebView();
                // Web history is walked before the activity handles back itself.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                } else {
                    // The aspect is told about the blank load before it happens, and the key then
                    // falls through to super.onKeyDown.
                    JoinPoint point = Factory.makeJP(loadUrlCallPart, this, webView, "about:blank");
                    WebViewAspect.aspectOf().onLoadUrl(point);
                    webView.loadUrl("about:blank");
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 网络不可用时关闭页面
     *
     * @return true 需要finish，false 不需要
     */
    public final boolean finishIfRestricted() {
        boolean isConnected = CommonTools.isNetworkConnected(Cxt.get());
        if (!isConnected) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public String getPageId() {
        return "page-10023";
    }

    /**
     * Gives the static destroyAndUnregister a way to reach BaseActivity.onDestroy, since a static
     * method cannot call super.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }
}

/*
 * Hosts a web page in an AgentWebFragment, loading it on the first resume and rebuilding the web
 * view after a crash. The URL comes from a topic id, supplied by the shared PopViewModel or by
 * setTopicId, and is assembled by buildUrl. loadedUrl keeps loadMarketPage from loading again
 * until resetWebView clears it. lazy2Load and onCrash wrap loadMarketPage or resetWebView in a
 * closure and hand it to SecureAspectJ's aroundCatchException. Each resume also resets the user
 * agent and runs the page's refreshCart script.
 */
package com.prirarix.obleto.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.obleto.activity.main.viewmodel.PopViewModel;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.AgentWebFragment;
import com.obleto.prirarix.personalized.web.ProgressChangedListener;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SuperMarketFragment extends AgentWebFragment implements BaseWebView.OnCrashListener, ProgressChangedListener {
    public static JoinPoint.StaticPart onCrashPoint;
    /**
     * CatchException annotation of onCrash, looked up by reflection on the first call and cached
     * here.
     */
    public static Annotation onCrashAnnotation;
    public static JoinPoint.StaticPart loadUrlPoint;
    public static JoinPoint.StaticPart lazy2LoadPoint;
    /**
     * CatchException annotation of lazy2Load, looked up by reflection on the first call and cached
     * here.
     */
    public static Annotation lazy2LoadAnnotation;

    /**
     * Set from the "type" argument in handleArguments; 0 when the argument is absent.
     */
    public int marketType = 0;
    /**
     * Non-empty once a page has been loaded; loadMarketPage does nothing while it is set, and
     * resetWebView clears it to force a reload.
     */
    public String loadedUrl;
    /**
     * Null until initView2 creates it, and replaced on every later initView2 call.
     */
    public WebUrlImpl urlHandler;
    public NewTitleView titleView;

    /**
     * Created on the first shouldInterceptUrlHook call and reused after that.
     */
    public CommonTools commonTools = null;
    public boolean progressFinished = false;
    public WebProgressChangedListener progressListener;
    public String topicId;
    /**
     * True until the first onResume, which clears it and starts the page load once.
     */
    public boolean pendingLoad = true;

    static {
        initJoinPoints();
    }

    // join points for the woven CatchException and loadUrl aspects
    public static void initJoinPoints() {
        Factory factory = new Factory("SuperMarketFragment.java", SuperMarketFragment.class);
        onCrashPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCrash", "com.prirarix.obleto.activity.main.SuperMarketFragment", "", "",
                "", "void"), 105);
        loadUrlPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"),
                124);
        lazy2LoadPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "lazy2Load", "com.prirarix.obleto.activity.main.SuperMarketFragment", "", "",
                "", "void"), 194);
    }


    @Override
    public boolean shouldShowNavigationTitle() {
        return false;
    }



    @Override
    public void onProgressHook(WebView view, int progress) {
        super.onProgressHook(view, progress);
        if (progressListener != null && !progressFinished) {
            progressListener.onProgress(progress);
            // Progress 100 is forwarded before the flag is set, so the listener sees the
            // completion value exactly once and no progress after it.
            if (progress == 100) {
                progressFinished = true;
            }
        }

    }


    @Override
    public void onReceivedTitleHook(WebView view, String name) {
        super.onReceivedTitleHook(view, name);
    }

    @Override
    public boolean shouldInterceptUrlHook(WebView webView, String url) {
        if (commonTools == null) {
            commonTools = new CommonTools();
        }
        return commonTools.isRapidRepeat();
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        // Returns false before initView2 has created urlHandler.
        return urlHandler != null && urlHandler.handleUrl(webView, url);
    }

    @Override
    public void handleArguments(Bundle args) {
        // A null bundle leaves marketType at 0.
        if (args != null) {
            marketType = args.getInt("type", 0);
        }
    }

    /**
     * Returns null, so the handler gets no lifecycle interceptor unless a subclass overrides this.
     */
    public WebUrlImpl.LifecycleInterceptor createLifecycleInterceptor() {
        return null;
    }

    @Override
    public void initView2() {
        super.initView2();
        // titleView may already exist from createTitleView; both paths create it only once.
        if (titleView == null) {
            titleView = new NewTitleView(activity, rootView, "", null);
        }
        // Rebuilt on each call, including the one from resetWebView after a crash, so the handler
        // wraps the web view present at that moment.
        urlHandler = new WebUrlImpl(activity, SuperMarketFragment.this, mWebView, titleView, true);
        urlHandler.setLifecycleInterceptor(createLifecycleInterceptor());

        // The crash listener is registered only on a BaseWebView; for any other WebView onCrash is
        // not hooked up here.
        if (mWebView instanceof BaseWebView) {
            ((BaseWebView) mWebView).setCrashListener(this);
        }
    }

    /**
     * Stores type in the arguments bundle, which handleArguments reads back into marketType.
     */
    public static SuperMarketFragment newInstance(int type) {
        SuperMarketFragment fragment = new SuperMarketFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getDefaultUrl() {
        return null;
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public NewTitleView createTitleView() {
        if (titleView == null) {
            titleView = new NewTitleView(activity, rootView, "", null);
        }
        return titleView;
    }

    /**
     * A non-empty subject URL built from topicId replaces the passed URL. Shop parameters are then
     * added, "&isFirstPage=1" is appended unless already present, and the network adjustment runs
     * last. A second pass over a built URL therefore does not add the flag twice.
     */
    public String buildUrl(String url) {
        String subjectUrl = WebViewUtils.buildSubjectUrl(topicId);
        if (!TextUtils.isEmpty(subjectUrl)) {
            url = subjectUrl;
        }
        url = WebViewUtils.addShopParams(url);

        if (!url.contains("&isFirstPage=1")) {
            url = url + "&isFirstPage=1";
        }

        url = BaseYJConstants.adjustNetworkUrl(url);
        return url;
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setTitle(title);
        }
    }


    public void setTopicId(String topicId) {//专题id
        // Empty values and "0" are ignored, so any earlier topic id is kept.
        if (!TextUtils.isEmpty(topicId) && !"0".equals(topicId)) {
            this.topicId = topicId;
        }
    }

    // body runs in loadMarketPage through the CatchException aspect
    @CatchException
    public void lazy2Load() {
        // Builds the execution join point, wraps loadMarketPage in AjcClosure3 and lets
        // aroundCatchException run it; the annotation is found by reflection only on the first
        // call.
        try {
            JoinPoint point = Factory.makeJP(lazy2LoadPoint, this, this);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] args = {this, point};
            ProceedingJoinPoint proceedingPoint = new SuperMarketFragment$AjcClosure3(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = lazy2LoadAnnotation;
            if (annotation == null) {
                annotation = SuperMarketFragment.class.getDeclaredMethod("lazy2Load")
                        .getAnnotation(CatchException.class);
                lazy2LoadAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingPoint, (CatchException) annotation);
        } catch (Throwable throwable) {
            // rethrow lets any Throwable leave unchanged, checked or not, without a throws clause.
            throw rethrow(throwable);
        }
    }

    /**
     * Loads only when nothing has been loaded yet and a web view exists, so repeated lazy2Load
     * calls do nothing until loadedUrl is cleared.
     */
    public static final void loadMarketPage(SuperMarketFragment fragment, JoinPoint point) {
        if (TextUtils.isEmpty(fragment.loadedUrl) && fragment.mWebView != null) {
            fragment.loadedUrl = fragment.buildUrl(BaseYJConstants.subjectUrl(fragment.topicId));

            // When the title-bar flag is "0", the native bar is hidden and a title-bar parameter
            // of 0 is added; loadedUrl keeps this final URL.
            if ("0".equals(IBaseUrl.SHOW_SUBJECT_TITLE_BAR)) {
                fragment.titleView.hideBar();
                fragment.loadedUrl = WebViewUtils.appendTitleBarParam(fragment.loadedUrl, 0);
            }
            fragment.loadUrl2(fragment.loadedUrl);
        }
    }

    // body runs in resetWebView through the CatchException aspect
    @Override
    @CatchException
    public void onCrash() {
        // Same pattern as lazy2Load, except the closure is AjcClosure1 and the body is
        // resetWebView.
        try {
            JoinPoint point = Factory.makeJP(onCrashPoint, this, this);
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            Object[] args = {this, point};
            ProceedingJoinPoint proceedingPoint = new SuperMarketFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = onCrashAnnotation;
            if (annotation == null) {
                annotation = SuperMarketFragment.class.getDeclaredMethod("onCrash").getAnnotation(CatchException.class);
                onCrashAnnotation = annotation;
            }
            aspect.aroundCatchException(proceedingPoint, (CatchException) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static final void resetWebView(SuperMarketFragment fragment, JoinPoint point) {
        // Web container children are cleared first, even when the fragment is no longer added.
        WebViewUtils.clearWebContainerChildren(fragment.mWebView, fragment.contentLayout);

        // Rebuilds and reloads only while the fragment is added: initView2 makes a fresh handler
        // and crash hook, and clearing loadedUrl lets the nested lazy2Load pass the check in
        // loadMarketPage.
        if (fragment.isAdded()) {
            fragment.initView2();
            fragment.loadedUrl = null;
            fragment.lazy2Load();
        }
    }

    /**
     * 使用ViewModel
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the host activity, so other components of that activity
        // share one PopViewModel; activity must be a FragmentActivity or the cast throws.
        PopViewModel sharedViewModel = ViewModelProviders.of((FragmentActivity) activity).get(PopViewModel.class);
        sharedViewModel.getText().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String topicId) {
                YjLog.appInfoLog("SuperMarketFragment", "专题id=" + topicId);
                // Assigns the value directly, so unlike setTopicId it accepts null, empty or "0";
                // only loads that start after this use the new id.
                SuperMarketFragment.this.topicId = topicId;
            }
        });
    }

    @Override
    public void onDestroy() {
        // The web view is deleted before the superclass teardown runs.
        WebViewUtils.deleteWebView(mWebView);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag makes the first load happen on the first resume only.
        if (pendingLoad) {
            pendingLoad = false;
            lazy2Load();
        }

        WebView webView = mWebView;
        if (webView != null) {
            WebViewUtils.resetUserAgent(webView);
            // On every resume, after the user agent is reset, the page's refreshCart function runs
            // through loadUrl; WebViewAspect is told about that call first, using the loadUrl join
            // point.
            String url = "javascript:refreshCart()";
            WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(loadUrlPoint, this, webView, url));
            webView.loadUrl(url);
        }

    }

    /**
     * The cast to the type parameter is unchecked, so the throwable is thrown as itself; no
     * RuntimeException is ever returned, and the return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Activity that shows a headline article in a web view. launch packs a HeadlineListBo into the
 * intent, and initView reads it back for the share fields, starts a base-info request, then builds
 * the detail URL, writes cookies and loads it. Links containing goChannel open the headline list,
 * new-window requests get a popup view whose navigations go to the main view, and failed loads
 * show a bundled error page. AspectJ join point static parts are reported to monitoring aspects
 * around loadUrl, URL overriding, error handling and onDestroy, whose cleanup runs through
 * OnDestroyClosure.
 */
package com.obleto.prirarix.market.activity.headline;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.core.agentweb.WebCookieManager;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.apm.aop.WebErrorAspect;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.R2;
import com.obleto.prirarix.market.entitys.HeadlineChannelBo;
import com.obleto.prirarix.market.entitys.HeadlineListBo;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ACT_ArticleDetail extends YJSwipeBackActivity {
  /**
   * Static parts for the loadUrl call in initView, the onDestroy execution and the catch in
   * openChannel, all built in the static initializer at the end of the class.
   */
  public static JoinPoint.StaticPart loadUrlPoint;
  public static JoinPoint.StaticPart onDestroyPoint;
  public static JoinPoint.StaticPart catchPoint;
    public String title;
    public String thumbnail;
    public String subTitle;
    /**
     * Assigned by ACT_ArticleDetail_ViewBinding and set to null on unbind, which is why
     * onBackPressed and cleanupOnDestroy check it.
     */
    @BindView(R2.id.lesson_webview) BaseWebView mWebView;
    /**
     * Web view made for the latest new-window request; the previous one is deleted when a new one
     * is made, and the last one is deleted on destroy.
     */
    private WebView popupWebView;

  /**
   * Subscription from fetchArticle, disposed in cleanupOnDestroy if it is still active.
   */
  public Disposable disposable;

    /**
     * The bo travels as a Serializable extra under articleDetail; initView and buildDetailUrl read
     * it back with an instanceof check, so a missing or different extra skips those steps.
     */
    public static void launch(Context context, HeadlineListBo data){
        Intent intent = new Intent(context, ACT_ArticleDetail.class);
        intent.putExtra("articleDetail",data);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        String title = "";
        NewTitleView titleView = new NewTitleView(this, title, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        titleView.setShareColor("#212121");
        titleView.setRightVisible(true);
        titleView.setActionListener(new NewTitleView.ActionInterface() {
            @Override
            public void onAction(View view) {
                showSharePopup(view);
            }
        });

        // Built with appCont set to 1; showSharePopup builds the same URL with 0.
        String url = buildDetailUrl(1);

      Object data = getIntent().getSerializableExtra("articleDetail");
      if(data instanceof HeadlineListBo){
        HeadlineListBo articleDetail = (HeadlineListBo) data;
        this.title = articleDetail.title;
        this.thumbnail = articleDetail.thumbnail;
        this.subTitle = articleDetail.subTitle;
        // Only the article id is sent; the Disposable is kept so cleanup can cancel the request.
        fetchArticle(articleDetail.articleId);
      }

        // Setup, clients and cookies all come before loadUrl, so the first load already uses them.
        WebViewUtils.setupWebView(this.mWebView, activity);
        // Adjusted after building, so the cookies written below and the load both use the adjusted
        // URL, not the raw one.
        url = BaseYJConstants.adjustEnvUrl(url);
        this.mWebView.setWebChromeClient(new MyWebChromeClient());
        this.mWebView.setWebViewClient(new MyWebViewClient());
          BaseYJWebViewUtils.writeCookies(url);

        // Reports the loadUrl call to WebViewAspect with this activity as caller, the web view as
        // target and the URL as argument, just before the real call.
        WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(loadUrlPoint, this, this.mWebView, url));


        this.mWebView.loadUrl(url);
    }

    /**
     * Chrome client that gives each new-window request its own web view and sends that view's
     * navigations to mWebView.
     */
    public class MyWebChromeClient extends YJWebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message msg) {

            // The previous popup is deleted first, so at most one exists at a time.
            WebViewUtils.deleteWebView(popupWebView);
            WebView newWebView = new BaseWebView(ACT_ArticleDetail.this.context);
            popupWebView = newWebView;

            // The new view must be set on the transport from msg and the message sent back, or the
            // window request is not fulfilled.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) msg.obj;
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                  WebViewAspect.aspectOf().onShouldOverrideUrlLoading(Factory.makeJP(overridePoint, this, this, view, url));
                    WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(loadUrlPoint, this, mWebView, url));
                    mWebView.loadUrl(url);
                    return true;
                }
                // Built per instance in the initializer below; inside this client the name
                // loadUrlPoint refers to this field, not the activity's static one.
                final JoinPoint.StaticPart overridePoint;
                final JoinPoint.StaticPart loadUrlPoint;

                {
                  Factory factory = new Factory("ACT_ArticleDetail.java", getClass());
                  loadUrlPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl",
                      "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 246);
                  overridePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "shouldOverrideUrlLoading",
                      "com.obleto.prirarix.market.activity.headline.ACT_ArticleDetail$MyWebChromeClient$1", "android.webkit.WebView:java.lang.String", "view:url", "", "boolean"), 246);

                }
            });
            transport.setWebView(newWebView);
            msg.sendToTarget();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

    }

    /**
     * Client for the main web view: takes over goChannel links, logs page loads and replaces
     * failed loads with the bundled error page.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          WebViewAspect.aspectOf().onShouldOverrideUrlLoading(Factory.makeJP(overridePoint, this, this, view, url));
            YjLog.appInfoLog(TAG,"shouldOverrideUrlLoading url："+url);
            // Empty URLs and URLs without goChannel get default handling; a URL such as
            // ...goChannel?channelId=5 is passed to openChannel and consumed.
            if(TextUtils.isEmpty(url)|| !url.contains("goChannel")){
                return super.shouldOverrideUrlLoading(view, url);
            }
            openChannel(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            YjLog.appInfoLog(TAG,"onPageFinished url："+url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
          // The join point is made before the body so the finally block can pass it to
          // WebErrorAspect whatever happens inside.
          JoinPoint joinPoint = Factory.makeJP(errorPoint, this, this, new Object[]{view, Conversions.intObject(errorCode), description, failingUrl});
          try {
            YjLog.appInfoLog(TAG,"onReceivedError errorCode:"+errorCode+" failingUrl:"+failingUrl);
            view.stopLoading();
            try {
              // A failure on any other page loads the error page; if the error page itself failed,
              // the user is sent back instead, so it is not reloaded in a loop. A null current URL
              // throws here and ends in the catch below.
              if (!view.getUrl().equals("file:///android_asset/error/error.html")) {
                WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(loadPoint, this, view, "file:///android_asset/error/error.html"));
                view.loadUrl("file:///android_asset/error/error.html");
              }else{
                onBackPressed();
              }
            } catch (Exception e) {
              TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchPoint, this, null, e));
              e.printStackTrace();
            }
          } finally {
            WebErrorAspect.aspectOf().logDeprecatedReceivedError(joinPoint);
          }
        }

        /**
         * Static parts for the four points this client reports, built for each instance in the
         * initializer below.
         */
        final JoinPoint.StaticPart errorPoint;
        final JoinPoint.StaticPart overridePoint;
        final JoinPoint.StaticPart loadPoint;
        final JoinPoint.StaticPart catchPoint;

        {
          Factory factory = new Factory("ACT_ArticleDetail.java", MyWebViewClient.class);
          overridePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "shouldOverrideUrlLoading", "com.obleto.prirarix.market.activity.headline.ACT_ArticleDetail$MyWebViewClient", "android.webkit.WebView:java.lang.String", "view:url", "", "boolean"), 260);
          loadPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"), 283);
          catchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.headline.ACT_ArticleDetail$MyWebViewClient",
              "java.lang.Exception", "e"), 287);
          errorPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onReceivedError", "com.obleto.prirarix.market.activity.headline.ACT_ArticleDetail$MyWebViewClient", "android.webkit.WebView:int:java.lang.String:java.lang.String", "view:errorCode:description:failingUrl", "", "void"), 278);
        }
    }

    /**
     * 打开指定栏目
     * @param url
     */
    public final void openChannel(String url){
        // The goChannel URL's query is split into a map; if the map is empty nothing opens, though
        // the link has still been consumed.
        Map<String, String> params = StringUtils.parseQueryParams(url);
        if(params.size()>0){
            try {
            HeadlineChannelBo bo = new HeadlineChannelBo();
            String channelId = StringUtils.nullToEmpty(params.get("channelId"));
            String channelType = StringUtils.nullToEmpty(params.get("channelType"));
            String channelName = StringUtils.nullToEmpty(params.get("channelName"));
            String displayStyle = StringUtils.nullToEmpty(params.get("displayStyle"));
              // Each number is set only when its text is numeric, otherwise the bo keeps its
              // default; channelId=12 sets 12, channelId=abc leaves it. A numeric value too big
              // for int throws and is caught below, so no list opens.
              if(StringUtils.isNumeric(channelId)){
                bo.channelId = Integer.parseInt(channelId);
              }
              if(StringUtils.isNumeric(channelType)){
                bo.channelType = Integer.parseInt(channelType);
              }
              if(StringUtils.isNumeric(displayStyle)){
                bo.displayStyle = Integer.parseInt(displayStyle);
              }
            // The name arrives URL-encoded; channelName=a%20b becomes "a b".
            bo.channelName = URLDecoder.decode(channelName, "UTF-8");

            ACT_HeadlineList.launch(activity,bo);
            // After opening the list, this page goes back through onBackPressed, which may step
            // back in web history rather than finish.
            this.onBackPressed();
            }catch (Exception e){
              TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchPoint, this, null, e));
              e.printStackTrace();
            }
        }
    }

    public final void fetchArticle(int articleId){
     // Loads on an IO thread and delivers on the main thread; the Disposable lets cleanupOnDestroy
     // cancel it.
     disposable = HeadlineModel.loadBaseInfo(articleId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseYJBo>() {
        @Override
        public void accept(BaseYJBo yjBo) throws Exception {
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {

        }
      });

    }

    public final void showSharePopup(View anchor){
        // Built with appCont 0 and a fresh timestamp, so the shared link differs from the one
        // loaded in initView.
        String url = buildDetailUrl(0);
        ShareBo data = new ShareBo();
        data.setTitle(this.title);
        data.setDesc(this.subTitle);
        data.setImg(this.thumbnail);
        data.setMustContent(false);
        data.setUrl(url);
        // 开启微信弹窗
        final WeChatPopuWindow popu = new WeChatPopuWindow(activity);
        // 传递分享的参数
        popu.showWebNormalLink(data,false);
        // 显示分享窗口
        popu.show(anchor);
        // Dismissing the window runs the popup's own dismiss handling.
        popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popu.popuwindowDismiss();

            }
        });
    }

    /**
     * Returns an empty string when the intent holds no HeadlineListBo; otherwise the base URL plus
     * articleId, channelId, the shop id from Authentication, version=1, the current time in
     * milliseconds and appCont set to share. For articleId 7 and channelId 3 it gives
     * ...articleId=7&channelId=3&shopId=...
     */
    public final String buildDetailUrl(int share){
        String url = "";
        Object data = getIntent().getSerializableExtra("articleDetail");
        if(data instanceof HeadlineListBo){
            HeadlineListBo articleDetail = (HeadlineListBo) data;
          url = IBaseUrl.HEADLINE_ARTICLE_DETAIL + "articleId=" + articleDetail.articleId + "&channelId=" +
              articleDetail.channelId + "&shopId=" + Authentication.getInstance().getShopId() + "&version=1&time="
              + System.currentTimeMillis() + "&appCont=" + share;
        }
        return url;
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_course_detail;
    }

    @Override
    public void onBackPressed() {
        // Goes back in web history when it can; finishes when goBackInWeb reports nothing to go
        // back to, or when the view is gone.
        if (mWebView != null){
            // From the error page, the failed entry is stepped over as well so it is not reloaded.
            if (!WebViewUtils.goBackInWeb(mWebView)) {
                finish();
            }
        }else {
            finish();
        }
    }

  /**
   * super.onDestroy is not called here; it is reached only through cleanupOnDestroy, via the
   * closure passed to RenderAspect.
   */
  @Override
  public void onDestroy() {
      JoinPoint joinPoint = Factory.makeJP(onDestroyPoint, this,this);
      RenderAspect.aspectOf().aspectOnDestroy(new OnDestroyClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
  }

    /**
     * Order matters: cookies are removed and JavaScript is turned off before the main web view is
     * deleted, then the popup view is deleted and the request disposed, and super.onDestroy runs
     * last.
     */
    public static final void cleanupOnDestroy(ACT_ArticleDetail articleDetail, JoinPoint joinPoint){
        if(articleDetail.mWebView != null){
            WebCookieManager.getInstance().removeCookies(); // 移除cookie
            articleDetail.mWebView.getSettings().setJavaScriptEnabled(false);
            WebViewUtils.deleteWebView(articleDetail.mWebView);
        }
        WebViewUtils.deleteWebView(articleDetail.popupWebView);
        Disposable disposable = articleDetail.disposable;
        if(disposable!=null && !disposable.isDisposed()){
          articleDetail.disposable.dispose();
        }
        // A static method cannot call super, so it goes through this private helper.
        articleDetail.callSuperOnDestroy();
    }

    private void callSuperOnDestroy() {
        super.onDestroy();
    }

  static {
    // Runs once when the class loads, so the static parts exist before any instance calls initView
    // or onDestroy.
    Factory factory = new Factory("ACT_ArticleDetail.java", ACT_ArticleDetail.class);

    loadUrlPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl",
        "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 113);
    onDestroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy",
        "com.obleto.prirarix.market.activity.headline.ACT_ArticleDetail", "", "", "", "void"), 177);
    catchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.headline.ACT_ArticleDetail",
        "java.lang.Exception", "e"), 213);
  }
}

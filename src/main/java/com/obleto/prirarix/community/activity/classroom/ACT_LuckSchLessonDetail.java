package com.obleto.prirarix.community.activity.classroom;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.prirarix.core.agentweb.AgentWeb;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.NetworkUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.apm.aop.WebErrorAspect;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.classroom.pop.LukSchPosterWindow;
import com.obleto.prirarix.community.entitys.LuckySchool4GBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.CurrentAudioBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.eventbusbo.AudioFloatsBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsManager;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsView;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;
import com.obleto.prirarix.personalized.web.cache.iml.AgentConfigImp;
import com.obleto.prirarix.personalized.web.cache.iml.UrlInterceptorImp;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.net.URLDecoder;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Registered under this router path, so it can be opened by route as well as through the start
 * helpers.
 */
@Route(path = "/community/market/luksch_lesson")
public class ACT_LuckSchLessonDetail extends BaseActivity implements LuckySchoolAudio {
    public static final String TAG = ACT_LuckSchLessonDetail.class.getSimpleName();

    /**
     * Built in initView; it places its WebView inside mWebViewMain.
     */
    public AgentWeb agentWeb;

    @BindView(8874)
    ImageView mBackIv;

    @BindView(8886)
    TextView mTvTitle;

    @BindView(9974)
    FrameLayout mWebViewMain;

    @BindView(9191)
    RelativeLayout mRlTitle;

    @BindView(7899)
    AudioFloatsView rlAudioFloats;

    /**
     * The page WebView taken from agentWeb. It is null until initView runs and is replaced on each
     * later initView. Every JS reply in this class targets it.
     */
    public WebView webView;
    /**
     * Holds the WebView handed out when the page asks for a new window. Only one is kept: the
     * previous one is deleted when another is created, and onDestroyBody deletes the last one.
     */
    private WebView popupWebView;
    public WebUrlImpl webUrlImpl;// 网页封装
    /**
     * URL loaded into the page. After parseIntentExtras it carries an appCont parameter unless
     * mLiveClassUrl replaced it. It is also the key compared with the current audio record's url.
     */
    public String lessonUrl;
    /**
     * When true, initView builds the WebView but does not load lessonUrl.
     */
    public boolean fromBanner;
    /**
     * shareChannel is the label of the last share item picked, and shareType is a label derived
     * from the share type. Both are sent with the share click tracking.
     */
    public String shareChannel,shareType;

    /**
     * Full-screen video view passed to onShowCustomView. It is non-null exactly while that view is
     * shown, which isCustomViewShowing and onBackPressed rely on.
     */
    public View customView;
    @BindView(9931)
    FrameLayout mVideoContainer;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public MyWebChromeClient webChromeClient;
    /**
     * Comes from the detailUrlType extra and defaults to 0. A value of 3 turns the floating audio
     * player off in initView.
     */
    public int detailUrlType;
    public AudioFloatsManager audioFloatsManager;
    /**
     * Toggle state for the page's playAudio command. It is written by the URL handler, the
     * floating player's listener and sendCurrentAudioState.
     */
    public boolean audioPlaying = false;
    /**
     * Comes from the LeGao extra. When true, the title bar is shown and the floating player is
     * stopped and hidden.
     */
    public boolean isLeGao = false;

    /**
     * Passes only the URL extra, so detailUrlType falls back to 0 in parseIntentExtras.
     */
    public static void start(Activity context, String url) {
        Intent intent = new Intent(context, ACT_LuckSchLessonDetail.class);
        intent.putExtra("detail_url", url);
        context.startActivity(intent);
    }

    public static void start(Activity context, String url,int urlType) {
        Intent intent = new Intent(context, ACT_LuckSchLessonDetail.class);
        intent.putExtra("detail_url", url);
        intent.putExtra("detailUrlType", urlType);
        context.startActivity(intent);
    }

    @Override
    public boolean isAudioPlaying() {
       // Returns false when initAudioFloats has not yet created the manager.
       return audioFloatsManager != null && audioFloatsManager.isPlaying();
    }

    /**
     * Expects initAudioFloats to have run already, since the manager is used without a check.
     */
    public final void stopAudioPlayer() {
        audioFloatsManager.stop();
    }

    /**
     * Copies launch extras into fields and changes nothing when intent is null. A detail_url extra
     * is expected. appCont=1 is added only if the text appCont appears nowhere in the URL: a.com/x
     * becomes a.com/x?appCont=1, and a.com/x?id=5 becomes a.com/x?id=5&appCont=1.
     */
    public final void parseIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        fromBanner = intent.getBooleanExtra("fromBanner", false);

        lessonUrl = intent.getStringExtra("detail_url");
        if (!lessonUrl.contains("appCont")) {
            if (lessonUrl.contains("?")) {
                lessonUrl += "&appCont=1";
            } else {
                lessonUrl += "?appCont=1";
            }
        }

        detailUrlType = intent.getIntExtra("detailUrlType", 0);
        isLeGao = intent.getBooleanExtra("LeGao", false);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_community_luksch_lesson_web;
    }

    @Override
    public void stopAudio(boolean isFinish) {
        if (audioFloatsManager != null) {
            audioFloatsManager.closeFloats();
        }
        if (isFinish) {
            super.finish();
        }
    }

    /**
     * Every branch returns true, so the WebView never loads a URL on its own from here. Commands
     * become native actions, and any other URL is handed to webUrlImpl.
     */
    public class MyWebViewClient extends WebViewClient {
        /**
         * Static join point descriptors, built once in ajc$preClinit and passed to the aspects
         * with each call for logging and exception handling.
         */
        public static JoinPoint.StaticPart catchSharePointcut;
        public static JoinPoint.StaticPart shouldOverrideUrlPointcut;
        public static JoinPoint.StaticPart catchNetworkStatePointcut;
        public static JoinPoint.StaticPart receivedErrorPointcut;
        public static JoinPoint.StaticPart receivedResourceErrorPointcut;

        static {
            ajc$preClinit();
        }

        public static void ajc$preClinit() {
            // Each descriptor records the kind of point (method execution or catch clause) and the
            // signature it describes.
            Factory factory = new Factory("ACT_LuckSchLessonDetail.java", MyWebViewClient.class);
            catchSharePointcut = factory.makeSJP(JoinPoint.EXCEPTION_HANDLER, factory.makeCatchClauseSig("com.obleto.prirarix.community.activity.classroom.ACT_LuckSchLessonDetail$MyWebViewClient", "java.lang.Exception", "e"), 395);
            shouldOverrideUrlPointcut = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "shouldOverrideUrlLoading", "com.obleto.prirarix.community.activity.classroom.ACT_LuckSchLessonDetail$MyWebViewClient", "android.webkit.WebView:java.lang.String", "view:url", "", "boolean"), 304);
            catchNetworkStatePointcut = factory.makeSJP(JoinPoint.EXCEPTION_HANDLER, factory.makeCatchClauseSig("com.obleto.prirarix.community.activity.classroom.ACT_LuckSchLessonDetail$MyWebViewClient", "java.lang.Exception", "e"), 446);
            receivedErrorPointcut = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onReceivedError", "com.obleto.prirarix.community.activity.classroom.ACT_LuckSchLessonDetail$MyWebViewClient", "android.webkit.WebView:int:java.lang.String:java.lang.String", "view:errorCode:description:failingUrl", "", "void"), 454);
            receivedResourceErrorPointcut = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onReceivedError", "com.obleto.prirarix.community.activity.classroom.ACT_LuckSchLessonDetail$MyWebViewClient", "android.webkit.WebView:android.webkit.WebResourceRequest:android.webkit.WebResourceError", "view:request:error", "", "void"), 464);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Reports every navigation to WebViewAspect before any routing happens.
            WebViewAspect.aspectOf().onShouldOverrideUrlLoading(Factory.makeJP(shouldOverrideUrlPointcut, this, this, view, url));
            // Creates webUrlImpl lazily in case initView has not set it, but only once the WebView
            // exists.
            if (webUrlImpl == null && webView != null) {
                webUrlImpl = new WebUrlImpl(activity, webView, null);
            }

            // Commands are matched with contains in this order, so the first matching substring
            // decides the branch.
            if (url.contains("obleto://lessonDetail/playAudio")) {
                //播放音频
                if (audioPlaying) {
                    stopAudioPlayer();
                    audioPlaying = false;
                } else {
                    audioPlaying = true;
                    playAudio(url);
                }
                return true;

            } else if (url.contains("obleto://lessonDetail/pauseAudio")) {
                //停止播放音频
                stopAudioPlayer();
                return true;

            } else if (url.contains("obleto://lessonDetail/shareLesson")) {
                //分享课程
                Uri uri = Uri.parse(url);
                try {
                    // Each parameter is decoded again after Uri has already decoded it. A missing
                    // parameter, or a non-numeric shareType or shareIconType, throws into the
                    // catch, and then no popup is shown.
                    String shareTitle = URLDecoder.decode(uri.getQueryParameter("shareTitle"), "utf-8");
                    String shareDesc = URLDecoder.decode(uri.getQueryParameter("shareDescription"), "utf-8");
                    String shareImg = URLDecoder.decode(uri.getQueryParameter("shareImage"), "utf-8");
                    String mediaType = URLDecoder.decode(uri.getQueryParameter("shareIconType"), "utf-8");
                    String shareType = URLDecoder.decode(uri.getQueryParameter("shareType"), "utf-8");
                    String shareUrl = URLDecoder.decode(uri.getQueryParameter("shareUrl"), "utf-8");
                    // isPromptUsers defaults to true and is stored as 1 or 0. reportNetworkState
                    // later reads it back as the promptUsers flag.
                    boolean isPromptUsers = uri.getBooleanQueryParameter("isPromptUsers",true);
                    YJPersonalizedPreference.getInstance().saveInt("lucky_school_4g_load_sign",isPromptUsers ? 1 : 0);
                    final WeChatPopuWindow popuWindow = new WeChatPopuWindow(activity);
                    popuWindow.setQqShareBlocked(true);
                    final ShareBo shareBo = new ShareBo();
                    shareBo.setTitle(shareTitle);
                    shareBo.setDesc(shareDesc);
                    shareBo.setImg(shareImg);
                    shareBo.setShareType(Integer.parseInt(shareType));
                    shareBo.setMediaType(Integer.parseInt(mediaType));
                    shareBo.setUrl(shareUrl);
                    shareBo.setLuckySchool(true);
                    // Swaps icon types 1 and 2 after the first assignment: shareIconType=1 ends as
                    // media type 2, 2 ends as 1, and any other value stays as parsed.
                    if (1 == Integer.parseInt(mediaType)) {
                        shareBo.setMediaType(2);
                    } else if (2 == Integer.parseInt(mediaType)) {
                        shareBo.setMediaType(1);
                    }
                    popuWindow.showPoster(shareBo);
                    popuWindow.setWeChatClickCallback(new WeChatPopuWindow.IWeChatClickCallback() {
                        @Override
                        public void onItemClick(int selectItem, String title) {

                            if (1 == selectItem) {
                                shareChannel = "微信";
                                ShareOtherUtils.shareToWechatWithFlag(activity, shareBo, 1, true);
                            } else if (6 == selectItem ) {
                                shareChannel = "QQ";
                            } else if (3 == selectItem) {
                                shareChannel = "复制链接";
                            } else if (17 == selectItem) {
                                shareChannel = "生成海报";
                                LukSchPosterWindow posterWindow = new LukSchPosterWindow(activity);
                                posterWindow.bindShareBo(shareBo);
                                posterWindow.showAtLocation((View) CommonTools.getContentRootView(activity), Gravity.BOTTOM, 0, 0);
                            } else if (selectItem == 0) {
                                YJReportTrack.trackShareClick("page-80313", "22797", shareBo.getTitle(),
                                        ACT_LuckSchLessonDetail.this.shareType, shareBo.getShareId(), shareChannel);
                                return;
                            }
                            // Maps share types 1, 2 and 3 to labels. Any other value keeps the
                            // previous label.
                            if (1 == shareBo.getShareType()) {
                                ACT_LuckSchLessonDetail.this.shareType = "课程";
                            } else if (2 == shareBo.getShareType()) {
                                ACT_LuckSchLessonDetail.this.shareType = "活动报告";
                            } else if (3 == shareBo.getShareType()) {
                                ACT_LuckSchLessonDetail.this.shareType = "活动预告";
                            }
                            YJReportTrack.trackShareClick("page-80313", "22797", shareBo.getTitle(),
                                    ACT_LuckSchLessonDetail.this.shareType, shareBo.getShareId(), shareChannel);

                        }
                    });
                    popuWindow.show(CommonTools.getContentRootView(activity));
                } catch (Exception e) {
                    // The exception goes to TryCatchAspect, and the command still returns true, so
                    // the obleto URL is never loaded.
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchSharePointcut, this, null, e));
                    e.printStackTrace();
                }
                return true;

            } else if (url.contains("obleto://lessonDetail/getCurrentNetworkState")) {
                reportNetworkState();
                return true;

            } else if (url.contains("obleto://common/goBack")) {
                // This is the overridden finish, so exit goes through CloseAudioTools.
                finish();
                return true;
            } else if (url.contains("obleto://lessonDetail/pageLoadFinished")) {
                // The page signals it has loaded and is answered with the current audio state.
                sendCurrentAudioState();
                return true;
            } else {
                // webUrlImpl can still be null here if webView was null at the top; in that case
                // the URL is dropped.
                if (webUrlImpl != null) {
                    webUrlImpl.handleUrl(view, url);
                }
                return true;
            }
        }

        @Override
        @RequiresApi(api = 21)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // Delegates to the String overload, so both API paths share one routing.
            return this.shouldOverrideUrlLoading(view, request.getUrl().toString());

        }

        // Api 23 以下用这个error
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The join point is built before super runs, and logging sits in finally so it happens
            // even if super throws. The resource-error overload below follows the same pattern.
            JoinPoint joinPoint = Factory.makeJP(receivedErrorPointcut, this, this,
                    new Object[]{view, Conversions.intObject(errorCode), description, failingUrl});
            try {
                super.onReceivedError(view, errorCode, description, failingUrl);
            } finally {
                WebErrorAspect.aspectOf().logDeprecatedReceivedError(joinPoint);
            }
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            JoinPoint joinPoint = Factory.makeJP(receivedResourceErrorPointcut, this, this,
                    new Object[]{view, request, error});
            try {
                super.onReceivedError(view, request, error);
            } finally {
                WebErrorAspect.aspectOf().logReceivedError(joinPoint);
            }
        }

        /**
         * Maps the network type to cellular, wifi, none or unknown; other types leave state unset.
         * Example: on 4G with the sign never saved (default 1), the page's getNetworkState
         * receives a LuckySchool4GBo as JSON holding cellular and promptUsers true. Failures are
         * logged and nothing is sent.
         */
        public final void reportNetworkState(){
            try {
                NetworkUtils.NetworkType nType = NetworkUtils.getNetworkType();
                String state = "";
                switch (nType.value()) {
                    case "4G":
                    case "5G":
                    case "3G":
                    case "2G":
                        //移动网络
                        state = "cellular";
                        break;
                    case "WIFI":
                        //wifi
                        state = "wifi";
                        break;
                    case "NO":
                        //没有网络
                        state = "none";
                        break;
                    case "UNKNOWN":
                        //未知网络
                        state = "unknown";
                        break;
                    default:
                        break;
                }
                int lucky4GLoadSign = YJPersonalizedPreference.getInstance().getInt("lucky_school_4g_load_sign", 1);
                LuckySchool4GBo luckySchool4GBo = new LuckySchool4GBo();
                luckySchool4GBo.setWorkState(state);
                luckySchool4GBo.setPromptUsers(1 == lucky4GLoadSign);
                String stateJson = new Gson().toJson(luckySchool4GBo);
                WebViewUtils.callJsFunctionWithArgs(webView, "getNetworkState", stateJson);
            } catch (Exception e) {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchNetworkStatePointcut, this, null, e));
                e.printStackTrace();
                YjLog.appInfoLog(TAG, e.toString());
            }

        }
    }

    @Override
    public void finish(){
        CloseAudioTools.getInstance().handleExit(this);
    }

    @Override
    public void getIntentDatas() {
        super.getIntentDatas();
        parseIntentExtras(getIntent());
        if ((getIntent() != null) && (getIntent().getExtras() != null)) {
            String liveClassUrl = getIntent().getExtras().getString("mLiveClassUrl", "");
            if (!"".equals(liveClassUrl)) {
                lessonUrl = liveClassUrl;
            }
        }
    }

    @Override
    public void initListeners() {
        // The back icon goes through the overridden finish, the same as the page's goBack command.
        CommonTools.setClickListenerWithId(mBackIv, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        // Must run first, because the stopAudioPlayer call below and the audio listener both use
        // audioFloatsManager.
        initAudioFloats();

        // WebView容器清除存在的View
        mWebViewMain.removeAllViews();

        webChromeClient = new MyWebChromeClient();

        // -1, -1 means MATCH_PARENT in both directions. go(null) starts AgentWeb without a URL;
        // the lesson is loaded below.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mWebViewMain, new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(new MyWebViewClient())
                .setMainFrameErrorView(R.layout.webview_error_page, R.id.loading_again, R.id.iv_back, R.id.ll_title, true)
                .setUrlInterceptor(new UrlInterceptorImp())
                .setAgentConfig(new AgentConfigImp())
                .createAgentWeb()
                .ready()
                .go(null);
        webView = agentWeb.getWebCreator().getWebView();
        // Replaces any webUrlImpl bound to an earlier WebView.
        webUrlImpl = new WebUrlImpl(activity, webView, null);

        if (!fromBanner) {
            // Reports the load to WebViewAspect just before it happens.
            WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(loadUrlPointcut, this, webView, lessonUrl));
            webView.loadUrl(lessonUrl);
        }

        YjLog.appInfoLog(TAG, "lesson:url=" + lessonUrl);

        if (webView instanceof BaseWebView){
            ((BaseWebView)webView).setListener(new BaseWebView.OnScrollListener() {
                @Override
                public void onScrolled(int l, int t) {
                    // The value sent to the floating player is t - l; for example l 0 and t 120
                    // give 120.
                    int scY = t - l;
                    if (audioFloatsManager != null) {
                        audioFloatsManager.onScrollChanged(scY);
                    }
                }

                @Override
                public void onScrollStateChanged(int state) {
                }
            });
        }
        // Type 3 or LeGao pages stop any playing audio and hide the floating player.
        if (3 == detailUrlType || isLeGao) {
            //关闭声音
            stopAudioPlayer();
            if (null != rlAudioFloats) {
                rlAudioFloats.setVisibility(View.GONE);
            }
        }
        if (isLeGao) {
            mRlTitle.setVisibility(View.VISIBLE);
        } else {
            mRlTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Each listener callback sets audioPlaying and calls a page function. onError and onReset
     * clear the flag and send audioStop and audioPause. onHide sets it and sends audioPlay. onPlay
     * clears it and sends audioClose.
     */
    public final void initAudioFloats() {
        audioFloatsManager = new AudioFloatsManager(activity, rlAudioFloats);
        audioFloatsManager.setAudioListener(new AudioFloatsManager.OnAudioListener() {
            @Override
            public void onError() {
                audioPlaying = false;
                WebViewUtils.callJsFunction(webView, "audioStop");
            }

            @Override
            public void onHide() {
                audioPlaying = true;
                WebViewUtils.callJsFunction(webView, "audioPlay");
            }

            @Override
            public void onReset() {
                audioPlaying = false;
                WebViewUtils.callJsFunction(webView, "audioPause");
            }

            @Override
            public void onPlay() {
                audioPlaying = false;
                WebViewUtils.callJsFunction(webView, "audioClose");
            }
        });

    }

    /**
     * Reads the audio fields from the command URL's query. The playing audio is keyed by
     * lessonUrl, not by audioUrl.
     */
    public final void playAudio(String url) {
        Uri uri = Uri.parse(url);
        String audioUrl = uri.getQueryParameter("audioUrl");
        String audioTitle = uri.getQueryParameter("audioTitle");
        String audioImage = uri.getQueryParameter("thumbnail");
        String courseId = uri.getQueryParameter("courseId");

        //1.如果正在播放的音频url与当前url不同，先stop.
        if (audioFloatsManager != null) {

            CurrentAudioBo currentAudioBo = audioFloatsManager.getCurrentAudioBo();
            // If the current record belongs to a different lesson URL, that audio is stopped and
            // the progress bar reset before the new one starts.
            if (currentAudioBo != null && !lessonUrl.equals(currentAudioBo.url)) {
                audioFloatsManager.stop();
                rlAudioFloats.resetProgress();//调整进度条显示。
            }
        }
        //2.播放
        WebViewUtils.callJsFunction(webView, "audioPlay");

        // The record kept by the manager; sendCurrentAudioState later checks whether its url
        // contains lessonUrl.
        CurrentAudioBo currentAudioBo = new CurrentAudioBo();
        currentAudioBo.courseId = courseId;
        currentAudioBo.audioPlayStatus = "play";
        currentAudioBo.url = this.lessonUrl;

        AudioFloatsBo floatBo = new AudioFloatsBo(audioUrl, audioImage, audioTitle, courseId);

        if (audioFloatsManager != null) {
            audioFloatsManager.play(currentAudioBo, floatBo);
        }
    }

    /**
     * Answers pageLoadFinished by sending the manager's current record to the page's currentAudio
     * function, or a placeholder record when there is none. When the record's url contains
     * lessonUrl, audioPlaying is resynced to the player so the next playAudio command toggles the
     * right way.
     */
    public final void sendCurrentAudioState() {
        CurrentAudioBo currentAudioBo;

        if (audioFloatsManager != null && audioFloatsManager.getCurrentAudioBo() != null) {
            currentAudioBo = audioFloatsManager.getCurrentAudioBo();
            try {
                if (!EmptyUtils.isEmpty(audioFloatsManager.getCurrentAudioBo().url) && audioFloatsManager.getCurrentAudioBo().url.contains(lessonUrl)) {
                    this.audioPlaying = audioFloatsManager.isPlaying();
                }
            } catch (Exception e) {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchPageLoadPointcut, this, null, e));
                e.printStackTrace();
            }
        } else {
            currentAudioBo = new CurrentAudioBo("0", "0", "", "", "");

        }


        try {
            String audioJson = GsonUtils.toJson(currentAudioBo);
            // Uses the typeof-guarded callJsFunction below, so a page without currentAudio ignores
            // the call.
            callJsFunction(webView, "currentAudio", audioJson);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchPageLoadJsonPointcut, this, null, e));
            e.printStackTrace();
            YjLog.appInfoLog(TAG, e.toString());
        }
    }


    @Override
    public void pageLoad(String pageId, String detailLink, Map<String, Object> returnStringObjectMap) {
        // Ignores the given pageId and always reports page-80313.
        super.pageLoad("page-80313", detailLink, returnStringObjectMap);
    }

    @Override
    public void finishPage() {
        // Finishes through the platform finish, bypassing the CloseAudioTools route in finish.
        super.finish();
    }

    public class MyWebChromeClient extends YJWebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String url) {
            // Shows the page title in the title bar; the parameter named url holds the title the
            // WebView reports.
            mTvTitle.setText(url);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @TargetApi(7)
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            //如果一个视图已经存在，那么立刻终止
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            webView.setVisibility(View.INVISIBLE);

            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // false means enter full screen.
            setFullScreen(false);//全屏

            customView = view;
            customViewCallback = callback;
            mVideoContainer.addView(customView);
            mVideoContainer.setVisibility(View.VISIBLE);
        }

        @TargetApi(7)
        @Override
        public void onHideCustomView() {
            // Does nothing unless a video is shown. Otherwise it reverses onShowCustomView:
            // portrait, remove the view, leave full screen, notify the callback, show the page.
            if (customView == null) {
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customView.setVisibility(View.GONE);
            mVideoContainer.removeAllViews();
            customView = null;
            setFullScreen(true);
            mVideoContainer.setVisibility(View.GONE);
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebViewUtils.deleteWebView(popupWebView);
            WebView newWebView = new BaseWebView(context);
            popupWebView = newWebView;
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            newWebView.setWebViewClient(new WebViewClient() {
                // Descriptors are built per instance in the initializer, because this anonymous
                // client has no static setup.
                public final JoinPoint.StaticPart loadUrlPointcut;
                public final JoinPoint.StaticPart shouldOverrideUrlPointcut;

                {
                    // 新窗口中的链接交给主WebView加载
                    Factory factory = new Factory("ACT_LuckSchLessonDetail.java", getClass());
                    loadUrlPointcut = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"), 545);
                    shouldOverrideUrlPointcut = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "shouldOverrideUrlLoading", "com.obleto.prirarix.community.activity.classroom.ACT_LuckSchLessonDetail$MyWebChromeClient$1", "android.webkit.WebView:java.lang.String", "view:url", "", "boolean"), 545);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    WebViewAspect.aspectOf().onShouldOverrideUrlLoading(Factory.makeJP(shouldOverrideUrlPointcut, this, this, view, url));
                    WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(loadUrlPointcut, this, webView, url));
                    webView.loadUrl(url);
                    return true;
                }
            });
            // Hands the new WebView back through the transport message; returning true tells the
            // WebView that the window was created.
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

    }

    public boolean isCustomViewShowing(){
        return customView != null;
    }

    public void exitCustomView(){
        // onHideCustomView already restores portrait when a video is shown; this extra call also
        // covers the case where none was.
        webChromeClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * false 时隐藏状态栏全屏显示视频，true 时恢复。
     */
    public final void setFullScreen(boolean exitFullScreen) {
        // Passing FLAG_FULLSCREEN as the mask sets or clears only that flag: true writes 0 to
        // clear it, false writes the flag to set it.
        int flags = exitFullScreen ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Wraps the call in a typeof check so a missing page function is skipped. Example:
     * currentAudio with {"a":1} becomes javascript:if(typeof currentAudio ==
     * 'function'){currentAudio({"a":1});}. jsParams is inserted as is, so it must already be a
     * valid JS expression such as JSON.
     */
    public void callJsFunction(WebView webView, String jsFunction, String jsParams) {
        if (webView == null) {
            return;
        }
        //JS方法调用
        String jsFunCall = "javascript:if(typeof " + jsFunction + " == 'function'){"
                + jsFunction + "(" + jsParams + ");"
                + "}";
        //JS方法调用
        WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(loadUrlJsPointcut, this, webView, jsFunCall));
        webView.loadUrl(jsFunCall);

    }

    @Override
    public void onBackPressed() {
        // The order matters: an open full-screen video closes first, then WebView history is
        // walked back, and only then does the page exit through the overridden finish.
        if(isCustomViewShowing()){
            exitCustomView();
        }else if(webView != null){
            if(webView.canGoBack()){
                webView.goBack();
            }else{//结束自己
                finish();
            }
        }else{
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != audioFloatsManager) {
            // Lets the floating player pick up its state again when the page returns to the
            // foreground.
            audioFloatsManager.resume();
        }
    }


    @Override
    public void onDestroy() {
        // super is not called here. RenderAspect's around advice receives a closure over this
        // activity and the join point, and running that closure calls onDestroyBody, which ends
        // with super.onDestroy.
        JoinPoint joinPoint = Factory.makeJP(onDestroyPointcut, this, this);
        RenderAspect.aspectOf().aspectOnDestroy(
                new ACT_LuckSchLessonDetail$AjcClosure1(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }


    @Override
    public void onNewIntent(Intent intent) {
        // Rebuilds only when the new detail_url is not already a substring of lessonUrl;
        // relaunching the same URL keeps the page, since lessonUrl is that URL plus appCont.
        // Before rebuilding, it deletes the WebView and destroys the audio manager, because
        // initView creates new ones.
        super.onNewIntent(intent);
        if(null == intent){
            return;
        }
        String lesUrl = intent.getStringExtra("detail_url");
        if(EmptyUtils.isEmpty(lesUrl)){
            return;
        }
        if(!lessonUrl.contains(lesUrl)){
            if (webView != null) {
                WebViewUtils.deleteWebView(webView);
            }
            if (null != audioFloatsManager) {
                audioFloatsManager.destroy();
            }
            parseIntentExtras(intent);
            initView();
        }
    }

    //============AOP===============================

    static {
        // Fills the outer class's descriptors once at class load, before any instance method uses
        // them.
        ajc$preClinit();
    }

    // onDestroy 的实际逻辑，由 RenderAspect 的环绕通知执行
    public static final void onDestroyBody(ACT_LuckSchLessonDetail detail, JoinPoint joinPoint) {
        // Static so the closure can call it with the activity as an argument. It releases both
        // WebViews and the audio manager, then runs the platform onDestroy last.
        if (detail.webView != null) {
            WebViewUtils.deleteWebView(detail.webView);
        }
        WebViewUtils.deleteWebView(detail.popupWebView);

        if (null != detail.audioFloatsManager) {
            detail.audioFloatsManager.destroy();
        }
        detail.superOnDestroy();
    }

    private void superOnDestroy() {
        // Gives the static onDestroyBody a way to reach Activity.onDestroy, which a static method
        // cannot call through super.
        super.onDestroy();
    }

    //=====================AOP 点===================================
    //WebView.loadUrl
    public static JoinPoint.StaticPart loadUrlPointcut;

    //AOP 销毁
    public static JoinPoint.StaticPart onDestroyPointcut;

    public static JoinPoint.StaticPart catchPageLoadPointcut;

    public static JoinPoint.StaticPart catchPageLoadJsonPointcut;

    //WebView.loadUrl 调用JS
    public static JoinPoint.StaticPart loadUrlJsPointcut;

    public static void ajc$preClinit() {
        // Each descriptor names a point kind and a signature; the descriptors are only handed to
        // the aspects along with each join point.
        Factory factory = new Factory("ACT_LuckSchLessonDetail.java", ACT_LuckSchLessonDetail.class);
        loadUrlPointcut = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"), 210);
        onDestroyPointcut = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.community.activity.classroom.ACT_LuckSchLessonDetail", "", "", "", "void"), 561);
        catchPageLoadPointcut = factory.makeSJP(JoinPoint.EXCEPTION_HANDLER, factory.makeCatchClauseSig("com.obleto.prirarix.community.activity.classroom.ACT_LuckSchLessonDetail", "java.lang.Exception", "e"), 691);
        catchPageLoadJsonPointcut = factory.makeSJP(JoinPoint.EXCEPTION_HANDLER, factory.makeCatchClauseSig("com.obleto.prirarix.community.activity.classroom.ACT_LuckSchLessonDetail", "java.lang.Exception", "e"), 699);
        loadUrlJsPointcut = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"), 706);
    }
}

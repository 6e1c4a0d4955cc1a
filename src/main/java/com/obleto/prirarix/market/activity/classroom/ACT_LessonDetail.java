/*
 * Shows a classroom lesson as a web page, with a bottom bar for adding to favorites and sharing,
 * and a floating audio player. initView reads the launch extras and registers a LessonPresenter
 * under id 505. It then requests the class detail and the favorite status, builds the page URL and
 * loads it, except when launched from a banner. The presenter calls back showClassDetail and
 * showFavoriteStatus. These fill in the title, the share button and the favorite controls, and for
 * banner launches they also start the first load. MyWebViewClient sends URLs with the lessonDetail
 * prefix to the audio player, opens own-domain item and channel links in native screens, and hands
 * other URLs to WebUrlImpl. Fields such as classType, childClassId, favorite and touching are
 * shared by these callbacks. Static AspectJ join points are passed to monitoring aspects at loads,
 * caught exceptions, web errors and teardown.
 */
package com.obleto.prirarix.market.activity.classroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.utils.GsonUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.apm.aop.WebErrorAspect;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.classroom.contract.LessonContract;
import com.obleto.prirarix.market.activity.classroom.presenter.LessonPresenter;
import com.obleto.prirarix.market.entitys.ClassFavoriteStatusBo;
import com.obleto.prirarix.market.entitys.ClassManageBo;
import com.obleto.prirarix.market.view.refresh.NiversalRefreshLayout;
import com.obleto.prirarix.market.view.refresh.RefreshListenerAdapter;
import com.obleto.prirarix.market.view.refresh.UpCloseBottomView;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.CurrentAudioBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJFilterUrl;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.eventbusbo.AudioFloatsBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusLessonBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsManager;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsView;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;
import com.obleto.report.behavior.news.YJReportTrack;

import java.net.URLDecoder;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * 讲堂详情
 */
@Route(path = "/market/lessondetail")
public class ACT_LessonDetail extends YJSwipeBackActivity
        implements LessonContract.ClassFavoriteView, LessonContract.QueryClassFavoriteView, LessonContract.QueryClassDetailView {

    /**
     * Log tag for every YjLog call here, including those made from the inner web clients.
     */
    private static final String tag = ACT_LessonDetail.class.getSimpleName();

    /**
     * Bound by ButterKnife to views of the layout returned by setLayoutId.
     */
    @BindView(9261) ImageView mLessonDetailBack;
    @BindView(9262) TextView mLessonDetailTitle;
    @BindView(10906) LinearLayout mAddCollectContainer;
    @BindView(10907) ImageView mAddCollectImg;
    @BindView(10908) TextView mAddCollectText;
    @BindView(10919) LinearLayout mNormalContentLayout;
    @BindView(8393) LinearLayout mColletionDeleteContentLayout;
    @BindView(8392) LinearLayout mColletionChangePermissionLayout;
    @BindView(10923) LinearLayout mShareContainer;
    @BindView(10924) ImageView mShareImg;
    @BindView(10925) TextView mShareTxt;
    @BindView(10911) TextView mColletionDeleteBtn;
    @BindView(10910) TextView mChangePermissionCollectionBtn;
    @BindView(10909) LinearLayout mBottomContainer;
    /**
     * Main page view. Window-open requests from the page are also redirected here by the popup
     * client in MyWebChromeClient.
     */
    @BindView(9285) BaseWebView lesson_webview;
    @BindView(9562) NiversalRefreshLayout niversalRefreshLayout;
    @BindView(10920) LinearLayout normalLayout;
    @BindView(10921) LinearLayout notNormalLayout;
    /**
     * Floating audio player. For audio classes (classType 4), setBottomVisibility moves its bottom
     * margin.
     */
    @BindView(8175) AudioFloatsView rlAudioFloats;
    @BindView(8188) FrameLayout baseYJFrameLayout;

    /**
     * Obtained from the base activity under id 505 in initView, and null before that.
     */
    private LessonPresenter presenter;

    /**
     * URL last chosen for lesson_webview: the built lesson URL, an own-domain mLiveClassUrl extra,
     * or the URL rebuilt in showClassDetail for banner launches.
     */
    private String currentUrl;
    private String title;
    private String classIntroduction;
    private String shareImageUrl;
    /**
     * Local favorite state. showFavoriteStatus sets it from the server, and each tap on the
     * collect button flips it before any result arrives.
     */
    private boolean favorite = false;
    /**
     * Comes from the mClassManageId extra and is 0 if absent. It goes into every lesson and share
     * URL, every presenter request and the page id.
     */
    private int classManageId;
    /**
     * Set by resolveIdentityCode to a one-letter code. It stays null when there is no shop
     * summary, and is passed to loadClassDetail as it is.
     */
    private String identityCode;
    private boolean hasLoaded = false;
    private WeChatPopuWindow sharePopup;
    private WebViewUtils webViewUtils;
    /**
     * Child WebView created in onCreateWindow. Only one is kept: the previous one is deleted
     * before a new one is made, and destroyResources deletes the last one.
     */
    private WebView popupWebView;
    /**
     * Last vertical offset from the scroll listener; updateScrollState uses it to show or hide the
     * title.
     */
    private int scrollY = 0;
    /**
     * 0 means no child class. For audio classes it selects the course list URL instead of the
     * detail URL.
     */
    private int childClassId;
    /**
     * True from ACTION_DOWN or ACTION_MOVE until ACTION_UP or ACTION_CANCEL. Only scrolls made
     * while it is true reach the audio manager.
     */
    private boolean touching = false;
    private String thumbnail;
    /**
     * 4 marks an audio class. It selects audio URLs and share media type 2, moves the player
     * margin, and makes onResume send the current audio to the page.
     */
    private int classType;
    /**
     * 0, 1 or 2 selects the bottom layout in updateLayoutState; any other value leaves the layouts
     * unchanged.
     */
    private int favoriteShowStatus;
    private AudioFloatsManager audioFloatsManager;
    /**
     * Read in initView. When true, the first load waits for showClassDetail, so childClassId and
     * thumbnail can come from the server.
     */
    private boolean fromBanner;
    /**
     * Handles non-own-domain URLs in MyWebViewClient; it is recreated there if it is null.
     */
    private WebUrlImpl webUrlImpl;


    /**
     * Passes only the class id. classType then defaults to 0, so the page is the classroom details
     * URL.
     */
    public static void launchById(Activity activity, int classManageId) {
        Intent intent = new Intent(activity, ACT_LessonDetail.class);
        intent.putExtra("mClassManageId", classManageId);
        activity.startActivity(intent);
    }

    /**
     * With classType 4 and a nonzero childClassId, the page opens the audio detail for that child
     * class.
     */
    public static void launchWithDetails(Activity activity, int classManageId, String thumbnail, int classType, int childClassId) {
        Intent intent = new Intent(activity, ACT_LessonDetail.class);
        intent.putExtra("mClassManageId", classManageId);
        intent.putExtra("thumbnail", thumbnail);
        intent.putExtra("classType", classType);
        intent.putExtra("childClassId", childClassId);
        activity.startActivity(intent);
    }

    /**
     * Passes no childClassId. showClassDetail sets it when the server lists exactly one child
     * class, and only then is the page loaded.
     */
    public static void launchFromBanner(Activity activity, int classManageId, String thumbnail, int classType, boolean fromBanner) {
        Intent intent = new Intent(activity, ACT_LessonDetail.class);
        intent.putExtra("mClassManageId", classManageId);
        intent.putExtra("thumbnail", thumbnail);
        intent.putExtra("classType", classType);
        intent.putExtra("fromBanner", fromBanner);
        activity.startActivity(intent);
    }

    /**
     * A null intent leaves every field at its default. fromBanner is not read here; initView reads
     * it later.
     */
    private void readIntent(Intent it) {
        if (it == null) return;
        classManageId = it.getIntExtra("mClassManageId", 0);
        thumbnail = it.getStringExtra("thumbnail");
        classType = it.getIntExtra("classType", 0);
        childClassId = it.getIntExtra("childClassId", 0);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_lesson_web;
    }

    /**
     * Both back buttons go through onBackPressed, which steps back in web history before
     * finishing. The delete and change-permission buttons both send favoriteLesson with 1, and a
     * successful onFavoriteChanged then closes the page.
     */
    @OnClick({9261, 10906, 10923, 10911, 10910, 9260})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.lesson_detail_back || view.getId() == R.id.lesson_back) {
            onBackPressed();
        } else if (view.getId() == R.id.yj_market_add_collect_container) {
            // When already a favorite, favoriteLesson with 0 is sent; otherwise loadClassFavorites
            // adds it. The icon changes only in the success callbacks.
            if (favorite) {
                YJReportTrack.trackOperation("btn_取消收藏");
                presenter.favoriteLesson(classManageId, 0);
            } else {
                YJReportTrack.trackOperation("btn_加入收藏");
                presenter.loadClassFavorites(classManageId);
            }
            // Flipped at once, before any result, so the next tap always sends the opposite
            // request.
            favorite = !favorite;
        } else if (view.getId() == R.id.yj_market_share_container) {
            YJReportTrack.trackOperation("btn_分享");
            showSharePopup(view);
        } else if (view.getId() == R.id.yj_market_colletion_delete_btn || view.getId() == R.id.yj_market_change_permission_collection_btn) {
            presenter.favoriteLesson(classManageId, 1);
        }
    }

    /**
     * 8 is View.GONE. Hiding the bar also drops the audio player margin to 12dp for audio classes.
     */
    @Override
    public void showClassDetailError() {
        setBottomVisibility(8);
    }

    /**
     * A null result returns early, leaving the bottom bar, title and share state as they were.
     */
    @Override
    public void showClassDetail(ClassManageBo classManageBo) {
        if (classManageBo == null) {
            return;
        }
        if (fromBanner) {
            // The child id is taken only when the list has exactly one entry. For example, with
            // classType 4 and one child with id 7, the URL is AUDIO_COURSE_DETAIL plus
            // "childClassId=7&classManageId=..."; with two children childClassId stays 0 and
            // AUDIO_COURSE_LIST is used.
            if (classManageBo.getChildClassManageBoList() != null && classManageBo.getChildClassManageBoList().size() == 1) {
                childClassId = classManageBo.getChildClassManageBoList().get(0).getChildClassId();
            }
            thumbnail = classManageBo.getThumbnail();
            currentUrl = buildLessonUrl();
            // The aspect gets the join point just before the real load, as it does at every
            // loadUrl in this class.
            WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(loadUrlPoint, this, lesson_webview, currentUrl));
            lesson_webview.loadUrl(currentUrl);
        }
        setBottomVisibility(View.VISIBLE);
        title = classManageBo.getTitle();
        // The thumbnail also becomes the share image used by showSharePopup.
        shareImageUrl = classManageBo.getThumbnail();
        classIntroduction = classManageBo.getClassIntroduction();//课程介绍
        favoriteShowStatus = classManageBo.getFavoriteShowStatus();
        // Only 1 enables sharing; any other value shows the disabled icon and grey text.
        int shareStstus = classManageBo.getShareStstus();

        mLessonDetailTitle.setText(title);

        // Server share status applies only when mLiveClassUrl is absent or empty. When it holds a
        // Obleto URL, initView set share state from mIsShare. When it holds any other URL, neither
        // sets it and the layout default stays.
        if (getIntent() != null && getIntent().getExtras() != null &&
                "".equals(getIntent().getExtras().getString("mLiveClassUrl", ""))) {
            // 设置分享状态
            if (shareStstus != 1) {
                mShareContainer.setEnabled(false);
                mShareImg.setImageResource(R.drawable.yj_market_share_disable);
                mShareTxt.setTextColor(getResources().getColor(R.color.text_ccc));
            } else {
                mShareContainer.setEnabled(true);
                mShareImg.setImageResource(R.drawable.yj_market_share);
                mShareTxt.setTextColor(getResources().getColor(R.color.text_212121));
            }
        }

        // Must run after favoriteShowStatus is set above, since it picks the bottom layout from
        // that value.
        updateLayoutState();
    }


    /**
     * Runs after an add request. Only errorCode 0 changes the icon to the favorited state, shows
     * the success toast and posts EventBusLessonBo(1). Other codes change nothing, and the
     * favorite flag stays flipped.
     */
    @Override
    public void onFavoriteDetail(BaseYJBo bo) {
        if (bo.getErrorCode() == 0) {
            CommonTools.showToastNow(activity, "添加收藏成功");
            mAddCollectImg.setImageResource(R.drawable.yj_market_add_collect);
            mAddCollectText.setText(R.string.yj_market_cancel_collect_text);
            EventBus.getDefault().post(new EventBusLessonBo(1));
        }
    }

    /**
     * On errorCode 0, a nonzero cancelFavorite posts the event and leaves through onBackPressed,
     * while zero shows the cancel toast and resets the icon to the not-favorited state. Other
     * codes do nothing.
     */
    @Override
    public void onFavoriteChanged(BaseYJBo bo, int cancelFavorite) {
        if (bo.getErrorCode() == 0) {
            if (cancelFavorite != 0) {
                EventBus.getDefault().post(new EventBusLessonBo(1));
                onBackPressed();
            } else {
                CommonTools.showToastNow(activity, "取消收藏成功");
                mAddCollectImg.setImageResource(R.drawable.yj_market_cancel_collect);
                mAddCollectText.setText(R.string.yj_market_add_collect_text);
                EventBus.getDefault().post(new EventBusLessonBo(1));
            }
        }
    }

    /**
     * These three empty callbacks leave the UI and the favorite flag unchanged.
     */
    @Override
    public void onFavoriteEmpty() {

    }

    @Override
    public void onFavoriteError() {

    }

    @Override
    public void showFavoriteEmpty() {

    }

    /**
     * Server state overwrites the local flag and the icon; a null result is ignored.
     */
    @Override
    public void showFavoriteStatus(ClassFavoriteStatusBo classFavoriteStatusBo) {
        if (classFavoriteStatusBo != null) {
            if (classFavoriteStatusBo.isData()) {
                favorite = true;
                mAddCollectImg.setImageResource(R.drawable.yj_market_add_collect);
                mAddCollectText.setText(R.string.yj_market_cancel_collect_text);
            } else {
                favorite = false;
                mAddCollectImg.setImageResource(R.drawable.yj_market_cancel_collect);
                mAddCollectText.setText(R.string.yj_market_add_collect_text);
            }
        }
    }

    /**
     * For audio classes the player's bottom margin is 62dp while the bar is visible and 12dp
     * otherwise.
     */
    private void setBottomVisibility(int visibility) {
        mBottomContainer.setVisibility(visibility);
        if (classType == 4) {
            if (visibility == View.VISIBLE) {
                setAudioFloatsMargin(62);
            } else {
                setAudioFloatsMargin(12);
            }
        }
    }

    /**
     * Reads url, title, classManageId and childClassId from the query; absent ones become null.
     * For example, url=a.mp3&title=Intro&classManageId=3&childClassId=9 plays a.mp3 titled Intro
     * with this class's thumbnail and status "play".
     */
    private void playAudio(String data) {
        Uri uri = Uri.parse(data);
        String url = uri.getQueryParameter("url");
        String title = uri.getQueryParameter("title");
        String classManageId = uri.getQueryParameter("classManageId");
        String childClassId = uri.getQueryParameter("childClassId");

        CurrentAudioBo currentAudioBo = new CurrentAudioBo();
        currentAudioBo.classManageId = classManageId;
        currentAudioBo.childClassId = childClassId;

        currentAudioBo.audioPlayStatus = "play";
        AudioFloatsBo audio = new AudioFloatsBo(url, thumbnail, title);
        audioFloatsManager.play(currentAudioBo, audio);
    }

    /**
     * Stops the player through audioFloatsManager.stop.
     */
    private void pauseAudio() {
        audioFloatsManager.stop();
    }

    /**
     * Returns a prefix that "classManageId=" is appended to, so the detail variant ends in
     * "childClassId=N&". For example, classType 4 with childClassId 0 gives AUDIO_COURSE_LIST.
     * Other class types ignore childClassId.
     */
    private String getBaseUrl() {
        if (classType == 4) {
            if (childClassId == 0) {
                return IBaseUrl.AUDIO_COURSE_LIST;
            } else {
                return IBaseUrl.AUDIO_COURSE_DETAIL + "childClassId=" + childClassId + "&";
            }
        } else {
            return IBaseUrl.BASE_CLASSROOM_DETAILS;
        }
    }

    /**
     * appCont=1 marks the in-app page, and the share URL uses 0. The time parameter comes from the
     * current millis, so the URL is different on every build.
     */
    private String buildLessonUrl() {
        return getBaseUrl() +
                "classManageId=" + classManageId +
                "&version=1" +
                "&time=" + System.currentTimeMillis() +
                "&appCont=1";
    }

    /**
     * Builds the same URL as buildLessonUrl but with appCont=0. A new popup is created on each
     * tap, and its dismiss listener calls popuwindowDismiss.
     */
    private void showSharePopup(View popView) {
        String shareUrl = getBaseUrl() +
                "classManageId=" + classManageId +
                "&version=1" +
                "&time=" + System.currentTimeMillis() +
                "&appCont=0";
        ShareBo bo = new ShareBo();
        bo.setTitle(title);
        bo.setDesc(classIntroduction);
        bo.setImg(shareImageUrl);
        bo.setMustContent(false);
        bo.setUrl(shareUrl);
        // Audio classes share with media type 2; other classes leave it unset.
        if (classType == 4) {
            bo.setMediaType(2);
        }

        sharePopup = new WeChatPopuWindow(activity);
        sharePopup.showWebNormalLink(bo, false);
        sharePopup.show(popView);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sharePopup.popuwindowDismiss();
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        // Must come first: classManageId, classType and childClassId feed the presenter requests
        // and the URL below.
        readIntent(getIntent());
        resolveIdentityCode();
        initAudioFloatsManager();
        // The same id 505 links the presenter, its lookup and the view registration. The view is
        // registered before the two requests so their callbacks find it.
        addPresenter(505, new LessonPresenter(activity, 505));
        presenter = getPresenter(505, LessonPresenter.class);
        presenter.putView(505, this);
        presenter.loadClassDetail(classManageId, identityCode);
        presenter.queryClassFavorite(classManageId);

        // This is the default page. A Obleto URL in mLiveClassUrl replaces it below, and that
        // branch also sets the share button from mIsShare (1 enables).
        currentUrl = buildLessonUrl();

        webUrlImpl = new WebUrlImpl(activity, lesson_webview, null);

        // An mLiveClassUrl that is not own-domain is ignored here, and also keeps showClassDetail
        // from setting share state.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String cacheH5Url = getIntent().getExtras().getString("mLiveClassUrl", "");
            if (!"".equals(cacheH5Url) && BaseYJFilterUrl.isOwnDomainUrl(cacheH5Url)) {
                currentUrl = cacheH5Url;

                int isShare = getIntent().getExtras().getInt("mIsShare", 0);
                if (isShare == 1) {
                    mShareContainer.setEnabled(true);
                    mShareImg.setImageResource(R.drawable.yj_market_share);
                    mShareTxt.setTextColor(getResources().getColor(R.color.text_212121));
                } else {
                    mShareContainer.setEnabled(false);
                    mShareImg.setImageResource(R.drawable.yj_market_share_disable);
                    mShareTxt.setTextColor(getResources().getColor(R.color.text_ccc));
                }
            }
        }

        webViewUtils = new WebViewUtils();
        WebViewUtils.setupWebView(lesson_webview, activity);
        lesson_webview.setWebChromeClient(new MyWebChromeClient());
        lesson_webview.setWebViewClient(new MyWebViewClient());

        // Cookies are written for the URL chosen here, even on banner launches, whose URL is
        // rebuilt later in showClassDetail.
        BaseYJWebViewUtils.writeCookies(currentUrl);
        // Read here rather than in readIntent; the loads below and in showClassDetail depend on
        // it.
        fromBanner = getIntent().getBooleanExtra("fromBanner", false);
        if (!fromBanner) {
            WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(loadUrlCallPoint, this, lesson_webview, currentUrl));
            lesson_webview.loadUrl(currentUrl);
        }
        YjLog.appInfoLog(tag, "lesson:url=" + currentUrl);

        // Each scroll updates the title and load-more state. Scroll deltas reach the audio manager
        // only while a finger is down.
        lesson_webview.setListener(new BaseWebView.OnScrollListener() {

            @Override
            public void onScrolled(int oldY, int newY) {
                scrollY = newY;
                updateScrollState();
                if (touching && audioFloatsManager != null) {
                    audioFloatsManager.onScrollChanged(newY - oldY);
                }
            }

            @Override
            public void onScrollStateChanged(int newState) {

            }
        });

        // Returns false, so the WebView still receives every touch. UP and CANCEL also reset the
        // floating player state.
        lesson_webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                updateScrollState();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touching = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touching = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        touching = false;
                        if (audioFloatsManager != null) {
                            audioFloatsManager.resetFloatsState();
                        }
                        break;
                }
                return false;
            }
        });

        // Pull-to-refresh is off and load-more starts off. updateScrollState turns load-more on at
        // the page bottom, and pulling up there finishes it and goes back.
        niversalRefreshLayout.setEnableOverScroll(false);
        niversalRefreshLayout.setEnableRefresh(false);
        niversalRefreshLayout.setEnableLoadmore(false);
        niversalRefreshLayout.setBottomView(new UpCloseBottomView(this));
        niversalRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(NiversalRefreshLayout refreshLayout) {
                niversalRefreshLayout.finishLoadmore();
                onBackPressed();
            }
        });

    }

    /**
     * Load-more is enabled only when the visible bottom (height plus getScrollY) reaches the
     * scaled content height, that is, at the page bottom.
     */
    private void updateScrollState() {
        // contentHeight times scale gives the scaled content height. For example, content 1000 at
        // scale 2.0 is 2000. A view height of 800 plus scrollY 1200 is also 2000, and 2000 <= 2000
        // enables load-more.
        double height1 = lesson_webview.getContentHeight() * lesson_webview.getScale();
        double height2 = lesson_webview.getHeight() + lesson_webview.getScrollY();
        YjLog.appInfoLog(tag, "initScrollBottom, height1:" + height1 + " height2:" + height2
                + " contentHeight:" + lesson_webview.getContentHeight() + " scale:" + lesson_webview.getScale()
                + " scrollY:" + scrollY + " measuredHeight:" + lesson_webview.getMeasuredHeight());
        if (Math.floor(height1) <= height2) {
            niversalRefreshLayout.setEnableLoadmore(true);
        } else {
            niversalRefreshLayout.setEnableLoadmore(false);
        }

        // The title appears once scrollY exceeds 52 and is hidden at 52 or less.
        if (scrollY > 52) {
            mLessonDetailTitle.setVisibility(View.VISIBLE);
        } else {
            mLessonDetailTitle.setVisibility(View.GONE);
        }
    }

    /**
     * A URL with no query parameters does nothing. A missing or non-numeric itemId also does
     * nothing. itemId=123 opens item 123.
     */
    private void openItemDetail(WebView view, String url) {
        Map<String, String> params = StringUtils.parseQueryParams(url);
        boolean notRealView = params.size() > 0;

        if (notRealView) {
            try {
                String itemId = params.get("itemId") == null ? "" : params.get("itemId");

                if (StringUtils.isNumeric(itemId)) {
                    // A numeric string beyond int range makes parseInt throw, and the catch below
                    // handles it.
                    int itemMax = Integer.parseInt(itemId);
                    ACTLaunch.getInstance().openItemDetailById(itemMax);
                }
            } catch (Exception e) {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(itemIdCatchPoint, this, null, e));
                e.printStackTrace();
            }
        }
    }

    /**
     * For example, classChannelId=12&showStyle=2 with an encoded classChannelName launches
     * ACT_NoobCollege with the decoded name, id 12 and style 2. A missing or non-numeric id or
     * style becomes 0.
     */
    private void openChannel(WebView view, String url) {
        Map<String, String> params = StringUtils.parseQueryParams(url);
        boolean notRealView = params.size() > 0;

        if (notRealView) {
            try {
                // Any exception here, including from decoding the name, skips the launch and goes
                // to the catch.
                String channelName = URLDecoder.decode(params.get("classChannelName"), "UTF-8");
                String channelId = params.get("classChannelId") == null ? "" : params.get("classChannelId");
                String showStyle = params.get("showStyle") == null ? "" : params.get("showStyle");

                int id = StringUtils.hasLength(channelId) && StringUtils.isNumeric(channelId) ? Integer.parseInt(channelId) : 0;
                int style = StringUtils.isNumeric(showStyle) ? Integer.parseInt(showStyle) : 0;

                ACT_NoobCollege.launch(activity, channelName, id, style);
                // onBackPressed may step back in web history rather than finish this screen.
                onBackPressed();
            } catch (Exception e) {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(goChannelCatchPoint, this, null, e));
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the player's current audio to the page's currentAudio JS function as JSON. When
     * nothing is current, a CurrentAudioBo built from "0", "0" and three empty strings is sent. A
     * serialization or call failure is logged, not thrown.
     */
    private void sendCurrentAudio() {
        CurrentAudioBo bo;
        if (audioFloatsManager != null && audioFloatsManager.getCurrentAudioBo() != null) {
            bo = audioFloatsManager.getCurrentAudioBo();
        } else {
            bo = new CurrentAudioBo("0","0","","","");
        }
        try {
            String json = GsonUtils.toJson(bo);
            WebViewUtils.callJsFunctionWithArgs(lesson_webview, "currentAudio", json);
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(audioInfoCatchPoint, this, null, e));
            e.printStackTrace();
            YjLog.appInfoLog(tag, e.toString());
        }
    }

    /**
     * Maps player events to page JS functions: play calls audioClose, error calls audioStop, reset
     * calls audioPause, and hide calls audioPlay.
     */
    private void initAudioFloatsManager() {
        audioFloatsManager = new AudioFloatsManager(activity, rlAudioFloats);
        audioFloatsManager.setAudioListener(new AudioFloatsManager.OnAudioListener() {

            @Override
            public void onPlay() {
                WebViewUtils.callJsFunction(lesson_webview, "audioClose");
            }

            @Override
            public void onError() {
                WebViewUtils.callJsFunction(lesson_webview, "audioStop");
            }

            @Override
            public void onReset() {
                WebViewUtils.callJsFunction(lesson_webview, "audioPause");
            }

            @Override
            public void onHide() {
                WebViewUtils.callJsFunction(lesson_webview, "audioPlay");
            }
        });
    }

    private void setAudioFloatsMargin(int dp) {
        int bottom = PhoneUtils.dpToPx(activity, dp);
        // The view's layout params must be RelativeLayout.LayoutParams, or this cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlAudioFloats.getLayoutParams();
        params.setMargins(0, 0, 0, bottom);
    }

    /**
     * Identity types 1 and 4 and any other type give "d", 2 gives "x" and 3 gives "f". Without a
     * shop summary identityCode is left as it was.
     */
    private void resolveIdentityCode() {
        if (BoHelp.getInstance().getShopSummaryBo() != null) {
            int identityType = BoHelp.getInstance().getShopSummaryBo().getIdentityType();
            identityCode = "";
            if (identityType == 1) {
                identityCode = "d";
            } else if (identityType == 2) {
                identityCode = "x";
            } else if (identityType == 3) {
                identityCode = "f";
            } else if (identityType == 4) {
                identityCode = "d";
            } else {
                identityCode = "d";
            }
        }
    }

    /**
     * Status 0 shows the normal bar. Status 1 shows the other bar with the change-permission row,
     * and 2 shows it with the delete row.
     */
    private void updateLayoutState() {
        if (favoriteShowStatus == 0) {
            normalLayout.setVisibility(View.VISIBLE);
            notNormalLayout.setVisibility(View.GONE);
        } else if (favoriteShowStatus == 1) {
            normalLayout.setVisibility(View.GONE);
            notNormalLayout.setVisibility(View.VISIBLE);
            mColletionDeleteContentLayout.setVisibility(View.GONE);
            mColletionChangePermissionLayout.setVisibility(View.VISIBLE);
        } else if (favoriteShowStatus == 2) {
            normalLayout.setVisibility(View.GONE);
            notNormalLayout.setVisibility(View.VISIBLE);
            mColletionDeleteContentLayout.setVisibility(View.VISIBLE);
            mColletionChangePermissionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when goBackInWeb returns false, or when there is no web view.
        if (lesson_webview != null) {
            // From the error page, the failed entry is stepped over as well so it is not reloaded.
            if (!WebViewUtils.goBackInWeb(lesson_webview)) {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (audioFloatsManager != null) {
            audioFloatsManager.resume();
        }

        // Audio classes resend the current audio on each resume.
        if (classType == 4) {
            sendCurrentAudio();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown is not done inline: DestroyResourcesClosure.run calls destroyResources, and
        // super.onDestroy is called there.
        RenderAspect.aspectOf().aspectOnDestroy(new DestroyResourcesClosure(new Object[]{this, Factory.makeJP(onDestroyPoint, this, this)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Deletes both web views, then destroys the player, with super.onDestroy last.
     */
    void destroyResources(JoinPoint joinPoint){
        if (lesson_webview != null) {
            //添加web 资源销毁
            WebViewUtils.deleteWebView(lesson_webview);
        }
        WebViewUtils.deleteWebView(popupWebView);

        if (audioFloatsManager != null) {
            audioFloatsManager.destroy();
        }

        super.onDestroy();
    }



    /**
     * Chrome client that turns window-open requests into loads in lesson_webview and shows page
     * titles.
     */
    public class MyWebChromeClient extends YJWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Only one popup view is kept; the previous one is deleted before a new one is
            // created.
            WebViewUtils.deleteWebView(popupWebView);
            WebView childWebView = new BaseWebView(context);
            popupWebView = childWebView;
            // The child view goes back to the WebView through this transport. Returning true
            // reports that a window was created.
            WebView.WebViewTransport d = (WebView.WebViewTransport) resultMsg.obj;

            childWebView.setWebViewClient(new WebViewClient() {
                private final JoinPoint.StaticPart loadUrlInPopupPoint;
                private final JoinPoint.StaticPart popupShouldOverridePoint;

                {
                    Factory factory = new Factory("ACT_LessonDetail.java", getClass());
                    loadUrlInPopupPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 499);
                    popupShouldOverridePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "shouldOverrideUrlLoading", "com.obleto.prirarix.market.activity.classroom.ACT_LessonDetail$MyWebChromeClient$1", "android.webkit.WebView:java.lang.String", "view:url", "", "boolean"), 499);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    WebViewAspect.aspectOf().onShouldOverrideUrlLoading(Factory.makeJP(popupShouldOverridePoint, this, this, view, url));
                    WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(loadUrlInPopupPoint, this, lesson_webview, url));
                    lesson_webview.loadUrl(url);
                    return true;
                }

            });
            d.setWebView(childWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            YjLog.appInfoLog("YJWebChromeClient", "PROMO:title=" + title);
            // Titles that are web links are shown as an empty string.
            mLessonDetailTitle.setText(WebViewUtils.isWebLink(title) ? "" : title);
        }
    }



    /**
     * Routes the page's navigations: lessonDetail commands, own-domain links and other URLs.
     */
    public class MyWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WebViewAspect.aspectOf().onShouldOverrideUrlLoading(Factory.makeJP(shouldOverridePoint, this, this, view, url));
            // Commands are checked in order: playAudio, then pageLoadFinished, then pauseAudio,
            // and the first match wins. Unknown commands still return true, so none is loaded.
            if (url.startsWith("obleto://lessonDetail/")) {
                if (url.contains("playAudio")) {
                    playAudio(url);
                } else if (url.contains("pageLoadFinished")) {
                    sendCurrentAudio();
                } else if (url.contains("pauseAudio")) {
                    pauseAudio();
                }
                return true;
            }

            // Any other navigation shows the bottom bar again, for example after the error page
            // hid it.
            setBottomVisibility(View.VISIBLE);

            // Item and channel links open native screens. Other own-domain URLs are loaded
            // explicitly. Returning false also lets the WebView go on with the URL.
            if (BaseYJFilterUrl.isOwnDomainUrl(url)) {
                if (url.contains("itemdetail") && url.contains("itemId")) {
                    openItemDetail(view, url);
                } else if (url.contains("goChannel")) {
                    openChannel(view, url);
                } else {
                    WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(loadUrlBeforePoint, this, view, url));
                    view.loadUrl(url);
                }
                return false;
            }

            // Recreated if missing. Non-Obleto URLs are left to WebUrlImpl.
            if (webUrlImpl == null) {
                webUrlImpl = new WebUrlImpl(activity, lesson_webview, null);
            }
            return webUrlImpl.handleUrl(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Turns off load-more, hides the bar and stops loading, then loads the bundled error page.
         * A failure on the error page itself goes back instead. The finally block always reports
         * the error to WebErrorAspect.
         */
        @Override
        public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
            JoinPoint errorPoint = Factory.makeJP(onReceivedErrorPoint, this, this, new Object[]{view, Conversions.intObject(errorCode), description, failingUrl});
            try {
                YjLog.appInfoLog(tag, "onReceivedError errorCode:" + errorCode + " failingUrl:" + failingUrl);

                niversalRefreshLayout.setEnableLoadmore(false);
                setBottomVisibility(View.GONE);

                view.stopLoading();
                final String errorUrl = "file:///android_asset/error/error.html";

                try {
                    // A null getUrl throws in equals, and the inner catch handles it.
                    String currentUrl = view.getUrl();
                    if (!currentUrl.equals(errorUrl)) {
                        WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(loadErrorPagePoint, this, view, errorUrl));
                        view.loadUrl(errorUrl);
                    } else {
                        onBackPressed();
                    }
                } catch (Exception e) {
                    TryCatchAspect.aspectOf().handleException(Factory.makeJP(errorCatchPoint, this, null, e));
                    e.printStackTrace();
                }
            } finally {
                WebErrorAspect.aspectOf().logDeprecatedReceivedError(errorPoint);
            }
        }
    }

    /**
     * For example, classManageId 42 gives "page-10051-42".
     */
    @Override
    public String getPageId() {
        return "page-10051-" + classManageId;
    }

    /**
     * Static join point descriptors built once below. Call sites pass them to Factory.makeJP for
     * the aspects.
     */
    static final JoinPoint.StaticPart itemIdCatchPoint;
    static final JoinPoint.StaticPart goChannelCatchPoint;
    static final JoinPoint.StaticPart audioInfoCatchPoint;
    static final JoinPoint.StaticPart loadUrlCallPoint;
    static final JoinPoint.StaticPart loadUrlPoint;
    static final JoinPoint.StaticPart onDestroyPoint;
    static final JoinPoint.StaticPart loadUrlBeforePoint;
    static final JoinPoint.StaticPart shouldOverridePoint;
    static final JoinPoint.StaticPart loadErrorPagePoint;
    static final JoinPoint.StaticPart errorCatchPoint;
    static final JoinPoint.StaticPart onReceivedErrorPoint;

    static {
        Factory factory = new Factory("ACT_LessonDetail.java", ACT_LessonDetail.class);
        loadUrlCallPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 261);
        itemIdCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.classroom.ACT_LessonDetail", "java.lang.Exception", "e"), 521);
        goChannelCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.classroom.ACT_LessonDetail", "java.lang.Exception", "e"), 548);
        loadUrlPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 715);
        onDestroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.market.activity.classroom.ACT_LessonDetail", "", "", "", "void"), 767);
        audioInfoCatchPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.classroom.ACT_LessonDetail", "java.lang.Exception", "e"), 903);

        // A second factory tied to MyWebViewClient, for the join points inside that client.
        Factory clientFactory = new Factory("ACT_LessonDetail.java", MyWebViewClient.class);
        loadUrlBeforePoint = clientFactory.makeSJP("method-call", clientFactory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"), 440);
        shouldOverridePoint = clientFactory.makeSJP("method-execution", clientFactory.makeMethodSig("1", "shouldOverrideUrlLoading", "com.obleto.prirarix.market.activity.classroom.ACT_LessonDetail$MyWebViewClient", "android.webkit.WebView:java.lang.String", "view:url", "", "boolean"), 419);
        loadErrorPagePoint = clientFactory.makeSJP("method-call", clientFactory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"), 466);
        errorCatchPoint = clientFactory.makeSJP("exception-handler", clientFactory.makeCatchClauseSig("com.obleto.prirarix.market.activity.classroom.ACT_LessonDetail$MyWebViewClient", "java.lang.Exception", "e"), 470);
        onReceivedErrorPoint = clientFactory.makeSJP("method-execution", clientFactory.makeMethodSig("1", "onReceivedError", "com.obleto.prirarix.market.activity.classroom.ACT_LessonDetail$MyWebViewClient", "android.webkit.WebView:int:java.lang.String:java.lang.String", "view:errorCode:description:failingUrl", "", "void"), 458);
    }
}

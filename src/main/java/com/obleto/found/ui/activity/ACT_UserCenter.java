/*
 * Profile screen for one consumer, shown either as the signed-in user's own page or as another
 * user's page. initView reads the launch extras, fixes isSelf and asks the presenter for header
 * data and tab counts. onHeadDataLoaded fills the header, requests live status and builds the
 * ViewPager pages once, and RadioGroup checks and pager selection keep each other in step.
 * EventBus events, market follow events and activity results refresh counts, update upload rows or
 * open editors. publishMatterType and recId, set at launch or in onNewIntent, choose the tab to
 * restore and the upload to start after the first list load. onDestroy releases the listeners
 * registered in initView.
 */
package com.obleto.found.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.BlurUtil;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.scheduler.RxIOAction;
import com.prirarix.yunjicore.utils.scheduler.RxScheduler;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.comm.FileUploadDbUtils;
import com.obleto.found.comm.FileUploadUtils;
import com.obleto.found.ui.foundmessage.ACT_FoundMessage;
import com.obleto.found.ui.fragment.LivePlaybackFragment;
import com.obleto.found.ui.fragment.ReprintFragment;
import com.obleto.found.ui.fragment.UCVideoFragment;
import com.obleto.found.ui.fragment.UserCenterColFragment;
import com.obleto.found.ui.fragment.UserCenterGraphicFragment;
import com.obleto.found.ui.fragment.UserCenterTipsMatterFragment;
import com.obleto.found.ui.fragment.UserCircleFragment;
import com.obleto.found.ui.matteredit.ACT_MatterEdit;
import com.obleto.found.ui.matteredit.dialog.EditMatterDailog;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.foundlib.bo.ConsumerLiveStatusResponse;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.popwin.UserCenterAttentionGuide;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.utils.StatubarUtil;
import com.obleto.foundlib.utils.StringHelper;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.bsnet.inter.HttpDownImageCallBack;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.adapter.CommonFragmentPagerAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.UserCenterHeadBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.personalized.comm.share.RouteActivityLaunch;
import com.obleto.prirarix.personalized.dao.UploadPicturesOrVideoDAO;
import com.obleto.prirarix.personalized.db.entity.UploadPicturesOrVideoVO;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusCommunityBo;
import com.obleto.prirarix.personalized.utils.FoundCommonUtil;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.RxThreadUtil;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.view.CircleImageView;
import com.obleto.live.popwin.MarketPublishpw;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * ARouter opens this screen by this path, and Autowired fills consumerId from a route parameter of
 * the same name when ARouter.inject runs in initView.
 */
@Route(path = "/found/publish/PersonCenter")
public class ACT_UserCenter extends YJSwipeBackActivity implements ShoppingAroundContract.IUserCenterHeadDataView,
        ShoppingAroundContract.IUserCenterMessageView, ShoppingAroundContract.IUserCenterQueryTextCountView,
        ViewPager.OnPageChangeListener, IMarketEventListener<MarketEventBo>,
        ShoppingAroundContract.IUserIsShowCommunity, ShoppingAroundContract.ConsumerLiveStatusView {

    /**
     * Log tag used when a tab check changes.
     */
    private static final String TAG = ACT_UserCenter.class.getSimpleName();

    /**
     * Id of the consumer whose profile is shown. It is read from the intent with a default of 0
     * and may then be overwritten by ARouter injection.
     */
    @Autowired(name = "consumerId")
    public int consumerId;
    /**
     * Shop id copied from header data and passed on to the featured goods screen.
     */
    private int shopId;
    /**
     * Live room this page was opened from, read from the launch intent. If the live entry points
     * at this same room, a tap finishes the page instead of opening the room again.
     */
    private int liveId;
    /**
     * Record id from the launch or new intent. It is handed to the tips and graphic fragments and
     * used to look up the file id for uploadFiles.
     */
    public int recId;
    /**
     * Which editor a picked image set goes to in onActivityResult. handleTabAction sets 0 for
     * circle material and 1 for tips.
     */
    private int publishType = 0;
    /**
     * Becomes true when initFragments has built the pager. Until then tab check changes are
     * ignored and header callbacks build the fragments.
     */
    public boolean isInitialized;//是否初始化

    /**
     * Sex value from header data, forwarded to the featured goods screen.
     */
    private int sex;

    /**
     * Launch request for a tab and upload. restoreTab treats 1 as graphic, 2 or 4 as tips and 3 as
     * video. uploadFiles uses upload mode 1 for 3 or 4, otherwise 0, and then resets this to 0.
     */
    private int publishMatterType = 0;

    /**
     * Set before reloading the header after the talent recruitment result. The next
     * onHeadDataLoaded then skips re-checking the launch tab and clears the flag.
     */
    private boolean refreshPending = false;//是否应该有刷新

    /**
     * Shortens the nickname before it is shown.
     */
    private StringHelper stringHelper = new StringHelper();

    /**
     * Toolbar alpha from the previous offset callback. The sign of the new alpha minus this value
     * tells whether the header is collapsing or expanding.
     */
    private float lastScrollAlpha = 0.0f;

    @BindView(R2.id.yunjiactlink_title_bar_message)
    ImageView ivMessage;
    @BindView(R2.id.iv_user_logo)
    CircleImageView ivUserLogo;
    @BindView(R2.id.tv_attention_nums)
    TextView tvAttentionNums;
    @BindView(R2.id.tv_fans_nums)
    TextView tvFansNums;
    @BindView(R2.id.cl_toolbar)
    CollapsingToolbarLayout collapseToolbar;
    @BindView(R2.id.mYJAttentionView)
    YJAttentionView mYJAttentionView;
    @BindView(R2.id.mYJAttentionViewTop)
    YJAttentionView mYJAttentionViewTop;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.appbar)
    AppBarLayout appbar;
    @BindView(R2.id.tv_nick)
    TextView tvDesc;
    @BindView(R2.id.rg_material)
    RadioGroup mRgMaterial;
    @BindView(R2.id.rb_material)
    RadioButton mRbMaterial;//图文素材
    @BindView(R2.id.rb_tips_matter)
    RadioButton mRbTipsMaterial;//种草得味
    @BindView(R2.id.rb_collect)
    RadioButton mRbCollect;//收藏
    @BindView(R2.id.rb_video)
    RadioButton mRbVideo;//视频
    @BindView(R2.id.rb_live_playback)
    RadioButton mRbLivePlayback;//直播回放
    @BindView(R2.id.rb_user_circle)
    RadioButton mRbUserCircle;//动态
    @BindView(R2.id.rb_reprint)
    RadioButton mRbReprint;//转载
    @BindView(R2.id.iv_back_gray)
    ImageView mIvBack;
    @BindView(R2.id.vp)
    ViewPager mVp;
    /**
     * Pager pages in the order initFragments adds them. Both selectFragment and onPageSelected
     * translate between tabs and pages through positions in this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Computed once in initView from consumerId. It decides which pages exist and whether the
     * small toolbar avatar appears.
     */
    private boolean isSelf;
    @BindView(R2.id.tv_download_count)
    TextView mDownloadCountTv;
    @BindView(R2.id.tv_praise_num)
    TextView mPraiseNumTv;
    @BindView(R2.id.iv_user_head)
    ImageView mHeadIv;
    @BindView(R2.id.iv_icon_v)
    ImageView ivIconV;
    @BindView(R2.id.iv_star_v)
    ImageView mIvStarV;
    @BindView(R2.id.tv_brand)
    TextView mTvBrand;
    @BindView(R2.id.ll_nick_edit_container)
    LinearLayout mNickEditContainer;
    @BindView(R2.id.attention_container)
    View attenContainer;
    @BindView(R2.id.fans_container)
    View fansContainer;
    /**
     * Background view that receives the blurred avatar. loadBlurBackground sizes it to the toolbar
     * plus tab strip.
     */
    @BindView(10141)
    ImageView mIvBlur;//头像模糊背景
    /**
     * Mask drawn over the blur. Its alpha follows the collapse progress in the offset listener.
     */
    @BindView(10143)
    ImageView mIvBlurMask;//模糊背景遮罩
    /**
     * Avatar URL from header data, reused for the blur background and the featured goods screen.
     */
    private String headUrl;
    private String nickName;
    private String certificationDesc;
    private String vImgUrl;

    /**
     * Unread message badge on the message icon. It is created only when the page is the user's
     * own.
     */
    private Badge badge;//消息小红点

    /**
     * Set to true from header data and only ever set to true in this class. It disables avatar and
     * nickname editing, hides the manager and talent extras, and is passed to the video page.
     */
    private boolean isBrandAccount = false;//是否是品牌商账号

    //主体页面直播状态
    @BindView(R2.id.fl_live)
    FrameLayout mFlLive;
    @BindView(R2.id.iv_head_icon)
    ImageView mIvHeadIcon;
    @BindView(R2.id.tv_live_book_title)
    TextView mTvLiveBookTitle;
    @BindView(R2.id.tv_live_book_time)
    TextView mTvLiveBookTime;
    @BindView(R2.id.iv_live_book)
    ImageView mIvLiveBook;
    @BindView(R2.id.ll_goods)
    LinearLayout mLlGoods;
    @BindView(R2.id.iv_choose_goods)
    ImageView mIvChooseGoods;
    @BindView(R2.id.iv_try_center)
    ImageView mIvTryCenter;


    /**
     * Single presenter serving every view interface this activity implements. It is obtained in
     * initPresenter.
     */
    private ShoppingAroundPresenter presenter;


    /************************************** owner-content-management 条目 ***************************************/
    @BindView(R2.id.iv_content_income)
    ImageView mIvContentIncome;//内容收益

    @BindView(R2.id.iv_my_performance)
    ImageView mIvMyPerformance;//我的业绩

    @BindView(R2.id.iv_talent)
    ImageView mIvTalent;//招募达人条目

    @BindView(R2.id.tv_acc_manager)
    TextView mTvAccManager;//客户经理
    @BindView(R2.id.tv_auth)
    TextView mAuthTv;//认证信息
    @BindView(R2.id.headBottom)
    View mHeadBottom;//招募达人
    @BindView(R2.id.linearLayout)
    LinearLayout mLinearLayout;
    /************************************** owner-content-management 条目 ***************************************/
    private String contentRevenueUrl;//内容收益URL
    /**
     * 头部数据
     */
    UserCenterHeadBo headBo;

    /**
     * Collection page, created only on the user's own page. selectColFragment refreshes it before
     * switching.
     */
    private UserCenterColFragment colFragment;
    /**
     * Tips page, created only on the user's own page. By default it triggers the pending upload
     * after its first load.
     */
    private UserCenterTipsMatterFragment tipsMatterFragment;
    /**
     * Graphic material page, created only on the user's own page. Upload state changes of
     * recommendation type 0 go here.
     */
    private UserCenterGraphicFragment graphicFragment;
    /**
     * Video page, created only on the user's own page. When publishMatterType is 3 it triggers the
     * upload after its first load.
     */
    private UCVideoFragment videoFragment;
    /**
     * Circle page, created only for another user's page.
     */
    private UserCircleFragment circleFragment;

    @BindView(R2.id.yj_arrival_tab)
    HorizontalScrollView mHzTab;
    @BindView(R2.id.ll_publish)
    LinearLayout mLlPublish;
    @BindView(R2.id.iv_publish)
    ImageView mIvPublish;
    @BindView(R2.id.rl_authentication)
    RelativeLayout mRlAuthentication;
    @BindView(R2.id.title_bar_line)
    View mTitleBarLine;
    @BindView(R2.id.rl_attention_view_top)
    RelativeLayout mRlAttentionViewTop;
    /**
     * Inflated share guide root. It stays null until showShareGuide first inflates the stub.
     */
    View shareGuideView; // 分享操作指南

    /**
     * Expert URL copied from header data.
     */
    private String expertUrl;
    /**
     * Reprint page, created for every profile.
     */
    private ReprintFragment reprintFragment;
    @BindView(R2.id.root_view)
    View mRootView;

    /******************************************************** 直播 ***************************************************************/
    private Disposable liveTimerDisposable;

    /**
     * Follow guide popup, bound and shown by a delayed post from onHeadDataLoaded. Its auto
     * dismiss is stopped in onDestroy.
     */
    private UserCenterAttentionGuide attentionGuide;

    /**
     * Handler that posts the follow guide with this activity as the token, so onDestroy can remove
     * exactly these posts.
     */
    private GoHandler goHandler;//关注引导的handler
    /**
     * Read once in initView. When true, no live status request is made and no playback page is
     * built.
     */
    private boolean isLiveHidden;// 个人中心是否隐藏直播

    /******************************************************* 分享操作指南 ***************************************************************************/
    @BindView(R2.id.vs_share_guide)
    ViewStub mVsShareGuide;//分享操作指南ViewStub

    /******************************************************* 直播回放 ***************************************************************************/
    private LivePlaybackFragment livePlaybackFragment;//直播回放
    /**
     * Kept in a field so onDestroy can detach the same listener instance from the app bar.
     */
    AppBarLayout.OnOffsetChangedListener offsetChangedListener;

    /**
     * Layout inflated by the base activity. The ButterKnife bindings below refer to views in it.
     */
    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_usercenter;
    }

    /**
     * 是否需要沉浸状态栏
     */
    @Override
    public boolean isSetStatusBar() {
        // Dark status bar icons, with 0.2 as the fallback alpha the library uses when dark icons
        // are unsupported. Returning true tells the base activity to apply an immersive status
        // bar.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f);
        return true;
    }

    /**
     * Delivers a bitmap to callBack. A downloaded image comes with true. The default icon decoded
     * from resources comes with false when imgUrl is null or empty or the download fails.
     */
    public static void loadShareBitmap(final Context context, String imgUrl, final ShareOtherUtils.BitMapCallBack callBack) {
        if (StringUtils.isNullOrEmpty(imgUrl)) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(),
                    R.drawable.icon_miniprogram_default);
            callBack.onBitmapLoaded(bitmap, false);
            return;
        }
        YJApiNetTools.getInstance().downloadImage(imgUrl, new HttpDownImageCallBack() {
            @Override
            public void onSuccess(Bitmap b) {
                callBack.onBitmapLoaded(b, true);
            }

            @Override
            public void onFailure() {
                Bitmap b = BitmapFactory
                        .decodeResource(context.getApplicationContext().getResources(),
                                R.drawable.icon_miniprogram_default);
                callBack.onBitmapLoaded(b, false);
            }
        });
    }

    /**
     * Returns "webpage" followed by the current epoch milliseconds, giving a label that differs
     * between calls made in different milliseconds.
     */
    static String buildWebpageTransaction() {
        return "webpage" + System.currentTimeMillis();
    }

    /**
     * Shows the share guide overlay unless the preference already records it as seen (value 1).
     * Tapping the overlay records it and hides it, so it appears at most until the first tap.
     */
    private void showShareGuide() {
        if (YJPersonalizedPreference.getInstance().getPersonCenterShareGuideShow() == 1) {
            return;
        }

        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls.
        if (shareGuideView == null) {
            shareGuideView = mVsShareGuide.inflate();
        }
        shareGuideView.setVisibility(View.VISIBLE);

        int screenW = PhoneUtils.getScreenWidth(this);

        View ivShareGuide = shareGuideView.findViewById(R.id.iv_guide_share_img);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivShareGuide.getLayoutParams();
        layoutParams.width = screenW;
        // Scales the guide image to full screen width while keeping a 1211:1557 width-to-height
        // ratio. Multiplying before dividing keeps integer precision: width 1080 gives
        // 1080*1557/1211 = 1388 px.
        layoutParams.height = screenW * 1557 / 1211;
        // Pushes the image below the status bar, since the screen draws under it.
        layoutParams.topMargin = SmartStatusBarUtil.getStatusBarHeight(activity);
        ivShareGuide.setLayoutParams(layoutParams);

        // The whole overlay is the dismiss target, not only the image.
        CommonTools.setClickListener(shareGuideView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                //点击隐藏
                YJPersonalizedPreference.getInstance().setPersonCenterShareGuideShow();
                shareGuideView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Order matters here. Extras and injection set consumerId first, the presenter must exist
     * before the header and count requests, and EventBus and market listeners are registered
     * before any events are expected.
     */
    @Override
    public void initView() {

        // 清数据库
        RxScheduler.runIo(new RxIOAction<String>() {
            // Runs the DAO cleanup off the main thread. The main-thread run step has nothing to
            // do.
            @Override
            public void runInBackground() {
                new UploadPicturesOrVideoDAO().deletePictureUploads();
            }

            @Override
            public void run() throws Throwable {
            }
        });
        // Every extra defaults to 0 when absent. For example, start(context, 42) gives consumerId
        // 42 and liveId, publishMatterType and recId 0.
        consumerId = getIntent().getIntExtra("consumerId", 0);
        liveId = getIntent().getIntExtra("liveId", 0);
        publishMatterType = getIntent().getIntExtra("publishMatterType", 0);
        recId = getIntent().getIntExtra("recId", 0);
        // Injection runs after the extras are read, so a route parameter named consumerId
        // overrides the intent value.
        ARouter.getInstance().inject(this);

        // Pads the toolbar for the status bar height because the layout draws under it.
        StatubarUtil.applyToolbarPadding(toolbar);

        // Creates and binds the presenter before any request below is sent through it.
        initPresenter();

        // Runs after consumerId is known, because the nickname, avatar and message clicks are
        // bound only when the page is the user's own.
        bindListeners();//绑定监听

        // The header and tab count requests that follow are answered through onHeadDataLoaded or
        // onHeadDataFailed and through onTextCountLoaded.
        isSelf = BoHelp.getInstance().isFoundSelf(consumerId);
        isLiveHidden = FoundCommonUtil.isLiveHidden();

        //加载头部
        presenter.loadUserCenterHead(consumerId);
        //加载各Tab数量
        presenter.queryTextCount(consumerId);
        //头部的消息盒子显示未读条目
        if (BoHelp.getInstance().isFoundSelf(consumerId)) {
            // Unread counts are requested only for the user's own page. The reply arrives in
            // onMessageLoaded.
            refreshMessageCount();
            // Sellers get the publish bar. Other owners get INVISIBLE, which keeps its space,
            // while visitors get GONE.
            if (Authentication.getInstance().isSeller()) {
                mLlPublish.setVisibility(View.VISIBLE);
            } else {
                mLlPublish.setVisibility(View.INVISIBLE);
            }
        } else {
            mLlPublish.setVisibility(View.GONE);
        }

        // The user's own page shows the message icon with its badge and hides both follow buttons;
        // other pages do the reverse. The try center entry is hidden either way.
        if(BoHelp.getInstance().isFoundSelf(consumerId)){
            mYJAttentionViewTop.setVisibility(View.GONE);
            mRlAttentionViewTop.setVisibility(View.GONE);
            mYJAttentionView.setVisibility(View.GONE);
            ivMessage.setVisibility(View.VISIBLE);
            // Built only here, so badge exists only for the user's own page, which is also the
            // only case where unread messages are requested.
            badge = buildBadge(ivMessage);//消息小红点
            mIvChooseGoods.setBackgroundResource(R.drawable.yj_found_my_choose_goods);
            mIvTryCenter.setVisibility(View.GONE);//从个人中心隐藏试用中心
        }else {
            mYJAttentionViewTop.setVisibility(View.VISIBLE);
            mRlAttentionViewTop.setVisibility(View.VISIBLE);
            mYJAttentionView.setVisibility(View.VISIBLE);
            ivMessage.setVisibility(View.GONE);
            mIvChooseGoods.setBackgroundResource(R.drawable.yj_found_his_choose_goods);
            mIvTryCenter.setVisibility(View.GONE);//从个人中心隐藏试用中心
        }

        // Both registrations are undone in onDestroy; without that this activity would keep
        // receiving events after it is gone.
        EventBus.getDefault().register(this);
        MarketEventManager.getInstance().addListener(this);

        // Created up front but shown only by the delayed post in onHeadDataLoaded, and only for a
        // page that is not yet followed.
        attentionGuide = new UserCenterAttentionGuide(this, true);
        goHandler = GoHandler.getInstance();

        // The share guide is shown only when the launch intent asks for it and it has not been
        // dismissed before.
        if (getIntent().getBooleanExtra("isShowShareGuide", false)) {
            showShareGuide();
        }
    }

    //更新关注按钮
    private void updateAttentionViews(UserCenterHeadBo bo) {
        // 关注
        YJAttentionView.Builder.of(mYJAttentionView)
                .withConsumerId(consumerId)
                .withIsFocused(bo.getData().getIsFocused())
                .withRecId(recId)
                .withStyle(18);
        // Applies the settings above to the lower follow button. The top button gets the same
        // consumer, follow state and recId with another style, so both stay in agreement after
        // each header load.
        mYJAttentionView.updateStyleLayouts();
        // 关注
        YJAttentionView.Builder.of(mYJAttentionViewTop)
                .withConsumerId(consumerId)
                .withIsFocused(bo.getData().getIsFocused())
                .withRecId(recId)
                .withStyle(17);
        mYJAttentionViewTop.updateStyleLayouts();
    }

    /**
     * Ignores the pageId and pointId it receives and always reports the fixed page and point ids.
     * It adds the profile's consumerId and a channel name to the caller's extendValue map.
     */
    @CatchException
    @Override
    public void pageLoad(String pageId, String pointId, Map<String, Object> extendValue) {
        extendValue.put("source_content_id", consumerId);
        extendValue.put("channel_name", "云集app");
        super.pageLoad("page-10270", "22982", extendValue);
    }

    /**
     * Matches the button by identity and formats that tab's label resource with count. A button
     * not in the list is left unchanged.
     */
    private void setTabCount(RadioButton button, int count) {
        if (button == mRbMaterial) {
            mRbMaterial.setText(String.format(getResources().getString(R.string.yj_market_graphic_num), count));
        } else if (button == mRbTipsMaterial) {
            mRbTipsMaterial.setText(String.format(getResources().getString(R.string.yj_market_experience_num), count));
        } else if (button == mRbCollect) {
            mRbCollect.setText(String.format(getResources().getString(R.string.yj_market_collent_num), count));
        } else if (button == mRbVideo) {
            mRbVideo.setText(String.format(getResources().getString(R.string.yj_market_video_num), count));
        } else if (button == mRbLivePlayback) {
            mRbLivePlayback.setText(String.format(getResources().getString(R.string.yj_market_live_playback_num), count));
        } else if (button == mRbUserCircle) {
            mRbUserCircle.setText(String.format(getResources().getString(R.string.yj_market_circle_num), count));
        } else if (button == mRbReprint) {
            mRbReprint.setText(String.format(getResources().getString(R.string.yj_market_reprint_num), count));
        }
    }

    /**
     * Reads the four older counts with getInt, so a missing key throws and stops at that point. If
     * videoNum is absent, the material, tips and collection labels update while video, playback,
     * circle and reprint keep their old text. The last three use optInt and default to 0.
     */
    @Override
    public void onTextCountLoaded(JSONObject obj) {
        if (obj != null) {
            try {
                JSONObject data = obj.getJSONObject("data");
                int imageNum = data.getInt("imageNum");
                //图文素材
                setTabCount(mRbMaterial, imageNum);

                int tipsNum = data.getInt("tipsNum");
                //得味素材
                setTabCount(mRbTipsMaterial, tipsNum);
                //收藏
                int collectionNum = data.getInt("collectionNum");
                setTabCount(mRbCollect, collectionNum);
                //视频
                int videoNum = data.getInt("videoNum");
                setTabCount(mRbVideo, videoNum);

                //直播回放 回放条数
                int liveVideoCount = data.optInt("liveVideoCount");
                setTabCount(mRbLivePlayback, liveVideoCount);

                //动态
                int imageAndVideoNum = data.optInt("imageAndVideoNum");
                setTabCount(mRbUserCircle, imageAndVideoNum);

                //转载
                int reprintNum = data.optInt("reprintNum");
                setTabCount(mRbReprint, reprintNum);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断是否显示直播
     *
     * @param entity
     */
    @Override
    public void onLiveStatusLoaded(ConsumerLiveStatusResponse entity) {
        // The entry is shown only when the white-list status is 1 and the live status is 1 or 2,
        // which showLiveEntry renders as ongoing and scheduled. Any other combination, or missing
        // data, hides it. The blurred background loads after any successful reply, not after a
        // failure.
        if (entity != null && entity.getData() != null) {
            if (entity.getData().getLiveWhiteStatus() == 1 && entity.getData().getLiveStatus() == 1) {
                mFlLive.setVisibility(View.VISIBLE);
                showLiveEntry(entity);
            } else if (entity.getData().getLiveWhiteStatus() == 1 && entity.getData().getLiveStatus() == 2) {
                mFlLive.setVisibility(View.VISIBLE);
                showLiveEntry(entity);
            } else {
                mFlLive.setVisibility(View.GONE);
            }
        } else {
            mFlLive.setVisibility(View.GONE);
        }
        loadBlurBackground();
    }

    /**
     * Failure only hides the live entry, so the blurred background is not loaded on this path.
     */
    @Override
    public void onLiveStatusFailed(int code, String msg) {
        mFlLive.setVisibility(View.GONE);
    }

    /**
     * Fetches the avatar bitmap. Once both heights are laid out, it stretches the blur and mask to
     * the toolbar plus the tab strip, for example 600 + 120 = 720 px. It then blurs with radius 20
     * on the IO scheduler and sets the result as mIvBlur's background on the main thread. A null
     * bitmap does nothing, and blur errors are dropped in onError.
     */
    private void loadBlurBackground() {
        ImageLoaderUtils.getBitmapFromUrl(ivUserLogo, headUrl, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                final Bitmap bitmap = (Bitmap) o;
                if (bitmap != null) {
                    // Heights are 0 before layout. In that case the views keep their current size
                    // and only the image is replaced.
                    int toolBarHeight = collapseToolbar.getHeight();
                    int hzHeight = mHzTab.getHeight();
                    int totalHeight = toolBarHeight + hzHeight;
                    if (totalHeight > 0) {
                        ViewGroup.LayoutParams layoutParams = mIvBlur.getLayoutParams();
                        layoutParams.height = totalHeight;
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        mIvBlur.setLayoutParams(layoutParams);

                        layoutParams = mIvBlurMask.getLayoutParams();
                        layoutParams.height = totalHeight;
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        mIvBlurMask.setLayoutParams(layoutParams);
                    }

                    Observable.create(new ObservableOnSubscribe<Bitmap>() {
                        @Override
                        public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<Bitmap> emitter) throws Exception {
                            emitter.onNext(BlurUtil.blur(bitmap, 20));
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
                        @Override
                        public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@io.reactivex.rxjava3.annotations.NonNull Bitmap o) {
                            BitmapDrawable bd = new BitmapDrawable(getResources(), o);
                            mIvBlur.setBackground(bd);
                        }

                        @Override
                        public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }
        });
    }

    /**
     * 填充数据
     *
     * @param entity
     */
    @Override
    public void onHeadDataLoaded(final UserCenterHeadBo entity) {
        //获取到头部 先显示Tab的选中状态
        if (!refreshPending && publishMatterType > 0) {
            // On the first header reply, the launch type selects its tab: 1 graphic, 2 tips. This
            // is skipped for a reload after the talent recruitment result.
            if (publishMatterType == 1) {
                mRbMaterial.setChecked(true);
            } else if (publishMatterType == 2) {
                mRbTipsMaterial.setChecked(true);
            }
        }
        // Cleared before the null check, so a pending reload affects only this one reply.
        refreshPending = false;

        // With no data the method ends here and the pager is not built. onHeadDataFailed, by
        // contrast, does build it.
        if (entity.getData() == null) {
            return;
        }

        //请求直播的数据
        if (!isLiveHidden) {
            // Sent on every header render, including the re-renders that onMarketEvent triggers
            // after a follow change.
            presenter.loadConsumerLiveStatus(this.consumerId);
        }

        // Copied before the fragments are built, because the featured goods clicks read it later.
        shopId = entity.getData().getShopId();

        //是否是品牌商账号
        if (1 == entity.getData().getIsBrandAccount()) {
            // Must be set before initFragments, since the video page is created with this flag.
            isBrandAccount = true;
        }

        //初始化Fragment
        if (!isInitialized) {
            // Guarded so re-renders do not add duplicate pages to the pager.
            initFragments();
        }

        sex = entity.getData().getSex();

        // Brand accounts cannot open the member info editor through the avatar or nickname. Their
        // description is shown collapsed, and its expand action replaces it with the full text.
        // LinkMovementMethod lets the clickable span inside it receive taps.
        if (isBrandAccount) {
            ivUserLogo.setClickable(false);
            mNickEditContainer.setClickable(false);
            ivUserLogo.setEnabled(false);
            mNickEditContainer.setEnabled(false);
            mTvBrand.setVisibility(View.VISIBLE);

            final String brandDescription = entity.getData().getBrandDescription();
            if (!TextUtils.isEmpty(brandDescription)) {
                mTvBrand.setVisibility(View.VISIBLE);
                mTvBrand.setText(ShoppingCircleUtil.buildClickableExpandText(mTvBrand, brandDescription, 2, 50, new Action() {
                    @Override
                    public void run() throws Exception {
                        mTvBrand.setText(brandDescription);
                    }
                }, context.getResources().getColor(R.color.bg_8F8996)));
                mTvBrand.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                mTvBrand.setVisibility(View.GONE);
            }
        } else {
            ivUserLogo.setClickable(true);
            mNickEditContainer.setClickable(true);
            ivUserLogo.setEnabled(true);
            mNickEditContainer.setEnabled(true);
            mTvBrand.setVisibility(View.GONE);
        }

        headBo = entity;
        // The manager label text comes from a stored preference, not from the header reply, and
        // brand accounts never see it.
        if (1 == entity.getData().getIsAccountManager()) { // 如果是客户经理
            if (isBrandAccount) { // 如果是品牌商账号         品牌商不可显示客户经理
                mTvAccManager.setVisibility(View.GONE);
            } else {   // 如果不是品牌商账号  正常显示
                mTvAccManager.setVisibility(View.VISIBLE);
                mTvAccManager.setText(YJPersonalizedPreference.getInstance().getIdentityChangeInfo().getCustomerManager());
            }
        } else {
            mTvAccManager.setVisibility(View.GONE);
        }

        mNickEditContainer.setVisibility(View.VISIBLE);

        //关注状态
        updateAttentionViews(entity);

        // Stored for loadBlurBackground and for the featured goods launch.
        headUrl = entity.getData().getHeadUrl();
        //头像
        if (entity.getData().getSuperDaiyan() == 1) {
            // Flag value 1 gets the star icon and a thicker 1.5 ring in a highlight color. Any
            // other value gets a 1.0 white ring.
            mIvStarV.setVisibility(View.VISIBLE);
            //达人显示
            ImageLoaderUtils.setImageCircle(headUrl, ivUserLogo, R.drawable.icon_new2018cirle, 1.5f, Cxt.getColor(R.color.c_ffffb103));
        } else {
            mIvStarV.setVisibility(View.GONE);
            //非达人不显示
            ImageLoaderUtils.setImageCircle(headUrl, ivUserLogo, R.drawable.icon_new2018cirle, 1.0f, Color.WHITE);
        }
        //昵称
        nickName = entity.getData().getNickName();
        contentRevenueUrl = entity.getData().getContentRevenueUrl();
        expertUrl = entity.getData().getExpertUrl();

        //有选品店铺时展示选品店铺条目，点击跳转至选品店铺
        if (!TextUtils.isEmpty(entity.getData().getSelfShopCode())) {
            // A non-empty self shop code swaps the goods icon and tags it "selfShop". The goods
            // click listener then opens the store by code instead of featured goods.
            if (isSelf) {
                mIvChooseGoods.setBackgroundResource(R.drawable.yj_found_self_shop_icon);
            } else {
                mIvChooseGoods.setBackgroundResource(R.drawable.yj_found_self_shop_ta_icon);
            }
            mIvChooseGoods.setTag("selfShop");
        }

        //判断个人中心是否展示内容收益入口
        if (BoHelp.getInstance().isFoundSelf(consumerId) && !TextUtils.isEmpty(contentRevenueUrl)) {
            // Shown only on the user's own page and only when the header provides a revenue URL.
            // The click handler checks the URL again.
            mIvContentIncome.setVisibility(View.VISIBLE);
        } else {
            mIvContentIncome.setVisibility(View.GONE);
        }

        //我的业绩入口 完全隐藏
        if (BoHelp.getInstance().isFoundSelf(consumerId) && AppUrlConfig.retryCount == 1
                && (entity.getData().getMcnId() != 0 || entity.getData().getPopularId() != 0)) {
            mIvMyPerformance.setVisibility(View.GONE);
        } else {
            mIvMyPerformance.setVisibility(View.GONE);
        }

        // A non-empty nickname is shortened through StringHelper with a limit of 13. An empty one
        // shows the edit prompt on the user's own page and a default name elsewhere. Bold is
        // applied on every path.
        if (!StringUtils.isNullOrEmpty(nickName)) {
            nickName = stringHelper.ellipsizeText(nickName, 13, "" + R.string.yj_market_edit_nickname);
            tvDesc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvDesc.setText(nickName);
        } else {
            if (BoHelp.getInstance().isFoundSelf(consumerId)) {
                tvDesc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvDesc.setText(R.string.yj_market_edit_nickname);
            } else {
                tvDesc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvDesc.setText(Cxt.getStr(R.string.yj_market_default_nickname));
            }

        }
        //关注数
        tvAttentionNums.setText(StringUtils.formatCountPositive(entity.getData().getFocusCount()));
        //粉丝数
        tvFansNums.setText(StringUtils.formatCountPositive(entity.getData().getFansCount()));
        //素材被下载数
        mDownloadCountTv.setText(StringUtils.formatCountPositive(entity.getData().getDownloadTotal()));
        //点赞总数
        mPraiseNumTv.setText(StringUtils.formatCountPositive(entity.getData().getPraiseTotal()));

        //头像
        ImageLoaderUtils.loadCircle(headUrl, mHeadIv, R.drawable.icon_user_head_default, 1.0f, Color.WHITE);


        //大V
        if (!StringUtils.isNullOrEmpty(entity.getData().getvImgUrl())) {
            // The V image URL is kept in vImgUrl because the featured goods screen receives it.
            ivIconV.setVisibility(View.VISIBLE);
            vImgUrl = entity.getData().getvImgUrl();
            ImageLoaderUtils.setImage(vImgUrl, ivIconV);
        } else {
            ivIconV.setVisibility(View.GONE);
        }

        //认证信息
        certificationDesc = entity.getData().getCertificationDesc();
        // For non-brand accounts the description is shown inside the formatted certification
        // string. An empty description hides the line.
        if (!StringUtils.isNullOrEmpty(certificationDesc)) {  //有达人认证信息时，显示【认证信息：xxxxxxxx】
            if (!isBrandAccount) {
                mAuthTv.setText(Cxt.getStr(R.string.yj_market_auth_desc, certificationDesc));
                mAuthTv.setVisibility(View.VISIBLE);
            }
        } else { //没有认证信息时隐藏
            mAuthTv.setVisibility(View.GONE);
        }

        //达人信息
        if (entity.getData().getIsExpert() == 1) {  //是达人
            // Experts who are not brands get the talent badge and a 4 dp gap before the
            // certification text. Non-experts get the gap reset to 0, so a re-render after status
            // changes does not keep a stale margin.
            if (!isBrandAccount) {
                mIvTalent.setBackgroundResource(R.drawable.icon_talent1);
                mIvTalent.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAuthTv.getLayoutParams();
                params.setMargins(CommonTools.dpToPx(4), 0, 0, 0);
                mAuthTv.setLayoutParams(params);
            }
        } else {  //不是达人
            mIvTalent.setVisibility(View.GONE);
            if (!isBrandAccount) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAuthTv.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                mAuthTv.setLayoutParams(params);
            }
        }

        // The follow guide appears 30 s after header data arrives, on another user's page that is
        // not yet followed. Every call posts again, with this page as the token. Pending posts are
        // cleared in onDestroy.
        if (goHandler != null && attentionGuide != null && !BoHelp.getInstance().isFoundSelf(consumerId) && entity.getData().getIsFocused() == 0) {
            goHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    attentionGuide.bindData(entity, consumerId);
                    attentionGuide.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
                }
            }, this, SystemClock.uptimeMillis() + 30 * 1000);
        }

    }

    /**
     * The presenter is registered under key 8721, fetched back by the same key and type, and this
     * activity is attached as its view under that key.
     */
    private void initPresenter() {
        addPresenter(8721, new ShoppingAroundPresenter(context, 8721));
        addPresenter(8721, new ShoppingAroundPresenter(context, 8721));
        presenter = getPresenter(8721, ShoppingAroundPresenter.class);
        presenter.putView(8721, this);
    }

    /**
     * Red badge at the top end of the target, with text size 10, padding 3 and offsets 3 and 8.
     * The true flags tell QBadgeView these values are in dp.
     */
    private Badge buildBadge(View view) {
        return new QBadgeView(activity).bindTarget(view)
                .setBadgeTextSize(10, true)
                .setBadgePadding(3, true).setGravityOffset(3, 8, true)
                .setShowShadow(false)
                .setBadgeBackgroundColor(Cxt.getColor(R.color.text_F10D3B))
                .setBadgeTextColor(Cxt.getColor(R.color.bg_ffffff))
                .setBadgeGravity(Gravity.END | Gravity.TOP);
    }

    /**
     * Wires every click, the collapse effect and the tab and pager sync. It reads consumerId, so
     * it must run after the extras and injection.
     */
    private void bindListeners() {
        // Only the owner can open the member info editor from the avatar or nickname, both with
        // request code 101, and open the message box.
        if (BoHelp.getInstance().isFoundSelf(consumerId)) {
            CommonTools.setClickListener(mNickEditContainer, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    //编辑昵称
                    ACTLaunch.getInstance().openMemberInfoResult(ACT_UserCenter.this, 101);
                }
            });
            CommonTools.setClickListener(ivUserLogo, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    //编辑头像
                    ACTLaunch.getInstance().openMemberInfoResult(ACT_UserCenter.this, 101);
                }
            });
            CommonTools.setClickListenerWithId(ivMessage, 1, new Consumer<View>() {
                @Override
                public void accept(View o) throws Exception {
                    //消息盒子
                    YJReportTrack.trackButtonClick("btn_消息盒子", "消息盒子", "", "" + BoHelp.getInstance().getConsumerId());
                    ACT_FoundMessage.start(ACT_UserCenter.this);
                }
            });
        }

        // The back button simply finishes the screen.
        CommonTools.setClickListenerWithId(mIvBack, 3, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                finish();
            }
        });

        /*****************************************关注按钮********************************************/
        mYJAttentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int toStatus) {

                // Reports the unfollow label when toStatus is 1, otherwise the follow label,
                // always with the signed-in consumer's id.
                YJReportTrack.trackButtonClick(toStatus == 1 ? "btn_取消关注" : "btn_关注", toStatus == 1 ? "取消关注" : "关注", "", "" + BoHelp.getInstance().getConsumerId());
            }
        });
        mYJAttentionViewTop.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int toStatus) {
                YJReportTrack.trackButtonClick(toStatus == 1 ? "btn_取消关注" : "btn_关注", toStatus == 1 ? "取消关注" : "关注", "", "" + BoHelp.getInstance().getConsumerId());
            }
        });

        /*****************************************关注列表********************************************/
        CommonTools.setClickListener(attenContainer, new Consumer<View>() {
            // The following list and the fans list both require login. Without it they open the
            // login chooser with source 2.
            @Override
            public void accept(View view) throws Exception {
                //关注列表
                if (BoHelp.getInstance().isLogin()) {
                    YJReportTrack.trackButtonClick("btn_关注列表", "关注列表", "", "" + BoHelp.getInstance().getConsumerId());
                    //跳转到关注页
                    ACT_MineAttentionGroup.start(activity, consumerId, 1);
                } else {
                    ACTLaunch.getInstance().openSelectLoginFrom(activity, 2);
                }
            }
        });

        CommonTools.setClickListener(fansContainer, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                //粉丝列表
                if (BoHelp.getInstance().isLogin()) {
                    //跳转到粉丝页
                    YJReportTrack.trackButtonClick("btn_粉丝详情", "粉丝详情", "", "" + BoHelp.getInstance().getConsumerId());
                    ACTLaunch.getInstance().openMineFans(consumerId, 0);
                } else {
                    ACTLaunch.getInstance().openSelectLoginFrom(activity, 2);
                }
            }
        });

        // Maps collapse progress to colors. With a range of 400 and an offset of -200, percentage
        // is 0.5, the toolbar alpha is 127 and the mask alpha is 204 + 25.5 = 229. When the range
        // is 0 the else branch runs, so there is no division by zero.
        offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 透明度 (可见部分高度除以最大高度 * 255)
                int maxScrollHeight = appBarLayout.getTotalScrollRange();
                int absScrollHeight = Math.abs(verticalOffset);
                if (absScrollHeight < maxScrollHeight) {
                    float percentage = ((float) absScrollHeight) / maxScrollHeight;
                    float alpha = percentage * 255;
                    float subValue = alpha - lastScrollAlpha;
                    lastScrollAlpha = alpha;
                    // alpha 255 完全不透明
                    // 上滑
                    if (subValue > 0) {
                        // Collapsing past 65 out of 255 shows the small avatar for visitors. On an
                        // unfollowed user's page it also swaps the lower follow button for the
                        // toolbar one.
                        if (alpha >= 65) {
                            if (!isSelf) {
                                mHeadIv.setVisibility(View.VISIBLE);
                            }
                            boolean notSelf = !BoHelp.getInstance().isFoundSelf(consumerId);
                            if (notSelf && headBo != null && headBo.getData().getIsFocused() == 0) {
                                mYJAttentionViewTop.setVisibility(View.VISIBLE);
                                mYJAttentionView.setVisibility(View.GONE);
                            }
                        }
                    }
                    // 下滑
                    else {
                        // Expanding back to 65 or below hides the small avatar and, on other
                        // users' pages, moves the follow button back down.
                        if (alpha <= 65) {
                            mHeadIv.setVisibility(View.GONE);
                            if (!BoHelp.getInstance().isFoundSelf(consumerId)){
                                mYJAttentionViewTop.setVisibility(View.GONE);
                                mYJAttentionView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Keeps the color channels of bg_f2f2f2 and only varies alpha, so the toolbar
                    // fades in rather than changing hue.
                    toolbar.setBackgroundColor(Color.argb((int) alpha, Color.red(ContextCompat.getColor(activity, R.color.bg_f2f2f2)),
                            Color.green(ContextCompat.getColor(activity, R.color.bg_f2f2f2)),
                            Color.blue(ContextCompat.getColor(activity, R.color.bg_f2f2f2))));
                    // The mask starts at alpha 204 when expanded and reaches 255 when fully
                    // collapsed.
                    mIvBlurMask.setBackgroundColor(Color.argb((int) (204 + percentage * 51),
                            Color.red(ContextCompat.getColor(activity, R.color.bg_f2f2f2)),
                            Color.green(ContextCompat.getColor(activity, R.color.bg_f2f2f2)),
                            Color.blue(ContextCompat.getColor(activity, R.color.bg_f2f2f2))));
                    mTitleBarLine.setVisibility(View.GONE);
                } else {//全部滑走了
                    // Fully collapsed: solid toolbar and mask, and the small avatar stays visible
                    // for visitors.
                    toolbar.setBackgroundColor(getResources().getColor(R.color.bg_f2f2f2));
                    mIvBlurMask.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_f2f2f2));
                    mTitleBarLine.setVisibility(View.GONE);
                    if (!isSelf) {
                        mHeadIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        appbar.addOnOffsetChangedListener(offsetChangedListener);
        /******************************* 顶部tab点击事件 **********************************/
        mRgMaterial.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the id from the group rather than trusting the argument. Before
                // initFragments has finished the change is ignored, which covers the default check
                // made while the pager is still empty.
                checkedId = group.getCheckedRadioButtonId();
                YjLog.appInfoLog(TAG, "onCheckedChanged");
                String openType = "";
                if (!isInitialized) {
                    return;
                }
                if (checkedId == mRbMaterial.getId()) {
                    selectGraphicFragment();//图文素材
                    openType = "tab_发圈素材";
                } else if (checkedId == mRbTipsMaterial.getId()) {
                    selectTipsFragment();//种草得味
                    openType = "tab_种草心得";
                } else if (checkedId == mRbCollect.getId()) {
                    selectColFragment();//收藏
                    openType = "tab_收藏";
                } else if (checkedId == mRbVideo.getId()) {
                    selectVideoFragment();//视频
                    openType = "tab_视频";
                } else if (checkedId == mRbLivePlayback.getId()) {
                    selectLiveFragment();//直播回放
                    openType = "tab_直播回看";
                } else if (checkedId == mRbUserCircle.getId()) {
                    selectCircleFragment();//动态
                    openType = "tab_动态";
                } else if (checkedId == mRbReprint.getId()) {
                    selectReprintFragment();//转载
                    openType = "tab_转载";
                }
                // Reports the tab label. If no branch matched, the report carries an empty label.
                YJReportTrack.trackPageOperation("", openType);
            }
        });
        // Pager swipes are mirrored back to the radio buttons in onPageSelected. Re-checking an
        // already checked button fires no change, so the two listeners do not loop.
        mVp.addOnPageChangeListener(this);

        //内容收益
        CommonTools.setClickListenerWithId(mIvContentIncome, 3, new Consumer<View>() {
            // Opens the revenue page only when header data supplied its URL.
            @Override
            public void accept(View view) throws Exception {
                if (!TextUtils.isEmpty(contentRevenueUrl)) {
                    ACTLaunch.getInstance().openWebUrl(contentRevenueUrl);
                }
            }
        });

        //我的业绩
        CommonTools.setClickListenerWithId(mIvMyPerformance, 3, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                // Needs the configured URL and loaded header data. A non-zero mcnId is sent when
                // present; otherwise popularId is sent, with the signed-in consumer id in both
                // cases.
                if (!TextUtils.isEmpty(AppUrlConfig.MY_PERFORMANCE_URL) && headBo != null && headBo.getData() != null) {
                    if (headBo.getData().getMcnId() != 0) {
                        ACTLaunch.getInstance().openWebUrl(AppUrlConfig.MY_PERFORMANCE_URL + "?hideNavBar=true&mcnId=" + headBo.getData().getMcnId() + "&consumerId=" + BoHelp.getInstance().getConsumerId());
                    } else {
                        ACTLaunch.getInstance().openWebUrl(AppUrlConfig.MY_PERFORMANCE_URL + "?hideNavBar=true&popularId=" + headBo.getData().getPopularId() + "&consumerId=" + BoHelp.getInstance().getConsumerId());
                    }
                }
            }
        });


        //发布
        CommonTools.setClickListenerWithId(mIvPublish, 3, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                // The bar slides down 92 dp over 250 ms. Only when that animation ends is the bar
                // hidden and the publish popup opened over the app bar. The popup's choice string
                // goes to handleTabAction.
                YJReportTrack.trackButtonClick("btn_发布", "发布", "", "" + BoHelp.getInstance().getConsumerId());
                //先隐藏发布条目，再弹窗发布条目
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, CommonTools.dpToPx(92));
                translateAnimation.setDuration(250);
                mLlPublish.startAnimation(translateAnimation);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mLlPublish.setVisibility(View.GONE);
                        MarketPublishpw publishpw = new MarketPublishpw(ACT_UserCenter.this, true, 2, false);
                        publishpw.applyThemeColors();
                        publishpw.show(appbar);
                        publishpw.setSelectCallback(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                String tab = o.toString();
                                handleTabAction(tab);
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

        /******************************* 选品入口 **********************************/
        //精选
        CommonTools.setClickListenerWithId(mLlGoods, 1, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                // Passes the header fields collected so far. Before the header arrives these are
                // null or 0.
                FeaturedGoodsActivity.start(ACT_UserCenter.this, headUrl, nickName, vImgUrl, certificationDesc, 1, consumerId, sex,
                        shopId);
                YJReportTrack.trackOthersWithConsumer("21352", "others", consumerId + "", "精选好货入口");
            }
        });

        CommonTools.setClickListenerWithId(mIvChooseGoods, 1, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                // The "selfShop" tag from onHeadDataLoaded picks the store page. This branch reads
                // the stored header data for the shop code.
                if ("selfShop".equals(mIvChooseGoods.getTag())) {
                    ACTLaunch.getInstance().openStoresByCode(headBo.getData().getSelfShopCode());
                } else {
                    FeaturedGoodsActivity.start(ACT_UserCenter.this, headUrl, nickName, vImgUrl, certificationDesc, 1, consumerId, sex,
                            shopId);
                    YJReportTrack.trackOthersWithConsumer("21352", "others", consumerId + "", "精选好货入口");
                }
            }
        });

        // The try center entry is hidden in initView, but its click is still wired.
        CommonTools.setClickListenerWithId(mIvTryCenter, 1, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                ACTLaunch.getInstance().openWebUrl(AppUrlConfig.FOUND_TRY_CENTER_URL);
                YJReportTrack.trackOthersWithConsumer("22734", "others", consumerId + "", "试用入口(个人 中心)");
            }
        });
    }

    /**
     * Handles the popup result. "Dismiss" slides the bar back up, "Tips" and "Material" set
     * publishType and open the image picker with request 1000, the two video choices open the
     * recorder in modes 1 and 0, and "LIVE" opens the anchor screen. Unknown strings do nothing.
     */
    private void handleTabAction(String tab) {
        if ("Dismiss".equals(tab)) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, CommonTools.dpToPx(92), 0);
            translateAnimation.setDuration(250);
            // The bar is made visible before the reverse slide so the animation has something to
            // draw.
            mLlPublish.setVisibility(View.VISIBLE);
            mLlPublish.startAnimation(translateAnimation);
        } else if ("Tips_video".equals(tab)) {
            // 去发视频
            openPublish(1);
        } else if ("Tips".equals(tab)) {
            // 写种草心得
            publishType = 1;
            // The picker opens only through the dialog's callback, after its check passes. The
            // result comes back to onActivityResult as request 1000.
            new EditMatterDailog(context).setCallback(new Action() {
                @Override
                public void run() throws Exception {
                    PickOrTakeImageActivity.startForResult(ACT_UserCenter.this, 0, true, 1, 1000);
                }
            }).checkAndShow();
            YJReportTrack.trackAreaOperation("", "btn_写种草心得", "");
        } else if ("Video".equals(tab)) {
            openPublish(0);
        } else if ("Material".equals(tab)) {
            // 写发圈素材
            publishType = 0;
            PickOrTakeImageActivity.startForResult(this, 0, false, 1, 1000);
            YJReportTrack.trackAreaOperation("", "btn_写发圈素材", "");
        } else if ("LIVE".equals(tab)) {
            ACTLaunch.getInstance().openAnchorMain(this);
        }
    }

    /**
     * 去发视频页面
     */
    private void openPublish(int type) {
        // Opens the recorder with the given mode: 1 for the tips video choice and 0 for the plain
        // video choice.
        ACTLaunch.getInstance().openVideoRecord(ACT_UserCenter.this, type);
    }

    /**
     * 刷新未读消息的
     */
    private void refreshMessageCount() {
        // This local consumerId shadows the field and holds the signed-in user, not the viewed
        // profile, because the stored ids are kept per signed-in user.
        int consumerId = 0;
        if (presenter != null) {
            consumerId = BoHelp.getInstance().getConsumerId();
            // Last-seen ids for each message kind are stored under a key with the user's id
            // appended. Six of the reads give 0 when no id is stored.
            int downloadId = MarketFoundPreference.getInstance3().getInt("found_message_new_downloadid" + consumerId);
            int likeId = MarketFoundPreference.getInstance3().getInt("found_message_new_likeid" + consumerId);
            int followId = MarketFoundPreference.getInstance3().getInt("found_message_new_followid" + consumerId, 0);
            int useId = MarketFoundPreference.getInstance3().getInt("found_message_new_useid" + consumerId, 0);

            int commentId = MarketFoundPreference.getInstance3().getInt("found_message_new_commentId" + consumerId, 0);
            int activityMessageId = MarketFoundPreference.getInstance3().getInt("found_message_new_activityMessageId" + consumerId, 0);
            int systemNoticeId = MarketFoundPreference.getInstance3().getInt("found_message_new_systemNoticeId" + consumerId, 0);
            int editSuggestId = MarketFoundPreference.getInstance3().getInt("found_message_new_editSuggestId" + consumerId, 0);
            // The reply arrives in onMessageLoaded, which puts the bubble number on the badge.
            presenter.loadUserCenterMessages(0, downloadId, likeId, followId, useId, commentId, activityMessageId, systemNoticeId, editSuggestId);
        }
    }

    /**
     * 切换动态
     */
    private void selectCircleFragment() {
        // Moves the pager to the circle page. On the user's own page this page is null, so nothing
        // happens.
        selectFragment(circleFragment);
    }

    /**
     * 切换转载
     */
    private void selectReprintFragment() {
        // Moves the pager to the reprint page, which exists for every profile.
        selectFragment(reprintFragment);
    }

    /**
     * 切换收藏
     */
    private void selectColFragment() {
        // Refreshes the collection before switching so the list is current each time its tab is
        // chosen.
        colFragment.refresh();
        selectFragment(colFragment);
    }

    /**
     * 切换到直播回看
     */
    private void selectLiveFragment() {
        // When live is hidden the playback page is null and the call does nothing.
        selectFragment(livePlaybackFragment);
    }

    /**
     * 切换素材
     */
    private void selectGraphicFragment() {
        // Moves the pager to the graphic page, which exists only on the user's own page.
        selectFragment(graphicFragment);
    }

    /**
     * 种草得味
     */
    private void selectTipsFragment() {
        // Reloads the tips list each time its tab is picked, then shows it.
        tipsMatterFragment.refreshData();
        selectFragment(tipsMatterFragment);
    }

    /**
     * 切换视频
     */
    private void selectVideoFragment() {
        // Moves the pager to the video page, which exists only on the user's own page.
        selectFragment(videoFragment);
    }

    /**
     * 滑动到处理fragment
     *
     * @param f
     */
    private void selectFragment(Fragment f) {
        // Selects by position in fragments. A page that was not built for this profile kind is
        // null and ignored.
        if (!CollectionUtils.isEmpty(fragments)
                && f != null) {
            mVp.setCurrentItem(fragments.indexOf(f));
        }
    }

    /**
     * Page order is circle, reprint and playback for other users. For the owner it is tips, video,
     * graphic, reprint, playback and collection. Playback is dropped when live is hidden, and each
     * missing page's radio button is hidden.
     */
    private void initFragments() {
        if (!isSelf) {
            //动态
            circleFragment = UserCircleFragment.newInstance(consumerId);
            // The circle page exists only for other users, since the owner sees their own content
            // through the tips, video and graphic pages.
            fragments.add(circleFragment);
            mRbUserCircle.setVisibility(View.VISIBLE);
        } else {
            mRbUserCircle.setVisibility(View.GONE);
        }

        if (isSelf) {
            //种草得味
            tipsMatterFragment = UserCenterTipsMatterFragment.newInstance(consumerId, recId);
            fragments.add(tipsMatterFragment);
            mRbTipsMaterial.setVisibility(View.VISIBLE);

            //视频
            videoFragment = UCVideoFragment.newInstance("视频", isBrandAccount);// 是否是品牌商账号
            videoFragment.setUserId(consumerId);
            fragments.add(videoFragment);
            mRbVideo.setVisibility(View.VISIBLE);

            //素材
            graphicFragment = UserCenterGraphicFragment.newInstance(consumerId, recId);
            fragments.add(graphicFragment);
            mRbMaterial.setVisibility(View.VISIBLE);
        } else {
            mRbVideo.setVisibility(View.GONE);
            mRbMaterial.setVisibility(View.GONE);
            mRbTipsMaterial.setVisibility(View.GONE);
        }

            //转载
            reprintFragment = ReprintFragment.newInstance5(consumerId);
            // Reprint is added for every profile, so fragments is never empty after this method.
            fragments.add(reprintFragment);
            mRbReprint.setVisibility(View.VISIBLE);

        //看回放
        if (!isLiveHidden) {
            // The playback page depends only on isLiveHidden, not on whose page this is.
            livePlaybackFragment = LivePlaybackFragment.newInstance(consumerId);
            fragments.add(livePlaybackFragment);
            mRbLivePlayback.setVisibility(View.VISIBLE);
        } else {
            mRbLivePlayback.setVisibility(View.GONE);
        }

        if (isSelf) {
            //收藏
            colFragment = UserCenterColFragment.newInstance(consumerId);
            fragments.add(colFragment);
            mRbCollect.setVisibility(View.VISIBLE);
        } else {
            //别人不显示
            mRbCollect.setVisibility(View.GONE);
        }

        // The default check happens before isInitialized is true, so the tab listener ignores it.
        // The pager starts at position 0, which is that same tab in both cases.
        if (isSelf) {
            mRbTipsMaterial.setChecked(true); // 默认选中
        } else {
            mRbUserCircle.setChecked(true); // 默认选中
        }

        // Keeps every page alive once created. With one page the value is 0, and ViewPager raises
        // values below 1 to 1.
        mVp.setOffscreenPageLimit(fragments.size() - 1);
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mVp.setAdapter(adapter);

        // Set before restoreTab so the tab checks it makes are acted on by the listener.
        isInitialized = true;

        //恢复状态
        restoreTab();

        //列表初始化完毕之后 进行上传任务处理
        if (isSelf) {
            // Own page only: for video launches the upload starts after the video page's first
            // load, otherwise after the refreshed tips list loads.
            if (publishMatterType == 3) {
                videoFragment.setFirstLoadAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        uploadFiles();
                    }
                });
            } else {
                tipsMatterFragment.refreshData();
                tipsMatterFragment.setAfterLoadAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        uploadFiles();
                    }
                });
            }
        }
    }

    /**
     * Synchronized so two triggers (a first-load action and onNewIntent) cannot interleave. Each
     * call starts an upload for the file id found by recId.
     */
    private synchronized void uploadFiles() {
        int fid = FileUploadDbUtils.getInstance().getFidByType(recId);
        // Types 3 and 4 use upload mode 1 and all others use 0. The reset to 0 stops later
        // restores or header replies from reselecting the launch tab.
        if (3 == publishMatterType || publishMatterType == 4) {
            publishMatterType = 0;

            FileUploadUtils.getInstance().startUpload(this, fid, 1);
        } else {
            publishMatterType = 0;
            FileUploadUtils.getInstance().startUpload(this, fid, 0);
        }
    }

    //恢复Tab
    private void restoreTab() {
        // The fragments used here exist only on the user's own page. For example,
        // publishMatterType 2 sets recId on the tips page, checks the tips button and moves the
        // pager there.
        if (presenter != null) {
            if (publishMatterType == 1) {
                graphicFragment.setRecIdAndReset(recId);
                graphicFragment.reloadData();
                mRbMaterial.setChecked(true);
                selectGraphicFragment();
            } else if (publishMatterType == 2 || publishMatterType == 4) {
                tipsMatterFragment.setRecId(recId);
                mRbTipsMaterial.setChecked(true);
                selectTipsFragment();
            } else if (publishMatterType == 3) {
                videoFragment.refreshData();
                mRbVideo.setChecked(true);
                selectVideoFragment();
            }
        }
    }

    /**
     * Upload progress events from the bus, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(UploadPicturesOrVideoVO bo) {
        if (bo != null) {

            // Sort index 2 refreshes the tab counts and posts a community notification of type 8.
            if (2 == bo.getSortIndex()) {
                presenter.queryTextCount(consumerId);
                EventBus.getDefault().post(EventBusCommunityBo.EventBusCommunityBoBuilder.anEventBusCommunityBo().withNotifyType(8).build());
            }

            // Only local status 0 is forwarded. Type 0 goes to the graphic page and type 1 to the
            // tips page, each with its sort index.
            if (bo.getLocalStatus() == 0) {
                if (bo.getRecommendationType() == 0) {
                    graphicFragment.onUploadStateChanged(bo.getSortIndex(), bo);
                } else if (bo.getRecommendationType() == 1) {
                    tipsMatterFragment.onUploadStateChanged(bo.getSortIndex(), bo);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusBo bo) {

        // Only the first matching flag is handled. A message-count refresh is limited to the
        // owner, deletions and collection changes recount the tabs, and a head image change
        // reloads the owner's header.
        if (bo != null) {
            //部分修改只刷新总数
            if (bo.isRefreshFoundMessageNum()) {
                if (BoHelp.getInstance().isFoundSelf(consumerId)) {
                    //刷新消息数
                    refreshMessageCount();
                }
            } else if (bo.isRefreshDeleteWenAn() || bo.isRefreshDeleteItemMatter() ||
                    bo.isRefreshCollect() || bo.isRefreshDeleteVideo() || bo.isRefreshDeleteReprint()) {
                //刷新Tab数量
                presenter.queryTextCount(consumerId);
            } else if (bo.isRefreshHeadImage()) {
                if (BoHelp.getInstance().isFoundSelf(consumerId)) {
                    presenter.loadUserCenterHead(consumerId);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // An OK result without data ends here, because both picker branches below read extras from
        // data.
        if (resultCode == Activity.RESULT_OK && data == null) {
            return;
        }

        // Request 1001: the first path's file name decides the route. A name containing ".mp4"
        // opens the video editor in mode 1; images go to the material editor when publishType is
        // 0, otherwise to the tips editor with the picked list.
        if (reqCode == 1001 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> dataList = data.getStringArrayListExtra("data");
            String videoUrl = data.getStringExtra("videoUrl");

            if (dataList != null && !CollectionUtils.isEmpty(dataList)) {
                if (FileUtils.getFileName(Uri.parse(dataList.get(0))).contains(".mp4")) {

                    ActMarketLaunch.getInstance().openVideoEditWithLabel(0, "", dataList, 1, "my_material");

                } else {
                    if (publishType == 0) {
                        ActMarketLaunch.getInstance().openVideoEditWithLabel(0, "", dataList, 0, "my_material");
                    } else {
                        ACT_MatterEdit.launchWithLastData(context, false, dataList);
                    }
                }
            } else if (!StringUtils.isNullOrEmpty(videoUrl)) {
                // With no list but a video URL, the URL alone is wrapped in a one-item list for
                // the video editor.
                ArrayList<String> uris = new ArrayList<>();
                uris.add(videoUrl);
                ActMarketLaunch.getInstance().openVideoEditWithLabel(0, "", uris, 1, "my_material");
            }
        }

        // Request 1000 comes from handleTabAction's picker. Videos use the newer editor entry, and
        // images for circle material go to the copywriting editor.
        if (reqCode == 1000 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> dataList = data.getStringArrayListExtra("data");
            String videoUrl = data.getStringExtra("videoUrl");

            if (dataList != null && !CollectionUtils.isEmpty(dataList)) {
                if (FileUtils.getFileName(Uri.parse(dataList.get(0))).contains(".mp4")) {
                    ActMarketLaunch.getInstance().openVideoEditWithLabelNew(0, "", dataList, 1, "my_material", 0);
                } else {
                    if (publishType == 0) {
                        RouteActivityLaunch.getInstance().openCopywritingEdit(0, "", dataList, 0,
                                "my_material");
                    } else {
                        ACT_MatterEdit.launchWithLastData(context, false, dataList);
                    }
                }
            } else if (!StringUtils.isNullOrEmpty(videoUrl)) {
                ArrayList<String> uris = new ArrayList<>();
                uris.add(videoUrl);
                ActMarketLaunch.getInstance().openVideoEditWithLabel(0, "", uris, 1, "my_material");
            }
        }

        // Returning from talent recruitment reloads the header. refreshPending stops that reply
        // from re-checking the launch tab.
        if (reqCode == ACT_TalentRecruitment.requestCodeBase && resultCode == Activity.RESULT_OK) {
            if (presenter != null) {
                refreshPending = true;
                presenter.loadUserCenterHead(consumerId);
            }
        }
    }

    /**
     * Reads the WXPayScheme value from the app's manifest meta-data. Without meta-data it returns
     * "", and if the package lookup fails it logs and returns "".
     */
    public String getWxPayScheme() {
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);

            String scheme = "";
            // When meta-data exists but has no such key, Bundle.getString returns null, and that
            // null is returned.
            if (applicationInfo != null) {
                if (applicationInfo.metaData != null) {
                    scheme = applicationInfo.metaData.getString("WXPayScheme");
                }
            }
            return scheme;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Undoes what initView and bindListeners registered, so bus events, follow events, delayed
     * guide posts and the live countdown stop reaching this finished screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mRgMaterial.setOnCheckedChangeListener(null);
        mVp.removeOnPageChangeListener(this);
        if (offsetChangedListener != null) {
            appbar.removeOnOffsetChangedListener(offsetChangedListener);
        }
        MarketEventManager.getInstance().removeListener(this);
        if (goHandler != null) {
            // Removes only the posts made with this activity as the token, leaving other users of
            // the shared handler untouched.
            goHandler.removeCallbacksAndMessages(this);
        }
        if (attentionGuide != null) {
            attentionGuide.stopAutoDismiss();
        }
        if (liveTimerDisposable != null && !liveTimerDisposable.isDisposed()) {
            liveTimerDisposable.dispose();
        }
    }

    /**
     * Reached when startWithFlags relaunches an existing instance with CLEAR_TOP and SINGLE_TOP.
     * consumerId is not re-read; only the tab request and recId change.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            publishMatterType = intent.getIntExtra("publishMatterType", 0);
            recId = intent.getIntExtra("recId", 0);
        }
        // Here the upload starts right away, without waiting for a list load as initFragments
        // does.
        restoreTab();
        uploadFiles();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Mirrors a swipe onto the matching radio button and reports the tab. The reprint page also
     * refreshes the tab counts.
     */
    @Override
    public void onPageSelected(int position) {
        Fragment fragment = fragments.get(position);

        if (fragment instanceof ReprintFragment) {
            mRbReprint.setChecked(true);
            presenter.queryTextCount(consumerId);

            return;
        }

        if (fragment instanceof UserCircleFragment) {
            mRbUserCircle.setChecked(true);
            return;
        }
        if (fragment instanceof UCVideoFragment) {
            YJReportTrack.trackButtonClick("btn_视频", "视频", "", "" + BoHelp.getInstance().getConsumerId());
            mRbVideo.setChecked(true);
            return;
        }
        if (fragment instanceof UserCenterGraphicFragment) {
            YJReportTrack.trackButtonClick("btn_图文素材", "图文素材", "", "" + BoHelp.getInstance().getConsumerId());
            mRbMaterial.setChecked(true);
            return;
        }
        if (fragment instanceof UserCenterTipsMatterFragment) {
            YJReportTrack.trackButtonClick("btn_种草心得", "种草心得", "", "" + BoHelp.getInstance().getConsumerId());
            mRbTipsMaterial.setChecked(true);
        } else if (fragment instanceof LivePlaybackFragment) {
            YJReportTrack.trackButtonClick("btn_直播回放", "直播回放", "", "" + BoHelp.getInstance().getConsumerId());
            mRbLivePlayback.setChecked(true);
            return;
        } else if (fragment instanceof UserCenterColFragment) {
            YJReportTrack.trackButtonClick("btn_收藏", "收藏", "", "" + BoHelp.getInstance().getConsumerId());
            mRbCollect.setChecked(true);
            return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onMessageLoaded(JSONObject object) {
        if (object == null) {
            return;
        }
        if (object.has("data")) {
            try {
                JSONObject data = object.getJSONObject("data");
                // A missing bubbleNumber throws and is logged, leaving the badge as it was.
                int bubbleNumber = data.getInt("bubbleNumber");
                badge.setGravityOffset(0, 0, true);
                badge.setBadgeNumber(bubbleNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Even without header data the pager is built so the lists still load. The launch tab check
     * here does not look at refreshPending.
     */
    @Override
    public void onHeadDataFailed(int errorCode, String errorMsg) {
        if (!isInitialized) {
            initFragments();
        }

        if (publishMatterType > 0) {
            if (publishMatterType == 1) {
                mRbMaterial.setChecked(true);
            } else if (publishMatterType == 2) {
                mRbTipsMaterial.setChecked(true);
            }
        }


    }

    /**
     * 关注事件刷新
     *
     * @param bo
     */
    @Override
    public void onMarketEvent(MarketEventBo bo) {
        // Ignored until a header has loaded, since counts are edited in the stored header data.
        if (bo != null && headBo != null) {
            if (bo.isRefreshAttention()) {
                // Applies when viewing the user's own page and any positive consumer id, or when
                // the event is about the viewed consumer.
                if (bo.getConsumerId() > 0 && (BoHelp.getInstance().isFoundSelf(consumerId) || bo.getConsumerId() == consumerId)) {
                    // On the user's own page the following count moves by one in the event's
                    // direction. For example, following someone turns 10 into 11.
                    if (BoHelp.getInstance().isFoundSelf(consumerId)) {
                        if (bo.getIsFocused() == 1) {
                            headBo.getData().setFocusCount(headBo.getData().getFocusCount() + 1);
                        } else {
                            headBo.getData().setFocusCount(headBo.getData().getFocusCount() - 1);
                        }
                    } else {
                        // On another user's page the fans count moves against the stored state. If
                        // the user was following, one fan is removed; otherwise one is added. Fans
                        // 10 while not following becomes 11.
                        if (headBo.getData().getIsFocused() == 1) {
                            headBo.getData().setFansCount(headBo.getData().getFansCount() - 1);
                        } else {
                            headBo.getData().setFansCount(headBo.getData().getFansCount() + 1);
                        }
                    }
                    headBo.getData().setIsFocused(bo.getIsFocused());
                    // Re-renders the whole header from the edited data. That also re-requests live
                    // status and, for an unfollowed page, posts the follow guide again.
                    onHeadDataLoaded(headBo);
                }
            }
        }
    }

    /**
     * Only other users' pages get the entry. Status 1 shows an ongoing live prompt. Status 2 shows
     * the scheduled title and start time, hides the entry if the start time has passed, and
     * otherwise runs a 1-second countdown that hides it when time runs out.
     */
    void showLiveEntry(final ConsumerLiveStatusResponse data) {
        final int liveId = data.getData().getLiveId();
        int liveStatus = data.getData().getLiveStatus();
        if (!BoHelp.getInstance().isFoundSelf(consumerId)) {  //仅他人主页展示直播入口
            mFlLive.setVisibility(View.VISIBLE);
            if (!StringUtils.isNullOrEmpty(data.getData().getCoverUrl())) {
                ImageLoaderUtils.setImageRandomRound2(4, data.getData().getCoverUrl(), mIvHeadIcon);
            } else {
                mIvHeadIcon.setBackgroundResource(R.drawable.round_bg_ffffff_4dp);
            }
            if (liveStatus == 1) {
                mTvLiveBookTitle.setText("我正在直播，快来看看吧~");
                mTvLiveBookTime.setText("");
                mIvLiveBook.setBackgroundResource(R.drawable.enter_the_live_room);
            } else if (liveStatus == 2) {
                mIvLiveBook.setBackgroundResource(R.drawable.enter_the_book_live_room);
                mTvLiveBookTitle.setText(data.getData().getHeraldTitle());
                mTvLiveBookTime.setText(DateUtils.formatLiveStartTime(data.getData().getHeraldTime()) + " 开播");
                if (data.getData().getHeraldTime() - System.currentTimeMillis() <= 0) {
                    mFlLive.setVisibility(View.GONE);
                } else {
                    // Any earlier countdown is disposed first, so re-renders leave at most one
                    // timer running.
                    if (liveTimerDisposable != null && !liveTimerDisposable.isDisposed()) {
                        liveTimerDisposable.dispose();
                    }
                    Observable.interval(1, TimeUnit.SECONDS).compose(RxThreadUtil.applySchedulers()).subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                            liveTimerDisposable = d;
                        }

                        @Override
                        public void onNext(@io.reactivex.rxjava3.annotations.NonNull Long aLong) {
                            // Remaining whole seconds until the scheduled time. When it reaches 0
                            // or less the entry hides and the timer stops itself.
                            long remainedSecond = (data.getData().getHeraldTime() - System.currentTimeMillis()) / 1000;
                            if (remainedSecond <= 0L) {
                                // 立即隐藏
                                mFlLive.setVisibility(View.GONE);
                                if (!liveTimerDisposable.isDisposed()) liveTimerDisposable.dispose();
                            }
                        }

                        @Override
                        public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }
        } else {
            mFlLive.setVisibility(View.GONE);
        }

        // The click reports the entry and then either finishes this page, when it was opened from
        // the same live room, or opens the room. The liveId captured from the reply is compared
        // with the field of the same name.
        CommonTools.setClickListener(mFlLive, new Consumer() {
            @Override
            public void accept(Object o) {
                YJReportTrack.trackLiveRoomEnter("10270", "个人中心", "btn_直播展示", "点击直播，进入直播间", consumerId + "", BoHelp.getInstance().getConsumerId() + "", liveId + "", System.currentTimeMillis() + "", "");
                //是否在直播间，如果在则关闭该页面。打开直播间
                if (ACT_UserCenter.this.liveId != 0 && ACT_UserCenter.this.liveId == liveId) {
                    finish();
                } else {
                    ACTLaunch.getInstance().openLiveDefault(ACT_UserCenter.this, liveId, 0);
                }

            }
        });

    }

    /**
     * A community visibility reply triggers a fresh header load.
     */
    @Override
    public void onCommunityVisibilityLoaded(JSONObject jsonObject) {
        //刷新头部
        presenter.loadUserCenterHead(consumerId);
    }

    /**
     * The not-shown case also reloads the header.
     */
    @Override
    public void onCommunityNotShown() {
        //刷新头部
        presenter.loadUserCenterHead(consumerId);
    }


    /**
     * Puts consumerId, recId and the publish type into the intent. Only a non-zero type combined
     * with needFLag adds CLEAR_TOP and SINGLE_TOP, which reuses an existing instance through
     * onNewIntent.
     */
    public static void startWithFlags(Context context, int consumerId, int recId, int type, boolean needFLag) {
        Intent i = new Intent();
        i.putExtra("consumerId", consumerId);
        i.putExtra("recId", recId);
        i.putExtra("publishMatterType", type);
        if (type != 0 && needFLag) {
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        i.setClass(context, ACT_UserCenter.class);
        context.startActivity(i);
    }

    /**
     * Plain launch with recId and publish type 0, so no tab is restored and the default upload
     * mode is used.
     */
    public static void start(Context context, int consumerId) {
        startWithType(context, consumerId, 0, 0);
    }

    /**
     * Launch with a record id but no publish type.
     */
    public static void startWithRecId(Context context, int consumerId, int recId) {
        startWithType(context, consumerId, recId, 0);
    }

    /**
     * Never requests the relaunch flags, so a new instance is always started.
     */
    public static void startWithType(Context context, int consumerId, int recId, int publishMatterType) {
        startWithFlags(context, consumerId, recId, publishMatterType, false);
    }

}

/*
 * Shows one image-and-text post, chosen by the "recId" extra: a swipeable image pager in a
 * collapsing app bar, author rows, a like/share/comment bar, a comment preview and a two-column
 * grid of recommended posts. Data loads as a chain in which each presenter callback starts the
 * next request: post detail, comment notice, comment list, related goods, then recommendation
 * pages. Like and share taps report through addClicks and broadcast a MarketEventBo through
 * MarketEventManager. onMarketEvent applies events from other screens to the shared userTextBo and
 * skips praise events this page sent itself. App-bar offset drives the toolbar fade and the
 * compact title bar, and initView's registrations are released in onDestroy.
 */
package com.obleto.found.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.IMEUtils;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.CopyPopWindowsUtil;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.LongTextMoreAdapter;
import com.obleto.found.view.InputDialog;
import com.obleto.found.view.LongPicShareDialog;
import com.obleto.found.view.LongTextDetailCommentHeadView;
import com.obleto.found.view.LongTextDetailHeadView;
import com.obleto.found.view.SelectMorePopWindow;
import com.obleto.foundlib.bo.AddClicksBo;
import com.obleto.foundlib.bo.CommentListResponse;
import com.obleto.foundlib.bo.CommentNoticeBo;
import com.obleto.foundlib.bo.GraphicTextItemListBo;
import com.obleto.foundlib.bo.SelectByIdForAppBo;
import com.obleto.foundlib.bo.TextDetailRecommendForAppBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.foundlib.widget.loadview.CommonLoadViewNew;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ImgDimensionBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.bo.TextCommentBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.listener.ImageInfoCallBack;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.prirarix.personalized.view.photoshow.ImageSizeBo;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.tools.ReportNewUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 达人推荐图文详情页
 */
@Route(path = "/found/long_text_detail")
public class ACT_LongTextDetail extends YJSwipeBackActivity implements  IMarketEventListener<MarketEventBo>, ShoppingAroundContract.GraphicTextItemListView, ShoppingAroundContract.SelectByIdForAppView, ShoppingAroundContract.IUserCenterUserClickData, ShoppingAroundContract.TextDetailRecommendForAppView, ShoppingAroundContract.getCommentListView, ShoppingAroundContract.getCommentNoticeView, ShoppingAroundContract.QueryPersonalLetterContentView
{
    /**
     * Holds the two header views (post detail, then comment preview) above recommendation cards
     * laid out in a two-span staggered grid.
     */
    @BindView(R2.id.mRecyclerview)
    RecyclerView mRecyclerview;

    /**
     * Made visible only when the first recommendation page comes back empty, null or failed.
     */
    @BindView(R2.id.no_more)
    NestedScrollView mNoMore;
    @BindView(R2.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.iv_img_back)
    ImageView mIvImgBack;
    @BindView(R2.id.iv_more)
    ImageView mIvMore;
    @BindView(R2.id.collapse_toolbar)
    CollapsingToolbarLayout mCollapseToolbar;
    @BindView(R2.id.view_pager)
    ViewPager mViewPager;
    @BindView(R2.id.indicator)
    TextView mIndicator;
    @BindView(R2.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R2.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R2.id.tv_authentication)
    TextView mTvAuthentication;
    @BindView(R2.id.yj_attention_view)
    YJAttentionView mYJAttentionView;
    @BindView(R2.id.title_cutline)
    View mTitleCutline;
    @BindView(R2.id.iv_like)
    LottieAnimationView mIvLike;
    @BindView(R2.id.tv_like)
    TextView mTvLike;
    @BindView(R2.id.ll_like)
    LinearLayout mLlLike;
    @BindView(R2.id.iv_share)
    ImageView mIvShare;
    @BindView(R2.id.tv_share)
    TextView mTvShare;
    @BindView(R2.id.ll_share)
    LinearLayout mLlShare;
    @BindView(R2.id.tv_comment)
    TextView mTvComment;
    @BindView(R2.id.ll_comment)
    LinearLayout mLlComment;
    @BindView(R2.id.tv_goods)
    TextView mTvGoods;
    @BindView(R2.id.iv_vIcon)
    ImageView mIvVIcon;
    @BindView(R2.id.ll_relative_goods)
    LinearLayout mLlRelativeGoods;
    @BindView(R2.id.ll_content_container)
    LinearLayout mLlContentContainer;
    @BindView(R2.id.rl_user_info_container)
    RelativeLayout mRlUserInfoContainer;
    /**
     * Compact author bar inside the toolbar; it starts fully transparent and disabled, and the
     * app-bar listener enables it only at full collapse.
     */
    @BindView(R2.id.title_container)
    RelativeLayout mTitleContainer;
    @BindView(R2.id.iv_icon_title)
    ImageView mIvIconTitle;
    @BindView(R2.id.iv_vIcon_title)
    ImageView mIvVIconTitle;
    @BindView(R2.id.tv_nick_name_title)
    TextView mTvNickNameTitle;
    /**
     * Follow button in the compact bar, enabled together with mTitleContainer.
     */
    @BindView(R2.id.yj_attention_view_top)
    YJAttentionView mYJAttentionViewTop;
    /**
     * Shown only when the loaded post has isOpinion == 1.
     */
    @BindView(R2.id.iv_edit_suggest)
    ImageView mIvEditSuggest;
    /**
     * Hosts LoadViewHelper's loading and error layouts and anchors the product share popup.
     */
    @BindView(R2.id.ll_long_text_container)
    LinearLayout mLlLongTextContainer;

    /**
     * Width of every pager page and the basis of every computed image height.
     */
    private int screenWidth;
    /**
     * Filled by the runnable posted in adjustToolbarPadding, so it reads 0 until that runs; the
     * app-bar listener subtracts it when placing the title fade.
     */
    private int statusBarHeight;

    /**
     * Post id from the "recId" extra (default 0); keys the detail, comment, goods, recommendation
     * and click requests.
     */
    private int recId;
    /**
     * Item count of the last recommendation page; 0 stops the load-more listener from requesting
     * more.
     */
    private int recommendCount;
    /**
     * Next recommendation page index; it only advances when a response carries non-null data.
     */
    private int recommendPage = 0;
    /**
     * Read from the "refreshLoadNetData" extra and passed to both follow views.
     */
    private boolean refreshLoadNetData = false;
    /**
     * Read from the "isFromRecruitPackage" extra, default false.
     */
    private boolean fromRecruitPackage;
    /**
     * Any other value, including the default 0, leaves the list where it is after comments load.
     */
    private int commentPositionType;     // 1: 滚动到评论  2: 滚动到评论并弹出输入框
    /**
     * Pixel height per image, index-aligned with getImgList(); each starts at screenWidth and is
     * replaced by computeImageHeight, and the pager animates its own height between neighbouring
     * entries.
     */
    private int[] imageHeights;
    /**
     * Backing list handed to the adapter; pages are appended to it and it is cleared when the
     * first page is empty or fails.
     */
    private List<UserTextBo> recommendList;

    /**
     * Handle of the most recent scrollToComment chain; disposed in onDestroy.
     */
    private Disposable disposable;

    /**
     * Loaded post, null until onSelectByIdLoaded; click handlers and callbacks read it as the
     * current like, share and follow state.
     */
    private UserTextBo userTextBo;

    private PagerAdapter imagePagerAdapter;

    /**
     * Registered under id 1001 in initPresenter, with this activity as the view for every
     * callback.
     */
    private ShoppingAroundPresenter presenter;

    private LongTextMoreAdapter adapter;

    private LongTextDetailHeadView headView;
    private LongTextDetailCommentHeadView commentHeadView;
    private RecyclerView.ItemDecoration itemDecoration;
    private StaggeredGridLayoutManager layoutManager;

    /**
     * Created once in initView over mLlLongTextContainer; it shows loading until the detail
     * arrives, then restore() or an error layout replaces that.
     */
    private LoadViewHelper loadViewHelper;
    /**
     * Created lazily by sendClickEvent for click reporting.
     */
    private ShoppingAroundModel model;

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    /**
     * The name is also handed to the share dialog and to the related-goods screen as
     * "rootViewPointText".
     */
    @Override
    public String getPageName() {
        return "page-10139";
    }

    /**
     * Opens the page with only recId; positionCommentType and refreshLoadNetData then default to 0
     * and false.
     */
    public static void onlyDetail(Context context,int recId){
        Intent intent = new Intent(context, ACT_LongTextDetail.class);
        intent.putExtra("recId",recId);
        context.startActivity(intent);
    }

    /**
     * positionType 1 scrolls to comments once they load; 2 also opens the input dialog.
     */
    public static void onlyDetail(Context context,int recId,int positionType){
        Intent intent = new Intent(context, ACT_LongTextDetail.class);
        intent.putExtra("recId",recId);
        intent.putExtra("positionCommentType",positionType);
        context.startActivity(intent);
    }

    /**
     * The refreshLoadNetData flag is forwarded to both follow views through refreshAttention.
     */
    public static void onlyDetailFromBtn(Context context,int recId,boolean refreshLoadNetData){
        Intent intent = new Intent(context, ACT_LongTextDetail.class);
        intent.putExtra("recId",recId);
        intent.putExtra("refreshLoadNetData",refreshLoadNetData);
        context.startActivity(intent);
    }

    /**
     * Order matters here: extras must be read before initPresenter, which requests the detail with
     * recId at once, and setupRecycler plus the InputDialog must exist before bindListeners
     * attaches callbacks to commentHeadView and inputDialog.
     */
    @Override
    public void initView() {
        screenWidth = PhoneUtils.getScreenWidth(this);

        // The compact title bar starts hidden and inert; setupAppBarListener brings it in while
        // the app bar collapses.
        mTitleContainer.setEnabled(false);
        mTitleContainer.setAlpha(0f);
        mYJAttentionViewTop.setEnabled(false);

        // Paired with the unregister calls in onDestroy; the MarketEventManager listener feeds
        // onMarketEvent.
        EventBus.getDefault().register(this);
        MarketEventManager.getInstance().addListener(this);

        // Handles the local "showSharePop" and "savePic" broadcasts, unregistered in onDestroy.
        myBroadcastReceiver = new MyBroadcastReceiver();

        IntentFilter intentFilter = new IntentFilter("showSharePop");
        intentFilter.addAction("savePic");
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadcastReceiver,intentFilter);

        inputDialog = new InputDialog(this, R.layout.yj_market_input_dialog);

        readIntentExtras();

        setupRecycler();

        // Starts the load chain with loadSelectById(recId).
        initPresenter(1001);

        setupAppBarListener();

        bindListeners();

        adjustToolbarPadding();

        // The null check keeps a second initView call from stacking another helper.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mLlLongTextContainer);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }

        //获取焦点
        mLlContentContainer.setFocusableInTouchMode(true);
        mLlContentContainer.requestFocus();

        //页面加载上报
        reportPageView();
    }

    /**
     * Sends a page-load report carrying recId as content_id.
     */
    private void reportPageView() {
        Map map = new HashMap<>();
        map.put("channel_name", "示例商城app");
        map.put("point_name", "达人推荐图文详情页加载");
        map.put("content_id", "" + recId);
        ReportNewUtils.trackWithParams("80831", "27477", map);
    }

    /**
     * Called by the presenter after click data updates; it redraws the whole grid because
     * individual positions are not tracked here.
     */
    @Override
    public void resetUserClick() {
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUserClickDataFailed(int errorCode, String msg) {
    }

    /**
     * Missing extras fall back to 0 or false; a missing recId is still requested as 0.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        recId = intent.getIntExtra("recId", 0);
        refreshLoadNetData = intent.getBooleanExtra("refreshLoadNetData",false);
        fromRecruitPackage = intent.getBooleanExtra("isFromRecruitPackage", false);
        commentPositionType = intent.getIntExtra("positionCommentType",0);
    }

    private StaggeredGridLayoutManager getLayoutManager(){
        return layoutManager;
    }

    /**
     * Created once and reused. Margins are written straight into each child's
     * StaggeredGridLayoutManager.LayoutParams instead of outRect. Header positions get zero
     * margins. A card whose span index is even (left column) gets 12dp left and 4dp right, odd
     * gets 4dp and 12dp, giving 12dp edges and an 8dp gutter. The first two cards after the
     * headers get a 10dp top margin, the rest 7dp.
     */
    @NonNull
    private RecyclerView.ItemDecoration getItemDecoration(){
        if(itemDecoration == null){
            itemDecoration = new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int position = parent.getChildAdapterPosition(view);
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    if(position < adapter.getHeaderLayoutCount()){
                        //头部
                        layoutParams.leftMargin = 0;
                        layoutParams.rightMargin = 0;
                        layoutParams.topMargin = 0;
                    }else {
                        //不是头部
                        if(layoutParams.getSpanIndex() % 2 == 0){
                            layoutParams.leftMargin = CommonTools.dpToPxWithContext(context,12);
                            layoutParams.rightMargin = CommonTools.dpToPxWithContext(context,4);
                        }else {
                            layoutParams.leftMargin = CommonTools.dpToPxWithContext(context,4);
                            layoutParams.rightMargin = CommonTools.dpToPxWithContext(context,12);
                        }

                        // Example: if getHeaderLayoutCount() returns 1, adapter position 1 becomes
                        // realPosition 0 and gets the 10dp top margin.
                        int realPosition = position - adapter.getHeaderLayoutCount();
                        if(realPosition == 0 || realPosition == 1){
                            layoutParams.topMargin = CommonTools.dpToPxWithContext(context,10);
                        }else {
                            layoutParams.topMargin = CommonTools.dpToPxWithContext(context,7);
                        }
                    }
                }
            };
        }
        return itemDecoration;
    }

    /**
     * Builds the two-column grid with the detail header and comment header on top, attaches
     * margins and load-more, and adds a scroll listener that re-lays the top of the grid.
     */
    private void setupRecycler() {
        recommendList = new ArrayList<>();
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(layoutManager);
        adapter = new LongTextMoreAdapter(this, recommendList);
        adapter.setShowType(2);
        headView = new LongTextDetailHeadView(this);
        commentHeadView = new LongTextDetailCommentHeadView(this);
        adapter.addHeaderView(headView.getRootView());
        adapter.addHeaderView(commentHeadView.getRootView());
        // Keeps the header views shown when recommendList is empty, so the detail still appears
        // with no recommendations.
        adapter.setHeaderFooterEmpty(true, true);
        adapter.setPreLoadNumber(5);
        mRecyclerview.setAdapter(adapter);

        // Turning off change animations lets notifyDataSetChanged rebind cards without the default
        // cross-fade.
        if (mRecyclerview.getItemAnimator() != null) {
            ((SimpleItemAnimator) mRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        mRecyclerview.addItemDecoration(getItemDecoration());

        adapter.setEnableLoadMore(true);
        // The first recommendation page is requested from the goods callbacks, not here; this
        // listener only asks for later pages once a page has arrived (recommendPage > 0) and the
        // last one was non-empty.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if(recommendPage > 0 && recommendCount != 0){
                    presenter.loadTextDetailRecommend(recId,recommendPage);
                }
            }
        }, mRecyclerview);
        loadMoreView = new CommonLoadViewNew();
        adapter.setLoadMoreView(loadMoreView);

        // Near the top, column assignment and margins are recomputed on every scroll so cards keep
        // margins matching their current span.
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager instanceof  StaggeredGridLayoutManager){
                    int[] vButtonArray = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
                    if(vButtonArray != null){
                        // Example: first visible position 7 gives 7 / 10 + 1 = 1 and triggers the
                        // refresh; 12 gives 2 and skips it. NO_POSITION (-1) gives -1 / 10 = 0 in
                        // integer division, so it also yields 1.
                        int currentPage = vButtonArray[0] / 10 + 1;
                        if(currentPage > 0 && currentPage < 2){
                            getLayoutManager().invalidateSpanAssignments();
                            mRecyclerview.invalidateItemDecorations();
                        }
                    }
                }
            }
        });

        RecyclerViewUtil.resetDispatchScrollCounter(mRecyclerview);
    }

    /**
     * Wires the follow trackers, the suggestion icon, comment publish and delete callbacks, the
     * author rows that open the user center, and the comment header's input tap.
     */
    private void bindListeners() {
        mYJAttentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int state) {
                // Follow state 1 is reported as an unfollow and any other state as a follow,
                // tagged with the author's consumer id.
                YJReportTrack.trackOperation(
                        state == 1 ? "btn_取消关注" : "btn_关注", YJPID.PREFIX_USR.getKey() + userTextBo.getConsumerId());
            }
        });
        mYJAttentionViewTop.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int state) {
                YJReportTrack.trackOperation(
                        state == 1 ? "btn_取消关注" : "btn_关注", YJPID.PREFIX_USR.getKey() + userTextBo.getConsumerId());
            }
        });

        //提意见
        CommonTools.setClickListener(mIvEditSuggest, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (presenter != null) {
                    presenter.loadPersonalLetterContent(recId);
                }
            }
        });

        // After a comment is posted, it is added to the preview, broadcast with refreshComment and
        // the known total, and the bar label is refreshed. commentData stays null when the comment
        // list came back empty or without a list, so the count and label then stay as they were.
        inputDialog.setOnPublishCommentSuccessListener(new InputDialog.OnPublishCommentSuccessListener() {
            @Override
            public void onPublishCommentSuccess(TextCommentBo commentBo) {
                if (commentBo != null) {
                    commentHeadView.addComment(commentBo);
                    MarketEventBo eventBo = new MarketEventBo();
                    eventBo.setRecId(recId);
                    if (commentData != null) {
                        commentBo.setCount(commentData.getTotalCount());
                    }
                    eventBo.setRefreshComment(true);
                    eventBo.setTextCommentBo(commentBo);
                    MarketEventManager.getInstance().dispatchEvent(eventBo);
                    if (commentData != null) {
                        mTvComment.setText(String.format(Cxt.getStr(R.string.yj_market_all_comment),
                                StringUtils.formatCountNonNegative(commentData.getTotalCount())));
                    }
                }
            }
        });

        // The comment header reports the new total after a delete, and the bar label shows it.
        commentHeadView.setDeleteCommentCallback(new LongTextDetailCommentHeadView.OnDeleteCommentCallback() {
            @Override
            public void onCommentDeleted(int totalCount) {
                mTvComment.setText(String.format(Cxt.getStr(R.string.yj_market_all_comment),
                        StringUtils.formatCountNonNegative(totalCount)));
            }
        });

        CommonTools.setClickListener(mTitleContainer, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (userTextBo != null) {
                    ACT_UserCenter.startWithRecId(ACT_LongTextDetail.this, userTextBo.getConsumerId(), userTextBo.getRecId());
                }
            }
        });

        CommonTools.setClickListener(mRlUserInfoContainer, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (userTextBo != null) {
                    ACT_UserCenter.startWithRecId(ACT_LongTextDetail.this, userTextBo.getConsumerId(), userTextBo.getRecId());
                }
            }
        });

        // Tapping the header's input row scrolls to comments and opens the input dialog.
        commentHeadView.setOnClickInputViewCallback(new LongTextDetailCommentHeadView.OnClickInputViewCallback() {
            @Override
            public void onInputClick() {
                scrollToComment(true);
            }
        });
    }

    /**
     * Posted so it runs after the toolbar is attached. It adds the status bar height to the
     * toolbar's top padding and to its height, so the toolbar draws behind the status bar while
     * its content stays below it. The same run stores statusBarHeight for the app-bar listener.
     */
    private void adjustToolbarPadding() {
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                statusBarHeight = CommonTools.getStatusBarHeight(ACT_LongTextDetail.this);
                mToolbar.setPadding(0, statusBarHeight, 0, 0);
                int originalHeight = getResources().getDimensionPixelSize(R.dimen.yj_market_label_tool_height);
                mToolbar.getLayoutParams().height = originalHeight + statusBarHeight;
                mToolbar.requestLayout();
            }
        });
    }

    /**
     * Each call builds a new ImagePagerAdapter for the given post and adds a page listener that
     * animates the pager height while swiping.
     */
    private void setupViewPager(final UserTextBo userTextBo){
        imagePagerAdapter = new ImagePagerAdapter(this,userTextBo);
        mViewPager.setAdapter(imagePagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The last page has no right neighbour, so the height keeps the last interpolated
                // value.
                if(position == userTextBo.getImgList().size() -1)
                    return;

                // Example: heights 1000 and 800 with positionOffset 0.25 give heightDiff 200 and a
                // new height of 1000 - 50 = 950.
                int heightDiff = imageHeights[position] - imageHeights[position + 1];
                // 按滑动进度在相邻两张图片的高度之间过渡
                int newHeight = (int) (imageHeights[position] - heightDiff * positionOffset);
                // 更新 ViewPager 的高度
                ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
                layoutParams.height = newHeight;
                mViewPager.setLayoutParams(layoutParams);

                //关闭复制、保存弹框
                if(copyPopWindow != null){
                    copyPopWindow.dismissAll();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Shows a 1-based counter, for example "2/5" on the second of five images.
                mIndicator.setText((position+1)+ "/" + userTextBo.getImgList().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * All pages are kept instantiated, and heights are reset to square placeholders before the
     * pager is built. computeImageHeight needs imagePagerAdapter to exist, so setupViewPager runs
     * first. The pager then takes the first image's current height.
     */
    private void setupImages(UserTextBo textBo) {
        mViewPager.setOffscreenPageLimit(textBo.getImgList().size());
        // The array is only reallocated when the image count changed; otherwise it is reused and
        // overwritten below.
        if (imageHeights == null || imageHeights.length != textBo.getImgList().size()) {
            imageHeights = null;
            imageHeights = new int[textBo.getImgList().size()];
        }
        for (int i = 0; i < textBo.getImgList().size(); i++) {
            imageHeights[i] = screenWidth;
        }
        setupViewPager(textBo);

        for (int i = 0; i < textBo.getImgList().size(); i++) {
            computeImageHeight(textBo,i);
        }

        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        layoutParams.height = imageHeights[0];
        mViewPager.setLayoutParams(layoutParams);
    }

    /**
     * Uses the server's dimension list only when it has one entry per image; otherwise it measures
     * the image at this position asynchronously. Either way it stores the clamped height and
     * reattaches the adapter so pages are recreated from the updated imageHeights. Example with
     * screenWidth 1080: a 1200x1600 image has ratio 0.75, which is clamped, giving 1296.
     */
    private void computeImageHeight(UserTextBo textBo, final int position) {
        List<ImgDimensionBo> imgDimensionBos = textBo.getImgDimensionList();
        if(imgDimensionBos == null || imgDimensionBos.size() != textBo.getImgList().size()){
            ImageUtils.getImageInfo(textBo.getImgList().get(position), new ImageInfoCallBack() {
                @Override
                public void onImageInfo(ImageSizeBo imageSizeBo) {
                    if (imageSizeBo != null) {
                        double aspectRatio = imageSizeBo.getWidth() / (imageSizeBo.getHeight() * 1.0);
                        imageHeights[position] = calculateImageHeight(aspectRatio);
                    } else {
                        // With no size info the ratio is treated as 1, so the page stays square at
                        // screenWidth.
                        imageHeights[position] = calculateImageHeight(1d);
                    }
                    // Re-setting the adapter resets the pager to page 0, so the visible page is
                    // saved first and restored without animation.
                    int currentItem = mViewPager.getCurrentItem();
                    imagePagerAdapter.notifyDataSetChanged();
                    mViewPager.setAdapter(imagePagerAdapter);
                    mViewPager.setCurrentItem(currentItem, false);
                }
            });
        }else {
            ImgDimensionBo imgDimensionBo = textBo.getImgDimensionList().get(position);
            double aspectRatio = imgDimensionBo.getWidth() / (imgDimensionBo.getHeight() * 1.0);
            imageHeights[position] = calculateImageHeight(aspectRatio);
            imagePagerAdapter.notifyDataSetChanged();
            mViewPager.setAdapter(imagePagerAdapter);
        }
    }

    private CommonLoadViewNew loadMoreView;

    @Override
    public void onSelectByIdLoaded(SelectByIdForAppBo data) {
        if (data != null && data.getData() != null) {
            userTextBo = data.getData();
            if(userTextBo.getIsDeleted() == 1){
                loadViewHelper.showCustomErrorLayout(R.layout.load_empty_back, null, new Consumer() {
                    @Override
                    public void accept(Object object) throws Exception {
                        finish();
                    }
                });
                return;
            }
            headView.bindDetail(userTextBo);

            // Next link of the chain; onCommentNoticeLoaded or onCommentNoticeEmpty then requests
            // the comment list.
            presenter.loadCommentNotice();

            commentHeadView.setRecInfo(userTextBo.getConsumerId(),recId);

            //提意见
            if(userTextBo != null){
                if(userTextBo.getIsOpinion() == 1){
                    mIvEditSuggest.setVisibility(View.VISIBLE);
                }else {
                    mIvEditSuggest.setVisibility(View.GONE);
                }
            }else {
                mIvEditSuggest.setVisibility(View.GONE);
            }

            //加载内容
            if (loadViewHelper != null) {
                loadViewHelper.restore();
            }

            // The counter starts at the first image; onPageSelected keeps it current.
            mIndicator.setText("1/"+userTextBo.getImgList().size());
            setupImages(userTextBo);

            // A positive consumer id loads that user's avatar and nickname; otherwise the default
            // avatar and the shopkeeper label are used.
            if (userTextBo.getConsumerId() > 0) {
                //达人

                String imgUrl = userTextBo.getHeadImg();
                ImageLoaderUtils.setImageCircle(imgUrl, mIvIcon, R.drawable.icon_new2018cirle);
                ImageLoaderUtils.setImageCircle(userTextBo.getHeadImg(), mIvIconTitle, R.drawable.icon_new2018cirle);

                mTvNickName.setText(userTextBo.getNickName());
                mTvNickNameTitle.setText(userTextBo.getNickName());
            } else {
                //店主
                mIvIcon.setImageResource(R.drawable.icon_new2018cirle);
                mIvIconTitle.setImageResource(R.drawable.icon_new2018cirle);

                mTvNickName.setText(Cxt.getStr(R.string.yj_market_shopkeeper));
                mTvNickNameTitle.setText(Cxt.getStr(R.string.yj_market_shopkeeper));
            }

            // The badge image is shown in both author rows only when a URL is present.
            if (!StringUtils.isNullOrEmpty(userTextBo.getvImgUrl())) {
                ImageLoaderUtils.setImage(userTextBo.getvImgUrl(),mIvVIcon);
                ImageLoaderUtils.setImage(userTextBo.getvImgUrl(),mIvVIconTitle);
                mIvVIcon.setVisibility(View.VISIBLE);
                mIvVIconTitle.setVisibility(View.VISIBLE);
            } else {
                mIvVIcon.setVisibility(View.GONE);
                mIvVIconTitle.setVisibility(View.GONE);
            }

            if (!StringUtils.isNullOrEmpty(userTextBo.getCertificationDesc())) {
                //有认证信息
                mTvAuthentication.setVisibility(View.VISIBLE);
                mTvAuthentication.setText("认证: " + userTextBo.getCertificationDesc());
            } else {
                mTvAuthentication.setVisibility(View.GONE);
            }

            refreshAttention();
            refreshLikeState(userTextBo);
            bindLikeClick(userTextBo);

            // Old listeners are removed first so a repeated load does not stack them. Reversing
            // the speed when an animation ends makes the next playAnimation run the other way,
            // toggling between liked and unliked.
            mIvLike.removeAllAnimatorListeners();
            mIvLike.setAnimation("praise.json");
            mIvLike.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mIvLike.reverseAnimationSpeed();
                }
            });

            //设置分享数
            updateShareText(userTextBo);
            bindShareClick(userTextBo);
            // The related-goods row is shown only when itemCount is non-zero; the formatted label
            // includes that count.
            if(userTextBo.getItemCount() == 0){
                mLlRelativeGoods.setVisibility(View.GONE);
            }else {
                mLlRelativeGoods.setVisibility(View.VISIBLE);
                String dataStr = String.format(Cxt.getStr(R.string.yj_market_long_text_goods),userTextBo.getItemCount());
                mTvGoods.setText(dataStr);
            }

            // Tapping the comment bar scrolls to the comments and opens the input dialog.
            CommonTools.setClickListener(mLlComment, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    scrollToComment(true);
                }
            });
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelectByIdFailed(int errorCode, String msg) {
        if (loadViewHelper != null)
            loadViewHelper.showCustomErrorLayout(R.layout.load_error_back, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    presenter.loadSelectById(recId);
                }
            }, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    finish();
                }
            });
    }

    /**
     * A share count of 0 shows the plain label; otherwise the formatted count is put into the
     * label string.
     */
    private void updateShareText(UserTextBo userTextBo) {
        if(userTextBo.getShare() == 0){
            mTvShare.setText("分享");
        }else {
            String dataStr = StringUtils.formatCountNonNegative(userTextBo.getShare());
            dataStr = String.format(Cxt.getStr(R.string.yj_market_long_text_share),dataStr);
            mTvShare.setText(dataStr);
        }
    }

    private void setShareVisible(boolean isVisible){
        if(isVisible){
            mLlShare.setVisibility(View.VISIBLE);
        }else {
            mLlShare.setVisibility(View.GONE);
        }
    }

    /**
     * Disables the like button until the report returns, plays the animation, and builds an event
     * with the toggled state. Example: praise 10 with isPraise 0 becomes isPraise 1 and praise 11.
     * The event is tagged with this activity's hashCode so onMarketEvent ignores it when it comes
     * back, and type 5 is sent as a like click.
     */
    private void bindLikeClick(final UserTextBo userTextBo) {
        CommonTools.setClickListener(mLlLike, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                mLlLike.setEnabled(false);
                //动画
                mIvLike.playAnimation();
                MarketEventBo bo = new MarketEventBo();
                bo.setSaveImg(userTextBo.getSaveImg());
                bo.setDownloadVideo(userTextBo.getDownloadVideo());
                bo.setShare(userTextBo.getShare());
                bo.setConsumerId(userTextBo.getConsumerId());
                bo.setRecId(userTextBo.getRecId());
                if (userTextBo.getIsPraise() == 0) {
                    bo.setIsPraise(1);
                    bo.setPraise(userTextBo.getPraise() + 1);
                } else {
                    bo.setIsPraise(0);
                    bo.setPraise(userTextBo.getPraise() - 1);
                }
                bo.setRefreshPraise(true);
                bo.setFrom(ACT_LongTextDetail.this.hashCode());
                sendClickEvent(5, recId, bo);
            }
        });
    }

    private void updateLikeText(UserTextBo userTextBo) {
        if(userTextBo.getPraise() == 0){
            mTvLike.setText("赞");
        }else {
            String dataStr = StringUtils.formatCountNonNegative(userTextBo.getPraise());
            dataStr = String.format(Cxt.getStr(R.string.yj_market_long_text_praise),dataStr);
            mTvLike.setText(dataStr);
        }
    }

    /**
     * Snaps the animation to the current state and points its speed toward the opposite one:
     * unliked means progress 0 with forward speed, liked means progress 1 with reverse speed. The
     * click-failure path uses it to undo a played animation.
     */
    private void updateLikeIcon(UserTextBo userTextBo) {
        if (userTextBo.getIsPraise() == 0) {
            mIvLike.setProgress(0);
            if(mIvLike.getSpeed() == -1){
                mIvLike.reverseAnimationSpeed();
            }
        } else {
            mIvLike.setProgress(1);
            if(mIvLike.getSpeed() == 1){
                mIvLike.reverseAnimationSpeed();
            }
        }
    }

    private void refreshLikeState(UserTextBo userTextBo) {
        updateLikeIcon(userTextBo);
        updateLikeText(userTextBo);
    }

    /**
     * Both follow views receive the same author, focus and refresh flags, differing only in style
     * (3 for the header row, 4 for the compact bar), then re-layout.
     */
    private void refreshAttention() {
        YJAttentionView.Builder.of(mYJAttentionView).withConsumerId(userTextBo.getConsumerId()).withIsFocused(userTextBo.getIsFocused()).withEventBusBrushAttention(userTextBo.isEventBusBrushAttention()).withRefreshLoadNetData(refreshLoadNetData).withStyle(3);
        mYJAttentionView.updateStyleLayouts();
        YJAttentionView.Builder.of(mYJAttentionViewTop).withConsumerId(userTextBo.getConsumerId()).withIsFocused(userTextBo.getIsFocused()).withEventBusBrushAttention(userTextBo.isEventBusBrushAttention()).withRefreshLoadNetData(refreshLoadNetData).withStyle(4);
        mYJAttentionViewTop.updateStyleLayouts();
    }

    @Override
    public void onMarketEvent(final MarketEventBo marketEventBo) {
        if(marketEventBo == null || userTextBo == null){
            return;
        }
        if(marketEventBo.isRefreshPraise()){
            if(marketEventBo.getFrom() == hashCode()){
                return;
            }
        }

        if (userTextBo.getRecId() == marketEventBo.getRecId()) {
            if (marketEventBo.isRefreshPraise()) {
                userTextBo.setPraise(marketEventBo.getPraise());
                userTextBo.setIsPraise(marketEventBo.getIsPraise());
            }

            if (marketEventBo.isRefreshShare()) {
                userTextBo.setShare(marketEventBo.getShare());
            }

            userTextBo.setDownloadVideo(marketEventBo.getDownloadVideo());
            userTextBo.setSaveImg(marketEventBo.getSaveImg());

            refreshLikeState(userTextBo);
            updateShareText(userTextBo);
        }

        //关注状态刷新
        long consumerId = marketEventBo.getConsumerId();
        if (consumerId > 0 && marketEventBo.isRefreshAttention() && consumerId == userTextBo.getConsumerId()) {
            userTextBo.setIsFocused(marketEventBo.getIsFocused());
            userTextBo.setEventBusBrushAttention(true);
            refreshAttention();
        } else {
            userTextBo.setEventBusBrushAttention(false);
        }
    }

    /**
     * Reports a click of the given type for recId, with the request bound to this activity's
     * destroy. Like clicks (type 5) roll back the icon and re-enable the button on failure. On
     * success they copy the event's state into userTextBo, update the label and dispatch the
     * event. Share clicks (type 3) pass a null event and skip both branches.
     */
    private void sendClickEvent(final int type, final int recId, final MarketEventBo eventBo) {
        if(model == null){
            model = new ShoppingAroundModel();
        }
        model.addClicks(recId, type).compose(RxLife.bindOnDestroy(this)).subscribe(new BaseYJSubscriber<AddClicksBo>() {
            @Override
            public void doNextError(int errorCode, String e) {
                if (type == 5) {
                    //恢复动画
                    mIvLike.pauseAnimation();
                    // userTextBo still holds the pre-click state here, so this returns the icon to
                    // it.
                    updateLikeIcon(userTextBo);
                    mLlLike.setEnabled(true);
                }
                MarketUtils.handleAddClicksError(e,-1,recId,type,0);

            }

            @Override
            public void doNext(AddClicksBo addClicksBo) {
                if (type == 5) {
                    if(userTextBo != null){
                        userTextBo.setIsPraise(eventBo.getIsPraise());
                        userTextBo.setPraise(eventBo.getPraise());
                        updateLikeText(userTextBo);
                    }
                    if(eventBo != null){
                        MarketEventManager.getInstance().dispatchEvent(eventBo);
                    }

                    mLlLike.setEnabled(true);
                }
            }
        });
    }

    /**
     * 滚动到评论区,并且弹输入框
     * @param showInputDialog  是否需要弹出输入框 true 弹出输入框
     */
    private void scrollToComment(final boolean showInputDialog) {
        disposable = Observable.just(true)
                .flatMap(new Function<Boolean, Observable<? extends Object>>() {
                    @Override
                    public Observable<? extends Object> apply(Boolean aBoolean) {
                        //折叠头
                        mAppbar.setExpanded(false,false);

                        if(showInputDialog){
                            //设置弹出输入框
                            inputDialog.setRecId(recId);
                            inputDialog.show();
                        }

                        return Observable.timer(20, TimeUnit.MILLISECONDS);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Object o) {
                        //滑动
                        mRecyclerview.scrollBy(0,adapter.getHeaderLayout().getTop() + headView.getRootView().getHeight());
                        return Observable.timer(20, TimeUnit.MILLISECONDS);
                    }
                })
                .flatMap(new Function<Object, Observable<?>>() {
                    @Override
                    public Observable<?> apply(Object o) {
                        while (true) {
                            if(mRecyclerview.getScrollState() == 0){
                                break;
                            }else {
                                //延时1毫秒后再轮询
                                SystemClock.sleep(1);
                            }
                        }
                        return Observable.timer(20, TimeUnit.MILLISECONDS);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        mRecyclerview.scrollBy(0,adapter.getHeaderLayout().getTop() + headView.getRootView().getHeight());
                    }
                });
    }

    /**
     * Per offset: any change closes the image copy popup. At offset 0 only the toolbar turns
     * transparent. A partial collapse disables the compact bar, fades the toolbar white in
     * proportion (alpha = offset / range * 255), swaps to dark icons once alpha reaches 127, and
     * fades the compact bar in over the last user-info-height pixels. Full collapse enables the
     * compact bar and shows the divider.
     */
    private void setupAppBarListener() {
        mAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int offsetAbs = Math.abs(verticalOffset);

                float barFontCurrent;
                // Dark status-bar font strength: 1 on API 23 and up, 0.1 below, scaled by the
                // collapse fraction in the partial case.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    barFontCurrent = 1f;
                }else {
                    barFontCurrent = 0.1f;
                }

                if(copyPopWindow != null){
                    copyPopWindow.dismissAll();
                }
                if (offsetAbs == 0) {
                    mToolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                }else if (offsetAbs < appBarLayout.getTotalScrollRange()) {
                    //顶部栏需要关闭
                    mTitleContainer.setEnabled(false);
                    mYJAttentionViewTop.setEnabled(false);

                    float alphaPercent = (float) offsetAbs / (float) appBarLayout.getTotalScrollRange();
                    float alpha = alphaPercent * 255;

                    //切换返回和更多图标
                    if(alpha < 127){
                        mIvImgBack.setImageResource(R.drawable.yj_market_long_text_back);
                        mIvMore.setImageResource(R.drawable.yj_market_long_text_more);
                    }else {
                        mIvImgBack.setImageResource(R.drawable.left_black_arrow_icon);
                        mIvMore.setImageResource(R.drawable.yj_market_long_text_title_more);

                    }

                    //更新用户信息栏透明度
                    int trigger = appBarLayout.getTotalScrollRange() - mRlUserInfoContainer.getHeight() - statusBarHeight;
                    YjLog.appInfoLog(TAG,"demo = changePoint ="+trigger);
                    if (offsetAbs < trigger) {
                        mTitleContainer.setAlpha(0f);
                    } else {
                        float visualPortion = (offsetAbs - trigger) * 1.f / mRlUserInfoContainer.getHeight();
                        mTitleContainer.setAlpha(visualPortion);
                    }
                    //隐藏分割线
                    mTitleCutline.setVisibility(View.GONE);

                    mToolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));

                    ImmersionBar.with(ACT_LongTextDetail.this).statusBarDarkFont(true,barFontCurrent * alphaPercent).init();
                } else {
                    mIvImgBack.setImageResource(R.drawable.left_black_arrow_icon);
                    mIvMore.setImageResource(R.drawable.yj_market_long_text_title_more);

                    //顶部栏需要打开
                    mTitleContainer.setEnabled(true);
                    mYJAttentionViewTop.setEnabled(true);
                    //更新用户信息栏透明度
                    mTitleContainer.setAlpha(1);
                    //显示分割线
                    mTitleCutline.setVisibility(View.VISIBLE);

                    mToolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));

                    ImmersionBar.with(ACT_LongTextDetail.this).statusBarDarkFont(true,barFontCurrent).init();
                }
            }
        });
    }

    /**
     * Registers a new presenter under the given id, binds this activity as its view, and starts
     * the load chain by requesting the post detail.
     */
    private void initPresenter(int presenterId) {
        addPresenter(presenterId, new ShoppingAroundPresenter(context, presenterId));
        presenter = getPresenter(presenterId, ShoppingAroundPresenter.class);
        presenter.putView(presenterId, this);
        presenter.loadSelectById(recId);
    }

    @Override
    public void onLetterContentLoaded(JSONObject jsonObject) {
        if(jsonObject != null && jsonObject.has("data")){
            try {
                String data = jsonObject.getString("data");
                EditSuggestDialog editSuggestDialog = new EditSuggestDialog(context);
                editSuggestDialog.showContent(data);
                editSuggestDialog.show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLetterContentFailed(int errorCode, String msg) {
        CommonTools.showToastMessage(context,msg);
    }

    /**
     * Full-width, wrap-height dialog with the content layout; content is set only when a window
     * exists.
     */
    class EditSuggestDialog extends BaseDialog {

        private GenericViewHolder contentHolder;

        EditSuggestDialog(@NonNull Context context) {
            super(context, R.style.yj_dialog);
            contentHolder = new GenericViewHolder(context, R.layout.yj_market_edit_suggest_dialog);
            if (getWindow() != null) {
                getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
                getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                getWindow().setAttributes(getWindow().getAttributes());
                setContentView(contentHolder.getRootView());
            }
        }

        /**
         * Empty text leaves the content view untouched. ScrollingMovementMethod lets long text
         * scroll inside the TextView, and the close icon dismisses the dialog.
         */
        void showContent(String data) {
            if(!StringUtils.isNullOrEmpty(data)){
                TextView tvContent = contentHolder.findTextView(R.id.tv_content);
                tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                tvContent.setText(data);
            }
            ImageView imageView = contentHolder.findImageView(R.id.rule_close);
            CommonTools.setClickListener(imageView, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    dismiss();
                }
            });
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_long_text_detail;
    }

    @OnClick({R2.id.iv_img_back, R2.id.iv_more})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_img_back) {
           finish();
        } else if (view.getId() == R.id.iv_more) {
            if (userTextBo != null) {
                SelectMorePopWindow morePopWindow = new SelectMorePopWindow(this);
                boolean topText = userTextBo.getTextType() == 3 || userTextBo.getTextType() == 4;
                morePopWindow.showMenuWithDefaults(view,userTextBo.getConsumerId(),
                        topText,userTextBo.getRecId(),2,false,7);
            }
        }
    }

    @Override
    public void onTextRecommendLoaded(TextDetailRecommendForAppBo data) {
        if(data != null && data.getData() != null){
            mNoMore.setVisibility(View.GONE);
            recommendList.addAll(data.getData());
            if(presenter != null){
                presenter.loadTextClicks(recommendList);
            }
            adapter.notifyDataSetChanged();

            recommendCount = data.getData().size();
            if(recommendCount != 0){
                adapter.loadMoreComplete();
                commentHeadView.setMoreGoodsVisible(true);
            }else {
                if(recommendPage == 0){
                    commentHeadView.setMoreGoodsVisible(false);
                    mNoMore.setVisibility(View.VISIBLE);
                    recommendList.clear();
                    adapter.notifyDataSetChanged();
                }else {
                    adapter.loadMoreEnd(false);
                }
            }

            recommendPage++;
        }else {
            if(recommendPage == 0){
                commentHeadView.setMoreGoodsVisible(false);
                mNoMore.setVisibility(View.VISIBLE);
                recommendList.clear();
                adapter.notifyDataSetChanged();
            }else {
                adapter.loadMoreFail();
            }

            // With null data the page index does not advance, and the zero count stops the
            // load-more listener.
            recommendCount = 0;
        }
    }

    @Override
    public void onTextRecommendFailed(int errorCode, String msg) {
        if(recommendPage == 0){
            commentHeadView.setMoreGoodsVisible(false);
            mNoMore.setVisibility(View.VISIBLE);
            recommendList.clear();
            adapter.notifyDataSetChanged();
        }else {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onGraphicItemsLoaded(GraphicTextItemListBo data) {
        if(data != null && data.getData() != null){
            String itemListBo = GsonUtils.toJson(data);
            if(!CollectionUtils.isEmpty(data.getData().getItemList())){
                commentHeadView.setGoodsData(data.getData().getItemList());
                //当前列表是否为新人礼包
                boolean isNewerPackage = false;
                for(int i = 0;i < data.getData().getItemList().size();i++){
                    ItemBo itemBo = data.getData().getItemList().get(i);
                    if(itemBo.getPackageType() == 2){
                        isNewerPackage = true;
                        break;
                    }
                }
                //隐藏分享
                setShareVisible(!isNewerPackage);
            }else {
                setShareVisible(true);
            }

            // An empty or null item list passes a count of 0.
            handleRelativeGoods(CollectionUtils.isEmpty(data.getData().getItemList()) ? 0 : data.getData().getItemList().size(),true,itemListBo);
        }else {
            setShareVisible(true);
        }

        presenter.loadTextDetailRecommend(recId,recommendPage);
    }

    @Override
    public void onGraphicItemsFailed(int errorCode, String msg) {
        handleRelativeGoods(0,false,msg);

        presenter.loadTextDetailRecommend(recId,recommendPage);

        setShareVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        View focusView = getCurrentFocus();
        if (focusView != null)
            IMEUtils.hideInputDelay(focusView, 500);

        mLlRelativeGoods.setClickable(true);

        getSwipeBackLayout().setEdgeSize(CommonTools.dpToPxWithContext(this,20));
    }

    @Override
    public void onPause() {
        super.onPause();
        mLlRelativeGoods.setClickable(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusBo mBus) {
        if (mBus == null)
            return;
        // Closes the page for a delete event whose non-zero recId matches this page's recId.
        if (mBus.isRefreshDeleteWenAn() && mBus.getDeleteRecId() != 0 && mBus.getDeleteRecId() == recId) {
            /***删除该feed*/
            finish();
        }
    }

    /**
     * With needSearchGoods, the related-goods row opens ACT_RelativeGoodsDialog with the count and
     * the JSON passed as msg; otherwise msg is error text shown as a toast. The row's visibility
     * is set in onSelectByIdLoaded, not here.
     */
    private void handleRelativeGoods(final int count, boolean needSearchGoods, final String msg) {
        if (needSearchGoods) {
            CommonTools.setClickListener(mLlRelativeGoods, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    final Intent intent = new Intent(ACT_LongTextDetail.this, ACT_RelativeGoodsDialog.class);
                    intent.putExtra("RelativeGoodsNums", count);
                    intent.putExtra("itemListBo", msg);
                    intent.putExtra("fromType", 1);
                    intent.putExtra("rootViewPointText", getPageName());
                    intent.putExtra("floatPointText", "float-2--");
                    startActivity(intent);
                }
            });

        } else {
            CommonTools.showToastMessage(context, msg);

        }
    }

    @Override
    public void onCommentListLoaded(CommentListResponse data) {
        if(data != null && data.getData() != null && data.getData().getTextCommentList() != null){
            commentData = data.getData();
            if(data.getData().getTotalCount() > 0){
                mTvComment.setText(String.format(Cxt.getStr(R.string.yj_market_all_comment),StringUtils.formatCountNonNegative(data.getData().getTotalCount())));
            }else {
                mTvComment.setText(Cxt.getStr(R.string.yj_market_comment));
            }

            commentHeadView.setComment(data.getData());
        }else {
            mTvComment.setText(Cxt.getStr(R.string.yj_market_comment));
        }

        presenter.loadGraphicTextItemList(userTextBo.getItemIds());

        if(commentPositionType == 2){
            //弹出输入框
            scrollToComment(true);
        }else if(commentPositionType == 1){
            //跳转到评论
            scrollToComment(false);
        }
    }

    /**
     * Latest comment-list payload; its total feeds the label after a new comment is published.
     */
    private CommentListResponse.TextCommentResponse commentData;

    @Override
    public void onCommentListEmpty() {
        mTvComment.setText(Cxt.getStr(R.string.yj_market_comment));

        presenter.loadGraphicTextItemList(userTextBo.getItemIds());

        if(commentPositionType == 2){
            //弹出输入框
            scrollToComment(true);
        }else if(commentPositionType == 1){
            //跳转到评论
            scrollToComment(false);
        }
    }

    @Override
    public void onCommentNoticeLoaded(CommentNoticeBo data) {
        if(data != null && data.getData() != null){
            commentHeadView.setCommentNotice(data.getData());
        }

        presenter.loadCommentList(null,userTextBo.getRecId(),0,3,2);
    }

    @Override
    public void onCommentNoticeEmpty() {
        presenter.loadCommentList(null,userTextBo.getRecId(),0,3,2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        inputDialog.clearInput();
        EventBus.getDefault().unregister(this);
        MarketEventManager.getInstance().removeListener(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadcastReceiver);

        if (disposable != null) {
            disposable.dispose();
        }
        if(adapter != null){
            adapter.unregisterMarketEventListener();
        }

        if(mIvLike != null && mIvLike.isAnimating()){
            mIvLike.pauseAnimation();
            mIvLike.cancelAnimation();
        }
    }

    /**
     * Reports a share click (type 3, no event). It dispatches a share count one higher right away
     * without waiting for the report, and this page picks that up in onMarketEvent. It then opens
     * the share dialog and, when goods are listed, reports their ids.
     */
    private void bindShareClick(final UserTextBo userTextBo) {
        CommonTools.setClickListener(mLlShare, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                sendClickEvent(3, userTextBo.getRecId(), null);
                MarketEventBo shareEvent = new MarketEventBo();
                shareEvent.setIsPraise(userTextBo.getIsPraise());
                shareEvent.setPraise(userTextBo.getPraise());
                shareEvent.setSaveImg(userTextBo.getSaveImg());
                shareEvent.setDownloadVideo(userTextBo.getDownloadVideo());
                shareEvent.setShare(userTextBo.getShare() + 1);
                shareEvent.setConsumerId(userTextBo.getConsumerId());
                shareEvent.setRecId(userTextBo.getRecId());
                shareEvent.setRefreshShare(true);
                MarketEventManager.getInstance().dispatchEvent(shareEvent);
                LongPicShareDialog shareDialog = new LongPicShareDialog(ACT_LongTextDetail.this, userTextBo,false,1);

                shareDialog.onShareStatus(getPageName());
                shareDialog.setClickEnabled(true);
                shareDialog.showDialog();

                //商品分享上报
                if (commentHeadView != null && !CollectionUtils.isEmpty(commentHeadView.getItemListNew())) {
                    List<ItemBo> itemBoList = commentHeadView.getItemListNew();
                    StringBuilder builder = new StringBuilder();
                    for (ItemBo itemBo : itemBoList) {
                        builder.append("ITM_").append(itemBo.getItemId()).append(",");
                    }
                    // The guard above ensures at least one id, so dropping the last character only
                    // removes the trailing comma; ids 5 and 9 give "ITM_5,ITM_9".
                    String itemidListStr = builder.substring(0, builder.length() - 1);
                    YJReportTrack.trackOperationContent(YJPID.PREFIX_DOC.getKey() + userTextBo.getRecId(),
                            String.valueOf(userTextBo.getReportPosition()),"btn_心得商品分享",itemidListStr);
                }
            }
        });
    }

    /**
     * Clamps the width/height ratio to between about 0.833 and 2.2, then divides screenWidth by
     * it. With screenWidth 1080: ratio 3 gives 490, 1.5 gives 720, and 0.5 gives 1296 (1.2 times
     * the width).
     */
    private int calculateImageHeight(double aspectRatio) {
        if (aspectRatio >= 2.2) {
            return (int)(screenWidth / 2.2D);
        } else {
            return aspectRatio <= 0.8333333333333334D? (int)(screenWidth / 0.8333333333333334D) : (int)(screenWidth / aspectRatio);
        }
    }

    @NonNull
    ImageView createImageView(int position,UserTextBo userTextBo) {
        int imgRes = R.drawable.image_load_default1;
        ImageView imageView = new ImageView(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(screenWidth, imageHeights[position]);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if(StringUtils.isNullOrEmpty(userTextBo.getImgList().get(position))){
            imageView.setImageResource(imgRes);
        }else {
            ImageLoaderUtils.loadImg(userTextBo.getImgList().get(position), imageView,
                    screenWidth,imageHeights[position],imgRes);
        }
        return imageView;
    }

    /**
     * "showSharePop" parses the "itemBoStr" JSON, and a parse failure yields null, which
     * showWeChatShare ignores. "savePic" asks for storage permission (request code 21) and, once
     * granted, downloads "imgUrl" with a watermark, reporting the result to saveHandler.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("showSharePop".equals(action)){
                //展示底部弹窗
                ItemBo itemBo;
                try {
                    String boStr = intent.getStringExtra("itemBoStr");
                    itemBo = GsonUtils.fromJson(boStr, ItemBo.class);
                } catch (Exception e) {
                    itemBo = null;
                    e.printStackTrace();
                }
                showWeChatShare(itemBo);
            }else if("savePic".equals(action)){
                checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isSuccess) {
                        if(isSuccess){
                            String imgUrl = intent.getStringExtra("imgUrl");
                            ImageUtils.downloadWithWatermark(ACT_LongTextDetail.this,imgUrl,0,true,saveHandler);
                        }
                    }
                },21,"存储", PermissionConstant.PermissionGroup.storagePermissions);
            }
        }
    }

    /**
     * Copies the product into a ShopItemBo, with the shop id from BoHelp and the minimum
     * commission as the share profit. Share data is set only when the product has big images. The
     * product is saved to preferences, and the share type name is reported when a channel is
     * tapped.
     */
    private void showWeChatShare(ItemBo itemBo) {
        if(itemBo == null){
            return;
        }

        final WeChatPopuWindow weChatPop = new WeChatPopuWindow(this);

        ShopItemBo shopItemBo = new ShopItemBo();
        shopItemBo.setItemId(itemBo.getItemId());
        shopItemBo.setItemName(itemBo.getItemName());
        shopItemBo.setBigImgList(itemBo.getBigImgList());
        shopItemBo.setShopId(BoHelp.getInstance().getShopSummaryBo().getShopId());
        shopItemBo.setItemDesc(itemBo.getSubtitle());
        shopItemBo.setPrice(itemBo.getItemPrice());
        shopItemBo.setBizId(itemBo.getItemId());
        //分享时使用最小的佣金
        shopItemBo.setShareProfit(itemBo.getMinCommission()+"");
        shopItemBo.setUrlParams(itemBo.getUrlParams());

        if(!CollectionUtils.isEmpty(itemBo.getBigImgList())){
            shopItemBo.setItemMainImg(itemBo.getBigImgList().get(0));
            weChatPop.setShareData(shopItemBo, itemBo.getBigImgList().get(0), 2, false,itemBo.isNeedShare());
        }
        AppPreference.getInstance().saveShareItem(itemBo);

        shopItemBo.setLimitActivityId(itemBo.getLimitActivityId());//限时购活动id

        weChatPop.show(mLlLongTextContainer);
        weChatPop.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
            @Override
            public void callBack(int type_item) {
                String tripartite = WeChatPopuWindow.getShareTypeName(type_item);
                YJReportTrack.trackItemShareForPage(YJReportTrack.getPageSource(), "", itemBo.getItemId() + "", tripartite, "商品弹窗");
            }
        });
    }

    private MyBroadcastReceiver myBroadcastReceiver;
    private CopyPopWindowsUtil copyPopWindow;
    private InputDialog inputDialog;

    /**
     * Set by ImageLongClickListener on each long press; the pager scroll, app-bar moves and save
     * results dismiss it.
     */
    void setCopyPopWindow(CopyPopWindowsUtil copyPopWindow) {
        this.copyPopWindow = copyPopWindow;
    }

    CopyPopWindowsUtil getCopyPopWindow() {
        return copyPopWindow;
    }

    /**
     * what -1 shows the save-failed toast and 2 the save-success toast; every result first closes
     * the copy popup.
     */
    private Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(copyPopWindow != null){
                copyPopWindow.dismissAll();
            }
            switch (msg.what){
                //失败
                case -1:
                    CommonTools.showToastNow(ACT_LongTextDetail.this, getString(com.obleto.prirarix.personalized.R.string.save_filed));
                    break;
                //成功
                case 2:
                    CommonTools.showToastNow(ACT_LongTextDetail.this, getString(com.obleto.prirarix.personalized.R.string.save_success));
                    break;
            }
        }
    };
}

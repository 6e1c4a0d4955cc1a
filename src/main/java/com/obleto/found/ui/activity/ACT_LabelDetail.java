/*
 * Shows the detail page of one label. It reads the label id, name, tag info and source page from
 * the launching intent, asks a ShoppingAroundPresenter for the label detail, and on the
 * presenter's callback binds the header, the follow buttons and the edit button, then creates the
 * child fragments. The source page sets the layout: fromPage 1 gives a single
 * LabelActivityFragment with a share button, while any other value gives a hot fragment and a
 * latest fragment switched by two sort tabs. An app bar offset listener fades the toolbar in as
 * the header collapses and swaps the two follow buttons, and pull to refresh reloads the visible
 * fragment and the label detail. The edit button opens a publish popup whose options start
 * pickers, and onActivityResult hands the picked images or video to editing screens.
 */
package com.obleto.found.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.obleto.found.R;
import com.obleto.found.ui.fragment.LabelActivityFragment;
import com.obleto.found.ui.fragment.LabelShopkeeperFragment;
import com.obleto.found.ui.fragment.LabelShopkeeperHotFragment;
import com.obleto.found.ui.matteredit.dialog.EditMatterDailog;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.LabelDetailBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.comm.share.RouteActivityLaunch;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.view.SimpleClassicsHeader;
import com.obleto.live.popwin.MarketPublishpw;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so it can be opened by route as well as by the static
 * start methods. It also receives detail results from the presenter and follow-state events from
 * MarketEventManager.
 */
@Route(path = "/found/label_detail")
public class ACT_LabelDetail extends YJSwipeBackActivity implements View.OnClickListener, ShoppingAroundContract.LabelDetailView, IMarketEventListener<MarketEventBo> {
    /**
     * ButterKnife fills each annotated field with the view whose id is given. initView already
     * dereferences these fields, so binding has to happen before it runs.
     */
    @BindView(9123)
    AppBarLayout appbar;
    @BindView(9407)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(12745)
    TextView mTvTitle;
    @BindView(11989)
    Toolbar toolbar;
    @BindView(10260)
    ImageView mIvImgBack;
    @BindView(10534)
    View mLabelTitleCutline;
    @BindView(12406)
    TextView mTvLableName;
    @BindView(12312)
    TextView mTvFansNum;
    @BindView(13019)
    YJAttentionView mYJAttentionView;
    /**
     * Follow button in the collapsed toolbar. The offset listener shows exactly one of this and
     * mYJAttentionView at a time, and updateAttentionViews keeps both on the same follow state.
     */
    @BindView(13020)
    YJAttentionView mYJAttentionViewTop;
    @BindView(12405)
    AppCompatTextView mTvLableDetail;
    @BindView(13024)
    TextView mAllLabelNum;
    @BindView(10411)
    ImageView mIvShare;
    @BindView(13027)
    TextView mHottestLabel;
    @BindView(13029)
    TextView mLatestLabel;
    @BindView(11507)
    RelativeLayout rlMainLayout;
    /**
     * Sort bar above the list, hidden by setSortContainerVisible when a fragment's empty listener
     * reports true.
     */
    @BindView(10048)
    RelativeLayout mItemSortContainer;
    /**
     * Offline layout, shown instead of coordinatorLy when labelStatus is anything other than 1.
     */
    @BindView(10530)
    RelativeLayout mOfficeLayout;
    @BindView(10529)
    ImageView mOfflineBack;
    @BindView(12293)
    TextView mTvEditWenan;
    @BindView(9490)
    CoordinatorLayout coordinatorLy;
    @BindView(11498)
    RelativeLayout mRlLabelContainer;
    @BindView(10293)
    View mLabelDescDividerLine;
    @BindView(10999)
    RelativeLayout mNetErrorContainer;
    @BindView(13028)
    ImageView mIvSmallIcon;
    @BindView(11365)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Created by loadLabelData under task key 1002. Pull to refresh and error retry reuse it to
     * call loadLabelDetail again.
     */
    public ShoppingAroundPresenter shoppingPresenter;
    /**
     * Null until the first successful detail load. The share click, showPublishPopup and
     * onMarketEvent all check it for null before use.
     */
    public LabelBo labelBo;
    /**
     * Created once in initView over the refresh layout. It shows a loading view, is restored on
     * success and turns into an error view with retry on failure.
     */
    public LoadViewHelper loadViewHelper;
    public int labelId;
    public String labelName,tagInfo;
    /**
     * Created empty in initView and filled at most once by initFragments. Index 0 is the first tab
     * and index 1 the second.
     */
    public List<Fragment> fragments;//页面
    public FragmentManager fragmentManager;
    public int initialTab=0;
    /**
     * Index of the tab currently shown. onRefresh dispatches on it, and tab clicks ignore the tab
     * that is already selected.
     */
    public int selectedTab=initialTab;
    /**
     * Read from the intent with a default of 0. The value 1 selects the single activity-fragment
     * layout, and any other value selects the two tabs.
     */
    public int fromPage;
    public int statusBarHeight;
    /**
     * Created lazily by the first showPublishPopup and reused after that. onDestroy dismisses it
     * if it is still showing.
     */
    public MarketPublishpw publishPopup;

    /**
     * Puts no fromPage extra, so loadIntentExtras reads fromPage as 0 and the page gets the
     * two-tab layout. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public static void start(Context context, int labelId, String labelName, String tagInfo) {
        Intent intent = new Intent(context, ACT_LabelDetail.class);
        intent.putExtra("labelId", labelId);
        intent.putExtra("labelName", labelName);
        intent.putExtra("tagInfo", tagInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as start but passes fromPage. For example, fromPage 1 gives the activity fragment with
     * a share button, and 0 gives the hot and latest tabs with the latest tab selected.
     */
    public static void startWithFromPage(Context context, int labelId, String labelName, int fromPage, String tagInfo) {
        Intent intent = new Intent(context, ACT_LabelDetail.class);
        intent.putExtra("labelId", labelId);
        intent.putExtra("labelName", labelName);
        intent.putExtra("tagInfo", tagInfo);
        intent.putExtra("fromPage", fromPage);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    /**
     * Presenter callback for a successful detail load. It runs again after every pull to refresh
     * and after an error retry, so each step here has to tolerate repeated calls.
     */
    @Override
    public void onLabelDetailLoaded(LabelDetailBo bo) {
        if (bo == null) return;
        // Made visible first. updateEditWenanVisibility at the end sets the final state, so the
        // button stays visible only when isWhite and labelStatus are both 1.
        mTvEditWenan.setVisibility(View.VISIBLE);
        // When the activity is finishing, stops before restoring the content, adding fragments or
        // binding views.
        if (isFinishing()) return;
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        // 根据来源页面初始化Fragment
        initFragments(fromPage == 1 ? 1 : 2);
        // 绑定数据到视图
        labelBo = bo.getLabelBo();
        // initFragments above gets 1 for fromPage 1 and 2 otherwise. It returns at once on later
        // loads because fragments is already filled, so refreshes do not add fragments twice.
        // labelBo is replaced by every load, and bindLabelInfo reads the image through this field.
        bindLabelInfo(labelBo);

        // Status 1 shows the scrolling content and the main follow button and clears the title.
        // Any other status hides the content and shows the offline layout with its own back
        // button, and the title shows labelName.
        if (labelBo != null) {
            // 根据标签状态更新UI
            if (labelBo.getLabelStatus() == 1) {
                mOfficeLayout.setVisibility(View.GONE);
                coordinatorLy.setVisibility(View.VISIBLE);
                mYJAttentionView.setVisibility(View.VISIBLE);
                updateTitle(true);
            } else {
                mYJAttentionView.setVisibility(View.GONE);
                mOfficeLayout.setVisibility(View.VISIBLE);
                coordinatorLy.setVisibility(View.GONE);
                mOfflineBack.setVisibility(View.VISIBLE);
                updateTitle(false);
            }
            // 更新标签总数
            mAllLabelNum.setText("全部(" + labelBo.getUsertextCount() + ")");
        }
        // 更新关注按钮状态
        if (labelBo != null) updateAttentionViews();
        // 更新文案编辑按钮可见性
        updateEditWenanVisibility(bo.getIsWhite(), labelBo != null ? labelBo.getLabelStatus() : 0);
    }

    /**
     * Builds the child fragments once; the size check returns on every call after the first.
     * pageType 1 adds a LabelActivityFragment and shows the share icon. pageType 2 adds
     * LabelShopkeeperHotFragment at index 0 and LabelShopkeeperFragment at index 1 and hides the
     * icon. Each fragment gets labelId in its arguments and is added to the same container.
     */
    public final void initFragments(int pageType) {
        if (fragments.size() > 0) return;
        
        for (int i = 0; i < pageType; i++) {
            Fragment fmt;
            if (i == 0) {
                if (fromPage == 1) {
                    updateShareLayout(true); // 显示分享按钮
                    fmt = new LabelActivityFragment();
                } else {
                    updateShareLayout(false);
                    fmt = new LabelShopkeeperHotFragment();
                }
            } else {
                updateShareLayout(false);
                fmt = new LabelShopkeeperFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("labelId", labelId);
            fmt.setArguments(bundle);
            fragments.add(fmt);
            
            fragmentManager.beginTransaction()
                    .add(R.id.label_fragment_container, fmt)
                    .commitAllowingStateLoss();
        }
        
        // With fromPage 1, selectedTab becomes 0, the only tab. With fromPage 0, selectedTab
        // becomes 1, and selectTab(1) bolds the latest tab, hides fragment 0 and shows fragment 1.
        selectedTab = fromPage == 1 ? 0 : 1;
        if (fromPage == 0) {
            selectTab(1);
        }
        
        // 设置空状态监听
        for (int i = 0, pageSize = fragments.size(); i < pageSize; i++) {
            Fragment fmt = fragments.get(i);
            // Only the hot fragment at index 0 and the latest fragment at index 1 get the empty
            // listener; a LabelActivityFragment gets none. Both report through
            // setSortContainerVisible, where true hides the sort bar.
            if (i == 0 && fmt instanceof LabelShopkeeperHotFragment) {
                ((LabelShopkeeperHotFragment) fmt).setOnLabelIsEmptyListener(this::setSortContainerVisible);
            } else if (i == 1 && fmt instanceof LabelShopkeeperFragment) {
                ((LabelShopkeeperFragment) fmt).setOnLabelIsEmptyListener(this::setSortContainerVisible);
            }
        }
    }

    /**
     * Configures both follow buttons from labelBo, so labelBo must be non-null; both callers check
     * this. The main button uses style 4 and the toolbar button style 3, with the same label id
     * and follow state. Each click sends a track event with the unfollow text when clickState is 1
     * and the follow text otherwise, keyed by the page id prefix plus the label id.
     */
    public final void updateAttentionViews() {
        // 初始化关注按钮
        YJAttentionView.Builder.of(mYJAttentionView)
                .withLabelId(labelBo.getLabelId())
                .withAttentionLabel(true)
                .withIsFocused(labelBo.getIsFollow())
                .withStyle(4);
        // Called after the builder sets its values so that the layout reflects them. onMarketEvent
        // relies on this to refresh the buttons after the follow state changes.
        mYJAttentionView.updateStyleLayouts();
        mYJAttentionView.setclickAttentionListener(clickState -> {
            YJReportTrack.trackOperation((clickState == 1 ? "btn_取消关注" : "btn_关注"), YJPID.PREFIX_TOP.getKey() + labelBo.getLabelId());
        });

        // 初始化顶部滑动后显示的关注按钮
        YJAttentionView.Builder.of(mYJAttentionViewTop)
                .withLabelId(labelBo.getLabelId())
                .withAttentionLabel(true)
                .withIsFocused(labelBo.getIsFollow())
                .withStyle(3);
        mYJAttentionViewTop.updateStyleLayouts();
        mYJAttentionViewTop.setclickAttentionListener(clickState -> {
            YJReportTrack.trackOperation((clickState == 1 ? "btn_取消关注" : "btn_关注"), YJPID.PREFIX_TOP.getKey() + labelBo.getLabelId());
        });
    }

    /**
     * Visible only when isWhite is 1 and labelStatus is 1. For example, isWhite 1 with status 0
     * hides the button, and so does a null labelBo, which the caller passes as status 0.
     */
    public final void updateEditWenanVisibility(int isWhite, int labelStatus) {
        UIUtil.setViewVisibility(mTvEditWenan, isWhite == 1 && labelStatus == 1 ? UIUtil.ViewState.VISIBLE : UIUtil.ViewState.GONE);
    }

    /**
     * Places the toolbar follow button beside the share icon. With the icon shown the right margin
     * is 48dp to leave room for it; otherwise it is 12dp. The existing layout params are changed
     * in place and then set back on the view.
     */
    public final void updateShareLayout(boolean isShow) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mYJAttentionViewTop.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        if (isShow) {
            mIvShare.setVisibility(View.VISIBLE);
            layoutParams.setMargins(0, 0,
                    PhoneUtils.dpToPx(context, 48), 0);
        } else {
            mIvShare.setVisibility(View.GONE);
            layoutParams.setMargins(0, 0,
                    PhoneUtils.dpToPx(context, 12), 0);
        }
        mYJAttentionViewTop.setLayoutParams(layoutParams);
    }


    //绑定标签信息
    public final void bindLabelInfo(LabelBo labelBo) {
        // A null label leaves every view as it was.
        if (labelBo == null) return;
        mTvFansNum.setText(labelBo.getFollowCount() + "人参与");
        // Loads the header image at screen width by 170dp, with a square placeholder. It reads
        // this.labelBo rather than the parameter; onLabelDetailLoaded sets that field to the same
        // object just before the call.
        ImageLoaderUtils.setImageExactlySize(this.labelBo.getLabelBackgroundImg(), mIvSmallIcon, PhoneUtils.getScreenWidth(context), PhoneUtils.dpToPx(context, 170), R.drawable.placeholde_square);

        // With no description, both the text and its divider are hidden. With a description, only
        // the text is made visible, and the divider keeps whatever visibility it already had.
        if (!TextUtils.isEmpty(labelBo.getLabelDesc())) {
            mTvLableDetail.setVisibility(View.VISIBLE);
            mTvLableDetail.setText(labelBo.getLabelDesc());
        } else {
            mTvLableDetail.setVisibility(View.GONE);
            mLabelDescDividerLine.setVisibility(View.GONE);
        }

        // A non-empty server name replaces the intent's name, so the titles and both editor
        // launches in onActivityResult use it. An empty one keeps the intent value, and the title
        // falls back to the default label string when both are empty.
        if (!TextUtils.isEmpty(labelBo.getLabelName())) {
            labelName = labelBo.getLabelName();
            mTvLableName.setText(labelName);
        }
        mTvTitle.setText(TextUtils.isEmpty(labelName) ? getResources().getString(R.string.yj_market_label_detail_name) : labelName);
    }

    /**
     * The flag is inverted: true, as sent by the fragments' empty listener, hides the sort bar,
     * and false shows it.
     */
    public final void setSortContainerVisible(boolean isVisible) {
        if (isVisible) {
            mItemSortContainer.setVisibility(View.GONE);
        } else {
            mItemSortContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the window pixel format to translucent as a side effect, then returns the layout
     * resource.
     */
    @Override
    public int setLayoutId() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return R.layout.yj_market_act_label_detail;
    }

    /**
     * Reads the launch extras. Missing ints default to 0, so a launch without labelId requests
     * label 0. It then starts the detail request under task key 1002 and sends a local labelUpdate
     * broadcast with isGone true to receivers in this process. With no intent, no request is made
     * and the loading view stays.
     */
    public final void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) return;
        
        labelId = intent.getIntExtra("labelId", 0);
        labelName = intent.getStringExtra("labelName");
        tagInfo = intent.getStringExtra("tagInfo");
        fromPage = intent.getIntExtra("fromPage", 0);
        
        YjLog.appInfoLog("ACT_LabelDetail", "labelId: " + labelId + " labelName: " + labelName + " tagInfo: " + tagInfo);
        
        loadLabelData(1002);
        
        Intent broadIntent = new Intent("labelUpdate");
        broadIntent.putExtra("isGone", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadIntent);
    }

    /**
     * Runs on every app bar offset change. i is 0 when the header is fully expanded and grows more
     * negative as it collapses, so offset is its absolute value. Example: with a total scroll
     * range of 400 and i = -100, alpha is 0.25, the title and toolbar background get alpha 63, and
     * on API 23 and later the dark-font amount is 0.25.
     */
    public final void setupAppBarListener() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {

                mRefreshLayout.setEnableOverScrollDrag(false);
                //toolbar背景渐变
                int offset = Math.abs(i);
                // 1 on API 23 and later and 0.1 below that. It scales the dark status bar font
                // amount passed to ImmersionBar.
                float statusbarALpha = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 1 : 0.1f;
                // Any offset short of the full range counts as partly expanded: the main follow
                // button and the back icon for dark backgrounds show, and the divider hides. Once
                // offset reaches the range, the toolbar is opaque white, the title is black, and
                // the divider and the toolbar follow button show.
                if (offset < appBarLayout.getTotalScrollRange()) {                      //偏移量小于总范围，就逐渐显示出Toolbar的内容
                    float alpha = (float) offset / appBarLayout.getTotalScrollRange();
                    float darkFontAlpha = statusbarALpha * alpha;
                    YjLog.appInfoLog("ACT_LabelDetail", "statusbarALpha " + statusbarALpha + "   " + darkFontAlpha);
                    mTvTitle.setTextColor(Color.argb((int) (255 * alpha), 37, 37, 37));
                    mTvTitle.setText(!TextUtils.isEmpty(labelName) ? labelName : "");
                    mLabelTitleCutline.setVisibility(View.GONE);

                    toolbar.setBackgroundColor(Color.argb((int) (255 * alpha), 255, 255, 255));
                    mIvImgBack.setImageResource(R.drawable.common_back_icon_blackbg);
                    mYJAttentionView.setVisibility(View.VISIBLE);
                    mYJAttentionViewTop.setVisibility(View.GONE);
                    mIvShare.setBackgroundResource(R.drawable.yj_market_share1);
                    ImmersionBar.with(ACT_LabelDetail.this).statusBarDarkFont(true, darkFontAlpha).init();
                    mIvShare.setBackgroundResource(R.drawable.yj_market_share1);
                } else {                                                   //显示黑色的Toolbar的内容
                    mTvTitle.setText(!TextUtils.isEmpty(labelName) ? labelName : "");
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    mLabelTitleCutline.setVisibility(View.VISIBLE);
                    mTvTitle.setTextColor(getResources().getColor(R.color.black));
                    mIvImgBack.setImageResource(R.drawable.left_black_arrow_icon);
                    mYJAttentionViewTop.setVisibility(View.VISIBLE);
                    mYJAttentionView.setVisibility(View.GONE);
                    ImmersionBar.with(ACT_LabelDetail.this).statusBarDarkFont(true, statusbarALpha).init();
                    mIvShare.setBackgroundResource(R.drawable.yj_market_share);
                }
                // AppBarLayout reports offsets of 0 or less, so refresh is enabled only when the
                // header is fully expanded and is disabled as soon as it starts to collapse.
                if (i >= 0) { //下拉刷新
                    mRefreshLayout.setEnableRefresh(true);
                } else {
                    mRefreshLayout.setEnableRefresh(false);
                }
            }
        });
    }

    /**
     * Registers a new presenter under taskKey with the base class, reads it back by the same key,
     * registers this activity as its view for that key, and requests the detail for labelId. The
     * result arrives in onLabelDetailLoaded or onLabelDetailFailed.
     */
    public final void loadLabelData(int taskKey) {
        addPresenter(taskKey, new ShoppingAroundPresenter(context, taskKey));
        shoppingPresenter = getPresenter(taskKey, ShoppingAroundPresenter.class);
        shoppingPresenter.putView(taskKey, this);
        shoppingPresenter.loadLabelDetail(labelId);
    }

    public final void initPlaceholder() {
    }

    /**
     * Called from onWindowFocusChanged each time the window gains focus, so it can run many times,
     * and each call sets a new header and listener. The header targets rlMainLayout, is 200 tall
     * with a max drag rate of 1, loading more is off, and the rebound lasts 250 ms with
     * deceleration.
     */
    public final void setupRefreshLayout() {
        SimpleClassicsHeader simpleClassicsHeader = new SimpleClassicsHeader(this);
        simpleClassicsHeader.setTarget(rlMainLayout);
        mRefreshLayout.setHeaderHeight(200F);
        mRefreshLayout.setHeaderMaxDragRate(1.0f);
        mRefreshLayout.setRefreshHeader(simpleClassicsHeader);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setReboundDuration(250);
        mRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Dispatches on selectedTab. Tab 0 reloads the activity fragment's first page when
                // fromPage is 1, or refreshes the hot fragment otherwise; tab 1 reloads the latest
                // fragment. The instanceof checks skip the call when the fragment at that index
                // has another type. fragments.get needs the list to be filled, which first happens
                // after a successful detail load.
                if (selectedTab == 0) {
                    if (fromPage == 1) {
                        if (fragments.get(selectedTab) instanceof LabelActivityFragment) {
                            ((LabelActivityFragment) fragments.get(selectedTab)).reloadFirstPage();
                        }
                    } else {
                        if (fragments.get(selectedTab) instanceof LabelShopkeeperHotFragment) {
                            ((LabelShopkeeperHotFragment) fragments.get(selectedTab)).refresh();
                        }
                    }
                } else if (selectedTab == 1) {
                    if (fragments.get(selectedTab) instanceof LabelShopkeeperFragment) {
                        ((LabelShopkeeperFragment) fragments.get(selectedTab)).reload();
                    }
                } else {
                    if (fragments.get(selectedTab) instanceof LabelShopkeeperFragment) {
                        ((LabelShopkeeperFragment) fragments.get(selectedTab)).reload();
                    }
                }
                //刷新标签信息
                shoppingPresenter.loadLabelDetail(labelId);
                // The label detail is requested again alongside the fragment reload. The header
                // closes after a fixed 1500 ms, not when either request finishes.
                mRefreshLayout.finishRefresh(1500);
            }
        });
    }


    /**
     * Posted to the toolbar, so it runs after initView returns. It pads the top by the status bar
     * height and grows the toolbar height by the same amount. Example: a toolbar dimen of 48px and
     * a status bar of 72px give padding 72 and height 120.
     */
    public final void adjustToolbarPadding() {
        toolbar.post(() -> {
            statusBarHeight = CommonTools.getStatusBarHeight(this);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
            
            // 设置Toolbar高度
            int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.yj_market_label_tool_height);
            toolbar.getLayoutParams().height = toolbarHeight + statusBarHeight;
            toolbar.requestLayout();
        });
    }

    /**
     * true clears the title and false shows labelName. The app bar listener overwrites the title
     * again on every offset change.
     */
    public void updateTitle(boolean isOn) {
        mTvTitle.setText(isOn ? "" : labelName);
    }

    /**
     * Only attention-refresh events with a non-zero label id that matches the shown label change
     * anything. The new follow state is written into labelBo and both follow buttons are rebuilt,
     * so follow changes sent through the event manager show up here.
     */
    @Override
    public void onMarketEvent(MarketEventBo marketEventBo) {
        if(marketEventBo!=null&&marketEventBo.isRefreshAttention()){
            if(marketEventBo.getLabelId()==0){
                return;
            }
            if(labelBo!=null&&labelBo.getLabelId()==marketEventBo.getLabelId()){
                labelBo.setIsFollow(marketEventBo.getIsFocused());
                updateAttentionViews();
            }
        }
    }

    /**
     * Registers for market events, which onDestroy removes, and creates the empty fragment list
     * before loadIntentExtras starts the request whose callback fills it. It then wires the app
     * bar and toolbar and shows a loading view over the refresh layout until the presenter
     * answers.
     */
    @Override
    public void initView() {
        MarketEventManager.getInstance().addListener(this);
        fragments = new ArrayList<>();
        mIvImgBack.setContentDescription(getResources().getString(R.string.blind_mode_back));
        loadIntentExtras();
        initPlaceholder();
        setupAppBarListener();
        adjustToolbarPadding();
        fragmentManager = getSupportFragmentManager();

        if(loadViewHelper==null){
            loadViewHelper=new LoadViewHelper(mRefreshLayout);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }

        // A tab click on the tab already selected does nothing. Otherwise selectedTab is updated
        // first, so onRefresh targets the new tab, and then the tabs are restyled and the matching
        // fragment is shown.
        CommonTools.setClickListener(mHottestLabel, o -> {
                    if (selectedTab == 0) {
                        return;
                    }

                    selectedTab = 0;
                    selectTab(0);
                }
        );

        CommonTools.setClickListener(mLatestLabel, o -> {
                    if (selectedTab == 1) {
                        return;
                    }
                    selectedTab = 1;
                    selectTab(1);
                }
        );

        CommonTools.setClickListener(mOfflineBack, o -> {
            if (!isFinishing()) finish();
        });

        // Does nothing before the first successful load. The share link is the label share path
        // with labelId appended. In the popup, item 1 uses the default friend share and item 3
        // copies the link, showing a failure toast if copying throws; other indices do nothing.
        CommonTools.setClickListener(mIvShare, o -> {
                    if (labelBo == null) return;
                    ShareBo shareBo = new ShareBo();
                    shareBo.setTitle(labelBo.getLabelName());
                    shareBo.setDesc(labelBo.getLabelDesc());
                    shareBo.setImg(labelBo.getLabelBackgroundImg());
                    shareBo.setMustContent(false);
                    String labelUrl = IBaseUrl.LABELSHAREH5PATH + "labelId=" + labelBo.getLabelId();
                    shareBo.setUrl(labelUrl);
                    final WeChatPopuWindow popup = new WeChatPopuWindow(activity);
                    popup.setWechatShareBlocked(true);
                    popup.showCopyLinkFriend(shareBo);
                    popup.setOnWeChatItemClick(index -> {
                        switch (index) {
                            case 1:
                                popup.shareWeChatFriendDefault(true);
                                break;
                            case 3:
                                try {
                                    StringUtils.copyTextWithMessage(activity,labelUrl,"复制成功");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CommonTools.showToastNow(activity,"复制失败");
                                }
                                break;
                            default:
                                break;
                        }
                    });
                    popup.show(mIvShare);
                }
        );
    }

    /**
     * Logs the message, shows the offline back button and hides the edit button. It then replaces
     * the content with an error view whose retry calls loadLabelDetail on the same presenter; a
     * later success passes through onLabelDetailLoaded and restores the content.
     */
    @Override
    public void onLabelDetailFailed(String errMsg) {
        YjLog.appInfoLog("ACT_LabelDetail", "loadLabelDetaiFaild === " + errMsg);
        mOfflineBack.setVisibility(View.VISIBLE);
        // 网络请求失败，显示错误视图并支持重试
        mTvEditWenan.setVisibility(View.GONE);
        if (loadViewHelper != null) {
            loadViewHelper.showErrorRetry(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    shoppingPresenter.loadLabelDetail(labelId);
                }
            });
        }
    }

    /**
     * Bound by ButterKnife to four view ids. Both back ids finish the activity. The edit id tracks
     * the click with the consumer id and opens the publish popup, first through an
     * EditMatterDailog check when fromPage is 1. Any other id does nothing.
     */
    @Override
    @OnClick({10260, 12293, 10261, 12312})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_img_back || id == R.id.iv_img_back_for_neterror) {
            finish();
        } else if (id == R.id.tv_edit_wenan) {
            YJReportTrack.trackButtonClick("btn_参与话题", "参与话题", "", (BoHelp.getInstance().getConsumerId() + ""));

            //打开视频发布和文案编辑弹窗
            if (fromPage == 1) {
                new EditMatterDailog(context)
                        .setCallback(new Action() {
                            @Override
                            public void run() throws Exception {
                                showPublishPopup();
                            }
                        }).checkAndShow();
            } else {
                showPublishPopup();
            }
        }
    }

    //展开编辑操作弹框
    public final void showPublishPopup() {
        // The popup is created once and reused, so the labelType 2 flag passed to it is read only
        // on the first call. The selected option reaches handleOption as a string, and the popup
        // anchors to the app bar.
        if (publishPopup == null) {
            publishPopup = new MarketPublishpw(this, true, 4, this.labelBo != null && this.labelBo.getLabelType() == 2);
            publishPopup.applyThemeColors();
            publishPopup.setSelectCallback(new Consumer() {
                @Override
                public void accept(Object object) throws Exception {
                    String option = object.toString();
                    handleOption(option);
                }
            });
        }
        publishPopup.show(appbar);
    }

    /**
     * Matches option strings exactly and case-sensitively. Tips opens the edit dialog, Video the
     * recorder, Material the image picker and LIVE the anchor screen; unknown strings are ignored.
     * Video and Material both use request code 1000, and onActivityResult tells them apart by
     * whether image data came back.
     */
    public final void handleOption(String option) {
        if ("Tips".equals(option)) {
            new EditMatterDailog(context).checkAndShow();
        } else if ("Video".equals(option)) {
            launchVideoPicker();
        } else if ("Material".equals(option)) {
            PickOrTakeImageActivity.startForResult(this, 0, false, 1, 1000);
        } else if ("LIVE".equals(option)) {
            ACTLaunch.getInstance().openAnchorMain(this);
        }
    }

    public final void launchVideoPicker() {
        ACTLaunch.getInstance().openVideoRecordForResult(this, 1000);
    }


    /**
     * Index 0 bolds the hottest tab in black and greys the latest tab; any other value does the
     * reverse and shows fragment 1. It does not change selectedTab, so callers must set it
     * themselves.
     */
    public void selectTab(int i) {
        if (i == 0) {
            mHottestLabel.setTextColor(getResources().getColor(R.color.text_000000));
            mHottestLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mLatestLabel.setTextColor(getResources().getColor(R.color.text_9a9a9a));
            mLatestLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            showFragment(0);
        } else {
            mHottestLabel.setTextColor(getResources().getColor(R.color.text_9a9a9a));
            mHottestLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mLatestLabel.setTextColor(getResources().getColor(R.color.text_000000));
            mLatestLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            showFragment(1);
        }
    }

    /**
     * Ignores out-of-range indexes; for example, 1 is ignored when only the activity fragment
     * exists. Otherwise it hides every other fragment and shows the chosen one, each in its own
     * transaction committed with state loss allowed, after asking the manager to pop the back
     * stack.
     */
    public final void showFragment(int index) {
        if (index >= 0 && index < fragments.size()) {
            Fragment showFragment = fragments.get(index);
            for (Fragment fragment : fragments) {
                if (fragment != showFragment) {
                    fragmentManager.popBackStack();
                    fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
                }
            }
            fragmentManager.popBackStack();
            fragmentManager.beginTransaction().show(showFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Both pickers return through request code 1000. A non-empty data list means images were
     * picked, and they go to the copywriting editor with labelId and labelName. Otherwise the
     * video extras are read with 0 defaults, and the full video editor opens only when videoUrl is
     * non-empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            ArrayList selectImageBeans = (ArrayList) data.getSerializableExtra("data");
            if (selectImageBeans == null || CollectionUtils.isEmpty(selectImageBeans)) {
                String videoUrl = data.getStringExtra("videoUrl");
                int musicId = data.getIntExtra("musicId", 0);
                double playTime = data.getDoubleExtra("playTime", 0);
                int frameRate = data.getIntExtra("frameRate", 0);
                int videoWidth = data.getIntExtra("videoWidth", 0);
                long videoSize = data.getLongExtra("fileSize", 0);
                int videoBitRate = data.getIntExtra("bitrate", 0);
                int videoHeight = data.getIntExtra("videoHeight", 0);
                long duration = data.getLongExtra("firstPageTimeMs", 0);
                data.getStringExtra("uploadVideoUrl");
                data.getStringExtra("uploadCoverImgUrl");
                data.getStringExtra("videoId");
                String coverPath = data.getStringExtra("coverImg");//本地视频封面

                // The list holds the video url as its only entry and is passed on with
                // label_detail as the source tag.
                ArrayList<String> selectImageList = new ArrayList<>();
                selectImageList.add(videoUrl);
                if (!StringUtils.isNullOrEmpty(videoUrl)) {
                    ActMarketLaunch.getInstance().openVideoEditFull(musicId, labelId, labelName, selectImageList, 1, "label_detail", playTime, frameRate, videoWidth, videoSize, videoBitRate, videoHeight, 0, duration, 1, coverPath, 0);
                }
            } else {
                RouteActivityLaunch.getInstance().openCopywritingEdit(labelId, labelName, selectImageBeans, 0, "label_detail");
            }
        }
    }

    /**
     * Removes this activity from the event manager so no further events reach it, and closes the
     * publish popup if it is still showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MarketEventManager.getInstance().removeListener(this);
        if (publishPopup != null && publishPopup.isShowing()) {
            publishPopup.dismiss();
        }
    }

    /**
     * Every gain of window focus, including a return from another screen or a closed dialog, runs
     * setupRefreshLayout again.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            setupRefreshLayout();
        }
    }

    /**
     * The page id is the fixed prefix plus labelId; for example, labelId 25 gives page-10043-25,
     * and the id ends in 0 before the intent has been read.
     */
    @Override
    public String getPageId() {
        return "page-10043-" + labelId;
    }

}

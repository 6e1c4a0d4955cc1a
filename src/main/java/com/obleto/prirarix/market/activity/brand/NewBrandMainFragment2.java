/*
 * Runs a brand counter screen whose content depends on whether the user's counter is open.
 * startLoading shows a loading overlay and resets the shared counters. It then asks the presenter
 * for the open status and the first brand-list page. An open counter loads user, sales and
 * daily-item data; a closed one loads config and a gift-shop strip. Either path then requests two
 * hotspot banners. Every callback reports to checkAllLoaded, which shows the error view or removes
 * the overlay. An app-bar offset listener fades the title bar and toggles the floating open view,
 * and an endless-scroll listener pages the brand list.
 */
package com.obleto.prirarix.market.activity.brand;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.prirarix.yunjicore.hotzone.HotZoneManager;
import com.prirarix.yunjicore.hotzone.HotZoneModel;
import com.prirarix.yunjicore.hotzone.HotZoneProcessor;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.brand.adapter.BrandHeadDataAdapter;
import com.obleto.prirarix.market.activity.brand.adapter.BrandListNewAdapter;
import com.obleto.prirarix.market.activity.brand.contract.BrandContract;
import com.obleto.prirarix.market.activity.brand.eventbo.CounterPaySuccessBo;
import com.obleto.prirarix.market.activity.brand.presenter.BrandPresenter;
import com.obleto.prirarix.market.activity.brand.view.BrandOpenView;
import com.obleto.prirarix.market.activity.brand.view.BrandPopWindow;
import com.obleto.prirarix.market.activity.brand.view.BrandRecyclerView;
import com.obleto.prirarix.market.entitys.BrandAllShopBo;
import com.obleto.prirarix.market.entitys.BrandConfigResponse;
import com.obleto.prirarix.market.entitys.BrandExplosionBo;
import com.obleto.prirarix.market.entitys.BrandHostBo;
import com.obleto.prirarix.market.entitys.BrandListResponse;
import com.obleto.prirarix.market.entitys.BrandSellBo;
import com.obleto.prirarix.market.entitys.BrandUnOpenListRsp;
import com.obleto.prirarix.market.entitys.CheckCounterIsOpenBo;
import com.obleto.prirarix.market.entitys.CounterConfigBo;
import com.obleto.prirarix.market.entitys.HotBrandListBo;
import com.obleto.prirarix.market.entitys.MyBrandListBo;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.bo.BrandCounterListBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.NewBrandInitResponse;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.eventbusbo.BrandRedDotEventBo;
import com.obleto.prirarix.personalized.utils.AccountInfoUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class NewBrandMainFragment2 extends BaseYJFragment implements BrandContract.BrandMainView, BrandContract.IBrandGiftView,
        BrandContract.IBrandList,
        BrandContract.IBrandConfig, BrandContract.CheckBrandOpenView, BrandContract.IBrandTodayExplosionView, BrandContract.IBrandHostView{

    /**
     * Backing list for brandListAdapter; it must exist before initRecyclerView builds the adapter
     * around it.
     */
    public List<BrandCounterListBo> counterList;

    public BrandPresenter presenter;

    @BindView(8232)
    ImageView iv_back;
    @BindView(8226)
    LinearLayout mErrorClickLy;
    @BindView(8224)
    LinearLayout mErrorLayout;
    @BindView(8225)
    ImageView iv_errorback;
    @BindView(8243)
    Toolbar mToolbar;

    @BindView(8229)
    RelativeLayout brandMainRoot;

    // 布局容器
    @BindView(8230)
    RelativeLayout mUnOpenLayout;
    @BindView(8231)
    AppBarLayout mUnOpenAppBarLayout;
    @BindView(8235)
    CollapsingToolbarLayout mUnOpenCollapseToolbar;
    @BindView(8242)
    RelativeLayout mUnOpenTitleContainer;
    // 滚动布局的title
    @BindView(8241)
    TextView mUnOpenTvTitle;
    @BindView(8240)
    TextView mUnOpenMoreTv;
    @BindView(8238)
    View mUnOpenCutline;
    @BindView(8237)
    CoordinatorLayout mUnOpenCoordinatorLayout;
    // 头部的底图
    @BindView(8233)
    ImageView headBackgourndIv;

    @BindView(8236)
    FrameLayout mHeadOpenlayout;
    @BindView(9078)
    ImageView iv_hot;
    @BindView(9079)
    ImageView hot2Iv;
    @BindView(9786)
    View referMarginLinView;

    @BindView(8427)
    ConstraintLayout opendStatueUserInfoCl;
    @BindView(10794)
    ImageView userAvatarIv;
    @BindView(10796)
    TextView userNameTv;

    @BindView(9608)
    TextView orderTv;
    @BindView(9943)
    TextView salesNumTv;
    @BindView(9678)
    TextView profitTv;

    @BindView(8573)
    TextView endTimeTv;
    @BindView(9796)
    TextView renewalFeeBtn;
    @BindView(10214)
    TextView todayOrderNumTv;

    @BindView(8425)
    ConstraintLayout opendStatueSalesInfoCl;
    @BindView(10045)
    ImageView shopkeeperIv;

    @BindView(8426)
    ConstraintLayout notOpenContainerCl;
    @BindView(9570)
    TextView notOpenedTitleDesTv;
    @BindView(9571)
    TextView notOpenedTreasurerBtn;
    @BindView(9572)
    ImageView notOpenedDesIv;

    @BindView(9428)
    TextView loadingAgainBtn;

    @BindView(8467)
    BrandRecyclerView dataRecyclerView;
    public HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    public BrandHeadDataAdapter headDataAdapter;
    public ArrayList<ItemBo> itemList;

    @BindView(8234)
    RecyclerView recyclerView;

    @BindView(8257)
    BrandOpenView brandOpenview;

    public BrandListNewAdapter brandListAdapter;
    public BrandConfigResponse configResponse;

    @BindView(8209)
    View brandBoutiqueListRl;

    /**
     * Topic id from the daily-item response, opened when the trailing "more" tile of that strip is
     * tapped; -1 until a response sets it.
     */
    public int subjectId = -1;
    public boolean isOpen = false;
    /**
     * Set from the sales data: 1 shows the renewal button and the expired icon, 0 shows the
     * not-expired icon, and any other value hides the icon; -1 until sales data arrives.
     */
    public int expireState = -1;
    /**
     * Total brand count reported by the first list page; it drives the end-of-list check and the
     * item spacing of the last rows.
     */
    public int totalCount = 0;

    /**
     * Zero-based page to request next; showList advances it after each delivered page, and
     * resetAndReload sets it back to 0.
     */
    public int pageIndex = 0;
    public int pageSize = 5;// 每页多少条

    public LoadViewHelper loadViewHelper;
    /**
     * True once a list response (page or empty) has arrived and false while a request is
     * outstanding, so it gates the next page request rather than marking a load in progress.
     */
    public boolean isLoading = false;

    /**
     * True only after an open-status response with data; the app-bar listener shows the floating
     * open view only while this holds.
     */
    public boolean isCounterLoaded = false;
    public LoadingFooterMore loadingFooter;

    /**
     * Time of the last full reload in milliseconds; 0 means the fragment has not been resumed or
     * loaded yet.
     */
    public long lastRefreshTime = 0L;

    @Override
    public void lazyLoad() {
        startLoading();
    }

    /**
     * Ensures the status-bar height is added to the root only once per view; onDestroyView clears
     * it so a recreated view gets the padding again.
     */
    public boolean statusBarLoaded;

    @Override
    public void initView2() {
        if (!statusBarLoaded) {
            statusBarLoaded = true;

            YjLog.appInfoLog("NewBrandMainFragment2", "initView, 状态栏高度加载");
            // statusBar height
            SmartStatusBarUtil.addStatusBarHeightToHeight(context, brandMainRoot);
        }

        // Registration is paired with the unregister in onDestroyView, so each view creation must
        // go through here exactly once.
        EventBus.getDefault().register(this);
        iv_back.setVisibility(View.GONE);
        iv_errorback.setVisibility(View.GONE);

        // Created before initRecyclerView, because that method hands this same list to the brand
        // adapter.
        counterList = new ArrayList<>();

        initAppBarListener();
        initRecyclerView();
        // Presenter is attached before initHeadRecycler and initLoadAgainButton, and before any
        // load that startLoading can trigger.
        initPresenter(1280);
        initHeadRecycler();
        initLoadAgainButton();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_new_brand_main2;
    }

    /**
     * itemList is shared with headDataAdapter: showExplosion and showGiftShops refill it in place,
     * then notify the adapter and refresh the strip.
     */
    public final void initHeadRecycler() {
        itemList = new ArrayList<>();
        headDataAdapter = new BrandHeadDataAdapter(dataRecyclerView, itemList);
        dataRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        dataRecyclerView.setAdapter(headDataAdapter);
        dataRecyclerView.refreshView();
    }

    public final void initLoadAgainButton() {
        loadingAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoading();
            }
        });
    }

    public boolean scrollEnabled = true;

    /**
     * The listener reacts to the collapse offset of the app bar. Past 150dp of scroll it reveals
     * the floating open view for a closed counter. Below 60dp it fades the title bar from
     * transparent to opaque.
     */
    public final void initAppBarListener() {
        mUnOpenAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            private int showThreshold = PhoneUtils.dpToPx(activity, 150);
            private int fadeThreshold = PhoneUtils.dpToPx(activity, 60);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when fully expanded and grows negative while collapsing, so
                // its absolute value measures scroll distance.
                int absVerticalOffset = Math.abs(verticalOffset);
                // Closed counter: animate the view in past the show threshold, hide it otherwise.
                // Open but expired counter: show it at any offset. All other states hide it.
                if (isCounterLoaded && !isOpen) {
                    if (absVerticalOffset > showThreshold) {
                        brandOpenview.showWithAnimation();
                    } else {
                        brandOpenview.setVisibility(View.GONE);
                    }
                } else if (expireState == 1 && isCounterLoaded) {
                    CommonTools.showView(brandOpenview);
                } else {
                    CommonTools.hideView(brandOpenview);
                }

                if (absVerticalOffset < fadeThreshold) {
                    // Linear fade: with fadeThreshold 60px and an offset of 30px, alpha =
                    // 30/60*255 = 127.5, giving background alpha 127 and container alpha 0.5.
                    float alpha = ((float) absVerticalOffset / fadeThreshold) * 255;
                    appBarLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    mUnOpenTitleContainer.setAlpha(alpha / 255f);
                    mUnOpenTvTitle.setTextColor(Color.argb((int) alpha, 206, 160, 99));
                    mUnOpenMoreTv.setVisibility(View.GONE);
                    mUnOpenCutline.setVisibility(View.GONE);
                } else {
                    appBarLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    mUnOpenTitleContainer.setAlpha(1);
                    mUnOpenTvTitle.setTextColor(getResources().getColor(R.color.yj_market_text_CEA063));
                    // The "more" button appears only for an open counter, and only once the bar is
                    // past the fade threshold.
                    mUnOpenMoreTv.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * The presenter is stored and this view attached under the same version key, so the
     * presenter's callbacks reach the view interfaces this class implements.
     */
    public final void initPresenter(int apiVersion) {
        presenter = putPresenter(apiVersion, new BrandPresenter(context, apiVersion));
        presenter.putView(apiVersion, this);
    }

    /**
     * Requests the next page only when the adapter's last position is still below totalCount and
     * the previous response has arrived (isLoading true). Otherwise the footer switches to its end
     * state.
     */
    public EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            if (brandListAdapter.getLastPosition() < totalCount) {
                if (isLoading) {
                    RecyclerViewStateUtilsMore.setFooterState(recyclerView, LoadingFooterMore.State.Loading);
                    requestBrandList();
                }
            } else {
                loadingFooter.setState(LoadingFooterMore.State.TheEnd, false, 12);
            }
        }
    };

    public final void initRecyclerView() {
        // canScrollVertically reads scrollEnabled, so adjustHeadLayout can freeze list scrolling
        // while it re-measures the header.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return scrollEnabled;
            }
        });
        recyclerView.addOnScrollListener(endlessScrollListener);
        brandListAdapter = new BrandListNewAdapter(activity, counterList);
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(brandListAdapter);
        recyclerView.setAdapter(headerFooterAdapter);
        // Position 0 gets no bottom gap and other rows get 10dp. itemCount counts one more than
        // totalCount. Example: with totalCount 12, itemCount is 13, position 12 gets 0 and
        // position 13 gets 20dp if open or 16dp+80dp if closed. When totalCount is 0, every row
        // after the first gets 10dp.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            private int horizontalSpace = PhoneUtils.dpToPx(activity, 12);
            private int itemSpacing = PhoneUtils.dpToPx(activity, 10);
            private int lastItemSpacing = PhoneUtils.dpToPx(activity, 16);
            private int lastItemSpacingOpen = PhoneUtils.dpToPx(activity, 20);
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position != 0) {
                    int marginTop = 0;
                    boolean isLast = false;
                    if (brandListAdapter != null && brandOpenview != null) {
                        // The extra 80dp for a closed counter leaves room below the last row.
                        marginTop = PhoneUtils.dpToPx(activity, 80);
                        int itemCount = totalCount == 0 ? 0 : (totalCount + 1);
                        isLast = itemCount > 0 && position >= itemCount - 1;
                    }
                    if (isLast) {
                        int itemCount = totalCount == 0 ? 0 : (totalCount + 1);
                        if (position == itemCount) {
                            outRect.bottom = isOpen ? lastItemSpacingOpen : (lastItemSpacing + marginTop);
                        } else {
                            outRect.bottom = 0;
                        }
                    } else {
                        outRect.bottom = itemSpacing;
                    }
                } else {
                    outRect.bottom = 0;
                }
                // Every row, including position 0, gets 12dp on the left and right.
                outRect.right = outRect.left = horizontalSpace;
            }
        });
        // The footer is added to the header/footer wrapper and then switched between loading and
        // end states by the scroll listener.
        loadingFooter = new LoadingFooterMore(activity);
        loadingFooter.setLoadingFooterBackGround(R.color.bg_f2f2f2);
        RecyclerViewUtils.addFooterView(recyclerView, loadingFooter);
    }

    /**
     * Clearing isLoading before the request stops further scroll callbacks from firing duplicate
     * page requests until showList or showListEmpty sets it again.
     */
    public final void requestBrandList() {
        isLoading = false;
        presenter.loadBrandList(pageIndex, pageSize);
    }


    @Override
    @Deprecated
    public void hideMainLoading() {

    }

    @Override
    @Deprecated
    public void onMainRefresh() {

    }

    // 成功
    @Override
    public void showOpenStatus(@NonNull CheckCounterIsOpenBo checkCounterIsOpenBo) {
        // The flag is recorded as success even when the response carries no data; only
        // onOpenCheckFailed records -1.
        responseFlags.put("checkBrandOpen", 1); // 跟踪状态
        checkAllLoaded();
        if (null != checkCounterIsOpenBo && checkCounterIsOpenBo.getData() != null) {
            isCounterLoaded = true; // 告诉 AppBarLayout 滑动开关柜。
            isOpen = checkCounterIsOpenBo.getData().isOpen();
            saveCounterState(checkCounterIsOpenBo);
            // isOpen must be set before updateOpenedLayout, which reads it to choose between the
            // open and closed views.
            updateOpenedLayout();
            // Open: load the cached account, sales figures and daily items. Closed: load the
            // config, which leads to the gift-shop strip.
            if (isOpen) {
                loadUserInfo();
                presenter.loadBrandSell();
                presenter.loadTodayExplosion();
            } else {
                presenter.loadBrandConfig();
            }
        } else {
            showNotOpenState();
            // A response without data is stored as -1, distinct from the 0 and 1 that
            // saveCounterState writes.
            MarketPreference.getInstance8().saveInt("brand_isopen", -1);
        }
    }

    // 失败
    @Override
    public void onOpenCheckFailed() {
        responseFlags.put("checkBrandOpen", -1);
        showNotOpenState();
        checkAllLoaded();
    }

    /**
     * Counts checkAllLoaded calls since the last resetAndReload, from whichever callbacks arrive.
     */
    public int responseCount = 0; // 响应计数
    /**
     * Keys "checkBrandOpen" and "brandList" hold 1 for success and -1 for failure; a missing key
     * reads as 0.
     */
    public Map<String, Integer> responseFlags = new HashMap<>(); // 哪一个失败

    /**
     * Each callback of a load round calls this. Only at the second call does it check whether both
     * the open check and the brand list failed, and if so it shows the error view. From the third
     * call on it removes the loading overlay. Example: open check fails, then the list returns
     * empty; the count reaches 2 with both flags -1 and the error view replaces the content.
     */
    public final void checkAllLoaded() {
        responseCount++;

        if (responseCount == 2) {
            int openCheckFlag = responseFlags != null && responseFlags.containsKey("checkBrandOpen") && responseFlags.get("checkBrandOpen") != null ?
                    responseFlags.get("checkBrandOpen") : 0;

            int brandListFlag = responseFlags != null && responseFlags.containsKey("brandList") && responseFlags.get("brandList") != null ?
                    responseFlags.get("brandList") : 0;

            if (openCheckFlag == -1 && brandListFlag == -1) {
                showErrorView();
            }
        }

        if (responseCount < 3) {
            return;
        }

        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
    }

    /**
     * Clears hotspotShown and requests both hotspot banners, types 1 and 2; each answer arrives in
     * showHost or showHostError with its type.
     */
    public final void resetLoadFlags() {
        hotspotShown = false;
        presenter.loadBrandHost(1);
        presenter.loadBrandHost(2);
    }

    // 成功
    @Override
    public void showSellBrands(BrandSellBo brandSellBo) {
        checkAllLoaded();
        if (null != brandSellBo && brandSellBo.getData() != null) {
            bindSalesInfo(brandSellBo.getData());
        } else {
            // A sales response without data falls back to the same hidden and masked state as a
            // failure.
            onMainDone();
        }
    }

    // 失败
    @Override
    public void onMainDone() {
        checkAllLoaded();
        shopkeeperIv.setVisibility(View.GONE);
        renewalFeeBtn.setVisibility(View.GONE);
        endTimeTv.setText("***");
    }

    @Override
    public void showMainError() {

    }

    /**
     * 销售信息
     */
    public final void bindSalesInfo(BrandSellBo.DataBean dataBean) {
        // expireState must be stored before the branches below and before the app-bar listener
        // next reads it.
        expireState = dataBean.getIsExpire();
        shopkeeperIv.setVisibility(View.VISIBLE);
        String esNumber = String.valueOf(dataBean.getMonthlyOrder());
        // 本月订单流水
        if (!TextUtils.equals(esNumber, "null")) {
            orderTv.setText(esNumber);
        }

        String salesNum = String.valueOf(CommonTools.formatDecimal(dataBean.getSaleAmount()));
        // 当月累计销售额
        if (!TextUtils.equals(salesNum, "null")) {
            salesNumTv.setText(salesNum);
        }

        String eProfit = String.valueOf(CommonTools.formatDecimal(dataBean.getAllProfit()));
        // 累计佣金
        if (!TextUtils.equals(eProfit, "null")) {
            profitTv.setText(eProfit);
        }

        String endTime = "";
        if (!TextUtils.isEmpty(dataBean.getExpireTime())) {
            endTime = dataBean.getExpireTime() + "日到期";
        }

        // Example for an active counter: getDay 30 with no expire time gives "您已当掌柜30天"; a daily
        // order count of 3 also shows "今日+3".
        String countTime;
        if (expireState == 1) {
            countTime = TextUtils.isEmpty(endTime) ? "您的掌柜权益到期" : ("您的掌柜权益于" + endTime);
            renewalFeeBtn.setVisibility(View.VISIBLE);
            todayOrderNumTv.setVisibility(View.GONE);
            shopkeeperIv.setBackgroundResource(R.drawable.ic_counter_shopkeeper_expire_true);
        } else {
            countTime = TextUtils.isEmpty(endTime) ? "您已当掌柜" + dataBean.getDay() + "天" : ("您已当掌柜" + dataBean.getDay() + "天，" + endTime);
            renewalFeeBtn.setVisibility(View.GONE);
            if (dataBean.getDailyOrder() > 0) {
                String todayNum = "今日+" + dataBean.getDailyOrder();
                todayOrderNumTv.setVisibility(View.VISIBLE);
                todayOrderNumTv.setText(todayNum);
            } else {
                todayOrderNumTv.setVisibility(View.GONE);
            }
            if (expireState == 0) {
                shopkeeperIv.setBackgroundResource(R.drawable.ic_counter_shopkeeper_expire_false);
            } else {
                shopkeeperIv.setVisibility(View.GONE);
            }
        }
        endTimeTv.setText(countTime);
    }

    /**
     * Fills the name and avatar from the cached account; a fixed default nickname is used when the
     * nickname is empty, the data is missing or the lookup fails.
     */
    public final void loadUserInfo() {
        new AccountInfoUtils().getCachedAccountInfo(new AccountInfoUtils.AccountBoL() {
            @Override
            public void onSuccess(AccountBo accountBo) {
                // The null checks on userNameTv keep a late callback from touching a view that is
                // no longer bound.
                if (null != accountBo && accountBo.getData() != null && userNameTv != null) {
                    String nickName = accountBo.getData().getNickName();
                    if (!TextUtils.isEmpty(nickName)) {
                        userNameTv.setText(nickName);
                    } else {
                        userNameTv.setText("青禾掌柜");
                    }

                    if (!TextUtils.isEmpty(accountBo.getData().getHeadUrl())) {
                        // Without a head URL the avatar view keeps whatever image it already had.
                        ImageLoaderUtils.setImageCircle(accountBo.getData().getHeadUrl(), userAvatarIv, R.drawable.placeholde_circle);
                    }

                } else if (userNameTv != null) {
                    userNameTv.setText("青禾掌柜");
                }
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                if (userNameTv != null) {
                    userNameTv.setText("青禾掌柜");
                }
            }
        });
    }

    // 今日爆款
    @Override
    public void showExplosion(BrandExplosionBo brandExplosionBo) {
        BrandExplosionBo.DataBean explosionBoData = brandExplosionBo.getData();
        // The strip is used only with at least two items; otherwise it is handled as a failure,
        // which hides the strip and still requests hotspots.
        if (!explosionBoData.getItemList().isEmpty() && explosionBoData.getItemList().size() > 1) {
            referMarginLinView.setVisibility(View.VISIBLE);
            BrandExplosionBo.DataBean dataBean = brandExplosionBo.getData();
            subjectId = dataBean.getSubjectId();
            itemList.clear();
            itemList.addAll(explosionBoData.getItemList());
            headDataAdapter.setTreasurerText("每日爆款");
            final int itemSize = itemList.size();
            // The last item is marked as a "more" tile. Example: with 6 items, index 5 gets type
            // "1110" and the mask, and tapping it opens topic subjectId instead of an item page.
            ItemBo mixItem = itemList.get(itemSize - 1);
            mixItem.setItemType("1110");
            mixItem.setLocalMaskResId(R.drawable.yj_market_today_ex_more_mask);
            headDataAdapter.setOnItemClickListener(new BrandHeadDataAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ItemBo bo, int pos) {
                    if(TextUtils.equals(bo.getItemType(), "1110")) {
                        YJReportTrack.trackOperation("btn_查看全部爆款", "已开通");
                        ACTLaunch.getInstance().openSpecialTopicById(String.valueOf(subjectId));
                    } else {
                        YJReportTrack.trackClickListDefault(pos, YJPID.PREFIX_ITEM.getKey() + bo.getItemId(), "开通", "每日爆款");
                        ACTLaunch.getInstance().openItemDetailById(bo.getItemId());
                    }
                }
            });
            headDataAdapter.notifyDataSetChanged();
            dataRecyclerView.refreshView();
            // Hotspot banners are requested only after the strip is filled, so their layout
            // adjustments can see a non-empty itemList.
            resetLoadFlags();
        } else {
            showExplosionFailure("", 0);
        }
    }

    @Override
    public void showConfig(BrandConfigResponse response) {
        configResponse = response;
        // The open view text is set inside try/catch, so a missing field here does not stop the
        // not-open info below from being shown.
        try {
            brandOpenview.setViewText(response.getData().getInterestPointWord());
        } catch (Exception e) {
            e.printStackTrace();
        }

        showNotOpenedInfo(response.getData());
    }

    /**
     * Requires getData() to be non-null, as checked by the caller. An open value of 1 also clears
     * the stored brand list. Switcher values other than 2 and 3 leave the stored "brand_switch"
     * untouched.
     */
    public final void saveCounterState(CheckCounterIsOpenBo isOpenBo) {
        if (isOpenBo.getData().getIsOpen() == 0) {
            MarketPreference.getInstance8().saveInt("brand_isopen", 0);
        } else if (isOpenBo.getData().getIsOpen() == 1) {
            MarketPreference.getInstance8().saveInt("brand_isopen", 1);
            MarketPreference.getInstance8().clearBrandList(MarketPreference.getInstance8().getBrandList());
        }
        if (isOpenBo.getData().getSwitcher() == 2) {
            MarketPreference.getInstance8().saveInt("brand_switch", 2);
        } else if (isOpenBo.getData().getSwitcher() == 3) {
            MarketPreference.getInstance8().saveInt("brand_switch", 3);
        }
    }

    /**
     * Three views are matched by resource id and the two buttons by reference. The error-layout
     * tap reruns the whole load through lazyLoad.
     */
    @OnClick({8240, 8227, 8226, 9571, 9796})
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.brand_main_unopen_more_tv) {
            new BrandPopWindow(activity).showAsDropDown(v, 0, 0);

        } else if (i == R.id.brand_main_error_more_tv) {
            NewBrandInitResponse.NewBrandInit newBrandInitBo = AppPreference.getInstance().getNewBrandInitBo();
            if (null != newBrandInitBo) {
                // The intro topic opens only when a stored init object exists; otherwise the tap
                // does nothing.
                ACTLaunch.getInstance().openSpecialTopicById(newBrandInitBo.getCounterIntroSubjectId() + "");
            }
        } else if (i == R.id.brand_main_error_ly) {
            lazyLoad();

        } else if (v == notOpenedTreasurerBtn || v == renewalFeeBtn) {
            if(v == notOpenedTreasurerBtn) {
                YJReportTrack.trackOperation("btn_顶部成为掌柜", null);
            }
            ACTLaunch.getInstance().openWebUrl(IBaseUrl.BASE_GIFTLIST);
        }
    }

    public void showErrorView() {
        mUnOpenLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    // 未开通
    @Override
    public void showGiftShops(BrandAllShopBo brandAllShopBo) {
        // Counts as a load-round callback before the data is checked, so even an unusable response
        // advances responseCount.
        checkAllLoaded();
        if (brandAllShopBo.getData() != null && brandAllShopBo.getData().getList() != null) {
            itemList.clear();
            itemList.addAll(brandAllShopBo.getData().getList());
            if (!itemList.isEmpty()) {
                dataRecyclerView.setVisibility(View.VISIBLE);
                // Lists of three or fewer get an extra synthetic "more" tile (2 items become 3
                // tiles). Longer lists reuse their last real item as the tile by giving it a mask.
                if (itemList.size() <= 3) {
                    ItemBo lastItem = new ItemBo();
                    lastItem.setItemType("1110");
                    lastItem.setLocalMaskResId(R.drawable.yj_market_gift_more);
                    itemList.add(lastItem);
                } else {
                    int size = itemList.size();
                    itemList.get(size - 1).setLocalMaskResId(R.drawable.yj_market_gift_more_mask);
                }
                // Every tile, real or synthetic, opens the same gift-list page; only the tracked
                // position and id differ.
                headDataAdapter.setOnItemClickListener(new BrandHeadDataAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ItemBo bo, int pos) {
                        YJReportTrack.trackClickListDefault(pos, YJPID.PREFIX_ITEM.getKey() + bo.getItemId(), YJPID.PREFIX_ITEM.getValue(), "未开通");
                        ACTLaunch.getInstance().openWebUrl(IBaseUrl.BASE_GIFTLIST);
                    }
                });
                resetLoadFlags();
            } else {
                showGiftFailure("", -200);
            }
            // Notify runs on both branches, so an empty result also clears the strip's old tiles.
            headDataAdapter.notifyDataSetChanged();
            dataRecyclerView.refreshView();
        } else {
            showGiftFailure("", -200);
        }
    }

    // 未开通-失败
    @Override
    public void showGiftFailure(String s, int i) {
        checkAllLoaded();
        dataRecyclerView.setVisibility(View.GONE);
    }

    @Override
    @Deprecated
    public void showMainConfig(CounterConfigBo counterConfigBo) {
        // 这里不做处理
    }

    @Override
    @Deprecated
    public void showUnOpenBrands(BrandUnOpenListRsp unOpenBrandsBo) {

    }

    // 品牌列表
    @Override
    @Deprecated
    public void showMyBrands(MyBrandListBo myBrandsBo) {

    }

    // 品牌热卖
    @Override
    @Deprecated
    public void showHotBrands(HotBrandListBo hotBrandsBo) {

    }

    // 品牌列表
    @Override
    public void showList(BrandListResponse brandListResponse) {
        // Set on every page so the scroll listener may request the next one.
        isLoading = true;
        // Only the first page sets totalCount, clears the adapter and reports to checkAllLoaded;
        // later pages just append.
        if (pageIndex == 0) {
            totalCount = brandListResponse.getData() != null ? brandListResponse.getData().getTotalCount() : 0;
            responseFlags.put("brandList", 1);
            checkAllLoaded();
            brandListAdapter.clearBrands();
        }

        if (brandListResponse.getData() != null) {
            brandListAdapter.addBrands(brandListResponse.getData().getList());
        }

        brandListAdapter.notifyDataSetChanged();
        // Example: after page 0 arrives, pageIndex becomes 1, so the next scroll request asks for
        // the second batch of pageSize 5.
        pageIndex++;
    }

    // 品牌列表空
    @Override
    public void showListEmpty() {
        // An empty result still re-opens paging, but pageIndex does not advance, so the same page
        // would be requested again.
        isLoading = true;
        responseFlags.put("brandList", -1);
        checkAllLoaded();
    }

    @Override
    @Deprecated
    public void showMainEmpty() {

    }

    /**
     * Counters are reset before the two requests so their callbacks count from zero in
     * checkAllLoaded.
     */
    public final void resetAndReload() {
        pageIndex = 0;
        responseCount = 0;
        responseFlags.clear();

        refreshPresenterData();
        requestBrandList();
    }

    public final void updateOpenedLayout() {
        dataRecyclerView.setVisibility(View.VISIBLE);
        opendStatueUserInfoCl.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        opendStatueSalesInfoCl.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        notOpenContainerCl.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        notOpenedDesIv.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        notOpenedTitleDesTv.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        notOpenedTreasurerBtn.setVisibility(isOpen ? View.GONE : View.VISIBLE);
    }

    /**
     * 未开通的界面(包括报错的界面)
     */
    public final void showNotOpenState() {
        isCounterLoaded = false;
        notOpenContainerCl.setVisibility(View.VISIBLE);
        opendStatueUserInfoCl.setVisibility(View.GONE);
        opendStatueSalesInfoCl.setVisibility(View.GONE);
        notOpenedTitleDesTv.setVisibility(View.GONE);
        notOpenedTreasurerBtn.setVisibility(View.INVISIBLE);
        dataRecyclerView.setVisibility(View.GONE);
        notOpenedDesIv.setVisibility(View.GONE); // 描述

        resetLoadFlags();
    }

    /**
     * With config data, a closed counter shows the title text and a description image scaled to
     * screen width, with a drawable as placeholder. Null data falls back to the buttons only. Both
     * paths then load the gift-shop strip.
     */
    public final void showNotOpenedInfo(BrandConfigResponse.DataBean dataBean) {
        if (null != dataBean) {
            if (!isOpen) {
                notOpenedTitleDesTv.setVisibility(View.VISIBLE); // 标题
                if (!TextUtils.isEmpty(dataBean.getTopInterestPointWord())) {
                    notOpenedTitleDesTv.setText(dataBean.getTopInterestPointWord()); // 标题文案
                }
                notOpenedDesIv.setVisibility(View.VISIBLE); // 图片描述

                String interestImg = dataBean.getInterestImg();
                ImageLoaderUtils.setImageViewByScale(interestImg, notOpenedDesIv, PhoneUtils.getScreenWidth(notOpenedDesIv.getContext()), R.drawable.yj_market_brand_description);
            } else {
                notOpenedDesIv.setVisibility(View.GONE);
            }

            presenter.loadBrandAllShop();
        } else {
            showNotOpenedButtons();
        }
    }

    @Override
    public void showConfigError() {
        showNotOpenedButtons();
    }


    /**
     * Used when config is missing or failed; it shows the closed-state button and image by isOpen
     * and still requests the gift shops.
     */
    public final void showNotOpenedButtons() {
        notOpenedTreasurerBtn.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        notOpenedDesIv.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        presenter.loadBrandAllShop();
    }

    /**
     * The first resume only records the time. Later resumes reload once 15 minutes (900,000 ms)
     * have passed since the last full load. Example: resuming 16 minutes after startLoading
     * triggers resetAndReload and restamps the time.
     */
    @Override
    public void onFragmentResume() {
        long currentTime = System.currentTimeMillis();
        if (lastRefreshTime != 0) {
            if (currentTime - lastRefreshTime >= 15 * 60 * 1000) {
                lastRefreshTime = currentTime;
                resetAndReload();
            }
        } else {
            lastRefreshTime = currentTime;
        }
    }

    /**
     * The overlay helper is created once and reused. The overlay shown here stays until
     * checkAllLoaded reaches its third call. The stamp keeps onFragmentResume from reloading right
     * after this load.
     */
    public final void startLoading() {
        mUnOpenLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        if (null == loadViewHelper) {
            loadViewHelper = new LoadViewHelper(mUnOpenLayout);
        }

        loadViewHelper.showLoadingFromContext(activity, R.string.new_loading);
        lastRefreshTime = System.currentTimeMillis();
        resetAndReload();
    }

    /**
     * Only the open check is requested; its answer goes to showOpenStatus or onOpenCheckFailed,
     * which drive the rest of the screen.
     */
    public final void refreshPresenterData() {
        presenter.checkDefaultCounterIsOpen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReviced(CounterPaySuccessBo bo) {
        if (presenter != null && bo != null && bo.getSuccess()) {
            if (mUnOpenAppBarLayout != null) {
                mUnOpenAppBarLayout.setExpanded(true);// 开店成功, 滚动到顶部
            }
            refreshPresenterData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRedHotState(BrandRedDotEventBo bo) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        YjLog.appInfoLog("NewBrandMainFragment2", "onDestroyView");
        // Cleared with the view so initView2 re-applies the status-bar height, and unregistered to
        // match the registration there.
        statusBarLoaded = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * True once a hotspot banner has caused a header layout change in the current round, so that
     * change runs once even when both banner types succeed.
     */
    public boolean hotspotShown = false;

    @Override
    public void showHost(int type, BrandHostBo brandHostBo) {
        // Counts before the data is checked. Only a config with a non-empty image shows the
        // banner; anything else goes to showHostError for this type.
        checkAllLoaded();
        BrandHostBo.DataBean data = brandHostBo.getData();
        if (data != null) {
            BrandHostBo.DataBean.HotspotConfigBoBean hotspotConfigBo = data.getHotspotConfigBo();
            if (hotspotConfigBo != null && !TextUtils.isEmpty(hotspotConfigBo.getHotspotImage())) {
                if (!hotspotShown) {
                    hotspotShown = true;

                    // An open counter lets the header wrap its content; a closed one gets a 20dp
                    // top margin on the reference views.
                    if (isOpen) {
                        adjustHeadLayout(true);
                    } else {
                        adjustReferMargin(20);
                    }
                }
                showHotZones(type, hotspotConfigBo, data.getHotspotDetailConfigBos());
                return;
            }
        }
        showHostError(type);
    }

    /**
     * With items present the header wraps content and the list margin is zero. Otherwise the bar
     * is expanded and scrolled to the top, and scrolling is frozen for 500ms, so
     * adjustHeaderHeight measures settled on-screen positions. Without the bar or list views it
     * measures at once.
     */
    public final void adjustHeadLayout(boolean isItemExists) {
        if (isItemExists || !itemList.isEmpty()) {
            setViewHeight(mHeadOpenlayout, ViewGroup.LayoutParams.WRAP_CONTENT);
            setBoutiqueTopMargin(0);
        } else if (mUnOpenAppBarLayout != null && recyclerView != null) {
            mUnOpenAppBarLayout.setExpanded(true);
            recyclerView.scrollToPosition(0);
            scrollEnabled = false;
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adjustHeaderHeight();
                    scrollEnabled = true;
                    recyclerView.setNestedScrollingEnabled(true);
                }
            }, 500);
        } else {
            adjustHeaderHeight();
        }
    }

    /**
     * Applies only to a loaded, closed counter; the dp margin goes to both the reference line and
     * the description image. Any other state hides both views.
     */
    public final void adjustReferMargin(int topDp) {
        if (!isOpen && isCounterLoaded) {
            notOpenedDesIv.setVisibility(View.VISIBLE);
            referMarginLinView.setVisibility(View.VISIBLE);
            if (referMarginLinView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) referMarginLinView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.topMargin = PhoneUtils.dpToPx(referMarginLinView.getContext(), topDp);
                    referMarginLinView.setLayoutParams(layoutParams);
                }

                layoutParams = (ConstraintLayout.LayoutParams) notOpenedDesIv.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.topMargin = PhoneUtils.dpToPx(notOpenedDesIv.getContext(), topDp);
                    notOpenedDesIv.setLayoutParams(layoutParams);
                }
            }
        } else {
            referMarginLinView.setVisibility(View.GONE);
            notOpenedDesIv.setVisibility(View.GONE);
        }
    }

    /**
     * Scales the banner to screen width and keeps the configured aspect ratio. Example: a 1080px
     * screen and a 750x300 config give 1080/750*300 = 432px height. Type 1 uses the first banner
     * and any other type the second. Sizes are applied only under LinearLayout params.
     */
    public final ImageView showHotspotImage(int type, BrandHostBo.DataBean.HotspotConfigBoBean hotspotConfigBo) {
        double screenWidth = PhoneUtils.getScreenWidth(activity);
        double height = hotspotConfigBo.getHotspotH();
        double width = hotspotConfigBo.getHotspotW();
        double screenHeight = screenWidth / width * height;
        ImageView mImageView = type == 1 ? iv_hot : hot2Iv;
        if (mImageView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
            if (null != linearParams) {
                linearParams.width = (int) screenWidth;
                linearParams.height = (int) screenHeight;
                mImageView.setLayoutParams(linearParams);
            }
        }
        mImageView.setVisibility(View.VISIBLE);
        return mImageView;
    }

    public final void showHotZones(int type, BrandHostBo.DataBean.HotspotConfigBoBean hotspotConfigBo, List<BrandHostBo.DataBean.HotspotDetailConfigBosBean> hotspotDetailConfigBos) {
        ImageView imageView = showHotspotImage(type, hotspotConfigBo);
        ImageLoaderUtils.loadImg(hotspotConfigBo.getHotspotImage(), imageView);

        // Each detail config becomes a zone with its own x, y, width and height in the banner's
        // configured coordinate space, carrying the bean as payload for the click handler.
        HotZoneModel hotZoneModel = HotZoneProcessor.of(hotspotConfigBo.getHotspotW(), hotspotConfigBo.getHotspotH(), hotspotDetailConfigBos)
                .setHandler(new HotZoneProcessor.OnDataHandleListener<BrandHostBo.DataBean.HotspotDetailConfigBosBean>() {
                    @Override
                    public HotZoneModel.HotZone<BrandHostBo.DataBean.HotspotDetailConfigBosBean> handle(BrandHostBo.DataBean.HotspotDetailConfigBosBean data) {
                        return new HotZoneModel.HotZone<>(data.getHotspotXPoint(), data.getHotspotYPoint(),
                                data.getHotspotW(), data.getHotspotH(), data);
                    }
                }).process();

        // process may yield no model, in which case the banner shows but has no clickable zones.
        if (hotZoneModel != null) {
            HotZoneManager.create(imageView, hotZoneModel).setListener(new HotZoneManager.OnHotZoneClickListener() {
                @Override
                public void onClickBlack(View view) {

                }

                @Override
                public void onHotZoneClick(View view, HotZoneModel.HotZone hotZone, int position) {
                    BrandHostBo.DataBean.HotspotDetailConfigBosBean data = (BrandHostBo.DataBean.HotspotDetailConfigBosBean) hotZone.getData();
                    // Type 1 content must parse as an integer item id; a parse failure leaves -1,
                    // so nothing opens and a log entry is written. Types 2 and 3 open a topic or a
                    // web URL when the content is non-empty.
                    if (data.getHotspotType() == 1) {
                        int itemId = -1;
                        try {
                            itemId = Integer.parseInt(data.getHotspotContent());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        if (-1 != itemId) {
                            ACTLaunch.getInstance().openItemDetailById(itemId);
                        } else {
                            YjLog.appInfoLog("NewBrandMainFragment2", "分会场itemId有问题");
                        }
                    } else if (data.getHotspotType() == 2) {
                        if (!TextUtils.isEmpty(data.getHotspotContent())) {
                            ACTLaunch.getInstance().openSpecialTopicById(data.getHotspotContent() + "");
                        }
                    } else if (data.getHotspotType() == 3) {
                        if (!TextUtils.isEmpty(data.getHotspotContent())) {
                            ACTLaunch.getInstance().openWebUrl(data.getHotspotContent());
                        }
                    }

                    // The tracking label uses the type prefix for types 1 to 3, and the bare type
                    // number as text for any other type.
                    String s = data.getHotspotType() + "";
                    if(data.getHotspotType() == 1) {
                        s = YJPID.PREFIX_ITEM.getValue();
                    } else if(data.getHotspotType() == 2) {
                        s = YJPID.PREFIX_SUB.getValue();
                    } else if(data.getHotspotType() == 3) {
                        s = YJPID.PREFIX_WEB.getValue();
                    }
                    YJReportTrack.trackClickListDefault(position, data.getHotspotDetailId() + "", s, "");
                }
            });
        }
    }

    @Override
    public void showHostError(int type) {
        // Counts as a load-round callback, then hides only the banner of the failed type.
        checkAllLoaded();
        if (type == 1) {
            iv_hot.setVisibility(View.GONE);
        } else {
            hot2Iv.setVisibility(View.GONE);
        }
        // Only when both banners are gone is the header readjusted. An open counter takes the
        // fixed-height path unless items exist; a closed one uses the strip state and a 10dp
        // margin.
        if(iv_hot.getVisibility() == View.GONE && hot2Iv.getVisibility() == View.GONE) {
            hotspotShown = false;
            if (isOpen) {
                adjustHeadLayout(false);
            } else {
                adjustHeadLayout(!itemList.isEmpty());
                adjustReferMargin(10);
            }
        }
    }

    @Override
    public void showExplosionFailure(String msg, int code) {
        // Hides the strip and its divider but still requests hotspots, so the header can be laid
        // out without daily items.
        dataRecyclerView.setVisibility(View.GONE);
        referMarginLinView.setVisibility(View.GONE);
        resetLoadFlags();
    }

    // 固定高度
    public final void adjustHeaderHeight() {
        int screenWidth = PhoneUtils.getScreenWidth(getContext());
        int headerHeight = screenWidth * 340 / 375;
        setViewHeight(mHeadOpenlayout, headerHeight);

        int bottom = 0;
        if (opendStatueSalesInfoCl.getVisibility() == View.VISIBLE) {// 已开通的时候
            bottom = getViewBottomOnScreen(profitTv);
            if (bottom <= 0) {
                bottom = 0;
            }
        }
        if (notOpenContainerCl.getVisibility() == View.VISIBLE) {// 未开通
            int noBottom = getViewBottomOnScreen(notOpenContainerCl);
            if (bottom < noBottom) {
                bottom = noBottom;
            }
        }
        if (notOpenedDesIv.getVisibility() == View.VISIBLE) {
            int noBottom = getViewBottomOnScreen(notOpenedDesIv);
            if (bottom < noBottom) {
                bottom = noBottom;
            }
        }

        int abs = Math.abs(bottom);
        setBoutiqueTopMargin(-(headerHeight - abs));
    }

    public final void setBoutiqueTopMargin(int topMargin) {
        // The cast requires the list container to sit directly in a CoordinatorLayout; other
        // parents would throw a ClassCastException.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) brandBoutiqueListRl.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = topMargin;
            brandBoutiqueListRl.setLayoutParams(layoutParams);
        }
    }

    // 视图纵向中点在屏幕上的位置再加 20dp
    public final int getViewBottomOnScreen(View view) {
        int[] location = new int[2];
        // The value is in screen coordinates, so it includes the status bar and the current
        // scroll; before layout getHeight is 0.
        view.getLocationOnScreen(location);
        return location[1] + (view.getHeight() / 2) + PhoneUtils.dpToPx(view.getContext(), 20);
    }

    /**
     * Width is always forced to MATCH_PARENT along with the requested height; a view without
     * params is left unchanged.
     */
    public final void setViewHeight(View headLayout, int headerHeight) {
        if (headLayout != null) {
            ViewGroup.LayoutParams params = headLayout.getLayoutParams();
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = headerHeight;
                headLayout.setLayoutParams(params);
            }
        }
    }
}

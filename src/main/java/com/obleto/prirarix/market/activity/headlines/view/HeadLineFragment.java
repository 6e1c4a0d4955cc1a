/*
 * Shows a product feed for one selected release date beside a vertical date rail, and steers
 * paging across dates through HeadLinePresenter. The arguments given to newInstance choose an API
 * mode. In the default mode the date list loads first, then the product list for the selected
 * date, and materials are paged by replacing the last item. In the other mode a recommendation
 * feed is paged by refreshCount. Pull-down reloads the previous date and pull-up moves to the next
 * date once the current one is complete. The flags isRefreshing, isLoadingMore, isSwitchSession
 * and isMaterialLoadComplete carry state from each request to its callback, and both success
 * callbacks run through a CatchException around handler.
 */
package com.obleto.prirarix.market.activity.headlines.view;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionSet;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ConstraintUtil;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obleto.found.aspectj.HeadLineAutoPlayAspectj;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.headlines.contract.HeadLineContract;
import com.obleto.prirarix.market.activity.headlines.presenter.HeadLinePresenter;
import com.obleto.prirarix.market.activity.headlines.view.adapter.HeadLineAdapter;
import com.obleto.prirarix.market.activity.headlines.view.adapter.VerticalDateAdapter;
import com.obleto.prirarix.market.activity.headlines.view.widget.HeadLineMaterialLoadMoreView;
import com.obleto.prirarix.market.activity.headlines.view.widget.YJHeadLineLoadMoreFooter;
import com.obleto.prirarix.market.activity.headlines.view.widget.YJHeadLineNoMoreDataFooter;
import com.obleto.prirarix.market.activity.headlines.view.widget.YJHeadLineRefreshHeader;
import com.obleto.prirarix.market.entitys.HeadLineMultiItemBo;
import com.obleto.prirarix.market.entitys.VerticalDateListResponse.VerticalDateResponse.VerticalDateBo;
import com.obleto.prirarix.market.utils.HeadLineBuryPointUtil;
import com.obleto.prirarix.market.utils.HeadLineExposureUtil;
import com.obleto.prirarix.market.utils.HeadLineScrollAnimUtil;
import com.obleto.prirarix.market.utils.VaryHideShowViewHelper;
import com.obleto.prirarix.market.view.time.fragment.BaseTimeLineFragment;
import com.obleto.prirarix.personalized.view.recyclerview.layoutmanager.ScrollableLayoutManager;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 功能描述：今日上新fragmentView
 */
public class HeadLineFragment extends BaseTimeLineFragment implements HeadLineContract.HeadLineProductView,
        HeadLineContract.VerticalDateView {

    /**
     * Static join point descriptors, built once in ajc$preClinit; initView2 and the two success
     * methods pair them with the current instance.
     */
    public static JoinPoint.StaticPart initViewJoinPoint;
    public static JoinPoint.StaticPart loadProductJoinPoint;
    /**
     * Read by reflection on the first call of the matching success method and cached here; null
     * until then.
     */
    public static Annotation loadProductAnnotation;
    public static JoinPoint.StaticPart loadMaterialJoinPoint;
    public static Annotation loadMaterialAnnotation;

    @BindView(R.id.rv_headline)
    RecyclerView mRvHeadline;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Hidden when only one date exists, which turns toggleDateList into a no-op.
     */
    @BindView(R.id.fl_vertical_date_arrows)
    FrameLayout mFlVerticalDateArrows;
    @BindView(R.id.iv_vertical_date_arrows)
    ImageView mIvVerticalDateArrows;
    @BindView(R.id.rl_vertical_date)
    RecyclerView mRvTimeLine;
    @BindView(R.id.contentLayout)
    ConstraintLayout mConstraintLayout;
    @BindView(R.id.iv_vertical_date_right)
    ImageView mIvVerticalDateRight;
    /**
     * Both mask layers are shown only while the rail is scrolled past its first fully visible
     * entry.
     */
    @BindView(R.id.iv_headline_mask_layer)
    ImageView mIvHeadlineMaskLayer;
    @BindView(R.id.iv_headline_mask_layer1)
    ImageView mIvHeadlineMaskLayer1;

    /**
     * 上新列表适配器
     */
    public HeadLineAdapter headLineAdapter;

    /**
     * 适配器数据列表
     */
    public List<MultiItemEntity> headLineItems;

    /**
     * 底部加载更多view
     */
    public HeadLineMaterialLoadMoreView materialLoadMoreView;

    /**
     * 下拉刷新view
     */
    public YJHeadLineRefreshHeader refreshHeader;

    /**
     * 暂无更多数据view
     */
    public YJHeadLineNoMoreDataFooter noMoreDataFooter;

    /**
     * 上新列表布局管理器
     */
    public ScrollableLayoutManager headLineLayoutManager;

    /**
     * 纵向日期列表布局管理器
     */
    public ScrollableLayoutManager timeLineLayoutManager;

    /**
     * 滑动动画工具类
     */
    public HeadLineScrollAnimUtil scrollAnimUtil;

    /**
     *  用于接管视图渲染
     */
    public LoadViewHelper loadViewHelper;

    /**
     * 曝光统计工具类
     */
    public HeadLineExposureUtil exposureUtil;

    /**
     * Set in initPresenter under id 1001. Several methods check it for null, but
     * requestHeadLineProducts calls it directly, so it must exist before any date switch.
     */
    public HeadLinePresenter presenter;

    /**
     * 列表可见区域的首尾位置
     */
    public int firstVisiblePosition = 0;
    /**
     * Set by the feed scroll listener. The difference from firstVisiblePosition indexes the
     * layout's child list, because child 0 is the first visible item.
     */
    public int lastVisiblePosition = 0;

    /**
     * 是否正在加载更多
     */
    public boolean isLoadingMore = false;

    /**
     * 纵向日期列表适配器
     */
    public VerticalDateAdapter verticalDateAdapter;

    /**
     * 当前时间戳
     */
    public long headLineTime;

    /**
     * 纵向日期列表数据
     */
    public List<VerticalDateBo> verticalDates = new ArrayList<>();

    /**
     * 当前选中时间标识
     */
    public String selectedTimeStr;

    /**
     * 传入的日期ID
     */
    public int dateTimeId;

    /**
     * 是否含有时间轴头部
     */
    public boolean hasDateTime;

    /**
     *  传入的日期时间字符串
     */
    public String dateTimeStr;

    /**
     * 时间轴展开收起过渡动画
     */
    public AutoTransition dateTransition;

    /**
     * 日期scrollview是否展开状态标识
     */
    public boolean isDateListExpanded = false;

    /**
     * 日期中列表选中时间标记位置
     */
    public int selectedDateIndex;

    /**
     * 时间轴标识
     */
    public int dateFlag;

    /**
     * 是否进行时间轴跳转埋点
     */
    public boolean trackDateSwitch;

    /**
     * 当前时间上新产品请求页码
     */
    public int pageIndex = 1;

    /**
     * 是否为刷新请求
     */
    public boolean isRefreshing;

    /**
     * 非默认接口的分页页码
     */
    public int refreshCount = 0;

    /**
     * 已出现的上新时间，控制上新标签显隐
     */
    public Set<Long> firstItemTimes;

    /**
     * 判断是否加载完毕
     */
    public boolean isMaterialLoadComplete = false;

    /**
     * 是否切换到下一个时间点
     */
    public boolean isSwitchSession = false;

    /**
     * 是否使用默认接口
     */
    public boolean useDefaultApi;

    static {
        // Runs when the class is initialized, before any instance exists, so the join point parts
        // are ready when initView2 or the success methods build join points.
        ajc$preClinit();
    }

    /**
     * The bundle keys must match the ones read in handleArguments2. An apiType of 2 selects the
     * non-default mode, and any other value selects the default one.
     */
    public static BaseTimeLineFragment newInstance(int dateTimeId, int dateFlag, boolean hasDateTime, String dateTimeStr,
            int apiType) {
        HeadLineFragment fragment = new HeadLineFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("dateTimeId", dateTimeId);
        bundle.putInt("HeadLineDateFlag", dateFlag);
        bundle.putBoolean("HeadLineDateTime", hasDateTime);
        bundle.putString("HeadLineDateTimeStr", dateTimeStr);
        bundle.putInt("HeadLineApiType", apiType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the signature descriptors for initView, loadHeadLineProductSuccess and
     * loadProductMaterialSuccess. It must finish before any of those join points is created.
     */
    public static void ajc$preClinit() {
        Factory factory = new Factory("HeadLineFragment.java", HeadLineFragment.class);
        initViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initView",
                "com.obleto.prirarix.market.activity.headlines.view.HeadLineFragment", "", "", "", "void"), 229);
        loadProductJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "loadHeadLineProductSuccess",
                "com.obleto.prirarix.market.activity.headlines.view.HeadLineFragment", "java.util.List:boolean:boolean",
                "headLineItemBoList:isMaterialLoadComplete:isSwitchSession", "", "void"), 579);
        loadMaterialJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "loadProductMaterialSuccess",
                "com.obleto.prirarix.market.activity.headlines.view.HeadLineFragment", "java.util.List:int:boolean",
                "materialList:insertPosition:isMaterialLoadComplete", "", "void"), 787);
    }

    /**
     * ui的跟新展示以及绑定
     */
    public final void bindListeners() {
        // An arrow tap marks the toggle as user-driven so toggleDateList sends its report;
        // onVerticalDateLoaded clears the mark.
        CommonTools.setClickListener(mFlVerticalDateArrows, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                trackDateSwitch = true;
                toggleDateList();
            }
        });

        verticalDateAdapter.setSwitchClickListener(new VerticalDateAdapter.SwitchClickListener() {
            @Override
            public void onSwitchClick(int position) {
                // Stops on a null entry. The selection and pageIndex are updated before the
                // same-time check, so tapping the date already shown resets pageIndex to 1 without
                // sending a request.
                if (verticalDates.get(position) == null) {
                    return;
                }
                //重置产品分页
                pageIndex = 1;
                selectedDateIndex = position;
                selectedTimeStr = verticalDates.get(position).timeStr;

                if (headLineTime == verticalDates.get(position).headlineTime) {
                    return;
                }
                // Pull-up is turned back on in case the previous date showed the end footer.
                // Passing false as isLoadingMore makes requestHeadLineProducts clear the feed and
                // load the new date in refresh mode.
                headLineAdapter.setTimeLineStr(selectedTimeStr);
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.setEnableAutoLoadMore(false);
                requestHeadLineProducts(verticalDates.get(position).headlineTime, false);
                verticalDateAdapter.setSelectedPosition(selectedDateIndex);
                HeadLineBuryPointUtil.reportSubTabSwitch(dateTimeStr, selectedTimeStr);
            }
        });

        mRvHeadline.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    //获取可视的第一个view
                    firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // hasMore is true once the last adapter item is on screen: with 20 items, a
                    // lastVisiblePosition of 19 gives 19 >= 19.
                    boolean hasMore = lastVisiblePosition >= headLineLayoutManager.getItemCount()-1;
                    // Each guard blocks a duplicate request. isLoadingMore holds until a success
                    // or error callback clears it, and isSwitchSession and isMaterialLoadComplete
                    // hold once the current date has no more pages.
                    if (hasMore && !isSwitchSession && !isMaterialLoadComplete && !isLoadingMore) {
                        isLoadingMore = true;
                        // Child indexes count from the first visible item, so with positions 4 to
                        // 9 on screen the last view is child 5.
                        View lastView = headLineLayoutManager.getChildAt(lastVisiblePosition - firstVisiblePosition);
                        if (lastView instanceof HeadLineMaterialLoadMoreView) {
                            ((HeadLineMaterialLoadMoreView) lastView).showLoading();
                        }
                        // The default API counts its pages in pageIndex and loads materials
                        // anchored on the last item. The other mode advances refreshCount, which
                        // loadRecommendPage sends as the page number.
                        if (useDefaultApi) {
                            //加载更多
                            pageIndex ++;
                            loadMoreMaterial();
                        } else {
                            //加载更多
                            refreshCount ++;
                            loadRecommendPage();
                        }
                    }
                }
            }
        });

        mRvTimeLine.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int firstVisibility = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                    // A first fully visible position above 0 means the rail is scrolled down, so
                    // the masks show; 0 and NO_POSITION (-1) hide them.
                    if (firstVisibility > 0) {
                        mIvHeadlineMaskLayer.setVisibility(View.VISIBLE);
                        mIvHeadlineMaskLayer1.setVisibility(View.VISIBLE);
                    } else {
                        mIvHeadlineMaskLayer.setVisibility(View.GONE);
                        mIvHeadlineMaskLayer1.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_fragment_head_line;
    }

    @Override
    public void initView2() {
        // The join point is created before the body so the finally block can always pass it to
        // HeadLineAutoPlayAspectj, even if setup throws.
        JoinPoint joinPoint = Factory.makeJP(initViewJoinPoint, this, this);
        try {
            // Must run before the LoadViewHelper below, which wraps mRefreshLayout. It also reads
            // useDefaultApi, so the arguments must already be parsed.
            initRefreshLayout();

            loadViewHelper = new LoadViewHelper(new VaryHideShowViewHelper(mRefreshLayout));

            //初始化上新列表list
            initHeadLineList();

            // Created after initHeadLineList because it needs the list view. Its report is later
            // synced to the presenter on pause and before each date switch.
            exposureUtil = new HeadLineExposureUtil(mRvHeadline);

            // The scroll animation helper exists only in the non-default mode; the scroll listener
            // and onProductListLoaded skip it when it is null.
            if (!useDefaultApi) {
                scrollAnimUtil = new HeadLineScrollAnimUtil();
                // 设置 RecyclerView 和适配器到动画工具类
                scrollAnimUtil.setRecyclerView(mRvHeadline)
                        .setAdapter(headLineAdapter);
            }

            //初始化时间轴布局
            initVerticalDateList();
            // 设置点击事件
            bindListeners();
        } finally {
            HeadLineAutoPlayAspectj.aspectOf().onInitView(joinPoint);
        }
    }

    //初始化presenter
    public final void initPresenter() {
        // Registers the presenter under id 1001 and reads it back from the same slot, then
        // attaches this view under that id so the presenter's callbacks reach this fragment.
        putPresenter(1001, new HeadLinePresenter(context, 1001));
        presenter =  getPresenter13(1001, HeadLinePresenter.class);
        presenter.putView(1001, this);
    }

    @Override
    public void handleArguments2(Bundle bundle) {
        // Missing keys fall back to -1, false and an empty string. With a null bundle nothing is
        // read, so useDefaultApi keeps its field default of false and firstItemTimes stays null.
        if (bundle != null) {
            dateTimeId = bundle.getInt("dateTimeId", -1);
            dateFlag = bundle.getInt("HeadLineDateFlag", -1);
            int apiType = bundle.getInt("HeadLineApiType", -1);
            hasDateTime = bundle.getBoolean("HeadLineDateTime", false);
            dateTimeStr = bundle.getString("HeadLineDateTimeStr", "");
            // Only an apiType of 2 selects the non-default mode, so a missing type (-1) counts as
            // default. The release-time set that onProductListLoaded reads is created only in the
            // non-default mode.
            useDefaultApi = apiType != 2;
            if (!useDefaultApi) {
                firstItemTimes = new HashSet<>();
            }
        }

        //初始化presenter
        initPresenter();
    }

    /**
     * The default mode fetches the date rail first, and onVerticalDateLoaded then requests the
     * products. The other mode fetches the recommendation page for the current refreshCount.
     */
    public void loadData() {
        stopLoading();
        if (useDefaultApi) {
            presenter.loadVerticalDates(dateTimeId, dateFlag);
        } else {
            //加载非默认接口数据
            loadRecommendPage();
        }

    }

    public void showErrorView(int errorCode) {
        if (loadViewHelper != null) {
            // The retry action turns pull-up back on. If dates are already loaded, only the
            // product list for headLineTime is reloaded in refresh mode; otherwise loading starts
            // over from loadData.
            loadViewHelper.showNetworkError(Cxt.getStr(R.string.load_error_agin_with_code, errorCode), 0, 0, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    mRefreshLayout.setEnableLoadMore(true);
                    if (CollectionUtils.isNotEmpty(verticalDates)) {
                        HeadLineFragment.this.stopLoading();
                        requestVerticalDates(true);
                    } else {
                        HeadLineFragment.this.loadData();
                    }
                }
            });
        }
    }

    public void showEmptyView() {
        if (loadViewHelper != null) {
            loadViewHelper.showEmptyNoListener(Cxt.getStr(R.string.yj_head_line_empty_data), R.drawable.common_empty_list, 0);
        }
    }

    /**
     * Like the other helper calls here, this does nothing until initView2 has built
     * loadViewHelper.
     */
    public void hideLoading() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
    }

    //折叠/展开日期轴
    public final void toggleDateList() {
        // With a single date the arrow is hidden, so the rail cannot be toggled.
        if (mFlVerticalDateArrows.getVisibility() == View.GONE) {
            return;
        }

        // The transition is built on the first toggle and reused after that: 200 ms, with all
        // changes running together.
        if (dateTransition == null) {
            dateTransition = new AutoTransition();
            dateTransition.setDuration(200);
            dateTransition.setOrdering(TransitionSet.ORDERING_TOGETHER);
            dateTransition.setInterpolator(new FastOutSlowInInterpolator());
        }

        // While the flag is false, the rail shrinks to at most 80dp, locks scrolling and jumps to
        // the selected date. While it is true, the rail grows to 400dp and scrolls again. The flag
        // flips at the end of every call that passes the first check.
        if (!isDateListExpanded) {
            ConstraintUtil.ConstraintBegin constraintBegin = new ConstraintUtil(mConstraintLayout).beginTransition(dateTransition);
            constraintBegin.constrainMaxHeight2(mRvTimeLine.getId(), PhoneUtils.dpToPx(context, 80));
            constraintBegin.apply();
            mIvVerticalDateArrows.setBackgroundResource(R.drawable.icon_vertical_date_arrows1);
            //禁止滑动
            timeLineLayoutManager.setScrollEnabled(false);
            mRvTimeLine.scrollToPosition(selectedDateIndex);
            if (trackDateSwitch) {
                HeadLineBuryPointUtil.reportTabOnly(dateTimeStr);
            }
        } else {
            ConstraintUtil.ConstraintBegin constraintBegin = new ConstraintUtil(mConstraintLayout).beginTransition(dateTransition);
            constraintBegin.constrainMaxHeight2(mRvTimeLine.getId(), PhoneUtils.dpToPx(context, 400));
            constraintBegin.apply();
            //恢复可滑动
            timeLineLayoutManager.setScrollEnabled(true);
            mIvVerticalDateArrows.setBackgroundResource(R.drawable.icon_vertical_date_arrows);
            if (trackDateSwitch) {
                HeadLineBuryPointUtil.reportTabSwitch(dateTimeStr);
            }
            verticalDateAdapter.notifyDataSetChanged();
        }

        isDateListExpanded = !isDateListExpanded;
    }

    @Override
    public void onVerticalDateLoaded(List<VerticalDateBo> list, long headlineTime, int selectedIndex) {
        if (CollectionUtils.isNotEmpty(list)) {
            // The list is refilled in place rather than replaced, so the same object stays with
            // verticalDateAdapter.
            verticalDates.clear();
            verticalDates.addAll(list);
            // selectedIndex has to be a valid index into list, because selectedTimeStr is read
            // from that position below.
            selectedDateIndex = selectedIndex;
            verticalDateAdapter.setSelectedPosition(selectedIndex);
            mRvTimeLine.scrollToPosition(selectedDateIndex);
            verticalDateAdapter.notifyDataSetChanged();
            trackDateSwitch = false;
            mRvTimeLine.setVisibility(View.VISIBLE);
            // With one date the rail is fixed at 64dp without animation and the arrows are hidden,
            // which also makes toggleDateList return at once.
            if (list.size() == 1) {
                // 只有一个日期时收起时间轴并隐藏箭头
                ConstraintUtil.ConstraintBegin constraintBegin = new ConstraintUtil(mConstraintLayout).beginTransition(null);
                constraintBegin.constrainMaxHeight2(mRvTimeLine.getId(), PhoneUtils.dpToPx(context, 64));
                mRvTimeLine.setPadding(0, 0, 0, 0);
                mFlVerticalDateArrows.setVisibility(View.GONE);
                mIvVerticalDateRight.setVisibility(View.GONE);
                constraintBegin.apply();
            } else {
                mFlVerticalDateArrows.setVisibility(View.VISIBLE);
                mIvVerticalDateRight.setVisibility(View.VISIBLE);
            }
            // headLineTime is set before requestVerticalDates, which requests products for it.
            // Passing false means the result is appended rather than handled as a refresh.
            headLineTime = headlineTime;
            selectedTimeStr = verticalDates.get(selectedDateIndex).timeStr;
            if (headLineAdapter != null) {
                headLineAdapter.setTimeLineStr(selectedTimeStr);
            }
            requestVerticalDates(false);
        } else {
            // An empty date list hides the whole rail and shows the empty state.
            mRvTimeLine.setVisibility(View.GONE);
            mIvVerticalDateRight.setVisibility(View.GONE);
            mFlVerticalDateArrows.setVisibility(View.GONE);
            handleEmptyResult();
        }
    }

    public final void initHeadLineList() {
        // The adapter is built on headLineItems. Every later edit changes this list and then calls
        // an adapter notify method with matching positions.
        headLineItems = new ArrayList<>();
        headLineLayoutManager = new ScrollableLayoutManager(activity2);

        mRvHeadline.setLayoutManager(headLineLayoutManager);
        headLineAdapter = new HeadLineAdapter(headLineItems);

        // 设置加载更多callback
        headLineAdapter.setLoadMoreCallBack(new HeadLineMaterialLoadMoreView.LoadMoreMaterialCallBack() {
            @Override
            public void onLoadMore(HeadLineMaterialLoadMoreView footer, HeadLineMultiItemBo itemBo, int position) {
                // Keeps the footer that asked so onHeadLineMessage can return it to its load-more
                // state. The item and its position are the anchor that
                // handleMaterialProductSuccess later replaces.
                if (presenter == null || itemBo == null) return;
                materialLoadMoreView = footer;
                presenter.loadMaterialPage(itemBo, position);
            }
        });
        headLineAdapter.setDateTimeLineStr(dateTimeStr);
        mRvHeadline.setAdapter(headLineAdapter);
        RecyclerViewUtil.disableItemAnimations(mRvHeadline);

        // This second scroll listener only forwards offsets; the paging listener is added in
        // bindListeners.
        mRvHeadline.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes the offsets to the host's nested-scroll callback, and to the animation
                // helper in the non-default mode.
                if (nestedScrollChangedCallBack != null) {
                    nestedScrollChangedCallBack.onScrollChanged(recyclerView.computeHorizontalScrollOffset(),
                            recyclerView.computeVerticalScrollOffset(), dx, dy);
                }
                if (scrollAnimUtil != null) {
                    scrollAnimUtil.onRecyclerScrolled(dx, dy);
                }
            }
        });
    }

    public final void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // Auto load-more is off, so pull-up paging starts only from a footer drag; reaching the
        // end by scrolling is handled by the feed scroll listener.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableScrollContentWhenLoaded(false);

        mRefreshLayout.setHeaderMaxDragRate(1.5f); // 头部最大拉伸比率
        mRefreshLayout.setHeaderHeight(100);         // 头部高度
        mRefreshLayout.setFooterMaxDragRate(1.0f); // 底部最大拉伸比率
        mRefreshLayout.setFooterTriggerRate(0.7f); // 触发加载的高度比率

        // 设置 刷新头部
        refreshHeader = new YJHeadLineRefreshHeader(getContext());

        // 不是默认接口时才显示此文案
        if (!useDefaultApi) {
            refreshHeader.setRefreshTextHint(Cxt.getStr(R.string.yj_market_pull_down_no_more_appointment_data));
        }

        // 自定义暂无更多数据footer
        noMoreDataFooter = new YJHeadLineNoMoreDataFooter(getContext());
        // This footer is attached to the adapter only on the last date of a complete feed, and
        // handled as a separate view from the refresh footer below.
        noMoreDataFooter.setNoMoreDataText(Cxt.getStr(R.string.yj_market_luk_sch_end_line));

        mRefreshLayout.setRefreshHeader(refreshHeader);
        // 设置底部
        mRefreshLayout.setRefreshFooter(new YJHeadLineLoadMoreFooter(getContext()));
        // 注册刷新和加载回调
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            /**
             * 当加载数据时触发 - 上拉加载下一个时间段的数据或获取当前时间段的物料数据
             */
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 检查当前时间段是否已完全加载
                if (isMaterialLoadComplete) {
                    // 已完成当前时间段加载，切换到下一个时间段
                    requestHeadLineProducts(findAdjacentHeadLineTime(true), true);
                } else {
                    // 当前时间段未加载完成，继续加载更多当前时间段的数据
                    if (useDefaultApi) {
                        //加载更多
                        pageIndex ++;
                        // A complete date moves to the next date with isLoadingMore true, so its
                        // products are appended. Otherwise the current date pages the same way the
                        // scroll listener does, advancing the counter before the request.
                        loadMoreMaterial();
                    } else {
                        //加载更多
                        refreshCount ++;
                        loadRecommendPage();
                    }
                }
            }

            /**
             * 当刷新数据时触发 - 下拉刷新上一个时间段的数据
             */
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 检查是否已经没有更多数据（第一个时间段）
                if (refreshHeader.getNoMoreData()) {
                    // On the first date the header's no-more flag is set, so the pull ends at
                    // once; otherwise the previous date is loaded in refresh mode.
                    refreshLayout.finishRefresh(0);
                } else {
                    // 加载上一个时间段的数据
                    requestHeadLineProducts(findAdjacentHeadLineTime(false), false);
                }
            }
        });
    }

    /**
     * 初始化纵向时间轴日期列表
     */
    public final void initVerticalDateList() {
        // The rail has its own scroll-lockable layout manager so toggleDateList can freeze it
        // while collapsed.
        timeLineLayoutManager = new ScrollableLayoutManager(context);
        mRvTimeLine.setLayoutManager(timeLineLayoutManager);
        mRvTimeLine.setBackground(new ShapeBuilder().setCornerRadii(0, 4, 0, 4).setSolidColorRes(R.color.bg_ffffff).build());
        verticalDateAdapter = new VerticalDateAdapter(verticalDates);
        mRvTimeLine.setAdapter(verticalDateAdapter);
    }

    /**
     * 查找相邻的时间戳ID
     * @param isNext true表示下一页，false表示上一页
     * @return 对应方向的时间戳ID，无效时返回-1
     */
    public final long findAdjacentHeadLineTime(boolean isNext) {
        // Relies on the entries' isSelected flags, which selectDateByTime maintains. If no entry
        // is selected, currentIndex stays -1 and the result is -1.
        int currentIndex = -1;
        
        // 查找当前选中的日期在列表中的位置
        if (CollectionUtils.isNotEmpty(verticalDates)) {
            for (int i = 0; i < verticalDates.size(); i++) {
                if (verticalDates.get(i).isSelected) {
                    currentIndex = i;
                    break;
                }
            }
        }
        
        // 如果找到当前选中的日期，计算相邻时间戳的索引
        int adjacentIndex = currentIndex;
        // Example with three dates and index 1 selected: next gives 2 and previous gives 0. From
        // index 2, next gives 3, which fails the range check, so -1 is returned;
        // requestHeadLineProducts treats that as no further date.
        if (adjacentIndex != -1) {
            if (isNext) {
                adjacentIndex++;
            } else {
                adjacentIndex--;
            }
        }
        
        // 安全地获取相邻时间戳
        return CollectionUtils.isValidIndex(verticalDates, adjacentIndex) ? 
            verticalDates.get(adjacentIndex).headlineTime : -1;
    }

    /**
     * 请求上新产品分页商品方法
     */
    public final void loadRecommendPage() {
        // refreshCount is the page that gets sent. The scroll and pull-up handlers raise it before
        // calling here, and onProductMaterialError resets it to 0 when the feed is empty.
        if (presenter != null) {
            presenter.loadProductPage(refreshCount);
        }
    }

    /**
     *  加载更多物料
     */
    public final void loadMoreMaterial() {
        // The last feed item and its position are the anchor; handleMaterialProductSuccess removes
        // that item and puts the returned materials in its place. The cast assumes the last entry
        // is a HeadLineMultiItemBo, and nothing is requested while the feed is empty.
        if (presenter != null && CollectionUtils.isNotEmpty(headLineItems)) {
            HeadLineMultiItemBo itemBo = (HeadLineMultiItemBo) headLineItems.get(headLineItems.size() - 1);
            presenter.loadMaterialPage(itemBo, headLineItems.size() - 1);
        }
    }

    /**
     * 请求当前时间的上新产品列表
     * @param isRefreshing true代表刷新列表
     */
    public final void requestVerticalDates(boolean isRefreshing) {
        // isRefreshing is recorded before the call so handleHeadLineProductSuccess knows whether
        // to prepend or append. Without a presenter, both the flag update and the request are
        // skipped.
        if (presenter != null) {
            this.isRefreshing = isRefreshing;
            presenter.loadProductList(headLineTime, 0, dateFlag);
        }
    }

    /**
     * 选中对应时间日期
     * @param time 时间戳
     */
    public final void selectDateByTime(long time) {
        // Every entry whose time matches is selected and the rest are cleared, with the last match
        // setting selectedDateIndex. Null entries are skipped, and if nothing matches,
        // selectedDateIndex keeps its old value.
        if (CollectionUtils.isNotEmpty(verticalDates)) {
            for (int i = 0; i < verticalDates.size(); i++) {
                VerticalDateBo dateBo = verticalDates.get(i);
                if (dateBo != null) {
                    if (dateBo.headlineTime == time) {
                        dateBo.isSelected = true;
                        selectedDateIndex = i;
                    } else {
                        dateBo.isSelected = false;
                    }
                }
            }
        }
        verticalDateAdapter.setSelectedPosition(selectedDateIndex);
        mRvTimeLine.scrollToPosition(selectedDateIndex);
        verticalDateAdapter.notifyDataSetChanged();
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Data is fetched from the lazy-load hook, not when the view is created.
        loadData();
    }

    public final void notifyLoadCompleted() {
        // Only fragments without the date-time header report completion. headLineTime is reset to
        // 0 before the callback, which receives null and true.
        if (loadDataCompletedCallBack != null && !hasDateTime) {
            headLineTime = 0;
            loadDataCompletedCallBack.onLoadCompleted(null, true);
        }
    }

    /**
     * Body of loadHeadLineProductSuccess, run through HeadLineFragment$AjcClosure1 when the around
     * handler proceeds; joinPoint is passed along but not read here.
     */
    public static final void handleHeadLineProductSuccess(HeadLineFragment fragment, List<MultiItemEntity> headLineItemBoList,
            boolean isMaterialLoadComplete, boolean isSwitchSession, JoinPoint joinPoint) {
        // Opens with the same hideLoading then startLoading pair used by every result callback,
        // before any data changes.
        fragment.hideLoading();
        fragment.startLoading();
        boolean isNotEmpty = CollectionUtils.isNotEmpty(headLineItemBoList);

        // The field takes the completion flag, not the isSwitchSession argument. Once a date is
        // complete, scroll paging stops until the next result or an error callback clears the
        // field.
        fragment.isSwitchSession = isMaterialLoadComplete;
        //防止堆积动画
        fragment.isLoadingMore = false;
        // Without dates both values stay false, so the pull-down header keeps working and the end
        // footer never shows.
        boolean isFirstPage = false;
        boolean isLastDate = false;
        if (CollectionUtils.isNotEmpty(fragment.verticalDates)) {
            isFirstPage = fragment.selectedDateIndex == 0;
            isLastDate = fragment.selectedDateIndex == fragment.verticalDates.size() - 1;
        }
        fragment.isMaterialLoadComplete = isMaterialLoadComplete;

        // 切换时间段时隐藏加载更多视图
        if (fragment.headLineAdapter != null) {
            // A result that starts a new date hides the adapter's load-more view.
            fragment.headLineAdapter.setLoadMoreVisible(!isSwitchSession);
        }

        // On the first date there is nothing earlier to pull down to, so onRefresh ends at once.
        fragment.refreshHeader.setNoMoreData(isFirstPage);

        //切换到下一个时间戳时，移除上一个时间戳的所有数据
        if (isSwitchSession) {
            //重置分页
            fragment.pageIndex = 1;
            // removeCount is read before clear so the removal notice covers the old range; for
            // example, 12 items gives notifyItemRangeRemoved(0, 12).
            int removeCount = 0;
            if (fragment.headLineItems != null) {
                removeCount = fragment.headLineItems.size();
                fragment.headLineItems.clear();
            }
            if (fragment.headLineAdapter != null) {
                fragment.headLineAdapter.notifyItemRangeRemoved(0, removeCount);
            }
        }

        // 更新 RecyclerView 数据
        if (fragment.isRefreshing) {
            // 刷新时添加数据到开头
            if (fragment.headLineAdapter != null && fragment.headLineItems != null && isNotEmpty) {
                // Refresh mode puts the page at the top and rebinds everything, then ends the pull
                // and scrolls to position 0 even when the page was empty.
                fragment.headLineItems.addAll(0, headLineItemBoList);
                fragment.headLineAdapter.notifyDataSetChanged();
            }
            fragment.mRefreshLayout.finishRefresh(0); // 结束刷新状态
            fragment.mRvHeadline.scrollToPosition(0);
        } else {
            // 加载更多时检查是否真的有数据
            if (fragment.headLineAdapter != null && fragment.headLineItems != null && isNotEmpty) {
                // Example: 8 existing items and 5 new ones give lastItemPosition 7 and an insert
                // notice for positions 8 to 12.
                int lastItemPosition = fragment.headLineItems.size() - 1;
                int lastPageItemCount = headLineItemBoList.size();
                // An empty feed gives lastItemPosition -1, which fails the index check, and a
                // switched date has just been cleared. Both cases take the full-rebind branch and
                // scroll to the top.
                boolean canSmoothLoad = CollectionUtils.isValidIndex(fragment.headLineItems, lastItemPosition) && !isSwitchSession;
                if (canSmoothLoad) {
                    // 添加数据并局部刷新
                    fragment.headLineItems.addAll(headLineItemBoList);
                    fragment.headLineAdapter.notifyItemRangeInserted(lastItemPosition + 1, lastPageItemCount);
                    fragment.mRefreshLayout.finishLoadMore(0); // 结束加载状态
                } else {
                    // 使用全量刷新
                    fragment.headLineItems.addAll(headLineItemBoList);
                    fragment.headLineAdapter.notifyDataSetChanged();
                    fragment.mRefreshLayout.finishLoadMore(0);
                    fragment.mRvHeadline.scrollToPosition(0);
                }
            }
        }

        // 最后一个日期且已加载完时显示到底footer
        boolean shouldShowNoMoreData = isNotEmpty && !fragment.isRefreshing && fragment.hasDateTime
                && isMaterialLoadComplete && isLastDate;
        // The end footer needs all five conditions: a non-empty page, append mode, the date-time
        // header, a complete date and the last date. It then turns pull-up off because no later
        // date exists.
        if (fragment.headLineAdapter != null && fragment.mRefreshLayout != null) {
            if (shouldShowNoMoreData) {
                // getParent is null only while the footer is detached, which stops it from being
                // added twice.
                if (fragment.noMoreDataFooter != null && fragment.noMoreDataFooter.getParent() == null) {
                    fragment.headLineAdapter.addFooterView(fragment.noMoreDataFooter);
                }
                fragment.mRefreshLayout.setEnableLoadMore(false);
            } else {
                // 如果不满足条件，确保移除footer
                fragment.headLineAdapter.removeFooterView(fragment.noMoreDataFooter);
                // Any other result removes the footer and turns pull-up back on.
                fragment.mRefreshLayout.setEnableLoadMore(true);
            }
        }

        // 更新适配器状态
        if (CollectionUtils.isEmpty(fragment.headLineItems)) {
            //空数据
            fragment.handleEmptyResult();
        } else {
            // Every item takes the last item's productPageIndex; for example, a last item on page
            // 3 stamps 3 on all items. The casts assume every entry is a HeadLineMultiItemBo.
            if (CollectionUtils.isNotEmpty(fragment.headLineItems)
                    && fragment.headLineItems.get(fragment.headLineItems.size() - 1) != null) {
                HeadLineMultiItemBo itemBo = (HeadLineMultiItemBo) fragment.headLineItems.get(fragment.headLineItems.size() - 1);
                for (int i = 0, j = fragment.headLineItems.size(); i < j; i++) {
                    ((HeadLineMultiItemBo) fragment.headLineItems.get(i)).productPageIndex = itemBo.productPageIndex;
                }
            }
        }
    }

    @Override
    @CatchException
    public void loadHeadLineProductSuccess(List<MultiItemEntity> headLineItemBoList, boolean isMaterialLoadComplete, boolean isSwitchSession) {
        try {
            // The arguments are boxed into the join point in declaration order.
            JoinPoint joinPoint = Factory.makeJP(loadProductJoinPoint, this, this,
                    new Object[]{headLineItemBoList, Conversions.booleanObject(isMaterialLoadComplete),
                            Conversions.booleanObject(isSwitchSession)});
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            // The slot order must match what HeadLineFragment$AjcClosure1.run unpacks: fragment,
            // list, completion flag, switch flag, join point.
            Object[] state = {this, headLineItemBoList, Conversions.booleanObject(isMaterialLoadComplete),
                    Conversions.booleanObject(isSwitchSession), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new HeadLineFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648);
            // The CatchException annotation is looked up by reflection on the first call and read
            // from the static field after that.
            Annotation annotation = loadProductAnnotation;
            if (annotation == null) {
                annotation = HeadLineFragment.class
                        .getDeclaredMethod("loadHeadLineProductSuccess", List.class, boolean.class, boolean.class)
                        .getAnnotation(CatchException.class);
                loadProductAnnotation = annotation;
            }
            // The around handler receives the closure and the annotation; the body runs only
            // through the closure.
            aspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, leaves unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * 物料分页返回，将返回商品替换到原列表中
     *
     * @param fragment               当前页面
     * @param materialList           物料分页列表数据
     * @param insertPosition         上一页最后一条商品位置
     * @param isMaterialLoadComplete 是否已全部加载
     * @param joinPoint              切点
     */
    public static final void handleMaterialProductSuccess(HeadLineFragment fragment, List<MultiItemEntity> materialList,
            int insertPosition, boolean isMaterialLoadComplete, JoinPoint joinPoint) {
        // Opens with the same loading reset as the product handler.
        fragment.hideLoading();
        fragment.startLoading();

        // 加载物料分页数据时隐藏加载更多视图
        if (fragment.headLineAdapter != null) {
            // Unlike the product handler, this hides the load-more view for every material page.
            fragment.headLineAdapter.setLoadMoreVisible(false);
        }
        boolean moreMaterial = CollectionUtils.isNotEmpty(materialList);
        // Both flags take the completion value, so a finished date stops scroll paging and the
        // next pull-up moves on to the following date.
        fragment.isSwitchSession = isMaterialLoadComplete;
        fragment.isMaterialLoadComplete = isMaterialLoadComplete;
        //防止堆积动画
        fragment.isLoadingMore = false;
        // isLastDate stays false without dates, which keeps the end footer away.
        boolean isLastDate = false;
        if (CollectionUtils.isNotEmpty(fragment.verticalDates)) {
            isLastDate = fragment.selectedDateIndex == fragment.verticalDates.size() - 1;
        }

        // Replacement needs a non-empty page, a non-empty feed and an insertPosition inside the
        // feed; otherwise only the pull-up state is ended.
        if (CollectionUtils.isNotEmpty(materialList) && CollectionUtils.isNotEmpty(fragment.headLineItems)
                && CollectionUtils.isValidIndex(fragment.headLineItems, insertPosition)
                && fragment.headLineAdapter != null) {
            // The anchor item is swapped for the page: with 10 items, insertPosition 9 and 6
            // materials, item 9 is removed and positions 9 to 14 hold the new entries, 15 in all.
            // Removal and insertion are notified separately so the adapter's positions stay in
            // step.
            fragment.headLineItems.remove(insertPosition);
            fragment.headLineAdapter.notifyItemRemoved(insertPosition);
            fragment.headLineItems.addAll(insertPosition, materialList);
            fragment.headLineAdapter.notifyItemRangeInserted(insertPosition, materialList.size());
            fragment.mRefreshLayout.finishLoadMore(0); // 结束加载状态
            // Copies the last material's materialPageIndex to every item that shares its product
            // itemId, so later material paging for that product continues from there. The last
            // material must carry a product.
            if (CollectionUtils.isNotEmpty(fragment.headLineItems) && materialList.get(materialList.size() - 1) != null) {
                HeadLineMultiItemBo itemBo = (HeadLineMultiItemBo) materialList.get(materialList.size() - 1);
                for (int i = 0, j = fragment.headLineItems.size(); i < j; i++) {
                    HeadLineMultiItemBo currentItem = (HeadLineMultiItemBo) fragment.headLineItems.get(i);
                    if (currentItem != null && currentItem.getHeadlineProductBo() != null
                            && currentItem.getHeadlineProductBo().itemId == itemBo.getHeadlineProductBo().itemId) {
                        currentItem.materialPageIndex = itemBo.materialPageIndex;
                    }
                }
            }
        } else {
            fragment.mRefreshLayout.finishLoadMore(0);
        }

        // The same five-part end-footer rule as the product handler, with moreMaterial as the page
        // check.
        boolean shouldShowNoMoreData = moreMaterial && !fragment.isRefreshing && fragment.hasDateTime
                && isMaterialLoadComplete && isLastDate;
        if (shouldShowNoMoreData) {
            if (fragment.noMoreDataFooter != null && fragment.noMoreDataFooter.getParent() == null
                    && fragment.headLineAdapter != null) {
                fragment.headLineAdapter.addFooterView(fragment.noMoreDataFooter);
            }
            fragment.mRefreshLayout.setEnableLoadMore(false);
        } else {
            // 如果不满足条件，确保移除footer
            if (fragment.headLineAdapter != null) {
                fragment.headLineAdapter.removeFooterView(fragment.noMoreDataFooter);
            }
            fragment.mRefreshLayout.setEnableLoadMore(true);
        }

        // The updated feed goes back to the presenter under the current headLineTime.
        if (fragment.presenter != null) {
            fragment.presenter.replaceProducts(fragment.headLineTime, fragment.headLineItems);
        }

        // A complete date resets pageIndex so the next date starts at page 1.
        if (isMaterialLoadComplete) {
            fragment.pageIndex = 1;
        }
    }

    @Override
    @CatchException
    public void loadProductMaterialSuccess(List<MultiItemEntity> materialList, int insertPosition, boolean isMaterialLoadComplete) {
        try {
            JoinPoint joinPoint = Factory.makeJP(loadMaterialJoinPoint, this, this,
                    new Object[]{materialList, Conversions.intObject(insertPosition),
                            Conversions.booleanObject(isMaterialLoadComplete)});
            SecureAspectJ aspect = SecureAspectJ.aspectOf();
            // The slot order must match HeadLineFragment$AjcClosure3.run: fragment, list, boxed
            // insertPosition, completion flag, join point.
            Object[] state = {this, materialList, Conversions.intObject(insertPosition),
                    Conversions.booleanObject(isMaterialLoadComplete), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new HeadLineFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = loadMaterialAnnotation;
            // The annotation is cached after the first reflective lookup, as in
            // loadHeadLineProductSuccess.
            if (annotation == null) {
                annotation = HeadLineFragment.class
                        .getDeclaredMethod("loadProductMaterialSuccess", List.class, int.class, boolean.class)
                        .getAnnotation(CatchException.class);
                loadMaterialAnnotation = annotation;
            }
            // The body runs only when the around handler proceeds through the closure; any
            // Throwable is rethrown unchanged below.
            aspect.aroundCatchException(proceedingJoinPoint, (CatchException) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onVerticalDateFailed(int errorCode, String errorMsg) {
        // A failed date-rail load takes the full error path.
        showLoadError(errorCode);
    }

    /**
     * Both pull states are ended after the error view shows, so no spinner is left running.
     */
    public final void showLoadError(int errorCode) {
        hideLoading();
        startLoading();
        showErrorView(errorCode);
        mRefreshLayout.finishRefresh(0);
        mRefreshLayout.finishLoadMore(0);
    }

    @Override
    public void onHeadLineMessage(String message) {
        hideLoading();
        // Returns the footer stored by the load-more callback to its tappable state; isLoadingMore
        // is left as it is.
        if (materialLoadMoreView != null) {
            materialLoadMoreView.showLoadMore();
        }
        CommonTools.showGlobalToastMessage(message);
    }

    @Override
    public void onHeadLineProductError(int errorCode, String errorMsg) {
        hideLoading();
        startLoading();
        mRefreshLayout.finishRefresh(0);
        mRefreshLayout.finishLoadMore(0);
        // isLoadingMore and isSwitchSession are both cleared so scrolling to the end can trigger a
        // retry.
        isLoadingMore = false;
        isSwitchSession = false;
        // An empty feed falls back to the full error view and page 1. If items are kept, only a
        // toast is shown, and only when pageIndex is not 1, for example a failure while pageIndex
        // is 3.
        if (CollectionUtils.isEmpty(headLineItems)) {
            //重置分页
            pageIndex = 1;
            showLoadError(errorCode);
        }
        if (pageIndex != 1)  {
            CommonTools.showGlobalToastMessage(errorMsg);
        }
    }

    @Override
    public void onProductMaterialError(int errorCode, String errorMsg) {
        hideLoading();
        startLoading();
        mRefreshLayout.finishRefresh(0);
        mRefreshLayout.finishLoadMore(0);
        isLoadingMore = false;
        // Same as the product error, except refreshCount is the counter that gets reset. The toast
        // still tests pageIndex, which only advances on the default-API paging paths.
        if (CollectionUtils.isEmpty(headLineItems)) {
            //重置分页
            refreshCount = 0;
            showLoadError(errorCode);
        }
        if (pageIndex != 1) {
            CommonTools.showGlobalToastMessage(errorMsg);
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (exposureUtil != null && presenter != null) {
            // On pause, the exposure gathered so far goes to the presenter for the current date;
            // requestHeadLineProducts does the same before switching dates.
            presenter.syncExposureFlags(headLineTime, exposureUtil.reportExposure());
        }
    }

    /**
     * 处理加载成功时空数据情景
     */
    public final void handleEmptyResult() {
        // Shows the empty state and ends both pull states; used when the date list or the feed
        // comes back empty.
        hideLoading();
        startLoading();
        showEmptyView();
        mRefreshLayout.finishRefresh(0);
        mRefreshLayout.finishLoadMore(0);
    }

    @Override
    public void onProductListLoaded(List<MultiItemEntity> list) {
        hideLoading();
        startLoading();
        boolean isNotEmpty = CollectionUtils.isNotEmpty(list);
        // Every page of this feed resets completion, so scroll paging stays armed, and marks the
        // header as having nothing earlier, so pull-down ends at once.
        isMaterialLoadComplete = false;
        boolean isFirstPage = true;
        refreshHeader.setNoMoreData(isFirstPage);
        if (isNotEmpty) {
            if (headLineAdapter != null && headLineItems != null) {
                // 移除footer
                headLineAdapter.removeFooterView(noMoreDataFooter);
                mRefreshLayout.setEnableLoadMore(true);
                // 实现商品数据中生成上新标识
                for (MultiItemEntity multiEntity : list){
                    if (multiEntity instanceof HeadLineMultiItemBo) {
                        HeadLineMultiItemBo itemBo = (HeadLineMultiItemBo) multiEntity;
                        long productReleaseTime = itemBo.getHeadlineProductBo().officialReleaseTime;
                        // firstItemTimes spans every loaded page, so only the first product for
                        // each release time is flagged: times A, A, B give true, false, true, and
                        // a next page of B, C gives false, true.
                        if (firstItemTimes.contains(productReleaseTime)) {
                            //集合中存在时间戳，不是时间戳首个数据
                            itemBo.isFirstItemInTime = false;
                        } else {
                            itemBo.isFirstItemInTime = true;
                            firstItemTimes.add(productReleaseTime);
                        }
                    }
                }
                // Example: 8 items and a page of 4 insert at positions 8 to 11; an empty feed
                // takes the full-rebind branch instead.
                if (CollectionUtils.isNotEmpty(headLineItems)) {
                    int lastItemPosition = headLineItems.size() - 1;
                    int lastPageItemCount = list.size();
                    if (CollectionUtils.isValidIndex(headLineItems, lastItemPosition)) {
                        // 添加数据并局部刷新
                        headLineItems.addAll(list);
                        headLineAdapter.notifyItemRangeInserted(lastItemPosition + 1, lastPageItemCount);
                    }
                } else {
                    // 使用全量刷新
                    headLineItems.addAll(list);
                    headLineAdapter.notifyDataSetChanged();
                }
                mRefreshLayout.finishLoadMore(0); // 结束加载状态
            }
        } else {
            // 数据为空时显示footer
            if (noMoreDataFooter != null && noMoreDataFooter.getParent() == null) {
                // An empty page means the feed has ended: the end footer is added once, pull-up is
                // turned off and the list rebinds.
                headLineAdapter.addFooterView(noMoreDataFooter);
            }
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.finishLoadMore(0);
            headLineAdapter.notifyDataSetChanged();
        }

        // 更新适配器状态
        if (CollectionUtils.isEmpty(headLineItems)) {
            //空数据
            handleEmptyResult();
            // When nothing is shown, this early return skips the title update below.
            return;
        } else {
            // Applies the same productPageIndex stamping as the product handler.
            if (CollectionUtils.isNotEmpty(headLineItems) && headLineItems.get(headLineItems.size() - 1) != null) {
                HeadLineMultiItemBo itemBo = (HeadLineMultiItemBo) headLineItems.get(headLineItems.size() - 1);
                for (int i = 0, j = headLineItems.size(); i < j; i++) {
                    ((HeadLineMultiItemBo)headLineItems.get(i)).productPageIndex = itemBo.productPageIndex;
                }
            }
        }

        // refreshCount is 0 only for the first page, so the title is set once for each fresh feed;
        // a zero offset triggers it without moving the list.
        if (scrollAnimUtil != null && this.refreshCount == 0) {
            //设置首次加载时的标题
            scrollAnimUtil.onRecyclerScrolled(0, 0);
        }
    }

    //切换时间段并请求对应的上新产品
    public final void requestHeadLineProducts(long headlineTime, boolean isLoadingMore) {
        // 同步最新的曝光状态
        presenter.syncExposureFlags(headLineTime, exposureUtil.reportExposure());
        // Exposure has just been synced for the outgoing headLineTime, before that field changes
        // below. -1 is the no-adjacent-date value from findAdjacentHeadLineTime.
        if (headlineTime == -1) {
            pageIndex = 1;
            // At the last date a pull-up ends and may report completion to the host. At the first
            // date a pull-down ends and the header is marked so later pulls end at once.
            if (isLoadingMore) {
                //已没有下一个时间段
                notifyLoadCompleted();
                mRefreshLayout.finishLoadMore(0);
            } else {
                //已没有上一个时间段
                mRefreshLayout.finishRefresh(0);
                refreshHeader.setNoMoreData(true);
            }
        } else {
            // The field is set first because requestVerticalDates reads headLineTime for its
            // request.
            this.headLineTime = headlineTime;

            //选中当前日期
            selectDateByTime(headlineTime);

            // The first date has nothing earlier, so the header stops further pull-downs there.
            boolean isFirstPage = selectedDateIndex == 0;
            refreshHeader.setNoMoreData(isFirstPage);
            if (headLineAdapter != null) {
                headLineAdapter.removeFooterView(noMoreDataFooter);
            }

            // RecyclerView does not accept a data-set change while it is computing layout, so
            // during a layout pass the old items are kept and the new page is added to them.
            if (!mRvHeadline.isComputingLayout()) {
                if (headLineItems != null) {
                    headLineItems.clear();
                }
                if (headLineAdapter != null) {
                    headLineAdapter.notifyDataSetChanged();
                }
            }
            stopLoading();
            // A pull-down (isLoadingMore false) loads in refresh mode, and a pull-up to the next
            // date appends.
            requestVerticalDates(!isLoadingMore);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown without a throws
     * clause. The RuntimeException return type lets callers write throw rethrow(e), so the catch
     * block ends the method.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

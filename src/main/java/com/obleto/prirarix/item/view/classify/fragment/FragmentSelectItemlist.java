/*
 * Shows a paged list of goods for one category inside its host activity, which the cast in
 * initView2 requires to be ACT_SelectItemList. Pages are loaded through ClassPresenter and clicks,
 * shares and exposures are reported. The host starts the first page with startLoad.
 * Pull-to-refresh, the preload scroll listener, sort events from EventBus and the error retry all
 * go through requestItems, and results come back in showClassifyItems or onError. The shared
 * pageIndex, totalCount and itemList decide whether more pages remain. startIndex and
 * reportedCount bound the window that reportExposure sends, and mark flags for each loaded page
 * are fetched afterwards and merged into the adapter data.
 */
package com.obleto.prirarix.item.view.classify.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ResUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.bo.ClassifyItemBo;
import com.obleto.prirarix.item.model.presenter.ClassPresenter;
import com.obleto.prirarix.item.protocol.interfaces.ClassContract;
import com.obleto.prirarix.item.utils.label.LabelLoadUtils;
import com.obleto.prirarix.item.view.classify.activity.ACT_SelectItemList;
import com.obleto.prirarix.item.widget.itemlist.CommItemView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.SelectItemBo;
import com.obleto.prirarix.personalized.eventbusbo.FistBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.prirarix.personalized.view.Callback;
import com.obleto.prirarix.personalized.view.CommonGuideItemView;
import com.obleto.prirarix.personalized.view.LoadingFooter;
import com.obleto.prirarix.personalized.view.OnClickShareBoardListener;
import com.obleto.prirarix.personalized.view.RecyclerViewStateUtils;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class FragmentSelectItemlist extends BaseYJFragment implements CommItemView.SeachResultReportCallBack, ClassContract.MarkFlagView, ClassContract.IRestoreView, ClassContract.IClassifyItemView {
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private AppBarLayout appBarLayout;
    private Typeface typeface;
    protected ClassPresenter presenter;
    /**
     * First list position of the next exposure batch; it is reset to 0 when page 0 arrives and
     * moved forward by reportExposure.
     */
    private int startIndex = 0;
    private int lastVisiblePosition = 0;
    /**
     * Highest last-visible position seen at scroll idle since the last first-page load; it is the
     * upper end of the exposure window.
     */
    private int reportedCount = 0;
    public DataLoadOverCallBack loadCallBack;   //加载OK回调
    /**
     * Category ids and tab id taken from the arguments in onCreate; every request except the
     * startLoad one uses groupId and subGroupId.
     */
    String groupId = "", subGroupId = "", pageId = "";
    private String sortType = "", filterTag;
    String abTestId;

    private View cachedRootView = null;
    private int pageIndex = 0;
    /**
     * Items asked for per request; it also serves as the page-size bound in the end-of-list test
     * in showClassifyItems.
     */
    private final int pageSize = 10;
    private List<ItemBo> itemList = null;
    private CommonAdapter<ItemBo> itemAdapter = null;
    private HeaderAndFooterRecyclerViewAdapter headerAdapter = null;
    /**
     * Total number of items reported by the server; loading continues while itemList is shorter
     * than this.
     */
    private int totalCount = 0;
    private LoadViewHelper loadViewHelper;
    private int screenHeight = 0;
    /**
     * Scroll offset, 130 dp converted to pixels, that must be passed before the header is allowed
     * to collapse.
     */
    private int scrollThreshold;
    /**
     * Passed unchanged to loadClassifyItems with every request.
     */
    private int selectMode = 0;
    /**
     * Seller status, refreshed in initView2; when it is false, the first page may trigger an
     * immediate second request.
     */
    private boolean authFlag = true;
    private String pageTrackData, thirdCatId = "0";

    private RelativeLayout headLayout;
    /**
     * True until startLoad first finds both ids, so only that first call schedules a request.
     */
    private boolean isFirstLoad = true;
    /**
     * Set by each requestItems call and read in showClassifyItems to decide whether loadCallBack
     * fires; a response therefore uses the flag of the most recent request.
     */
    private boolean isRefresh;
    // 曝光上报前起始位置的偏移量
    public static int reportStep;

    /**
     * Missing "data" or "data2" arguments finish the callback at once, so the caller is not left
     * waiting. Only the first call resets pageIndex and sends a request; later calls only store the
     * callback.
     */
    public void startLoad(Activity act, DataLoadOverCallBack callBack){
        // Stored before the argument check because requestItems, showClassifyItems and onError
        // report to this field later.
        this.loadCallBack = callBack;

        String data = null;
        String data2 = null;
        if(getArguments() != null) {
            // String.valueOf accepts any stored type, so a non-String argument is still turned
            // into text here.
            data = getArguments().get("data") != null ? String.valueOf(getArguments().get("data")) : null;
            data2 = getArguments().get("data2") != null ? String.valueOf(getArguments().get("data2")) : null;
        }

        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(data2)) {
            if(callBack != null) {
                callBack.onFinished(true);
            }
            return;
        }

        if (isFirstLoad) {
            isFirstLoad = false;
            pageIndex = 0;

            String finalData = data;
            String finalData2 = data2;
            // The request runs 100 ms later on GoHandler; loadViewHelper is null-checked because
            // it only exists after initView2.
            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(loadViewHelper != null) {
                        loadViewHelper.showLoadingByResId(R.string.new_loading);
                    }

                    requestItems(pageIndex, pageSize, finalData, finalData2, sortType, filterTag, false);
                }
            }, 100);
        }
    }

    public boolean isFirstLoad() {
        return isFirstLoad;
    }

    /**
     * Needs recyclerview, headLayout and refreshLayout to be bound already, which is why initView2
     * calls it last; the host layout must contain R.id.appbar or the next call fails.
     */
    private void setupListeners() {
        appBarLayout = activity.findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(offsetListener);

        recyclerview.addOnScrollListener(preloadListener);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Cached on the first scroll event after headLayout exists and reused for every later
            // event.
            AppBarLayout.LayoutParams layoutParams = null;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if(headLayout != null && layoutParams == null) {
                    layoutParams = (AppBarLayout.LayoutParams) headLayout.getLayoutParams();
                }

                int offset = RecyclerViewUtils.getScrollOffset(recyclerView);
                if(layoutParams != null) {
                    // The header collapses with scrolling only when at least 5 items are loaded
                    // and the list is past scrollThreshold; with 4 items, the flags stay 0 however
                    // far the user scrolls.
                    if (itemAdapter != null && itemAdapter.getItemCount() >= 5 && offset >= scrollThreshold) {
                        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                    } else {
                        //不滚动
                        layoutParams.setScrollFlags(0);
                    }
                    headLayout.setLayoutParams(layoutParams);
                }

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPos = layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : 0;
                // The back-to-top image appears once the list has scrolled a full screen height or
                // the first row has left the top.
                if (offset >= screenHeight || firstPos >= 1) {
                    activity.findViewById(R.id.itemlist_top_img).setVisibility(View.VISIBLE);
                } else {
                    activity.findViewById(R.id.itemlist_top_img).setVisibility(View.GONE);
                }

                // Only idle states update the window. reportedCount only grows: if the last
                // visible position goes 8, then back to 3, it stays 8 until the next first-page
                // load.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisablePos = layoutManager != null ? layoutManager.findLastVisibleItemPosition() : 0;
                    lastVisiblePosition = lastVisablePos;
                    if (lastVisiblePosition >= reportedCount) {
                        reportedCount = lastVisiblePosition;
                    }
                }
            }
        });
        // Refresh restarts at page 0 with isRefresh true, so loadCallBack is not fired for it;
        // finishRefresh(1500) closes the header after 1500 ms whether or not the response has
        // come.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 0;

                requestItems(pageIndex, pageSize, groupId, subGroupId, sortType, filterTag, true);
                refreshlayout.finishRefresh(1500);
            }
        });

        // requestItems repeats this lazy creation, so whichever runs first builds the presenter.
        if (presenter == null) {
            initPresenter(1048835);
        }
    }

    /**
     * The presenter is stored under the type key, read back through getPresenter13, and this
     * fragment is registered as its view for the same key. The view interfaces this class
     * implements are where results and errors arrive.
     */
    private void initPresenter(int type) {
        ClassPresenter presenter = new ClassPresenter(context, type);
        putPresenter(type, presenter);

        this.presenter = getPresenter13(type, ClassPresenter.class);
        this.presenter.putView(type, this);
    }

    @Override
    public void initView2() {
        typeface = TypefaceUtils.createTypeface("fonts/DIN-Medium.ttf");

        // Read once per view creation; bindItemView passes this cached value to every row.
        authFlag = Authentication.getInstance().isSeller();

        // Paired with the unregister call in onDestroyView; sort events and selection events
        // arrive through this registration.
        EventBus.getDefault().register(this);

        headLayout = activity.findViewById(R.id.ll_head);

        headLayout = activity.findViewById(R.id.ll_head);
        loadViewHelper = new LoadViewHelper(refreshLayout);
        screenHeight = PhoneUtils.getScreenHeight(activity);
        scrollThreshold = PhoneUtils.dpToPx(activity, 130);

        // The list object is kept across view re-creation, so the adapter is rebuilt over the same
        // loaded items.
        if (itemList == null) {
            itemList = new ArrayList<>();
        }

        refreshLayout.setEnableOverScrollDrag(false);
        // Built-in load-more is off because paging is driven by preloadListener and the
        // LoadingFooter.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setHeaderHeight(100f);
        YJRefreshHeader header = new YJRefreshHeader(recyclerview.getContext());
        refreshLayout.setRefreshHeader(header);

        recyclerview.setLayoutManager(new LinearLayoutManager(recyclerview.getContext()));
        // The view pool is shared with the host activity's droveViewPool, so rows can be recycled
        // across its lists.
        recyclerview.setRecycledViewPool(((ACT_SelectItemList)activity).droveViewPool);

        itemAdapter = new CommonAdapter<ItemBo>(activity, R.layout.com_guide_single_list_item, itemList) {
            @Override
            public void convert(ViewHolder holder, ItemBo mData, int position) {
                bindItemView(holder, mData, position);

                // For VIP users, the share button is resized to 28 dp square, its card is made
                // transparent and the share text gets a left icon of the same size.
                if (Authentication.getInstance().isVip()) {
                    holder.getView(R.id.item_share_iv).getLayoutParams().width = PhoneUtils.dp2px(28);
                    holder.getView(R.id.item_share_iv).getLayoutParams().height = PhoneUtils.dp2px(28);
                    ((CardView) holder.getView(R.id.item_share_iv)).setCardBackgroundColor(Color.TRANSPARENT);

                    ResUtils.setLeftDrawable(activity, holder.getTextView(R.id.tv_share), R.drawable.ic_item_share_btn, PhoneUtils.dp2px(28), PhoneUtils.dp2px(28));
                }
            }
        };
        // Header and footer views live in this wrapper, so data changes are announced through
        // headerAdapter rather than itemAdapter.
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(itemAdapter);
        recyclerview.setAdapter(headerAdapter);

        // The footer's state is later switched to Loading, Normal, TheEnd or NetWorkError through
        // RecyclerViewStateUtils.
        RecyclerViewUtils.addFooterView(recyclerview, new LoadingFooter(recyclerview.getContext()));

        setupListeners();
    }

    /**
     * 结合SmartRefreshLayout的特性，在顶部悬停的时候，内部可以下拉
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            YjLog.appInfoLog("FragmentSelectItemlist", "verticalOffset=" + verticalOffset);
            // verticalOffset is 0 when the app bar is fully expanded and negative while it is
            // collapsed. At -40, for example, pull-to-refresh is off, so a downward drag moves the
            // app bar instead.
            if (verticalOffset >= 0) {
                refreshLayout.setEnableRefresh(true);
            } else {
                refreshLayout.setEnableRefresh(false);
            }
        }
    };

    private int minScrollCount = 5;
    private PreloadRecyclerOnScrollListener preloadListener = new PreloadRecyclerOnScrollListener(5, 2, true) {
        @Override
        public void onLoadNextPage(View view) {
            // A footer already in Loading means a page request is in flight, so a second one is
            // not sent.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterState(recyclerview);
            if (state == LoadingFooter.State.Loading) return;

            // Example: totalCount 23 with 20 items loaded requests the page at pageIndex; with 23
            // loaded, the footer shows TheEnd instead. With totalCount 0, the footer is left as it
            // is.
            if (itemList.size() < totalCount) {
                RecyclerViewStateUtils.showFooterNoRemove(activity, recyclerview, LoadingFooter.State.Loading, null);
                setLoading(false);

                requestItems(pageIndex, pageSize, groupId, subGroupId, sortType, filterTag, true);
            } else {
                setLoading(true);
                if (totalCount == 0) return;
                RecyclerViewStateUtils.showFooterNoRemove(activity, recyclerview, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    private void bindItemView(ViewHolder holder, ItemBo mData, int position) {
        // A new CommonGuideItemView wraps the holder on each bind; after binding, it hides the
        // share view for guests.
        CommonGuideItemView itemView = new CommonGuideItemView(holder) {
            @Override
            public void onBindComplete() {
                ViewModifyUtils.setVisibility(getHolderWrapper().getShareView(), Authentication.getInstance().isGuest() ? View.GONE : View.VISIBLE);
            }
        };
        itemView.setSeller(authFlag)
                .setCallback(new Callback() {
                    @Override
                    public boolean onItemClick(@NotNull View view, @NotNull ItemBo bo) {
                        // The reported rank is one-based, taken from the holder's current adapter
                        // position rather than the bind position.
                        YJReportTrack.reportItemClick("", "4", "",
                                YJPID.PREFIX_CAT.getKey() + subGroupId, pageId, bo.getItemName(), "" + (holder.getAdapterPosition() + 1), "" + bo.getItemId(), "");

                        // The content name falls back from recommend text to subtitle, then to the
                        // literal "无".
                        String contentName = !TextUtils.isEmpty(bo.getRecommend()) ? bo.getRecommend() : (!TextUtils.isEmpty(bo.getSubtitle()) ? bo.getSubtitle() : "无");
                        YjReportEvent.clickList().withPageId("10047").withPointId("1132").withContentName(contentName).withContentId(bo.getItemId()).withItemTrackData(bo.getItemTrackData())
                                .withAbTestIdNotEmpty(GrayUtils.getInstance().joinInterest(abTestId)).withTabName("" + pageId).send();
                        return false;
                    }

                    @Override
                    public boolean onItemLongClick(@NotNull View view, @NotNull ItemBo bo) {
                        return false;
                    }

                    @Override
                    public boolean onHolderAction(@NotNull View view, @NotNull CommonGuideItemView.CommonGuideItemHolderWrapper wrapper, @NotNull ItemBo bo, int actionType) {
                        // Only action type 2 sends this extra event; every action returns false.
                        if (actionType == 2){
                            YjReportEvent.clickList().withPointId("22321").send();
                        }
                        return false;
                    }
                })
                .setShareBoardListener(new OnClickShareBoardListener() {
                    @Override
                    public void onShareItemClick(int position, int type) {
                        String shareType = WeChatPopuWindow.getShareTypeName(position);
                        YJReportTrack.reportShareType("", type + "", shareType, YJPID.PREFIX_CAT.getKey() + subGroupId);
                    }
                })
                .setFromType(4)
                .setTypeface(typeface)
                .setLast(position == itemList.size() - 1)
                .setPageId("10047")
                .setPosition(position)
                .bindItem(mData);
    }

    /**
     * Sends one exposure event with item ids and content names from startIndex up to
     * reportedCount, at most 51 rows per call. Every step is wrapped so a failure only prints a
     * stack trace.
     */
    public void reportExposure() {
        try {
            if (itemList == null || itemList.size() <= 0 || recyclerview == null) {
                return;
            }
            // The static reportStep shifts the window only while the rows are collected; it is
            // subtracted again before the event is sent.
            startIndex += reportStep;

            // Nothing is sent when no new positions lie beyond startIndex, or when reportedCount
            // points past the loaded list.
            if (reportedCount - startIndex <= 0 || reportedCount > itemList.size()) {
                return;
            }

            StringBuilder itemIdString = new StringBuilder();
            StringBuilder contentName = new StringBuilder();
            try {
                // The upper bound is inclusive. With reportStep 0, startIndex 0, reportedCount 7
                // and 10 items, rows 0 to 7 are sent. If reportedCount minus startIndex exceeds
                // 50, the batch stops at startIndex plus 50.
                for (int position = startIndex + 0; position <= (reportedCount - startIndex > 50 ? startIndex + 50 : reportedCount) && position < itemList.size(); position++) {
                    ItemBo itemBo = itemList.get(position);
                    int itemId = itemBo != null ? itemBo.getItemId() : 0;

                    String itemIdText = (position == startIndex + 0 ? "I_" : ",I_") + itemId;

                    // Ids are joined with commas, the first without a leading comma; a null row is
                    // reported with id 0.
                    String probeName = position == startIndex + 0 ? YJPID.PREFIX_ITEM.getKey() + itemId : "," + YJPID.PREFIX_ITEM.getKey() + itemId;
                    itemIdString.append(probeName);

                    String probeName2 = itemBo != null ? (!TextUtils.isEmpty(itemBo.getRecommend()) ? itemBo.getRecommend() : (!TextUtils.isEmpty(itemBo.getSubtitle()) ? itemBo.getSubtitle() : "无")) : "无";
                    probeName2 = position == startIndex + 0 ? probeName2 : "," + probeName2;
                    contentName.append(probeName2);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            startIndex -= reportStep;//在上报完数据后，将数字还原为上次的。

            YjReportEvent.exposure().withPageId("10047").withPointId("23089").withContentName(contentName.toString()).withContentIds(itemIdString.toString())
                    .withPageTrackData(pageTrackData).withAbTestIdNotEmpty(GrayUtils.getInstance().joinInterest(abTestId)).withTabName("" + pageId).send();

            // The next batch starts at the last reported position minus reportStep. After the
            // example above with reportStep 0, it starts at 7, so row 7 opens the next batch.
            startIndex = reportedCount - reportStep;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestItems(final int pageIdx, final int pageSize, final String gid, final String scid, final String sortType, String filterTag, boolean isRefresh) {
        // Stored before the id check so showClassifyItems and the early return agree on whether
        // this was a refresh.
        this.isRefresh = isRefresh;

        // With a missing id, only a non-refresh request finishes loadCallBack; refresh, paging and
        // retry calls just stop.
        if (TextUtils.isEmpty(gid) || TextUtils.isEmpty(scid)) {
            if(!isRefresh) {
                if(loadCallBack != null) {
                    loadCallBack.onFinished(true);
                }
            }
            return;
        }

        if (presenter == null) {
            initPresenter(1048835);
        }
        presenter.loadClassifyItems(gid, scid, pageIdx, pageSize, sortType, filterTag, selectMode);
    }

    /**
     * 展示商品
     *
     * @param classifyItemBo
     */
    @Override
    public void showClassifyItems(ClassifyItemBo classifyItemBo) {
        // Hides the loading or error page shown by startLoad or showNetworkError.
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }

        List<ItemBo> pageItems = null;
        // Captured now because the extra request in the finally block can overwrite isRefresh
        // before the callback check below.
        final boolean refreshLoad = isRefresh;
        try {
            try {
                // A missing data object throws here and is caught by the inner catch; the finally
                // block still runs.
                totalCount = classifyItemBo.getData().getTotalCount();
                pageItems = classifyItemBo.getData().getItemList();

                this.abTestId = classifyItemBo.getData().getAbTestId();
                this.pageTrackData = classifyItemBo.getData().getPageTrackData();

                LoadingFooter.State state = LoadingFooter.State.Normal;
                // An empty page leaves itemList and pageIndex untouched, so the same page is
                // requested again next time.
                if (!CollectionUtils.isEmpty(pageItems)) {
                    // pageIndex 0 marks a fresh load, either the first page or a refresh/re-sort,
                    // so old rows and the exposure counters are cleared before the new rows are
                    // added.
                    if (pageIndex == 0) {
                        itemList.clear();
                    }

                    if (pageIndex == 0) {
                        startIndex = 0;
                        lastVisiblePosition = 0;
                        reportedCount = 0;
                    }

                    pageIndex ++;
                    itemList.addAll(pageItems);

                    if (!CollectionUtils.isEmpty(itemList)) {
                        // The end is reached once the loaded count covers a non-zero total.
                        // Example: totalCount 23 and pages of 10, 10 and 3 give TheEnd after the
                        // third page.
                        if (pageItems.size() <= pageSize && itemList.size() >= totalCount && totalCount != 0) {
                            if (preloadListener != null) {
                                preloadListener.setLoading(true);
                            }
                            state = LoadingFooter.State.TheEnd;
                        } else {
                            if (preloadListener != null)
                                preloadListener.setLoading(false);
                        }
                    }
                    headerAdapter.notifyDataSetChanged();
                }

                // The footer is updated even for an empty page, which then shows the Normal state.
                RecyclerViewStateUtils.showFooterNoRemove(activity, recyclerview, state, null);
                if (totalCount == 0) {
                    showEmptyView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Ids of this page only, not of the whole list, are collected for the mark-flag
                // request whose result arrives in showMarkFlag.
                List<Integer> list = new ArrayList<>();
                if (pageItems != null) {
                    for (int i = 0; i < pageItems.size(); i++) {
                        list.add(pageItems.get(i).getItemId());
                    }
                }
                // For non-sellers on a near-square screen, the second page is requested straight
                // after the first. It is sent as a refresh, so it does not fire loadCallBack
                // again.
                if (!authFlag) {
                    if (itemList.size() < totalCount && pageIndex == 1) {
                        if (activity != null && PhoneUtils.isNearSquareScreen(activity)) {
                            try {
                                if (itemList.size() < totalCount) {
                                    requestItems(pageIndex, pageSize, groupId, subGroupId, sortType, filterTag, true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (list.size() > 0) {
                    presenter.loadMarkFlags(list);
                }
            }

            // Only the startLoad request, which is the one sent with isRefresh false, finishes the
            // host's callback.
            if(!refreshLoad) {
                if (loadCallBack != null) {
                    loadCallBack.onFinished(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (loadCallBack != null) {
                loadCallBack.onFinished(true);
            }
        }
    }

    /**
     * 显示空页面
     */
    private void showEmptyView() {
        if (!isAdded()) {
            return;
        }

        // The full-page empty text appears only when no rows are loaded; otherwise the list stays
        // visible.
        if (itemList != null && itemList.size() == 0 && loadViewHelper != null) {
            loadViewHelper.showEmptyText();
        }

        if (!isAdded()) {
            return;
        }
    }

    /**
     * 显示网络正常失败，可以重置的页面
     */
    private void showNetworkError(final int requestCode) {
        if (!isAdded()) {
            return;
        }

        // The footer shows the error even when rows are already loaded.
        RecyclerViewStateUtils.showFooterNoRemove(activity, recyclerview, LoadingFooter.State.NetWorkError, null);

        if (itemList != null && itemList.size() == 0 && loadViewHelper != null) {
            // Retry repeats the current pageIndex as a refresh, so loadCallBack is not fired again
            // after a retry succeeds.
            loadViewHelper.showErrorWithCount(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    requestItems(pageIndex, pageSize, groupId, subGroupId, sortType, filterTag, true);
                }
            }, requestCode);
        }
    }

    /**
     * Each item callback forwards a fixed action code to onItemAction: click 1, putaway 2, out 3,
     * material 4, share 5, add 6, cancel 7.
     */
    @Override
    public void itemOnclick(int index, int state) {
        onItemAction(1, index, state);
    }

    /**
     * Public and non-final, so a subclass can override it to act on these codes with the item
     * index and status.
     */
    public void onItemAction(int actionType, int index, int status) {

    }

    @Override
    public void itemPutaway(int index, int status) {
        onItemAction(2, index, status);
    }

    @Override
    public void itemOut(int index, int status) {
        onItemAction(3, index, status);
    }

    @Override
    public void itemMaterial(int index, int status) {
        onItemAction(4, index, status);
    }

    @Override
    public void shareType(int index, int type) {
    }

    @Override
    public void itemShare(int index, int status) {
        onItemAction(5, index, status);
    }

    @Override
    public void addItem(int position, int status) {
        onItemAction(6, position, status);
    }

    @Override
    public void cancelItem(int position, int status) {
        onItemAction(7, position, status);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_item_fragment_selectitemlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // These ids feed refresh, paging, sorting and retry; startLoad reads the same keys
            // again on its own.
            groupId = (String) getArguments().get("data");
            subGroupId = (String) getArguments().get("data2");
            pageId = (String) getArguments().get("data3");
            filterTag = getArguments().getString("data4");
            thirdCatId = getArguments().getString("cat3Id");
        }
    }

    @Override
    public void onDestroyView() {
        if (cachedRootView != null) {
            ((ViewGroup) cachedRootView.getParent()).removeView(cachedRootView);
        }
        super.onDestroyView();
        // Balances the register call in initView2, which runs again if the view is re-created.
        EventBus.getDefault().unregister(this);
        if (offsetListener != null) {
            // appBarLayout is the bar found in setupListeners, so it must have run before the view
            // is destroyed.
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
        }

        typeface = null;
    }

    /**
     * The callback is finished even for refresh or paging errors, and a non-empty message is shown
     * as a toast before the error footer or page.
     */
    @Override
    public void onError(int requestCode, String message) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (loadCallBack != null) {
            loadCallBack.onFinished(true);
        }
        if (!TextUtils.isEmpty(message)) {
            CommonTools.showToastNow(activity, message);
        }
        showNetworkError(requestCode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemSelectedEvent(SelectItemBo selectItemBo) {
        // Any selection event rebinds every row so selection marks follow the shared state.
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FistBo fistBo) {
        // Index 0 means a new sort: exposure for the current rows is sent before they are cleared,
        // then page 0 is requested with the new sortType. Any other index only scrolls back to the
        // top.
        if (fistBo.index == 0) {
            reportExposure();

            pageIndex = 0;
            sortType = fistBo.type;
            requestItems(0, pageSize, groupId, subGroupId, sortType, filterTag, true);
        } else {
            if (recyclerview != null) {
                recyclerview.scrollToPosition(0);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Leaving the user's view flushes the pending exposure window, but only when rows are
        // loaded.
        if(!isVisibleToUser && itemList != null && itemList.size() > 0){
            reportExposure();
        }
    }

    @Override
    public void showMarkFlag(@NonNull MarkAnalysis markAnalysis) {
        // Labels are applied only when there is both mark data and adapter data to apply them to.
        if (markAnalysis == null || CollectionUtils.isEmpty(markAnalysis.data)
                || itemAdapter == null || CollectionUtils.isEmpty(itemAdapter.getDatas())) {
            return;
        }
        LabelLoadUtils.applyLabelRulesToItems(markAnalysis, itemAdapter.getDatas());
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Every call in this class passes true to onFinished, whether loading succeeded, failed or was
     * skipped.
     */
    public interface DataLoadOverCallBack {
        void onFinished(boolean isAddUrl);  //加载数据完毕回调
    }
}

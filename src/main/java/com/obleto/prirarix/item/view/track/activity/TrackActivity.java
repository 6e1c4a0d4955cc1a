/*
 * Shows the user's browsing footprints in a two-column grid: footprint items grouped by visit day
 * fill full-width rows, and recommended items follow in two columns. A presenter loads footprint
 * pages one after another until the server total is reached, then pages of recommendations, and
 * reports back through onResult, showRecommend, showDeleteResult and onError. These callbacks
 * share the items list that the adapter displays, the counters trackTotal and serverTotal, and the
 * per-group maps, so each change to items is followed by notifyDataSetChanged. Empty ItemBo
 * entries with item id 0 act as markers for the empty footprint state and for the gap before
 * recommendations, and several loops stop at the first one. Edit mode lets the user select and
 * delete footprints, and label data is fetched after each page and applied to the loaded items.
 */
package com.obleto.prirarix.item.view.track.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.dialog.DialogUtil;
import com.prirarix.yunjicore.dialog.DialogViewHolder;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.bo.TrackBo;
import com.obleto.prirarix.item.utils.label.LabelLoadUtils;
import com.obleto.prirarix.item.view.track.adapter.TrackAdapter;
import com.obleto.prirarix.item.view.track.contract.TrackContract;
import com.obleto.prirarix.item.view.track.presenter.TrackPresenter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.RecommendBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.prirarix.personalized.view.RecyclerViewScrollDetector;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Registered as an ARouter destination, so other modules open it by this path rather than by
 * class.
 */
@Route(path = "/item/track")
public class TrackActivity extends BaseActivity implements TrackContract.TrackView {

    @BindView(R2.id.rv)
    RecyclerView mRv;
    @BindView(R2.id.iv_top)
    ImageView mIvTop;
    @BindView(R2.id.layout_cancel)
    ConstraintLayout layout_cancel;
    @BindView(R2.id.ck)
    CheckBox mCheckBox;
    @BindView(R2.id.tv_edit)
    TextView mTvEdit;
    /**
     * Created in initPresenter with a request code; every load and delete goes through it and
     * comes back through the TrackView callbacks below.
     */
    public TrackPresenter presenter;
    public LoadViewHelper loadViewHelper;
    public GridLayoutManager layoutManager = null;
    public HeaderAndFooterRecyclerViewAdapter adapter = null;
    public TrackAdapter trackAdapter = null;
    /**
     * Passed to TrackAdapter at construction, and the code edits this list and then notifies the
     * adapter. Order: footprint items, an optional id-0 marker, then recommendations.
     */
    public List<ItemBo> items = null;
    /**
     * trackTotal is the server's footprint count, taken from the first page that reports a
     * non-zero value and then adjusted locally on visits and deletes; serverTotal is the
     * recommendation total; currentGroupId is the group id the server gives for today.
     */
    public int trackTotal = 0, serverTotal = 0, currentGroupId = 0;
    /**
     * Default label for today's group, replaced by the server value on each footprint page;
     * addTodayData uses it when it has to create today's group itself.
     */
    public String todayStr = "今天";
    /**
     * Zero-based recommendation page; onLoadNextPage raises it before each further request, and
     * the exposure report sends it plus one.
     */
    public int pageIndex = 0;
    /**
     * groupInfos maps a visit-day group id to its GroupInfo (date, group id and the item id
     * heading the group) and is handed to the adapter; groupDates keeps every group's date, id 0
     * included, so groupInfos can be rebuilt after deletes.
     */
    public Map<Integer, GroupInfo> groupInfos = null;
    public Map<Integer, String> groupDates = null;
    /**
     * Mirrors the select-all checkbox; it is set on every checked change, programmatic ones
     * included, and pre-selects footprints that arrive in later pages.
     */
    public boolean allSelected = false;
    /**
     * Stays null until onResume maps the account's version code to a label; it is sent with
     * exposure reports.
     */
    public String versionType = null;
    /**
     * Read by the field initializer of preloadScrollListener below; Java runs field initializers
     * in order, so the listener gets 5, and later writes to this field do not reach it.
     */
    public int preloadThreshold = 5;
    /**
     * Keeps the marker before recommendations to a single insertion.
     */
    public boolean hasEmptyItem;
    /**
     * Collects label requests so onDestroy can cancel any still running.
     */
    private final CompositeDisposable labelDisposables = new CompositeDisposable();
    /**
     * Fires as the grid nears its end and decides whether another page is wanted by comparing
     * loaded content against both totals.
     */
    public PreloadRecyclerOnScrollListener preloadScrollListener = new PreloadRecyclerOnScrollListener(preloadThreshold, 1, true) {
        @Override
        public void onLoadNextPage(View view) {
            // A request already in flight leaves the footer in Loading, so the scroll event is
            // ignored instead of issuing a duplicate load.
            LoadingFooterMore.State state = RecyclerViewStateUtilsMore.getFooterState(mRv);
            if (state == LoadingFooterMore.State.Loading) {
                return;
            }
            if (mRv == null) return;
            // Subtracts the id-0 markers: with footprints there is one before recommendations,
            // with none there is the empty-state marker plus that one. Example: 10 footprints, the
            // marker and 20 recommendations give 31 - 1 = 30, below trackTotal 10 plus serverTotal
            // 40, so more is loaded.
            int commodityListSize = trackTotal == 0 ? items.size() - 2 : items.size() - 1;
            boolean hasMore = commodityListSize < trackTotal + serverTotal;
            if (hasMore) {
                RecyclerViewStateUtilsMore.updateFooter(activity, mRv, LoadingFooterMore.State.Loading, null, 0);
                setLoading(false);
                // While footprints are still arriving nothing more is requested here, because
                // onResult chains the next footprint page itself; only once all footprints are in
                // does scrolling ask for the next recommendation page.
                if (items.size() >= trackTotal) {
                    //当足迹列表加载完成后，接着加载推荐列表
                    pageIndex++;
                    presenter.loadRecommend(pageIndex, RecommendBo.class);
                }
            } else {
                // Nothing left on either side, so the footer shows the end state.
                setLoading(true);
                RecyclerViewStateUtilsMore.updateFooter(activity, mRv, LoadingFooterMore.State.TheEnd, null, 0);
            }
        }
    };

    /**
     * Registers the presenter under the given request code and attaches this activity as its view;
     * it must run before any presenter call, which initView does before the first load.
     */
    public final void initPresenter(int requestCode) {
        presenter = addPresenter(requestCode, new TrackPresenter(context, requestCode));
        presenter.putView(requestCode, this);
    }

    @Override
    public void initView() {
        SmartStatusBarUtil.applyStatusBar(this, Cxt.getColor(R.color.them), 1.0F);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, findViewById(R.id.new_topnav_layout));
        // The list and maps are created before the adapter, the callbacks and the span lookup read
        // them.
        this.items = new ArrayList<>();
        this.groupInfos = new HashMap<>();
        this.groupDates = new HashMap<>();
        this.trackAdapter = new TrackAdapter(this, items);
        trackAdapter.setChooseCallback(new LchooseCallback());
        adapter = new HeaderAndFooterRecyclerViewAdapter(trackAdapter);
        // Two spans: TrackSpanSizeLookup gives footprint rows and the footer both spans and each
        // recommendation one.
        layoutManager = new GridLayoutManager(activity, 2) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // An exception during layout is printed instead of propagating, so a failing
                // layout pass is skipped.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        layoutManager.setSpanSizeLookup(new TrackSpanSizeLookup());
        mRv.setLayoutManager(layoutManager);
        RecyclerViewUtils.disableItemAnimation(mRv);
        mRv.setAdapter(adapter);
        LoadingFooterMore footer = new LoadingFooterMore(activity);
        footer.setLoadingFooterBackGround(R.color.bg_F2F2F2);
        footer.setStyle(4);
        RecyclerViewUtils.addFooterView(mRv, footer);
        // The presenter must exist before loadTrackList below uses it.
        this.initPresenter(8192);
        loadViewHelper = new LoadViewHelper(mRv);
        // Full-page loading state until the first footprint page or error arrives; onResult and
        // onError restore the view.
        loadViewHelper.showLoadingByResId(R.string.loading);
        RecyclerViewStateUtilsMore.updateFooter(activity, mRv, LoadingFooterMore.State.Loading, null, 0);
        // Starts the chain at offset 0; each footprint page then requests the next one from
        // onResult.
        presenter.loadTrackList(0, TrackBo.class);
        setListeners();

    }

    public final void setListeners() {
        // The back-to-top button jumps to the first position and hides itself; the scroll detector
        // below decides when it reappears.
        CommonTools.setClickListener(mIvTop, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                mRv.scrollToPosition(0);
                mIvTop.setVisibility(View.GONE);
            }
        });
        mRv.addOnScrollListener(preloadScrollListener);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TrackActivity.this.allSelected = isChecked;
                // Programmatic setChecked calls, such as from updateCheckBox, leaving edit mode or
                // the empty state, only update allSelected; items change only when the user taps
                // the box.
                if (!buttonView.isPressed()) return;
                for (ItemBo item : trackAdapter.getDatas()) {
                    // Stops at the first id-0 marker, so only footprints ahead of it are selected
                    // or cleared and recommendations keep their state.
                    if (item.getItemId() == 0) break;
                    item.setSelectGrop(isChecked);
                    item.setSelectItem(isChecked);
                }
                adapter.notifyDataSetChanged();
            }
        });
        mRv.addOnScrollListener(new RecyclerViewScrollDetector() {
            @Override
            public void onScrolledUp() {
                RecyclerViewUtils.updateBackToTopIcon(mRv, mIvTop);
            }

            @Override
            public void onScrolledDown() {
                RecyclerViewUtils.updateBackToTopIcon(mRv, mIvTop);
            }
        });
    }

    /**
     * Handles a recommendation page: appends it after the marker, stores the server total, reports
     * the exposed items and fetches their labels; a missing or empty page ends paging instead.
     */
    @Override
    public void showRecommend(int requestCode, RecommendBo recommendBo) {
        RecommendBo.DataBean data = recommendBo.getData();
        if (data != null && !data.getList().isEmpty()) {
            //首页推荐数据前插入一个空条目
            if (pageIndex == 0 && !hasEmptyItem) {
                // Only page 0 gets the marker, and the flag keeps it to one even if page 0 arrives
                // more than once.
                hasEmptyItem = true;
                items.add(new ItemBo());
            }
            preloadScrollListener.setLoading(false);
            RecyclerViewStateUtilsMore.updateFooter(activity, mRv, LoadingFooterMore.State.Normal, null, 0);
            List<ItemBo> list = recommendBo.getData().getList();
            // Overwritten by each page, so the latest total decides hasMore in onLoadNextPage.
            this.serverTotal = recommendBo.getData().total;
            items.addAll(list);
            adapter.notifyDataSetChanged();
            List<Integer> ids = new ArrayList<>();
            StringBuilder itemIds = new StringBuilder();
            int index = 0;
            for (ItemBo item : list) {
                ids.add(item.getItemId());
                // Builds the prefixed id list for the report, e.g. ids 11 and 12 become
                // "I_11,I_12".
                itemIds.append((index == 0 ? "I_" : ",I_") + item.getItemId());
                index++;
            }
            // Pages are reported one-based, so the first page is sent as 1.
            YJReportTrack.trackRecommendExposure(pageIndex + 1, this.versionType,
                    recommendBo.getData().page_track_data, recommendBo.getData().ABTestId, itemIds.toString());
            if (ids.size() > 0) {
                loadLabels(ids, 6);
            }
            return;
        }
        preloadScrollListener.setLoading(true);
        RecyclerViewStateUtilsMore.updateFooter(activity, mRv, LoadingFooterMore.State.TheEnd, null, 0);
    }

    /**
     * Only two request codes are handled; failures under any other code change nothing here.
     */
    @Override
    public void onError(int requestCode, int code, String message) {
        if (requestCode == 8195) {
            // With nothing loaded yet the whole page becomes an error view with a retry; otherwise
            // only the footer shows a network error, so loaded content stays visible.
            if (loadViewHelper != null && items.size() == 0) {
                loadViewHelper.restore();
                loadViewHelper.showErrorSimple(UIUtil.getText(R.string.data_throw), R.drawable.common_empty_icon, 8, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The retry offset counts footprints before the first id-0 marker, which
                        // is 0 when the list is still empty.
                        int position = 0;
                        Iterator iterator = items.iterator();
                        while (iterator.hasNext() && ((ItemBo) iterator.next()).getItemId() != 0) {
                            position++;
                        }
                        presenter.loadTrackList(position, TrackBo.class);
                    }
                });
            } else {
                preloadScrollListener.setLoading(false);
                RecyclerViewStateUtilsMore.updateFooter(activity, mRv, LoadingFooterMore.State.NetWorkError, null, 0);
            }
        }
        // Failures under this code end paging with the footer's end state.
        if (requestCode == 8193) {
            preloadScrollListener.setLoading(true);
            RecyclerViewStateUtilsMore.updateFooter(activity, mRv, LoadingFooterMore.State.TheEnd, null, 0);
        }
    }

    /**
     * Handles one footprint page: records totals and today's group, registers new groups, applies
     * the current selection to the new items, appends them and then requests either the next
     * footprint page or recommendations.
     */
    @Override
    public void onResult(int requestCode, TrackBo trackBo) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (trackBo != null && trackBo.getData() != null) {
            preloadScrollListener.setLoading(true);
            // Only a zero total is replaced, so the count from the first page sticks and later
            // pages do not undo local changes to trackTotal.
            if (this.trackTotal == 0) {
                this.trackTotal = trackBo.getData().getTotal();
            }
            // Still zero means no footprints at all; a single id-0 marker stands in for the empty
            // state, which TrackSpanSizeLookup draws full width.
            if (this.trackTotal == 0) {
                items.add(new ItemBo());
            }
            if (trackBo.getData() != null) {
                trackAdapter.setArrivalNotifyInfo(trackBo.getData().getArrivalNotifyInfo());
            }
            // Editing is hidden when there is nothing to edit.
            ViewModifyUtils.setVisibility(mTvEdit, this.trackTotal == 0 ? View.INVISIBLE : View.VISIBLE);
            this.currentGroupId = trackBo.getData().todayGroupId;
            this.todayStr = trackBo.getData().getTodayStr();
            trackAdapter.setKeyword(trackBo.getData().getEmptyTip());
            List<Integer> ids = new ArrayList<>();
            for (TrackBo.DataBean.ListBean item : trackBo.getData().getList()) {
                // A group id seen for the first time gets a GroupInfo whose header item is the
                // first entry of that group's visit list; group id 0 gets none.
                int groupId = item.getGroupId();
                //添加groupInfo
                if (groupId != 0 && !this.groupInfos.containsKey(groupId)) {
                    int headerItemId = item.getVisitList().get(0).getItemId();
                    GroupInfo groupInfo = new GroupInfo(item.getVisitDate(), groupId, headerItemId);
                    this.groupInfos.put(groupId, groupInfo);
                }
                // Dates are kept for every group, 0 included, because showDeleteResult rebuilds
                // GroupInfo from them.
                if (!this.groupDates.containsKey(groupId)) {
                    this.groupDates.put(groupId, item.getVisitDate());
                }
                for (ItemBo itemBo : item.getVisitList()) {
                    // With select-all on, every new item is selected; otherwise an item is
                    // selected only if the adapter's group-checked map has a non-null entry for
                    // its group, so later pages of a checked day arrive checked.
                    if (!allSelected) {
                        int id = itemBo.getGroupId();
                        if (this.trackAdapter != null
                                && this.trackAdapter.getGroupChecked() != null
                                && this.trackAdapter.getGroupChecked().containsKey(id)
                                && this.trackAdapter.getGroupChecked().get(id) != null) {
                            itemBo.setSelectItem(true);
                            itemBo.setSelectGrop(true);
                        }
                    } else {
                        itemBo.setSelectItem(allSelected);
                        itemBo.setSelectGrop(allSelected);
                    }
                    ids.add(itemBo.getItemId());
                }
                items.addAll(item.getVisitList());
            }
            // Header count and group map reach the adapter before the refresh, so group headers
            // are drawn from current values.
            this.trackAdapter.setHeaderCount(trackTotal);
            this.trackAdapter.setGroupInfoMap(this.groupInfos);
            adapter.notifyDataSetChanged();
            // Paging chain: with trackTotal 25 and 20 items loaded the next call is
            // loadTrackList(20); when the last 5 arrive, 25 >= 25 and recommendations start at the
            // current pageIndex. With no footprints, the marker alone already passes the check.
            if (items.size() >= trackTotal) {
                //如果足迹列表加载完，接着加载推荐列表
                presenter.loadRecommend(pageIndex, RecommendBo.class);
                RecyclerViewStateUtilsMore.updateFooter(activity, mRv, LoadingFooterMore.State.Loading, null, 0);
            } else {
                presenter.loadTrackList(items.size(), TrackBo.class);
            }
            if (ids.size() > 0) {
                loadLabels(ids, 3);
            }
        } else {
            // A missing body goes through the error path with code -1.
            onError(requestCode, -1, "data is not null");
        }
    }

    /**
     * 添加今日浏览数据
     */
    @CatchException
    private void addTodayData() {
        // Runs on every resume and moves the adapter's clicked item to the top of today's group;
        // it applies only once footprints exist and today's group id is known.
        ItemBo item = trackAdapter.getClickedItem();
        if (trackTotal != 0 && currentGroupId != 0 && trackAdapter != null && item != null) {
            // Today's group has no entry yet, so the item goes first and becomes its header item
            // under todayStr.
            if (!groupInfos.containsKey(currentGroupId) || groupInfos.get(currentGroupId) == null) {
                item.setGroupId(currentGroupId);
                items.add(0, item);
                //今天首个
                GroupInfo groupInfo = new GroupInfo(todayStr, currentGroupId, item.getItemId());
                groupInfos.put(currentGroupId, groupInfo);
            } else {
                GroupInfo groupInfo = groupInfos.get(currentGroupId);
                // Today's group exists, so an earlier copy of the same item in it is removed and
                // trackTotal lowered, and the re-insert below does not count it twice. Example:
                // trackTotal 12 with the item already there drops to 11 and returns to 12 after
                // the increment; a later resume with the same clicked item leaves the count
                // unchanged.
                ListIterator<ItemBo> iterator = items.listIterator();
                while (iterator.hasNext()) {
                    ItemBo itemBo = iterator.next();
                    if (currentGroupId == itemBo.getGroupId() && item.getItemId() == itemBo.getItemId()) {
                        iterator.remove();
                        trackTotal--;
                        break;
                    }
                }
                item.setGroupId(currentGroupId);
                items.add(0, item);
                if (groupInfo != null) {
                    // The moved item now heads today's group.
                    groupInfo.itemId = item.getItemId();
                    groupInfos.put(currentGroupId, groupInfo);
                }
            }
            trackTotal++;
            trackAdapter.setGroupInfoMap(groupInfos);
            trackAdapter.setHeaderCount(trackTotal);
            adapter.notifyDataSetChanged();
        }
        // Runs even when nothing was added, so the edit button's visibility matches trackTotal
        // after every resume.
        ViewModifyUtils.setVisibility(mTvEdit, this.trackTotal == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Applies a finished delete to the local list: removes deleted footprints, recomputes
     * trackTotal and group headers, switches to the empty state when none remain, and loads more
     * footprints if the server still holds unloaded ones.
     */
    @Override
    public void showDeleteResult(int requestCode, Map<Integer, List<Integer>> groupItemMap, int allDelete) {
        // A full delete clears the map so the per-group loop below does nothing, and removes
        // entries from the front until the first id-0 marker, which next() reads but the loop
        // keeps.
        if (allDelete == 1) {
            groupItemMap.clear();
            ListIterator<ItemBo> iterator = items.listIterator();
            while (iterator.hasNext() && iterator.next().getItemId() != 0) {
                iterator.remove();
            }
            trackTotal = 0;
        }
        Iterator it = groupItemMap.entrySet().iterator();
        Map.Entry entry;
        while (it.hasNext()) {
            entry = (Map.Entry) it.next();
            int groupId = (int) entry.getKey();
            List<Integer> idList = (List<Integer>) entry.getValue();
            ListIterator<ItemBo> iterator = items.listIterator();
            while (iterator.hasNext()) {
                ItemBo item = iterator.next();
                // Each footprint in a deleted group is compared with that group's id list; every
                // match removes one item and lowers trackTotal by one.
                if (groupId == item.getGroupId()) {
                    for (Integer itemId : idList) {
                        if (item.getItemId() == itemId) {
                            iterator.remove();
                            trackTotal--;
                            break;
                        }
                    }
                }
            }
        }
        // Group headers are rebuilt from scratch: the first remaining item of each non-zero group
        // heads it, with the date taken from groupDates.
        if (trackTotal > 0) {
            groupInfos.clear();
            for (ItemBo itemBo : items) {
                int gId = itemBo.getGroupId();
                if (gId == 0 || groupInfos.containsKey(gId)) continue;
                GroupInfo groupInfo = new GroupInfo(groupDates.get(gId), gId, itemBo.getItemId());
                groupInfos.put(gId, groupInfo);
            }
        } else {
            // No footprints remain: a marker goes to the top for the empty state, and edit mode,
            // select-all and the edit label are reset.
            trackTotal = 0;
            items.add(0, new ItemBo());
            allSelected = false;
            trackAdapter.setEditMode(false);
            layout_cancel.setVisibility(trackAdapter.isEditMode() ? View.VISIBLE : View.GONE);
            mCheckBox.setChecked(false);
            mTvEdit.setText(UIUtil.getText(R.string.edit));
        }
        ViewModifyUtils.setVisibility(mTvEdit, this.trackTotal == 0 ? View.INVISIBLE : View.VISIBLE);
        trackAdapter.setHeaderCount(trackTotal);
        trackAdapter.setGroupInfoMap(this.groupInfos);
        adapter.notifyDataSetChanged();
        // Refills only when no load is under way and paging has not ended. Example: trackTotal 32
        // with 20 loaded; deleting 2 leaves trackTotal 30 and 18 items, 30 > 18, so
        // loadTrackList(18) is requested from the count of leading footprints.
        if (RecyclerViewStateUtilsMore.getFooterState(mRv) != LoadingFooterMore.State.TheEnd
                && RecyclerViewStateUtilsMore.getFooterState(mRv) != LoadingFooterMore.State.Loading) {
            if (trackTotal != 0 && trackTotal > items.size()) {
                int position = 0;
                Iterator<ItemBo> iterator = items.iterator();
                while (iterator.hasNext() && iterator.next().getItemId() != 0) {
                    position++;
                }
                presenter.loadTrackList(position, TrackBo.class);
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_act_track;
    }

    /**
     * Back closes the page, edit toggles edit mode, and delete collects the selection and asks for
     * confirmation.
     */
    @OnClick({R2.id.iv_back, R2.id.tv_edit, R2.id.tv_delete})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.tv_edit) {
            trackAdapter.setEditMode(!trackAdapter.isEditMode());
            mTvEdit.setText(trackAdapter.isEditMode() ? R.string.complete : R.string.edit);
            // Leaving edit mode clears selection on items with a non-zero group id and resets
            // select-all.
            if (!trackAdapter.isEditMode()) {
                for (ItemBo item : items) {
                    if (item.getGroupId() == 0) continue;
                    item.setSelectGrop(false);
                    item.setSelectItem(false);
                }
                mCheckBox.setChecked(false);
                allSelected = false;
            }
            adapter.notifyDataSetChanged();
            layout_cancel.setVisibility(trackAdapter.isEditMode() ? View.VISIBLE : View.GONE);
        } else if (i == R.id.tv_delete) {
            List<Integer> itemIdList = new ArrayList<>();
            Map<Integer, List<Integer>> groupItemMap = new HashMap<>();
            for (ItemBo item : trackAdapter.getDatas()) {
                // Only selected items in a positive group are collected, keyed by group id,
                // because deletion is requested per group.
                if (item.isSelectItem() && item.getGroupId() > 0) {
                    itemIdList.add(item.getItemId());
                    if (groupItemMap.containsKey(item.getGroupId())) {
                        List<Integer> ids = groupItemMap.get(item.getGroupId());
                        if (ids != null) {
                            ids.add(item.getItemId());
                        }
                    } else {
                        List<Integer> ids = new ArrayList<>();
                        ids.add(item.getItemId());
                        groupItemMap.put(item.getGroupId(), ids);
                    }
                }
            }
            if (itemIdList.size() > 0) {
                new YJDialog(this)
                        .setContentText(String.format(UIUtil.getText(R.string.delete_num_sure), itemIdList.size()))
                        .setCancelText(R.string.cancel_str)
                        .setConfirmText(R.string.confirm)
                        .setClickListener(new YJDialog.OnDialagClickListener() {
                            @Override
                            public void onConfirmClick() {
                                //循环条目是否全部删除
                                boolean delAll = true;
                                // Tests whether the first trackTotal entries are all selected; an
                                // index past the end is caught and counts as not all. Example:
                                // trackTotal 3 with those 3 selected sends allDelete 1, and
                                // showDeleteResult then clears the whole footprint section.
                                for (int i = 0; i < trackTotal; i++) {
                                    ItemBo item = null;
                                    try {
                                        item = items.get(i);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (item == null || !item.isSelectItem()) {
                                        delAll = false;
                                        break;
                                    }
                                }
                                presenter.deleteTracks(groupItemMap, delAll ? 1 : 0);
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        }).showWithStyle(YJDialog.Style.Style2);
            } else {
                // Nothing selected, so a toast appears instead of the dialog.
                CommonTools.showToastWithDuration(Cxt.get(), UIUtil.getText(R.string.delete_sure), 1);
            }
        }
    }


    /**
     * Each return to the page updates today's group via addTodayData; the version label and page
     * exposure report run only while versionType is still empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        addTodayData();
        if (TextUtils.isEmpty(versionType)) {
            int versionCode = Authentication.getInstance().getVipAppCont();
            // Code 1 maps to the seller label and 2 to the buyer label; any other code leaves
            // versionType null, so the exposure report is sent again on the next resume.
            if (versionCode == 1) {
                versionType = "卖家版";
            }
            if (versionCode == 2) {
                versionType = "买家版";
            }
            YJReportTrack.trackFootprintPageExposure(versionType, GrayUtils.getInstance().getInterest());
        }

    }

    /**
     * 网格布局Span Size大小控制
     */
    public class TrackSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        /**
         * Positions up to dataCount, the footprints and the marker after them, take both spans.
         * Example: trackTotal 3 puts positions 0 to 3 full width and recommendations from 4 at one
         * span each; with trackTotal 0, dataCount 1 covers both markers at 0 and 1.
         */
        @Override
        public int getSpanSize(int position) {
            int dataCount = trackTotal == 0 ? 1 : trackTotal;
            if (position > dataCount) {
                if (adapter != null && adapter.isFooter(position)) {
                    //显示footer
                    return 2;
                } else {
                    return 1;
                }
            } else {
                return 2;
            }
        }
    }

    /**
     * 选择商品之后的回调逻辑处理
     */
    public class LchooseCallback implements io.reactivex.rxjava3.functions.Consumer<ItemBo> {
        /**
         * The adapter hands over an item for removal, and the single-delete dialog opens for it.
         */
        @Override
        public void accept(ItemBo itemBo) {
            showRemoveDialog(itemBo);
        }

        /**
         * 更新checkbox
         */
        public void updateCheckBox(boolean checked) {
            // Only a real change calls setChecked, and since that change is not a press the
            // listener updates allSelected alone.
            if (mCheckBox.isChecked() != checked) {
                mCheckBox.setChecked(checked);
            }
        }

        /**
         * Deletes one footprint through the same presenter call as the batch delete with allDelete
         * 0, so showDeleteResult removes just that item and lowers trackTotal by one.
         */
        public final void showRemoveDialog(ItemBo itemBo) {
            new DialogUtil(activity, R.layout.dialog_track_remove) {
                @Override
                public void convert(DialogViewHolder holder) {
                    TextView tvDelete = (TextView) holder.findView(R.id.tv_delete);
                    ViewModifyUtils.bindThrottledClick(tvDelete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<Integer, List<Integer>> groupItemMap = new HashMap<>();
                            List<Integer> itemIdList = new ArrayList<>();
                            itemIdList.add(itemBo.getItemId());
                            groupItemMap.put(itemBo.getGroupId(), itemIdList);
                            presenter.deleteTracks(groupItemMap, 0);
                            cancelDialog();
                        }
                    });
                }
            }.showDialog();
        }
    }

    /**
     * Label requests are disposed first so their callbacks cannot reach the adapter during
     * teardown; the RecyclerView is then detached and items released.
     */
    @Override
    public void onDestroy() {
        labelDisposables.dispose();
        super.onDestroy();
        if (mRv != null) {
            mRv.clearOnScrollListeners();
            mRv.removeAllViews();
            mRv.setAdapter(null);
            mRv = null;
        }
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    /**
     * Joins ids with commas, e.g. [5, 8, 13] becomes "5,8,13", builds the label URL with the given
     * type, runs the request on the IO scheduler and handles the result on the main thread; each
     * subscription joins labelDisposables.
     */
    public final void loadLabels(List<Integer> itemIds, int type) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < itemIds.size(); i++) {
            sb.append(itemIds.get(i));
            if (i < itemIds.size() - 1) {
                sb.append(",");
            }
        }
        String url = BaseYJConstants.itemListMarksUrl(sb.toString(), type);
        Observable.create((ObservableOnSubscribe<MarkAnalysis>) emitter ->
                YJApiNetTools.getInstance().getAsync(url, emitter, MarkAnalysis.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(labelDisposables::add)
                .subscribe(new BaseYJSubscriber<MarkAnalysis>() {
                    @Override
                    public void doNext(MarkAnalysis markAnalysis) {
                        // Label rules are applied to every item the adapter holds, not just the
                        // requested ids, and the grid refreshes on success and on error alike.
                        if (null != markAnalysis && !CollectionUtils.isEmpty(markAnalysis.data)
                                && null != trackAdapter && !CollectionUtils.isEmpty(trackAdapter.getDatas())) {
                            LabelLoadUtils.applyLabelRulesToItems(markAnalysis, trackAdapter.getDatas());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    @Override
    public String getPageId() {
        return "page-10274";
    }
}

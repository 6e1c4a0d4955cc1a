/*
 * Lists items and topic entries in a RecyclerView as time-slot sections with a pinned section
 * header, in one of three modes picked by the "type" argument. loadData starts a load, and the
 * presenter answers through showBizList (topics), showBizCount (topic failure), showTimeActivity
 * (item pages), showActivityPage and showMarkFlags. Topic answers reach handleTimeItems through
 * loadTimesPage and item pages through showTimeActivity. handleTimeItems rebuilds timeInfoList
 * with divider rows of type 10 between sections, records each section's row count in
 * sectionItemCounts and pushes the list to the adapter. The decoration callback reads
 * sectionItemCounts, timeIds and timeTexts to title each header. Mode 1 chains page after page and
 * slot after slot through loadNextPage, while modes 2 and 3 group results by time id in
 * LinkedHashMaps ordered like timeIds.
 */
package com.obleto.prirarix.item.view.tomorrow.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.utils.GoHandler;
import com.prirarix.utils.log.KLog;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.widget.suspension.DecorationCallback;
import com.prirarix.yunjicore.widget.suspension.TomorrowPinnedSectionDecoration;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.bo.TimeActivityResponse;
import com.obleto.prirarix.item.bo.main.ItemEventBo;
import com.obleto.prirarix.item.utils.label.LabelLoadUtils;
import com.obleto.prirarix.item.view.tomorrow.activity.ACT_Tomorrow;
import com.obleto.prirarix.item.view.tomorrow.adapter.TomorrowAdapter;
import com.obleto.prirarix.item.view.tomorrow.contract.TomorrowContract;
import com.obleto.prirarix.item.view.tomorrow.presenter.TomorrowPresenter;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.TableTimeInfo;
import com.obleto.prirarix.personalized.bo.TimesBizInfo;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.prirarix.personalized.view.LoadingFooter;
import com.obleto.prirarix.personalized.view.RecyclerViewScrollDetector;
import com.obleto.prirarix.personalized.view.RecyclerViewStateUtils;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.obleto.prirarix.personalized.view.recyclerview.NetWorkErrorListener;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements three presenter view contracts, and the presenter stored under key 257 calls back
 * into the show* methods below.
 */
public class TomorrowFragment extends BaseYJFragment implements TomorrowContract.IBizView, TomorrowContract.ITomrrowViewActivity, TomorrowContract.MarkFlagView
{

    /**
     * Bound from the layout returned by getLayoutId; updateTopButton, onDestroyView and the
     * load-more listener null-check it before use.
     */
    @BindView(R2.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Mode 1 pages each time slot in turn with topic rows interleaved, mode 2 shows only topic
     * rows grouped by slot, and mode 3 shows one category's items grouped by slot. The default is
     * overwritten in handleArguments, where a missing key yields 0 and no mode branch runs.
     */
    private int pageType = 1;

    /**
     * Category sent with mode 3 page requests; while it is 0, loadNextPage in mode 3 requests
     * nothing further.
     */
    private int categoryId = 0;
    private int activityTimesId;


    private TomorrowPinnedSectionDecoration pinnedDecoration;
    /**
     * Wraps adapter so the LoadingFooter can be attached; the rebuild paths notify it after
     * changing rows.
     */
    private HeaderAndFooterRecyclerViewAdapter headerFooterAdapter = null;
    /**
     * Parallel to timeIds: timeTexts.get(i) is the header title of the slot whose id is
     * timeIds.get(i), and header lookups translate an id through timeIds.indexOf before reading
     * this list.
     */
    private ArrayList<String> timeTexts;
    private ArrayList<Integer> timeIds;


    private int pinnedSectionIndex;

    /**
     * 不同时间段对应数量 key=position 从0开始
     */
    private ArrayMap<Integer, Integer> sectionItemCounts = null;

    /**
     * 当前加载到第几个时间区间
     */
    private int timeIndex = 0;

    /**
     * 当前加载到第几页
     */
    private int pageIndex = 0;

    /**
     * Total item count copied from the latest response; mode 1 compares it with loadedItems and
     * mode 3 with timeInfoList size to detect the end.
     */
    private int totalCount = 0;
    /**
     * Used for footer calls and for the mode 1 last-page calculation; each response replaces it
     * with the page size it reports.
     */
    private int pageSize = 10;


    private TomorrowAdapter adapter;

    /**
     * Flat row list with item rows, topic rows and divider rows of type 10. handleTimeItems
     * rebuilds it and hands it to the adapter through clearItems/addItems.
     */
    private List<TableTimeInfo> timeInfoList;


    /**
     * 待插入的专题列表
     */
    private List<TableTimeInfo> cachedItemInfos = null;
    /**
     * 商品列表
     */
    private List<ItemBo> loadedItems = null;
    /**
     * 已经插入的专题列表
     */
    private List<TableTimeInfo> insertedBizInfos = null;
    /**
     * Index in timeInfoList where the current mode 1 slot begins, captured when its first page
     * arrives; topic insert positions are offsets from it.
     */
    private int bizOffset = 0;
    private TomorrowPresenter presenter;
    /**
     * 专题列表
     **/
    private List<TimesBizInfo> bizInfoList = new ArrayList<>();

    /**
     * 页面是否正在加载
     */
    private boolean loading = false;
    /**
     * Guards mode 2 loadData against overlapping starts. It is set on start and cleared in
     * loadTimesPage after a slot's topics are merged. onDestroyView also sets it, so a later mode
     * 2 loadData returns early until loadTimesPage runs.
     */
    private boolean requesting = false;

    /**
     * Only while this is 0 does handleTimeItems add pinnedDecoration, so the decoration is
     * attached once. loadData (mode 1) and onDestroyView (mode 1) reset it.
     */
    private int decorationAttached = 0;

    /**
     * Mode 3 only, null otherwise: items grouped by activity time id. loadData inserts keys in
     * timeIds order, so sections render in that order.
     */
    private LinkedHashMap<Integer, ArrayList<ItemBo>> itemsByTimes = null;
    /**
     * Mode 2 only, null otherwise: topics grouped by the slot they were requested for, with keys
     * inserted in timeIds order by loadData.
     */
    private LinkedHashMap<Integer, ArrayList<TimesBizInfo>> bizByTimes = null;


    /**
     * Returns the field itself, so callers see later updates made by handleTimeItems.
     */
    public ArrayMap<Integer, Integer> getSectionItemCounts()
    {
        return sectionItemCounts;
    }


    /**
     * Delivered on the main thread between the EventBus register in initView2 and the unregister
     * in onDestroyView. event.position is used directly as an index into timeInfoList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshItemRemindUI(final ItemEventBo event)
    {
        // Events arriving before initView2 has built the adapter are ignored.
        if (event == null || adapter == null)
        {
            return;
        }
        // Out-of-range positions are ignored, and rows without an item (topic or divider rows)
        // return without a refresh.
        if (!CollectionUtils.isEmpty(timeInfoList) && timeInfoList.size() > event.position)
        {
            final TableTimeInfo info = timeInfoList.get(event.position);
            if (info == null || info.getItemBo() == null)
            {
                return;
            }
            // The remind flag is stored on the item whether or not permission is granted later;
            // only a granted check (isSelf true) also calls setItemClickState.
            info.getItemBo().setClickRemind(event.isRemind);
            // Permission is checked only when the event asks for it and the host is a
            // BaseYJActivity; the request code and label are passed through to checkPermission as
            // given.
            if (event.isPermission && activity != null && activity instanceof BaseYJActivity)
            {
                ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener()
                {
                    @Override
                    public void superPermission(boolean isSelf)
                    {
                        if (isSelf)
                        {
                            adapter.setItemClickState(info.getItemBo(), event.isRemind);
                        }

                    }
                }, 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
            }
            // Refreshes every row. It runs before the permission callback, which may change the
            // click state afterwards.
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Bundle keys here must match those read in handleArguments.
     */
    public static TomorrowFragment newInstance(int type,
                                               int categoryId,
                                               int activityTimesId,
                                               ArrayList<Integer> timeIds,
                                               ArrayList<String> time)
    {
        TomorrowFragment swipeHeaderFragment = new TomorrowFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("categoryId", categoryId);
        args.putInt("activityTimesId", activityTimesId);
        args.putStringArrayList("time", time);
        // The ids go under "mIntegerList" and the titles under "time"; handleArguments reads them
        // back as two lists matched by index.
        args.putIntegerArrayList("mIntegerList", timeIds);

        swipeHeaderFragment.setArguments(args);
        return swipeHeaderFragment;
    }

    /**
     * Unregisters from EventBus and empties the lists and the adapter. loadData returns early
     * while the adapter has rows, so the emptying lets it run again from pageIndex 0.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        try
        {
            requesting = true;
            if (cachedItemInfos != null && cachedItemInfos.size() > 0)
            {
                cachedItemInfos.clear();
            }
            if (insertedBizInfos != null && insertedBizInfos.size() > 0)
            {
                insertedBizInfos.clear();
            }
            if (loadedItems != null && loadedItems.size() > 0)
            {
                loadedItems.clear();
            }
            if (bizInfoList != null && bizInfoList.size() > 0)
            {
                bizInfoList.clear();
            }
            if (adapter != null && adapter.getItems().size() > 0)
            {
                adapter.clearItems();
            }


            if (timeInfoList != null && !timeInfoList.isEmpty())
            {
                timeInfoList.clear();
            }
            if (adapter != null && adapter.getItems().size() > 0)
            {
                adapter.clearItems();
            }
            pageIndex = 0;
            // The pinned decoration is removed and its counter reset only in mode 1.
            if (pageType == 1)
            {
                decorationAttached = 0;
                if (recyclerview != null && pinnedDecoration != null)
                {
                    recyclerview.removeItemDecoration(pinnedDecoration);
                }
            }
            if (recyclerview != null)
            {
                // Removes both listeners added by addScrollListeners: load-more and scroll
                // direction.
                recyclerview.clearOnScrollListeners();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Reads the keys written by newInstance. getInt yields 0 and the list getters null for missing
     * keys, and a null timeIds makes loadData do nothing.
     */
    @Override
    public void handleArguments(Bundle bundle)
    {
        pageType = bundle.getInt("type");
        categoryId = bundle.getInt("categoryId");
        activityTimesId = bundle.getInt("activityTimesId");
        timeIds = bundle.getIntegerArrayList("mIntegerList");
        timeTexts = bundle.getStringArrayList("time");
        KLog.i("获取到type=" + pageType + "mCategoryId=" + categoryId + "mActivityTimesId=" + activityTimesId);
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.rv;
    }

    /**
     * loadData depends on what this creates: the lists, the grouping map for the active mode, the
     * adapter over timeInfoList, the footer, the decoration, the presenter and the scroll
     * listeners.
     */
    @Override
    public void initView2()
    {
        EventBus.getDefault().register(this);

        cachedItemInfos = new ArrayList<>();
        loadedItems = new ArrayList<>();
        insertedBizInfos = new ArrayList<>();
        sectionItemCounts = new ArrayMap<>();

        // Only the map for the active mode is created; getGroupTitle null-checks both maps before
        // use.
        if (pageType == 3)
        {
            itemsByTimes = new LinkedHashMap<>();
        }
        if (pageType == 2)
        {
            bizByTimes = new LinkedHashMap<>();
        }

        timeInfoList = new ArrayList();
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setHasFixedSize(true);
        adapter = new TomorrowAdapter(activity, timeInfoList);
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recyclerview.setAdapter(headerFooterAdapter);
        // The footer state (Normal, Loading, TheEnd, NetWorkError) is what handleTimeItems and the
        // load-more listener test to drop responses or skip requests.
        RecyclerViewUtils.addFooterView(recyclerview, new LoadingFooter(recyclerview.getContext()));

        // Created here but attached only once handleTimeItems has rows, guarded by
        // decorationAttached.
        pinnedDecoration = new TomorrowPinnedSectionDecoration(activity, new DecorationCallback()
        {
            // Walks sections in key order, summing row counts, and returns the first section whose
            // running end exceeds position. Positions past the end fall into the last section, and
            // -1 means there are no counts yet. Example: counts {0:4, 1:3} give position 2 -> 0, 4
            // -> 1 (4 < 7), and 9 -> 1.
            @Override
            public long getGroupId(int position)
            {
                int sectionIndex = -1;
                try
                {
                    if (sectionItemCounts != null)
                    {
                        int splitPosition = 0;
                        for (int index = 0; index < sectionItemCounts.size(); index++)
                        {
                            // Keys are visited as 0..size()-1, and a missing or null entry is
                            // skipped rather than ending the walk. A mode 1 section counted as 0
                            // never satisfies the break, so the walk moves past it.
                            if (!sectionItemCounts.containsKey(index) || sectionItemCounts.get(index) == null)
                            {
                                continue;
                            }
                            sectionIndex = index;
                            splitPosition += sectionItemCounts.get(index);
                            if (position < splitPosition)
                            {
                                break;
                            }
                        }
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    LogUtils.setLog(e);
                }
                pinnedSectionIndex = sectionIndex;
                return sectionIndex;
            }

            @Override
            public String getGroupTitle(int position)
            {

                // Mode 1 repeats the getGroupId walk and maps the section index straight into
                // timeTexts, using the first title when no counts exist.
                if (pageType == 1)
                {
                    int sectionIndex = 0;
                    try
                    {
                        if (sectionItemCounts == null)
                        {
                            return timeTexts.get(sectionIndex);
                        }

                        int splitPosition = 0;
                        for (int index = 0; index < sectionItemCounts.size(); index++)
                        {
                            if (!sectionItemCounts.containsKey(index) || sectionItemCounts.get(index) == null)
                            {
                                continue;
                            }
                            sectionIndex = index;
                            splitPosition += sectionItemCounts.get(index);
                            if (position < splitPosition)
                            {
                                break;
                            }
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        LogUtils.setLog(e);
                    }
                    return timeTexts.get(sectionIndex);
                } else if (pageType == 3 || pageType == 2)
                {
                    // Modes 2 and 3 take the title from the row itself: its time id is looked up
                    // in timeIds, and the same index is read from timeTexts. Divider rows,
                    // positions past the list, ids not in the grouping map, and any exception give
                    // an empty title.
                    int timesId = 0;
                    try
                    {
                        if (position < timeInfoList.size())
                        {
                            TableTimeInfo info = timeInfoList.get(position);
                            if (info.getType() != 10)
                            {
                                if (pageType == 3)
                                {
                                    timesId = info.getItemBo().getActivityTimesId();
                                }
                                if (pageType == 3 && itemsByTimes != null && itemsByTimes
                                        .containsKey(timesId))
                                {
                                    // timesId is reused to hold the index; the map's keys come
                                    // from timeIds, so a key found here also has an index there.
                                    timesId = timeIds.indexOf(timesId);
                                    return timeTexts.get(timesId);
                                }
                                if (pageType == 2)
                                {
                                    timesId = (int) info.getBizInfo().getActivityTimesId();
                                }
                                if (pageType == 2 && bizByTimes != null && bizByTimes
                                        .containsKey(timesId))
                                {
                                    timesId = timeIds.indexOf(timesId);
                                    return timeTexts.get(timesId);
                                }
                            }
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    return "";

                }
                return "";

            }
        });
        // 257 is the key under which the presenter is stored, looked up and given this view.
        initPresenter(257);

        addScrollListeners();

    }

    /**
     * The load-more listener drives paging, and the direction detector toggles the host's
     * back-to-top view.
     */
    private void addScrollListeners()
    {
        recyclerview.addOnScrollListener(loadMoreListener);
        recyclerview.addOnScrollListener(new RecyclerViewScrollDetector()
        {
            @Override
            public void onScrolledUp()
            {
                updateTopButton(true);
            }

            @Override
            public void onScrolledDown()
            {
                updateTopButton(false);
            }
        });
    }

    /**
     * Shows the host's iv_top view only when scrolling up and getHiddenHeight exceeds the screen
     * height; every other call hides it.
     */
    private void updateTopButton(boolean show_btn)
    {
        if (recyclerview == null || activity == null)
        {
            return;
        }

        if (show_btn && RecyclerViewUtil.getHiddenHeight(recyclerview) > PhoneUtils.getScreenHeight(activity))
        {
            activity.findViewById(R.id.iv_top).setVisibility(View.VISIBLE);
        } else
        {
            activity.findViewById(R.id.iv_top).setVisibility(View.GONE);
        }
    }


    /**
     * Registers a new presenter under type, reads it back typed, and attaches this fragment as its
     * view under the same key.
     */
    private void initPresenter(int type)
    {
        putPresenter(type, new TomorrowPresenter(context, type));
        presenter = getPresenter13(type, TomorrowPresenter.class);

        presenter.putView(type, this);
    }

    public RecyclerView getRecyclerView()
    {
        return recyclerview;
    }

    /**
     * Starts a fresh load from page 0. It does nothing while the adapter already has rows or
     * timeIds is missing, so repeated calls do not reload a filled list.
     */
    public void loadData()
    {
        if (adapter != null && adapter.getItems().size() > 0)
        {
            return;
        }
        if (timeIds == null)
        {
            return;
        }


        pageIndex = 0;
        // Mode 1 starts at the first slot and continues through handleTimeItems and loadNextPage;
        // loading stops a second start. pageIndex is 0 here, so timeIds.get(pageIndex) is the
        // first id.
        if (pageType == 1)
        {
            if (loading)
            {
                return;
            }
            loading = true;
            decorationAttached = 0;
            timeIndex = 0;

            if (timeIds != null)
            {
                int timeId = timeIds.get(pageIndex);
                loadItems(pageIndex, timeId);
            }
        }

        // Mode 2 creates one empty list per time id, then sends one topic request per slot, spaced
        // 1000 ms apart (slot i after i seconds); each answer arrives in showBizList.
        if (pageType == 2)
        {
            if (requesting)
            {
                return;
            }
            requesting = true;
            if (bizByTimes.size() > 0)
            {
                bizByTimes.clear();
            }
            for (Integer integer : timeIds)
            {
                bizByTimes.put(integer, new ArrayList<TimesBizInfo>());
            }
            for (int i = 0; i < timeIds.size(); i++)
            {
                final int finalIndex = i;
                GoHandler.getInstance().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        presenter.loadTimeBizList(timeIds.get(finalIndex));
                    }
                }, i * 1000);
            }
        }

        // Mode 3 resets the per-slot groups, requests the first category page and shows the
        // Loading footer; unlike modes 1 and 2, it has no start guard.
        if (pageType == 3)
        {
            if (itemsByTimes.size() > 0)
            {
                itemsByTimes.clear();
            }
            for (int i = 0; i < timeIds.size(); i++)
            {
                itemsByTimes.put(timeIds.get(i), new ArrayList<ItemBo>());
            }
            requestPage(categoryId, pageIndex);
            RecyclerViewStateUtils.updateFooterState(recyclerview, LoadingFooter.State.Loading);
        }
    }

    private void requestPage(int categoryId, int pageIndex)
    {
        presenter.loadTimeActivityList(categoryId, pageIndex);
    }

    /**
     * 获取预告数据
     */
    private void requestTimeDownData(int page_index, int time_id)
    {
        String url = Constants.getTimeDownDataUrl(page_index, time_id);
        KLog.d("=getTimeDownData=", "" + url);
        presenter.loadTimeActivityByUrl(url);
    }


    /**
     * Item page responses land here and go straight to handleTimeItems.
     */
    @Override
    public void showTimeActivity(@NonNull TimeActivityResponse activ)
    {
        KLog.i("明日预告场次", activ);
        handleTimeItems(activ.getData());
    }

    /**
     * 处理预告场次下的商品
     */
    private void handleTimeItems(TimeActivityResponse.TimeItems data)
    {
        // Synchronized on the fragment, the same monitor showBizList, loadTimesPage and
        // showBizCount take. The nested call from showBizList through loadTimesPage therefore
        // re-enters it.
        synchronized (this)
        {
            // In modes 1 and 3, once the footer shows the end, later responses are dropped. Mode 2
            // skips this check because each of its topic answers feeds an empty TimeItems through
            // here.
            if (pageType != 2 && RecyclerViewStateUtils.getFooterState(recyclerview) == LoadingFooter.State.TheEnd)
            {
                return;
            }
            // Resets the footer to Normal before merging; later branches may switch it to TheEnd.
            RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false, pageSize, LoadingFooter.State.Normal, null);

            // A null body returns before the try, so no mark flags are requested and no mode 1
            // follow-up load is started.
            if (data == null)
            {
                return;
            }

            List<Integer> itemIds = null;
            try
            {
                itemIds = new ArrayList<>();
                int total_count = data.getTotalCount();
                totalCount = data.getTotalCount();
                pageSize = data.getPageSize();

                // Groups are cleared only on page 0, so later pages add to them and the list is
                // rebuilt from all items so far. For example, after two pages of 10 the rows are
                // all 20 items grouped by slot, plus dividers.
                if (pageType == 3)
                {
                    if (data.getItemList().size() > 0)
                    {
                        if (pageIndex == 0)
                        {
                            for (Map.Entry<Integer, ArrayList<ItemBo>> entry : itemsByTimes.entrySet())
                            {
                                entry.getValue().clear();
                            }
                        }
                        if (timeInfoList != null && timeInfoList.size() > 0)
                        {
                            timeInfoList.clear();
                        }
                        if (adapter != null && adapter.getItems().size() > 0)
                        {
                            adapter.clearItems();
                        }

                        pageIndex++;
                        for (ItemBo entry : data.getItemList())
                        {
                            // Items whose time id is not a known slot are left out of the rows but
                            // still have their ids sent for mark flags.
                            if (itemsByTimes != null && itemsByTimes.containsKey(entry.getActivityTimesId()) && itemsByTimes
                                    .get(entry.getActivityTimesId()) != null && entry != null)
                            {
                                itemsByTimes.get(entry.getActivityTimesId()).add(entry);
                            }
                            itemIds.add(entry.getItemId());
                        }


                        // Counts non-empty slots so that a divider row goes after each section
                        // except the last; three non-empty slots give two dividers.
                        int total_times = 0;
                        for (Map.Entry<Integer, ArrayList<ItemBo>> entry : itemsByTimes.entrySet())
                        {
                            if (entry.getValue().size() > 0)
                            {
                                total_times += 1;
                            }
                        }
                        int current_index = 0;

                        for (Map.Entry<Integer, ArrayList<ItemBo>> entry : itemsByTimes.entrySet())
                        {
                            if (entry.getValue().size() > 0)
                            {
                                current_index += 1;
                                for (int m = 0; m < entry.getValue().size(); m++)
                                {
                                    TableTimeInfo info = new TableTimeInfo();
                                    info.setItemBo(entry.getValue().get(m));
                                    timeInfoList.add(info);

                                }
                                if (current_index < total_times)
                                {
                                    TableTimeInfo info = new TableTimeInfo();
                                    info.setType(10);
                                    timeInfoList.add(info);
                                }

                            }
                        }

                        // Keys run 0.. over non-empty slots only, and every count is size + 1,
                        // including the last section, which has no divider after it. Slots with 3
                        // and 2 items give {0:4, 1:3}.
                        int index = 0;
                        for (Map.Entry<Integer, ArrayList<ItemBo>> entry : itemsByTimes.entrySet())
                        {
                            if (entry.getValue().size() > 0)
                            {
                                sectionItemCounts.put(index, entry.getValue().size() + 1);
                                index++;
                            }
                        }
                        // The adapter was cleared above, so this replaces its rows with the
                        // rebuilt list.
                        this.adapter.addItems(timeInfoList);
                        headerFooterAdapter.notifyDataSetChanged();
                        if (decorationAttached == 0)
                        {
                            decorationAttached++;
                            recyclerview.addItemDecoration(pinnedDecoration);
                        }
                        RecyclerViewStateUtils.updateFooterState(recyclerview, LoadingFooter.State.Normal);
                    } else
                    {
                        // An empty page ends mode 3; the end footer is shown only if earlier pages
                        // had loaded.
                        loading = false;
                        if (pageIndex > 0)
                        {
                            RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false, pageSize, LoadingFooter.State.TheEnd, null);
                        }
                    }
                }


                // Rebuilds the whole list from every slot's topics each time one slot answers, so
                // sections fill in as answers arrive while keeping timeIds order. With bizInfoList
                // empty, the footer is set to the end instead.
                if (pageType == 2)
                {
                    if (bizInfoList.size() > 0)
                    {
                        int total_times = 0;
                        for (Map.Entry<Integer, ArrayList<TimesBizInfo>> entry : bizByTimes
                                .entrySet())
                        {
                            if (entry.getValue().size() > 0)
                            {
                                total_times += 1;
                            }
                        }
                        timeInfoList.clear();
                        int current_index = 0;
                        for (Map.Entry<Integer, ArrayList<TimesBizInfo>> entry : bizByTimes
                                .entrySet())
                        {
                            KLog.d("TomorrowFragment", "key=" + entry.getKey() + ",value=" + entry
                                    .getValue().size() + ":" + entry.getValue().toString());
                            if (entry.getValue().size() > 0)
                            {
                                current_index += 1;
                                for (int m = 0; m < entry.getValue().size(); m++)
                                {
                                    TableTimeInfo info = new TableTimeInfo(entry.getValue().get(m));
                                    // Sets the row's biz info time id from the topic;
                                    // getGroupTitle reads it to find the section title.
                                    info.getBizInfo().setActivityTimesId(entry.getValue().get(m)
                                            .getActivityTimesId());
                                    timeInfoList.add(info);
                                }

                                if (current_index < total_times)
                                {
                                    TableTimeInfo info = new TableTimeInfo();
                                    info.setType(10);
                                    timeInfoList.add(info);
                                }

                            }
                        }

                        int index = 0;
                        for (Map.Entry<Integer, ArrayList<TimesBizInfo>> entry : bizByTimes
                                .entrySet())
                        {
                            if (entry.getValue().size() > 0)
                            {
                                sectionItemCounts.put(index, entry.getValue().size() + 1);
                                index++;
                            }
                        }
                        this.adapter.clearItems();
                        this.adapter.addItems(timeInfoList);
                        this.adapter.notifyDataSetChanged();

                        headerFooterAdapter.notifyDataSetChanged();
                        if (decorationAttached == 0)
                        {
                            decorationAttached++;
                            recyclerview.addItemDecoration(pinnedDecoration);
                        }
                    } else
                    {

                        RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false, pageSize, LoadingFooter.State.TheEnd, null);
                    }
                }

                if (pageType == 1)
                {
                    // First page of a slot starts fresh caches and records where the slot begins,
                    // because earlier slots' rows stay in timeInfoList.
                    if (pageIndex == 0)
                    {
                        cachedItemInfos.clear();
                        loadedItems.clear();
                        insertedBizInfos.clear();
                        bizOffset = timeInfoList.size();
                    }
                    // Topics left by showBizList become pending rows, and bizInfoList is emptied
                    // so they are taken once.
                    if (bizInfoList.size() > 0)
                    {
                        int size = bizInfoList.size();
                        for (int i = 0; i < size; i++)
                        {
                            TableTimeInfo bizInfo = new TableTimeInfo(bizInfoList.get(i));
                            cachedItemInfos.add(bizInfo);
                        }
                        bizInfoList.clear();
                    }
                    // Section size is set once per slot, on page 0: 0 when empty, only the topic
                    // count when there are no items, otherwise items + topics + 1 for the divider.
                    // For example, 25 items and 2 topics give 28.
                    if (pageIndex == 0)
                    {
                        if (total_count == 0 && cachedItemInfos.size() == 0)
                        {
                            sectionItemCounts.put(timeIndex, 0);
                        } else if (total_count == 0 && cachedItemInfos.size() != 0)
                        {
                            sectionItemCounts.put(timeIndex, cachedItemInfos.size());
                        } else
                        {
                            sectionItemCounts.put(timeIndex, total_count + cachedItemInfos.size() + 1);
                        }

                    }


                    loadedItems.addAll(data.getItemList());
                    for (int i = 0; i < data.getItemList().size(); i++)
                    {
                        TableTimeInfo info = new TableTimeInfo();
                        info.setItemBo(data.getItemList().get(i));
                        itemIds.add(data.getItemList().get(i).getItemId());
                        timeInfoList.add(info);
                    }
                    // Each pending topic's position is bizOffset plus the running sum of
                    // intervalNumber plus the number of topics before it, since each earlier
                    // insert shifts later rows by one. With bizOffset 0 and intervals 3 and 2, the
                    // first goes to 3 and the second to 5 + 1 = 6. Already inserted topics are
                    // skipped, and a position past the list's end waits for a later page.
                    if (insertedBizInfos != null && cachedItemInfos.size() != insertedBizInfos.size() && cachedItemInfos.size() > 0)
                    {
                        int num = 0;
                        for (int i = 0; i < cachedItemInfos.size(); i++)
                        {
                            num += cachedItemInfos.get(i).getBizInfo().getIntervalNumber();
                            if (i < insertedBizInfos.size())
                            {
                                continue;
                            }
                            int positionInList = num + i + bizOffset;
                            if (positionInList <= timeInfoList.size() && positionInList >= 0)
                            {
                                timeInfoList.add(positionInList, cachedItemInfos.get(i));
                                insertedBizInfos.add(cachedItemInfos.get(i));
                            }
                        }
                    }
                    // 0-based index of the slot's last page: total 25 with size 10 gives 2, total
                    // 20 gives 1, and total 0 gives 0.
                    int totalPage = (total_count != 0) ?
                            (total_count % pageSize == 0) ? (total_count / pageSize - 1) : (total_count / pageSize) : 0;
                    // On the last page, topics whose positions were never reached are appended
                    // after the slot's items; otherwise pageIndex moves on for the next request.
                    if (pageIndex >= totalPage)
                    {
                        if (insertedBizInfos != null)
                        {
                            cachedItemInfos.removeAll(insertedBizInfos);
                            insertedBizInfos.clear();
                            if (cachedItemInfos.size() > 0)
                            {
                                timeInfoList.addAll(cachedItemInfos);
                                cachedItemInfos.clear();
                            }
                        }
                    } else
                    {
                        pageIndex++;
                    }

                    // Replaces the adapter rows with the full list, covering earlier slots too.
                    this.adapter.clearItems();
                    this.adapter.addItems(timeInfoList);
                    this.adapter.notifyDataSetChanged();
                    headerFooterAdapter.notifyDataSetChanged();
                    // On the first attach in mode 1, the host's iv_time view is also made visible.
                    if (decorationAttached == 0)
                    {
                        if (activity != null)
                        {
                            activity.findViewById(R.id.iv_time).setVisibility(View.VISIBLE);
                        }
                        decorationAttached++;
                        recyclerview.addItemDecoration(pinnedDecoration);
                    }

                }

                // Hands the section sizes to the adapter in every mode.
                this.adapter.updateTopLines(sectionItemCounts);
            } catch (Exception e)
            {
                // A failure while merging is logged and swallowed; the finally block still
                // requests mark flags for the ids gathered so far.
                e.printStackTrace();
                LogUtils.setLog("明日预告", e);
            } finally
            {
                // Item ids from this response are sent with mark type 1; showMarkFlags applies the
                // result to the adapter rows.
                if (itemIds != null && itemIds.size() > 0)
                {
                    presenter.loadMarkFlags(itemIds, 1);
                }
            }
            // With more than one title, mode 1 requests the next page or slot at once, without
            // waiting for scrolling. With a single title, it shows the end footer after this
            // response.
            if (pageType == 1)
            {
                if (timeTexts.size() > 1)
                {
                    loading = true;
                    loadNextPage();
                } else
                {
                    loading = false;
                    RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false, pageSize, LoadingFooter.State.TheEnd, null);
                }
            }

            // Clears loading so the load-more listener can request the next mode 3 page.
            if (pageType == 3)
            {
                loading = false;
            }
        }
    }

    /**
     * Requests the next chunk for the current mode. It is called by the load-more listener and, in
     * mode 1, directly after each response.
     */
    private void loadNextPage()
    {
        RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false, pageSize, LoadingFooter.State.Loading, null);

        // Mode 2 has no further pages, so its footer goes straight to the end state.
        if (pageType == 2)
        {
            RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false, timeInfoList.size(), LoadingFooter.State.TheEnd, null);
        }
        if (pageType == 1)
        {
            // A mode 1 slot is complete when loadedItems reaches totalCount. A complete slot that
            // is not the last advances timeIndex, restarts pageIndex and adds a divider row if it
            // had items. A complete last slot shows the end footer and stops. Example: with 3
            // slots, at timeIndex 1 with 12 of 12 loaded, the next request is timeIndex 2,
            // pageIndex 0.
            if (((timeIndex < (timeIds.size() - 1)) && loadedItems.size() >= totalCount) || (timeIndex == (timeIds
                    .size() - 1) && loadedItems.size() >= totalCount))
            {
                if ((timeIndex < timeIds.size() - 1 && loadedItems.size() >= totalCount))
                {
                    timeIndex++;
                    pageIndex = 0;

                    if (totalCount > 0)
                    {
                        TableTimeInfo info = new TableTimeInfo();
                        info.setType(10);
                        timeInfoList.add(info);
                    }
                } else if (timeIndex == (timeIds.size() - 1) && loadedItems
                        .size() >= totalCount)
                {
                    loading = false;
                    RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false, timeInfoList.size(), LoadingFooter.State.TheEnd, null);
                    return;
                }
            }
            // Requests the current slot; on page 0 loadItems fetches topics first. Any exception
            // while building the request shows the retry footer.
            if (timeIndex < timeIds.size())
            {
                RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false, pageSize, LoadingFooter.State.Loading, null);
                try
                {
                    int timeId = timeIds.get(timeIndex);
                    loadItems(pageIndex, timeId);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false, pageSize, LoadingFooter.State.NetWorkError, retryListener);
                    LogUtils.setLog("这里有可能数组下标越界", e);
                }
            } else
            {
                // Past the last slot, the end footer receives timeInfoList.size() instead of
                // pageSize when the list holds at most one page.
                if (timeInfoList.size() <= pageSize)
                {
                    RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false, timeInfoList.size(), LoadingFooter.State.TheEnd, null);
                } else
                {
                    RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false, pageSize, LoadingFooter.State.TheEnd, null);
                }
            }
        }

        // Mode 3 pages only for a non-zero category, and stops once timeInfoList holds totalCount
        // rows; that row count includes divider rows.
        if (pageType == 3)
        {
            if (categoryId != 0)
            {
                if (timeInfoList.size() >= totalCount)
                {
                    RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false, timeInfoList.size(), LoadingFooter.State.TheEnd, null);
                    return;
                }
                requestPage(categoryId, pageIndex);
            }
        }
    }

    /**
     * Presenter callback that only delegates to showLoadError.
     */
    @Override
    public void showActivityPage()
    {
        showLoadError();
    }

    /**
     * Offers the retry footer only if rows already exist, and clears loading in either case so
     * paging can resume.
     */
    private void showLoadError()
    {
        if (activity == null)
        {
            return;
        }
        try
        {
            if (recyclerview != null && adapter != null && adapter.getItemCount() != 0)
            {
                RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false, pageSize, LoadingFooter.State.NetWorkError, retryListener);
            }
            loading = false;
        } catch (Exception e)
        {
            e.printStackTrace();
            LogUtils.setLog("setEmpty", e);
        }

    }


    /**
     * Fires on reaching the end of the list. It is ignored while a mode 1 or 3 request is pending
     * or the footer already shows Loading.
     */
    private EndlessRecyclerOnScrollListener loadMoreListener = new EndlessRecyclerOnScrollListener()
    {
        @Override
        public void onLoadNextPage(View view)
        {

            if ((pageType == 1 || pageType == 3) && loading)
            {
                return;
            }
            KLog.i("-------开始上啦-----");

            if (recyclerview == null || recyclerview.getAdapter() == null)
            {
                return;
            }

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterState(recyclerview);
            if (state == LoadingFooter.State.Loading)
            {
                return;
            }
            KLog.i("当前上啦状态state=" + state);
            KLog.i("------------可以请求-------------");

            loadNextPage();
        }
    };


    /**
     * Offline, it shows a toast and sends no request. Otherwise it re-requests the current slot at
     * the current page through loadItems, showing the retry footer again on any exception.
     */
    private NetWorkErrorListener retryListener = new NetWorkErrorListener()
    {
        @Override
        public void onClick(View v)
        {
            if (!CommonTools.isNetworkConnected(activity))
            {
                CommonTools.showToastFromResource(activity, R.string.timeout_error);
                return;
            }
            RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false, pageSize, LoadingFooter.State.Loading, null);
            try
            {
                int timeId = timeIds.get(timeIndex);
                loadItems(pageIndex, timeId);
            } catch (Exception e)
            {
                e.printStackTrace();
                RecyclerViewStateUtils.showFooterAndScroll(activity, recyclerview, false, pageSize, LoadingFooter.State.NetWorkError, retryListener);
                LogUtils.setLog("这里有可能数组下标越界", e);
            }

        }
    };

    /**
     * Sets loading and sends the request for the mode. Mode 1 fetches the slot's topics on page 0
     * (items follow through loadTimesPage) and items directly on later pages. Mode 2 fetches only
     * topics, and mode 3 the item URL.
     */
    public void loadItems(int page_index, int time_id)
    {
        loading = true;

        if (pageType == 1)
        {
            if (page_index == 0)
            {
                presenter.loadTimeBizList(time_id);
            } else
            {
                requestTimeDownData(page_index, time_id);
            }
        }

        if (pageType == 2)
        {
            presenter.loadTimeBizList(time_id);
        }

        if (pageType == 3)
        {
            requestTimeDownData(page_index, time_id);
        }
    }


    /**
     * Topic answer for one slot, holding the same monitor as handleTimeItems. The cast requires
     * the host to be ACT_Tomorrow and throws ClassCastException otherwise.
     */
    @Override
    public void showBizList(int activityTimesId, @NonNull List<TimesBizInfo> result)
    {
        synchronized (this)
        {
            KLog.d("明日专题", "专题加载成功=activityTimesId=" + activityTimesId + ",bizlist=" + result
                    .size());
            ACT_Tomorrow activity = (ACT_Tomorrow) this.activity;
            // Seeds the host's shared item list from the first topic that has items, and only
            // while that list is empty, so it is filled once.
            for (TimesBizInfo info : result)
            {
                if (info.getBrandItemList().size() > 0 && activity.itemList.size() == 0)
                {
                    activity.itemList.addAll(info.getBrandItemList());
                    activity.shareUtil.setSubItemList(((ACT_Tomorrow) activity).itemList);
                    break;
                }
            }
            // Outside mode 2, the answer replaces bizInfoList, which mode 1's handleTimeItems then
            // moves into its pending topics.
            if (pageType != 2)
            {
                bizInfoList.clear();
                bizInfoList.addAll(result);
            }

            // Tags each topic with the slot it was requested for, because grouping and header
            // titles read that id.
            if (pageType == 2)
            {
                for (TimesBizInfo info : result)
                {
                    info.setActivityTimesId(activityTimesId);
                }

                //初始化
                if (pageIndex == 0)
                {
                    // pageIndex counts answers in mode 2, so only the first answer after loadData
                    // clears the rows and groups; later answers add to them.
                    if (timeInfoList != null && timeInfoList.size() > 0)
                    {
                        timeInfoList.clear();
                    }
                    if (adapter != null && adapter.getItems().size() > 0)
                    {
                        adapter.clearItems();
                    }
                    for (Map.Entry<Integer, ArrayList<TimesBizInfo>> entry : bizByTimes
                            .entrySet())
                    {
                        entry.getValue().clear();
                    }
                    cachedItemInfos.clear();
                }
                // An answer for a slot not in bizByTimes returns here, with no mark flags, no
                // rebuild and requesting left set.
                if (!bizByTimes.containsKey(activityTimesId))
                {
                    return;
                }
                ArrayList<TimesBizInfo> list = bizByTimes.get(activityTimesId);
                if (list != null)
                {
                    list.addAll(result);
                }
                bizByTimes.put(activityTimesId, list);
                // A non-empty answer becomes bizInfoList, which lets handleTimeItems rebuild. On
                // answers after the first, divider rows are removed from the current list.
                if (result.size() > 0)
                {
                    bizInfoList.clear();
                    bizInfoList.addAll(result);
                    if (pageIndex > 0)
                    {
                        Iterator<TableTimeInfo> iterator = timeInfoList.iterator();
                        while (iterator.hasNext())
                        {
                            TableTimeInfo havedInfo = iterator.next();
                            if (havedInfo.getType() == 10)
                            {
                                iterator.remove();
                            }
                        }
                    }
                }
                pageIndex++;

            }
            // Collects the item ids of the topics in bizInfoList and asks for mark type 7, which
            // showMarkFlags applies to those topic items.
            List<Integer> itemList = new ArrayList<>();
            for (TimesBizInfo info : bizInfoList)
            {
                for (ItemBo bo : info.getBrandItemList())
                {
                    itemList.add(bo.getItemId());
                }
            }
            presenter.loadMarkFlags(itemList, 7);
            loadTimesPage(activityTimesId);
        }
    }

    /**
     * Runs after a topic answer or failure. Modes other than 2 request page 0 of the slot's items.
     * Mode 2 requests no items: it rebuilds from an empty response and releases the requesting
     * guard.
     */
    private synchronized void loadTimesPage(int activityTimesId)
    {
        if (pageType != 2)
        {
            requestTimeDownData(0, activityTimesId);
        } else
        {
            handleTimeItems(new TimeActivityResponse.TimeItems());
            requesting = false;
        }
    }

    /**
     * Topic request failed for the slot; topics are cleared and the slot's items are still loaded
     * through loadTimesPage.
     */
    @Override
    public synchronized void showBizCount(int activityTimesId)
    {
        KLog.d("明日专题", "专题加载失败=activityTimesId" + activityTimesId);
        bizInfoList.clear();
        loadTimesPage(activityTimesId);
    }

    /**
     * Type 7 answers first update the items inside bizInfoList by item id. Every answer is then
     * merged into the adapter's rows by LabelLoadUtils with its type, and the list is refreshed.
     */
    @Override
    public void showMarkFlags(@NonNull MarkAnalysis result, int type)
    {
        try
        {
            if (result == null || CollectionUtils.isEmpty(result.data))
            {
                return;
            }

            if (type == 7)
            {
                for (TimesBizInfo info : bizInfoList)
                {
                    for (ItemBo bo : info.getBrandItemList())
                    {
                        for (MarkAnalysis.MarkBo markBo : result.data)
                        {
                            if (bo.getItemId() == markBo.getItemId())
                            {
                                bo.setLabelRuleBoList(markBo.getItemLabelMarkingResponses());
                            }
                        }
                    }
                }

            }
            // With no rows yet, nothing is applied to the adapter, though type 7 topic items were
            // already updated above.
            if (adapter == null || CollectionUtils.isEmpty(adapter.getItems()))
            {
                return;
            }

            LabelLoadUtils.loadLabels(adapter.getItems(), result.getData(), type);
            adapter.notifyDataSetChanged();
        } catch (Exception e)
        {
            e.printStackTrace();
            LogUtils.setLog("searchSuccess", e);
        }
    }
}

/*
 * Shows a paged list of classes for one channel and opens the matching screen when one is tapped.
 * initView reads the channel, title and style from the intent and sets up pull-to-refresh. When
 * the device is online it calls loadInitialData, which builds the list and the LessonPresenter and
 * requests page pageIndex. Results come back through showNoobCollege or showNoobCollegeEmpty,
 * which fill classList, which the adapter also holds, and advance pageIndex; the scroll listener
 * and refresh reuse that state. Browse counts delivered to showClassClicks, and local increments
 * after a tap, are written onto the same classList items.
 */
package com.obleto.prirarix.market.activity.classroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.R2;
import com.obleto.prirarix.market.activity.classroom.adapter.NoodCollegeAdapter;
import com.obleto.prirarix.market.activity.classroom.contract.LessonContract;
import com.obleto.prirarix.market.activity.classroom.model.LessonModel;
import com.obleto.prirarix.market.activity.classroom.presenter.LessonPresenter;
import com.obleto.prirarix.market.entitys.ClassManageBo;
import com.obleto.prirarix.market.entitys.LessonClickBo;
import com.obleto.prirarix.market.entitys.NoobCollegeBo;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.EventBusLessonBo;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ARouter can open this screen by this path; launch() opens it with an explicit intent that uses
 * the same extra keys.
 */
@Route(path = "/market/noodcollege")
public class ACT_NoobCollege extends YJSwipeBackActivity implements LessonContract.NoobCollegeView
        , LessonContract.ClassClicksView {

    /**
     * Log tag for every YjLog call in this class.
     */
    public static final String TAG = "ACT_NoobCollege";
    @BindView(R2.id.yj_market_noob_college_rec)
    RecyclerView mNoobCollegeRec;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.noob_emtpy_content_layout)
    LinearLayout mNoobEmtpyContentLayout;
    @BindView(R2.id.yj_mark_noob_college_container)
    RelativeLayout mNoobCollegeContainer;
    /**
     * Set true when a page returns fewer than pageSize items; after that the scroll listener only
     * shows the end footer and sends no further requests.
     */
    public boolean reachedEnd = false;
    /**
     * Index of the next page to request: 0 at start and after a refresh, raised by one after each
     * full page; a page-0 response replaces classList instead of appending to it.
     */
    public int pageIndex = 0;
    /**
     * A page shorter than this marks the end of the list; the value is also passed to the footer
     * helpers.
     */
    public int pageSize = 10;
    /**
     * Channel sent with every page request; 0 when the intent lacks the extra.
     */
    public int classChannelId;
    public NoodCollegeAdapter adapter;
    /**
     * This same list instance is handed to the adapter in setupRecyclerView, so changes here
     * followed by notifyDataSetChanged are what the list shows; reassigning it would detach the
     * adapter.
     */
    public List<ClassManageBo> classList = new ArrayList<>();
    /**
     * Replaced by each non-empty browse-count response and read only while applying it.
     */
    public List<LessonClickBo.DataBean> browseDataList = new ArrayList<>();
    /**
     * Stays null until loadInitialData runs, for example when the screen opened offline; the
     * refresh listener checks for this.
     */
    public LessonPresenter presenter;
    /**
     * Copied onto every item after each page is added.
     */
    public int showStyle; // 显示样式
    public LoadingFooterMore loadingFooter;
    /**
     * Used as the title text.
     */
    public String className;

    @Override
    public void initView() {
        // Must run before the title view is built, because className supplies the title.
        readIntentExtras(getIntent());

        new NewTitleView(this, className, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // Set up even when offline, so a later pull-to-refresh can still reach loadInitialData.
        setupRefreshLayout();

        // Offline, neither the list nor the presenter is built; classList is still empty, so
        // updateEmptyView shows the empty layout.
        if (!CommonTools.isNetworkConnected(activity)) {
            updateEmptyView();
        } else {
            loadInitialData();
        }
    }


    /**
     * 读取上个页面的参数
     */
    public final void readIntentExtras(Intent intent) {
        // With a missing extra, the title is null and the channel id and style fall back to 0.
        if (intent != null) {
            className = intent.getStringExtra("className");
            classChannelId = getIntent().getIntExtra("classChannelId", 0);
            showStyle = getIntent().getIntExtra("ShowStyle", 0);
        }
    }

    /**
     * Runs once, either from initView or from the first pull-to-refresh after an offline start;
     * the presenter null check in the refresh listener prevents a second call, which would add
     * another scroll listener and a new adapter.
     */
    public final void loadInitialData() {
        setupRecyclerView();
        // The presenter is registered and fetched under key 505, and the view is attached under
        // the same key before the first page is requested.
        addPresenter(505, new LessonPresenter(context, 505));
        (presenter = getPresenter(505, LessonPresenter.class)).putView(505, this);
        presenter.loadNoobCollege(pageIndex, classChannelId);
    }


    @Override
    public int setLayoutId() {
        return R.layout.yj_market_noob_college;
    }

    @Override
    public void showClassClicks(LessonClickBo dataObject) {
        // A null response is only logged, and an empty data list is ignored, so the counts already
        // shown stay as they are.
        if (dataObject != null) {

            // Counts are matched to classes by index, so the response must hold one entry per
            // class, in classList order. Classes past the end of the response keep their count.
            if(dataObject.getData() != null && dataObject.getData().size() > 0) {
                browseDataList = dataObject.getData();
                for (int i = 0; i < Math.min(classList.size(), browseDataList.size()); i++) {
                    classList.get(i).setBrowse(browseDataList.get(i).getBrowse());
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            YjLog.appInfoLog(TAG, "loadClassClicksSuccess, 批量请求课程阅读数结果异常");
        }
    }

    /**
     * No response data means no change, so the counts already on classList stay.
     */
    @Override
    public void showClassClicksEmpty() {

    }

    public final void setupRecyclerView() {
        // The footer is driven later through RecyclerViewStateUtilsMore; its hint text is shown
        // once the list has reached its end.
        loadingFooter = new LoadingFooterMore(activity);
        loadingFooter.setHintText("没有更多了");
        mNoobCollegeRec.setLayoutManager(new LinearLayoutManager(activity));
        mNoobCollegeRec.addOnScrollListener(scrollListener);
        adapter = new NoodCollegeAdapter(activity, classList);
        // The wrapper holds the footer; the inner adapter is the one notified when classList
        // changes.
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mNoobCollegeRec.setAdapter(headerAndFooterRecyclerViewAdapter);
        RecyclerViewUtils.addFooterView(mNoobCollegeRec, loadingFooter);
        adapter.setOnListItemClickListener(new NoodCollegeAdapter.OnListItemClickListener() {
            @Override
            public void onItemClick(View childView, ClassManageBo classManageBo, int position) {
                // A second quick tap is dropped, so one tap cannot open two screens or count
                // twice.
                if (PhoneUtils.isFastDoubleClick()) {
                    return;
                }
                // classType collects the tracking id, a type prefix plus classManageId; an unknown
                // type leaves it empty and still reports the tap.
                int type = classManageBo.getClassType();
                int childClassId = 0;
                String classType = "";
                switch (type) {
                    // Type 0 counts a browse and opens lesson detail by id.
                    case 0:  //跳转到课程详情
                        incrementBrowseCount(ACT_NoobCollege.this, classManageBo.getClassManageId(), position);
                        classType = YJPID.PREFIX_COH.getKey() + classManageBo.getClassManageId();
                        ACT_LessonDetail.launchById(getActivityForDetailCn(ACT_NoobCollege.this), classManageBo.getClassManageId());
                        break;
                    case 1:
                        classType = YJPID.PREFIX_SUB.getKey() + classManageBo.getClassManageId();
                        // Type 1 opens a topic from classContent and does not count a browse.
                        ACTLaunch.getInstance().openSpecialTopicById("" + classManageBo.getClassContent());
                        break;
                    case 2:
                        // Type 2 counts a browse and opens the video page; the URL carries
                        // classManageId and the shop id, and sharing is on when shareStstus passes
                        // CommonTools.isOne.
                        incrementBrowseCount(ACT_NoobCollege.this, classManageBo.getClassManageId(), position);
                        classType = YJPID.PREFIX_VID.getKey() + classManageBo.getClassManageId();
                        int shareStatus = classManageBo.getShareStstus();
                        ARouter.getInstance().build("/market/webview")
                                .withInt("intentEntryType", 4)
                                .withString("web_title", classManageBo.getTitle())
                                .withString("url", AppUrlConfig.getVideoCourseUrl() + "?classManageId=" +
                                        classManageBo.getClassManageId() + "&shopId=" + BoHelp.getInstance().getShopSummaryBo().getShopId())
                                .withBoolean("web_share", CommonTools.isOne(shareStatus))
                                .withBoolean("isVideo", true)
                                .withString("classTitle", classManageBo.getTitle())
                                .withString("classIntroduction", classManageBo.getClassIntroduction())
                                .withString("coverImage", classManageBo.getThumbnail())
                                .withString("shareAddress", classManageBo.getShareAddress())
                                .withInt("classType", 2)
                                .withInt("mClassManageId", classManageBo.getClassManageId())
                                .navigation();
                        break;
                    case 3:
                        // Type 3 counts a browse only when liveStatus is not 0, then opens
                        // liveAddress with the ticket appended as a query parameter.
                        if (classManageBo.getLiveStatus() != 0) {
                            incrementBrowseCount(ACT_NoobCollege.this, classManageBo.getClassManageId(), position);
                        }
                        classType = YJPID.PREFIX_LIV.getKey() + classManageBo.getClassManageId();
                        int isOne = classManageBo.getIsShare();
                        ARouter.getInstance().build("/market/webview")
                                .withInt("intentEntryType", 4)
                                .withString("web_title", classManageBo.getTitle())
                                .withInt("web_type", 0)
                                .withString("url", classManageBo.getLiveAddress() + "&ticket="
                                        + BoHelp.getInstance().getTicket())
                                .withBoolean("web_share", CommonTools.isOne(isOne))
                                .withBoolean("isVideo", true)
                                .withString("classTitle", classManageBo.getTitle())
                                .withString("classIntroduction", classManageBo.getClassIntroduction())
                                .withString("coverImage", classManageBo.getThumbnail())
                                .withString("shareAddress", classManageBo.getShareAddress())
                                .withInt("classType", 3)
                                .navigation();
                        break;
                    case 4:
                        incrementBrowseCount(ACT_NoobCollege.this, classManageBo.getClassManageId(), position);

                        //只有一个子课程
                        if (classManageBo.getChildClassManageBoList() != null && classManageBo.getChildClassManageBoList().size() == 1) {
                            childClassId = classManageBo.getChildClassManageBoList().get(0).getChildClassId();
                        }
                        classType = YJPID.PREFIX_VOI.getKey() + classManageBo.getClassManageId();
                        ACT_LessonDetail.launchWithDetails(getActivityForDetail(ACT_NoobCollege.this), classManageBo.getClassManageId(), classManageBo.getThumbnail(), 4, childClassId);
                        break;
                    default:
                        break;
                }

                // Position is reported 1-based (position 0 gives "1"), and a page id is added only
                // when the host context is an ACT_LessonHome; otherwise it is empty.
                YJReportTrack.trackAreaOperationRecord("", "", "", classType, getHostContext(ACT_NoobCollege.this) instanceof ACT_LessonHome ? ((ACT_LessonHome) getHomeContext(ACT_NoobCollege.this)).getPageId() : "", +(position + 1) + "");
            }
        });

    }

    /**
     * Requests the next page when scrolling reaches the end of the list.
     */
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View currentView) {
            // The view field is null after the bindings are cleared, so late scroll callbacks stop
            // here.
            if (mNoobCollegeRec == null) {
                return;
            }
            // Load-more acts as a single-request latch: a request goes out only while it is
            // enabled, and it is then disabled until showNoobCollege or showNoobCollegeEmpty turns
            // it back on. Example: two end-of-list events before a reply send one request, not
            // two.
            if (!reachedEnd) {
                if (RecyclerViewStateUtilsMore.getLoadMoreEnabled()) {
                    RecyclerViewStateUtilsMore.showFooterWithFlag(getActivityForLoading(ACT_NoobCollege.this), mNoobCollegeRec, false, pageSize,
                            LoadingFooterMore.State.Loading, null, 4);
                    presenter.loadNoobCollege(pageIndex, classChannelId);
                }
                RecyclerViewStateUtilsMore.setLoadMoreEnabled(false);
            } else {
                // Once reachedEnd is set, scrolling only shows the end footer.
                RecyclerViewStateUtilsMore.showFooter(getActivityForFooter(ACT_NoobCollege.this), mNoobCollegeRec, pageSize, LoadingFooterMore.State.TheEnd,
                        null, 4);
            }
        }
    };

    public final void setupRefreshLayout() {
        // The layout's own load-more is off because the scroll listener handles paging.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setHeaderHeight(100);
        mRefreshLayout.setRefreshHeader(new YJRefreshHeader(context));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starting again at page 0 makes the reply clear classList before adding items.
                pageIndex = 0;
                if (presenter == null) {
                    loadInitialData();
                } else {
                    presenter.loadNoobCollege(pageIndex, classChannelId);
                }
                // The header closes after 1500 ms whether or not the reply has arrived.
                mRefreshLayout.finishRefresh(1500);
            }

        });
    }

    /**
     * Reports one view of the class through LessonModel; on success it adds one to the count on
     * screen and posts EventBusLessonBo(0).
     */
    public final void recordClassClick(int classManageId, final int position) {
        LessonModel lessonModel = new LessonModel();
        lessonModel.loadReadCount(classManageId, new LessonModel.LoadCountCallBack() {
            @Override
            public void onSuccess(int lessonId) {
                YjLog.appInfoLog(TAG, "课程点击success");
                // The position may be out of date if the list changed meanwhile; an out-of-range
                // position is skipped. Example: position 5 with 5 items gives 5 < 6, so it
                // returns.
                if (classList == null || classList.size() < position + 1) {
                    return;
                }
                classList.get(position).setBrowse(classList.get(position).getBrowse() + 1);
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new EventBusLessonBo(0));
            }

            @Override
            public void onFailure() {
                YjLog.appInfoLog(TAG, "课程点击faild");
            }
        });
    }

    /**
     * Shows the list container when classList has items, otherwise the empty layout.
     */
    public final void updateEmptyView() {
        if (classList.size() > 0) {
            mNoobCollegeContainer.setVisibility(View.VISIBLE);
            mNoobEmtpyContentLayout.setVisibility(View.GONE);
        } else {
            mNoobCollegeContainer.setVisibility(View.GONE);
            mNoobEmtpyContentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoobCollege(NoobCollegeBo dataObject) {
        // Load-more is re-enabled on every reply, so the next scroll to the end can request again.
        RecyclerViewStateUtilsMore.setLoadMoreEnabled(true);
        if (dataObject != null) {
            // Page 0 clears the list before the empty check, so a refresh that returns nothing
            // also drops the old items.
            if (pageIndex == 0) {
                classList.clear();
            }
            if (pageIndex == 0 && EmptyUtils.isEmpty(dataObject.getClassManageList())) { //没有数据
                updateEmptyView();
                return;
            } else {
                List<ClassManageBo> list = dataObject.getClassManageList();
                // Example with pageSize 10: 10 items give false and pageIndex goes from 0 to 1; 7
                // items give true and pageIndex stays as it is.
                reachedEnd = list.size() < pageSize ? true : false; //判断是否已经加载完毕
                classList.addAll(list);
                // Every item is restyled, including those from earlier pages.
                for (int i = 0; i < classList.size(); i++) {
                    classList.get(i).setShowStyle(showStyle);
                }
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }
            if (reachedEnd) {
                RecyclerViewStateUtilsMore.setFooterState(mNoobCollegeRec, LoadingFooterMore.State.TheEnd);
            } else {
                RecyclerViewStateUtilsMore.setFooterState(mNoobCollegeRec, LoadingFooterMore.State.Normal);
                pageIndex++;
            }
            // The whole accumulated list is passed after every page, not just the new items.
            presenter.favoriteClassesByIds(classList);
        } else {
            YjLog.appInfoLog(TAG, "loadNoobCollegeSuccess, 请求新手课堂数据结果异常");
        }
    }

    @Override
    public void showNoobCollegeEmpty() {
        // The footer goes back to Loading rather than TheEnd, and pageIndex is unchanged, so the
        // next scroll requests the same page again; the empty view is updated only on page 0.
        RecyclerViewStateUtilsMore.setLoadMoreEnabled(true);
        RecyclerViewStateUtilsMore.setFooterState(mNoobCollegeRec, LoadingFooterMore.State.Loading);
        if (pageIndex == 0) {
            updateEmptyView();
        }
    }

    /**
     * These static helpers return the given instance's field; the click and scroll code reaches
     * context and activity through them.
     */
    public static Context getHostContext(ACT_NoobCollege ACT_NoobCollege) {
        return ACT_NoobCollege.context;
    }

    public static Activity getActivityForDetail(ACT_NoobCollege ACT_NoobCollege) {
        return ACT_NoobCollege.activity;
    }

    public static Activity getActivityForLoading(ACT_NoobCollege ACT_NoobCollege) {
        return ACT_NoobCollege.activity;
    }

    public static boolean isReachedEnd(ACT_NoobCollege ACT_NoobCollege) {
        return ACT_NoobCollege.reachedEnd;
    }

    public static int getPageSize(ACT_NoobCollege ACT_NoobCollege) {
        return ACT_NoobCollege.pageSize;
    }

    public static Activity getActivityForDetailCn(ACT_NoobCollege ACT_NoobCollege) {
        return ACT_NoobCollege.activity;
    }

    public static Context getHomeContext(ACT_NoobCollege ACT_NoobCollege) {
        return ACT_NoobCollege.context;
    }

    public static int getPageIndex(ACT_NoobCollege ACT_NoobCollege) {
        return ACT_NoobCollege.pageIndex;
    }

    /**
     * Returns the value it assigned.
     */
    public static int setPageIndex(ACT_NoobCollege ACT_NoobCollege, int pageIndex) {
        return ACT_NoobCollege.pageIndex = pageIndex;
    }

    public static int getClassChannelId(ACT_NoobCollege ACT_NoobCollege) {
        return ACT_NoobCollege.classChannelId;
    }

    public static String getTag() {
        return TAG;
    }

    public static LessonPresenter getLessonPresenter(ACT_NoobCollege ACT_NoobCollege) {
        return ACT_NoobCollege.presenter;
    }

    public static Activity getActivityForFooter(ACT_NoobCollege ACT_NoobCollege) {
        return ACT_NoobCollege.activity;
    }

    public static NoodCollegeAdapter getAdapter(ACT_NoobCollege ACT_NoobCollege) {
        return ACT_NoobCollege.adapter;
    }

    /**
     * Returns the live list, not a copy, as a raw List.
     */
    public static List getClassList(ACT_NoobCollege ACT_NoobCollege) {
        return ACT_NoobCollege.classList;
    }

    /**
     * Delegates to recordClassClick on the given instance.
     */
    public static void incrementBrowseCount(ACT_NoobCollege ACT_NoobCollege, int classManageId, int position) {
        ACT_NoobCollege.recordClassClick(classManageId, position);
    }

    /**
     * The extra keys match readIntentExtras, including the capitalised "ShowStyle".
     */
    public static void launch(Activity activity, String className, int classChannelId, int showStyle) {
        Intent acIntent = new Intent(activity, ACT_NoobCollege.class);
        acIntent.putExtra("className", className);
        acIntent.putExtra("classChannelId", classChannelId);
        acIntent.putExtra("ShowStyle", showStyle);
        activity.startActivity(acIntent);
    }

    /**
     * A fixed page id for this screen.
     */
    @Override
    public String getPageId() {
        return "page-10099";
    }
}

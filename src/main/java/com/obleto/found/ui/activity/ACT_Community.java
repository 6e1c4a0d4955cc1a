/*
 * Shows a pull-to-refresh list of communities, each with albums the user can check, and sends the
 * chosen album IDs out over EventBus. initView sets up the list, the refresh header and the
 * presenter, then asks the presenter for communities. onCommunityAlbumsLoaded refills the shared
 * communities list, applies preselected IDs from the intent, and rebuilds selectedAlbumIds from
 * the checked flags. EventBus events from other screens toggle a selection, patch names, remove
 * albums or trigger a reload. Confirm posts a map of community ID to checked album IDs and
 * finishes. Cancel and Back compare the current selection with the first loaded snapshot and ask
 * before discarding changes.
 */
package com.obleto.found.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.CommunityActiveAdapter;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.CommunityAlbumsBo;
import com.obleto.prirarix.personalized.bo.CommunityAlbumsBo.AlbumsBean;
import com.obleto.prirarix.personalized.eventbusbo.EventBusCommunityBo;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened through this router path; callers can pass the recId, isEdit and albumIdTransport extras
 * that readIntentAndInit reads.
 */
@Route(path = "/found/community")
public class ACT_Community extends YJSwipeBackActivity implements ShoppingAroundContract.GetCommunityView {
    /**
     * Describes the onDestroy join point; ajc$preClinit builds it once when the class loads, and
     * every onDestroy call reuses it.
     */
    public static JoinPoint.StaticPart onDestroyStaticPart;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    /**
     * Cleared and refilled in place on each load rather than reassigned, and handed to the adapter
     * when the adapter is built.
     */
    public ArrayList<CommunityAlbumsBo> communities = new ArrayList();
    public CommunityActiveAdapter adapter;
    public ShoppingAroundPresenter presenter;
    /**
     * Sent with every community request; it is 0 when the intent has no recId.
     */
    public int recommendId;
    public int pageNum = 0;
    public static int defaultPageSize = 10;
    public LoadViewHelper loadViewHelper;
    /**
     * Makes loadInitialData show the loading view and send the first request at most once per
     * instance.
     */
    public boolean firstLoad = true;
    public LoadingFooterMore loadingFooter;
    /**
     * IDs of checked albums, also given to the adapter; rebuilt from the checked flags after each
     * non-empty load and patched by selection events, which add an ID only if it is absent.
     */
    public List<Integer> selectedAlbumIds = new ArrayList();
    /**
     * Copy of the selection taken right after the first non-empty load; handleExit compares
     * against it to decide whether anything changed.
     */
    public List<Integer> originalAlbumIds = new ArrayList();
    /**
     * Comes from the isEdit extra: 0 keeps the server's checked flags and adds any initial IDs on
     * top, while 1 clears all flags first so only the initial IDs stay checked.
     */
    public int editMode;
    /**
     * Stays true until the first collectCheckedAlbums run, so later reloads don't move the
     * baseline used to detect unsaved changes.
     */
    public boolean needSnapshot = true;
    /**
     * Comma-separated album IDs from albumIdTransport, such as "12,40"; emptied after the first
     * use so later reloads don't apply them again.
     */
    public String initialAlbumIds = "";
    /**
     * Set when scrollToItem must scroll down to an item below the visible range; once scrolling
     * goes idle, the listener calls scrollToItem again for scrollTarget to align that item with
     * the top.
     */
    public boolean pendingScroll;
    public int scrollTarget;
    public ArrayList<String> albumNames = new ArrayList();
    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
        }
    };

    static {
        // Builds the onDestroy join-point data when the class loads, before any instance can be
        // destroyed.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("ACT_Community.java", ACT_Community.class);
        onDestroyStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onDestroy", "com.obleto.found.ui.activity.ACT_Community", "", "", "", "void"), 619);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_community;
    }

    /**
     * Order matters: the adapter must exist before initRecyclerView attaches it and setListeners
     * sets its click listener, and the presenter must be set before loadInitialData runs, or
     * requestCommunityList does nothing.
     */
    @Override
    public void initView() {
        readIntentAndInit();
        initRecyclerView();
        initRefreshLayout();
        initPresenter(275);
        setListeners();
        loadInitialData();
    }

    /**
     * Defaults recId and isEdit to 0 and albumIdTransport to empty when they are missing,
     * registers this activity for EventBus events, and builds the adapter over the community and
     * selection lists.
     */
    public final void readIntentAndInit() {
        this.recommendId = getIntent().getIntExtra("recId", 0);
        this.editMode = getIntent().getIntExtra("isEdit", 0);
        // getExtras() can be null when the intent carries no extras; initialAlbumIds then stays
        // empty.
        if (getIntent().getExtras() != null) {
            this.initialAlbumIds = getIntent().getExtras().getString("albumIdTransport", "");
        }
        EventBus.getDefault().register(this);
        this.adapter = new CommunityActiveAdapter(this.context, this.communities, this.selectedAlbumIds);
    }

    public final void initRecyclerView() {
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.loadViewHelper = new LoadViewHelper(this.mRefreshLayout);
        this.mRecyclerView.setAdapter(this.adapter);
        // Keeps up to 20 off-screen rows bound, so scrolling back to them doesn't rebind them.
        this.mRecyclerView.setItemViewCacheSize(20);
        this.loadingFooter = new LoadingFooterMore(this.context);
        this.loadingFooter.setLoadingFooterBackGround(R.color.white);
        // The footer doubles as a retry button while it is in the HistoryRecord state; see
        // setListeners.
        RecyclerViewUtils.addFooterView(this.mRecyclerView, this.loadingFooter);
        this.mRecyclerView.addOnScrollListener(this.scrollListener);
    }

    /**
     * Only pull-down refresh is active: load-more and over-scroll bounce are off, and the header
     * can be dragged to 1.5 times its 100 dp height.
     */
    public final void initRefreshLayout() {
        this.mRefreshLayout.setEnableLoadMore(false);
        this.mRefreshLayout.setEnableOverScrollBounce(false);
        this.mRefreshLayout.setRefreshHeader(new YJRefreshHeader(this.context));
        this.mRefreshLayout.setHeaderMaxDragRate(1.5f);
        this.mRefreshLayout.setHeaderHeight(100.0f);
    }

    /**
     * Does nothing until initPresenter has run; it always asks for the full list for recommendId,
     * and the view callbacks onCommunityAlbumsLoaded and onCommunityFailed handle the result.
     */
    public final void requestCommunityList() {
        if (this.presenter != null) {
            this.presenter.loadCommunity(this.recommendId);
        }
    }

    public final void setListeners() {
        this.loadingFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a footer in the HistoryRecord state reacts: it switches to Loading and
                // fetches again, so taps while a load is running are ignored.
                if (RecyclerViewStateUtilsMore.getFooterState(ACT_Community.this.mRecyclerView) == LoadingFooterMore.State.HistoryRecord) {
                    RecyclerViewStateUtilsMore.setFooterState(ACT_Community.this.mRecyclerView, LoadingFooterMore.State.Loading);
                    ACT_Community.this.requestCommunityList();
                }
            }
        });
        this.mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                ACT_Community.this.pageNum = 0;
                ACT_Community.this.requestCommunityList();
                // Closes the header after 1.5 seconds, whether or not the request has answered.
                refreshlayout.finishRefresh(1500);
            }
        });
        this.adapter.setOnItemClickListener(new CommunityActiveAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(int position) {
                // Tapping an item scrolls it into view and aligns it with the top of the list.
                ACT_Community.this.scrollToItem(ACT_Community.this.mRecyclerView, position);
            }
        });
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // newState 0 is RecyclerView's idle state, so the second alignment pass runs only
                // after the smooth scroll started by scrollToItem has stopped; clearing
                // pendingScroll first limits this to one retry.
                if (ACT_Community.this.pendingScroll && newState == 0) {
                    ACT_Community.this.pendingScroll = false;
                    ACT_Community.this.scrollToItem(recyclerView, ACT_Community.this.scrollTarget);
                }
            }
        });
    }

    /**
     * Brings item k to the top of the list. With items 5 to 9 laid out, k = 3 smooth-scrolls up to
     * it, k = 7 scrolls by the top offset of child 2, and k = 12 scrolls down until 12 appears and
     * then sets pendingScroll so the idle listener aligns it.
     */
    public final void scrollToItem(RecyclerView view, int k) {
        // The first and last attached children give the first and last adapter positions currently
        // laid out.
        int mFirstItem = view.getChildLayoutPosition(view.getChildAt(0));
        int mLastItem = view.getChildLayoutPosition(view.getChildAt(view.getChildCount() - 1));
        if (k < mFirstItem) {
            view.smoothScrollToPosition(k);
        } else if (k <= mLastItem) {
            int movePosition = k - mFirstItem;
            if (movePosition >= 0 && movePosition < view.getChildCount()) {
                view.smoothScrollBy(0, view.getChildAt(movePosition).getTop());
            }
        } else {
            // Target is below the visible range: scroll there first, finish alignment once scrolling stops
            view.smoothScrollToPosition(k);
            this.scrollTarget = k;
            this.pendingScroll = true;
        }
    }

    /**
     * Registers the presenter under id, reads it back through getPresenter and attaches this
     * activity as its view under the same id; requestCommunityList relies on presenter being set
     * here.
     */
    public final void initPresenter(int id) {
        addPresenter(id, new ShoppingAroundPresenter(this.context, id));
        this.presenter = getPresenter(id, ShoppingAroundPresenter.class);
        this.presenter.putView(id, this);
    }

    @OnClick({12195, 12243})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            handleExit();
        } else if (id == R.id.tv_confirm) {
            submitSelection();
        }
    }

    public final void handleExit() {
        if (isSameAlbumSelection(this.selectedAlbumIds, this.originalAlbumIds)) {
            finish();
        } else {
            showExitDialog();
        }
    }

    /**
     * Compares the lists ignoring order by sorting both in place, which leaves selectedAlbumIds
     * and originalAlbumIds sorted afterwards. For example, [7, 3] and [3, 7] both become [3, 7]
     * and match, while duplicates still count, so [3, 3] differs from [3].
     */
    public final boolean isSameAlbumSelection(List<Integer> currentList, List<Integer> oldList) {
        Collections.sort(currentList);
        Collections.sort(oldList);
        return currentList.equals(oldList);
    }

    /**
     * Confirming in the dialog finishes without submitting; cancelling keeps the screen open with
     * its current selection.
     */
    public final void showExitDialog() {
        new YJDialog(this, "退出此次修改？", "确认退出", "再想想").setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onConfirmClick() {
                ACT_Community.this.finish();
            }
        }).setStyle(YJDialog.Style.Style2).show();
    }

    /**
     * Runs on the main thread because it changes list data and notifies the adapter. It has two
     * independent parts. When isAdapterFresh is 1, it copies one album's checked state into
     * selectedAlbumIds and the model. When refreshData is 1, it patches the list by notifyType: 3
     * removes an album, 2 renames a community, 1 renames an album, and 4 or 5 reload everything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusCommunityBo eventBusCommunityBo) {
        int i;
        if (eventBusCommunityBo != null) {
            if (1 == eventBusCommunityBo.getIsAdapterFresh()) {
                int albumId = eventBusCommunityBo.getAlbumId();
                if (1 == eventBusCommunityBo.getIsSelected()) {
                    // The contains check keeps duplicates out of the list when the same selection
                    // event arrives twice.
                    if (!this.selectedAlbumIds.contains(Integer.valueOf(albumId))) {
                        this.selectedAlbumIds.add(Integer.valueOf(albumId));
                    }
                    setAlbumChecked(albumId, true);
                } else {
                    if (this.selectedAlbumIds.contains(Integer.valueOf(albumId))) {
                        // Boxing picks remove(Object), so the ID value is removed rather than the
                        // element at that index.
                        this.selectedAlbumIds.remove(Integer.valueOf(albumId));
                    }
                    setAlbumChecked(albumId, false);
                }
            }
            if (1 == eventBusCommunityBo.getRefreshData()) {
                int j;
                if (eventBusCommunityBo.getNotifyType() == 3) {
                    j = 0;
                    while (j < this.communities.size()) {
                        if (eventBusCommunityBo.getCommunityId() == this.communities.get(j).getCommunityId()) {
                            // Every community with this ID is searched, not just the first, and
                            // each changed row is redrawn.
                            List<AlbumsBean> albums = this.communities.get(j).getAlbums();
                            if (albums != null) {
                                for (i = 0; i < albums.size(); i++) {
                                    if (eventBusCommunityBo.getAlbumId() == albums.get(i).getAlbumId()) {
                                        albums.remove(i);
                                        if (this.adapter != null) {
                                            this.adapter.notifyItemChanged(j);
                                        }
                                    }
                                }
                            }
                        }
                        j++;
                    }
                } else if (eventBusCommunityBo.getNotifyType() == 2) {
                    int communityId = eventBusCommunityBo.getCommunityId();
                    String communityName = eventBusCommunityBo.getCommunityName();
                    for (j = 0; j < this.communities.size(); j++) {
                        if (communityId == this.communities.get(j).getCommunityId()) {
                            this.communities.get(j).setCommunityName(communityName);
                            if (this.adapter != null) {
                                this.adapter.notifyItemChanged(j);
                            }
                        }
                    }
                } else if (eventBusCommunityBo.getNotifyType() == 5 || eventBusCommunityBo.getNotifyType() == 4) {
                    // The reload rebuilds selectedAlbumIds from the server's checked flags; in
                    // edit mode 1 it clears every flag first, because initialAlbumIds has already
                    // been used up.
                    requestCommunityList();
                } else if (eventBusCommunityBo.getNotifyType() == 1) {
                    int albumID = eventBusCommunityBo.getAlbumId();
                    String albumName = eventBusCommunityBo.getAlbumName();
                    int communityID = eventBusCommunityBo.getCommunityId();
                    for (j = 0; j < this.communities.size(); j++) {
                        if (communityID == this.communities.get(j).getCommunityId()) {
                            List<AlbumsBean> albumSList = this.communities.get(j).getAlbums();
                            if (albumSList != null) {
                                for (i = 0; i < albumSList.size(); i++) {
                                    if (albumID == albumSList.get(i).getAlbumId()) {
                                        // Renames every album with this ID in the matching
                                        // communities and redraws that community's row.
                                        albumSList.get(i).setAlbumName(albumName);
                                        if (this.adapter != null) {
                                            this.adapter.notifyItemChanged(j);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCommunityAlbumsLoaded(List<CommunityAlbumsBo> list) {
        if (this.loadViewHelper != null) {
            this.loadViewHelper.restore();
        }
        this.communities.clear();
        this.communities.addAll(list);
        if (this.editMode == 0) {
            if (!"".equals(this.initialAlbumIds)) {
                applyInitialAlbumIds();
            }
        } else if (1 == this.editMode) {
            if ("".equals(this.initialAlbumIds)) {
                clearCheckedAlbums();
            } else {
                clearCheckedAlbums();
                applyInitialAlbumIds();
            }
        }
        this.adapter.notifyDataSetChanged();
        if (list.size() > 0) {
            collectCheckedAlbums(list);
        }
    }

    /**
     * Derives the selection from the model rather than from clicks: it clears selectedAlbumIds,
     * then adds the ID of every checked album across all communities in list order.
     */
    public final void collectCheckedAlbums(List<CommunityAlbumsBo> list) {
        this.selectedAlbumIds.clear();
        for (int i = 0; i < list.size(); i++) {
            List<AlbumsBean> albums = list.get(i).getAlbums();
            if (albums != null && albums.size() > 0) {
                for (int j = 0; j < albums.size(); j++) {
                    AlbumsBean albumsBean = albums.get(j);
                    if (albumsBean != null && albumsBean.isChecked()) {
                        this.selectedAlbumIds.add(Integer.valueOf(albums.get(j).getAlbumId()));
                    }
                }
            }
        }
        // Remember the first loaded selection so leaving can detect unsaved changes
        if (this.needSnapshot) {
            this.originalAlbumIds.clear();
            this.originalAlbumIds.addAll(this.selectedAlbumIds);
            this.needSnapshot = false;
        }
    }

    /**
     * Checks each album whose ID matches one of the comma-separated pieces as text and reports it
     * to the adapter; IDs that match nothing are ignored. For example, "12,,40" splits into "12",
     * "" and "40", the empty piece is skipped, and albums 12 and 40 become checked.
     */
    public final void applyInitialAlbumIds() {
        String[] ids = this.initialAlbumIds.split(",");
        for (int i = 0; i < this.communities.size(); i++) {
            List<AlbumsBean> albums = this.communities.get(i).getAlbums();
            if (albums != null) {
                for (int j = 0; j < albums.size(); j++) {
                    for (String id : ids) {
                        AlbumsBean albumsBean = albums.get(j);
                        if (!(albumsBean == null || id == null || "".equals(id) || !id.equals("" + albums.get(j).getAlbumId()))) {
                            albums.get(j).setChecked(true);
                            if (this.adapter != null) {
                                this.adapter.updateSelection(true, albums.get(j).getAlbumId());
                            }
                        }
                    }
                }
            }
        }
        // Cleared so later reloads don't apply the intent's selection over newer changes.
        this.initialAlbumIds = "";
    }

    /**
     * Unchecks every album in the model only; the adapter isn't told here, because the caller
     * refreshes it afterwards.
     */
    public final void clearCheckedAlbums() {
        if (this.communities.size() > 0) {
            for (int i = 0; i < this.communities.size(); i++) {
                List<AlbumsBean> albums = this.communities.get(i).getAlbums();
                if (albums != null) {
                    for (int j = 0; j < albums.size(); j++) {
                        AlbumsBean albumsBean = albums.get(j);
                        if (albumsBean != null) {
                            albums.get(j).setChecked(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the flag on every album with this ID in every community, so an album listed under
     * several communities stays consistent; no adapter notification is sent.
     */
    public final void setAlbumChecked(int albumId, boolean isChecked) {
        for (int i = 0; i < this.communities.size(); i++) {
            List<AlbumsBean> albums = this.communities.get(i).getAlbums();
            if (albums != null && albums.size() > 0) {
                for (int j = 0; j < albums.size(); j++) {
                    AlbumsBean albumSbean = albums.get(j);
                    if (albumSbean != null && albumSbean.getAlbumId() == albumId) {
                        albums.get(j).setChecked(isChecked);
                    }
                }
            }
        }
    }

    /**
     * Builds the result from the checked flags: albumNames gets the name of each checked album in
     * list order, and albumIdsMap maps each community ID to its checked album IDs, leaving out
     * communities with none. The map and the full community list are posted as one
     * EventBusCommunityBo, and then the screen closes.
     */
    public final void submitSelection() {
        HashMap<Integer, List<Integer>> albumIdsMap = new HashMap();
        this.albumNames.clear();
        for (int i = 0; i < this.communities.size(); i++) {
            CommunityAlbumsBo bo = this.communities.get(i);
            List<Integer> albumIdList = new ArrayList();
            int communityId = bo.getCommunityId();
            List<AlbumsBean> albumsList = bo.getAlbums();
            for (int j = 0; albumsList != null && j < albumsList.size(); j++) {
                AlbumsBean albumsBean = albumsList.get(j);
                if (albumsBean != null && albumsBean.isChecked()) {
                    albumIdList.add(Integer.valueOf(albumsBean.getAlbumId()));
                    this.albumNames.add(albumsBean.getAlbumName());
                }
            }
        }
        // Walks the communities from last to first, so if two entries share a community ID, the
        // earlier entry's list overwrites the later one's in the map.
        for (int j = this.communities.size(); j > 0; j--) {
            CommunityAlbumsBo bo = this.communities.get(j - 1);
            List<Integer> albumIdList = new ArrayList();
            int communityId = bo.getCommunityId();
            List<AlbumsBean> albumsList = bo.getAlbums();
            for (int i = 0; albumsList != null && i < albumsList.size(); i++) {
                AlbumsBean albumsBean = albumsList.get(i);
                if (albumsBean != null && albumsBean.isChecked()) {
                    albumIdList.add(Integer.valueOf(albumsBean.getAlbumId()));
                }
            }
            if (albumIdList.size() > 0) {
                albumIdsMap.put(Integer.valueOf(communityId), albumIdList);
            }
        }
        EventBusCommunityBo bo1 = new EventBusCommunityBo(albumIdsMap, this.communities);
        bo1.setAlbumNameList(this.albumNames);
        EventBus.getDefault().post(bo1);
        finish();
    }

    /**
     * Shows the loading state and sends the first request; later calls do nothing because
     * firstLoad is cleared first.
     */
    public void loadInitialData() {
        if (this.firstLoad) {
            this.firstLoad = false;
            if (this.loadViewHelper != null) {
                this.loadViewHelper.showLoadingByResId(R.string.loading);
            }
            requestCommunityList();
        }
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onCommunityFailed(int sourceType, String code) {
        if (this.loadViewHelper != null) {
            this.loadViewHelper.restore();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is Android's Back key; consuming it sends Back through the same
        // unsaved-change check as cancel.
        if (4 == event.getKeyCode()) {
            handleExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.buttom_out, R.anim.buttom_out);
    }

    // Destroy logic runs through the render-monitoring aspect
    @Override
    public void onDestroy() {
        // doOnDestroy runs only when RenderAspect's advice invokes the closure's run(), which
        // unpacks this activity and the join point in the order they are packed here.
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect.aspectOf().aspectOnDestroy(new ACT_Community$AjcClosure1(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Stops the adapter's arrow animation before the base class teardown, then unregisters from
     * EventBus so events stop reaching this destroyed activity.
     */
    public static final void doOnDestroy(ACT_Community act, JoinPoint joinPoint) {
        act.adapter.cancelArrowAnimation();
        act.superOnDestroy();
        EventBus.getDefault().unregister(act);
    }

    /**
     * Lets the static doOnDestroy call the base onDestroy, which it cannot reach through super
     * itself.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }
}

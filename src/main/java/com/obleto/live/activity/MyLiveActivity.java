/*
 * Lists live broadcasts in a paged, pull-to-refresh list and lets each entry be shared. The
 * presenter delivers pages of 10 to onMyLiveListLoaded or onMyLiveListFailed. isPullRefresh, set
 * by whichever path started the request, decides whether results go at the head of the list or are
 * appended, and pageIndex advances on each non-empty page. Row buttons arrive as EventBus events:
 * a share click asks the presenter for share data, whose callback fills the share fields and opens
 * a popup leading to WeChat, the clipboard, a QR poster dialog or a cloud token request. After any
 * onStop, the next onResume reloads from page 0.
 */
package com.obleto.live.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.foundlib.bo.LiveShareBo;
import com.obleto.foundlib.bo.MyLiveResponse;
import com.obleto.foundlib.bo.MyLiveStatusBo;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.BaseBizActivity;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.dialog.CloudToken;
import com.obleto.prirarix.personalized.popwin.ConsumerLiveSharePw;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.view.WhiteLoadView;
import com.obleto.live.adapter.MyLiveStatusAdapter;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.dialog.LiveQrCodeDialog;
import com.obleto.live.presenter.LiveRoomPresenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe: 我的直播界面
 */
@Route(path = "/live/my_live")
public class MyLiveActivity extends BaseBizActivity implements LiveRoomContract.IMyLiveListView, LiveRoomContract.LiveShareView {

    @BindView(R2.id.img_back)
    ImageView mImgBack;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.ll_root_view)
    LinearLayout mLLRootView;

    /**
     * Created lazily in loadFirstPage around the refresh layout, and most uses check it for null;
     * it swaps the list area for loading, empty and retry views.
     */
    private LoadViewHelper loadViewHelper;
    private MyLiveStatusAdapter liveStatusAdapter;
    // 列表数据
    private List<MyLiveStatusBo> statusList;
    /**
     * Obtained in initPresenter; loadFirstPage returns without loading while it is still null.
     */
    private LiveRoomPresenter livePresenter;
    // 当前页码
    private int pageIndex;
    // 是否下拉刷新
    private boolean isPullRefresh = true;
    // onStop时标记恢复（即onResume时）重新刷新数据
    private boolean needReloadOnResume;

    /**
     * Created on the first share and reused; only its callback is replaced on each open.
     */
    private ConsumerLiveSharePw sharePopup;
    /**
     * Rebuilt by shareWithShortUrl on each short-link share and read later by the async callbacks
     * that finish that share.
     */
    private ShareBo shareBo;

    /**
     * Set by requestLiveStatus before the share request, so onShareInfoLoaded opens the popup for
     * that live.
     */
    private int liveId;
    /**
     * This field and the six below are copied from the share response in onShareInfoLoaded and
     * read by the popup's share choices.
     */
    private String shareUrl;
    private int shopId;
    private String nickName;
    private String headUrl;
    private String coverUrl;
    private String title;
    private int liveStatus;

    private LiveQrCodeDialog qrCodeDialog;
    private CloudToken cloudToken;
    /**
     * The row whose share button was pressed last; the QR poster choice checks whether it is a
     * playback.
     */
    private MyLiveStatusBo selectedStatus;

    @Override
    public void initView() {
        // Order matters: the presenter and the adapter-backed statusList must exist before
        // loadFirstPage, because loading needs livePresenter and its callbacks write into
        // statusList and the adapter. The EventBus registration below is paired with the
        // unregister in onDestroy.
        initPresenter();
        initBackButton();
        initRecyclerView();
        initRefresh();
        loadFirstPage();
        // 监听列表项操作事件
        EventBus.getDefault().register(this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_my_live_activity;
    }

    // 列表项操作事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOperatorEvent(MyLiveStatusBo event) {
        // Click type 1 requests share data for that live; click type 2 removes the row at the
        // event's position. Other types are ignored.
        if (event != null) {
            if (event.getClickType() == 1) {
                // 分享按钮被点击，请求分享信息
                requestLiveStatus(event.getLiveId());
                // Kept for the QR poster choice, which is only offered once the share data has
                // arrived and the popup is open.
                selectedStatus = event;
            } else if (event.getClickType() == 2) {
                // 删除按钮被点击，直接移除数据
                liveStatusAdapter.remove(event.getDelPosition());
                // statusList is the list the adapter was built on, so removing the last row leaves
                // it empty and the empty view replaces the list.
                if (loadViewHelper != null && CollectionUtils.isEmpty(statusList)) {
                    showEmptyView();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面重新可见时重新拉取列表
        if (needReloadOnResume) {
            // The flag is false on the first resume after initView, so the first page is not
            // requested twice; onStop arms it for later returns.
            reloadList();
            needReloadOnResume = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set on every stop, so coming back to the screen reloads from page 0.
        needReloadOnResume = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onMyLiveListFailed(int code, String msg) {
        // The load view is restored first. An empty list then gets a retry view, while a failure
        // with rows already shown only marks the load-more footer as failed.
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (isPullRefresh) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (CollectionUtils.isEmpty(statusList)) {
            showLoadFailed();
        } else {
            mSmartRefreshLayout.finishLoadMore();
            liveStatusAdapter.loadMoreFail();
        }
    }

    @Override
    public void onMyLiveListLoaded(MyLiveResponse response) {
        // Refresh is finished whether or not the page held rows.
        if (isPullRefresh) {
            mSmartRefreshLayout.finishRefresh();
        }
        // A null response or an empty page counts as the end of the data: load-more is ended and,
        // with no rows at all, the empty view appears.
        if (response != null && response.getData() != null && !CollectionUtils.isEmpty(response.getData().getLiveResult())) {
            if (loadViewHelper != null) {
                loadViewHelper.restore();
            }
            if (isPullRefresh) {
                // reloadList empties the list before a refresh, so inserting at index 0 leaves
                // only this page. Filtering can drop every row, hence the empty check.
                statusList.addAll(0, filterPlaybackList(response.getData().getLiveResult()));
                liveStatusAdapter.notifyDataSetChanged();
                if (loadViewHelper != null && CollectionUtils.isEmpty(statusList)) {
                    showEmptyView();
                }
            } else {
                // Load-more results are appended through the adapter.
                liveStatusAdapter.addData(filterPlaybackList(response.getData().getLiveResult()));
            }
            liveStatusAdapter.loadMoreComplete();
            // Advances on any non-empty server page, even when filtering left nothing. Example:
            // reloadList sets 0, page 0 arrives, pageIndex becomes 1, and the next load-more asks
            // for page 1.
            pageIndex++;
        } else {
            liveStatusAdapter.loadMoreEnd(false);
            if (loadViewHelper != null && CollectionUtils.isEmpty(statusList)) {
                showEmptyView();
            }
        }
    }

    private void showEmptyView() {
        // Restoring before showing the empty state makes it replace any loading view.
        if (loadViewHelper != null) {
            loadViewHelper.restore();
            loadViewHelper.showEmptyOrError(false, false, 0, "", "", 40, null);
        }
    }

    // 过滤掉无回放的直播
    private List<MyLiveStatusBo> filterPlaybackList(List<MyLiveStatusBo> list) {
        // Builds a new list and leaves the server list untouched; callers only pass non-empty
        // lists. Example: three entries where only the second is STATUS_LIVE_NO_PLAYBACK give a
        // list of the first and third.
        List<MyLiveStatusBo> mList = new ArrayList<>();
        for (MyLiveStatusBo bo : list) {
            if (bo.getMyLiveStatus() != MyLiveStatusBo.STATUS_LIVE_NO_PLAYBACK) {
                mList.add(bo);
            }
        }
        return mList;
    }

    // 需要时先请求分享文案再分享
    private void loadShareContent(final ShareBo bo, final int channel, final boolean isTimeline) {
        // Without the mustContent flag the share goes out with its current description.
        // shareWithShortUrl always clears the flag, so shares coming from there skip the text
        // request.
        if (!bo.isMustContent()) {
            shareByChannel(bo, channel, isTimeline);
            return;
        }
        // Otherwise the share text is fetched on an io thread and handled on the main thread. The
        // description comes from the response's data field, or from a default string if that field
        // is missing or the request fails, so the share goes ahead in every case.
        final String contentUrl = BaseYJConstants.randomShareMsgUrl(bo.getSpikeActivityId());
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(contentUrl, emitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseJsonSubscriber<String>() {
            @Override
            public void doNext(JSONObject object) {
                try {
                    String content = object.getString("data");
                    shareWithDesc(channel, content, isTimeline);
                } catch (JSONException e) {
                    e.printStackTrace();
                    String content = getString(R.string.defalut_share_firend);
                    shareWithDesc(channel, content, isTimeline);
                }
            }

            @Override
            public void doNextError(int code, String msg) {
                String content = getString(R.string.defalut_share_firend);
                shareWithDesc(channel, content, isTimeline);
            }
        });
    }

    // 组装分享数据并获取短链接
    private void shareWithShortUrl(final int channel, String url, final boolean isTimeline) {
        String link = BaseYJConstants.adjustEnvUrl(url);
        // Built from the fields filled by onShareInfoLoaded. The title is the nickname (empty if
        // null) plus a fixed hint, the description is the live title or a second hint, and the
        // image is the cover or the app logo. The long shareUrl is set first, so a failed
        // shortening still shares a working link.
        shareBo = new ShareBo();
        String shareTitle = (nickName == null ? "" : nickName) + getString(R.string.yj_market_share_hint1);
        String shareDesc = !EmptyUtils.isEmpty(title) ? title : getString(R.string.yj_market_share_hint2);
        shareBo.setTitle(shareTitle);
        shareBo.setDesc(shareDesc);
        shareBo.setMustContent(false);
        if (EmptyUtils.isEmpty(coverUrl)) {
            shareBo.setBitmapID(R.drawable.logo);
        } else {
            shareBo.setImg(coverUrl);
        }
        shareBo.setUrl(shareUrl);
        // The environment-adjusted link, not shareUrl itself, is what gets shortened.
        ShareUrlUtils.getInstance().requestShortUrl(link, "brandshop", new ShareUrlUtils.ShortUrlIntercept() {
            @Override
            public void onResult(String shortUrl, boolean success) {
                // The callback runs whether success is true or false. A returned short link
                // replaces the long one, and sharing continues either way.
                if (success) {
                    shareBo.setUrl(shortUrl);
                }
                onShortUrlResult(shortUrl, channel, isTimeline);
            }
        });
    }

    private void onShortUrlResult(String shortUrl, int channel, boolean isTimeline) {
        // Logs the link, then continues only for channels 1, 9 and 10, and all others stop here.
        // The WeChat popup choice passes 1.
        YjLog.appInfoLog("MyLiveActivity", "<分享短链接>短链：" + shortUrl + ",方式：" + channel);
        if (channel == 1 || channel == 9 || channel == 10) {
            loadShareContent(shareBo, channel, isTimeline);
        }
    }

    @Override
    public void onShareFailed() {
    }

    @Override
    public void onShareInfoLoaded(LiveShareBo bo) {
        // A null response or null data does nothing. onShareFailed is empty as well, so a failed
        // request opens no popup.
        if (bo != null && bo.getData() != null) {
            LiveShareBo.DataBean data = bo.getData();
            // Kept whole for the QR poster dialog.
            liveShareData = data;
            shareUrl = data.getShareUrl();
            shopId = data.getShopId();
            nickName = data.getNickName();
            headUrl = data.getHeadUrl();
            coverUrl = data.getCoverUrl();
            title = data.getTitle();
            liveStatus = data.getStatus();
            // Defaulting here means title is non-empty whenever the popup opens.
            if (EmptyUtils.isEmpty(title)) {
                title = "你的朋友正在直播，快来围观吧";
            }
            // Uses the liveId stored by requestLiveStatus.
            showSharePopup(liveId);
        }
    }

    // 显示分享弹窗
    private void showSharePopup(final int liveId) {
        // Created once; the callback below is set again on every open, so it captures this call's
        // liveId.
        if (null == sharePopup) {
            sharePopup = new ConsumerLiveSharePw(this);
            sharePopup.setCloudEnabled(true);
        }
        sharePopup.setShareCallback(new Consumer<String>() {
            @Override
            public void accept(String platform) throws Exception {
                if (platform == null) {
                    return;
                }
                if ("wechat".equals(platform)) {
                    // With loadingState 1 the live is shared through ShareOtherUtils directly;
                    // otherwise it goes through the short-link chain as channel 1.
                    if (AppUrlConfig.loadingState == 1) {
                        ShareOtherUtils.shareLiveToWechat(MyLiveActivity.this, coverUrl,
                                nickName, title, liveId, BoHelp.getInstance().getConsumerId(),
                                shopId, liveStatus, 0L);
                    } else {
                        shareWithShortUrl(1, shareUrl, true);
                    }
                } else if ("url".equals(platform)) {
                    try {
                        if (!EmptyUtils.isEmpty(title)) {
                            // Copies the title and link together; any exception shows a
                            // copy-failed toast instead.
                            StringUtils.copyTextWithMessage(activity, title + " " + shareUrl, "复制成功");
                        } else {
                            String name = nickName;
                            if (TextUtils.isEmpty(nickName)) {
                                name = "星悦用户";
                            }
                            StringUtils.copyTextWithMessage(activity, "快来看看" + name + "的精彩直播 "
                                    + shareUrl, "复制成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonTools.showToastNow(activity, "复制失败");
                    }
                } else if ("qrcode".equals(platform)) {
                    // No poster can be built before share data has arrived.
                    if (liveShareData == null) {
                        return;
                    }
                    // 生成海报时如果当前为回放，状态置为3
                    if (selectedStatus != null && selectedStatus.getMyLiveStatus() == MyLiveStatusBo.STATUS_LIVE_PLAYBACK) {
                        // The change is made on the kept share data itself, so it stays until
                        // onShareInfoLoaded stores new data.
                        liveShareData.setStatus(3);
                    }
                    qrCodeDialog = new LiveQrCodeDialog(activity, liveShareData, true);
                    qrCodeDialog.setLiveInfo(liveId, BoHelp.getInstance().getConsumerId(), shopId);
                    Window window = qrCodeDialog.getWindow();
                    if (null != window) {
                        // -1 in both dimensions is MATCH_PARENT, so the dialog fills the screen.
                        window.setLayout(-1, -1);
                    }

                    if (qrCodeDialog != null && !qrCodeDialog.isShowing()) {
                        qrCodeDialog.show();
                    }
                } else if ("cloud_order".equals(platform)) {
                    cloudToken = new CloudToken(activity);
                    cloudToken.requestToken(4, "" + BoHelp.getInstance().getConsumerId(), "" + liveId);
                }
            }
        });
        // Shown at the bottom of the root layout unless it is already visible.
        if (null != sharePopup && !(sharePopup.isShowing())) {
            sharePopup.showAtLocation(mLLRootView, Gravity.BOTTOM, 0, 0);
        }
    }

    // 按渠道分享直播，如微信
    private void shareByChannel(ShareBo bo, int channel, boolean isTimeline) {
        // Only channel 1 is handled, sharing to WeChat; channels 9 and 10 pass onShortUrlResult
        // but do nothing here.
        switch (channel) {
            case 1:
                shareToFriend(bo, isTimeline);
                break;
        }
    }

    // 分享到微信好友
    private void shareToFriend(ShareBo bo, boolean isTimeline) {
        ShareOtherUtils.shareToWechatWithFlag(this, bo, 1, isTimeline);
    }

    // 设置分享文案后分享
    @NonNull
    private void shareWithDesc(int channel, String sContent, boolean isTimeline) {
        // Delegates with a null price string.
        fillShareDesc(channel, null, sContent, isTimeline);
    }


    // 当前直播分享数据
    private LiveShareBo.DataBean liveShareData;

    /**
     * 填充分享文案并按渠道分享
     *
     * @param channel      分享渠道
     * @param contentPrice 拼接的价格字符串
     */
    private void fillShareDesc(int channel, String contentPrice, String sContent, boolean isTimeline) {
        // 无价格时使用传入的文案
        if (TextUtils.isEmpty(shareBo.getItemPrice())) {
            shareBo.setDesc(sContent);
        } else if (shareBo.getItemCategory() != 3) {
            shareBo.getItemPrice();
        } else {
            shareBo.getActualPrice();
        }

        // Shares shareBo whichever branch ran above.
        shareByChannel(shareBo, channel, isTimeline);
    }

    // 重新刷新列表
    private void reloadList() {
        // Resets to a pull refresh of page 0 and empties the list first, which lets
        // onMyLiveListLoaded insert the new page at index 0. Page size is 10 here, as in every
        // list request of this screen.
        isPullRefresh = true;
        pageIndex = 0;
        statusList.clear();
        // Uses loadViewHelper without a null check, so it relies on loadFirstPage having created
        // it.
        loadViewHelper.showLoadingByResId(R.string.new_loading);
        livePresenter.loadMyLiveList(pageIndex, 10);
    }

    private void requestLiveStatus(int liveId) {
        // Stored before the request, so the popup opened from onShareInfoLoaded uses this id.
        this.liveId = liveId;
        livePresenter.loadLiveShare(BoHelp.getInstance().getConsumerId(), 0, liveId);
    }

    //返回按钮
    private void initBackButton() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initPresenter() {
        // The same key registers, fetches and binds the presenter; the three calls must agree for
        // its callbacks to reach this activity.
        addPresenter(5651365, new LiveRoomPresenter(context, 5651365));
        livePresenter = getPresenter(5651365, LiveRoomPresenter.class);
        livePresenter.putView(5651365, this);
    }

    private void initRecyclerView() {
        statusList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        liveStatusAdapter = new MyLiveStatusAdapter(statusList);
        mRecyclerView.setAdapter(liveStatusAdapter);
        // 禁用item动画
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        // 设置加载更多
        liveStatusAdapter.setEnableLoadMore(true);
        liveStatusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Marks the request as load-more, so the result is appended and the refresh header
                // is left alone.
                isPullRefresh = false;
                livePresenter.loadMyLiveList(pageIndex, 10);
            }
        }, mRecyclerView);
        // 设置加载更多视图
        WhiteLoadView loadMoreView = new WhiteLoadView();
        liveStatusAdapter.setLoadMoreView(loadMoreView);
    }

    private void initRefresh() {
        // 刷新控件监听
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull runs the same reset as a retry.
                reloadList();
            }
        });
        // 设置刷新视图显示
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
    }


    @Override
    public void pageLoad(String key, String pageId, Map<String,Object> map) {
        // Ignores the given key and page id and always reports these fixed values.
        super.pageLoad("80434", "23850", map);
    }

    public void loadFirstPage() {
        // Guards against a call before initPresenter.
        if (livePresenter == null) {
            return;
        }

        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mSmartRefreshLayout);
        }
        // pageIndex is still 0 on first open, so this requests the first page.
        loadViewHelper.showLoadingByResId(R.string.new_loading);

        livePresenter.loadMyLiveList(pageIndex, 10);
    }

    /**
     * 加载失败时显示可重试的视图
     */
    private void showLoadFailed() {
        if (loadViewHelper != null) {
            // The retry click shows loading and restarts from page 0 through reloadList.
            loadViewHelper.showEmptyOrError(true,false,0,"","",
                    40,v -> {
                        loadViewHelper.showLoadingByResId(R.string.new_loading);
                        reloadList();
                    });
        }
    }

}

/*
 * Shows a paged list of upcoming live broadcasts and lets the user share one of them. initView2
 * builds the presenters, refresh header and list, then registers on EventBus; lazyLoad requests
 * page 0, and results come back through onLiveHeraldListLoaded or onLiveHeraldListFailed, which
 * both read and adjust the shared page counter and liveTabs list. Sharing starts from a LiveTabBo
 * posted on EventBus. The live room presenter loads share info, then shareLiveInfo either shares
 * directly or builds a ShareBo, asks for a short URL and passes it through the type checks down to
 * shareByOthers. onDestroy unregisters from EventBus to match the register in initView2.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.adapter.LiveHeraldAdapter;
import com.obleto.foundlib.bo.HeraldLiveListResponse;
import com.obleto.foundlib.bo.LiveShareBo;
import com.obleto.foundlib.bo.LiveTabBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.foundlib.widget.refresh.SimpleRefreshHeader;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.view.CommonLoadView;
import com.obleto.live.contract.LiveRoomContract;
import com.obleto.live.presenter.LiveRoomPresenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveHeraldFragment extends BaseYJFragment implements
        ShoppingAroundContract.QueryLiveHeraldListView, LiveRoomContract.LiveShareView {

    @BindView(11804)
    SmartRefreshLayout mRefreshLayout;
    @BindView(11352)
    RecyclerView mRecyclerview;
    @BindView(9734)
    FrameLayout flContainer;

    /**
     * Source id taken from the arguments in handleArguments and handed to the adapter as its
     * source content id.
     */
    private int fromType;
    /**
     * Zero-based page index: refresh and retry reset it to 0, load-more raises it before the
     * request, and a failed load-more lowers it again.
     */
    private int page;
    /**
     * Backing list owned by the adapter; the load callbacks change it in place, so its identity
     * must not be replaced.
     */
    private List<LiveTabBo> liveTabs;
    private LiveHeraldAdapter adapter;
    private LoadViewHelper loadViewHelper;
    private ShoppingAroundPresenter shoppingAroundPresenter;
    private LiveRoomPresenter liveRoomPresenter;

    /**
     * Share state filled by onShareInfoLoaded and read later by shareLiveInfo, shareLiveUrl and
     * the short-URL callback.
     */
    private int shopId;
    private String shareUrl;
    private LiveShareBo.DataBean shareData;
    /**
     * Share payload built in shareLiveUrl and completed asynchronously by the short-URL callback
     * and prepareShare.
     */
    private ShareBo shareBo;

    public static LiveHeraldFragment newInstance(int sourceContentId) {
        Bundle bundle = new Bundle();
        bundle.putInt("fromType",sourceContentId);
        LiveHeraldFragment fragment = new LiveHeraldFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_found_live_herald_fragment;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        if (arguments != null) {
            fromType = arguments.getInt("fromType", 0);
        }
    }

    @Override
    public void initView2() {
        initPresenters();
        initRefreshLayout();
        initRecyclerView();
        EventBus.getDefault().register(this);
    }

    private void initPresenters() {
        // Each presenter is stored under the same key that later binds this fragment as its view.
        shoppingAroundPresenter = new ShoppingAroundPresenter(context, 1001);
        putPresenter(1001, shoppingAroundPresenter);
        shoppingAroundPresenter.putView(1001, this);

        liveRoomPresenter = new LiveRoomPresenter(context, 5651365);
        putPresenter(5651365, liveRoomPresenter);
        liveRoomPresenter.putView(5651365, this);
    }

    private void initRecyclerView() {
        liveTabs = new ArrayList<>();
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LiveHeraldAdapter(liveTabs);
        adapter.setSourceContentId(fromType);
        adapter.bindToRecyclerView(mRecyclerview);
        // Turning off change animations means notifyDataSetChanged after a refresh redraws rows
        // without a cross-fade.
        if (mRecyclerview.getItemAnimator() != null) {
            ((SimpleItemAnimator) mRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        adapter.setLoadMoreView(new CommonLoadView());
        // Load-more fires once the user scrolls within 2 items of the end.
        adapter.setPreLoadNumber(2);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; if the request fails,
                // onLiveHeraldListFailed steps it back.
                page++;
                loadHeraldPage();
            }
        }, mRecyclerview);
    }

    private void initRefreshLayout() {
        // The layout's own load-more is turned off because the adapter handles paging.
        mRefreshLayout.setEnableLoadMore(false);

        SimpleRefreshHeader header = new SimpleRefreshHeader(getActivity());
        mRefreshLayout.setRefreshHeader(header);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull to refresh restarts at page 0, so the response replaces the whole list
                // instead of appending to it.
                page = 0;
                loadHeraldPage();
                // The header is closed after 1.5 s whether or not the response has arrived yet.
                mRefreshLayout.finishRefresh(1500);
            }
        });
    }

    @Override
    public void lazyLoad() {
        // On the first call the helper does not exist yet, so loadHeraldPage is what actually
        // shows the loading view.
        showLoading();
        loadHeraldPage();
    }

    /**
     * 展示预热列表信息
     */
    private void loadHeraldPage() {
        // Returns early until initPresenters has run, so a lazyLoad before initView2 sends no
        // request.
        if (shoppingAroundPresenter == null) {
            return;
        }

        // The helper is created lazily on the first request, so it already exists when any load
        // callback runs.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mRefreshLayout);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
        // Requests pages of 10 items at the current page index.
        shoppingAroundPresenter.loadLiveHeraldList(page, 10);
    }

    @Override
    public void onLiveHeraldListLoaded(HeraldLiveListResponse response) {
        hideLoading();
        // A non-empty page 0 replaces the list; any other non-empty page is appended. An empty
        // page 0 shows the empty view, and an empty later page ends paging.
        if (response != null && response.getData() != null && response.getData().size() > 0) {
            if (page == 0) {
                liveTabs.clear();
                liveTabs.addAll(response.getData());

                // The whole list is rescanned after every load, so the day break between the old
                // last row and the first new row is also flagged.
                markDateChanges();

                adapter.notifyDataSetChanged();
            } else {
                int subCount = liveTabs.size();
                liveTabs.addAll(response.getData());

                markDateChanges();

                // Only the new rows are announced. For example, with 10 rows already shown and 10
                // more arriving, rows 10 to 19 are inserted.
                adapter.notifyItemRangeInserted(subCount, response.getData().size());
            }
            adapter.loadMoreComplete();
        } else {
            if (page == 0) {
                loadViewHelper.showEmpty(false, 0);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onLiveHeraldListFailed(int code, String msg) {
        hideLoading();
        adapter.loadMoreFail();
        if (page > 0) {
            // Stepping back means the next load-more asks for the same page again. For example, if
            // page 2 fails, page becomes 1, and the next load-more raises it to 2 again.
            page--;
        }

        if (msg != null) {
            CommonTools.showGlobalToastMessage(msg);
        }

        // A full-screen error with retry is shown only when nothing has loaded yet; otherwise only
        // the load-more footer shows the failure.
        if (CollectionUtils.isEmpty(liveTabs)) {
            loadViewHelper.showErrorView(false, 0, new Consumer() {
                @Override
                public void accept(Object type) throws Exception {
                    page = 0;
                    loadHeraldPage();
                }
            });
        }
    }

    /**
     * The first row is always flagged as a new date, and every later row is flagged when its
     * herald time falls on a different day from the row before it. For example, times on days A,
     * A, B flag rows 0 and 2.
     */
    private void markDateChanges() {
        if (liveTabs != null && liveTabs.size() != 0) {
            for (int i = 0; i < liveTabs.size(); i++) {
                if (i == 0) {
                    liveTabs.get(i).setAnotherDate(true);
                } else {
                    if (!DateUtils.isSameDayOfMillis(liveTabs.get(i).getHeraldTime(), liveTabs.get(i - 1).getHeraldTime())) {
                        liveTabs.get(i).setAnotherDate(true);
                    }
                }
            }
        }
    }

    private void showLoading() {
        if (loadViewHelper != null) {
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
    }

    private void hideLoading() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
    }

    @Override
    public void onShareInfoLoaded(final LiveShareBo bo) {
        // A null response or null data is ignored, so no share starts.
        if (bo != null && bo.getData() != null) {
            shareData = bo.getData();
            shareUrl = bo.getData().getShareUrl();
            shopId = bo.getData().getShopId();
            if (EmptyUtils.isEmpty(shareData.getTitle())) {
                // An empty title is replaced with a default invitation text before sharing.
                shareData.setTitle("你的朋友正在直播，快来围观吧");
            }
            shareLiveInfo(shareData.getLiveId());
        }
    }

    @Override
    public void onShareFailed() {

    }

    /**
     * 根据分享配置信息分享
     */
    public void shareLiveInfo(int shareType) {
        // When AppUrlConfig.loadingState is 1, the live is shared directly from the share data;
        // any other value goes through the URL share with type 1. Integer.parseInt throws
        // NumberFormatException if the consumer id is not numeric.
        if (AppUrlConfig.loadingState == 1){
            ShareOtherUtils.shareLiveToWechat(activity, shareData.getCoverUrl(), shareData.getNickName(),
                    shareData.getTitle(), shareType, Integer.parseInt(shareData.getConsumerId()), shopId, shareData.getStatus(), 0L);
        }else{
            shareLiveUrl(1, shareUrl, true);
        }
    }

    /**
     * 分享直播信息
     */
    private void shareLiveUrl(final int type, final String shareUrl, final boolean isLoading) {

        // The share URL is adjusted for the current environment before it is used as the fallback
        // link and for the short-URL request.
        String staticRes = BaseYJConstants.adjustEnvUrl(shareUrl);

        shareBo = new ShareBo();
        String title = shareData.getNickName() + getString(R.string.yj_market_share_hint1);
        String desc = shareData.getTitle();

        shareBo.setTitle(title);
        shareBo.setDesc(desc);
        shareBo.setMustContent(false);
        if (EmptyUtils.isEmpty(shareData.getCoverUrl())) {
            shareBo.setBitmapID(R.drawable.logo);
        } else {
            shareBo.setImg(shareData.getCoverUrl());
        }
        // The full URL is set first, so it stays as the link if the short-URL request fails or
        // returns an empty string.
        shareBo.setUrl(staticRes);
        ShareUrlUtils.getInstance().requestShortUrl(staticRes, "brandshop", new ShareUrlUtils.ShortUrlIntercept() {
            @Override
            public void onResult(String shortUrl, boolean isSucceed) {
                if (isSucceed && !EmptyUtils.isEmpty(shortUrl)) {
                    shareBo.setUrl(shortUrl);
                }
                onShortUrlReady(shortUrl, type, isLoading);
            }
        });
    }

    private void onShortUrlReady(String shortUrl, int type, boolean isLoading){
        YjLog.appInfoLog("LiveHeraldFragment", "<分享短链接>短链："+ shortUrl + ",方式：" + type);
        // Only types 1, 9 and 10 go on to sharing; shareLiveUrl always passes 1.
        if (type == 1 || type == 9 || type == 10) {
            fetchContentAndShare(shareBo,type, isLoading);
        }
    }

    private void fetchContentAndShare(final ShareBo bo, final int type, final boolean isLoading) {
        // When a description is not required, sharing happens right away; otherwise a random share
        // message is fetched first.
        if (!bo.isMustContent()) {                          //非必须描述，直接分享
            shareByType(bo,type, isLoading);
            return;
        }

        String url = BaseYJConstants.randomShareMsgUrl(bo.getSpikeActivityId());

        Observable observable_login =
                Observable.create(new ObservableOnSubscribe<String>() {

                    @Override
                    public void subscribe(ObservableEmitter<String> e) {
                        YJApiNetTools.getInstance().getStringAsync(url, e);
                    }
                });

        // The message is fetched on the IO scheduler and handled on the main thread, because the
        // share call uses the UI.
        observable_login.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject jsonObject) {
                        String message;
                        try {
                            message = jsonObject.getString("data");
                            shareWithDescription(type, message, isLoading);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            // If the "data" field is missing or malformed, or the request fails,
                            // the default share text resource is used instead.
                            message = getString(R.string.defalut_share_firend);
                            shareWithDescription(type, message, isLoading);
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        message = getString(R.string.defalut_share_firend);
                        shareWithDescription(type,message, isLoading);
                    }
                });
    }

    @NonNull
    private void shareWithDescription(int type, String msg, boolean isLoading) {
        prepareShare(type, null, msg, isLoading);
    }

    private void prepareShare(int type, String dialog, String shareText, boolean isLoading) {
        String priceStr;
        // Only a ShareBo with no item price gets its description replaced by shareText; otherwise
        // the description set in shareLiveUrl is kept.
        if (TextUtils.isEmpty(shareBo.getItemPrice())) {
            shareBo.setDesc(shareText);
        } else {
            if (shareBo.getItemCategory() == 3) {               //预售分享价格
                priceStr = shareBo.getActualPrice();
            } else {
                //正常商品的价格
                priceStr = shareBo.getItemPrice();
            }
        }

        shareByType(shareBo,type, isLoading);
    }

    private void shareByType(ShareBo bo, int type, boolean isLoading) {
        // Only type 1 leads to a share, through shareByOthers with flag 1.
        if (type == 1) {
            shareByOthers(bo, isLoading);
        }
    }

    private void shareByOthers(ShareBo bo, boolean isLoading) {
        ShareOtherUtils.shareToWechatWithFlag(context, bo, 1, isLoading);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. A posted LiveTabBo requests share info for its consumer id and
     * live id, and the result arrives in onShareInfoLoaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(LiveTabBo event) {
        if (event == null) return;
        liveRoomPresenter.loadLiveShare(event.getConsumerId(), 0, event.getLiveId());
    }
}

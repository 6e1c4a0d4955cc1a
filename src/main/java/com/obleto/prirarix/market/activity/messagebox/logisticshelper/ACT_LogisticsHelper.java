/*
 * Shows the logistics-helper message list. initView wires EventBus, a presenter, an adapter over
 * the shared items list and a paging helper, then asks for the first page; presenter callbacks
 * turn each returned order into header, item and optional footer rows on an IO thread and append
 * them. A MoreLogisticsEventBo from EventBus asks for further entries of one row, which
 * showMoreLogistics folds into that row as expandable sub items. A bottom tips bar is shown only
 * on the first page, when not loading and while the stored preference allows it. Clicks on typed
 * rows open an order's logistics, other rows toggle a group, and media picked from the adapter's
 * action goes to an image or video editor.
 */
package com.obleto.prirarix.market.activity.messagebox.logisticshelper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.messagebox.LoadMoreHelper;
import com.obleto.prirarix.market.activity.messagebox.contract.LogisticsHelperContract;
import com.obleto.prirarix.market.activity.messagebox.presenter.LogisticsHelperPresenter;
import com.obleto.prirarix.market.entitys.LogisticsBo;
import com.obleto.prirarix.market.entitys.LogisticsFooterBo;
import com.obleto.prirarix.market.entitys.LogisticsHeaderBo;
import com.obleto.prirarix.market.entitys.LogisticsItemBo;
import com.obleto.prirarix.market.entitys.LogisticsListItem;
import com.obleto.prirarix.market.entitys.LogisticsListMoreResp;
import com.obleto.prirarix.market.entitys.LogisticsListResp;
import com.obleto.prirarix.market.entitys.LogisticsPicsBo;
import com.obleto.prirarix.market.entitys.LogisticsSubItemBo;
import com.obleto.prirarix.market.entitys.MoreLogisticsEventBo;
import com.obleto.prirarix.market.entitys.TipsBo;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.market.view.SpecialTipsView;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.MessageBoxBigIdBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/market/messagebox/logisticshelper")
public class ACT_LogisticsHelper extends YJSwipeBackActivity implements LogisticsHelperContract.LogisticsHelperView  {

    /**
     * Static description of onDestroy's execution, built once in initJoinPoints and used by
     * onDestroy to make a join point on each call.
     */
    public static JoinPoint.StaticPart onDestroyStaticPart;

    public RecyclerView recyclerView;
    public LoadingDialog loadingDialog;
    public LoadViewHelper loadViewHelper;
    public LoadMoreHelper<LogisticsListItem> loadMoreHelper;
    public LogisticsHelperPresenter presenter;
    public LogisticsHelperAdapter adapter;
    /**
     * Orders converted into rows since initView set it to 0; it grows across pages and
     * showLogisticsList passes whether it is under 10.
     */
    public int loadCount = 0;
    /**
     * Row list owned by the adapter; paging appends into it and showMoreLogistics reads rows from
     * it by position.
     */
    public List<LogisticsListItem> items;

    public SpecialTipsView tipsView;
    /**
     * Tip text from the last showTips; refreshTips hides the tips view while it is null or empty.
     */
    public String tipsData;

    static {
        // Runs at class load, so onDestroyStaticPart is set before any onDestroy call.
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("ACT_LogisticsHelper.java", ACT_LogisticsHelper.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy",
                        "com.obleto.prirarix.market.activity.messagebox.logisticshelper.ACT_LogisticsHelper", "", "", "", "void"),
                388);
    }

    @Override
    public String getPageId() {
        return "page-10216";
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_logisticshelper;
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so a repeated initView is
        // guarded; the registration lets toRequestMore receive events and is undone in
        // unregisterAndDismiss.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        recyclerView = (RecyclerView)findViewById(R.id.rv_logistics_msg);
        tipsView = (SpecialTipsView)findViewById(R.id.tips_view);
        new NewTitleView(this, R.string.yj_market_message_title_logisticshelper, () -> finish());

        // Order matters: the presenter must exist before the first load, and both the adapter and
        // loadViewHelper must exist before initLoadMore, which captures them into LoadMoreHelper.
        initPresenter();
        initAdapter();
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(recyclerView);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }

        initLoadMore();
        loadCount = 0;
        // The page returned by resetPage is the one requested first; the answer arrives in
        // showLogisticsList or showLoadFailure.
        presenter.loadLogisticsList(loadMoreHelper.resetPage());

        // Tips are fetched only while the preference allows them.
        if (MarketPreference.getInstance8().isShowLogisticsTips()) {
            presenter.loadTips();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toRequestMore(MoreLogisticsEventBo bo) {
        // Events can arrive whenever this activity is registered, so the presenter is created here
        // if missing.
        if (presenter == null) {
            initPresenter();
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // The dialog stays up until showMoreLogistics or showRequestError calls dismissLoading.
        loadingDialog.show();
        presenter.loadLogisticsListMore(bo.getOrderId(), bo.getPosition());
    }

    @Override
    public void showRequestError(int code, String msg) {
        dismissLoading();

        // Code 0 only closes the dialog without a toast; any other code also shows msg.
        if (code == 0) {
            return;
        }
        CommonTools.showGlobalToastMessage(msg);
    }

    @Override
    public void showLogisticsList(final LogisticsListResp resp) {

        if (loadMoreHelper != null) {
            // The page counts as the last one when data or its list is null or empty.
            boolean end = resp.getData() == null || CollectionUtils.isEmpty(resp.getData().getLogisticsAssistantList());
            // When finishLoad returns false nothing is appended and only the tips are refreshed.
            if (!loadMoreHelper.finishLoad(end, false)) {
                refreshTips();
                return;
            }
        }

        // The response timestamp is stored before any rows are built; see saveLogisticsTime.
        saveLogisticsTime(resp.getData().getTimeStamp());
        // Row building runs on an IO thread, results come back on the main thread, and the chain
        // is bound through RxLife to this activity's destroy.
        Observable.create(new ObservableOnSubscribe<List<LogisticsListItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<LogisticsListItem>> emitter) {
                // An empty list completes without emitting, so nothing is appended but the
                // completion action still refreshes the tips.
                if (resp.getData() == null || CollectionUtils.isEmpty(resp.getData().getLogisticsAssistantList())) {
                    emitter.onComplete();
                    return;
                }

                List<LogisticsListItem> items = new ArrayList<>();
                // Each order gives a header row, an item row holding the whole order, and a footer
                // row only when orderDesc is non-empty; two orders where one has a description
                // give 5 rows.
                for (LogisticsBo bo : resp.getData().getLogisticsAssistantList()) {
                    LogisticsHeaderBo headerBo = new LogisticsHeaderBo();
                    headerBo.setCreateTime(bo.getCreateTime());
                    headerBo.setModifyTime(bo.getModifyTime());
                    headerBo.setBuyerName(bo.getBuyerName());
                    items.add(headerBo);

                    LogisticsItemBo itemBo = new LogisticsItemBo();
                    itemBo.setData(bo);
                    items.add(itemBo);

                    if (!StringUtils.isNullOrEmpty(bo.getOrderDesc())) {
                        LogisticsFooterBo footerBo = new LogisticsFooterBo();
                        footerBo.setOrderDesc(bo.getOrderDesc());
                        footerBo.setOrderStatusVal(bo.getOrderStatusVal());
                        items.add(footerBo);
                    }

                    // Counts orders, not rows: the example above adds 2.
                    loadCount++;
                }

                emitter.onNext(items);
                emitter.onComplete();
            }
        }).compose(RxLife.bindOnDestroyByContext(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LogisticsListItem>>() {
                    @Override
                    public void accept(List<LogisticsListItem> logisticsListItems) {
                        if (loadMoreHelper != null) {
                            // items here is the activity's field, the adapter's list; the new rows
                            // are appended to it with a flag that is true while fewer than 10
                            // orders have been counted in total.
                            loadMoreHelper.appendData(items, logisticsListItems, loadCount < 10);
                            if (context != null) {
                                loadMoreHelper.setFooterPadding(recyclerView, CommonTools.dpToPxWithContext(context, 16));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped here; the completion action after this handler refreshes
                    // the tips once rows are in.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, () -> refreshTips());
    }

    @Override
    public void showMoreLogistics(int position, LogisticsListMoreResp response) {
        dismissLoading();

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                // With no rows loaded nothing is emitted and the row is left unchanged.
                if (CollectionUtils.isEmpty(items)) {
                    return;
                }
                // position must index a LogisticsItemBo row; another row type would throw inside
                // subscribe and end in the empty error handler.
                LogisticsItemBo itemBo = (LogisticsItemBo)items.get(position);

                List<LogisticsBo> boList = response.getData().getLogisticsAssistantList();
                if (CollectionUtils.isEmpty(boList)) {
                    emitter.onNext(0);
                    return;
                }

                // The first returned record replaces the row's own data and each later one becomes
                // a sub item, so 3 records give 2 sub items.
                for (int i = 0, len = boList.size(); i < len; i++) {
                    LogisticsBo bo = boList.get(i);
                    if (i == 0) {
                        itemBo.setData(bo);
                    }
                    else {
                        LogisticsSubItemBo subItemBo = new LogisticsSubItemBo();
                        subItemBo.setData(bo);
                        itemBo.addSubItem(subItemBo);
                    }
                }

                // Order item pictures, when present, add one more sub item after the records.
                if (!CollectionUtils.isEmpty(response.getData().getOrderItemVoList())) {
                    LogisticsPicsBo picsBo = new LogisticsPicsBo();
                    picsBo.setData(response.getData().getOrderItemVoList());
                    itemBo.addSubItem(picsBo);
                }

                // Emits the sub-item count, 0 when there are none; 3 records plus pictures give 3.
                emitter.onNext(CollectionUtils.isEmpty(itemBo.getSubItems()) ? 0 :itemBo.getSubItems().size());
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) {
                    // Only a positive count expands the row; expansion places the sub items right
                    // after position, so position + count + 1 is the row just past them, e.g. row
                    // 4 with 3 sub items refreshes row 8.
                    if (integer > 0 && adapter != null) {
                        adapter.expand(position, true);
                        adapter.notifyItemChanged(position + integer + 1);
                    }
                }
            }, throwable -> { });
    }

    @Override
    public void showLoadFailure(int code, String msg) {
        if (loadViewHelper != null && loadMoreHelper != null) {
            // The error view offers a retry that shows loading again and reloads from a reset
            // page.
            loadViewHelper.showLimitError(msg, new Consumer() {
                @Override
                public void accept(Object view) throws Exception {
                    loadViewHelper.showLoadingByResId(R.string.new_loading);
                    presenter.loadLogisticsList(loadMoreHelper.resetPage());
                }
            });
            if (loadMoreHelper.getPage() == 0 && tipsView != null) {
                tipsView.hide();
            }
        }
    }

    @Override
    public void showTips(TipsBo resp) {
        // A null response keeps any earlier tip text.
        if (resp == null) {
            return;
        }
        tipsData = resp.getData();
        refreshTips();
    }

    public final void dismissLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public final void initPresenter() {
        // Registers the presenter under tag 1000, reads it back typed, and links this activity as
        // its view under the same tag.
        addPresenter(1000,
                new LogisticsHelperPresenter(context, 1000));
        presenter = getPresenter(1000, LogisticsHelperPresenter.class);
        presenter.putView(1000, this);
    }

    public final void initLoadMore() {
        // Captures the current loadViewHelper and adapter, so initView must have created both
        // before calling this.
        loadMoreHelper = new LoadMoreHelper<>(loadViewHelper, adapter);
        loadMoreHelper.setLoadMoreListener(new LoadMoreHelper.LoadDataListener() {

            @Override
            public void onFirstPage(LoadViewHelper loadViewHelper) {
                // Called for an empty first page; shows an empty-state view in place of the list.
                if (loadViewHelper != null) {
                    loadViewHelper.showEmptyWithDrawable(getString(R.string.yj_market_user_new_yunbi_empty), 0,
                            R.drawable.common_empty_list_circle, 120, 120, View.GONE);
                }
            }

            @Override
            public void onLoadMore(int currentPage) {
                // Later pages go through the same presenter call and land in showLogisticsList.
                presenter.loadLogisticsList(currentPage);
            }
        }, recyclerView);
    }

    public final void initAdapter() {
        // The same list object is handed to the adapter and later to appendData, so the adapter
        // sees appended rows.
        items = new ArrayList<>();
        adapter = new LogisticsHelperAdapter(this, items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                handleItemClick((LogisticsHelperAdapter) baseQuickAdapter, position);
            }
        });
        // The adapter's action opens the media picker for a result with request code 1000, which
        // onActivityResult matches.
        adapter.setAction(new Action() {
            @Override
            public void run() throws Exception {
                Intent intent = new Intent(context, PickOrTakeImageActivity.class);
                intent.putExtra("addVideo", 1);
                intent.putExtra("isSendLongImage", true);
                intent.putExtra("selectType", 1);
                ((Activity) context).startActivityForResult(intent, 1000);
            }
        });
        adapter.bindToRecyclerView(recyclerView);
        // With no item animator, expand and notifyItemChanged redraw rows without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this , LinearLayoutManager.VERTICAL, false));
    }

    public final void handleItemClick(LogisticsHelperAdapter adapter, int position) {
        LogisticsListItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }

        // Rows with a type above 0 send a click report and may open logistics; all other rows
        // toggle their group.
        if (item.getType() > 0) {
            // A type-1 row uses the row after it when one exists, so its order comes from that
            // next row.
            if (1 == item.getType()) {
                if (position + 1 < adapter.getItemCount()) {
                    item = adapter.getItem(position + 1);
                }
            }
            String orderId = null;

            // The report is sent on every typed-row click, even when no order id is found; its
            // page id matches getPageId.
            YjReportEvent event = YjReportEvent.clickList()
                    .withPageId("10216")
                    .withPointId("23817");

            if (item != null) {
                // Only type 2 (LogisticsItemBo) and type 3 (LogisticsSubItemBo) rows supply an
                // order id and scene id.
                if (2 == item.getType()) {
                    LogisticsItemBo node = (LogisticsItemBo)item;
                    orderId = node.getData().getOrderId();

                    event.withSceneId(node.getData().getSceneId());
                } else if (3 == item.getType()) {
                    LogisticsSubItemBo subItemBo = (LogisticsSubItemBo)item;
                    orderId = subItemBo.getData().getOrderId();

                    event.withSceneId(subItemBo.getData().getSceneId());
                }
            }
            event.send();

            // The logistics page opens only for a non-empty order id.
            if (!StringUtils.isNullOrEmpty(orderId)) {
                ACTLaunch.getInstance().openLogistics(orderId);
            }

        } else {
            adapter.toggleGroup(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code the adapter's picker action uses.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> imageUrlList = (ArrayList<String>) data.getSerializableExtra("data");
                String videoUrl = data.getStringExtra("videoUrl");
                // A list result wins over videoUrl, and its first path decides: one containing
                // .mp4 sends the whole list to the video editor, anything else goes to the image
                // editor.
                if (imageUrlList != null && !CollectionUtils.isEmpty(imageUrlList)) {
                    String path = imageUrlList.get(0);
                    if (path.contains(".mp4")) {
                        ActMarketLaunch.getInstance().openVideoEditWithLabel(0,
                                "", imageUrlList, 1, "my_material");
                    } else {
                        ActMarketLaunch.getInstance().openMatterEdit(false, imageUrlList);
                    }
                } else if (!StringUtils.isNullOrEmpty(videoUrl)) {
                    // With no list, the single video URL is wrapped in a one-element list for the
                    // video editor.
                    ActMarketLaunch.getInstance().openVideoEditWithLabel(0, "",
                            new ArrayList<>(Arrays.asList(videoUrl)), 1, "my_material");
                }
            }
        }
    }

    // The destroy work runs inside RenderAspect's onDestroy advice via the closure.
    @Override
    public void onDestroy() {
        // Builds this call's join point from the static part, then packs this activity and that
        // point into the closure the advice receives.
        JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] args = {this, point};
        aspect.aspectOnDestroy(new ACT_LogisticsHelper$AjcClosure1(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Teardown body the closure calls: unregister from EventBus, close the dialog, then the
     * platform onDestroy; being static, it reaches super only through superOnDestroy.
     */
    public static final void unregisterAndDismiss(ACT_LogisticsHelper helper, JoinPoint point) {
        EventBus.getDefault().unregister(helper);
        helper.dismissLoading();
        helper.superOnDestroy();
    }

    /**
     * Static code cannot use super, so this instance method exposes the inherited onDestroy to
     * unregisterAndDismiss.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

    public final void saveLogisticsTime(long time) {
        // Read-modify-write of the stored message box bean: only logisticsTime and refreshType
        // change, then the bean is saved and posted on EventBus for any subscribers.
        MessageBoxBigIdBo msgBoxBigIdBo = MarketPreference.getInstance8().getMessageBoxBigId(false);
        msgBoxBigIdBo.logisticsTime = time;
        msgBoxBigIdBo.refreshType = "logistics";
        MarketPreference.getInstance8().saveMessageBoxBigId(msgBoxBigIdBo);
        EventBus.getDefault().post(msgBoxBigIdBo);
    }

    public final void refreshTips() {
        if (tipsView == null) {
            return;
        }
        // Tips stay hidden with no text or once the preference turns them off.
        if (StringUtils.isNullOrEmpty(tipsData) || !MarketPreference.getInstance8().isShowLogisticsTips()) {
            tipsView.hide();
            return;
        }

        // 加载数据时不启动底部提示框
        if (loadMoreHelper != null && loadMoreHelper.isLoading()) {
            tipsView.hide();
            return;
        }
        // 非首页面返回时不启动底部提示框
        if (loadMoreHelper != null && loadMoreHelper.getPage() > 0) {
            return;
        }

        // The click listener only calls hideLogisticsTips on the preference; it does not hide the
        // view itself.
        tipsView.setText(tipsData)
        .setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketPreference.getInstance8().hideLogisticsTips();
            }
        }).show();
    }
}

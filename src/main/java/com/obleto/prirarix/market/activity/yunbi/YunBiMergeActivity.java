/*
 * Shows a paged list of orders, each followed by its coin rows, lets the user pick coins and asks
 * the presenter to merge them. initView registers a YunBiPresenter under key 1000, builds the
 * adapter over the shared items list and requests page 0. The presenter answers through
 * showMergeList or showMergeListError, and after a merge through showMergeCoinResult or
 * showMergeCoinError. Selection changes and reload requests arrive over EventBus in
 * refreshYunBiData, which stores the count, orderId and seqs that the merge button sends.
 * pageIndex and itemIndex carry paging state between responses, and onDestroy routes teardown
 * through RenderAspect before unregistering from EventBus.
 */
package com.obleto.prirarix.market.activity.yunbi;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.utils.Cxt;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.R2;
import com.obleto.prirarix.market.activity.yunbi.adapter.YunBiMergeAdapter;
import com.obleto.prirarix.market.activity.yunbi.contract.YunBiContract;
import com.obleto.prirarix.market.activity.yunbi.presenter.YunBiPresenter;
import com.obleto.prirarix.market.activity.yunbi.view.YunBiMergePop;
import com.obleto.prirarix.market.entitys.CoinMergeBo;
import com.obleto.prirarix.market.entitys.MergeCoinResponse;
import com.obleto.prirarix.market.entitys.NewYunBiBo;
import com.obleto.prirarix.market.entitys.YunBiMergeResponse;
import com.obleto.prirarix.market.utils.YunBiReportUtil;
import com.obleto.prirarix.market.view.LoadingNoMoreDataFooter;
import com.obleto.prirarix.market.view.LoadingRefreshFooter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.eventbusbo.CoinMergeBusBo;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YunBiMergeActivity extends YJSwipeBackActivity implements YunBiContract.IYunBiMergeListView, YunBiContract.IMergeCoinView {

    /**
     * Filled once by ajc$preClinit from the static initializer, so it is set before any onDestroy
     * call builds a join point from it.
     */
    public static JoinPoint.StaticPart onDestroyStaticPart;

    static {
        ajc$preClinit();
    }

    @BindView(R2.id.new_topnav_back)
    ImageView mIvBack;
    @BindView(R2.id.tv_merge_desc1)
    TextView mTvMergeDesc1;
    @BindView(R2.id.tv_merge_desc2)
    TextView mTvMergeDesc2;
    @BindView(R2.id.cl_yunbi_merge_hint)
    ConstraintLayout mClYunbiMergeHint;
    @BindView(R2.id.cl_yunbi_merge)
    ConstraintLayout mClYunbiMerge;
    @BindView(R2.id.rv_yunbi_merge)
    RecyclerView mRvYunbiMerge;
    @BindView(R2.id.tv_yunbi_merge)
    TextView mTvYunbiMerge;
    @BindView(R2.id.srl_yunbi_merge)
    SmartRefreshLayout mRefreshLayout;

    public YunBiMergeAdapter adapter;
    /**
     * Rows for the adapter: each order adds a CoinMergeBo header followed by its NewYunBiBo
     * entries. The list is cleared whenever page 0 arrives.
     */
    public List<MultiItemEntity> items;
    public YunBiPresenter presenter;
    public LoadingRefreshFooter refreshFooter;
    public LoadingNoMoreDataFooter noMoreDataFooter;
    public LoadViewHelper loadViewHelper;
    /**
     * Next page to request. It starts at 0, grows by one after each response that carries data,
     * and is reset to 0 by refresh or a reload event.
     */
    public int pageIndex;
    /**
     * Server total from the latest page, compared with itemIndex to decide whether more pages
     * exist.
     */
    public int totalCount;
    /**
     * Counts order header rows added since the last page-0 load and numbers each header; it counts
     * orders, not coins.
     */
    public int itemIndex = 0;
    public YJDialog tipDialog;
    /**
     * orderId, seqs and selectedCount mirror the last selection event and are the values the merge
     * button sends.
     */
    public String orderId;
    public String seqs;
    public YunBiMergePop mergePop;
    public int selectedCount;
    public LoadingDialog loadingDialog;

    /**
     * Starts the screen with a plain intent and no extras, so all of its data comes from the
     * presenter.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, YunBiMergeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_yunbi_merge;
    }

    @Override
    public void initView() {
        mRvYunbiMerge.setLayoutManager(new LinearLayoutManager(context));
        loadViewHelper = new LoadViewHelper(mRefreshLayout);
        loadViewHelper.showLoadingByResId(R.string.loading);
        // Order matters here: the presenter and loadViewHelper must exist before initAdapter,
        // which shows the loading view and calls presenter.loadMergeList.
        initPresenter();
        initAdapter();
        initListeners();
        initRefresh();
        // From here until destroyAndUnregister, refreshYunBiData receives selection and reload
        // events.
        EventBus.getDefault().register(this);
        mTvMergeDesc1.setText(Cxt.getStr(R.string.coin_merge_hint));
        mTvMergeDesc2.setText(Cxt.getStr(R.string.coin_merge_hint1));
    }

    public final void initListeners() {
        CommonTools.setClickListener(mIvBack, o -> finish());
        CommonTools.setClickListener(mClYunbiMergeHint, o -> {
            showTipDialog(Cxt.getStr (R.string.coin_merge_hint2));
            YunBiReportUtil.reportAddressClick();
        });

        // onRefresh restarts from page 0. onLoadMore asks for the current pageIndex, which
        // showMergeList has already moved past the last loaded page.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMergeList(pageIndex);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                presenter.loadMergeList(pageIndex);
            }
        });

        CommonTools.setClickListener(mTvYunbiMerge, o -> {
            // At least two selected coins are needed. The button is already clickable at one
            // selection, so a count of 1 lands in the toast branch. The loading dialog is created
            // once, reused, and closed by either merge callback.
            if(selectedCount > 1){
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context);
                }
                loadingDialog.show();
                presenter.mergeCoin(1, seqs, orderId);
                YunBiReportUtil.reportSettingClick();
            }else{
                CommonTools.showGlobalToastMessage("请至少选择2张云币进行合并");
            }
        });
        // Reported once during setup, not on each click.
        YunBiReportUtil.reportOrderClick();
    }

    /**
     * Tapping the load-more footer retries the current page. noMoreDataFooter is only built here,
     * and showMergeList attaches it to the adapter once all orders are loaded.
     */
    public final void initFooter() {
        refreshFooter = new LoadingRefreshFooter(context);
        refreshFooter.setNoMoreText(Cxt.getStr(R.string.loadallmore)).setLoadingTextSize(13).setLoadingTextColor(Cxt.getColor(R.color.text_gray_09)).setFooterClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (presenter != null)
                    presenter.loadMergeList(pageIndex);
            }
        });
        mRefreshLayout.setRefreshFooter(refreshFooter);

        noMoreDataFooter = new LoadingNoMoreDataFooter(context);
        noMoreDataFooter.setNoMoreDataText(Cxt.getStr(R.string.loadallmore));
    }

    public final void initPresenter() {
        // The same key 1000 is used to register the presenter, fetch it and attach this view, so
        // the presenter's callbacks reach this activity.
        addPresenter(1000, new YunBiPresenter(context, 1000));
        presenter = getPresenter(1000, YunBiPresenter.class);
        presenter.putView(1000, this);
    }

    public final void initRefresh() {
        // Pull-to-refresh is turned off. Paging is driven by load-more, the footer tap and reload
        // events.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setRefreshHeader(new YJRefreshHeader(context));
        mRefreshLayout.setHeaderMaxDragRate(1.5F);
        mRefreshLayout.setHeaderHeight(100);
        // Footer setup runs here, after initAdapter has already sent the first request.
        initFooter();
    }

    public final void initAdapter() {
        // A fresh list is handed to the adapter. Later code changes this same reference and then
        // calls notifyDataSetChanged.
        items = new ArrayList<>();
        adapter = new YunBiMergeAdapter(items);
        mRvYunbiMerge.setAdapter(adapter);
        loadViewHelper.showLoadingByResId(R.string.loading);
        presenter.loadMergeList(pageIndex);
    }

    @Override
    public void showMergeList(YunBiMergeResponse response) {
        loadViewHelper.restore();
        // Page 0 replaces the list and restarts header numbering; later pages append to it.
        if (pageIndex == 0) {
            items.clear();
            itemIndex = 0;
        }
        if (response != null && response.getData() != null) {
            YunBiMergeResponse.DataBean data = response.getData();
            if(data != null){
                mClYunbiMerge.setVisibility(View.VISIBLE);
                totalCount = data.getTotalCount();
                List<YunBiMergeResponse.DataBean.CoinMergeVosBean> coinMergeVos = data.getCoinMergeVos();
                if(!CollectionUtils.isEmpty(coinMergeVos)){
                    for (YunBiMergeResponse.DataBean.CoinMergeVosBean bean : coinMergeVos) {
                        CoinMergeBo coinMergeBo = new CoinMergeBo();
                        coinMergeBo.orderId = bean.getOrderId();
                        coinMergeBo.index = itemIndex;
                        coinMergeBo.itemType = 1;
                        itemIndex += 1;
                        items.add(coinMergeBo);
                        List<NewYunBiBo> newYunBibos = bean.getList();
                        if(!CollectionUtils.isEmpty(newYunBibos)){
                            items.addAll(newYunBibos);
                        }
                    }
                }
                // All orders are loaded once the header count reaches totalCount. Example:
                // totalCount is 5 and page 0 brings 3 orders, so itemIndex is 3, which is below 5,
                // and load-more stays on. Page 1 brings 2 more, itemIndex becomes 5, which is at
                // least 5, so the no-more footer is attached and load-more is disabled.
                boolean darwCount = itemIndex >= totalCount;
                if (darwCount) {
                    // The getParent() check keeps the footer from being attached twice across
                    // pages, and the null check covers a response that arrives before initFooter
                    // has run.
                    if (noMoreDataFooter != null && noMoreDataFooter.getParent() == null)
                        adapter.addFooterView(noMoreDataFooter);
                } else {
                    adapter.removeFooterView(noMoreDataFooter);
                }

                mRefreshLayout.setEnableLoadMore(!darwCount);
                // Page 0 ends a refresh and clears the no-more flag. Later pages end load-more,
                // and mark no more data when all orders are in.
                if (pageIndex == 0) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.setNoMoreData(false);
                } else if (darwCount) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
                adapter.notifyDataSetChanged();
            }
            // pageIndex only advances when data arrived, so a null response leaves it unchanged
            // and the next load asks for the same page again.
            pageIndex++;
        } else if (pageIndex == 0) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }

        // Runs after every response, null ones included, so an empty list ends in the full-screen
        // empty state with the merge area hidden.
        if(CollectionUtils.isEmpty(items)){
            loadViewHelper.showEmptyFull(Cxt.getStr(R.string.yj_market_user_new_yunbi_empty),"",R.drawable.icon_capital_empty,0,null,R.color.bg_ffffff);
            mClYunbiMerge.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMergeListError() {
        if (CollectionUtils.isEmpty(items)) {
            mClYunbiMerge.setVisibility(View.GONE);
            if (loadViewHelper != null)
                loadViewHelper.showNetworkError(Cxt.getStr(R.string.network_error_load_again), R.drawable.common_empty_icon, 10, o -> {
                    loadViewHelper.showLoadingByResId(R.string.loading);
                    presenter.loadMergeList(pageIndex);
                });
        } else {
            if (pageIndex == 0) {
                mRefreshLayout.finishRefresh();
            } else {
                mRefreshLayout.finishLoadMore();
            }
            mRefreshLayout.setNoMoreData(false);
        }
    }

    public final void showTipDialog(String tip) {
        // The dialog is created once and reconfigured with the given text on every call, so
        // repeated taps reuse one instance.
        if(tipDialog == null){
            tipDialog = new YJDialog(context);
        }
        tipDialog.setContentText(tip)
                .setContentTextSize(16)
                .setContentTextColor(Cxt.getColor(R.color.text_333333))
                .setContentGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL)
                .setContentMaxLines(11)
                .setContentScrollable(true)
                .setConfirmText(Cxt.getStr(R.string.yj_market_visitor_i_know))
                .setConfirmTextColor(Cxt.getColor(R.color.text_F10D3B))
                .setConfirmBold(true)
                .setStyle(YJDialog.Style.Style1)
                .setCancelable(true);
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.show();
    }

    @Override
    public void showMergeCoinResult(MergeCoinResponse response) {
        if(mergePop == null){
            // Built on the first result at full screen width and 325 dp height, then reused.
            mergePop = new YunBiMergePop(activity, PhoneUtils.getScreenWidth(context), PhoneUtils.dpToPx(context, 325.0F));
        }
        // Passes the seqs and orderId from the latest selection event, the same values that were
        // sent with mergeCoin.
        mergePop.showMergeInfo(response, seqs, orderId);
        mergePop.showAtLocation(mRvYunbiMerge, Gravity.BOTTOM, 0, 0);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMergeCoinError(String msg) {
        // Closes the loading dialog that the merge button opened, then shows the message passed
        // in.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        CommonTools.showGlobalToastMessage(msg);
    }

    public static void ajc$preClinit() {
        // Builds the method-execution signature of onDestroy; Factory.makeJP uses it each time
        // onDestroy runs.
        Factory factory = new Factory("YunBiMergeActivity.java", YunBiMergeActivity.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.market.activity.yunbi.YunBiMergeActivity", "", "", "", "void"), 350);
    }

    // onDestroy runs through RenderAspect's around advice, which proceeds into destroyAndUnregister
    @Override
    public void onDestroy() {
        // A new join point on each call binds this activity as both this and target. The closure
        // array must hold the activity first and the join point second, to match the casts in
        // YunBiMergeActivity$AjcClosure1.run.
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] closureState = {this, joinPoint};
        aspect.aspectOnDestroy(new YunBiMergeActivity$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
    }

    /**
     * The real teardown: super.onDestroy first, then EventBus unregistration. It is static so the
     * closure can call it with the activity passed as an argument.
     */
    public static final void destroyAndUnregister(YunBiMergeActivity target, JoinPoint joinPoint) {
        target.super$onDestroy();
        EventBus.getDefault().unregister(target);
    }

    /**
     * A static method cannot use super, so this private instance method gives destroyAndUnregister
     * access to the superclass onDestroy.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because it updates views. A reload event shows loading and
     * restarts at page 0; any other event carries the current selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshYunBiData(CoinMergeBusBo coinMergeBusBo) {
        if (coinMergeBusBo != null) {
            if(coinMergeBusBo.isRefreshList) {
                loadViewHelper.showLoadingByResId(R.string.loading);
                pageIndex = 0;
                presenter.loadMergeList(pageIndex);
            }else {
                selectedCount = coinMergeBusBo.count;
                // A positive count enables the button and shows the count in its label. Zero or
                // less restores the plain label and the other background, and disables clicks.
                if(selectedCount > 0){
                    mTvYunbiMerge.setText(Cxt.getStr(R.string.yunbi_merge) + "(" + coinMergeBusBo.count + ")");
                    mTvYunbiMerge.setBackgroundResource(R.drawable.yunbi_btn_bg_f4c581_d2a35c_25);
                    mTvYunbiMerge.setClickable(true);
                }else {
                    mTvYunbiMerge.setBackgroundResource(R.drawable.yunbi_btn_bg_d8d8d8_25);
                    mTvYunbiMerge.setText(Cxt.getStr(R.string.yunbi_merge));
                    mTvYunbiMerge.setClickable(false);
                }
                // Stored on every non-reload event, even with nothing selected, so the merge
                // button sends the latest values.
                orderId = coinMergeBusBo.orderId;
                seqs = coinMergeBusBo.seqs;
            }
        }
    }
}

/*
 * Shows a user's balance details: a header with the pending withdrawal and share-member sections,
 * above a paged list of money log entries. initView builds the header and the list before
 * initPresenter, so presenter callbacks find the adapter and list ready. The rechargeBalance
 * result triggers loadAllData, and the record check in showCheckRecLog then requests the first
 * page. showHotDetails, hideHotLoading and the scroll listener share the paging state to choose
 * between the next page, a retry and an end footer. EventBus events reset paging and reload, and
 * the registration is undone through RenderAspect during onDestroy.
 */
package com.obleto.prirarix.user.activity.cash;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.ShareMemberResponse;
import com.obleto.prirarix.personalized.bo.ShopAccountBo;
import com.obleto.prirarix.personalized.bo.YunBiCoinConfigBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.view.kt.ShareMemberView;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.cash.contract.AccountDetailContract;
import com.obleto.prirarix.user.activity.cash.item.AccountDetailAdapter;
import com.obleto.prirarix.user.activity.cash.presenter.AccountPresenterImpl;
import com.obleto.prirarix.user.activity.entitys.ApplyCashInfoBo;
import com.obleto.prirarix.user.activity.entitys.CheckRecLogResponse;
import com.obleto.prirarix.user.activity.entitys.DrpSettlementBalanceSwitch;
import com.obleto.prirarix.user.activity.entitys.UserMoneyLogBo;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Action;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe：用户账户明细
 */
public class AccountDetailsActivity extends YJSwipeBackActivity implements
        AccountDetailContract.IAccoutHotView,
        AccountDetailContract.IRechargeView,
        AccountDetailContract.IBalanceView,
        AccountDetailContract.IApplyCashView,
        AccountDetailContract.IShareMemberView,
        AccountDetailContract.IDrpSettlementView,
        View.OnClickListener {
    /**
     * True until the first page reply or failure is handled; while it is true, an empty or failed
     * load shows the full-page empty view instead of a footer.
     */
    public boolean isFirstLoad = true;
    /**
     * Cleared after a failed page load so the next load-more retries the same pageIndex instead of
     * advancing it; set again when a page arrives.
     */
    public boolean canLoadMore = true;
    /**
     * Zero-based page number; at 0 a reply replaces the list instead of appending to it.
     */
    public int pageIndex = 0;
    public int pageSize = 10;
    /**
     * Seq id of the last entry received, sent with each page request alongside pageIndex; reset to
     * 0 on refresh.
     */
    public int lastSeqId = 0;
    /**
     * Size of the last page received; scrolling requests another page only when it equals
     * pageSize.
     */
    public int itemCount = 0;
    public boolean isInitialized = false;
    public LoadViewHelper loadViewHelper;
    public List<UserMoneyLogBo> logList;
    public AccountDetailAdapter adapter;
    public View headView;
    public ConstraintLayout applyCashLayout;
    public TextView applyCashContent;
    public TextView applyCashMoney;
    public ShareMemberView shareMemberView;
    /**
     * Becomes 1 when the record check reports older records; the end footer and the empty view
     * then lead to AccountDetailsColdActivity.
     */
    public int hasRecord;
    public String applyCashId;
    public boolean hasRedPacket;
    /**
     * Latest balance from showShopAccount, passed with scale 2 to the share-balance page when the
     * share button is tapped.
     */
    public double accountBalance;
    public AccountPresenterImpl presenter;

    /**
     * Filled by AccountDetailsActivity_ViewBinding.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;



    @Override
    public int setLayoutId() {
        return R.layout.yj_user_activity_account_details;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in unregisterAndDestroy, so the Subscribe methods
        // receive events for the activity's lifetime.
        EventBus.getDefault().register(this);
        new NewTitleView(this, "余额明细", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                AccountDetailsActivity.this.onBackPressed();
            }
        });
        // Inflated against the RecyclerView without attaching it, so it takes the list's layout
        // params but is added later as the adapter header in initRecyclerView.
        headView = getLayoutInflater().inflate(R.layout.yj_user_account_detail_head, mRecyclerView, false);
        shareMemberView = headView.findViewById(R.id.shareMemberView);
        applyCashLayout = headView.findViewById(R.id.apply_cash_layout);
        applyCashContent = headView.findViewById(R.id.tv_apply_cash_content);
        applyCashMoney = headView.findViewById(R.id.tv_apply_cash_money);
        applyCashLayout.setOnClickListener(this);
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mRecyclerView);
            // The loading view stays until showHotDetails restores the list or an empty view
            // replaces it.
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
        // The list and adapter must exist before the presenter starts, since its callbacks fill
        // logList and call adapter.
        initRecyclerView();
        initPresenter();
    }

    /**
     * Creates the presenter and registers this view under key 1000 only once, so refreshPage can
     * call this again to restart the chain from rechargeBalance without a second presenter.
     */
    public final void initPresenter() {
        if (presenter == null) {
            presenter = addPresenter(1000, new AccountPresenterImpl(context, 1000));
            presenter.putView(1000, this);
        }
        // Either recharge callback, showRechargeFinished or showRechargeResult, then calls
        // loadAllData.
        presenter.rechargeBalance();
    }

    @Override
    public void showShopAccount(ShopAccountBo result) {
        this.accountBalance = result.getAccountBalance();
    }

    @Override
    public void showApplyCashInfo(ApplyCashInfoBo result) {
        ApplyCashInfoBo.DataBean bean = result.data;
        if (bean.logStatus == 1 || bean.logStatus == 4) {//状态为1或4时显示提现信息
            // Kept for onClick, which opens the withdrawal detail for this id.
            this.applyCashId = bean.id;
            applyCashLayout.setVisibility(View.VISIBLE);
            applyCashContent.setText(bean.logStatusDesc);
            applyCashMoney.setText(String.format(Cxt.getStr(R.string.apply_cash_money), CommonTools.formatWithScale(2, bean.money)));
        } else {
            applyCashLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onApplyCashSuccess() {
        applyCashLayout.setVisibility(View.GONE);
    }

    @Override
    public void showShareMember(ShareMemberResponse.DataBean data) {
        // Compared as text, so only the exact string true enables the section; the view is shown
        // only when items is non-empty, but hasRedPacket is set whenever the flag is true.
        if ("true".equals(data.enableSendRedPacket)) {
            if (CollectionUtils.isNotEmpty(data.items)) {
                shareMemberView.setVisibility(View.VISIBLE);
                shareMemberView.setButtonString(getString(R.string.yunbi_send_money));
                shareMemberView.setSubTitle(data.redPacketTip2);
                shareMemberView.setTitle(data.redPacketTip1);
                shareMemberView.setData(data.items);
                // Tapping opens the share-balance page with the latest balance; the callback
                // returns null.
                shareMemberView.setOnButtonClickListener((item, integer) -> {
                    ACTLaunch.getInstance().openYunbiShareBalance(CommonTools.formatWithScale(2, accountBalance));
                    return null;
                });
            }
            hasRedPacket = true;
        }
    }

    @Override
    public void showSettlementSwitch(DrpSettlementBalanceSwitch dsbs) {
        adapter.setBalanceSwitch(dsbs);
    }

    @Override
    public void showRechargeFinished() {
        loadAllData();
    }

    @Override
    public void showRechargeResult(BaseDataBo data) {
        loadAllData();
    }

    @Override
    public void showCheckRecLog(CheckRecLogResponse data) {
        // The page request comes after the check so that footers and the empty view already know
        // whether older records exist; hasRecord is only raised to 1 here.
        if (data != null && data.isData()) {
            hasRecord = 1;
        }
        presenter.loadHotAccountDetailPage(pageIndex, lastSeqId);
    }

    /**
     * Fires independent requests whose results come back through the show callbacks; the
     * share-member request is sent only when the preference enables it.
     */
    public final void loadAllData() {
        presenter.loadShopBalance();
        presenter.loadHotRecLogData();
        presenter.loadApplyCashInfo();
        presenter.loadDrpSettlementSwitch();
        if (YJPersonalizedPreference.getInstance().getIsShareMemberShip()) {
            presenter.loadShareMember();
        }
    }

    public final void initRecyclerView() {
        // Tapping the footer opens the older records only when hasRecord is 1.
        View footview = new LoadingFooterMore(this.activity);
        footview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasRecord == 1) {
                    Intent intent = new Intent(activity, AccountDetailsColdActivity.class);
                    AccountDetailsActivity.this.startActivity(intent);
                }
            }
        });
        // scrollListener is a field initializer, so it is already set when the activity is
        // constructed, before initView runs.
        mRecyclerView.addOnScrollListener(scrollListener);
        logList = new ArrayList<>();
        adapter = new AccountDetailAdapter(this, logList, true);
        // Wrapping the adapter lets the header and footer views be added around the log entries.
        HeaderAndFooterRecyclerViewAdapter footerAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(footerAdapter);
        }
        RecyclerViewUtils.addHeaderView(mRecyclerView, headView);
        RecyclerViewUtils.addFooterView(mRecyclerView, footview);
    }
    @Override
    public void showHotDetails(int totalCount, List<UserMoneyLogBo> logList) {
        if (!CollectionUtils.isEmpty(logList)) {
            loadViewHelper.restore();
            mRecyclerView.setVisibility(View.VISIBLE);
            // Page 0 replaces the list and later pages append. With pageSize 10, a first page of
            // 10 entries sets itemCount to 10 and lastSeqId to the tenth entry's seq id, so
            // scrolling fetches page 1; a reply of 7 entries sets itemCount to 7, and the end
            // footer appears.
            if (pageIndex == 0) {
                lastSeqId = 0;
                this.logList.clear();
            }
            itemCount = logList.size();
            // The last entry's seq id is carried into the next page request.
            lastSeqId = logList.get(logList.size() - 1).getSeqId();
            this.logList.addAll(logList);
            if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }

        } else {
            itemCount = 0;
            if (pageIndex == 0) {
                this.logList.clear();
                if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
            // An empty later page keeps the entries already loaded and only changes the footer.
            if (isFirstLoad || pageIndex == 0) {
                showEmptyView();
            }
        }
        // Fewer than pageSize entries, none included, marks the end; the end footer leads to the
        // older records when hasRecord is 1.
        if (itemCount < pageSize) {
            RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, itemCount, LoadingFooterMore.State.TheEnd, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasRecord == 1) {
                        Intent intent = new Intent(activity, AccountDetailsColdActivity.class);
                        AccountDetailsActivity.this.startActivity(intent);
                    }
                }
            }, hasRecord);
        }
        isFirstLoad = false;
        // Re-enables load-more, which onLoadMore disabled while the request was pending.
        canLoadMore = true;
        RecyclerViewStateUtilsMore.setLoadMoreEnabled(true);
    }

    @Override
    public void hideHotLoading() {
        // A failure before any page shows the empty view; a later failure shows a network-error
        // footer whose tap retries the same pageIndex and lastSeqId.
        if (isFirstLoad) {
            showEmptyView();
        } else {
            RecyclerViewStateUtilsMore.showFooter(activity, mRecyclerView, pageSize, LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, pageSize, LoadingFooterMore.State.Loading, null, hasRecord);
                    presenter.loadHotAccountDetailPage(pageIndex, lastSeqId);
                    RecyclerViewStateUtilsMore.setLoadMoreEnabled(false);
                }
            }, hasRecord);
        }
        isFirstLoad = false;
        // Keeps the next scroll-triggered load from advancing pageIndex, so the failed page is
        // requested again.
        canLoadMore = false;
        RecyclerViewStateUtilsMore.setLoadMoreEnabled(true);
    }

    @Override
    public void showHotEmpty() {
        // Requests the current page again with unchanged pageIndex and lastSeqId.
        presenter.loadHotAccountDetailPage(pageIndex, lastSeqId);
    }

    public final void showEmptyView() {
        // With older records the empty view gets a button to AccountDetailsColdActivity; otherwise
        // it has no listener.
        if (hasRecord == 1) {
            loadViewHelper.showEmptyWithButtons(Cxt.getStr(R.string.accountdetails_null),
                    Cxt.getStr(R.string.accountdetails_more),
                    R.drawable.common_empty_list, 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (hasRecord == 1) {
                                Intent intent = new Intent(activity, AccountDetailsColdActivity.class);
                                AccountDetailsActivity.this.startActivity(intent);
                            }
                        }
                    });
        } else {
            loadViewHelper.showEmptyNoListener(Cxt.getStr(R.string.accountdetails_null),
                    R.drawable.common_empty_list, 0);
        }
    }

    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadMore(View view) {
            if (mRecyclerView != null) {
                // Only a full last page suggests more entries; a shorter one shows the end footer
                // instead of sending a request.
                if (itemCount == pageSize) {
                    if (RecyclerViewStateUtilsMore.getLoadMoreEnabled()) {

                        if (canLoadMore) {
                            pageIndex++;
                        }

                        RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, pageSize, LoadingFooterMore.State.Loading, null, hasRecord);
                        presenter.loadHotAccountDetailPage(pageIndex, lastSeqId);
                    }
                    // Blocks further load-more triggers until showHotDetails or hideHotLoading
                    // re-enables it, so a pending request is not sent twice.
                    RecyclerViewStateUtilsMore.setLoadMoreEnabled(false);
                } else {
                    RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, itemCount, LoadingFooterMore.State.TheEnd, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (hasRecord == 1) {
                                Intent intent = new Intent(activity, AccountDetailsColdActivity.class);
                                AccountDetailsActivity.this.startActivity(intent);
                            }
                        }
                    }, hasRecord);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the withdrawal row in the header uses this listener.
        if (id == R.id.apply_cash_layout) {
            YJReportTrack.trackOperation("btn_查看提现详情");
            ACTLaunch.getInstance().openWithdrawDetail(this.applyCashId);
        }
    }

    @Override
    public String getPageId() {
        return "page-10102";
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAccountHotList(final YunBiCoinConfigBo refresh) {
        // Restarting from page 0 makes showHotDetails replace the list; only the balance is
        // reloaded with it, not the other header data.
        pageIndex = 0;
        lastSeqId = 0;
        presenter.loadHotAccountDetailPage(0, 0);
        presenter.loadShopBalance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPage(final Action refresh) {
        // The presenter already exists, so initPresenter only reruns rechargeBalance, whose result
        // reloads all header data and, through the record check, the first page.
        pageIndex = 0;
        lastSeqId = 0;
        initPresenter();
    }

    /**
     * Describes the execution of onDestroy; it is built once when the class is initialized and
     * used by onDestroy to create its join point.
     */
    public static JoinPoint.StaticPart onDestroyStaticPart;

    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("AccountDetailsActivity.java", AccountDetailsActivity.class);
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.user.activity.cash.AccountDetailsActivity", "", "", "", "void"), 225);
    }

    /**
     * Called from AccountDetailsActivity$AjcClosure1.run; runs the superclass onDestroy first,
     * then removes the EventBus registration made in initView. The join point is not used.
     */
    public static final void unregisterAndDestroy(AccountDetailsActivity activity, JoinPoint point) {
        activity.super$onDestroy();
        EventBus.getDefault().unregister(activity);
    }

    // onDestroy runs through RenderAspect, which invokes unregisterAndDestroy
    @Override
    public void onDestroy() { RenderAspect.aspectOf().aspectOnDestroy(new AccountDetailsActivity$AjcClosure1(new Object[]{this, org.aspectj.runtime.reflect.Factory.makeJP(onDestroyStaticPart, this, this)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Lets the static unregisterAndDestroy reach the superclass onDestroy, which a static method
     * cannot call through super.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }


}

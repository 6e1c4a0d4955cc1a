/*
 * Shows a paged list of message box entries: the general official list, or that shop's
 * preferential messages when started with a shop code. initView builds the title bar, then
 * initData shows a loading view, registers the presenter under key 1000, wires the adapter with a
 * loading footer and scroll listener, and requests the first page. The presenter answers through
 * showPreferentialMessages, which appends deduplicated entries and advances pageIndex, or through
 * showPreferentialEmpty, which switches to an error view or a tap-to-retry footer. The load-more
 * flag in RecyclerViewStateUtilsMore is cleared before each scroll-triggered request and set again
 * when a result arrives, so repeated scroll events do not send a second request. Whether the
 * selfShopCode extra is present picks the page id, the title behaviour, the request and how read
 * state is saved.
 */
package com.obleto.prirarix.market.activity.messagebox;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.messagebox.adapter.ObleToOfficialAdapter;
import com.obleto.prirarix.market.activity.messagebox.contract.MessageContract;
import com.obleto.prirarix.market.activity.messagebox.presenter.MessagePresenter;
import com.obleto.prirarix.market.entitys.MessageBoxBo;
import com.obleto.prirarix.market.entitys.OfficialMessageBo;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.MessageBoxBigIdBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息盒子
 */
@Route(path = "/market/favorable_notice")
public class FavorableNoticeActivity extends YJSwipeBackActivity implements MessageContract.PreferentialView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private MessagePresenter presenter;
    /**
     * Backing list shared with the adapter built in setupRecyclerView; it is only appended to, and
     * the adapter sees new rows after notifyDataSetChanged.
     */
    private List<MessageBoxBo> messages = new ArrayList<>();
    private HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    /**
     * pageIndex is the next page to request and only grows after a non-empty page; totalCount
     * comes from the server, or is set to the loaded size once an empty page shows nothing more is
     * left.
     */
    private int pageIndex = 0, totalCount = 0;

    private LoadViewHelper loadViewHelper;

    /**
     * Fires when scrolling reaches the end and fetches another page only while fewer entries are
     * loaded than totalCount and the flag is set. E.g. 20 loaded of 35 with the flag set: Loading
     * footer, flag cleared, loadData; 35 of 35: TheEnd footer.
     */
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            if (mRecyclerView == null) return;
            if (messages.size() < totalCount) {
                if (RecyclerViewStateUtilsMore.getLoadMoreEnabled()) {
                    RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, 10, LoadingFooterMore.State.Loading, null, 0);
                    // Clearing the flag before loadData keeps further scroll events from
                    // requesting the same page again; showPreferentialMessages sets it back.
                    RecyclerViewStateUtilsMore.setLoadMoreEnabled(false);
                    loadData();
                }
            } else {
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, 10, LoadingFooterMore.State.TheEnd, null, 0);
            }
        }
    };

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_official;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, FavorableNoticeActivity.class));
    }

    /**
     * selfShopCode selects the shop request and enables the enter-shop action, and title replaces
     * the default title text.
     */
    public static void startWithShop(Context context, String selfShopCode, String storeName) {
        Intent intent = new Intent(context, FavorableNoticeActivity.class);
        intent.putExtra("selfShopCode", selfShopCode);
        intent.putExtra("title", storeName);
        context.startActivity(intent);
    }

    @Override
    protected String getPageId() {
        // Keyed on whether the extra exists, not on its value, so an empty shop code still gives
        // the shop page id.
        boolean hasSelfShopCode = this.getIntent().hasExtra("selfShopCode");
        return hasSelfShopCode ? "page-80430" : "page-80259";
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        // Without a title the default string is used and no action button is added.
        if (TextUtils.isEmpty(title)) {
            new NewTitleView(this, R.string.yj_market_favorable_notice, new NewTitleView.BackInterface() {
                @Override
                public void onBack() {
                    finish();
                }
            });
        } else {
            NewTitleView titleView = new NewTitleView(this, title, new NewTitleView.BackInterface() {
                @Override
                public void onBack() {
                    finish();
                }
            });
            titleView.setRightTextBackground("进店", R.color.white, 11.0F, new ShapeBuilder().solidColor(R.color.F10D3B).cornerRadius(14.0F).build());
            titleView.setActionListener(new NewTitleView.ActionInterface() {
                @Override
                public void onAction(View view) {
                    //进店
                    String selfShopCode = getIntent().getStringExtra("selfShopCode");
                    // Entering the shop needs a code; a title passed without one makes the button
                    // do nothing.
                    if (TextUtils.isEmpty(selfShopCode)) return;
                    ACTLaunch.getInstance().openStoresByCode(selfShopCode);
                }
            });
        }

        initData();
    }

    private void initData() {
        // The loading view must wrap the list before the first request so that
        // showPreferentialMessages can restore it.
        loadViewHelper = new LoadViewHelper(mRecyclerView);
        loadViewHelper.showLoadingByResId(R.string.new_loading);

        initPresenter();
        setupRecyclerView();
        loadData();
    }

    private void initPresenter() {
        // The same key 1000 registers, fetches and attaches the view; presenter must be set before
        // loadData runs.
        addPresenter(1000, new MessagePresenter(context, 1000));
        presenter = getPresenter(1000, MessagePresenter.class);
        presenter.putView(1000, this);
    }

    private void setupRecyclerView() {
        ObleToOfficialAdapter mAdapter = new ObleToOfficialAdapter(this, messages);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(headerFooterAdapter);


        LoadingFooterMore footer = new LoadingFooterMore(this);
        // The footer is added once here; later only its state is switched between Loading, TheEnd
        // and NetWorkError.
        footer.setState(LoadingFooterMore.State.Normal, true, 4);
        footer.setLoadingFooterBackGround(R.color.bg_f3f5f7);
        RecyclerViewUtils.addFooterView(mRecyclerView, footer);

        mRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Uses the current pageIndex, so a retry after a failure requests the same page again, since
     * pageIndex only grows on success.
     */
    private void loadData() {

        // A missing or empty code loads official messages; otherwise messages are searched by the
        // shop code.
        String selfShopCode = getIntent().getStringExtra("selfShopCode");
        if (TextUtils.isEmpty(selfShopCode)) {
            presenter.loadOfficialMessage(pageIndex);
        } else {
            presenter.searchPreferentialMessage(selfShopCode, pageIndex);
        }
    }


    @Override
    public void showPreferentialMessages(OfficialMessageBo bo) {
        // restore removes the loading or error overlay before the result decides what to show.
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        // An empty page means either nothing at all, shown as the empty view, or that paging is
        // done; in that case totalCount is pinned to the loaded size so the scroll listener shows
        // TheEnd instead of requesting again.
        if (bo == null || CollectionUtils.isEmpty(bo.messageList)) {
            if (CollectionUtils.isEmpty(messages)) {
                if (loadViewHelper != null) {
                    loadViewHelper.showEmptyWithButton("这里空空如也呢", R.drawable.common_empty_list, 8, null);
                }
            } else {
                totalCount = messages.size();
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, 10, LoadingFooterMore.State.TheEnd, null, 0);
            }
        } else {
            totalCount = bo.totalCount;
            // A total of 10 or fewer fits within one page of 10, so the end footer is shown at
            // once.
            if (bo.totalCount <= 10) {
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, 10, LoadingFooterMore.State.TheEnd, null, 0);
            }
            // Must run before pageIndex++, because the shop branch records the read time only
            // while pageIndex is still 0.
            saveReadState(bo);
            pageIndex++;
            // 去掉已经显示过的消息，此处需要手动进行去重
            for (int index = bo.messageList.size() - 1; index >= 0; index--) {
                MessageBoxBo temp = bo.messageList.get(index);
                if (messages.contains(temp)) {
                    bo.messageList.remove(index);
                }
            }
            messages.addAll(bo.messageList);
            headerFooterAdapter.notifyDataSetChanged();
        }
        // Paging is re-enabled after every result, empty or not.
        RecyclerViewStateUtilsMore.setLoadMoreEnabled(true);
    }

    @Override
    public void showPreferentialEmpty() {
        // pageIndex 0 means no page has succeeded yet; with an empty list the whole screen shows a
        // retry view, otherwise the footer offers a tap to retry.
        if (pageIndex == 0) {
            if (CollectionUtils.isEmpty(messages)) {
                // 第一次加载就失败了
                showNoDataView();
            } else {
                // 加载更多失败了 ->变成点击加载
                RecyclerViewStateUtilsMore.showFooterWithFlag(this, mRecyclerView, false, 10, LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 点击重新加载
                        RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, 10, LoadingFooterMore.State.Loading, null, 0);
                        loadData();
                    }
                }, 0);
            }
        } else {
            // 加载更多失败了 ->变成点击加载
            RecyclerViewStateUtilsMore.showFooterWithFlag(this, mRecyclerView, false, 10, LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 点击重新加载
                    RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, 10, LoadingFooterMore.State.Loading, null, 0);
                    loadData();
                }
            }, 0);

        }

    }

    private void showNoDataView() {
        // The retry action replaces the error with the loading view and repeats loadData for the
        // current page.
        loadViewHelper.showErrorSimple(getResources().getString(R.string.data_throw), R.drawable.common_empty_icon, 5, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                loadViewHelper.showLoadingFromContext(FavorableNoticeActivity.this, R.string.new_loading);
                loadData();
            }
        });
    }

    /**
     * For the official list the server's maxId is stored as the highest seen id with refreshType
     * messageBox; for a shop, the sendDate of the first entry on the first page is stored under
     * that shop code.
     */
    private void saveReadState(OfficialMessageBo bo) {
        String selfShopCode = getIntent().getStringExtra("selfShopCode");
        if (TextUtils.isEmpty(selfShopCode)) {
            MessageBoxBigIdBo messageIds = MarketPreference.getInstance8().getMessageBoxBigId(false);
            messageIds.messageBoxBigId = bo.maxId;
            messageIds.refreshType = "messageBox";
            MarketPreference.getInstance8().saveMessageBoxBigId(messageIds);
        } else {
            // 保存最后一次阅读时间
            if (pageIndex == 0 && bo != null && CollectionUtils.isNotEmpty(bo.messageList)) {
                MessageBoxBo messageBoxBo = bo.messageList.get(0);
                MarketPreference.getInstance8().saveLastReadMessageTime(selfShopCode, messageBoxBo.sendDate);
            }
        }
    }

}

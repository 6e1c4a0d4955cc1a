/*
 * Shows a paged list of official messages, with an optional pinned message in the first row. The
 * "type" extra picks the source: 1 loads the pinned message first, then pages; 2 loads detail
 * pages directly. initView reads the type, builds the title and calls initContent, which shows a
 * loading overlay, sets up the presenter and list, and makes the first request. Results come back
 * through showStickMessages or showStickEmpty, which chain into the first page, and through
 * showOfficialMessages, which removes duplicates, appends items, advances pageIndex and stores the
 * page's maxId. The load-more flag in RecyclerViewStateUtilsMore is cleared before each scroll
 * request and set again when a page arrives, so page loads do not overlap.
 */
package com.obleto.prirarix.market.activity.messagebox;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.obleto.prirarix.market.entitys.OfficialStickMessageBo;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.MessageBoxBigIdBo;

import java.util.ArrayList;
import java.util.List;

public class ACT_Official extends YJSwipeBackActivity implements MessageContract.OfficialView, MessageContract.StickMessageView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private HeaderAndFooterRecyclerViewAdapter headerAdapter;
    /**
     * This list is handed to ObleToOfficialAdapter in setupRecyclerView, so every change is made
     * here and then announced through headerAdapter.
     */
    private List<MessageBoxBo> messageList = new ArrayList<>();

    private MessagePresenter messagePresenter;
    /**
     * 页码，从0开始
     */
    private int pageIndex = 0;
    /**
     * Total reported by the server. It is compared against messageList.size() - stickCount so the
     * pinned row is not counted as a paged item.
     */
    private int totalCount = 0;//总记录数
    /**
     * Holds 0 or 1; it guards the pinned row against a second insertion and is subtracted wherever
     * list size is compared with totalCount.
     */
    private int stickCount = 0;//已插入的固定消息数

    /**
     * type should be 1 (pinned message plus pages) or 2 (detail pages); requestData issues no
     * request for any other value.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ACT_Official.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void showOfficialEmpty() {//当请求数据出错时显示错误界面
        //并在该界面中加上刷新按钮
        if (pageIndex == 0) {//第一次请求数据
            // On the first page the list can already hold the pinned message, because it is added
            // before the first page arrives. In that case the error is shown in the footer instead
            // of replacing the list.
            if (CollectionUtils.isEmpty(messageList)){
                showEmptyView();
            } else {
                RecyclerViewStateUtilsMore.showFooterWithFlag(this, mRecyclerView, false,
                        10, LoadingFooterMore.State.NetWorkError, v -> {
                            // Retrying switches the footer to loading and calls requestData with
                            // pageIndex unchanged, so the failed page is requested again.
                            RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false,
                                    10, LoadingFooterMore.State.Loading, null, 0);
                            //设置正在加载
                            requestData();
                        }, 0);
            }
        } else {
            RecyclerViewStateUtilsMore.showFooterWithFlag(this, mRecyclerView, false,
                    10, LoadingFooterMore.State.NetWorkError, v -> {
                        RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false,
                                10, LoadingFooterMore.State.Loading, null, 0);
                        requestData();
                    }, 0);
        }
    }

    private LoadViewHelper loadViewHelper;

    private void showEmptyView() {
        loadViewHelper.showErrorSimple(getResources().getString(R.string.data_throw), R.drawable.common_empty_icon,
                5, o -> {
                    // The full-screen retry swaps the error for a loading overlay and repeats the
                    // request for the current pageIndex.
                    loadViewHelper.showLoadingFromContext(this, R.string.new_loading);
                    requestData();
                });
    }

    @Override
    public void showOfficialMessages(OfficialMessageBo officialMessageBo) {
        // Removes any loading or error overlay before the list or the empty state is shown.
        if(loadViewHelper != null)
            loadViewHelper.restore();
        if (officialMessageBo != null && !CollectionUtils.isEmpty(officialMessageBo.messageList)) {//请求到数据
            // A total of 10 or less, the same count passed to every footer call, shows the end
            // footer at once instead of waiting for a scroll.
            if (officialMessageBo.totalCount <= 10) {//当前数据只有一页
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false,
                        10, LoadingFooterMore.State.TheEnd, null, 0);
            }
            totalCount = officialMessageBo.totalCount;
            saveBigId(officialMessageBo);
            // pageIndex advances before duplicates are removed, so a page whose items are all
            // duplicates still moves paging forward.
            pageIndex++;
            // Walking backwards lets remove(i) run without shifting entries not yet visited.
            // Matching relies on MessageBoxBo equality, so with three items where index 1 is
            // already listed, only index 1 is dropped.
            for (int i = officialMessageBo.messageList.size() - 1; i >= 0; i--) {//打开通知中心后在数据加载的过程中不应该出现重复的数据
                MessageBoxBo messageBoxBo = officialMessageBo.messageList.get(i);
                if (messageList.contains(messageBoxBo)) {
                    officialMessageBo.messageList.remove(i);
                }
            }
            messageList.addAll(officialMessageBo.messageList);
            headerAdapter.notifyDataSetChanged();
        } else {//当前未请求到数据
            if (CollectionUtils.isEmpty(messageList)) {//当前未请求到数据并且还没有显示出数据
                if (loadViewHelper != null)
                    loadViewHelper.showEmptyWithButton("这里空空如也呢", R.drawable.common_empty_list, 8, null);
            } else {//之前请求到过数据,当前没有请求到数据
                // An empty later page resets totalCount to the paged items already listed. For
                // example, 25 rows with one pinned give 24, and onLoadNextPage then finds 24 < 24
                // false and shows the end.
                totalCount = messageList.size() - stickCount;
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false,
                        10, LoadingFooterMore.State.TheEnd, null, 0);
            }
        }
        // Pairs with setLoadMoreEnabled(false) in onLoadNextPage, so it runs after both filled and
        // empty results.
        RecyclerViewStateUtilsMore.setLoadMoreEnabled(true);//本次数据加载结束了,滑到底部可加载数据了
    }

    private void saveBigId(OfficialMessageBo data){
        // Reads the stored ids, overwrites only the field that matches pageType with this page's
        // maxId, and saves the result. Each loaded page replaces the value from the previous one.
        MessageBoxBigIdBo messageBoxId = MarketPreference.getInstance8().getMessageBoxBigId(false);
        if (pageType == 1){//首页
            messageBoxId.messageBoxBigId = data.maxId;
        } else {//消息盒子
            messageBoxId.popupBigId = data.maxId;
        }
        messageBoxId.refreshType = "messageBox";
        MarketPreference.getInstance8().saveMessageBoxBigId(messageBoxId);
    }

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View currentView) {
            if (mRecyclerView == null)
                return;
            // This runs only while fewer paged items (the pinned one excluded) are listed than the
            // server total; otherwise the footer shows the end.
            if (messageList.size() - stickCount < totalCount){
                // The flag is false while a page request is pending, so repeated scroll events
                // near the bottom send only one request.
                if (RecyclerViewStateUtilsMore.getLoadMoreEnabled()){
                    RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false,
                            10, LoadingFooterMore.State.Loading, null, 0);
                    RecyclerViewStateUtilsMore.setLoadMoreEnabled(false);
                    requestData();
                }
            } else {
                RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false,
                        10, LoadingFooterMore.State.TheEnd, null, 0);
            }
        }
    };

    private int pageType;//1表示首页远程推送的历史消息,2表示消息盒子
    private void requestData() {
        // The extra is read again on each call and defaults to 1, matching pageType. For type 1
        // the very first request fetches the pinned message, and its callback then loads page 0.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1){
            if (pageIndex == 0){
                messagePresenter.loadStickMessage();
            } else {
                messagePresenter.loadOfficialMessagePage(pageIndex, 0);
            }
        } else if (type == 2){
            messagePresenter.loadOfficialMessageDetail(pageIndex);
        }
    }

    private void initContent() {
        // The helper must exist before requestData, because the empty and error callbacks draw
        // through it.
        loadViewHelper = new LoadViewHelper(mRecyclerView);
        loadViewHelper.showLoadingByResId(R.string.new_loading);
        // The presenter and the adapter must both be ready before the first request, since
        // showOfficialMessages notifies headerAdapter.
        initPresenter();
        setupRecyclerView();
        requestData();
    }


    @Override
    public void showStickEmpty() {
        // A failed or empty pinned fetch still loads the current page, so the list does not stall
        // on the pinned step.
        messagePresenter.loadOfficialMessagePage(pageIndex, 0);
    }

    @Override
    public void showStickMessages(OfficialStickMessageBo officialStickMessageBo) {
        //把固定消息填充到首行
        if (officialStickMessageBo.data != null && stickCount == 0) {
            // The stickCount check keeps a retried first request from adding the pinned row twice.
            // No notify is sent here; the row appears when the page result calls
            // notifyDataSetChanged.
            messageList.add(0, officialStickMessageBo.data);
            stickCount = 1;
        }
        messagePresenter.loadOfficialMessagePage(pageIndex, 0);
    }

    private void initPresenter() {
        // The presenter is registered, fetched and bound to this view under the same key, 1000;
        // the three keys must match for the lookup to succeed.
        addPresenter(1000, new MessagePresenter(context, 1000));
        messagePresenter = getPresenter(1000, MessagePresenter.class);
        messagePresenter.putView(1000, this);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_official;
    }

    @Override
    public void initView() {
        pageType = getIntent().getIntExtra("type", 1);
        // Any pageType other than 1 gets the history title.
        int title = pageType == 1 ? R.string.yj_market_message_official : R.string.yj_market_message_history;
        new NewTitleView(this, title, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        initContent();
    }

    @Override
    public String getPageId() {
        return "page-10220";
    }

    private void setupRecyclerView() {
        ObleToOfficialAdapter adapter = new ObleToOfficialAdapter(this, messageList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The wrapper lets a footer be added below the items, which is why data changes are
        // announced through headerAdapter rather than the inner adapter.
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);

        LoadingFooterMore footer = new LoadingFooterMore(this);
        footer.setState(LoadingFooterMore.State.Normal, true, 4);
        footer.setLoadingFooterBackGround(R.color.bg_f3f5f7);
        // Footer states such as Loading, NetWorkError and TheEnd are later set on this footer
        // through RecyclerViewStateUtilsMore.
        RecyclerViewUtils.addFooterView(mRecyclerView, footer);
        mRecyclerView.addOnScrollListener(scrollListener);
    }


}

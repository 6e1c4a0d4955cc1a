/*
 * Shows a paged list of logistics messages and opens the related order when an item is tapped.
 * setupList wires the adapter, the item-click and scroll listeners, then calls loadNextPage, which
 * shows a loading view and calls requestLogistics. The request callback fills or extends the
 * adapter and sets the footer state. The fields page, atBottom and noMoreData are shared between
 * the scroll listener and the callback: page advances only after a successful page, and noMoreData
 * stops further scroll-triggered loads. Error code 100000 opens a dialog whose confirm button
 * retries the same page.
 */
package com.obleto.found.vipmarker.messagebox;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.FootViewManager;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.found.vipmarker.messagebox.model.MessageModel;
import com.obleto.foundlib.bo.MessageLogisticsInfo;
import com.obleto.foundlib.bo.MessageLogisticsResponse;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.util.List;

/**
 * 物流助手
 *
 */
@Route(path = "/vipmarket/messagebox/logisticshelper")
public class ACT_VipLogisticsHelper extends YJSwipeBackActivity implements View.OnClickListener{

    public ListView listView;
    public FootViewManager footViewManager;
    public LoadViewHelper loadViewHelper;
    public MessageLogisticsAdapter adapter;
    /**
     * Zero-based page index sent with each request. It stays 0 until the first successful
     * response, which is why the callback treats page 0 as the initial load.
     */
    public int page = 0;
    public boolean atBottom = false;  // 列表是否滑动到底部
    public boolean noMoreData = false; // 服务端返回无更多数据

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_viplogisticshelper;
    }

    @Override
    public void initView() {
        listView = (ListView)findViewById(R.id.listview_logistics);
        new NewTitleView(this, R.string.yj_market_message_title_logisticshelper, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // setupList must run after listView is assigned, because it attaches the adapter and
        // listeners to it and starts the first request.
        setupList();
    }

    @Override
    public void onClick(View v) {
        // A tap on a view with the back id closes the screen.
        if(v.getId() == R.id.act_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置listview的滚动加载和item点击监听
     */
    public final void setupList(){
        // The footer is created before anything else because loadNextPage calls showLoading on
        // footViewManager.
        setupFootView();
        adapter = new MessageLogisticsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Any exception from the lookup is caught and printed, and an item without an
                    // order id opens nothing.
                    MessageLogisticsInfo info = adapter.getItem(position);
                    if(info != null) {
                        String orderId = info.getOrderId();
                        if(!StringUtils.isNullOrEmpty(orderId)) {
                            ACTLaunch.getInstance().openOrderByAuth(orderId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A load starts only when the scroll stops or flings while the last row is
                // visible, no request is in flight and the server has not signalled the end of the
                // data.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (footViewManager.isLoading()) {
                        return;
                    }
                    if (atBottom) {
                        if (noMoreData) {
                            return;
                        }
                        // Jumps to the end of the list so the footer's loading state is visible.
                        listView.setSelection(listView.getCount());
                        footViewManager.showLoading();
                        loadNextPage();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // atBottom is recomputed on every scroll event. For example, with 12 rows it is
                // true only while position 11 is the last visible one.
                if (listView.getLastVisiblePosition() == (totalItemCount - 1)) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }
            }
        });

        // Starts the first request, with page 0.
        loadNextPage();
    }

    /**
     * adapter分页
     */
    public void loadNextPage() {
        // The full-view loading helper is created only on the first call, so only the first page
        // shows the full loading text. Later pages rely on the footer alone.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(listView);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }

        footViewManager.showLoading();
        requestLogistics();
    }

    /**
     * 初始化listview的footview,并添加重新加载监听
     */
    public void setupFootView() {
        footViewManager = new FootViewManager(this, listView);
        footViewManager.setFootBackground(getResources().getColor(R.color.bg_F2F2F2));
        footViewManager.addFootView();
        footViewManager.setNoMoreTipRes(R.string.nomore);

        footViewManager.getFootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A footer tap loads only when no request is in flight. This lets the reload
                // footer shown after an error retry the same page.
                if (!footViewManager.isLoading()) {
                    loadNextPage();
                }
            }
        });
    }

    /**
     * 请求加载数据
     */
    public final void requestLogistics() {
        // The callback reads page when the response arrives, so page must not change while a
        // request is in flight.
        MessageModel.getInstance().loadLogistics(page, new MessageModel.MessageLogisticsCallback() {
            @Override
            public void onSuccess(MessageLogisticsResponse response) {

                if (response != null) {
                    if(response.getErrorCode() == 0) {
                        List<MessageLogisticsInfo> list = response.getData();
                        try {
                            // Page 0 replaces the adapter data and toggles the empty text, while
                            // later pages append to it.
                            if(page == 0) {
                                if(list == null || list.size() <= 0) {
                                    loadViewHelper.showEmptyText();
                                }else {
                                    loadViewHelper.restore();
                                }
                                adapter.setData(list);
                            }else {
                                adapter.addData(list);
                            }
                            // page advances only here, after error code 0. A failed page or one
                            // blocked by the dialog is therefore requested again with the same
                            // index.
                            page++;
                            adapter.notifyDataSetChanged();
                            // 返回条数少于5条时视为没有更多数据
                            if (list != null && (list.size() == 0 || list.size() < 5)) {
                                // For example, a page of 3 items sets noMoreData and shows the
                                // no-more footer, while 5 items keep the load-more footer. A null
                                // list takes the load-more branch.
                                noMoreData = true;
                                footViewManager.showNoMore();
                            }else {
                                footViewManager.showLoadMore();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            footViewManager.showLoadAgain();
                            CommonTools.showToastNowFromResource(activity, R.string.network_failure);
                        }
                    }else if(response.getErrorCode() == 100000) { // 服务端返回 弹窗
                        if(page == 0) {
                            loadViewHelper.showEmptyText();
                        }else{
                            footViewManager.showLoadMore();
                        }
                        showLogisticsDialog(response.getErrorMessage());
                    }else {
                        // Other error codes show a toast and offer reload in the footer.
                        CommonTools.showToastNow(activity, response.getErrorMessage());
                        // Restoring hides the full-view loading state, so the list stays visible
                        // behind the reload footer.
                        loadViewHelper.restore();
                        footViewManager.showLoadAgain();
                    }
                }else {
                    // A null response shows the empty text on the first page, and any page gets
                    // the reload footer.
                    if(page == 0) {
                        loadViewHelper.showEmptyText();
                    }
                    footViewManager.showLoadAgain();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // onFailed mirrors the error-code handling of onSuccess, including the dialog for
                // code 100000.
                if(errorCode == 100000) {
                    if(page == 0) {
                        loadViewHelper.showEmptyText();
                    }else {
                        footViewManager.showLoadMore();
                    }

                    showLogisticsDialog(errorMessage);
                }else {
                    loadViewHelper.restore();
                    footViewManager.showLoadAgain();
                }
            }
        });
    }


    /**
     * 显示Dialog
     * @param message
     */
    public final void showLogisticsDialog(String message) {
        // The dialog is final so that the confirm listener can dismiss it.
        final YJDialog dialog = new YJDialog(this);
        dialog.setContentText(message)
                .setConfirmText(R.string.yj_market_logistics_helper_refresh)
                .setStyle(YJDialog.Style.Style1)
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // Confirming closes the dialog and requests the same page again.
                        dialog.dismiss();
                        // Because page was not advanced, this repeats the request for the page
                        // that triggered the dialog.
                        loadNextPage();
                    }

                    @Override
                    public void onCancelClick() {}
                }).show();
    }

}

/*
 * Shows a bottom popup listing orders whose delivery address can still be modified, requested five
 * per page, each with a countdown label. Building the view fetches the server time as the
 * countdown base and then the first page; load-more requests fetch later pages while the pageIndex
 * field counts the pages received. setOrderInfo remembers one order's buyer details and reloads to
 * check whether the server now holds different ones, patching the matching row and showing a
 * toast. A background TimerThread redraws visible countdowns once a second and adds 1000 to the
 * base; screen-off pauses it, and unlock adds the elapsed time before restarting it.
 */
package com.obleto.prirarix.order.activity.service.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.listener.ScreenListener;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.model.BaseYJModel;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderChangeAddressBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class ChangeAddressDialog extends BasePopupWindow {

    public BaseYJModel model;
    public RecyclerView recyclerView;
    public LoadViewHelper loadViewHelper;
    public LinearLayoutManager layoutManager;
    public ChangeAddressAdapter adapter;

    public String orderId;
    public String buyerName;
    public String buyerPhone;
    public String buyerFullAddress;

    public ScreenListener screenListener;
    /**
     * Zero means no screen-off is pending; otherwise it holds the wall-clock millisecond at which
     * the screen went off.
     */
    public long screenOffTime = 0;

    /**
     * Base time handed to the adapter for computing countdowns, treated as milliseconds because it
     * is advanced by 1000 per tick and by currentTimeMillis differences.
     */
    public long countdownBase;
    /**
     * Number of pages received so far, which is also the page index the next load-more request
     * asks for.
     */
    public int pageIndex = 0;

    /**
     * Shared between the UI thread and the timer thread; clearing it makes the running TimerThread
     * leave its loop.
     */
    public boolean countdownRunning = false;

    /**
     * Volatile so the timer thread sees a replacement; each thread checks it still is the current
     * one and exits once superseded.
     */
    private volatile TimerThread timerThread;

    public ChangeAddressDialog(Activity activity) {
        super(activity);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_change_address_dialog;
    }

    @Override
    public void initView(GenericViewHolder viewHolder) {
        viewHolder.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recyclerView = (RecyclerView) viewHolder.findRawView(R.id.recyclerview);
        loadViewHelper = new LoadViewHelper(recyclerView);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ChangeAddressAdapter(R.layout.yj_order_item_change_address);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadOrders(pageIndex, false);
            }
        });
        adapter.bindToRecyclerView(recyclerView);

        // The loading view stays until the first page answers. The server-time request and the
        // first page request run independently, so rows may appear before a base time exists.
        loadViewHelper.showLoadingByResId(R.string.loading);
        initScreenListener();
        loadBaseTime();
        loadOrders(pageIndex, false);
    }

    @Override
    public void onDismiss() {
        // Clearing the screen-off mark and the running flag stops the timer thread, so no
        // countdown keeps ticking after the popup closes.
        screenOffTime = 0;
        countdownRunning = false;
        if (screenListener != null) screenListener.unregister();
        super.onDismiss();
    }

    /**
     * Remembers the order's current buyer name, phone and full address as the baseline, then
     * reloads in address-change mode with the current pageIndex to compare against the server
     * copy. orderBo must not be null.
     */
    public void setOrderInfo(OrderBo orderBo, String buyerFullAddress) {
        this.orderId = orderBo.getOrderId();
        this.buyerName = orderBo.getBuyerName();
        this.buyerPhone = orderBo.getBuyerPhone();
        this.buyerFullAddress = buyerFullAddress;
        loadOrders(pageIndex, true);
    }

    /**
     * Fetches the server's current time and stores it both here and in the adapter, so countdowns
     * are measured against server time rather than the device clock; failures are ignored.
     */
    public final void loadBaseTime() {
        String url = BaseYJConstants.nowTimeUrl();
        Observable.create(new ObservableOnSubscribe<BaseDataBo>() {

            @Override
            public void subscribe(ObservableEmitter<BaseDataBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseDataBo>() {
                    @Override
                    public void doNextError(int state, String msg) {

                    }

                    @Override
                    public void doNext(BaseDataBo baseDataBo) {
                        if (baseDataBo != null && baseDataBo.getData() != null) {
                            countdownBase = Long.parseLong(baseDataBo.getData());
                            if (adapter != null) {
                                adapter.setBaseTime(countdownBase);
                            }
                        }
                    }
                });
    }

    public final void loadOrders(final int pageIndex, final boolean isAddressChange) {
        // Lazily creates the model, so the first caller, whether initView or setOrderInfo, sets it
        // up.
        if (model == null) model = new BaseYJModel();
        final int PAGE_SIZE = 5;
        Observable observable = Observable.create(new ObservableOnSubscribe<OrderChangeAddressBo>() {
            @Override
            public void subscribe(ObservableEmitter<OrderChangeAddressBo> emitter) {
                // The request URL carries the mode flag, the requested page and the page size of
                // five.
                String url = Constants.buildModifiableAddressOrdersUrl(isAddressChange, pageIndex, PAGE_SIZE);
                YJApiNetTools.getInstance().getAsync(url, emitter, OrderChangeAddressBo.class);
            }
        });

        model.subscribeObserver(observable, new BaseYJSubscriber<OrderChangeAddressBo>() {
            @Override
            public void doNext(OrderChangeAddressBo data) {
                // Address-change mode uses a state code: 0 means the order was not found or the
                // list was empty, 1 changed on the server, 2 unchanged, 3 changed and applied to
                // the shown row. Only 0 and 3 produce a toast, so states 1 and 2 stay silent.
                if (isAddressChange) {
                    int state = 0;
                    if (data != null && !CollectionUtils.isEmpty(data.getOrderList())) {
                        List<OrderBo> orderList = data.getOrderList();
                        OrderBo afterOrder = null;
                        for (int i = 0; i < orderList.size(); i++) {
                            // Order ids are matched case-insensitively, and the loop scans the
                            // whole page, so if the id appears more than once the last match
                            // decides the state.
                            if (orderList.get(i).getOrderId().equalsIgnoreCase(orderId)) {
                                afterOrder = orderList.get(i);
                                if (afterOrder != null) {
                                    // The five address parts are concatenated with no separator;
                                    // the comparison only matches if the caller built
                                    // buyerFullAddress from the same parts in the same order.
                                    String afterFullAddress = afterOrder.getBuyerProvince() +
                                            afterOrder.getBuyerCity() +
                                            afterOrder.getBuyerArea() + afterOrder.getBuyerStreet()
                                            + afterOrder.getBuyerAddress();
                                    // Any difference in name, phone or concatenated address,
                                    // ignoring case, counts as a change. For example, phone A
                                    // versus B gives state 1 even when the address is identical.
                                    if (!afterOrder.getBuyerName().equalsIgnoreCase(buyerName)
                                            || !afterOrder.getBuyerPhone().equalsIgnoreCase(buyerPhone)
                                            || !afterFullAddress.equalsIgnoreCase(buyerFullAddress)) {
                                        state = 1;
                                    } else {
                                        state = 2;
                                    }
                                }
                            }
                        }
                        //更改成功变化页面
                        if (adapter != null && afterOrder != null && state == 1) {
                            // Copies the server's buyer fields onto the row already held by the
                            // adapter instead of replacing the list, which keeps paging position
                            // and other rows intact.
                            List<OrderBo> originOrderList = adapter.getData();
                            if (!CollectionUtils.isEmpty(originOrderList)) {
                                for (int i = 0; i < originOrderList.size(); i++) {
                                    OrderBo originOrder = originOrderList.get(i);
                                    if (originOrder != null
                                            && originOrder.getOrderId().equalsIgnoreCase(orderId)) {
                                        originOrder.setBuyerName(afterOrder.getBuyerName());
                                        originOrder.setBuyerPhone(afterOrder.getBuyerPhone());
                                        originOrder.setBuyerProvince(afterOrder.getBuyerProvince());
                                        originOrder.setBuyerCity(afterOrder.getBuyerCity());
                                        originOrder.setBuyerArea(afterOrder.getBuyerArea());
                                        originOrder.setBuyerStreet(afterOrder.getBuyerStreet());
                                        originOrder.setBuyerAddress(afterOrder.getBuyerAddress());
                                        adapter.notifyDataSetChanged();
                                        state = 3;
                                    }
                                }
                            }
                        }
                    }
                    //修改地址反馈
                    if (state == 0) {
                        CommonTools.showToastFromResource(mActivity, R.string.yj_order_change_address_failed);
                    } else if (state == 3) {
                        CommonTools.showToastFromResource(mActivity, R.string.yj_order_change_address_success);
                    }
                } else {
                    if (data != null) {
                        int totalCount = data.getTotalCount();
                        // A total of zero shows the empty view and returns before restore, so no
                        // list or footer is shown.
                        if (totalCount == 0) {
                            if (loadViewHelper != null) {
                                loadViewHelper.showEmptyNoListener(Cxt.getStr(R.string.yj_order_has_no_order),
                                        R.drawable.common_empty_list, 8);
                            }
                            return;
                        }

                        if (loadViewHelper != null) {
                            loadViewHelper.restore();
                        }

                        // A page with no orders while the total is non-zero ends load-more; the
                        // flag is true only when fewer than five orders exist in total. For
                        // example, a total of 3 passes true.
                        if (CollectionUtils.isEmpty(data.getOrderList())) {
                            if (adapter != null) {
                                adapter.loadMoreEnd(totalCount < PAGE_SIZE);
                            }
                            return;
                        }

                        if (adapter != null) {
                            // This checks the field, not the parameter, so the first page received
                            // replaces any rows and later pages append.
                            if (ChangeAddressDialog.this.pageIndex == 0) {
                                adapter.replaceData(data.getOrderList());
                                // A popup closed before the page arrived would never stop the
                                // timer, so it is started only while showing.
                                if (isShowing()) startCountdown(1);
                            } else {
                                adapter.addData(data.getOrderList());
                            }
                            // Incremented only after a non-empty page. For example, the first load
                            // at 0 leaves the field at 1, so the next load-more requests page 1.
                            ChangeAddressDialog.this.pageIndex++;
                            adapter.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void doNextError(int state, String msg) {
                handleLoadError(isAddressChange);
            }
        });
    }

    /**
     * Address-change failures only toast: a connected device gets the generic failure text, an
     * offline one the network text. List failures on the first page show a refresh button that
     * restarts from page 0, and failures on later pages mark load-more as failed so the footer can
     * retry.
     */
    public final void handleLoadError(boolean isAddressChange) {
        if (isAddressChange) {
            CommonTools.showToastFromResource(mActivity,
                    (CommonTools.isNetworkConnected(mActivity) ? R.string.yj_order_change_address_failed : R.string.yj_order_change_address_net_failed));
        } else {
            try {
                if (pageIndex == 0) {
                    if (loadViewHelper != null) {
                        loadViewHelper.showEmptyWithButtons(Cxt.getStr(R.string.yj_order_network_exception_refresh),
                                Cxt.getStr(R.string.yj_order_refresh), -1, 0, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        pageIndex = 0;
                                        loadOrders(pageIndex, false);
                                    }
                                });
                    }
                    return;
                }
                if (adapter != null) adapter.loadMoreFail();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void initScreenListener() {
        screenListener = new ScreenListener(mActivity);
        screenListener.setStateListener(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {

            }

            @Override
            public void onUserPresent() {
                // An unlock with no recorded screen-off does nothing. For example, screen-off at
                // 1,000,000 ms and unlock at 1,045,000 ms adds 45,000 to the base time before the
                // countdown restarts.
                if (screenOffTime != 0) {
                    long cut = System.currentTimeMillis() - screenOffTime;
                    advanceBaseTime(cut);
                    startCountdown(1);
                    screenOffTime = 0;
                }
            }

            @Override
            public void onScreenOff() {
                // Only the first screen-off is recorded, so repeated off events before unlock keep
                // the earliest time and the full gap is added later.
                if (screenOffTime == 0) {
                    screenOffTime = System.currentTimeMillis();
                    countdownRunning = false;
                }
            }
        });
    }

    /**
     * Toggles the popup: shows it anchored at the bottom of the given view's window, or dismisses
     * it if it is already visible.
     */
    public void show(View view) {
        if (!isShowing()) showAtLocation(view, Gravity.BOTTOM, 0, 0);
        else dismiss();
    }

    public class TimerThread extends Thread {
        public int interval;

        public TimerThread(int interval) {
            this.interval = interval;
        }

        @Override
        public void run() {
            // Loops until the countdown is stopped or another TimerThread has been started; each
            // pass lasts about one second because refreshCountdownViews sleeps.
            while (countdownRunning && timerThread == this) {
                refreshCountdownViews(interval);
            }
        }
    }

    public final void startCountdown(int interval) {
        // The guard keeps a second thread from starting while one is running; a restart after a
        // stop replaces timerThread, so an older thread exits at its next loop check.
        if (!countdownRunning) {
            countdownRunning = true;
            TimerThread subThread = new TimerThread(interval);
            timerThread = subThread;
            subThread.start();
        }
    }

    public final void advanceBaseTime(long cut){
        // A base time of zero means server time has not arrived yet, so it is not advanced and
        // stays zero until loadBaseTime sets it.
        if(adapter != null && adapter.getBaseTime() != 0) {
            countdownBase = adapter.getBaseTime() + cut;
            adapter.setBaseTime(countdownBase);
        }
    }

    // Updates the countdown labels of visible items, then waits a second and advances the base time.
    public final void refreshCountdownViews(int interval) {
        try {
            if (!countdownRunning) return;

            try {
                if (layoutManager != null && adapter != null) {
                    int firstPos = layoutManager.findFirstVisibleItemPosition();
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    // An empty list clears the running flag, so the thread exits after this pass.
                    if (adapter.getData().size() == 0) countdownRunning = false;
                    for (int position = 0; position < adapter.getData().size(); position++) {
                        final OrderBo orderDTO = adapter.getData().get(position);
                        // Only positions between the first and last visible items are redrawn;
                        // off-screen rows get the correct value when they are bound again.
                        if (position >= firstPos && position <= lastPos) {
                            final BaseViewHolder viewHolder = (BaseViewHolder) recyclerView
                                    .findViewHolderForPosition(position);
                            if (viewHolder == null) return;

                            // This runs on the timer thread, so the label text is set on the UI
                            // thread.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        TextView tvCountDown = viewHolder.getView(R.id.tv_address_count_down);
                                        if (tvCountDown != null) {
                                            String countdown = orderDTO.getModifyAddrTime(adapter.getBaseTime());
                                            // An empty countdown string is shown as "00:00".
                                            tvCountDown.setText((TextUtils.isEmpty(countdown) ? "00:00" : countdown));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The one-second sleep sets the tick rate, and advancing by 1000 afterwards keeps the
            // base time in step with the elapsed wall time.
            Thread.sleep(1000);
            advanceBaseTime(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

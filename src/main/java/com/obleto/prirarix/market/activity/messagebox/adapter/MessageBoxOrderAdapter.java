/*
 * Provides an order section for a delegate-based list: it has one row while the presenter holds
 * orders and none otherwise. The row holds a follow prompt and a nested RecyclerView whose
 * OrderInfoAdapter shares the presenter's order list and this class's reportedOrderIds list. Order
 * ids gathered while cards bind are sent as one comma-joined exposure event when the observed
 * lifecycle pauses, and the list is then emptied. onPause runs only if the adapter is registered
 * as an observer of a lifecycle. A scroll listener saves a per-consumer preference once the nested
 * list moves more than one pixel along x.
 */
package com.obleto.prirarix.market.activity.messagebox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.messagebox.contract.IMessageBoxPresenter;
import com.obleto.prirarix.market.entitys.MessageBoxOrderBo;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.adapter.BaseDelegateAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息盒子订单部分adapter
 */
public class MessageBoxOrderAdapter extends BaseDelegateAdapter implements LifecycleObserver {
    /**
     * Source of both the order list and the unread count; the nested adapter reads from the same
     * presenter.
     */
    public final IMessageBoxPresenter presenter;

    /**
     * Loaded from preferences in the constructor; once true, the scroll listener stops writing the
     * flag.
     */
    public boolean tipStep2Shown;
    /**
     * Filled by OrderInfoAdapter as cards bind, with each id kept once, and emptied in onPause.
     */
    public final List<String> reportedOrderIds = new ArrayList<>();

    public MessageBoxOrderAdapter(Context activityContext, IMessageBoxPresenter presenter) {
        super(activityContext);
        this.presenter = presenter;
        // The key is per consumer, e.g. consumer id 42 reads "message_box_tip_step2_42", so each
        // account keeps its own flag across restarts.
        tipStep2Shown = MarketPreference.getInstance8().getBoolean("message_box_tip_step2_" + BoHelp.getInstance().getConsumerId(), false);
    }

    @Override
    public int getItemCount() {
        // Either one row or none, so the whole section disappears when the order list is empty.
        return !presenter.getOrders().isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed type for the single row, distinct from the title section's 10003.
        return 10001;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, R.layout.yj_market_item_message_order);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // The guard matters: on an empty list the string would be "", and cutting its last
        // character would throw.
        if (!reportedOrderIds.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String id : reportedOrderIds) {
                sb.append(id).append(",");
            }
            String orderIds = sb.toString();
            // Drops the trailing comma, e.g. ids a and b give "a,b," and then "a,b".
            orderIds = orderIds.substring(0, orderIds.length() - 1);
            YjReportEvent.exposure()
                    .withPageId("10005")
                    .withPointId("22532")
                    .withContentType("订单")
                    .withContentId(orderIds)
                    .send();
        }
        // Cleared on every pause, so ids are reported again after the page resumes and the cards
        // rebind.
        reportedOrderIds.clear();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        View layAttention = holder.getView(R.id.ll_go_attention);
        // The follow prompt is hidden for guests and for users already marked as following.
        if (Authentication.getInstance().isGuest() || YJPersonalizedPreference.getInstance().judgeIsFollow()) {
            layAttention.setVisibility(View.GONE);
        } else {
            layAttention.setVisibility(View.VISIBLE);
        }

        View tvBtn = holder.getView(R.id.tv_btn);
        // A tap fetches the mini-program config on an IO thread and delivers the result on the
        // main thread; the click report below is sent at tap time, not after the response.
        CommonTools.setClickListener(tvBtn, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                //点击前去关注事件
                Observable.create(new ObservableOnSubscribe<MiniAppletResponse>() {
                    @Override
                    public void subscribe(ObservableEmitter<MiniAppletResponse> emitter) throws Exception {
                        // The config URL is built with the key "11"; its response carries the app
                        // id, path, program type and user name used below.
                        String urlWx = BaseYJConstants.appletConfigUrl("11");
                        YJApiNetTools.getInstance().getAsync(urlWx, emitter, MiniAppletResponse.class);
                    }
                }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<MiniAppletResponse>() {
                    @Override
                    public void doNextError(int code, String msg) {

                    }

                    @Override
                    public void doNext(MiniAppletResponse o) {
                        // A response with no data launches nothing; otherwise the path is extended
                        // with appCont and shopId parameters before launch.
                        if (o.getData() != null) {
                            WxMiniProgramBo wxMiniProgramBo = new WxMiniProgramBo();
                            Map<String, String> map = new HashMap<>();
                            map.put("appCont", Authentication.getInstance().getAuthAppCont() + "");
                            map.put("shopId", Authentication.getInstance().getShopId() + "");
                            wxMiniProgramBo.setAppId(o.getData().getWeixinAppId());
                            wxMiniProgramBo.setPath(ShareOtherUtils.buildShareUrl(o.getData().getPath(), map));
                            wxMiniProgramBo.setMiniprogramType(o.getData().getMiniProgramType());
                            wxMiniProgramBo.setId(o.getData().getUserName());
                            ShareOtherUtils.launchMiniProgram(wxMiniProgramBo);
                        }
                    }
                });
                YjReportEvent.others()
                        .withPageId("10005")
                        .withPointId("32719")
                        .send();
            }
        });
        RecyclerView rvUnOrder = holder.getView(R.id.rvMessageOrder);
        List<MessageBoxOrderBo> orders = presenter.getOrders();
        // The first order's refresh flag marks newly loaded data; it is reset below so that later
        // binds do not notify again.
        boolean isListRefresh = !orders.isEmpty() && orders.get(0).getRefresh();
        RecyclerView.Adapter adapter = rvUnOrder.getAdapter();
        // The nested adapter is created once; after that it is notified only when new data is
        // flagged, and other binds leave the nested list untouched.
        if (isListRefresh || adapter == null) {
            if (!orders.isEmpty()) {
                orders.get(0).setRefresh(false);
            }
            // 移除可能已经存在的滚动监听器，防止重复添加
            rvUnOrder.removeOnScrollListener(scrollListener);
            // 添加滚动监听事件
            rvUnOrder.addOnScrollListener(scrollListener);
            if (adapter == null) {
                // OrderInfoAdapter reads the order list once in its constructor, so
                // notifyDataSetChanged below shows new data only if the presenter keeps returning
                // that same list instance.
                rvUnOrder.setAdapter(new OrderInfoAdapter(context, presenter, reportedOrderIds));
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A single shared instance, so the remove-then-add above keeps exactly one registration on the
     * nested list.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (tipStep2Shown) return;
            // Only movement of more than one pixel counts, e.g. dx 1 is ignored and dx 2 saves the
            // flag and stops further writes.
            if (dx > 1) {
                MarketPreference.getInstance8().saveBoolean("message_box_tip_step2_" + BoHelp.getInstance().getConsumerId(), true);
                tipStep2Shown = true;
            }
        }
    };
}

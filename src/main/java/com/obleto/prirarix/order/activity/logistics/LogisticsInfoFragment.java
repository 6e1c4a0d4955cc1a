/*
 * Shows one package of an order as a list of its items, with LogisticsInfoFootView attached as the
 * footer and an optional customer-service bar below. The host calls bindPackageInfo after
 * onActivityCreated has run initViews; the first call that reaches the item list builds the
 * adapter and footer, and later calls only update the stored trace list and package number. A
 * refresh tap in the footer calls loadLogistics, which fetches the latest traces on an io thread
 * and hands them back to the footer on the main thread. loadMainLogistics fetches the main-line
 * timing for the first channel, and showMainLogistics shows or hides that section. The loading
 * dialog covers only the trace refresh.
 */
package com.obleto.prirarix.order.activity.logistics;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.logistics.adapter.LogistcsInfoAdapter;
import com.obleto.prirarix.order.activity.logistics.listener.OnLogisticsRefreshListener;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.LogistcsOrderBo;
import com.obleto.prirarix.order.entity.LogisticsMasterBo;
import com.obleto.prirarix.order.entity.MainLogisticsBo;
import com.obleto.prirarix.personalized.bo.LogisticsBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

@SuppressLint("ValidFragment")
public class LogisticsInfoFragment extends Fragment {
    public View rootView;
    public LoadingDialog loadingDialog;
    public ListView listView;
    public LogistcsInfoAdapter adapter;
    public LogisticsInfoFootView footView;
    public LinearLayout bottomBarLy;
    public TextView contactServiceTv;
    public List<LogisticsBo> logisticsList;
    /**
     * Package number from the latest bind; it is also passed to the footer as the hint text
     * searched for the invoice number.
     */
    public String packageNo;
    /**
     * Main-line response that bindPackageInfo shows instead of requesting it again; onDetach
     * clears it.
     */
    public MainLogisticsBo mainLogistics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.yj_order_order_package_info, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onDetach() {
        // With this response cleared, the next bind that has channels requests the main-line data
        // again.
        mainLogistics = null;
        super.onDetach();
    }

    /**
     * Must run before bindPackageInfo, which uses the bar and list found here; onActivityCreated
     * calls it once the view exists.
     */
    public final void initViews() {
        loadingDialog = new LoadingDialog(getActivity());
        listView = (ListView) rootView.findViewById(R.id.order_package_info_listview);
        bottomBarLy = (LinearLayout) rootView.findViewById(R.id.logistics_bottom_bar_ly);
        contactServiceTv = (TextView) rootView.findViewById(R.id.contact_service_tv);

        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setDivider(null);
        listView.setDividerHeight(0);
    }

    /**
     * orderPackageInfo must be non-null. The stored list and package number are updated before the
     * guard below, so a repeat call after the adapter exists changes only those fields and none of
     * the views.
     */
    public void bindPackageInfo(final LogistcsOrderBo.OrderPackageInfo orderPackageInfo, List<LogisticsBo> logisticsList ,String packageNo, List<OrderItemBo> orderChannels, String logisticsRichText, Consumer callback) {
        this.logisticsList = logisticsList;
        this.packageNo = packageNo;

        // The adapter marks that the views were built; it is set only after the item-list check
        // below, so a call that returns at that check can be followed by a full bind.
        if(adapter != null){
            return;
        }

        // The service bar appears only when the package enables it, and a tap does something only
        // when a service H5 URL is present.
        if(orderPackageInfo.isKfSwitch()){
            bottomBarLy.setVisibility(View.VISIBLE);
            CommonTools.setClickListenerWithId(contactServiceTv, 3, view -> {
                if (!StringUtils.isNullOrEmpty(orderPackageInfo.getKfH5Url())) {
                    if(orderPackageInfo.getLogisticsBo() != null){
                        // The report event carries the invoice number as its content id and is
                        // sent only when the package has logistics info.
                        YjReportEvent.others().withPageId("80084").withPointId("23468").withPointName("点击物流客服按钮").withContentId(orderPackageInfo.getLogisticsBo().getInvoiceNum()).send();
                    }
                    // A failure in the callback is printed and swallowed, so the service page
                    // still opens after callback gets true.
                    try {
                        callback.accept(true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    LogisticsWebActivity.launch(getActivity(), orderPackageInfo.getKfH5Url(), orderPackageInfo.isDelayShow(), true, 1003);
                }
            });
        } else {
            bottomBarLy.setVisibility(View.GONE);
        }

        // Without an item list nothing below runs: no adapter, footer or main-line data.
        if(orderPackageInfo.getOrderItemBoList() == null){
            return;
        }

        List<OrderItemBo> itemList = orderPackageInfo.getOrderItemBoList();
        boolean isEmptyShow = false;
        // The package's own list is modified: an empty list gets one blank item, and a non-empty
        // list with a message is cleared and given one blank item; e.g. three items plus a message
        // become one blank item, and isEmptyShow and the message are passed on to the adapter.
        if(itemList.size() == 0){
            itemList.add(new OrderItemBo());
            isEmptyShow = true;
        } else if(!TextUtils.isEmpty(orderPackageInfo.getMsg())){
            itemList.clear();
            itemList.add(new OrderItemBo());
            isEmptyShow = true;
        }

        adapter = new LogistcsInfoAdapter(getActivity(), itemList, true, isEmptyShow, orderPackageInfo.getLogisticsBo());
        adapter.setEmptyText(orderPackageInfo.getMsg());
        footView = new LogisticsInfoFootView(this.getActivity());
        // packageNo becomes the footer's hint text, and the footer's refresh tap reports back into
        // loadLogistics.
        footView.bindLogistics(orderPackageInfo.getLogisticsBo(), logisticsList, packageNo, orderPackageInfo.isOpenButton(), new OnLogisticsRefreshListener() {
            @Override
            public void onRefresh(String invoiceNum, String deliverCompany) {
                loadLogistics(invoiceNum, deliverCompany);
            }
        });
        // The footer is added before setAdapter, as older ListView versions require, and false
        // keeps it from being selectable.
        listView.addFooterView(footView.getRootView(), null, false);
        listView.setAdapter(this.adapter);

        // Main-line data uses only the first channel's itemChannel, turned into a string; with no
        // channels, this call neither shows nor hides the footer's main section.
        if(orderChannels != null && orderChannels.size() > 0){
            if(mainLogistics == null){
                loadMainLogistics("" + orderChannels.get(0).getItemChannel());
            } else {
                showMainLogistics(mainLogistics);
            }
        }
    }

    /**
     * Shows the loading dialog, then dismisses it on every exit: an empty URL, a result, a server
     * error or a stream error.
     */
    public void loadLogistics(String invoiceNum, String deliverCompany) {
        showLoadingDialog();

        String url = Constants.buildUpdateLogisticsTraceUrl(invoiceNum, deliverCompany);
        if(StringUtils.isNullOrEmpty(url)){
            dismissLoadingDialog();
            return;
        }

        // The request runs on an io thread through getAsync with the emitter, and observeOn moves
        // the callbacks to the main thread, where the dialog and footer are touched.
        Observable.create(new ObservableOnSubscribe<LogisticsMasterBo>() {
            @Override
            public void subscribe(ObservableEmitter<LogisticsMasterBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, LogisticsMasterBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<LogisticsMasterBo>() {
                    @Override
                    public void doNext(LogisticsMasterBo tLogisticsBo) {
                        dismissLoadingDialog();
                        // Traces are applied only when the response carries at least one entry;
                        // each entry of getLogistics() is itself a trace list and only the first
                        // is used. A non-zero error code shows the server message instead, and a
                        // response with no entries changes nothing.
                        if (tLogisticsBo != null && tLogisticsBo.getData() != null && tLogisticsBo.getData().getLogistics().size() > 0) {
                            if (tLogisticsBo.getErrorCode() == 0) {
                                footView.updateTraces(tLogisticsBo.getData().getLogistics().get(0));
                            } else {
                                CommonTools.showToastNow(getActivity(), tLogisticsBo.getErrorMessage());
                            }
                        }
                    }

                    @Override
                    public void doNextError(int errCode, String msg) {
                        dismissLoadingDialog();
                        CommonTools.showToastNow(getActivity(), msg);
                    }

                    // Stream errors only close the dialog, with no message shown.
                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Fetches the main-line timing without a loading dialog; any failure hides the footer's main
     * section through showMainLogistics(null).
     */
    public void loadMainLogistics(String itemChannel){
        String url = Constants.buildMainLineTracksUrl(itemChannel);
        Observable.create(new ObservableOnSubscribe<MainLogisticsBo>() {
            @Override
            public void subscribe(ObservableEmitter<MainLogisticsBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, MainLogisticsBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<MainLogisticsBo>() {
                    @Override
                    public void doNext(MainLogisticsBo mainLogisticsBo) {
                        showMainLogistics(mainLogisticsBo);
                    }

                    @Override
                    public void doNextError(int errCode, String msg) {
                        showMainLogistics(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMainLogistics(null);
                    }
                });
    }

    /**
     * Shows the section only for a response with data and error code 0; anything else, including
     * null, hides it. footView must already exist, which bindPackageInfo ensures before it starts
     * any load.
     */
    public void showMainLogistics(MainLogisticsBo mainLogisticsBo){
        if(mainLogisticsBo != null && mainLogisticsBo.getData() != null && mainLogisticsBo.getErrorCode() == 0){
            footView.setMainViewVisible(true);
            footView.showConsumingInfo(mainLogisticsBo, mainLogisticsBo.getData().getDeliverPlace(),
                    mainLogisticsBo.getData().getAllConsuming());
        } else {
            footView.setMainViewVisible(false);
        }
    }

    /**
     * Both dialog helpers do nothing until initViews has created the dialog.
     */
    public final void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}

/*
 * Binds one address card on an order detail screen: the receiver's name, phone and joined address,
 * an optional address tag, the buyer remark that collapses to one line, the group-leader block,
 * the nickname row and the buttons for changing or adding an address. The card's views are looked
 * up again on each bind and kept in fields, so click handlers and network callbacks act on
 * whatever the latest bind stored. orderBo is always taken from detailInfo, in the constructor and
 * in updateDetailInfo, and both bindAddressSection and getItemCount read the pair. Address actions
 * go through three RxJava requests that run on the io scheduler and deliver on the main thread: a
 * history fetch that opens a popup, a check that then opens a web page, and a one-key submit that
 * only shows a toast.
 */
package com.obleto.prirarix.order.activity.orders.orderdetail.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.config.OrderHelper;
import com.obleto.prirarix.order.activity.orders.orderdetail.activity.OrderDetailActivity;
import com.obleto.prirarix.order.activity.orders.orderdetail.utils.OrderDetailCommonUtils;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.dialog.AdsModifyHistoryWindow;
import com.obleto.prirarix.order.dialog.AdsModifyingDialog;
import com.obleto.prirarix.order.entity.AddressSaveResponse;
import com.obleto.prirarix.order.entity.AdsModifyHistoryBo;
import com.obleto.prirarix.order.eventbusbo.EventOrderDetailBo;
import com.obleto.prirarix.order.utils.OrderPreference;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderDetailInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.eventbusbo.OrderLaunchBo;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Supplies at most one item, laid out on its own by a single-item layout helper, so every field
 * below describes that one card.
 */
public class OrderAddressAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    private Activity activity;
    private boolean enabledFlag = true;
    private OrderDetailInfo detailInfo;
    private OrderBo orderBo;
    private LinearLayout wxLayout;
    private ImageView wxIconImage;
    private TextView wxNameText;
    private LinearLayout buyerAddressLayout;
    private TextView buyerNameText;
    private TextView buyerPhoneText;
    private TextView addressFlagText;
    private TextView buyerAddressText;
    private LinearLayout modifyAddressBox;
    private ConstraintLayout modifyAddressLayout;
    private TextView modifyAddressHintText;
    private TextView addAddressText;
    private TextView modifyAddressText;
    private TextView copyAddressText;
    private LinearLayout buyerRemarksLayout;
    private RelativeLayout buyerRemarksContainer;
    private TextView remarksText;
    private LinearLayout remarksExpandLayout;
    /**
     * Once true, later pre-draw checks leave the remark view as it is; it starts false and the
     * shown code only ever sets it to true.
     */
    private boolean remarksOverflowed = false;
    private ImageView expandImage;
    private LinearLayout rootLayout;
    private View dividerView;
    private LinearLayout groupHeadLayout;
    private TextView orderOwnerNameText;
    private TextView orderOwnerTitleText;
    private ImageView groupHeadImage;
    private ImageView modifyHistoryImage;


    /**
     * detailInfo may be null here; orderBo then stays null and getItemCount returns 0, so no bind
     * runs.
     */
    public OrderAddressAdapter(@NonNull Activity activity, OrderDetailInfo detailInfo) {
        this.activity = activity;
        this.detailInfo = detailInfo;
        if(detailInfo != null){
            orderBo = detailInfo.getOrderBo();
        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same address layout, which matches the single item this
        // adapter can report.
        return ViewHolder.createViewHolder(activity, parent, R.layout.yj_order_detail_address_view);
    }

    @Override
    public void onBindViewHolder(@NonNull  ViewHolder holder, int pos) {
        // The views are fetched from the holder on every bind and stored in fields, because the
        // listeners, the pre-draw check and the request callbacks read them later, when the fields
        // point at the card from the latest bind.
        wxLayout = holder.getView(R.id.order_address_wxly);
        rootLayout = holder.getView(R.id.root_layout);
        wxIconImage = holder.getView(R.id.order_address_wxicon);
        wxNameText = holder.getView(R.id.order_address_wxname);
        buyerAddressLayout = holder.getView(R.id.buyer_address_layout);
        expandImage = holder.getView(R.id.iv_expand);
        buyerNameText = holder.getView(R.id.buyer_name);
        buyerPhoneText = holder.getView(R.id.buyer_name_phone);
        addressFlagText = holder.getView(R.id.address_flag);
        buyerAddressText = holder.getView(R.id.buyer_address_des);
        modifyAddressBox = holder.getView(R.id.modify_address_rl_box);
        modifyAddressLayout = holder.getView(R.id.modify_address_rl);
        modifyAddressHintText = holder.getView(R.id.modify_address_hint);
        addAddressText = holder.getView(R.id.add_address);
        modifyAddressText = holder.getView(R.id.modify_address);
        copyAddressText = holder.getView(R.id.copy_address);
        modifyHistoryImage = holder.getView(R.id.od_ads_modify_history);
        buyerRemarksLayout = holder.getView(R.id.buyer_remarks_ll);
        buyerRemarksContainer = holder.getView(R.id.buyer_remarks_rl);
        remarksText = holder.getView(R.id.remarks_content);
        remarksExpandLayout = holder.getView(R.id.remarks_expand_ly);
        dividerView = holder.getView(R.id.view_line);
        groupHeadLayout = holder.getView(R.id.llGroupHead);
        orderOwnerNameText = holder.getView(R.id.tvOrderOwnerName);
        orderOwnerTitleText = holder.getView(R.id.tvOrderOwnerNameTitle);
        groupHeadImage = holder.getView(R.id.ivOrderHead);
        // The history click is wired before bindAddressSection, which returns early when orderBo
        // is null.
        setupHistoryClick();
        bindAddressSection();
    }

    private void setupHistoryClick() {
        modifyHistoryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderBo is read when the tap happens, so after updateDetailInfo the history
                // request uses the new order's id.
                loadAdsModifyHistory(orderBo.getOrderId());
            }
        });
    }

    private void bindAddressSection(){
        // Without an order nothing can be filled; getItemCount also reports 0 in this case, so
        // this guard only matters if the adapter is bound some other way.
        if(orderBo == null){
            return;
        }

        // The id is captured at bind time for the listeners below, unlike the history click, which
        // reads orderBo on each tap.
        final String orderId = orderBo.getOrderId();
        buyerNameText.setText(orderBo.getBuyerName());
        buyerPhoneText.setText(orderBo.getBuyerPhone());
        if (StringUtils.hasLength(orderBo.getBuyerAddressFlag())) {
            addressFlagText.setText(orderBo.getBuyerAddressFlag());
            addressFlagText.setVisibility(View.VISIBLE);
        } else {
            addressFlagText.setText("");
            addressFlagText.setVisibility(View.GONE);
        }
        // The parts are joined with no separator, and only the street is dropped when null or
        // empty. For example, province "A", city "B", area "C", a null street and address "D" give
        // "ABCD".
        String addr = orderBo.getBuyerProvince() + orderBo.getBuyerCity() + orderBo.getBuyerArea() +
                ((StringUtils.isNullOrEmpty(orderBo.getBuyerStreet())) ? "" : orderBo.getBuyerStreet()) +
                orderBo.getBuyerAddress();
        buyerAddressText.setText(addr);
        // The whole name, phone and address block is hidden when the buyer name is empty; the name
        // has to be non-null for this call.
        if (orderBo.getBuyerName().isEmpty()) {
            buyerAddressLayout.setVisibility(View.GONE);
        } else {
            buyerAddressLayout.setVisibility(View.VISIBLE);
        }
        ClicksUtils.setOnclickListener(copyAddressText, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // The copied text is built from what the views currently show, not from orderBo,
                // so it matches the card on screen.
                String buyerName = buyerNameText.getText().toString().trim(); // 收货人姓名
                StringBuilder clipContent = new StringBuilder();
                // With the group-leader block shown, the org type and owner name are joined with
                // no space and form the first part of the copied text.
                if(detailInfo.isShowGroupHead()){
                    clipContent.append(detailInfo.getOrderOwnerOrgType() + detailInfo.getOrderOwnerName());
                }
                String buyerPhone = buyerPhoneText.getText().toString().trim(); // 收货人电话
                String buyerAddress = buyerAddressText.getText().toString().trim(); // 收货人地址
                // An empty name copies only the group-leader prefix, or nothing. When both parts
                // exist a CRLF separates them; for example prefix "XY", name "N", phone "P" and
                // address "Q" give "XY", a line break, then the fixed label followed by "N  P  Q"
                // with two spaces between fields.
                if (!buyerName.isEmpty()) {
                    if (!clipContent.toString().isEmpty()) {
                        clipContent.append("\r\n");
                    }
                    clipContent.append("收货地址：");
                    clipContent.append(buyerName);
                    clipContent.append("  ");
                    clipContent.append(buyerPhone);
                    clipContent.append("  ");
                    clipContent.append(buyerAddress);
                }
                // 复制到粘贴板
                StringUtils.copyTextWithMessage(activity, clipContent.toString(), "复制成功");
            }
        });
        // 买家备注
        String buyerRemark = orderBo.getBuyerComment();
        // A remark is shown only when it has length; its line count is unknown until layout, so
        // the collapse step waits for the first draw.
        if(StringUtils.hasLength(buyerRemark)){
            remarksText.setText(ShowUtils.getFormattedString(activity, R.string.yj_order_detail_show_buyer, buyerRemark));
            ViewTreeObserver vto = remarksText.getViewTreeObserver();
            // The listener removes itself on its first call so the check is scheduled once per
            // bind, and the check is posted to run after the current pass rather than inside it.
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ViewTreeObserver obs = remarksText.getViewTreeObserver();
                    obs.removeOnPreDrawListener(this);
                    GoHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // If the text wraps, it is cut to one line with an end ellipsis and
                            // the expand row is shown; if it fits, the expand row is hidden and
                            // the check stays open for the next bind.
                            if(!remarksOverflowed && remarksText != null && remarksExpandLayout != null){
                                if(remarksText.getLineCount() > 1){
                                    remarksOverflowed = true;
                                    // Multi-line mode is turned on before maxLines is set to 1, so
                                    // the first line is shown and ends in an ellipsis instead of
                                    // scrolling sideways.
                                    remarksText.setSingleLine(false);
                                    remarksText.setEllipsize(TextUtils.TruncateAt.END);
                                    remarksText.setMaxLines(1);
                                    remarksExpandLayout.setVisibility(View.VISIBLE);
                                } else {
                                    remarksExpandLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    // Returning false skips drawing this frame, so the uncut text is not drawn
                    // before the posted check runs.
                    return false;
                }
            });

            buyerRemarksLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setSingleLine(false) lifts the one-line limit set by the check, so the whole
                    // remark shows and the expand row is no longer needed.
                    remarksText.setSingleLine(false);
                    remarksExpandLayout.setVisibility(View.GONE);
                }
            });
            dividerView.setVisibility(View.VISIBLE);
            buyerRemarksContainer.setVisibility(View.VISIBLE);
            buyerRemarksLayout.setVisibility(View.VISIBLE);
        } else {
            // Without a remark the divider and the remark row are hidden, and no click listener is
            // set on the row in this case.
            dividerView.setVisibility(View.GONE);
            buyerRemarksLayout.setVisibility(View.GONE);
        }
        // 修改地址部分
        boolean isWxShopOrder = OrderDetailCommonUtils.isWxShopOrder(detailInfo);
        // For isWxShopOrder orders the history icon is hidden and the add button and the hint are
        // hidden as well.
        modifyHistoryImage.setVisibility(isWxShopOrder ? View.GONE : View.VISIBLE);
        if (isWxShopOrder) {
            addAddressText.setVisibility(View.GONE);
            modifyAddressHintText.setVisibility(View.GONE);
            // For these orders the modify button only appears when getModifyAddressVisible() is 1,
            // and a tap opens the order page with the "address" argument instead of the check
            // request.
            if (detailInfo.getWxShopOrderInfo().getModifyAddressVisible() == 1) {
                modifyAddressText.setText(R.string.yj_order_modify_address);
                modifyAddressText.setVisibility(View.VISIBLE);
                modifyAddressText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderDetailCommonUtils.openWxShopOrderPage(detailInfo, "address");
                    }
                });
            } else {
                modifyAddressText.setVisibility(View.GONE);
            }
        } else if (detailInfo.getIsUpdateAddressFlag() == 1) {
            // When getUpdateAddressStatus() is 1 the button shows the modifying label and a tap
            // opens the dialog; any other value shows the modify label.
            modifyAddressText.setText(orderBo.getUpdateAddressStatus() == 1 ?
                    R.string.yj_order_modifying_address : R.string.yj_order_modify_address);
            modifyAddressText.setVisibility(View.VISIBLE);

            // When getIsCompleteStreet() is 1 the add button runs the same check request as
            // modify, and the hint is set to INVISIBLE so its space is kept.
            if (detailInfo.getIsCompleteStreet() == 1) {
                modifyAddressHintText.setVisibility(View.INVISIBLE);
                addAddressText.setVisibility(View.VISIBLE);
                addAddressText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveAddress(orderId);
                    }
                });
            } else {
                modifyAddressHintText.setVisibility(View.VISIBLE);
                addAddressText.setVisibility(View.GONE);
            }
            modifyAddressText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status 1 opens the dialog. Status 0 checks right away when the stored switch
                    // is 1; otherwise orders in status 3 or 9 get the dialog first and the rest
                    // are checked directly. For example, status 0, switch 0 and order status 9
                    // open the dialog, whose confirm action then calls saveAddress. Other status
                    // values do nothing on tap.
                    if (orderBo.getUpdateAddressStatus() == 1) {
                        showModifyingDialog();
                    } else if (orderBo.getUpdateAddressStatus() == 0) {
                        // 开关值为 1 时直接校验并修改地址
                        if (OrderPreference.getUserInstance().getInt("order_modify_check_switch") == 1) {
                            saveAddress(orderId);
                        } else {
                            // 开关关闭时，订单状态为 3 或 9 先弹出提示框
                            if ((orderBo.getOrderStatus() == 3) ||
                                    orderBo.getOrderStatus() == 9) {
                                showModifyingDialog();
                            } else {
                                saveAddress(orderId);
                            }
                        }
                    }
                }
            });
        } else if (isSaveAddressStatus(orderBo)) {
            // In this branch the button gets the save label and a listener for the one-key submit,
            // while its visibility is set to GONE.
            modifyAddressText.setVisibility(View.GONE);
            modifyAddressText.setText(R.string.yj_order_save_address);
            modifyAddressText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitAddressChange(orderId);
                }
            });
            // For order status 2 the hint shows the server message when it is non-empty; an empty
            // message keeps whatever text the hint already had.
            if (orderBo.getOrderStatus() == 2) {
                modifyAddressHintText.setVisibility(View.VISIBLE);
                addAddressText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(detailInfo.getUpdateAddressMsg())) {
                    modifyAddressHintText.setText(detailInfo.getUpdateAddressMsg());
                }
            } else {
                modifyAddressHintText.setVisibility(View.INVISIBLE);
            }
        } else {
            // Orders that match none of the cases above show no add, modify or hint views.
            addAddressText.setVisibility(View.GONE);
            modifyAddressText.setVisibility(View.GONE);
            modifyAddressHintText.setVisibility(View.GONE);
        }

        // The head image load is wrapped in a try so that an exception from the loader does not
        // stop the rest of the bind.
        try {
            ImageLoaderUtils.setImageCircle(orderBo.getHeadUrl(), wxIconImage, R.drawable.icon_new2018head);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 团长信息显示
        if(detailInfo.isShowGroupHead()){
            groupHeadLayout.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadCircle(detailInfo.getOrderOwnerHeadurl(), groupHeadImage, R.drawable.order_detail_group_head);
            orderOwnerTitleText.setText(detailInfo.getOrderOwnerOrgType());
            orderOwnerNameText.setText(detailInfo.getOrderOwnerName());
        } else {
            groupHeadLayout.setVisibility(View.GONE);
        }

        // A null or empty nickname clears the text and hides the row; otherwise the nickname is
        // placed into the formatted string resource.
        if(StringUtils.isNullOrEmpty(orderBo.getNickName())){
            wxNameText.setText("");
            wxLayout.setVisibility(View.GONE);
        } else {
            wxNameText.setText(String.format(activity.getString(R.string.yj_order_orderdetail_weixin_nickname), orderBo.getNickName()));
            wxLayout.setVisibility(View.VISIBLE);
        }

        // Decides whether the button row shows at all. isWxShopOrder orders with the visible flag
        // always show it. Otherwise the row shows when the info is not hidden and either the
        // module switch is not 1 or the group head is shown; with the switch at 1 the inner layout
        // is INVISIBLE but keeps its space. For example, isHideInfo 0, switch 1 and a group head
        // shown give a visible box with an invisible inner layout.
        if (isWxShopOrder && detailInfo.getWxShopOrderInfo().getModifyAddressVisible() == 1) {
            modifyAddressBox.setVisibility(View.VISIBLE);
            modifyAddressLayout.setVisibility(View.VISIBLE);
        } else if (orderBo.getIsHideInfo() != 1 && (orderBo.getUserModuleButtonSwitch() != 1 ||  detailInfo.isShowGroupHead())) {
            modifyAddressBox.setVisibility(View.VISIBLE);
            modifyAddressLayout.setVisibility(orderBo.getUserModuleButtonSwitch() == 1 ?
                    View.INVISIBLE : View.VISIBLE);
        } else {
            modifyAddressBox.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading indicator, then fetches the change log for the order; each of the three
     * outcomes dismisses the indicator, and success opens a popup anchored to the modify button.
     */
    public void loadAdsModifyHistory(String orderId) {
        OrderHelper.showLoading(activity);

        String url = Constants.buildUpdateAddressLogUrl(orderId);
        // The network helper is given the emitter and the target class, so the Observable emits
        // what that call parses from the response.
        Observable<AdsModifyHistoryBo> modifyHistoryObservable = Observable.create(new ObservableOnSubscribe<AdsModifyHistoryBo>() {
            @Override
            public void subscribe(ObservableEmitter<AdsModifyHistoryBo> e) {
                YJApiNetTools.getInstance().getAsync(url, e, AdsModifyHistoryBo.class);
            }
        });

        // The request runs on the io scheduler and its result is delivered on the main thread,
        // because the callbacks touch views and dialogs.
        modifyHistoryObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<AdsModifyHistoryBo>() {
                    @Override
                    public void doNext(AdsModifyHistoryBo adsModifyHistoryBo) {
                        OrderHelper.dismissLoading(activity);
                        AdsModifyHistoryWindow historyWindow = new AdsModifyHistoryWindow(activity, adsModifyHistoryBo);
                        historyWindow.show(modifyAddressText);
                    }

                    @Override
                    public void doNextError(int errorCode, String message) {
                        OrderHelper.dismissLoading(activity);
                        // Error toasts appear only for a non-empty message; a plain onError only
                        // removes the indicator.
                        if (!StringUtils.isNullOrEmpty(message)) {
                            CommonTools.showGlobalToastMessage(message);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        OrderHelper.dismissLoading(activity);
                    }
                });
    }


    /**
     * True for order statuses 2 through 9 inclusive; 0, 1, negative values and anything above 9
     * give false.
     */
    private boolean isSaveAddressStatus(OrderBo orderBo) {
        int status = orderBo.getOrderStatus();
        return status == 2 ||
                status == 9 ||
                status == 3 ||
                status == 4 ||
                status == 5 ||
                status == 6 ||
                status == 7 ||
                status == 8;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // The static eyeChecked flag is checked first and hides the card whatever the order data
        // is.
        if (OrderDetailActivity.eyeChecked) {
            return 0;
        }
        // 隐藏收货人信息且不显示团长信息时不显示该模块
        if(orderBo != null && (orderBo.getHideReceiverInfo() == 1 && !detailInfo.isShowGroupHead())){
            return 0;
        }
        // A null order gives 0, so the bind code never runs without an orderBo.
        return orderBo != null ? 1 : 0;
    }


    /**
     * The dialog gets the order's picture and the current update status, and it is made
     * non-cancelable so it closes only through its own buttons.
     */
    private void showModifyingDialog() {
        AdsModifyingDialog updateAddressDialog = new AdsModifyingDialog(activity);
        updateAddressDialog.update(orderBo.getUpdateOrderAddressPic(), new Action() {
            @Override
            public void run() throws Exception {
                // The status is read again when the action runs, so saveAddress is called only if
                // the update status is 0 at that moment.
                if (orderBo.getUpdateAddressStatus() == 0) {
                    saveAddress(orderBo.getOrderId());
                }
            }
        }, orderBo.getUpdateAddressStatus());
        updateAddressDialog.setCancelable(false);
        updateAddressDialog.show();
    }

    /**
     * Refreshes only for a non-null argument, and orderBo is re-read from it so that both fields
     * describe the same order before the rebind.
     */
    public void updateDetailInfo(OrderDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
        if(detailInfo != null){
            this.orderBo = detailInfo.getOrderBo();
            notifyDataSetChanged();
        }
    }

    private void saveAddress(String orderId) {
        // The tap is reported to tracking before the loading indicator and the check request
        // start.
        YJReportTrack.trackPageOperationDetail("修改地址", "10039");
        OrderHelper.showLoading(activity);
        String url = Constants.buildUpdateBuyerAddressCheckUrl(orderId);
        Observable<AddressSaveResponse> submitObservable = Observable.create(new ObservableOnSubscribe<AddressSaveResponse>() {
            @Override
            public void subscribe(ObservableEmitter<AddressSaveResponse> e) {
                YJApiNetTools.getInstance().getAsync(url, e, AddressSaveResponse.class);
            }
        });

        submitObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<AddressSaveResponse>() {
                    @Override
                    public void doNext(AddressSaveResponse response) {
                        // A non-null response counts as a passed check and opens the web page; a
                        // null one only removes the indicator.
                        if (response != null) {
                            OrderHelper.dismissLoading(activity);
                            openOrderH5Page(orderId);
                        } else {
                            OrderHelper.dismissLoading(activity);
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String message) {
                        OrderHelper.dismissLoading(activity);
                        // Only error code 20484 gets a one-button dialog with the server message;
                        // other non-empty messages become a toast.
                        if (errorCode == 20484) {
                            YJDialog logoutTipsDialog = new YJDialog(activity);
                            logoutTipsDialog.setContentText(message)
                                    .setConfirmText("我知道了")
                                    .setStyle(YJDialog.Style.Style1)
                                    .setClickListener(new YJDialog.OnDialagClickListener() {
                                        @Override
                                        public void onCancelClick() {
                                        }

                                        @Override
                                        public void onConfirmClick() {
                                            logoutTipsDialog.dismiss();
                                            // Confirming posts the same EventOrderDetailBo that
                                            // openOrderH5Page posts after launching the page.
                                            EventBus.getDefault().post(new EventOrderDetailBo());
                                        }
                                    })
                                    .show();
                        } else if (!TextUtils.isEmpty(message)) {
                            CommonTools.showGlobalToastMessage(message);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        OrderHelper.dismissLoading(activity);
                    }
                });
    }

    public void openOrderH5Page(String orderId) {
        // The URL is built from the order id and from orderBo's status and pay time as they are at
        // call time.
        String orderDetails = BaseYJConstants.addressOrderPayUrl(orderId, orderBo.getOrderStatus(), orderBo.getPayTime());
        String source = AppPreference.getInstance().get("order_h5_source", "");
        // The stored source is used once: it is appended and then reset to "", so only the next
        // opening carries it. For example, source "s" adds "&source=s" and then
        // "&requestSource=0".
        if (!TextUtils.isEmpty(source)) {
            orderDetails += "&source=" + source;
            AppPreference.getInstance().save("order_h5_source", "");
        }
        // This parameter is appended on every call, after the optional source.
        orderDetails += "&requestSource=0";
        ACTLaunch.getInstance().openObletoBuyPlain(new OrderLaunchBo().setUrl(orderDetails).setType(1));
        EventBus.getDefault().post(new EventOrderDetailBo());
    }


    public void submitAddressChange(String orderId) {
        // Unlike saveAddress, this request shows no loading indicator and opens no page; the only
        // feedback is a toast.
        String url = Constants.buildAddAddressForOneKeyUrl(orderId);
        Observable<AddressSaveResponse> submitObservable = Observable.create(new ObservableOnSubscribe<AddressSaveResponse>() {
            @Override
            public void subscribe(ObservableEmitter<AddressSaveResponse> e) {
                YJApiNetTools.getInstance().getAsync(url, e, AddressSaveResponse.class);
            }
        });

        submitObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<AddressSaveResponse>() {
                    @Override
                    public void doNext(AddressSaveResponse response) {
                        // The success toast needs both a data object and a non-empty message
                        // inside it; otherwise nothing is shown.
                        if (response.getData() != null && !TextUtils.isEmpty(response.getData().getMessage())) {
                            CommonTools.showGlobalToastMessage(response.getData().getMessage());
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String message) {
                        if (!StringUtils.isNullOrEmpty(message)) {
                            CommonTools.showGlobalToastMessage(message);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
    }
}

/*
 * Carries out the actions offered on order list rows: delete, payment reminder, payment, buy
 * again, add to cart, earnest cancellation, phone reminder and receipt confirmation. The
 * constructor registers this object with the shared OrderPresenter under six keys, so that
 * presenter's results come back to the show* callbacks. The public methods prepareBuyAgain,
 * startPayment, showPhoneRemind, launchPayChoice and getPayAmount are called from outside and
 * either start a presenter request or open a screen directly. The callbacks change the adapter's
 * order list by object or by position, reuse one PhoneWindow across two flows, and report list
 * changes through EventBus OrderEventBo events. prepareBuyAgain fills buyAgainItems, which
 * showBuyAgainError reads later, so that call must come first.
 */
package com.obleto.prirarix.order.activity.orders.orderlist.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.order.activity.orders.OrderListActivity;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.orderlist.OrderListVarietyAdapter;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.dialog.OrderHwgDialog;
import com.obleto.prirarix.order.dialog.PhoneWindow;
import com.obleto.prirarix.order.entity.BuyAgainBo;
import com.obleto.prirarix.order.entity.BuyAgainItemBo;
import com.obleto.prirarix.order.entity.ChangedOrderBo;
import com.obleto.prirarix.market.entitys.CheckCounterIsOpenBo;
import com.obleto.prirarix.order.entity.UnSignNumBo;
import com.obleto.prirarix.order.utils.ArrayUtils;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.param.PayChoiceParam;
import com.obleto.prirarix.personalized.eventbusbo.OrderEventBo;
import com.obleto.prirarix.personalized.eventbusbo.OrderLaunchBo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description:列表业务实现
 */
public class BusinessTool implements OrderContract.IOrderDelete, OrderContract.IOrderNewReminder,
        OrderContract.HwgOrderPayResetView,OrderContract.OrderCheckCounterIsOpenUrlView,  OrderContract.OnceAgainToBuyView
        , OrderContract.AddGoodsView,OrderContract.CancelEarnestView,OrderContract.OrderUnSignNumView {
    private Activity  activity;
    private OrderListVarietyAdapter adapter;
    /**
     * Created on first use by showUnSignNum or showPhoneRemind and reused by both afterwards.
     */
    private PhoneWindow phoneWindow;
    private OrderPresenter presenter;
    /**
     * Rebuilt on each prepareBuyAgain call and read only when a buy-again request fails with code
     * 10008.
     */
    private List<BuyAgainItemBo> buyAgainItems; //再来一单选中的商品列表

    public BusinessTool(@NonNull OrderListVarietyAdapter adapter,@NonNull Activity activity, @NonNull OrderPresenter presenter){
        this.adapter = adapter;
        this.activity = activity;
        this.presenter = presenter;
        // Registering in the constructor means callbacks can arrive as soon as the object exists.
        bindCallbacks();
    }

    public OrderPresenter getPresenter() {
        return presenter;
    }

    /**
     * 设置回调
     */
    private void bindCallbacks(){
        // The six keys route the presenter's results for the different actions to this one object.
        presenter.putView(1001, this);
        presenter.putView(1005, this);
        presenter.putView(1009, this);
        presenter.putView(1010, this);
        presenter.putView(1013, this);
        presenter.putView(1014, this);
    }

    @Override
    public void showOrderDeleted(OrderBo data) {
        // Removes by object, so an order that is not in the list leaves it unchanged; all rows are
        // then refreshed.
        adapter.getOrderList().remove(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNewReminder(int position) {
        // position indexes the adapter's list; only that row is redrawn after its reminder status
        // is set to 2.
        adapter.getOrderList().get(position).setReminderStatus(2);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void showCounterOpenUrl(OrderBo order, CheckCounterIsOpenBo data, long timeOffset, View view) {
        int payChannelId;
        payChannelId = order.getPayTypeVal();
        // The amount comes from getPayAmount and the channel id is turned into a string, which is
        // never empty, so only a missing order id makes launchPayChoice return early.
        launchPayChoice(order.getDownTime(timeOffset), getPayAmount(order), view, payChannelId+"", order.getOrderId(), order.getSecondKillId(), order.getBizType(), true);
    }

    @Override
    public void showHwgPayReset(OrderBo order, double payTotalFee, List<OrderItemBo> items, View view, long timeOffset) {
        // The dialog lists the items; on confirm the amount is payTotalFee formatted to scale 2,
        // and nothing happens when view is null.
        OrderHwgDialog dialog = new OrderHwgDialog.Build(activity).setCount(items.size()).setItems(items).setCallback(new OrderHwgDialog.ItemCallBack() {
            @Override
            public void onConfirm() {
                int payChannelId;
                if (null != view) {
                    String payAmount = CommonTools.formatWithScale(2, payTotalFee);
                    payChannelId = order.getPayTypeVal();

                    launchPayChoice(order.getDownTime(timeOffset), payAmount, view, payChannelId+"", order.getOrderId(), order.getSecondKillId(), order.getBizType(), true);
                }
            }
        }).create();
        dialog.show();

    }

    @Override
    public void showBuyAgain(View view, BuyAgainBo data) {
        // A null response or a null payload shows no popup.
        if(data != null && data.getData() != null){
            adapter.showBuyAgainPopup(view, data.getData());
        }
    }


    @Override
    public void showAddGoodsResult(BaseYJBo data) {
        // Any error code other than 0 is ignored without a message.
        if(data.getErrorCode() == 0){//加入购物车成功
            //跳转购物车界面
            ACTLaunch.getInstance().openShoppingCart();
        }
    }

    @Override
    public void showCancelEarnestResult(ChangedOrderBo data,String payAmount,String payTypeId,String biztype) {
        // With an order id, the pay URL is the sureOrderUrl result plus "&orderId=<id>", opened in
        // its https form. Example: id "A1" makes the URL end in "&orderId=A1".
        if(!StringUtils.isNullOrEmpty(data.getOrderId())){//跳转到支付页面
            String url = BaseYJConstants.sureOrderUrl(payAmount, payTypeId, biztype);
            url += "&orderId=" + data.getOrderId();

            ACTLaunch.getInstance().openObletoBuyPlain(new OrderLaunchBo().setUrl(BaseYJConstants.toHttpsUrl(url)).setType(2));
        }
        //2s后刷新列表
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                OrderEventBo eventBo = new OrderEventBo(3, null);
                EventBus.getDefault().post(eventBo);
            }
        }, 2000);
    }

    /**
     * 再来一单
     */
    public void prepareBuyAgain(OrderBo buyAgainBo, View view){
        // The list is reused and cleared, so goods from an earlier order never remain.
        if(buyAgainItems == null){
            buyAgainItems = new ArrayList<>();
        }else{
            buyAgainItems.clear();
        }
        List<OrderItemBo> itemBos = buyAgainBo.getItemList();
        List<String> barcodes = new ArrayList<>();
        // Every item gets an entry with quantity 1 and checked set, but only non-empty barcodes go
        // into the joined string. Example: barcodes "a", "" and "c" give three entries and the
        // string "a,c".
        for (OrderItemBo itemBo : itemBos) {
            String code = itemBo.getBarcode();
            if (!TextUtils.isEmpty(code)) {
                barcodes.add(code);
            }

            BuyAgainItemBo br = new BuyAgainItemBo();
            br.setBarCode(code);
            br.setBuyNum(1);
            br.setChecked(true);
            br.setItemId(itemBo.getItemId());
            br.setPrice(itemBo.getItemPrice());

            buyAgainItems.add(br);
        }

        String strBarCode = com.qiniu.android.utils.StringUtils.join(barcodes.toArray(new String[barcodes.size()]), ",");
        // A missing preference counts as false, which sends 0.
        int shopperState = AppPreference.getInstance().getBoolean("is_new_shopper",false) ? 1 : 0;

        presenter.onceAgainToBuy(view, strBarCode, shopperState);
    }

    @Override
    public void showBuyAgainError(int code, String msg) {
        // Code 10008 falls back to loadOrderAction with the JSON of the goods from the last
        // prepareBuyAgain, and is skipped when there are none; any other code is shown as a toast.
        if(code == 10008){
            if(presenter != null){
                if(buyAgainItems != null && buyAgainItems.size() > 0){
                    String buyAgainGoods = ArrayUtils.toBuyAgainJson(buyAgainItems);
                    presenter.loadOrderAction(buyAgainGoods);
                }
            }
        }else {
            CommonTools.showToastNow(activity, msg);
        }
    }

    @Override
    public void showCancelEarnestError(int code, String msg) {
        CommonTools.showToastNow(activity,  msg);
    }

    @Override
    public void showUnSignNum(UnSignNumBo data, String logisticsNo,View view,OrderBo orderBo) {
        // The window is built once and shared with showPhoneRemind. Its click listener is set
        // again on each call, so it acts on this order.
        if(phoneWindow == null){
            phoneWindow = new PhoneWindow(activity, null);
        }
            phoneWindow.listener = new PhoneWindow.OnViewClickListener() {
                @Override
                public void onResult(int type) {
                    // Only result type 1 acts; other types leave the list and screen unchanged.
                    if(type == 1){
                        String itemJason = "";
                        String subOrderId = "";
                        //通知订单列表需要更新
                        OrderEventBo eventBo = new OrderEventBo(5, null);
                        EventBus.getDefault().post(eventBo);
                        // The tab switch happens only when the hosting activity is an
                        // OrderListActivity.
                        if(activity instanceof OrderListActivity){
                            ((OrderListActivity) activity).selectTab(4);
                        }
                        if(null != orderBo && null != orderBo.getItemList()) {
                            // Several items: their ids are joined with commas, the trailing comma
                            // is cut off, and the sub-order id passed on is the last item's.
                            // Example: ids 11 and 22 give "11,22".
                            if (orderBo.getItemList().size() > 1) {
                                //如果订单下有多个商品
                                for (OrderItemBo orderItemBo : orderBo.getItemList()) {
                                    itemJason += orderItemBo.getItemId()+",";
                                    subOrderId = orderItemBo.getSubOrderId();
                                }
                                itemJason = itemJason.substring(0, itemJason.length() - 1);
                                //是否是新商品的标识
                                String isNewProductStr = Integer.toString(orderBo.getIsNewProduct());
                                String barcodeStr = "";
                                ACTOrderLaunch.getInstance().openConfirmReceipt(itemJason,logisticsNo,barcodeStr,isNewProductStr,"",subOrderId);
                            } else if (orderBo.getItemList().size() == 1) {
                                //只有一个商品
                                OrderItemBo orderItemBo = orderBo.getItemList().get(0);
                                String itemId = Integer.toString(orderItemBo.getItemId());//商品id
                                String barcodeStr = orderItemBo.getBarcode();
                                //是否是新商品的标识
                                String isNewProductStr = Integer.toString(orderBo.getIsNewProduct());
                                //商品图片
                                String imageStr = orderItemBo.getItemImg();
                                // A single item passes its own id, barcode, image and sub-order
                                // id.
                                ACTOrderLaunch.getInstance().openConfirmReceipt(itemId, logisticsNo, barcodeStr, isNewProductStr, imageStr,orderItemBo.getSubOrderId());
                            }
                        }
                    }
                }
            };
            // data.getData() must not be null here; the window shows the logistics number with the
            // count from the response.
            phoneWindow.showReceiveConfirm(logisticsNo,data.getData().getNum());
            phoneWindow.show(view);
    }

    @Override
    public void showUnSignNumError(int code, String msg) {
        CommonTools.showToastNow(activity,  msg);
    }

    /***
     * 支付通道
     */
    public void launchPayChoice(long retainPayingTime , String totalFee, View currentView, String paymentId, String hwgShopOrderId,
                                int oldOrderId, int isNew,boolean isSupportCounterPay){
        // An empty channel id or order id opens nothing.
        if(TextUtils.isEmpty(paymentId)||TextUtils.isEmpty(hwgShopOrderId))
            return;
        // Fields not taken from the arguments are filled with empty strings and false.
        PayChoiceParam param = new PayChoiceParam();
        param.setAmount(retainPayingTime);
        param.setPayMethod(totalFee);
        param.setTitle(hwgShopOrderId);
        param.setPayType(isNew);
        param.setPeriodCount(oldOrderId);
        param.setSelected(false);
        param.setSubtitle("");
        param.setTag("");
        param.setIconUrl("");
        param.setChannelName(paymentId);
        param.setLabel("");
        ACTLaunch.getInstance().openV2PayChoice(activity, currentView, param);
    }

    /***
     * 支付
     * @param total 金额
     * @param currentView 当前view
     * @param orderBo 订单
     */
    public void startPayment(String total, View currentView, OrderBo orderBo) {
        // Only starts a request; its result arrives in showUnSignNum, which opens the confirmation
        // window.
        presenter.loadUnSignNum(total, currentView, orderBo);
    }

    /**
     * 显示提醒号码弹框
     * @param parent  弹框依附布局
     * @param number  电话号码
     * @param helper  弹框下面显示的文字
     * @param position  点击item位置
     */
    public void showPhoneRemind(View parent, final String number, final String helper, final int position) {
        // The listener is replaced on each call, so the click goes to whichever flow opened the
        // window last.
        if (null == phoneWindow) {
            phoneWindow = new PhoneWindow(activity, null);
        }
        phoneWindow.listener = new PhoneWindow.OnViewClickListener() {
            @Override
            public void onResult(int type) {
                // Any result type marks the row tapped when the window opened as reminded and
                // redraws only that row.
                adapter.getOrderList().get(position).setPhoneRemind(true);
                adapter.notifyItemChanged(position);
            }
        };
        phoneWindow.showCallPrompt(number, helper);
        phoneWindow.show(parent);
    }

    /**
     * 获取支付金额
     */
    public String getPayAmount(OrderBo order) {
        String payTotalFee;
        // Orders in status 7 or 1 use getUserPayMoney; every other status uses getPayMoney. Both
        // are formatted with scale 2.
        if (order.getOrderStatus() != 7
                && order.getOrderStatus() != 1)
            payTotalFee = CommonTools.formatWithScale(2, order.getPayMoney());
        else
            payTotalFee = CommonTools.formatWithScale(2, order.getUserPayMoney());
        return payTotalFee;
    }
}

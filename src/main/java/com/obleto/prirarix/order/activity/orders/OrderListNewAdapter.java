/*
 * Binds each OrderBo to an order card in a RecyclerView. convert fills in the card's header, its
 * product rows (up to three until the user expands them), the status or presale label, the payment
 * total, and a row of action buttons whose visibility and click handlers depend on the order's
 * status codes. Clicks either open other screens directly or go through the OrderPresenter, which
 * answers through the OrderContract view methods implemented here; those callbacks change the data
 * and refresh the list, or open popups and payment. storeMode, listType and serverTime are read at
 * bind time, and setPresenter is expected before any click that reaches the presenter, since
 * several handlers call it without a null check.
 */
package com.obleto.prirarix.order.activity.orders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.YJMoneyView;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.config.OrderHelper;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.ordercomment.OrderCommentActivity;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.activity.orders.view.EstimatedShipPopWindow;
import com.obleto.prirarix.order.activity.orders.view.ListContentPopWindow;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.dialog.BuyAgainPopuWindow;
import com.obleto.prirarix.order.dialog.OrderHwgDialog;
import com.obleto.prirarix.order.dialog.PhoneWindow;
import com.obleto.prirarix.order.entity.BuyAgainBo;
import com.obleto.prirarix.order.entity.BuyAgainItemBo;
import com.obleto.prirarix.order.entity.ChangedOrderBo;
import com.obleto.prirarix.market.entitys.CheckCounterIsOpenBo;
import com.obleto.prirarix.order.entity.UnSignNumBo;
import com.obleto.prirarix.order.utils.ArrayUtils;
import com.obleto.prirarix.order.utils.OrderPreference;
import com.obleto.prirarix.order.views.MoreLinearLayout;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.AppOrderQueryVoBo;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.param.PayChoiceParam;
import com.obleto.prirarix.personalized.eventbusbo.OrderEventBo;
import com.obleto.prirarix.personalized.eventbusbo.OrderLaunchBo;
import com.obleto.prirarix.personalized.utils.kotlin.SupermarketUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter is also the view for seven presenter contracts, so the presenter's results come back
 * here. setPresenter registers it for them, and each result either updates mDatas and refreshes,
 * or opens a popup or another screen.
 */
public class OrderListNewAdapter extends CommonAdapter<OrderBo> implements OrderContract.IOrderDelete, OrderContract.IOrderReminder, OrderContract.HwgOrderPayView, OrderContract.OnceAgainToBuyView, OrderContract.AddGoodsView, OrderContract.CancelEarnestView, OrderContract.OrderUnSignNumView {

    /**
     * context is used for resources, toasts and the instanceof checks that pick a tracking call;
     * activity is used for popups, the pay-choice screen and tab switching.
     */
    private Context context;
    private Activity activity;
    /**
     * Created only when a non-null context is passed in; showLoadingDialog and
     * dismissLoadingDialog do nothing while it is null.
     */
    private LoadingDialog loadingDialog;
    private OrderPresenter presenter;
    /**
     * When true, the header shows the store name and logo instead of the order time, the operation
     * button row is hidden, item rows hide commission, and the earnest tip is never shown.
     */
    private boolean storeMode;
    /**
     * Only read by trackSearchClick, which passes pageName and pageId through to search tracking.
     */
    private  String  pageName;
    private  String  pageId;
    /**
     * The pay button view from the most recent pay click; showHwgPay anchors the pay-choice screen
     * to it and does nothing while it is null.
     */
    private View headerView;
    /**
     * A single popup is shared by the phone-remind and receipt-confirm flows; each call replaces
     * its listener before showing it.
     */
    private PhoneWindow phoneWindow;
    /**
     * Rebuilt on every buy-again click from the clicked order's items, so it only ever describes
     * the last order clicked. showBuyAgainError turns it into JSON when the server reports error
     * 10008.
     */
    private List<BuyAgainItemBo> buyAgainItems;// 一键购买超出库存商品


    /**
     * Handed to every product row view this adapter binds or creates.
     */
    private EstimatedShipPopWindow.EstimatedListener estimatedListener;

    /**
     * Only the rightSix button calls this listener, passing its view and the order id.
     */
    private OrderShareListener shareListener;// 页内行为，方便埋点

    public void setShareListener(OrderShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public interface OrderShareListener {
        void onShare(View view, String orderId);
    }

    /**
     * Countdown texts on the pay and group-buy buttons are set only when this is non-zero;
     * otherwise those buttons keep their default text.
     */
    private long serverTime = 0l;
    /** 列表类型：1 - 订单搜索列表 */
    private int listType = 0;
    /**
     * Always 0; passed as the layout type to every product row.
     */
    private final int itemLayoutType = 0;
    /**
     * This flag is cleared the first time the tip is shown, so across the adapter's lifetime at
     * most one bind shows the tip. Rebinding that same card later hides the tip again, because the
     * image is hidden at the start of the earnest section.
     */
    private boolean earnestTipPending = true;//定金修改订单TIP标识，支持第一个订单显示后再也不显示
    /**
     * A FIFO pool of product row views. Views are taken off a card that needs fewer rows, and
     * another card that needs more rows polls them back out instead of inflating new ones.
     */
    private Queue<View> recycledViews;

    /**
     * Besides storing the references, the constructor creates the loading dialog only when context
     * is non-null, and starts with an empty row pool.
     */
    public OrderListNewAdapter(Context context, int layoutId, List<OrderBo> datas, Activity activity) {
        super(context, layoutId, datas);
        this.context = context;
        this.activity = activity;
        if (context != null) {
            loadingDialog = new LoadingDialog(context);
        }
        this.recycledViews = new LinkedList<>();
    }

    /**
     * When the adapter is detached, the pool is emptied and set to null. After that, convert's
     * null checks skip pooling: removed rows are dropped and missing rows are always inflated.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.recycledViews != null) {
            this.recycledViews.clear();
        }
        this.recycledViews = null;
    }

    /**
     * Fully rebinds a recycled holder. Every view whose state can differ between orders is set on
     * each branch or reset first, because the holder may still show a previous order. Listeners
     * capture the order and its position at bind time; tracking uses position + 1, so it counts
     * from 1.
     */
    @Override
    public void convert(ViewHolder holder, final OrderBo orderBo, final int position) {
        holder.getView(R.id.top_line).setVisibility(View.VISIBLE);
        LinearLayout orderContainer = (LinearLayout) holder.getView(R.id.order_container);
        TextView orderTime = (TextView) holder.getView(R.id.order_time);
        RelativeLayout orderTimeLayout = (RelativeLayout) holder.getView(R.id.order_time_layout);
        ImageView headTimeImg = (ImageView) holder.getView(R.id.head_shop_in);
        TextView content = (TextView) holder.getView(R.id.state);
        TextView wuliufee = (TextView) holder.getView(R.id.orderlist_wuliufee_tv);
        LinearLayout layoutMoney = (LinearLayout) holder.getView(R.id.layout_money);
        LinearLayout itemlistLayout = (LinearLayout) holder.getView(R.id.orderlist_itemlist_layout);
        LinearLayout listRight = (LinearLayout) holder.getView(R.id.oderlist_operation_container);
        MoreLinearLayout more = (MoreLinearLayout) holder.getView(R.id.more_linear_layout);
        TextView btnMore = (TextView) holder.getView(R.id.more);
        TextView realPayment = (TextView) holder.getView(R.id.real_payment);
        TextView rightOne = (TextView) holder.getView(R.id.orderlist_tv_right_02);
        TextView rightTwo = (TextView) holder.getView(R.id.orderlist_tv_right_03);
        TextView rightThree = (TextView) holder.getView(R.id.orderlist_tv_right_04);
        TextView rightFour = (TextView) holder.getView(R.id.orderlist_tv_right_05);
        TextView rightFive = (TextView) holder.getView(R.id.orderlist_tv_right_06);
        TextView rightSix = (TextView) holder.getView(R.id.orderlist_tv_right_07);
        TextView rightSeven = (TextView) holder.getView(R.id.orderlist_tv_right_09);
        TextView rightEight = (TextView) holder.getView(R.id.orderlist_tv_right_10);
        TextView rightNine = (TextView) holder.getView(R.id.orderlist_tv_right_08);
        TextView rightZero = holder.getView(R.id.orderlist_tv_right_00);
        TextView contentEarnest = holder.getView(R.id.earn_states);
        TextView changePay = holder.getView(R.id.change_pay_tv);
        ImageView tipImgEarnest = (ImageView) holder.getView(R.id.tips_img_earnest);
        TextView receive = holder.getView(R.id.orderlist_tv_receipt);
        LinearLayout layoutOrderExpand = (LinearLayout) holder.getView(R.id.layout_order_expand);
        TextView orderNum = holder.getView(R.id.orderlist_number);
        TextView source = holder.getView(R.id.toSource);
        LinearLayout layoutPayAuthFail = (LinearLayout) holder.getView(R.id.orderlist_payerauthfail_layout);
        ImageView timeImg = (ImageView) holder.getView(R.id.time_img);
        ImageView timeImgVip = (ImageView) holder.getView(R.id.time_img_vip);
        TextView rightLeft = holder.getView(R.id.orderlist_tv_right_pintuan);

        // Default state is the status label shown and the earnest label hidden; the presale
        // branches below may swap the two.
        CommonTools.showView(content);// 订单状态可见
        CommonTools.hideView(contentEarnest);// 定金状态不可见

        //华海关订单隐藏，海关审核失败标识
        if(OrderPreference.getUserInstance().getOrderHgauthSwitch() == 1)
        {
            // The auth-failure banner shows only when both the preference switch and the order's
            // payerAuthFail equal 1; every other combination hides it.
            if(orderBo.getPayerAuthFail() == 1){// 订单被禁止提交
                layoutPayAuthFail.setVisibility(View.VISIBLE);
            }else {
                layoutPayAuthFail.setVisibility(View.GONE);
            }
        }else {
            layoutPayAuthFail.setVisibility(View.GONE);
        }

        /** 订单点击事件 */
        orderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final OrderBo order = orderBo;
                // Tracking depends on the host: the order list reports with the current tab title,
                // the search results page goes through trackSearchClick, and any other host is not
                // tracked. The detail page opens in all cases.
                if (context instanceof OrderListActivity) {
                    String pageTitle = getActivityTitle();
                    YJReportTrack.trackOperationWithParams("", "btn_订单详情", order.getOrderId() + "", pageTitle, (position + 1) + "");
                }else if (context instanceof OrderSearchResultActivity) {
                    trackSearchClick(order, String.valueOf(position + 1), "订单详情");
                }
                OrderHelper.launchPersonalizedPage(activity, order.getOrderId());
            }
        });

        List<OrderItemBo> mLists = orderBo.getRealItemList();// 商品列表
        int dataLength = mLists.size();// 商品列表数量
        int showCount = 3;// 最多显示3个商品
        itemlistLayout.setVisibility(View.VISIBLE);
        // Collapses long orders. For example, 5 items not yet expanded: the label is formatted
        // with "2", the expand row is shown, and dataLength drops to 3. Tapping the row marks the
        // order expanded and redraws the list, so the next bind skips this branch and shows all 5.
        if (dataLength > showCount && !orderBo.isHasExpandItem()) {
            orderNum.setText(String.format(context.getString(R.string.yj_order_orderlist_item_more),""+(mLists.size() - showCount)));
            layoutOrderExpand.setVisibility(View.VISIBLE);// 显示展开更多
            layoutOrderExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderBo.setHasExpandItem(true);
                    // The whole list is rebound, not just this card, so the expanded state is
                    // applied through the next convert.
                    notifyDataSetChanged();
                }
            });
            dataLength = showCount;// 显示前三个商品
        } else {
            layoutOrderExpand.setVisibility(View.GONE);// 不显示展开更多的部分
        }

        // 再处理数据源数量变化的情况，移除多余view
        if (dataLength < itemlistLayout.getChildCount()) {
            int removeNum = itemlistLayout.getChildCount() - dataLength;// 需要删除的View
            for (int i = 0; i < removeNum; i++) {
                View removeView = itemlistLayout.getChildAt(itemlistLayout.getChildCount() - 1);
                itemlistLayout.removeView(removeView);

                if (this.recycledViews != null) {
                    this.recycledViews.add(removeView);
                }
            }
        }

        // Each row has three possible sources. A child already at index i is rebound in place;
        // otherwise a pooled view is wrapped and appended; otherwise a new row is inflated from
        // context. The first two paths call setData on an existing view, and the third calls
        // bindData on the newly built one.
        for (int i = 0; i < dataLength; i++) {
            OrderItemBo bean = mLists.get(i);
            if (itemlistLayout.getChildAt(i) != null) {
                OrderListItemView holderOrder = new OrderListItemView(itemlistLayout.getChildAt(i), bean ,orderBo);
                holderOrder.setEstimatedListener(estimatedListener);
                holderOrder.setHideCommission(storeMode);
                holderOrder.setData(context, bean, orderBo, position,itemLayoutType);
                continue;
            }

            // Appending the pooled view puts it at index i, because indexes 0 to i-1 are already
            // filled by earlier iterations.
            if (this.recycledViews != null && !this.recycledViews.isEmpty()) {
                View recycledView = this.recycledViews.poll();
                OrderListItemView holderOrder = new OrderListItemView(recycledView, bean,orderBo);
                holderOrder.setHideCommission(storeMode);
                holderOrder.setEstimatedListener(estimatedListener);
                holderOrder.setData(context, bean, orderBo, position,itemLayoutType);

                itemlistLayout.addView(recycledView);
                continue;
            }

            OrderListItemView holderOrder = new OrderListItemView(context, bean, false, orderBo, position,itemLayoutType,getListType());
            holderOrder.setHideCommission(storeMode);
            holderOrder.bindData(position,itemLayoutType);
            holderOrder.setEstimatedListener(estimatedListener);
            itemlistLayout.addView(holderOrder.getView());
        }

        // A final copy so the more-button listener can pass this card's MoreLinearLayout to
        // showOverflowMenu.
        final MoreLinearLayout moreView = more;

        // In store mode the header text is the store name, not the formatted order time.
        orderTime.setText(storeMode ? orderBo.getStoreName() : DateUtils.formatDateTimeSecondRaw(orderBo.getOrderTime()));// 添加订单时间

        bindStoreIcons(orderBo, timeImg, timeImgVip,listRight,orderBo.getStoreLogo());

        // The confirm-receipt button shows only when showConfirmReceipt is 1. Its click asks the
        // presenter for the unsigned count, and the reply arrives in showUnSignNum along with this
        // view and order.
        int visibility = (orderBo.getShowConfirmReceipt() == 1) ? View.VISIBLE : View.GONE;
        receive.setVisibility(visibility);
        receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListType() == 1) {
                    trackSearchClick(orderBo, String.valueOf(position + 1), "确认收货");
                }else {
                    YJReportTrack.trackOperation("btn_点击确认收货", null);
                }
                presenter.loadUnSignNum(orderBo.getOrderId(), v, orderBo);
            }
        });

        // The store header icon needs storeMode in all three cases. The first case is a non-empty
        // pop shop code other than the first excluded literal with store type 2; the other two
        // pair a specific code with store type 3 or 1. The click listener below repeats the same
        // three tests, so a visible icon always has a matching action.
        String popCode = orderBo.getPopShopCode();
        if (!StringUtils.isNullOrEmpty(popCode) && !"obleto".equals(popCode) && orderBo.getStoreType() == 2 && storeMode) {
            CommonTools.showView(headTimeImg);
        } else if ("yunjics".equals(popCode) && orderBo.getStoreType() == 3 && storeMode) {
            CommonTools.showView(headTimeImg);//超市店铺
        } else if ("yunjikj".equals(popCode) && orderBo.getStoreType()== 1 && storeMode) {
            CommonTools.showView(headTimeImg);//跨境店铺
        } else {
            CommonTools.hideView(headTimeImg);
        }
        // The three branches open a store by code, the supermarket topic, or the international
        // topic. When no branch matches, a tap does nothing.
        orderTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isNullOrEmpty(orderBo.getPopShopCode()) && !"obleto".equals(orderBo.getPopShopCode()) && orderBo.getStoreType() == 2 && storeMode) {
                    ACTLaunch.getInstance().openStoresByCode(orderBo.getPopShopCode());
                } else if ("yunjics".equals(orderBo.getPopShopCode()) && orderBo.getStoreType() == 3 && storeMode) {
                    String topicId = SupermarketUtils.getSupermarketId();
                    ACTLaunch.getInstance().openSpecialTopicById(topicId);
                } else if ("yunjikj".equals(orderBo.getPopShopCode()) && orderBo.getStoreType() == 1 && storeMode) {
                    // Uses the configured international subject unless it is empty or "0", in
                    // which case it falls back to the fixed topic id.
                    String topicId = (TextUtils.isEmpty(Constants.getInternationalSubject()) || "0".equals(Constants.getInternationalSubject())) ? "69954" : "" + Constants.getInternationalSubject();
                    ACTLaunch.getInstance().openSpecialTopicById(topicId);
                }
            }
        });

        // ----------------右下角按钮组----------------
        if (rightSix.getVisibility() != View.GONE) {
            rightSix.setVisibility(View.GONE);
        }
        // Status 7 gets the grey status color; every other status gets the red one.
        if (orderBo.getOrderStatus() == 7) {// 交易关闭
            content.setTextColor(Cxt.getColor(R.color.text_9A9A9A));
        } else {
            content.setTextColor(Cxt.getColor(R.color.text_F10D3B));
        }

        // When isPreSaleOrder is 1, getPreSaleInfo() is read without a check, so presale orders
        // must carry it. In stage 2 with finalStatus 0, the earnest label replaces the status,
        // showing when the final payment opens; every other stage shows the plain status text.
        if (orderBo.getIsPreSaleOrder() == 1) {
            if (orderBo.getPreSaleInfo().getStage() == 2 && orderBo.getPreSaleInfo().getFinalStatus()==0) {
                CommonTools.showView(contentEarnest);
                CommonTools.hideView(content);
                contentEarnest.setTextColor(context.getResources().getColor(R.color.text_FA6600));
                contentEarnest.setBackground(context.getResources().getDrawable(R.drawable.bg_fff6e4_earnest));
                contentEarnest.setText(DateUtils.formatMonthDayTime(orderBo.getPreSaleInfo().getFinalMoneyPayStartTime()) + "开始支付到手价");
            } else {
                // 定金商品，未进行申请退款
                CommonTools.showView(content);
                CommonTools.hideView(contentEarnest);
                content.setText(orderBo.getOrderStatusVal());
            }

            // 可退款 预售申请退款[10:定金阶段初 11:尾款阶段初]
            if ((orderBo.getAppCont() != 1) && (orderBo.getOrderStatus() == 1) &&
                    (orderBo.getPreSaleInfo().getStage() == 2) && ((orderBo.getPreSaleInfo().getFinalStatus() == 1) || (orderBo.getPreSaleInfo().getFinalStatus() == 5))) {
                if (rightSix.getVisibility() != View.VISIBLE) {
                    rightSix.setVisibility(View.VISIBLE);
                }
                rightSix.setOnClickListener(new View.OnClickListener() {// 申请退款
                    @Override
                    public void onClick(View v) {
                        if (shareListener != null) {
                            shareListener.onShare(v, orderBo.getOrderId());
                        }
                    }
                });
            } else {
                if (rightSix.getVisibility() != View.GONE) {
                    rightSix.setVisibility(View.GONE);
                }
            }
        } else {
            CommonTools.showView(content);
            CommonTools.hideView(contentEarnest);
            content.setText(orderBo.getOrderStatusVal());

            if (rightSix.getVisibility() != View.GONE) {
                rightSix.setVisibility(View.GONE);
            }
        }

        // isRate 1 styles the button red for a first review, 2 grey for viewing, and 3 red for an
        // additional review. For 1 and 2, getIsNewProduct() == 1 picks the test wording.
        if (orderBo.getIsRate() == 0) { // 不显示评价按钮
            rightFive.setVisibility(View.GONE);
        } else {
            if (orderBo.getIsRate() == 1) {
                // 去评价 测评
                rightFive.setText((orderBo.getIsNewProduct() == 1) ? context.getResources().getString(R.string.yj_order_orderdetail_btn_comment_test) : context.getResources().getString(R.string.yj_order_orderdetail_btn_comment_review));
                rightFive.setBackgroundResource(R.drawable.circle_border_f10d3b_fill_ffffff);
                rightFive.setTextColor(context.getResources().getColor(R.color.text_F10D3B));
            } else if (orderBo.getIsRate() == 2) {
                // 去评价 查看
                rightFive.setText((orderBo.getIsNewProduct() == 1) ? context.getResources().getString(R.string.yj_order_orderdetail_btn_comment_test_see) :
                        context.getResources().getString(R.string.yj_order_orderdetail_btn_comment_see));
                rightFive.setBackgroundResource(R.drawable.circle_black_border_white_fill02);
                rightFive.setTextColor(context.getResources().getColor(R.color.text_9a9a9a));
            } else if (orderBo.getIsRate() == 3) {
                // 追加评价
                rightFive.setText(Cxt.getRes().getString(R.string.yj_order_orderdetail_btn_comment_add));
                rightFive.setBackgroundResource(R.drawable.circle_border_f10d3b_fill_ffffff);
                rightFive.setTextColor(Cxt.getRes().getColor(R.color.text_F10D3B));
            }

            rightFive.setVisibility(View.VISIBLE);

            rightFive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The barcode JSON is built from getItemList(), not the getRealItemList() used
                    // for the rows.
                    String itemJson = ArrayUtils.toBarcodeJsonFromOrderItems(orderBo.getItemList());
                    // The second argument to OrderCommentActivity.start is 1 for viewing an
                    // existing review (isRate 2) or adding to one (isRate 3), and 0 for a first
                    // review. With isRate 2, isOldRate 1 shows a toast and opens nothing;
                    // isOldRate 0 opens the page.
                    if (orderBo.getIsRate() == 2) {
                        if (orderBo.getIsOldRate() == 1) {// 老订单，不允许修改评价
                            CommonTools.showToastNowFromResource(context, R.string.yj_order_comment_isoldrate_toast);
                        } else if (orderBo.getIsOldRate() == 0) {// 新订单，可以修改评价
                            if (context instanceof OrderListActivity) {
                                YJReportTrack.trackPointOperation("btn_评价", "21357", "订单列表页评价按钮",
                                        "10015");
                            }
                            OrderCommentActivity.start(context, orderBo.getOrderId(), 1, itemJson, orderBo.getIsNewProduct());
                        }
                    } else if (orderBo.getIsRate() == 1) {// 去评价
                        if (context instanceof OrderListActivity) {
                            YJReportTrack.trackPointOperation("btn_评价", "21357", "订单列表页评价按钮",
                                    "10015");
                        }
                        OrderCommentActivity.start(context, orderBo.getOrderId(), 0, itemJson, orderBo.getIsNewProduct());
                    } else if (orderBo.getIsRate() == 3) {//追加评价
                        OrderCommentActivity.start(context, orderBo.getOrderId(), 1, itemJson, orderBo.getIsNewProduct());
                    }
                }
            });
        }

        // 优惠券分享
        if (!orderBo.isCouponTag()) {
            rightNine.setVisibility(View.GONE);
        } else {
            rightNine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadOrderShare(orderBo.getOrderId());
                    //  去分享优惠券 测评
                    if (context instanceof OrderListActivity) {
                        String pageTitle = getActivityTitle();
                        YJReportTrack.trackOperationWithParams("", "btn_发优惠券", orderBo.getOrderId() + "", pageTitle, (position + 1) + "");
                    }
                }
            });
            if(!StringUtils.isNullOrEmpty(orderBo.getCouponTitle())){
                rightNine.setText(orderBo.getCouponTitle());
            }else {
                rightNine.setText(activity.getString(R.string.yj_order_orderdetail_btn_coupon_share_new));
            }
            rightNine.setVisibility(View.VISIBLE);
        }

        // The logistics fee is always formatted to 2 decimal places.
        wuliufee.setText(String.format(context.getString(R.string.yj_order_orderlist_item_wuliufee), CommonTools.formatWithScale(2, orderBo.getWuliuFee())));

        // The reminder button shows only for status 2 with a non-zero reminderStatus. A value of 1
        // makes it actionable, 2 greys it out and makes a tap show a toast, and any other non-zero
        // value shows it with no restyling.
        if (orderBo.getOrderStatus() != 2 || orderBo.getReminderStatus() == 0) {// 待发货状态，才允许显示提醒发货
            rightFour.setVisibility(View.GONE);
        } else {// 提醒发货
            rightFour.setVisibility(View.VISIBLE);
            if (orderBo.getReminderStatus() == 1) {// 可提醒发货
                rightFour.setText(R.string.yj_order_orderlist_remindoder);
                rightFour.setTextColor(context.getResources().getColor(R.color.text_343434));
                rightFour.setBackgroundResource(R.drawable.circle_black_border_white_fill02);
            } else if (orderBo.getReminderStatus() == 2) {// 已提醒发货
                rightFour.setText(R.string.yj_order_orderlist_remindodered);
                rightFour.setTextColor(context.getResources().getColor(R.color.text_9A9A9A));
                rightFour.setBackgroundResource(R.drawable.circle_black_border_white_fill02);
            }

            rightFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderBo.getReminderStatus() == 1) {
                        if (presenter != null) {
                            // The presenter answers through showReminder, which sets
                            // reminderStatus to 2 and refreshes the list, so the button turns
                            // grey.
                            presenter.remindHomeOrder(orderBo);
                        }
                    } else if (orderBo.getReminderStatus() == 2) {
                        CommonTools.showToastNow(context, "您的催单今日已经提交,云集将尽快发货");
                    }
                }
            });
        }

        // A new money view is built and attached on every bind; the pay click reads its current
        // value for tracking.
        YJMoneyView mMoneyView = new YJMoneyView(context, 0);
        mMoneyView.attachTo(layoutMoney);
        // Status 1 or 7 shows userPayMoney, and any other status shows payMoney, the same split
        // formatOrderAmount uses. Presale orders get the "total" labels. An isPreSaleOrder value
        // other than 0 or 1 leaves the label and amount untouched.
        if (orderBo.getIsPreSaleOrder() == 1) {
            if (orderBo.getOrderStatus() == 7 || orderBo.getOrderStatus() == 1) {// 待付款和交易关闭，显示应付款
                realPayment.setText("总计应付：");
                mMoneyView.setAmount(CommonTools.formatWithScale(2, orderBo.getUserPayMoney()));
            } else {
                realPayment.setText("总计实付：");
                mMoneyView.setAmount(CommonTools.formatWithScale(2, orderBo.getPayMoney()));
            }
        } else if (orderBo.getIsPreSaleOrder() == 0) {//非预售订单
            if (orderBo.getOrderStatus() == 7 || orderBo.getOrderStatus() == 1) {// 待付款和交易关闭，显示应付款
                realPayment.setText("应付款：");
                mMoneyView.setAmount(CommonTools.formatWithScale(2, orderBo.getUserPayMoney()));
            } else {
                realPayment.setText("实付款：");
                mMoneyView.setAmount(CommonTools.formatWithScale(2, orderBo.getPayMoney()));
            }
        }

        // 华海关的订单，添加支付文案
        rightOne.setText(context.getResources().getString(R.string.yj_order_hwg_right));
        // rightOne and rightZero are reset to hidden only when either is visible, and rightZero is
        // also given the default "call" styling. Later status branches turn them back on as
        // needed.
        if (rightOne.getVisibility() != View.GONE || rightZero.getVisibility() != View.GONE) {
            rightOne.setVisibility(View.GONE);
            rightZero.setText("电话提醒TA");
            rightZero.setTextColor(context.getResources().getColor(R.color.white));
            rightZero.setBackgroundResource(R.drawable.rounded_red_solid_80);
            rightZero.setVisibility(View.GONE);
        }

        // 未支付,且可支付
        if (orderBo.getOrderStatus() == 1) {
            if (orderBo.getAppCont() == 1) {// 仅发货，不显示未支付状态
                if (!"Zm".equalsIgnoreCase(orderBo.getOrderTypeVal())){// 在盟的"我的订单"-"待支付"状态时，隐藏”立即支付“、”点击关闭“按钮
                    if (orderBo.getIsPreSaleOrder() == 0) {
                        // The non-presale pay button always shows; with no server time it keeps
                        // the default text instead of a countdown.
                        if (getServerTime() != 0l) {
                            rightOne.setText(orderBo.getShowTime(getServerTime()));
                        }
                        rightOne.setVisibility(View.VISIBLE);
                    } else if (orderBo.getIsPreSaleOrder() == 1) {
                        // For presale orders the pay button shows in stage 1 with advanceStatus 1,
                        // and in stage 2 with finalStatus 1 or 5. In the stage 2 case the earnest
                        // label also replaces the status text with the presale countdown. Every
                        // other combination hides it.
                        if (orderBo.getPreSaleInfo().getStage() == 0) {// 预售订单-预备期-显示为待开始
                            rightOne.setVisibility(View.GONE);
                        } else if (orderBo.getPreSaleInfo().getStage() == 1) {// 预售订单-预售阶段
                            if (orderBo.getPreSaleInfo().getAdvanceStatus() == 1) {// 待支付定金，显示距离定金支付截止时间
                                if (getServerTime() != 0l) {
                                    rightOne.setText(orderBo.getShowTime(getServerTime()));
                                }
                                rightOne.setVisibility(View.VISIBLE);
                            } else {// 已到货阶段
                                rightOne.setVisibility(View.GONE);
                            }
                        } else if (orderBo.getPreSaleInfo().getStage() == 2) {// 预售订单-尾款阶段
                            if ((orderBo.getPreSaleInfo().getFinalStatus() == 1) || (orderBo.getPreSaleInfo().getFinalStatus() == 5)) {
                                //尾款10:定金阶段初 11:尾款阶段初 待尾款支付
                                CommonTools.hideView(content);
                                CommonTools.showView(contentEarnest);
                                contentEarnest.setTextColor(activity.getResources().getColor(R.color.text_F10D3B));
                                contentEarnest.setBackground(activity.getResources().getDrawable(R.drawable.bg_fef1f4_earnest));
                                contentEarnest.setText(orderBo.getShowPresaleTime1(getServerTime()));
                                rightOne.setVisibility(View.VISIBLE);
                            } else {
                                rightOne.setVisibility(View.GONE);
                            }
                        }
                    }

                    // The pay listener is attached even when the button was hidden above.
                    rightOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (context instanceof OrderListActivity) {
                                String pageTitle = getActivityTitle();
                                YJReportTrack.trackPayOrderDefault(orderBo.getOrderId() + "", mMoneyView.getMoneyValue(), pageTitle, (position + 1)+"");
                            }

                            // Stored so that showHwgPay, which runs after the presenter replies,
                            // can anchor the pay-choice screen to this button.
                            headerView = v;
                            // Branches are checked in order. isZglb 1 first checks the counter,
                            // then isHwg 1 goes through the presenter's payment flow, then presale
                            // or non-presale orders pay directly. An isZglb order never reaches
                            // the later branches, even if it is also presale.
                            if(orderBo.getIsZglb() == 1){
                                checkCounterAndPay(formatOrderAmount(orderBo), v, orderBo.getBrandCounterId(), orderBo);// 品牌专柜待支付订单，支付时需要先检测是否开通专柜
                            }else if(orderBo.getIsHwg() == 1){// 华海关订单
                                presenter.loadHwgPay(orderBo);
                            }else if (orderBo.getIsPreSaleOrder() == 0) {// 非预售订单
                                // Non-presale orders and presale deposits pass getDownTime; the
                                // final-payment case below passes getTime instead.
                                launchPayChoice(orderBo.getDownTime(getServerTime()), formatOrderAmount(orderBo), v,
                                        orderBo.getPayTypeVal() + "", orderBo.getOrderId(), orderBo.getSecondKillId(), orderBo.getBizType(), true);
                            } else if (orderBo.getIsPreSaleOrder() == 1) {// 预售订单
                                if (orderBo.getPreSaleInfo().getStage() == 1) {// 预售订单-预售阶段
                                    if (orderBo.getPreSaleInfo().getAdvanceStatus() == 1) {// 待支付定金
                                        launchPayChoice(orderBo.getDownTime(getServerTime()), formatOrderAmount(orderBo), v,
                                                orderBo.getPayTypeVal() + "", orderBo.getOrderId(), orderBo.getSecondKillId(), orderBo.getBizType(), true);
                                    }
                                } else if (orderBo.getPreSaleInfo().getStage() == 2) {// 预售订单-尾款阶段
                                    if (orderBo.getPreSaleInfo().getFinalStatus() == 1) {// 待支付尾款
                                        launchPayChoice(orderBo.getTime(getServerTime()), formatOrderAmount(orderBo), v,
                                                orderBo.getPayTypeVal() + "", orderBo.getOrderId(), orderBo.getSecondKillId(), orderBo.getBizType(), true);
                                    }
                                    //11,尾款开始表示补差价阶段,应该直接跳转结算页
                                    if ((orderBo.getPreSaleInfo().getFinalStatus() == 5) && (orderBo.getItemList() != null && orderBo.getItemList().size() > 0)) {
                                        String sureUrl = BaseYJConstants.sureOrderUrl(orderBo.getItemList().get(0).getItemId() + "", orderBo.getItemList().get(0).getBarcode(), orderBo.getItemList().get(0).getBuyCount() + "");
                                        sureUrl += "&orderId=" + orderBo.getOrderId();
                                        ACTLaunch.getInstance().openObletoBuyPlain(new OrderLaunchBo().setUrl(BaseYJConstants.toHttpsUrl(sureUrl)).setType(2).setBuyNow(true));
                                    }
                                }
                            }
                        }
                    });
                }
            } else {
                // The remind button needs the order to be presale, in stage 2, with finalStatus 1
                // or 5. Otherwise it is hidden.
                if (!"Zm".equalsIgnoreCase(orderBo.getOrderTypeVal())) {   //*** 在盟的 我的订单 列表，隐藏 关闭、提醒 功能
                    //尾款10:定金阶段初 11:尾款阶段初 待尾款支付
                    if ((orderBo.getIsPreSaleOrder() == 1)
                            && (orderBo.getPreSaleInfo().getStage() == 2) && ((orderBo.getPreSaleInfo().getFinalStatus() == 1) || (orderBo.getPreSaleInfo().getFinalStatus() == 5))) {
                        rightZero.setVisibility(View.VISIBLE);
                        // When the order has not been reminded, the red call button shows; once
                        // reminded, it is grey, and a tap shows a toast instead of opening the
                        // popup.
                        if (!orderBo.getIsPhoneRemind()) {
                            rightZero.setText("电话提醒TA");
                            rightZero.setTextColor(context.getResources().getColor(R.color.white));
                            rightZero.setBackgroundResource(R.drawable.rounded_red_solid_80);
                        } else {
                            rightZero.setText("已提醒");
                            rightZero.setTextColor(context.getResources().getColor(R.color.text_AAAAAA));
                            rightZero.setBackgroundResource(R.drawable.circle_black_border_white_fill02);
                        }
                    } else {
                        rightZero.setVisibility(View.GONE);
                    }

                    // Stage 1 with advanceStatus 1 shows the plain status. Stage 2 with
                    // finalStatus 1 or 5 shows the earnest countdown label instead.
                    if (orderBo.getIsPreSaleOrder() == 1) {
                        if (orderBo.getPreSaleInfo().getStage() == 1) {// 预售订单-预售阶段
                            if (orderBo.getPreSaleInfo().getAdvanceStatus() == 1) {// 待支付定金，显示距离定金支付截止时间
                                CommonTools.hideView(contentEarnest);
                                CommonTools.showView(content);
                            }
                        } else if (orderBo.getPreSaleInfo().getStage() == 2) {// 预售订单-尾款阶段
                            if ((orderBo.getPreSaleInfo().getFinalStatus() == 1) || (orderBo.getPreSaleInfo().getFinalStatus() == 5)) {
                                //尾款10:定金阶段初 11:尾款阶段初 待尾款支付
                                CommonTools.hideView(content);
                                CommonTools.showView(contentEarnest);
                                contentEarnest.setTextColor(activity.getResources().getColor(R.color.text_F10D3B));
                                contentEarnest.setBackground(activity.getResources().getDrawable(R.drawable.bg_fef1f4_earnest));
                                contentEarnest.setText(orderBo.getShowPresaleTime1(getServerTime()));
                            }
                        }
                    }

                    rightZero.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (orderBo.getIsPhoneRemind()) {
                                CommonTools.showToastNowFromResource(context, R.string.yj_order_call_phone);
                            } else {
                                // Passes the bind-time position so the popup can mark the right
                                // order and refresh only that card.
                                showPhoneRemindPopup(v, orderBo.getBuyerPhone(), orderBo.getOrderId(), position);
                            }
                        }
                    });
                }
            }
        }


        // The tip image is hidden on every bind; only the single pending case below shows it.
        CommonTools.hideView(tipImgEarnest);

        // The change-pay button needs isUpdateOrder 1, a non-null preSaleInfo and finalStatus 1.
        // Its click cancels the earnest using the first item's id, barcode and count; the result
        // arrives in showCancelEarnestResult.
        if ((orderBo.getIsUpdateOrder() == 1) && (orderBo.getPreSaleInfo() != null) && (orderBo.getPreSaleInfo().getFinalStatus() == 1)) {
            CommonTools.showView(changePay);
            changePay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        YJReportTrack.trackOrderOperation(orderBo.getOrderId(), "btn_修改订单", formatOrderAmount(orderBo));
                        presenter.cancelEarnest(orderBo.getOrderId(), orderBo.getItemList().get(0).getItemId() + "",
                                orderBo.getItemList().get(0).getBarcode(), orderBo.getItemList().get(0).getBuyCount() + "");
                    }
                }
            });
            // The tip needs three things: not store mode, the saved preference true, and no tip
            // shown yet by this adapter. The inner condition repeats the enclosing check.
            final boolean hasTip = YJPersonalizedPreference.getInstance().getEarnestStatus();
            if (!storeMode && hasTip && earnestTipPending) {
                if ((orderBo.getIsUpdateOrder() == 1) && (orderBo.getPreSaleInfo() != null) && (orderBo.getPreSaleInfo().getFinalStatus() == 1)) {
                    CommonTools.showView(tipImgEarnest);
                    earnestTipPending = false;

                    tipImgEarnest.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Hides the tip and saves false, so later adapters, which read the
                            // preference, never show it again.
                            v.setVisibility(View.GONE);
                            YJPersonalizedPreference.getInstance().saveEarnestStatus(false);
                        }
                    });
                }
            }
        } else {
            CommonTools.hideView(changePay);
        }

        // Buy again is offered only when canBuyAgain is 1. The click needs a presenter and a
        // non-empty item list; otherwise it returns without doing anything.
        if (orderBo.getCanBuyAgain() == 1) { // 是否为多件商品订单 0:单商品 1:多商品，都是可再次购买
            rightSeven.setVisibility(View.VISIBLE);
            rightSeven.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter == null) {
                        return;
                    }

                    if (orderBo.getItemList() == null || orderBo.getItemList().size() <= 0) {
                        return;
                    }

                    // Reusing and clearing the list means a 10008 error is always resolved against
                    // the order most recently clicked.
                    if (buyAgainItems == null) {
                        buyAgainItems = new ArrayList<>();
                    } else {
                        buyAgainItems.clear();
                    }

                    List<OrderItemBo> orderItems = orderBo.getItemList();
                    List<String> barCodes = new ArrayList<>();
                    // Every item becomes a BuyAgainItemBo, but only non-empty barcodes join the
                    // request string. For example, barcodes "A", "" and "B" send "A,B" while three
                    // item objects are kept.
                    for (OrderItemBo orderItem : orderItems) {
                        String barcode = orderItem.getBarcode();
                        if (!TextUtils.isEmpty(barcode)) {
                            barCodes.add(barcode);
                        }

                        BuyAgainItemBo itemBo = new BuyAgainItemBo();
                        itemBo.setBarCode(barcode);

                        // 一键购买暂时默认数量 1
                        itemBo.setBuyNum(1);

                        // 默认选中
                        itemBo.setChecked(true);

                        itemBo.setItemId(orderItem.getItemId());

                        // 一键购买暂时默认使用该商品vip价格
                        itemBo.setPrice(orderItem.getItemPrice());

                        buyAgainItems.add(itemBo);
                    }

                    String itemBarcodes = com.qiniu.android.utils.StringUtils.join(barCodes.toArray(new String[barCodes.size()]),",");
                    if (getListType() == 1) {
                        trackSearchClick(orderBo, String.valueOf(position + 1), "再次购买");
                    }
                    // The flag is 1 when the stored "is_new_shopper" preference is true, otherwise
                    // 0. The presenter answers through showBuyAgain or showBuyAgainError.
                    boolean newShoppingVisitor = AppPreference.getInstance().getBoolean(
                            "is_new_shopper", false);
                    int flag = (newShoppingVisitor) ? 1 : 0;
                    presenter.onceAgainToBuy(v, itemBarcodes, flag);
                }
            });
        } else {
            rightSeven.setVisibility(View.GONE);
        }

        // 物流信息不可见
        if ((1 != orderBo.getShowLogistics()) && (StringUtils.isNullOrEmpty(orderBo.getDeliverNo()) || (orderBo.getIsTour() == 1 || orderBo.isCouponItem()))) {
            rightTwo.setVisibility(View.GONE);
        } else {// 物流信息可见
            rightTwo.setVisibility(View.VISIBLE);
            rightTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof OrderListActivity) {
                        String pageTitle = getActivityTitle();
                        YJReportTrack.trackOperationWithParams("", "btn_查看物流", orderBo.getOrderId() + "", pageTitle, (position + 1)+"");
                    }else if (context instanceof OrderSearchResultActivity) {
                        trackSearchClick(orderBo, String.valueOf(position + 1), "查看物流");
                    }
                    ACTLaunch.getInstance().openLogistics(orderBo.getOrderId());
                }
            });
        }

        // Delete asks for confirmation first; on confirm, the presenter removes the order and
        // replies through showOrderDeleted.
        if (orderBo.getCancel() == 1) {//可以移出订单列表
            rightThree.setVisibility(View.VISIBLE);
            rightThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new YJDialog(context, "是否删除此订单？", "删除", "取消")
                            .setClickListener(new YJDialog.OnDialagClickListener() {
                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onConfirmClick() {
                                    if (presenter != null) {
                                        presenter.deleteOrder(orderBo);
                                    }
                                    if (getListType() == 1) {
                                        trackSearchClick(orderBo, String.valueOf(position + 1), "删除");
                                    }
                                }
                            }).setStyle(YJDialog.Style.Style2).show();
                }
            });
        } else {
            rightThree.setVisibility(View.GONE);
        }

        // This runs after bindStoreIcons, so it decides the final visibility of the operation row:
        // hidden for isVrZM 1 or store mode.
        listRight.setVisibility(((orderBo.getIsVrZM() == 1) || storeMode) ? View.GONE : View.VISIBLE);

        // Buttons that did not fit in the more layout are reached through a popup that clicks them
        // by id.
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOverflowMenu(holder, view, moreView);
            }
        });

        // The trace button shows only when isTrace is 1. Its listener is attached in either case.
        source.setVisibility((orderBo.getIsTrace() == 1) ? View.VISIBLE : View.GONE);
        source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderHelper.showOriginTraceability(activity, orderBo.getOrderId());
            }
        });
        // The group-buy button needs a non-null query object and showGroup 1. A red countdown
        // shows when server time is known and still before the effective time, bizStatus is 0 or
        // 1, and the user is the leader. Otherwise the detail status text is shown, grey if it
        // contains the group detail wording and red if not.
        final AppOrderQueryVoBo appOrderQueryVoBo = orderBo.getAppOrderQueryVo();
        if (appOrderQueryVoBo != null && orderBo.getShowGroup() == 1) {
            if ((getServerTime() != 0l) && (getServerTime() < appOrderQueryVoBo.getEffectiveTime()) &&
                    ((appOrderQueryVoBo.getBizStatus() == 0) || (appOrderQueryVoBo.getBizStatus() == 1)) &&
                    (appOrderQueryVoBo.getIsLeader() == 1)) {
                rightLeft.setText(appOrderQueryVoBo.getShowPresaleTime1(serverTime));
                rightLeft.setTextColor(context.getResources().getColor(R.color.white));
                rightLeft.setBackgroundResource(R.drawable.rounded_red_solid_80);
            } else {
                rightLeft.setText(appOrderQueryVoBo.getDetailStatusText(serverTime));
                if (rightLeft.getText().toString().contains("拼团详情")) {
                    rightLeft.setTextColor(context.getResources().getColor(R.color.text_333333));
                    rightLeft.setBackgroundResource(R.drawable.circle_black_border_white_fill02);
                } else {
                    rightLeft.setTextColor(context.getResources().getColor(R.color.white));
                    rightLeft.setBackgroundResource(R.drawable.rounded_red_solid_80);
                }
            }

            rightLeft.setVisibility(View.VISIBLE);
            final String groubuyDetailUrl = appOrderQueryVoBo.getGroubuyDetailUrl();
            rightLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click tracks and opens the detail URL only when it is non-empty.
                    if (!StringUtils.isNullOrEmpty(groubuyDetailUrl)) {
                        YJReportTrack.trackOrderOperation(orderBo.getOrderId(), "btn_邀请拼团", formatOrderAmount(orderBo));
                        ACTLaunch.getInstance().openWebUrl(groubuyDetailUrl);
                    }
                }
            });
        } else {
            rightLeft.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same status split as the money view: status 1 or 7 gives userPayMoney, and any
     * other status gives payMoney, both to 2 decimals. For example, status 3 returns the formatted
     * payMoney.
     */
    private String formatOrderAmount(OrderBo orderBo) {
        int status = orderBo.getOrderStatus();
        if(status != 7 && status != 1){
            return  CommonTools.formatWithScale(2, orderBo.getPayMoney());
        }
        return  CommonTools.formatWithScale(2, orderBo.getUserPayMoney());
    }

    /**
     * 1 marks the search results list. It switches tracking to trackSearchClick, is passed to new
     * item rows and the buy-again popup, and turns off the header offset in showPhoneRemindPopup.
     */
    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public void showOrderDeleted(OrderBo orderBo) {
        // Removes the order by List.remove(Object), which uses equals, and rebinds the whole list.
        mDatas.remove(orderBo);
        notifyDataSetChanged();
    }

    @Override
    public void showReminder(OrderBo orderBo) {
        // Marks the order as reminded so the next bind greys out the reminder button.
        orderBo.setReminderStatus(2);
        notifyDataSetChanged();
    }

    /**
     * Does nothing when payName or orderId is empty. Otherwise it copies the countdown time,
     * amount, order id, biz type and second-kill id into a PayChoiceParam, blanks the remaining
     * fields, and opens the pay-choice screen anchored to v.
     */
    public void launchPayChoice(long time, String value, View v, String payName, String orderId, int secondKillId, int bizType, boolean counterPosition){
        if (!TextUtils.isEmpty(payName) && !TextUtils.isEmpty(orderId)) {
            PayChoiceParam bean = new PayChoiceParam();
            bean.setAmount(time);
            bean.setPayMethod(value);
            bean.setTitle(orderId);
            bean.setPayType(bizType);
            bean.setPeriodCount(secondKillId);
            bean.setSelected(false);
            bean.setSubtitle("");
            bean.setTag("");
            bean.setIconUrl("");
            bean.setChannelName(payName);
            bean.setLabel("");
            ACTLaunch.getInstance().openV2PayChoice(activity,v,bean);
        }
    }

    /**
     * Shows the item dialog for an HWG order. Confirming opens payment for the value the presenter
     * passed in, formatted to 2 decimals, anchored to the pay button saved in headerView.
     */
    @Override
    public void showHwgPay(final OrderBo orderBo, double value, List<OrderItemBo> orderItems) {
        new OrderHwgDialog.Build(context)
                .setCount(orderItems.size())
                .setItems(orderItems)
                .setCallback(new OrderHwgDialog.ItemCallBack() {
                    @Override
                    public void onConfirm() {
                        if(headerView != null){
                            launchPayChoice(orderBo.getDownTime(getServerTime()), CommonTools.formatWithScale(2, value) , headerView, orderBo.getPayTypeVal() + "", orderBo.getOrderId(), orderBo.getSecondKillId(), orderBo.getBizType(), true);
                        }
                    }
                }).create().show();
    }

    @Override
    public void showAddGoodsResult(BaseYJBo baseYJBo) {
        // Opens the shopping cart only when errorCode is 0; any other result is ignored.
        if (baseYJBo.getErrorCode() == 0) {
            ACTLaunch.getInstance().openShoppingCart();
        }
    }

    public OrderBo getItem(int position) {
        // Uses List.get, so a position outside the data list throws IndexOutOfBoundsException.
        return mDatas.get(position);
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * The popup is created once and kept in phoneWindow; later calls reuse it with a listener for
     * their own position.
     */
    public void showPhoneRemindPopup(final View v, final String buyerPhone, final String orderId, final int position) {
        if (phoneWindow == null) {
            phoneWindow = new PhoneWindow(this.activity, null);
        }
        phoneWindow.listener = new PhoneWindow.OnViewClickListener() {
            @Override
            public void onResult(int type) {
                //getPosition由于item会多出一个header item，需要-1
                if ((getListType() == 0) && (getHeadCount() > 0) && (position > 0)) {
                    getDatas().get(position - 1).setPhoneRemind(true);
                    notifyItemChanged(position - 1); //最小只刷新一个item
                } else {
                    getDatas().get(position).setPhoneRemind(true);
                    notifyItemChanged(position); //最小只刷新一个item
                }
            }
        };
        // The prompt is set up with the buyer's phone and order id before the popup is anchored to
        // the tapped button.
        phoneWindow.showCallPrompt(buyerPhone, orderId);
        phoneWindow.show(v);
    }

    @Override
    public void showCancelEarnestResult(ChangedOrderBo changedOrderBo,String itemId,String barcode,String buyCount) {
        // A new order id opens the settlement page for the same item with that id appended. Either
        // way, an OrderEventBo with code 3 is posted 2000 ms later.
        if(!StringUtils.isNullOrEmpty(changedOrderBo.getOrderId())){
            String sureUrl = BaseYJConstants.sureOrderUrl(itemId, barcode, buyCount);
            sureUrl += "&orderId=" +changedOrderBo.getOrderId();
            ACTLaunch.getInstance().openObletoBuyPlain(new OrderLaunchBo().setUrl(BaseYJConstants.toHttpsUrl(sureUrl)).setType(2));
        }
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new OrderEventBo(3, null));
            }
        },2000);

    }

    /**
     * Shows the loading dialog, fetches the counter check on the io scheduler, and handles the
     * reply on the main thread, where every outcome dismisses the dialog. isOpen 1 shows a toast
     * only; any other value opens payment for value; a null response or null data does nothing
     * more.
     */
    public void checkCounterAndPay(final String value, final View header, int brandCounterId, final OrderBo orderBo) {
        showLoadingDialog();

        final String url = Constants.buildCounterOpenCheckUrl(brandCounterId);
        Observable.create(new ObservableOnSubscribe<CheckCounterIsOpenBo>() {
            @Override
            public void subscribe(ObservableEmitter<CheckCounterIsOpenBo> e) {
                // The network call feeds its result into the emitter, which drives the doNext,
                // doNextError or onError paths below.
                YJApiNetTools.getInstance().getAsync(url, e, CheckCounterIsOpenBo.class);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<CheckCounterIsOpenBo>() {
                    @Override
                    public void doNext(CheckCounterIsOpenBo checkCounterIsOpenBo) {
                        dismissLoadingDialog();
                        if (checkCounterIsOpenBo != null && checkCounterIsOpenBo.getData() != null) {
                            if (checkCounterIsOpenBo.getData().getIsOpen() == 1) {//1.已开通  0:未开通
                                CommonTools.showToastMessage(Cxt.get(), "你已开通该专柜");
                            } else {
                                launchPayChoice(orderBo.getDownTime(getServerTime()), value, header, orderBo.getPayTypeVal() + "", orderBo.getOrderId(), orderBo.getSecondKillId(), orderBo.getBizType(), true);
                            }
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        dismissLoadingDialog();
                        if (!TextUtils.isEmpty(errorMsg)) {
                            CommonTools.showToastMessage(context, errorMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        CommonTools.showToastNowFromResource(context,R.string.network_failure);
                    }
                });
    }

    private void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * presenter must be non-null. The adapter registers itself with the presenter under six
     * integer keys so that the presenter's replies reach the matching OrderContract methods here.
     */
    public void setPresenter(OrderPresenter presenter) {
        this.presenter = presenter;
        presenter.putView(1001, this);
        this.presenter.putView(1005, this);
        this.presenter.putView(1009, this);
        this.presenter.putView(1010, this);
        this.presenter.putView(1013, this);
        this.presenter.putView(1014, this);
    }

    public void setEstimatedListener(EstimatedShipPopWindow.EstimatedListener listener) {
        this.estimatedListener = listener;
    }

    public void setStoreMode(boolean value) {
        this.storeMode = value;
    }

    /**
     * Turns each overflowed TextView into a popup entry keyed by its view id and text. Choosing an
     * entry clicks the view with that id in this holder, so it runs the listener convert bound. A
     * null overflow list, or a null layout manager, shows nothing.
     */
    private void showOverflowMenu(final ViewHolder holder, View view, MoreLinearLayout more) {
        List<View> viewList = more.getOverflowedViews();

        if (viewList == null) {
            return;
        }

        List<ListContentPopWindow.PopListItem> items = new ArrayList<>(viewList.size());
        for (View temp : viewList) {
            if (temp instanceof TextView) {
                items.add(new ListContentPopWindow.PopListItem(temp.getId(), ((TextView) temp).getText().toString()));
            }
        }

        ListContentPopWindow window = new ListContentPopWindow(activity);
        window.setItems(items);
        window.setOnItemClickListener(new ListContentPopWindow.OnItemClickListener() {
            @Override
            public void onPopItemClick(View view, int position, int id) {
                if (id != 0) {
                    holder.getView(id).performClick();
                }
            }
        });

        window.setWidth(CommonTools.dpToPxWithContext(activity, 100));

        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            // For example, with this card at adapter position 2 and the last fully visible item at
            // 5, upDirection is true. mRecyclerView's layout manager is cast to
            // LinearLayoutManager.
            boolean upDirection = holder.getAdapterPosition() < layoutManager.findLastCompletelyVisibleItemPosition();
            window.showAnchored(view,0,upDirection);
        }
    }

    /**
     * 获取Activity的标题
     */
    private String getActivityTitle(){
        // Only the order list activity supplies a tab title; any other host gets an empty string.
        if(context instanceof OrderListActivity){
            OrderListActivity activity = (OrderListActivity)context;
            return activity.getCurrentTabTitle();
        }
        return "";
    }

    @Override
    public void showUnSignNum(UnSignNumBo unSignNumBo, final String orderId, View v ,final OrderBo order) {
        // The popup is created once and kept in phoneWindow; later calls reuse it with a listener
        // for their own order.
        if (null == phoneWindow) {
            phoneWindow = new PhoneWindow(activity, null);
        }
        phoneWindow.listener = new PhoneWindow.OnViewClickListener() {
            @Override
            public void onResult(int type) {
                // Only result type 1 acts: it posts OrderEventBo code 5, switches an order-list
                // host to tab 4, and opens receipt confirmation. For multiple items the ids are
                // joined with commas, so ids 11 and 12 give "11,12", and subOrderId ends up as the
                // last item's. A single item passes its own fields; an empty list opens nothing.
                if (type == 1) {
                    OrderEventBo orderEventBo = new OrderEventBo(5,null);
                    EventBus.getDefault().post(orderEventBo);
                    //返回“待确认”列表
                    if(activity instanceof OrderListActivity){
                        ((OrderListActivity)activity).selectTab(4);
                    }
                    String subOrderId = "";
                    if (order != null && order.getItemList() != null) {
                        if (order.getItemList().size() > 1) {// 多商品订单[购物车订单]
                            String itemIds = "";// [1,2]
                            for (OrderItemBo itemBo : order.getItemList()) {
                                itemIds += itemBo.getItemId() + ",";
                                subOrderId = itemBo.getSubOrderId();
                            }
                            itemIds = itemIds.substring(0, itemIds.length() - 1);
                            ACTOrderLaunch.getInstance().openConfirmReceipt(itemIds, orderId, "", order.getIsNewProduct()+"", "",subOrderId);
                        } else if (order.getItemList().size() == 1) {// 单商品立即购买订单
                            OrderItemBo itemBo = order.getItemList().get(0);
                            ACTOrderLaunch.getInstance().openConfirmReceipt(itemBo.getItemId() + "", orderId, itemBo.getBarcode(), order.getIsNewProduct() + "", itemBo.getItemImg(),itemBo.getSubOrderId());
                        }
                    }
                }
            }
        };

        // unSignNumBo.getData() is read without a check, so the reply must carry data.
        phoneWindow.showReceiveConfirm(orderId, unSignNumBo.getData().getNum());
        phoneWindow.show(v);
    }

    @Override
    public void showUnSignNumError(int errorCode, String errorMessage) {
        // Presenter errors for the unsigned count are shown as a toast of the message.
        CommonTools.showToastNow(activity, errorMessage);
    }

    @Override
    public void showCancelEarnestError(int errorCode, String errorMessage) {
        CommonTools.showToastNow(activity, errorMessage);
    }

    /**
     * 一键购买详情
     * @param view
     * @param buyAgainBo
     * */
    @Override
    public void showBuyAgain(View view, BuyAgainBo buyAgainBo) {
        // The popup opens only when the reply and its data list are non-null.
        if (buyAgainBo != null && buyAgainBo.getData() != null) {
            showBuyAgainPopup(view, buyAgainBo.getData());
        }
    }

    @Override
    public void showBuyAgainError(int errorCode, String errorMesage) {
        // Error 10008 takes the JSON built from the last clicked order's items and asks the
        // presenter for the follow-up action; nothing is sent if that list is empty or the
        // presenter is missing. Any other error code shows the message as a toast.
        if (errorCode == 10008) {// 有库存不足商品
            if (presenter == null) {
                return;
            }

            if (buyAgainItems != null && buyAgainItems.size() > 0) {
                String json = ArrayUtils.toBuyAgainJson(buyAgainItems);
                presenter.loadOrderAction(json);
            }
        } else {
            CommonTools.showToastNow(context, errorMesage);
        }
    }

    private void showBuyAgainPopup(View view, List<BuyAgainBo.DataBean> dataBeans) {
        // A null anchor view skips the popup.
        if (view == null) {
            return;
        }

        new BuyAgainPopuWindow(activity, getListType(), dataBeans, presenter).show(view);
    }


    /**
     * 跟踪用户点击操作
     */
    private void trackSearchClick(OrderBo order, String pos, String eventDesc) {
        // Reports the order's status text, id and item ids along with the 1-based position and the
        // button description under the search list page name and id.
        final String orderStatusVal = order.getOrderStatusVal();
        final String orderId = order.getOrderId();
        final String itemIds = order.getItemIds();

        YJReportTrack.trackSearchBusiness(orderStatusVal, pageName, pageId, "点击订单搜索列表", "20088"
                , orderId, pos, itemIds, eventDesc);
    }

    private void bindStoreIcons(@NonNull OrderBo bo, ImageView timeImg, ImageView storeImg, LinearLayout layout, String storeLogo) {
        // The operation icon is picked by appCont: 1 gives the buy icon, any other value the sales
        // icon. The VIP flag shows only when orderSource is 2, in both modes.
        int timeImgResId = (bo.getAppCont() == 1) ? R.drawable.order_buy : R.drawable.order_sales;
        int vipImgResId = R.drawable.yj_order_list_vip_flag;
        boolean showVip = (2 == bo.getOrderSource());

        // In store mode the row is hidden and the time image shows the store logo with 4-pixel
        // rounding, or is hidden when there is no logo. Otherwise the row and the operation icon
        // are shown.
        if (storeMode) {
            layout.setVisibility(View.GONE);
            if (!StringUtils.isNullOrEmpty(storeLogo)) {
                CommonTools.showView(timeImg);
                ImageLoaderUtils.setImageRound(4.0F,storeLogo, timeImg, R.drawable.placeholde_square);
            } else {
                CommonTools.hideView(timeImg);
            }
        } else {
            CommonTools.showView(layout);
            CommonTools.showView(timeImg);
            timeImg.setImageResource(timeImgResId);
        }

        if (showVip) {
            CommonTools.showView(storeImg);
            storeImg.setImageResource(vipImgResId);
        } else {
            CommonTools.hideView(storeImg);
        }
    }
}

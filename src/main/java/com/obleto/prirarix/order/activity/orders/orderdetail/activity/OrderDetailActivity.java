/*
 * Shows one order, whose id arrives as an intent extra, as a vertical stack of section adapters
 * under a VirtualLayoutManager, with a bar of action buttons below it. loadOrderDetail is the hub
 * of the screen. Each success fills the shared OrderDetailInfo, starts the address-warning,
 * logistics and recommendation requests, pushes the model into every section, and recomputes which
 * buttons show from the OrderBo fields. updateActionButtons fetches server time, which starts one
 * or two TextViewTimer loops on GoHandler. These loops tick once a second, pause when the screen
 * goes off and catch up when the user returns. Button actions call network endpoints or open other
 * screens, and changes come back through EventBus, the needRefresh flag checked in onResume, or
 * onActivityResult, each of which reloads the detail.
 */
package com.obleto.prirarix.order.activity.orders.orderdetail.activity;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ExtensionsKt;
import com.prirarix.yunjicore.listener.ScreenListener;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.AfterSaleDetailsActivity;
import com.obleto.prirarix.order.activity.config.OrderHelper;
import com.obleto.prirarix.order.activity.listner.OnApply4AfterSale;
import com.obleto.prirarix.order.activity.logistics.adapter.IRecommendAdapter;
import com.obleto.prirarix.order.activity.logistics.adapter.RecommendAdapter;
import com.obleto.prirarix.order.activity.logistics.adapter.RecommendFooterAdapter;
import com.obleto.prirarix.order.activity.logistics.adapter.RecommendStaggeredAdapter;
import com.obleto.prirarix.order.activity.orders.ordercomment.OrderCommentActivity;
import com.obleto.prirarix.order.activity.orders.orderdetail.adapter.OrderAddressAdapter;
import com.obleto.prirarix.order.activity.orders.orderdetail.adapter.OrderDeliveryAdapter;
import com.obleto.prirarix.order.activity.orders.orderdetail.adapter.OrderFissionAdapter;
import com.obleto.prirarix.order.activity.orders.orderdetail.adapter.OrderInfoAdapter;
import com.obleto.prirarix.order.activity.orders.orderdetail.adapter.OrderItemInfoAdapter;
import com.obleto.prirarix.order.activity.orders.orderdetail.adapter.OrderLogisticsAdapter;
import com.obleto.prirarix.order.activity.orders.orderdetail.adapter.OrderWarnAdapter;
import com.obleto.prirarix.order.activity.orders.orderdetail.utils.OrderDetailCommonUtils;
import com.obleto.prirarix.order.activity.orders.orderdetail.view.OrderStatusHeadView;
import com.obleto.prirarix.order.activity.orders.view.EstimatedShipPopWindow;
import com.obleto.prirarix.order.activity.orders.view.ListContentPopWindow;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.dialog.OrderHwgDialog;
import com.obleto.prirarix.order.dialog.PhoneWindow;
import com.obleto.prirarix.order.dialog.SecKillTimingDialog;
import com.obleto.prirarix.order.dialog.delivery.UrgeDeliveryWindow;
import com.obleto.prirarix.order.entity.BaseResponse;
import com.obleto.prirarix.order.entity.ChangedOrderBo;
import com.obleto.prirarix.market.entitys.CheckCounterIsOpenBo;
import com.obleto.prirarix.order.entity.GetHwgOrderListResponse;
import com.obleto.prirarix.order.entity.LastLogisticsBo;
import com.obleto.prirarix.order.entity.OrderRecommendItemBo;
import com.obleto.prirarix.order.entity.ShareOrderBo;
import com.obleto.prirarix.order.entity.UnSignNumBo;
import com.obleto.prirarix.order.eventbusbo.EventOrderDetailBo;
import com.obleto.prirarix.order.utils.ArrayUtils;
import com.obleto.prirarix.order.utils.TimeFormatter;
import com.obleto.prirarix.order.views.MoreLinearLayout;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.adapter.RecommendTitleAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.AppOrderQueryVoBo;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.CustomerServiceGroupBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderConfigBo;
import com.obleto.prirarix.personalized.bo.OrderDetailEntranceBo;
import com.obleto.prirarix.personalized.bo.OrderDetailInfo;
import com.obleto.prirarix.personalized.bo.OrderDetailResponse;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.bo.WeworkResPuInBo;
import com.obleto.prirarix.personalized.bo.YjMapBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderServiceLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.param.ApplyAfterSaleParam;
import com.obleto.prirarix.personalized.comm.param.PayChoiceParam;
import com.obleto.prirarix.personalized.eventbusbo.OrderEventBo;
import com.obleto.prirarix.personalized.eventbusbo.OrderLaunchBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.PayTools;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.prirarix.personalized.view.ENoticeView;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under the router path above. Callers must supply the "orderId" string extra and may
 * add the "pusherFlag" int extra, which defaults to 0. initData reads both once, and every request
 * URL built later uses them.
 */
@Route(path = "/order/orderdetails")
public class OrderDetailActivity extends YJSwipeBackActivity {

    /**
     * The fields below are filled by the view-binding annotations. Each init step in initView
     * reads them without null checks, so binding has to be complete before initView runs.
     */
    @BindView(9644)
    RelativeLayout newTitleRl;
    @BindView(9636)
    ImageView topnavBack;
    @BindView(9647)
    TextView topNavTitle;
    @BindView(10743)
    Toolbar toolbar;
    @BindView(8976)
    ImageView mImgBack;
    @BindView(11222)
    TextView tvTitle;
    @BindView(11327)
    View tvTitleLine;
    @BindView(8165)
    AppBarLayout appbar;
    @BindView(9845)
    TextView statusContentTv;
    @BindView(10120)
    FrameLayout qwIconFl;
    @BindView(8951)
    ImageView iconIv;
    @BindView(8386)
    ImageView closeButton;
    /**
     * Toggles the static eyeChecked flag. The listener in initListeners then redraws the address
     * and info sections so they pick up the new state.
     */
    @BindView(9864)
    CheckBox mImgEye;
    @BindView(9565)
    LinearLayout orderFloatLayout;
    @BindView(9830)
    ImageView orderFloatImg;
    /**
     * Rotating notice inside the floating entrance. handleEntrance gives it one text per entry,
     * and the per-second countdown rewrites its child at index 1.
     */
    @BindView(9658)
    ENoticeView eNoticeView;
    @BindView(10472)
    ImageView shareCloseImg;
    /**
     * Anchor for the overflow popup. showOverflowMenu lists in that popup whichever action buttons
     * moreLy could not fit.
     */
    @BindView(9584)
    TextView moreTv;
    @BindView(10160)
    RecyclerView mRecyclerView;
    @BindView(8940)
    ConstraintLayout headviewRoot;
    @BindView(10310)
    RelativeLayout rootview;
    @BindView(8321)
    TextView checkLogisticsTv;
    @BindView(8483)
    TextView confirmReceiptTv;
    @BindView(8447)
    TextView commentOrderTv;
    @BindView(8576)
    TextView delteOrderTv;
    @BindView(8289)
    TextView cancelOrderTv;
    @BindView(9569)
    TextView mindoderOrderTv;
    @BindView(9727)
    TextView extendReceiptTv;
    @BindView(8902)
    TextView doPayTv;
    @BindView(9576)
    TextView modifyOrderTv;
    @BindView(9657)
    TextView noticeBuyerTv;
    @BindView(9316)
    TextView lessonBeginTv;
    /**
     * Holds the action buttons. It reports the buttons that overflowed, so that a tap on a popup
     * entry can re-dispatch a click to the hidden button.
     */
    @BindView(9587)
    MoreLinearLayout moreLy;
    @BindView(8486)
    TextView contactServiceTv;
    /**
     * Whole-order refund button. updateActionButtons shows it only for an order in status 2 whose
     * item groups hold exactly one group with exactly one item.
     */
    @BindView(11138)
    TextView tvRefund;

    /**
     * The single model instance shared by all sections. initAdapters passes this exact reference
     * to every section adapter, and loadOrderDetail and loadLogistics mutate it in place. Sections
     * therefore see new data without being rebuilt, and assigning a fresh object here would leave
     * them bound to the old one.
     */
    public OrderDetailInfo detailInfo;
    public String orderId;
    /**
     * Sent as-is into the detail URL. It is read from the intent in initData, with 0 when the
     * extra is absent.
     */
    public int pusherFlag;
    public AnimatorSet animatorSet2;
    public AnimatorSet animatorSet;
    public OrderStatusHeadView statusHeadView;
    public PhoneWindow phoneWindow;
    public LoadViewHelper loadViewHelper;
    public LoadingDialog loadingDialog;
    /**
     * Order from the latest successful detail response, and null until the first one arrives.
     * Error branches use that null to decide whether to replace the whole page with an error view
     * or keep the data already shown. The timers, the pay paths and most click handlers read it.
     */
    public OrderBo orderBo;
    public SecKillTimingDialog secKillDialog;
    public EstimatedShipPopWindow estimatedPopWindow;
    public ScreenListener screenListener;
    /**
     * Kept after loadLogistics succeeds. Its logistics object and count are copied into detailInfo
     * for the logistics section.
     */
    public LastLogisticsBo lastLogistics;

    public OrderLogisticsAdapter logisticsAdapter;
    public OrderDeliveryAdapter deliveryAdapter;
    public OrderItemInfoAdapter itemInfoAdapter;
    public OrderFissionAdapter fissionAdapter;
    public OrderInfoAdapter infoAdapter;
    public IRecommendAdapter recommendAdapter;
    public OrderWarnAdapter warnAdapter;
    public OrderAddressAdapter addressAdapter;

    /**
     * Pixel form of 84 dp, set in initData. It is the app-bar scroll distance at which the toolbar
     * becomes fully opaque, and it is also the divisor in the fade calculation.
     */
    public int topOffset;
    /**
     * Set true once a cancel request succeeds. TextViewTimer.run then stops the detail countdown
     * even while the order still yields countdown text, and a failed cancel sets it back to false.
     */
    public boolean cancelled;
    /**
     * True when the server reports no further recommendation pages. The scroll listener stops
     * asking while it is set, and the footer switches to its end state.
     */
    public boolean recommendEnd;
    /**
     * Zero-based page index for the next recommendation request. It advances only when a page
     * returns items and more remain than have been collected.
     */
    public int recommendPage = 0;
    /**
     * Guard that keeps at most one recommendation request from the scroll listener in flight. It
     * is cleared before the request and set back when that request succeeds or returns an error.
     */
    public boolean canLoadMore = true;
    /**
     * Read once from preferences in initData. When false, no recommendation adapters are created
     * or added, scroll paging returns early, loadRecommend does nothing and no exit exposure is
     * reported.
     */
    public boolean recommendSwitch;
    /**
     * Comma-joined ids of every item in the order, built on each detail success. It seeds the
     * recommendation request, and while it is null or empty loadRecommend sends nothing.
     */
    public String itemIds;

    public VirtualLayoutManager layoutManager;
    public DelegateAdapter delegateAdapter;

    /**
     * Ordered list of sections handed to the DelegateAdapter. initParentAdapter clears and refills
     * it, and updateRecommendFooter checks membership in it before touching the recommendation
     * adapters.
     */
    public List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    public RecommendTitleAdapter recommendTitleAdapter;
    public RecommendFooterAdapter recommendFooterAdapter;

    /**
     * One list instance shared by the recommendation title and item adapters. Pages are appended
     * to it and it is never replaced, so those adapters stay bound to it.
     */
    public List<ItemBo> recommendItems = new ArrayList<>();
    public boolean flagF = false, flagG = false, flagH = false, flagI = true, flagJ = false;
    /**
     * Static, so every instance of this activity shares one value. initData resets it to false
     * each time a screen is created, and the eye checkbox writes it.
     */
    public static boolean eyeChecked = false;
    /**
     * Deferred reload request. EventBus events, the pay entry points and the modify-order confirm
     * set it, and onResume clears it and reloads once.
     */
    public boolean needRefresh = false;
    public OrderRecommendItemBo recommendResponse;
    public WeChatPopuWindow weChatPopup = null;
    /**
     * Amount text with two decimal places, computed by goToPay and passed to the pay chooser.
     */
    public String payMoneyText = "";
    /**
     * Wall-clock milliseconds at which the screen went off, with 0 meaning it is not off.
     * onScreenOff records it only when it is 0, so a repeated screen-off event keeps the first
     * time. onUserPresent uses it to compute the time missed.
     */
    public long screenOffTime = 0;
    /**
     * Server time in milliseconds for the detail countdown. It is set from the server, advanced by
     * 1000 on each shown tick and by the screen-off gap on resume. accumulateServiceTime leaves it
     * at 0 until a real time has been fetched.
     */
    public long detailServiceTime = 0;
    /**
     * Server time in milliseconds for the presale countdown in the fission section. It is advanced
     * the same way as the detail clock, and it is compared with the query object's effective time
     * to decide when that countdown ends.
     */
    public long presaleServiceTime = 0;
    /**
     * The two repeating countdown tasks, type 0 and type 2. Each is created at most once by its
     * start method and posted to GoHandler, and releaseTimers removes and nulls both.
     */
    public TextViewTimer detailTimer = null, presaleTimer = null;
    /**
     * Single item picked by updateActionButtons for the refund button. The refund click and its
     * tracking read it.
     */
    public OrderItemBo refundItem;
    public CustomerServiceGroupBo customerServiceGroup;
    /**
     * Rounded background, radius 12, built once and applied to the notice view whenever the
     * floating entrance is shown.
     */
    public Drawable floatBackground = new ShapeBuilder().radius(12).solidColorRes(R.color.c_99000000).build();
    public Disposable floatDisposable;
    /**
     * Remaining time in milliseconds for the floating entrance. Each interval tick subtracts 1000,
     * and the float hides once the value reaches 0 or below.
     */
    public long floatCountdown;
    public Typeface typeface;

    /**
     * 隐藏订单状态内容
     */
    public Runnable hideStatusRunnable = () -> {
        statusContentTv.setVisibility(View.GONE);
        notifyAdapterChanged();
    };

    /**
     * 显示订单状态内容
     */
    public Runnable showStatusRunnable = () -> {
        // Posted once per detail tick. It renders the countdown from detailServiceTime first and
        // only then adds 1000 ms, so the next tick shows the following second. For example, at
        // 1,000,000 it shows the text for that instant and leaves the clock at 1,001,000.
        statusContentTv.setVisibility(View.VISIBLE);
        statusContentTv.setText(orderBo.getDetailShowTimeV2(detailServiceTime));
        accumulateServiceTime(0, 1000);
    };

    /**
     * 预售订单.
     */
    public Runnable presaleRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Reads the field into a local and returns when the fission section or its time
                // view is missing. This makes the runnable harmless if it fires before the section
                // has bound its view.
                OrderFissionAdapter adapter = fissionAdapter;
                if (adapter == null) {
                    return;
                }
                TextView tvTime = adapter.getPtTimeText();
                if (tvTime == null) {
                    return;
                }

                AppOrderQueryVoBo vo = orderBo.getAppOrderQueryVo();
                // Keeps the presale countdown visible while group display is 1, a server time has
                // been fetched, that time is before the effective time, and the business status is
                // 0 or 1. For example, with a time of 5,000 and an effective time of 8,000, three
                // more shown ticks bring it to 8,000, after which the next run hides the text.
                if (orderBo.getShowGroup() == 1 && presaleServiceTime > 0
                        && vo != null && presaleServiceTime < vo.getEffectiveTime()
                        && (vo.getBizStatus() == 0 || vo.getBizStatus() == 1)) {
                    CommonTools.showView(tvTime);
                    tvTime.setText(vo.getShowPresaleTime(presaleServiceTime));
                    // Advances the presale clock by one second after drawing, in the same order as
                    // the detail runnable.
                    accumulateServiceTime(2, 1000);
                } else {
                    CommonTools.hideView(tvTime);
                    // When the countdown no longer applies, hides the time text and refreshes the
                    // list. notifyAdapterChanged skips that refresh while the service time is
                    // still 0.
                    notifyAdapterChanged();
                }
            } catch (Exception e) {
                // Errors while reading the order are printed and swallowed, so one bad tick does
                // not break the handler loop that posted it.
                e.printStackTrace();
            }
        }
    };

    /**
     * Asks for the next recommendation page as the list scrolls near its end. The constructor
     * arguments belong to the listener class and tune when onLoadNextPage fires.
     */
    public PreloadRecyclerOnScrollListener loadMoreListener = new PreloadRecyclerOnScrollListener(4, 0, false) {

        @Override
        public void onLoadNextPage(View view) {
            if (!recommendSwitch) {
                return;
            }

            // Clears canLoadMore before loading so that repeated scroll callbacks cannot start a
            // second request for the same page.
            if (canLoadMore && !recommendEnd) {
                canLoadMore = false;
                loadRecommend();
            }
        }
    };

    /**
     * Fades the toolbar in over the first topOffset pixels of app-bar scroll and switches it to
     * the solid light style after that.
     */
    public AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
            // The offset is 0 when the app bar is expanded and grows negative as it collapses, so
            // the absolute value is the distance scrolled.
            int b = Math.abs(offset);
            /*如果滑动距离小于topOffset，通过渐变显示悬浮栏*/
            if (b < topOffset) {
                // The view changes are posted to GoHandler rather than applied inside the
                // callback. While fading, the title and divider stay hidden and the icons use the
                // light variants.
                GoHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Maps the scroll distance linearly to an alpha value from 0 to 255. With
                        // topOffset at 252 px (84 dp at density 3) and a distance of 126, the
                        // result is 127.5, truncated to 127, which gives a half-transparent white
                        // toolbar.
                        float percent = b / (float) topOffset * 255;
                        int alphaValue = (int) percent;//得到一个0到255之间的数值
                        toolbar.setBackgroundColor(Color.argb(alphaValue, 255, 255, 255));
                        tvTitle.setVisibility(View.GONE);
                        tvTitle.setTextColor(Color.argb(255, 255, 255, 255));
                        tvTitleLine.setVisibility(View.GONE);
                        mImgBack.setImageResource(R.drawable.left_white_arrow_icon);
                        mImgEye.setButtonDrawable(R.drawable.selector_order_eye_status);
                    }
                });
            } else {
                // Past topOffset the toolbar is opaque white, the title and divider show in dark
                // text, and the back and eye icons switch to their dark variants.
                GoHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitleLine.setVisibility(View.VISIBLE);
                        tvTitle.setTextColor(Color.argb(255, 37, 37, 37));
                        mImgBack.setImageResource(R.drawable.left_black_arrow_icon);
                        mImgEye.setButtonDrawable(R.drawable.selector_profit_status_order);
                    }
                });
            }
        }
    };

    /**
     * Comma-joined item ids that carry a recommendation reason. reportRecommendExit uses it as one
     * of its two gates, and the result is empty when there is no recommendation adapter.
     */
    public String getRecommendReasonIds() {
        if (recommendAdapter != null) {
            return StringUtils.join(recommendAdapter.getReasonItemIds(), ",");
        }
        return "";
    }

    /**
     * Comma-joined ids of the recommendations the adapter recorded as seen. reportRecommendExit
     * sends it as item_ids and skips the report when it is empty.
     */
    public String getExposedItemIds() {
        if (recommendAdapter != null) {
            return StringUtils.join(recommendAdapter.getExposedItemIds(), ",");
        }
        return "";
    }

    /**
     * Joins the adapter's per-item tracking strings with commas for the track_data field of the
     * exit exposure.
     */
    public String getItemTrackData() {
        if (recommendAdapter != null) {
            return StringUtils.join(recommendAdapter.getItemTrackDataList(), ",");
        }
        return "";
    }

    /**
     * Joins the adapter's reason item ids with commas and returns empty text when recommendations
     * are off. The exit report sends it as reason_item_ids.
     */
    public String getReasonItemIds() {
        if (recommendAdapter != null) {
            return StringUtils.join(recommendAdapter.getReasonItemIds(), ",");
        }
        return "";
    }

    /**
     * Stops the countdown runnables as soon as the screen finishes. onDestroy calls releaseTimers
     * again, which does nothing the second time because each field is nulled after it is removed.
     */
    @Override
    public void finish() {
        super.finish();
        releaseTimers();
    }

    @Override
    public String getPageName() {
        return "page-10039";
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_order_detail_activity;
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    /**
     * The order of these calls matters. initData sets orderId and recommendSwitch, initDefaults
     * creates detailInfo, and initTypeface loads the font before initAdapters hands all three to
     * the section constructors. initRecyclerView must create delegateAdapter before
     * initParentAdapter fills it, and the network loads come last.
     */
    @Override
    public void initView() {
        initData();
        initDefaults();
        initTypeface();
        initListeners();
        initRecyclerView();
        initAdapters();
        loadInitialData();
    }

    /**
     * Loads the font from assets only while the field is null. The same Typeface instance goes to
     * the item, fission and info sections.
     */
    @CatchException
    private void initTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(Cxt.get().getAssets(), "fonts/D-DIN-PRO-600-SemiBold.ttf");
        }
    }

    /**
     * Registers for EventBus here and unregisters in onDestroy; refreshFragmentData is the
     * subscriber. It also reads the intent extras and resets the static eye flag so that a new
     * screen does not inherit the previous one's state.
     */
    public final void initData() {
        EventBus.getDefault().register(this);
        topOffset = PhoneUtils.dpToPx(this, 84);
        orderId = getIntent().getStringExtra("orderId");
        pusherFlag = getIntent().getIntExtra("pusherFlag", 0);
        eyeChecked = false;
        recommendSwitch = YJPersonalizedPreference.getInstance().getCustomRecommendSwitcher();
    }

    public final void initDefaults() {
        detailInfo = new OrderDetailInfo();
        loadViewHelper = new LoadViewHelper(rootview);
        // The loading dialog is created only when a context is available. showLoading and
        // dismissLoading both do nothing while it is null.
        if (context != null) {
            loadingDialog = new LoadingDialog(context);
        }
        estimatedPopWindow = new EstimatedShipPopWindow(activity);
    }

    /**
     * Pads the toolbar and header by the status-bar height, wires both back buttons to finish,
     * attaches the app-bar fade listener, and makes the eye toggle redraw the sections that depend
     * on it.
     */
    public final void initListeners() {
        SmartStatusBarUtil.addStatusBarHeightAndPadding(activity, toolbar);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(activity, headviewRoot);
        CommonTools.setClickListener(topnavBack, ignored -> finish());
        CommonTools.setClickListener(mImgBack, ignored -> finish());
        appbar.addOnOffsetChangedListener(offsetListener);
        mImgEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            eyeChecked = isChecked;
            if (addressAdapter != null) {
                addressAdapter.notifyDataSetChanged();
            }
            if (infoAdapter != null) {
                infoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets up the virtual layout manager, turns off item animations, attaches the paging scroll
     * listener, and creates the DelegateAdapter that initParentAdapter later fills.
     */
    public final void initRecyclerView() {
        layoutManager = new VirtualLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        RecyclerViewUtil.disableItemAnimations(mRecyclerView);
        mRecyclerView.addOnScrollListener(loadMoreListener);
        delegateAdapter = new DelegateAdapter(layoutManager);
        mRecyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Each adapter is created only if its field is still null, so a second call keeps the existing
     * instances and only rebuilds the section list. Every section receives the shared detailInfo
     * at construction, and the logistics section also gets its current logistics object and count.
     */
    public final void initAdapters() {
        if (warnAdapter == null) {
            warnAdapter = new OrderWarnAdapter(activity);
        }

        if (statusHeadView == null) {
            statusHeadView = new OrderStatusHeadView(activity, rootview);
        }

        if (logisticsAdapter == null) {
            logisticsAdapter = new OrderLogisticsAdapter(activity, detailInfo.getLogisticsBo(), detailInfo.getLogisticsCount());
        }

        if (addressAdapter == null) {
            addressAdapter = new OrderAddressAdapter(activity, detailInfo);
        }

        if (deliveryAdapter == null) {
            deliveryAdapter = new OrderDeliveryAdapter(activity, detailInfo);
        }

        if (itemInfoAdapter == null) {
            itemInfoAdapter = new OrderItemInfoAdapter(activity, detailInfo, typeface);
            // Shows the estimated-ship popup for a tapped item. Below API 24 it uses
            // showAsDropDown. From API 24 on, it positions the popup at the view's screen location
            // plus the view's height, so a view at (40, 600) that is 80 px tall gets the popup at
            // (40, 680). A popup already showing only has its text and click listener replaced.
            itemInfoAdapter.setEstimatedListener((view, text) -> {
                estimatedPopWindow.setContentText(text);
                estimatedPopWindow.setOnClickLister(v -> estimatedPopWindow.dismiss());
                if (!estimatedPopWindow.isShowing()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        estimatedPopWindow.showAsDropDown(view);
                    } else {
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        estimatedPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] + view.getHeight());
                    }
                }
            });
            // From the item section, an apply result starts a new after-sale request, and picking
            // an existing one opens its detail using the item's return id.
            itemInfoAdapter.setApplyAfterSaleListener(new OnApply4AfterSale() {
                @Override
                public void onApplyResult(boolean isSubOrder, OrderItemBo data) {
                    applyAfterSale(data);
                }

                @Override
                public void onApplySelected(OrderItemBo data) {
                    AfterSaleDetailsActivity.launch(activity, data.getReturnId());
                }
            });
        }

        if (fissionAdapter == null) {
            fissionAdapter = new OrderFissionAdapter(activity, detailInfo, typeface);
        }

        if (infoAdapter == null) {
            infoAdapter = new OrderInfoAdapter(activity, detailInfo, typeface, orderId);
        }

        if (recommendSwitch) {
            if (recommendAdapter == null) {
                // The A/B value from GrayUtils chooses the staggered recommendation adapter for
                // "ddNew" and the two-column adapter otherwise. The choice is made once, when the
                // adapter is first created.
                if ("ddNew".equals(GrayUtils.getInstance().getOrderDetailRecommendAB())) {
                    recommendAdapter = new RecommendStaggeredAdapter(activity, recommendItems);
                } else {
                    recommendAdapter = new RecommendAdapter(activity, recommendItems, 2);
                }
            }

            if (recommendTitleAdapter == null) {
                recommendTitleAdapter = new RecommendTitleAdapter(activity, recommendItems);
            }

            if (recommendFooterAdapter == null) {
                // The footer uses a single-item layout helper and the common list-footer layout.
                // It starts in state 3, and updateRecommendFooter moves it to 0, 1, 2 or 4 as
                // pages arrive.
                recommendFooterAdapter = new RecommendFooterAdapter(activity,
                    new SingleLayoutHelper(), "", R.layout.refresh_common_list_footer);
                recommendFooterAdapter.setState(3);
            }
        }
        initParentAdapter();
    }

    @CatchException
    public void initParentAdapter() {
        if (adapters == null) {
            adapters = new ArrayList<>();
        }
        if (adapters.size() > 0) {
            adapters.clear();
        }
        if (warnAdapter != null) {
            adapters.add(warnAdapter);
        }
        if (logisticsAdapter != null) {
            adapters.add(logisticsAdapter);
        }
        if (addressAdapter != null) {
            adapters.add(addressAdapter);
        }
        if (deliveryAdapter != null) {
            adapters.add(deliveryAdapter);
        }
        if (itemInfoAdapter != null) {
            adapters.add(itemInfoAdapter);
        }
        if (fissionAdapter != null) {
            adapters.add(fissionAdapter);
        }
        if (infoAdapter != null) {
            adapters.add(infoAdapter);
        }

        if (recommendSwitch) {
            if (recommendTitleAdapter != null) {
                adapters.add(recommendTitleAdapter);
            }
            if (recommendAdapter != null) {
                adapters.add((DelegateAdapter.Adapter) recommendAdapter);
            }
            if (recommendFooterAdapter != null) {
                adapters.add(recommendFooterAdapter);
            }
        }
        delegateAdapter.setAdapters(adapters);
    }

    /**
     * 加载初始数据
     */
    public final void loadInitialData() {
        // Puts the page into its loading state, then starts the detail request and the
        // floating-entrance request side by side. The detail success path clears the loading view.
        loadViewHelper.showLoadingByResId(R.string.loading);
        loadOrderDetail();
        loadEntrance();
    }

    /**
     * Requests the order detail on an IO thread and handles the result on the main thread. Every
     * refresh path in the screen calls this method. Each call also starts loadGuideEntrance in
     * parallel, without waiting for the detail response.
     */
    public void loadOrderDetail() {
        String url = Constants.buildOrderDetailUrl(orderId, pusherFlag, "2.0");
        Observable.create(new ObservableOnSubscribe<OrderDetailResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<OrderDetailResponse> emitter) {
                // The network helper pushes the parsed response, or an error, into the emitter.
                // BaseYJSubscriber then routes it to doNext, doNextError or onError.
                YJApiNetTools.getInstance().getAsync(url, emitter, OrderDetailResponse.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<OrderDetailResponse>() {
                    @Override
                    public void doNext(OrderDetailResponse data) {
                        if (data != null && data.getOrder() != null) {
                            // The address keyword check starts before orderBo is replaced. Its
                            // result picks either the address warning or, through loadOrderConfig,
                            // the config warning.
                            checkAddressWarn(data.getOrder().getBuyerProvince(), data.getOrder().getBuyerAddress());
                            orderBo = data.getOrder();
                            // Copies the response fields into the shared model one by one.
                            // Sections read only this object, so a field not copied here stays at
                            // its previous value after a reload.
                            detailInfo.setIsToPay(data.getIsToPay());
                            detailInfo.setOrderSource(data.getOrderSource());
                            detailInfo.setOrderBo(data.getOrder());
                            detailInfo.setWxShopOrderInfo(data.getWxShopOrderInfo());
                            detailInfo.setReturnId(data.getReturnId());
                            detailInfo.setIsUpdateAddressFlag(data.getIsUpdateAddressFlag());
                            detailInfo.setIsCompleteStreet(data.getIsCompleteStreet());
                            detailInfo.setUpdateAddressMsg(data.getUpdateAddressMsg());
                            detailInfo.setUpdateAddressSwitch(data.getUpdateAddressSwitch());
                            detailInfo.setBrandCustomerServiceGroup(data.getBrandCustomerServiceGroup());
                            detailInfo.setIsApplyOfCloseShop(data.getIsApplyOfCloseShop());
                            detailInfo.setIsApplyOfCloseCounter(data.getIsApplyOfCloseCounter());
                            detailInfo.setIsReturn(data.getIsReturn());
                            detailInfo.setOrderOwnerName(data.getOrderOwnerName());
                            detailInfo.setOrderOwnerPhone(data.getOrderOwnerPhone());
                            detailInfo.setOrderOwnerHeadurl(data.getOrderOwnerHeadurl());
                            detailInfo.setShowGroupHead(data.getUserInfoSwitch() == 1);
                            detailInfo.setOrderOwnerOrgType(data.getOrderOwnerOrgType());
                            detailInfo.setOrderAddPriceExtList(data.getOrderAddPriceExtList());
                            detailInfo.setOrderSubPriceExtList(data.getOrderSubPriceExtList());

                            if (orderBo != null) {
                                orderBo.setIsToPay(data.getIsToPay());
                            }

                            // Orders whose hide-info flag is 1 skip the logistics request, so the
                            // logistics section keeps its existing data.
                            if (orderBo.getIsHideInfo() != 1) {
                                loadLogistics();
                            }

                            // Flattens all item groups into one comma-joined id string. For
                            // example, groups holding items 101 and 102 and item 205 give
                            // "101,102,205", though the order of groups follows the map's value
                            // order.
                            if (orderBo != null && orderBo.getItemGroupData() != null
                                    && orderBo.getItemGroupData().size() > 0) {
                                List<String> itemIdArr = new ArrayList<>();
                                for (ArrayList<OrderItemBo> value : new ArrayList<>(orderBo.getItemGroupData().values())) {
                                    for (OrderItemBo orderItem : value) {
                                        itemIdArr.add("" + orderItem.getItemId());
                                    }
                                }
                                itemIds = StringUtils.join(itemIdArr, ",");
                            }
                            // Requests recommendations after every detail success, using the
                            // current recommendPage and itemIds.
                            loadRecommend();

                            updateDetailViews(detailInfo);
                            updateContactService();
                            updateActionButtons();


                            // Leaves the loading or error view and hides the fallback title bar,
                            // which only shows when no content can be drawn.
                            if (loadViewHelper != null) {
                                newTitleRl.setVisibility(View.GONE);
                                loadViewHelper.restore();
                            }

                            // Sets the collapsed toolbar title 200 ms later. The null checks cover
                            // the view or the order being gone by then.
                            GoHandler.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (tvTitle != null && orderBo != null) {
                                        tvTitle.setText(orderBo.getOrderStatusVal());
                                    }
                                }
                            }, 200);
                        } else {
                            // An empty response replaces the page only when no order has been
                            // shown yet. After a successful load, an empty refresh leaves the old
                            // content in place.
                            if (orderBo == null && loadViewHelper != null) {
                                loadViewHelper.showEmptyText();
                                newTitleRl.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void doNextError(int code, String error) {
                        // These two codes show the limit-error view, whose retry calls
                        // loadOrderDetail again.
                        if (code == 10000 || code == -99999) {
                            if (loadViewHelper != null) {
                                loadViewHelper.showLimitError(error, ignored -> loadOrderDetail());
                            }
                        } else if (code == 1014) {
                            String desc = error;
                            if (TextUtils.isEmpty(error)) {
                                desc = getString(R.string.yj_order_order_deleted_and_can_not_view);
                            }
                            loadViewHelper.showErrorSimple(desc,
                                R.drawable.yj_item_no_data, 10, null);
                            topNavTitle.setText(R.string.yj_order_order_detail);
                            newTitleRl.setVisibility(View.VISIBLE);
                        } else {
                            if (StringUtils.isNotEmpty(error)) {
                                CommonTools.showGlobalToastMessage(error);
                            }
                            // Other codes always toast a non-empty message but replace the page
                            // with a retry view only when no order is displayed yet.
                            if (orderBo == null && loadViewHelper != null) {
                                loadViewHelper.showErrorRetry(ignored -> loadOrderDetail());
                                newTitleRl.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures follow the same rule: the retry page appears only
                        // when there is nothing to keep on screen.
                        if (orderBo == null && loadViewHelper != null) {
                            loadViewHelper.showErrorRetry(ignored -> loadOrderDetail());
                            newTitleRl.setVisibility(View.VISIBLE);
                        }
                    }
                });
        loadGuideEntrance();
    }

    /**
     * Fetches a map of flags. When "showBtn" is exactly "true", it reports an exposure and gives
     * the info section the guide text and jump URL. Errors change nothing.
     */
    public final void loadGuideEntrance() {
        String url = Constants.buildEntranceUrl(orderId);
        Observable.create(new ObservableOnSubscribe<YjMapBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<YjMapBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, YjMapBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<YjMapBo>() {
                    @Override
                    public void doNext(YjMapBo data) {
                        Map<String, String> map = data.getData();
                        if (data.noException() && map != null && "true".equals(map.get("showBtn"))) {
                            YjReportEvent.exposure()
                                .withPageId("10039")
                                .withPointId("28958")
                                .putValue("order_id", orderId)
                                .send();
                            // infoAdapter is created in initAdapters before any load starts, so it
                            // is not null here.
                            infoAdapter.setWorkOrderInfo(map.get("guidText"), map.get("jumpWebUrl"));
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {

                    }
                });
    }

    /**
     * Sends a recommendation request only when the switch is on and itemIds is non-empty.
     * loadRecommendItems reads itemIds as it is at the moment of the call.
     */
    public final void loadRecommend() {
        if (recommendSwitch && StringUtils.isNotEmpty(itemIds)) {
            loadRecommendItems(recommendPage, itemIds);
        }
    }

    /**
     * 申请售后
     *
     * @param orderItemBo item
     */
    public final void applyAfterSale(OrderItemBo orderItemBo) {
        ApplyAfterSaleParam param = new ApplyAfterSaleParam();
        param.setApplyType(0);
        param.setOrderNo(orderItemBo.getOrderId());
        param.setDescription(orderItemBo.getSubOrderId());
        param.setReason(orderItemBo.getBarcode());
        param.setNeedReturnGoods(false);
        param.setNeedRefund(false);
        param.setQuantity(1);
        param.setStatus(1003);

        if (EmptyUtils.isNotEmpty(orderItemBo.getRefundMsg())) {
            new YJDialog(this, orderItemBo.getRefundMsg(), getString(R.string.yj_order_order_title),
                    getString(R.string.yj_order_order_return_confirm),
                    getString(R.string.yj_order_order_return_cancel))
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onConfirmClick() {
                            ACTOrderServiceLaunch.getInstance().applyAfterSale(activity, param);
                        }
                    })
                    .setStyle(YJDialog.Style.Style6)
                    .show();
        } else {
            ACTOrderServiceLaunch.getInstance().applyAfterSale(activity, param);
        }
    }

    /**
     * Asks the server whether the buyer's province and address contain a flagged keyword. A
     * case-insensitive "true" sets warning level 1 with the local address text. Any other value
     * falls through to loadOrderConfig, so the config warning can only appear when the address has
     * no flag. Errors are ignored.
     */
    public void checkAddressWarn(String buyerProvince, String buyerAddress) {
        final String url = Constants.buildCheckAddressKeywordUrl(buyerProvince, buyerAddress);
        Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseDataBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseDataBo>() {
                    @Override
                    public void doNext(BaseDataBo data) {
                        if (data != null) {
                            if ("true".equalsIgnoreCase(data.getData())) {
                                if (warnAdapter != null) {
                                    warnAdapter.setWarning(1,
                                            Cxt.getStr(R.string.yj_order_orderdetail_address_warn));
                                }
                            } else {
                                loadOrderConfig();
                            }
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {

                    }
                });
    }

    /**
     * Reads the property config and, when its text is non-empty, sets warning level 2 with that
     * text. A missing or empty text leaves the warning section unchanged.
     */
    public void loadOrderConfig() {
        final String url = Constants.buildPropertyConfigUrl();
        Observable.create(new ObservableOnSubscribe<OrderConfigBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<OrderConfigBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, OrderConfigBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<OrderConfigBo>() {
                    @Override
                    public void doNext(OrderConfigBo data) {
                        if (data != null && data.getData() != null && StringUtils.isNotEmpty(data.getData().getWlsm()) && warnAdapter
                                != null) {
                            warnAdapter.setWarning(2, data.getData().getWlsm());
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {

                    }
                });
    }

    /**
     * Fetches the latest logistics entry and count, stores them in detailInfo, and refreshes the
     * logistics section. A null body returns early and errors are ignored, so the section keeps
     * what it had.
     */
    public void loadLogistics() {
        final String url = Constants.buildLogisticsLastUrl(orderId);
        Observable.create(new ObservableOnSubscribe<LastLogisticsBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<LastLogisticsBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, LastLogisticsBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<LastLogisticsBo>() {
                    @Override
                    public void doNext(LastLogisticsBo data) {
                        if (data == null || data.getData() == null) {
                            return;
                        }
                        lastLogistics = data;
                        if (detailInfo != null && logisticsAdapter != null) {
                            detailInfo.setLogisticsBo(lastLogistics.getData().getLogisticsBo());
                            detailInfo.setLogisticsCount(lastLogistics.getData().getLogisticsCount());
                            if (logisticsAdapter != null) {
                                logisticsAdapter.refreshLogistics(detailInfo);
                            }
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {

                    }
                });
    }

    /**
     * Pushes the model into the header view and into each section through its own update method.
     * The parameter is normally the detailInfo field itself, and each section is skipped if null.
     */
    public final void updateDetailViews(OrderDetailInfo detailInfo) {
        if (statusHeadView != null) {
            statusHeadView.bindOrderDetail(detailInfo);
        }
        if (logisticsAdapter != null) {
            logisticsAdapter.refreshLogistics(detailInfo);
        }
        if (addressAdapter != null) {
            addressAdapter.updateDetailInfo(detailInfo);
        }
        if (deliveryAdapter != null) {
            deliveryAdapter.updateDeliveryTime(detailInfo);
        }
        if (itemInfoAdapter != null) {
            itemInfoAdapter.refreshData(detailInfo);
        }
        if (fissionAdapter != null) {
            fissionAdapter.setDetailInfo(detailInfo);
        }
        if (infoAdapter != null) {
            infoAdapter.setOrderDetailInfo(detailInfo);
        }
    }

    /**
     * Shows the contact button with the group's display name only when a service group exists and
     * its display flag is 1. In every other case the button is hidden.
     */
    public final void updateContactService() {
        if (detailInfo != null) {
            customerServiceGroup = detailInfo.getBrandCustomerServiceGroup();
            if (customerServiceGroup != null) {
                if (customerServiceGroup.getDisplay() == 1) {
                    contactServiceTv.setVisibility(View.VISIBLE);
                    contactServiceTv.setText(customerServiceGroup.getDisplayName());
                } else {
                    contactServiceTv.setVisibility(View.GONE);
                }
            } else {
                contactServiceTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recomputes every action button from orderBo. Its only caller in this class is the detail
     * success path, so it runs once per successful load. Some branches also start or pause the
     * countdown loops, which makes the server-time fetches happen here as well.
     */
    public final void updateActionButtons() {
        if (orderBo == null) {
            return;
        }
        OrderBo order = orderBo;
        updateCoupon(order.getCouponUrl(), order.isCouponTag());
        // 查看物流,判断是否有物流,且不是虚拟商品.
        if (StringUtils.isNotEmpty(order.getDeliverNo()) && !order.isOnLineCourse()) {
            if (order.getIsTour() == 1 || order.isCouponItem()) {
                checkLogisticsTv.setVisibility(View.GONE);
            } else {
                checkLogisticsTv.setVisibility(View.VISIBLE);
            }
        } else {
            checkLogisticsTv.setVisibility(View.GONE);
        }

        //预订单通知买家
        if (order.getAppCont() == 1) {
            if (noticeBuyerTv.getVisibility() != View.GONE) {
                noticeBuyerTv.setVisibility(View.GONE);
            }
        } else {
            if (order.getIsPreSaleOrder() == 1
                    || order.getOrderStatus() == 1) {
                if (order.getPreSaleInfo() != null && order.getPreSaleInfo().getStage() == 2 &&
                        (order.getPreSaleInfo().getFinalStatus() == 1 || order.getPreSaleInfo().getFinalStatus() == 5
                                || order.getPreSaleInfo().getFinalStatus() == 3)) {
                    if (noticeBuyerTv.getVisibility() != View.VISIBLE) {
                        noticeBuyerTv.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (noticeBuyerTv.getVisibility() != View.GONE) {
                    noticeBuyerTv.setVisibility(View.GONE);
                }
            }
        }

        // 去支付
        if (order.getIsToPay() == 1 && order.getAppCont() == 1) {
            startServiceTimer(0);
            if (order.getIsPreSaleOrder() == 0) {
                doPayTv.setVisibility(View.VISIBLE);
            } else if (order.getIsPreSaleOrder() == 1) {
                if (order.getPreSaleInfo().getStage() == 0) {
                    doPayTv.setVisibility(View.GONE);
                } else if (order.getPreSaleInfo().getStage() == 1) {
                    if (order.getPreSaleInfo().getAdvanceStatus() == 1) {
                        doPayTv.setVisibility(View.VISIBLE);
                    } else {
                        doPayTv.setVisibility(View.GONE);
                    }

                } else if (order.getPreSaleInfo().getStage() == 2) {

                    if (order.getPreSaleInfo().getFinalStatus() == 1 || order.getPreSaleInfo().getFinalStatus() == 5) {
                        doPayTv.setVisibility(View.VISIBLE);
                    } else {
                        doPayTv.setVisibility(View.GONE);
                    }
                }
            }

        } else {
            // When the order is not payable, the detail loop is paused so that its next run hides
            // the status line instead of re-posting itself.
            if (detailTimer != null) {
                detailTimer.setDetailPaused(true);
            }
            doPayTv.setVisibility(View.GONE);
        }

        //删除订单
        if (order.getCancel() == 1 && (order.getOrderStatus() == 7
                || order.getOrderStatus() == 6
                || order.getOrderStatus() == 4)) {
            delteOrderTv.setVisibility(View.VISIBLE);
        } else {
            delteOrderTv.setVisibility(View.GONE);
        }

        // 取消订单
        if (order.getIsCancel() == 1) {
            cancelOrderTv.setVisibility(View.VISIBLE);
        } else {
            cancelOrderTv.setVisibility(View.GONE);
        }

        // 提醒发货
        if ((order.getOrderStatus() == 2
                || order.getOrderStatus() == 9) && !order.isOnLineCourse()) {
            if (order.getReminderStatus() == 0) {
                mindoderOrderTv.setVisibility(View.GONE);
            } else {
                mindoderOrderTv.setVisibility(View.VISIBLE);
                if (order.getReminderStatus() == 1) {
                    mindoderOrderTv.setText(getString(R.string.yj_order_orderlist_remindoder));
                    mindoderOrderTv.setTextColor(Cxt.getColor(R.color.text_EE2532));
                    mindoderOrderTv.setBackgroundResource(R.drawable.circle_stroke_f69298_solid_ffffff);
                    mindoderOrderTv.setEnabled(true);
                } else if (order.getReminderStatus() == 2) {

                    mindoderOrderTv.setText(getString(R.string.yj_order_orderlist_remindodered));
                    mindoderOrderTv.setTextColor(Cxt.getColor(R.color.text_333333));
                    mindoderOrderTv.setBackgroundResource(R.drawable.circle_stroke_cccccc_solid_ffffff);
                    mindoderOrderTv.setEnabled(false);

                }
            }
        } else {
            mindoderOrderTv.setVisibility(View.GONE);
        }

        // The lesson button shows only for online-course orders in status 2, 3, 4 or 9.
        if (order.isOnLineCourse() && (order.getOrderStatus() == 2 ||
                order.getOrderStatus() == 3
                || order.getOrderStatus() == 4
                || order.getOrderStatus() == 9)) {
            CommonTools.showView(lessonBeginTv);
        } else {
            CommonTools.hideView(lessonBeginTv);
        }

        // 是否显示评价
        if (order.getIsRate() != 0) {
            if (order.getIsRate() == 2) {
                commentOrderTv.setText(context.getResources().getString(
                        order.getIsNewProduct() == 1 ? R.string.yj_order_orderdetail_btn_comment_test_see :
                                R.string.yj_order_orderdetail_btn_comment_see));
                commentOrderTv.setBackgroundResource(R.drawable.circle_stroke_cccccc_solid_ffffff);
                commentOrderTv.setTextColor(Cxt.getColor(R.color.text_333333));
            } else if (order.getIsRate() == 1) {
                commentOrderTv.setText(context.getResources().getString(
                        order.getIsNewProduct() == 1 ? R.string.yj_order_orderdetail_btn_comment_test :
                                R.string.yj_order_orderdetail_btn_comment_review));
                commentOrderTv.setBackgroundResource(R.drawable.circle_stroke_f69298_solid_ffffff);
                commentOrderTv.setTextColor(Cxt.getColor(R.color.text_EE2532));
            } else if (order.getIsRate() == 3) {
                commentOrderTv.setText(getString(R.string.yj_order_orderdetail_btn_comment_add));
                commentOrderTv.setBackgroundResource(R.drawable.circle_stroke_f69298_solid_ffffff);
                commentOrderTv.setTextColor(Cxt.getColor(R.color.text_EE2532));
            }
            commentOrderTv.setVisibility(View.VISIBLE);
        } else {
            commentOrderTv.setVisibility(View.GONE);
        }
        // 修改订单-预售未付尾款时
        boolean isModifyOrderTv = order.getIsUpdateOrder() == 1
                && order.getPreSaleInfo() != null
                && order.getPreSaleInfo().getFinalStatus() == 1;
        modifyOrderTv.setVisibility(isModifyOrderTv ? View.VISIBLE : View.GONE);
        // 确认收货
        confirmReceiptTv.setVisibility(order.getShowConfirmReceipt() == 1 ?
                View.VISIBLE : View.GONE);
        // 延长收货时间
        extendReceiptTv.setVisibility(order.getShowExtendReceiptTime() == 1 ?
                View.VISIBLE : View.GONE);
        // Orders that have a query object start the presale server-time fetch. Without one, an
        // existing presale loop is paused and hides its text on the next run.
        if (order.getAppOrderQueryVo() != null) {
            startServiceTimer(2);
        } else {
            if (presaleTimer != null) {
                presaleTimer.setPresalePaused(true);
            }
        }

        // 退款
        boolean isRefundShow = order.getItemGroupData() != null
                && (order.getItemGroupData().size() == 1) && (order.getOrderStatus() == 2);
        if (isRefundShow) {
            ArrayList<ArrayList<OrderItemBo>> groups = new ArrayList<>(order.getItemGroupData().values());
            if (CollectionUtils.isEmpty(groups)) {
                CommonTools.hideView(tvRefund);
            } else {
                ArrayList<OrderItemBo> collection = groups.get(0);
                if (!CollectionUtils.isEmpty(collection) && collection.size() == 1) {
                    refundItem = collection.get(0);
                    if (tvRefund != null) {
                        OrderDetailCommonUtils.updateAfterSaleButton(activity, refundItem.canRefundValue, detailInfo, orderBo, tvRefund, false);
                    }
                } else {
                    CommonTools.hideView(tvRefund);
                }
            }
        } else {
            CommonTools.hideView(tvRefund);
        }
    }

    public final void updateCoupon(String couponUrl, boolean isCoupon) {
    }

    /**
     * Cancels on the server. On success it marks cancelled, toasts, reloads, and posts events 3
     * and 6. Because the reload is asynchronous, those events carry the orderBo from before the
     * cancellation. A server error clears cancelled and toasts a failure.
     */
    public void cancelOrder() {
        final String url = Constants.buildOrderCancelUrl(orderId);
        Observable.create(new ObservableOnSubscribe<OrderDetailResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<OrderDetailResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, OrderDetailResponse.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<OrderDetailResponse>() {
                    @Override
                    public void doNext(OrderDetailResponse data) {
                        if (data != null) {
                            cancelled = true;
                            CommonTools.showGlobalToastMessage("订单取消成功");
                            loadOrderDetail();
                            OrderEventBo event = new OrderEventBo(3, orderBo);
                            EventBus.getDefault().post(event);
                            EventBus.getDefault().post(new OrderEventBo(6, orderBo));
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        cancelled = false;
                        CommonTools.showGlobalToastMessage("订单取消失败");

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Asks the server to mask the order. On success it posts event 1 with the current order and
     * closes the screen, and failures are silent.
     */
    public void deleteOrder() {
        final String url = Constants.buildUpdateOrderMaskUrl(orderId);
        Observable.create(new ObservableOnSubscribe<OrderDetailResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<OrderDetailResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, OrderDetailResponse.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<OrderDetailResponse>() {
                    @Override
                    public void doNext(OrderDetailResponse data) {
                        if (data != null) {
                            OrderEventBo event = new OrderEventBo(1, orderBo);
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 确认收货
     */
    public void confirmReceipt() {
        // Loading spins until the request returns; dismissLoading runs on every outcome.
        showLoading();
        // The parcels not signed for yet, as the list asks before its confirm pop-up; the pop-up sends confirmReceipt.
        String url = Constants.buildUnSignNumUrl(orderId);
        Observable.create(new ObservableOnSubscribe<UnSignNumBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<UnSignNumBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, UnSignNumBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<UnSignNumBo>() {
                    @Override
                    public void doNext(UnSignNumBo data) {
                        dismissLoading();
                        if (data != null && data.getData() != null) {
                            // Confirming in the pop-up (type 1) posts event 5, reloads the detail
                            // and opens the confirm-receipt screen. Other result types do nothing
                            // here.
                            phoneWindow = new PhoneWindow(activity, new PhoneWindow
                                    .OnViewClickListener() {
                                @Override
                                public void onResult(int type) {
                                    // 确定
                                    if (type == 1) {
                                        OrderEventBo event = new OrderEventBo(5, null);
                                        EventBus.getDefault().post(event);
                                        loadOrderDetail();
                                        if (orderBo != null && orderBo.getItemList() != null) {
                                            // With several items, their ids are joined and the
                                            // trailing comma trimmed, while the child order id
                                            // comes from the last item. Items 11 and 12 give
                                            // "11,12,", trimmed to "11,12". A single item instead
                                            // passes its own barcode, image and sub-order id.
                                            if (orderBo.getItemList().size() > 1) {
                                                String itemIds = "";
                                                String childOrderId = "";
                                                for (OrderItemBo orderItemBo : orderBo.getItemList()) {
                                                    itemIds += orderItemBo.getItemId() + ",";
                                                    childOrderId = orderItemBo.getSubOrderId();
                                                }

                                                itemIds = itemIds.substring(0, itemIds.length()
                                                        - 1);
                                                ACTOrderLaunch.getInstance().openConfirmReceipt(itemIds, orderId, "", Integer
                                                        .toString(orderBo.getIsNewProduct()), "",
                                                     childOrderId);
                                            } else if (orderBo.getItemList().size() == 1) {
                                                OrderItemBo orderItemBo = orderBo.getItemList()
                                                        .get(0);
                                                ACTOrderLaunch.getInstance().openConfirmReceipt(Integer.toString
                                                        (orderItemBo.getItemId()), orderId,
                                                        orderItemBo.getBarcode(), Integer.toString(
                                                        orderBo.getIsNewProduct()),
                                                        orderItemBo.getItemImg(),
                                                        orderItemBo.getSubOrderId());
                                            }
                                        }
                                    }
                                }
                            });
                            // The pop-up receives the order id and the server's count of unsigned
                            // parcels before it is shown anchored to the confirm button.
                            phoneWindow.showReceiveConfirm(orderId, data.getData().getNum());
                            phoneWindow.show(confirmReceiptTv);
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        dismissLoading();
                        if (StringUtils.isNotEmpty(message)) {
                            CommonTools.showGlobalToastMessage(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Reuses a single dialog instance, shown in mode 0 with a zero countdown. Confirming marks the
     * page for refresh on return and asks the server whether the order can be changed.
     */
    public final void showModifyTimingDialog() {
        if (secKillDialog == null) {
            secKillDialog = new SecKillTimingDialog(activity);
        }
        secKillDialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needRefresh = true;
                checkOrderChanged();
            }
        });
        secKillDialog.updateView(getResources().getText(R.string.yj_order_change_order_no_timer).toString(), 0);
        secKillDialog.setCountdown(0L);
        secKillDialog.show();
    }

    public final void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * On success it posts event 3. If the server returns a new order id and the order has items,
     * it opens the buy page for the first item's id, barcode and count with that order id
     * appended.
     */
    public void checkOrderChanged() {
        OrderHelper.showLoading(activity);
        final String url = Constants.buildChangeOrderPayInfoUrl(orderId);
        Observable.create(new ObservableOnSubscribe<ChangedOrderBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ChangedOrderBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ChangedOrderBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<ChangedOrderBo>() {
                    @Override
                    public void doNext(ChangedOrderBo data) {
                        OrderHelper.dismissLoading(activity);
                        if (data != null) {
                            OrderEventBo event = new OrderEventBo(3, null);
                            EventBus.getDefault().post(event);
                            if (orderBo != null && orderBo.getItemList().size() > 0 && !StringUtils
                                    .isNullOrEmpty(data.getOrderId())) {
                                String url = BaseYJConstants.sureOrderUrl("" + orderBo.getItemList().get(0)
                                        .getItemId(), orderBo.getItemList().get(0).getBarcode(), "" +
                                        orderBo.getItemList().get(0).getBuyCount()) +
                                        "&orderId=" + data.getOrderId();
                                ACTLaunch.getInstance().openObletoBuyPlain(new OrderLaunchBo().setUrl(BaseYJConstants
                                        .toHttpsUrl(url)).setType(2));
                            }
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        OrderHelper.dismissLoading(activity);
                        // Code 10269 sends a number in the message, and that number fills the
                        // timer text and the dialog's countdown. A non-numeric message makes
                        // parseLong throw after updateView has already run; the catch swallows it
                        // and the dialog is not shown.
                        if (code == 10269) {
                            if (secKillDialog == null) {
                                secKillDialog = new SecKillTimingDialog(activity);
                            }
                            try {
                                if (!StringUtils.isNullOrEmpty(message)) {
                                    String timerStr = String.format(Cxt.getStr(R.string.yj_order_change_order_timer), message);
                                    secKillDialog.updateView(timerStr, 1);
                                    secKillDialog.setCountdown(Long.parseLong(message));
                                    secKillDialog.show();
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            CommonTools.showGlobalToastMessage(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        OrderHelper.dismissLoading(activity);
                        CommonTools.showGlobalToastFromResourceIdAlt(R.string.network_failure);
                    }
                });
    }

    /**
     * 加载分享订单数据
     */
    public void loadShareOrder(int saveType) {
        // Fetches the share payload and hands it on to handleShareOrder with the chosen share
        // target.
        showLoading();
        String url = Constants.buildShareOrderUrl(orderId);
        Observable.create(new ObservableOnSubscribe<ShareOrderBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<ShareOrderBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, ShareOrderBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<ShareOrderBo>() {
                    @Override
                    public void doNext(ShareOrderBo data) {
                        dismissLoading();
                        if (data != null && data.getData() != null) {
                            handleShareOrder(saveType, data);
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        dismissLoading();
                        if (StringUtils.isNotEmpty(message)) {
                            CommonTools.showGlobalToastMessage(message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        CommonTools.showGlobalToastFromResourceIdAlt(R.string.network_failure);
                    }
                });
    }

    /**
     * Rejects a payload with no share URL by showing the network-failure toast. It then adds shop
     * parameters, and returns silently when no shop is signed in, which is a shop id of 0.
     */
    public final void handleShareOrder(int saveType, ShareOrderBo data) {
        if (data == null || data.getData() == null || data.getData().getAndroidShareUrl() == null ||
                TextUtils.isEmpty(data.getData().getAndroidShareUrl())) {
            CommonTools.showGlobalToastMessage(activity.getResources().getString(R.string.network_failure));
            return;
        }
        // 检测分享url是否合法
        if (TextUtils.isEmpty(data.getData().getAndroidShareUrl())) {
            return;
        }
        // 进行URI追加
        data.getData().setAndroidShareUrl(WebViewUtils.addShopParams(data.getData().getAndroidShareUrl()));
        int shopID = Authentication.getInstance().getShopId();
        if (shopID == 0) {
            return;
        }
        String shareUrl;
        // Keeps the URL as-is when it already contains "shopId"; otherwise appends "&shopId=" and
        // the id, so shop 42 adds "&shopId=42".
        if (data.getData().getAndroidShareUrl().contains("shopId")) {
            shareUrl = data.getData().getAndroidShareUrl();
        } else {
            shareUrl = data.getData().getAndroidShareUrl() + "&shopId=" + shopID;
        }

        // The resolver hands back the final URL asynchronously. The share object gets the presale
        // title when it is non-empty, and always gets the fixed logo, the content, the item image
        // and the resolved URL.
        ShareUrlUtils.getInstance().resolveUrl(shareUrl, new ShareUrlUtils.UrlIntercept() {
            @Override
            public void onResult(String shareUrl) {
                ShareBo shareBo = new ShareBo();
                if (!TextUtils.isEmpty(data.getData().getPresaleShareTitle())) {
                    shareBo.setTitle(data.getData().getPresaleShareTitle());
                }
                shareBo.setBitmapID(R.drawable.logo_share_108);
                shareBo.setDesc(data.getData().getPresaleShareContent());
                shareBo.setImg(data.getData().getItemUrl());
                shareBo.setUrl(shareUrl);
                dispatchShare(saveType, shareBo);
            }
        });
    }

    /**
     * Save type 1 shares with mode 1 and type 9 with mode 2. Any other value only dismisses the
     * notify-buyer popup.
     */
    public final void dispatchShare(int saveType, ShareBo shareBo) {
        if (activity == null) {
            return;
        }
        switch (saveType) {
            case 1:
                ShareOtherUtils.shareToWechat(activity, shareBo, 1);
                break;
            case 9:
                ShareOtherUtils.shareToWechat(activity, shareBo, 2);
                break;
            default:
                if (weChatPopup != null) {
                    weChatPopup.dismiss();
                }

                break;
        }
    }

    /**
     * Checks whether the shop already has this counter open. If it does, the user sees a toast and
     * no payment starts. Otherwise the pay chooser opens with the passed order, which shadows the
     * orderBo field.
     */
    public void checkCounterAndPay(final String payMoney, final View anchorView, int counterId,
                                   final OrderBo orderBo) {
        showLoading();
        final String url = Constants.buildCounterOpenCheckUrl(counterId);
        Observable.create(new ObservableOnSubscribe<CheckCounterIsOpenBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CheckCounterIsOpenBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, CheckCounterIsOpenBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<CheckCounterIsOpenBo>() {
                    @Override
                    public void doNext(CheckCounterIsOpenBo data) {
                        dismissLoading();
                        if (data != null && data.getData() != null) {
                            if (data.getData().getIsOpen() == 1) {
                                CommonTools.showToastMessage(Cxt.get(), "你已开通该专柜");
                            } else {
                                payWithChoice(orderBo.getDownTime(detailInfo.getServiceTime()), payMoney, anchorView, orderBo.getPayTypeVal() + "", orderBo.getOrderId(), orderBo.getSecondKillId(), orderBo.getBizType(), true);
                            }
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        dismissLoading();
                        if (!TextUtils.isEmpty(message)){
                            CommonTools.showToastMessage(activity, message);
                        }

                    }
                });
    }

    /**
     * Opens the pay chooser only when both the pay memo and the order id are non-empty; otherwise
     * the call does nothing.
     */
    public void payWithChoice(long downTime, String orderMoney, View anchorView, String prePayMemo, String payOrderId, int secondKillId, int bizType, boolean isZiti) {
        if (!TextUtils.isEmpty(prePayMemo) && !TextUtils.isEmpty(payOrderId)) {
            PayChoiceParam param = new PayChoiceParam();
            param.setAmount(downTime);
            param.setPayMethod(orderMoney);
            param.setTitle(payOrderId);
            param.setPayType(bizType);
            param.setPeriodCount(secondKillId);
            param.setSelected(false);
            param.setSubtitle("");
            param.setTag("");
            param.setIconUrl("");
            param.setChannelName(prePayMemo);
            param.setLabel("");
            ACTLaunch.getInstance().openV2PayChoice(activity, anchorView, param);
        }
    }

    /**
     * Used by the overseas-purchase dialog. needRefresh makes onResume reload the order when the
     * user returns from paying.
     */
    public void payWithMoney(String orderMoney) {
        payWithChoice(orderBo.getDownTime(detailInfo.getServiceTime()),orderMoney,doPayTv,orderBo.getPayTypeVal()+"",orderBo.getOrderId(),orderBo.getSecondKillId(),orderBo.getBizType(),true);
        needRefresh = true;
    }

    /**
     * Computes the amount, reports it, then routes the payment. Status 7 or 1 uses the user pay
     * money and other statuses use pay money, so 12.5 is formatted as "12.50". Counter orders
     * check the counter first, overseas orders show their item dialog, and non-presale orders pay
     * at once. Presale orders pay the deposit in stage 1 when advance status is 1. In stage 2,
     * final status 1 pays the balance through the chooser and final status 5 opens the buy page.
     */
    public void goToPay() {

        if (orderBo == null) {
            return;
        }

        if (orderBo.getOrderStatus() == 7 || orderBo.getOrderStatus() == 1) {
            payMoneyText = CommonTools.formatWithScale(2, orderBo.getUserPayMoney());
        } else {
            payMoneyText = CommonTools.formatWithScale(2, orderBo.getPayMoney());
        }

        YJReportTrack.trackPayOrderDefault(orderBo.getOrderId(), payMoneyText, orderBo.getOrderStatusVal(),"");

        if (orderBo.getIsZglb() == 1) {
            checkCounterAndPay(payMoneyText, doPayTv, orderBo.getBrandCounterId(), orderBo);
            return;
        }

        //获取海外购商品列表信息
        if (orderBo.getIsHwg() == 1) {
            openHwgPayDialog();
            return;
        }

        if (orderBo.getIsPreSaleOrder() == 0) {
            // 非预售，正常支付
            payDefault();
        } else if (orderBo.getIsPreSaleOrder() == 1) {
            //支付定金流程
            if (orderBo.getPreSaleInfo().getStage() == 1) {
                if (orderBo.getPreSaleInfo().getAdvanceStatus() == 1) {
                    payDefault();
                }

            } else if (orderBo.getPreSaleInfo().getStage() == 2) {
                //支付尾款流程
                if (orderBo.getPreSaleInfo().getFinalStatus() == 1) {
                    payWithChoice(orderBo.getTime(detailInfo.getServiceTime()), payMoneyText, doPayTv, orderBo.getPayTypeVal() + "", orderBo.getOrderId(), orderBo.getSecondKillId(), orderBo.getBizType(), true);
                }

                if (orderBo.getPreSaleInfo().getFinalStatus() == 5 && orderBo.getItemList().size() > 0) {
                    String url = BaseYJConstants.sureOrderUrl("" + orderBo.getItemList().get(0).getItemId(), orderBo.getItemList().get(0).getBarcode(), "" + orderBo.getItemList().get(0).getBuyCount()) + "&orderId=" + orderBo.getOrderId();
                    ACTLaunch.getInstance().openObletoBuyPlain(new OrderLaunchBo().setUrl(BaseYJConstants.toHttpsUrl(url)).setType(2).setBuyNow(true));
                }
            }
        }

    }

    /**
     * Opens the chooser with the detail's service time and the amount from goToPay, and schedules
     * a reload for onResume.
     */
    public void payDefault() {
        payWithChoice(orderBo.getDownTime(detailInfo.getServiceTime()), payMoneyText, doPayTv, orderBo.getPayTypeVal() + "", orderBo.getOrderId(), orderBo.getSecondKillId(), orderBo.getBizType(), true);
        needRefresh = true;
    }

    /**
     * Requests one page of recommendations seeded by the order's item ids. Items are appended to
     * the shared list, their marks are requested, and an exposure with the page's ids and reason
     * ids is reported.
     */
    public void loadRecommendItems(int page, String itemIds) {
        String url = Constants.buildCommonRecommendUrl(page, itemIds, "58", "", 0);
        Observable.create(new ObservableOnSubscribe<OrderRecommendItemBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<OrderRecommendItemBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, OrderRecommendItemBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<OrderRecommendItemBo>() {
                    @Override
                    public void doNext(OrderRecommendItemBo data) {
                        if (data == null || data.getData() == null) {
                            return;
                        }
                        recommendResponse = data;
                        List<ItemBo> commodityListEntities = data.getData().getList();
                        if (commodityListEntities != null && commodityListEntities.size() > 0) {
                            recommendItems.addAll(commodityListEntities);
                            loadMarkAnalysis(commodityListEntities);
                            StringBuilder deliveryIdBuilder = new StringBuilder();
                            StringBuilder reasonIdBuilder = new StringBuilder();
                            for (int i = 0; i < commodityListEntities.size(); i++) {
                                deliveryIdBuilder.append(commodityListEntities.get(i).getItemId()).append(",");
                                if (StringUtils.isNotEmpty(commodityListEntities.get(i).getRecommendReason())) {
                                    reasonIdBuilder.append(commodityListEntities.get(i).getItemId()).append(",");
                                }
                            }

                            // Trims the trailing comma from the id list. This is safe because the
                            // branch runs only when the page returned at least one item.
                            String itemIds = deliveryIdBuilder.toString().substring(0, deliveryIdBuilder
                                    .toString().length() - 1);
                            String reasonIds = "";
                            if (reasonIdBuilder.toString().length() > 0) {
                                reasonIds = reasonIdBuilder.toString().substring(0, reasonIdBuilder
                                        .toString().length() - 1);
                            }

                            YjReportEvent.exposure().withPageId("10039")
                                .withPointId("23942")
                                .putValue("ABtestId", data.getData().getRecommendReasonABTestId())
                                .putValue("track_data", data.getData().getPageTrackData())
                                .putValue("item_ids", itemIds)
                                .putValue("action", "exposure")
                                .putValue("page_index", recommendPage)
                                .withPointName("推荐商品曝光")
                                .putValue("reason_item_ids", StringUtils.isNotEmpty(reasonIds) ? reasonIds : "")
                                .send();

                            if (recommendAdapter != null) {
                                recommendAdapter.setReportTag(data.getData().getRecommendReasonABTestId());
                                recommendAdapter.setSourceIndex(recommendPage);
                            }
                        }

                        // Paging continues while fewer items have been collected than the server
                        // total. For example, with a total of 25 and 10 items per page, pages 0
                        // and 1 leave 20 collected and advance the page, and the 5 items from page
                        // 2 make 25, which sets recommendEnd.
                        if (recommendItems.size() < data.getData().getTotal()) {
                            if (commodityListEntities != null && commodityListEntities.size() > 0) {
                                recommendPage++;
                            }
                            recommendEnd = false;
                        } else {
                            if (commodityListEntities != null && commodityListEntities.size() > 0) {
                                if (commodityListEntities.size() < 10) {
                                    recommendEnd = true;
                                } else {
                                    recommendEnd = true;
                                }
                            } else {
                                recommendEnd = true;
                            }
                        }
                        // Refreshes the footer and reopens paging last, after recommendEnd has its
                        // final value for this response.
                        updateRecommendFooter(false);
                        canLoadMore = true;
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        canLoadMore = true;
                        updateRecommendFooter(true);
                    }
                });
    }

    /**
     * Acts only while the recommendation adapter is in the section list. A failure sets footer
     * state 2 when items already exist and 4 when none do; otherwise the footer gets 1 at the end
     * and 0 when more pages remain.
     */
    public void updateRecommendFooter(boolean fail) {
        if (recommendAdapter != null && adapters.contains(recommendAdapter)) {
            recommendTitleAdapter.notifyDataSetChanged();
            recommendAdapter.notifyDataSetChanged();
            if (fail) {
                if (recommendItems.size() > 0) {
                    recommendFooterAdapter.setState(2);
                    recommendFooterAdapter.notifyDataSetChanged();
                } else {
                    recommendFooterAdapter.setState(4);
                    recommendFooterAdapter.notifyDataSetChanged();
                }
            } else {
                if (recommendEnd) {
                    recommendFooterAdapter.setState(1);
                    recommendFooterAdapter.notifyDataSetChanged();
                } else {
                    recommendFooterAdapter.setState(0);
                    recommendFooterAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Joins the page's ids without a trailing comma, fetches their marks, and applies them to the
     * whole recommendation list before redrawing it. Empty results and errors leave the list as it
     * is.
     */
    public void loadMarkAnalysis(List<ItemBo> itemList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < itemList.size(); i++) {
            sb.append(itemList.get(i).getItemId());
            if (i < (itemList.size() - 1)) {
                sb.append(",");
            }
        }
        String url = BaseYJConstants.itemListMarksUrl(sb.toString(), 9);
        Observable.create(new ObservableOnSubscribe<MarkAnalysis>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<MarkAnalysis> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, MarkAnalysis.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<MarkAnalysis>() {
                    @Override
                    public void doNext(MarkAnalysis markAnalysis) {
                        if (markAnalysis != null && !CollectionUtils.isEmpty(markAnalysis.data)) {
                            ACTLaunch.getInstance().applyItemMarks(markAnalysis, recommendItems);
                            updateRecommendFooter(false);
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public final void loadShareOrderFromMenu(int flag) {
        loadShareOrder(flag);
    }

    /**
     * Asks for a service link for the order. An http URL in the response is passed through, and
     * any other value opens the online service with no URL. A server error still opens the service
     * without a URL while the activity is alive.
     */
    public void openCustomerService(final String shopCode) {
        String url = Constants.buildContactCustomerServiceUrl(orderId, 0, 0);
        Observable.create(new ObservableOnSubscribe<BaseResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseResponse.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseResponse>() {
                    @Override
                    public void doNext(BaseResponse data) {
                        if (data != null && data.getData() != null) {
                            boolean hasHeader = WebViewUtils.isHttpUrl(data.getData());
                            if (hasHeader) {
                                ACTOrderLaunch.getInstance().openOnlineServiceWithParams(data.getData(), orderId, shopCode, 0);
                            } else {
                                ACTOrderLaunch.getInstance().openOnlineServiceWithParams(null, orderId, shopCode, 0);
                            }
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        if (activity != null && !activity.isFinishing()) {
                            ACTOrderLaunch.getInstance().openOnlineServiceWithParams(null, orderId, shopCode, 0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Fetches the parent order's item list and shows it in a dialog. Confirming formats the
     * response's user pay money to two decimals, sends nothing when orderBo is null, and pays
     * through payWithMoney.
     */
    public void openHwgPayDialog() {
        String url = Constants.buildParentOrderUrl(orderId);
        Observable.create(new ObservableOnSubscribe<GetHwgOrderListResponse>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<GetHwgOrderListResponse> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, GetHwgOrderListResponse.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<GetHwgOrderListResponse>() {
                    @Override
                    public void doNext(GetHwgOrderListResponse response) {
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        new OrderHwgDialog.Build(context).setCount(response.getData().getItemList().size())
                                .setItems(response.getData().getItemList())
                                .setCallback(new OrderHwgDialog.ItemCallBack() {
                                    @Override
                                    public void onConfirm() {
                                        String payMoney = "";
                                        if (orderBo != null) {
                                            payMoney = CommonTools.formatWithScale(2, response.getData()
                                                    .getUserPayMoney());
                                        }
                                        payWithMoney(payMoney);
                                    }
                                })
                                .create()
                                .show();
                    }

                    @Override
                    public void doNextError(int code, String message) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Only marks the page stale; the reload happens in onResume, so events received while the
     * screen is in the background cost one request on return.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFragmentData(EventOrderDetailBo event) {
        needRefresh = true;
    }


    @Override
    public void onResume() {
        // The pay helper receives a reload callback for its result check. Independently of that
        // check, a pending needRefresh is cleared before its one reload, so a later resume does
        // not repeat it.
        super.onResume();
        PayTools.checkWxPayResult(new Action() {
            @Override
            public void run() {
                loadOrderDetail();
            }
        });
        if (needRefresh) {
            needRefresh = false;
            loadOrderDetail();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent returns before the pay helper runs, so a result without data is not
        // passed on.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // Either of these two request codes reloads the detail when the result is OK.
            if (requestCode == 1002) {
                loadOrderDetail();
            }
            if (requestCode == 1003) {
                loadOrderDetail();
            }
        }
        PayTools.handlePayActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Unregisters from EventBus to pair with initData, detaches the app-bar listener, closes the
     * pop-up and animators, and stops the countdown loops and the floating-entrance interval.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (appbar != null && offsetListener != null) {
            appbar.removeOnOffsetChangedListener(offsetListener);
            offsetListener = null;
            appbar = null;
        }

        if (loadingDialog != null) {
            loadingDialog = null;
        }

        if (phoneWindow != null) {
            phoneWindow.dismiss();
            phoneWindow = null;
        }

        if (animatorSet2 != null) {
            animatorSet2.cancel();
            animatorSet2 = null;
        }

        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        OrderHelper.releaseLoadingDialog();
        releaseTimers();
        disposeFloatTimer();
    }

    /**
     * Resets the screen-off time, removes each pending countdown runnable from GoHandler and nulls
     * its field, pauses both timers before removing them, and unregisters the screen listener.
     * Running it a second time does nothing because of the null checks.
     */
    public final void releaseTimers() {
        // 取消定时器
        screenOffTime = 0;
        if (showStatusRunnable != null) {
            GoHandler.getInstance().removeCallbacks(showStatusRunnable);
            showStatusRunnable = null;
        }
        if (hideStatusRunnable != null) {
            GoHandler.getInstance().removeCallbacks(hideStatusRunnable);
            hideStatusRunnable = null;
        }
        if (presaleRunnable != null) {
            GoHandler.getInstance().removeCallbacks(presaleRunnable);
            presaleRunnable = null;
        }
        if (detailTimer != null) {
            detailTimer.setDetailPaused(true);
            GoHandler.getInstance().removeCallbacks(detailTimer);
            detailTimer = null;
        }
        if (presaleTimer != null) {
            presaleTimer.setPresalePaused(true);
            GoHandler.getInstance().removeCallbacks(presaleTimer);
            presaleTimer = null;
        }
        if (screenListener != null) {
            screenListener.unregister();
            screenListener = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        // Reports the recommendation exit exposure every time the screen loses focus, not only
        // when it closes.
        reportRecommendExit();
    }

    /**
     * Sends the exit exposure only after a recommendation response with items has arrived, with
     * the switch on, and when both the reason ids and the exposed ids are non-empty.
     */
    public final void reportRecommendExit() {
        if (recommendResponse == null) {
            return;
        }

        if (CollectionUtils.isEmpty(recommendItems)) {
            return;
        }

        if (!recommendSwitch) {
            return;
        }

        final String exposedItemIds = getExposedItemIds();
        final String reasonIds = getRecommendReasonIds();
        final String reasonItemIds = getReasonItemIds();

        if (TextUtils.isEmpty(reasonIds) || TextUtils.isEmpty(exposedItemIds)) {
            return;
        }

        YjReportEvent.exposure().withPageId("10039")
            .withPointId("23943")
            .putValue("ABtestId", recommendResponse.getData().getRecommendReasonABTestId())
            .putValue("track_data", getItemTrackData())
            .putValue("item_ids", exposedItemIds)
            .putValue("action", "exposure")
            .putValue("page_index", recommendPage)
            .withPointName("离开曝光")
            .putValue("reason_item_ids", StringUtils.isNotEmpty(reasonItemIds) ? reasonItemIds : "")
            .send();
    }

    /**
     * Fetches the server's current time as milliseconds in text form and parses it. Type 0 seeds
     * the detail clock and the header, then starts the detail loop. Type 2 seeds the presale clock
     * and the fission section, then starts the presale loop or pauses it. A time of 0 or less
     * starts nothing.
     */
    public void startServiceTimer(final int type) {
        final String url = BaseYJConstants.nowTimeUrl();
        Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<BaseDataBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseDataBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseDataBo>() {
                    @Override
                    public void doNext(BaseDataBo data) {
                        if (data != null && data.getData() != null) {
                            long serviceTime = Long.parseLong(data.getData());
                            if (detailInfo != null) {
                                if (orderBo != null) {
                                    if (serviceTime > 0) {
                                        detailInfo.setServiceTime(serviceTime);
                                        // 订单详情-计时器
                                        if (type == 0) {
                                            detailServiceTime = serviceTime;
                                            if (statusHeadView != null) {
                                                statusHeadView.updateServiceTime(serviceTime);
                                            }
                                            // The detail countdown starts only when the order has
                                            // no risk status or delay text.
                                            String orderStatusContent = orderBo.getRiskStatusDesc();
                                            if (StringUtils.isNullOrEmpty(orderStatusContent) && EmptyUtils.isEmpty(orderBo.getOrderDelayExpMsg())) {
                                                startDetailTimer();
                                            }
                                        } else if (type == 2) {
                                            // 预售倒计时更新
                                            presaleServiceTime = serviceTime;
                                            if (fissionAdapter != null) {
                                                fissionAdapter.setServiceTime(serviceTime);
                                            }
                                            AppOrderQueryVoBo vo = orderBo.getAppOrderQueryVo();
                                            // The presale loop starts only for group display 1
                                            // with business status 0 or 1. Any other state pauses
                                            // an existing loop so that its next run hides the
                                            // text.
                                            if (orderBo.getShowGroup() == 1 && (vo.getBizStatus() == 0 ||
                                                    vo.getBizStatus() == 1)) {
                                                startPresaleTimer();
                                            } else {
                                                if (presaleTimer != null) {
                                                    presaleTimer.setPresalePaused(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {

                    }
                });
    }

    /**
     * Starts the detail loop only when the order currently yields countdown text. The timer and
     * the screen listener are each created once and then reused on later calls. With no text, the
     * status line is hidden right away.
     */
    public final void startDetailTimer() {
        if (StringUtils.isNotEmpty(orderBo.getDetailShowTimeV2(detailInfo.getServiceTime()))) {
            if (detailTimer == null) {
                detailTimer = new TextViewTimer();
                detailTimer.setType(0);
                GoHandler.getInstance().post(detailTimer);
            }
            if (screenListener == null) {
                screenListener = new ScreenListener(activity);
                registerScreenListener();
            }
        } else {
            statusContentTv.setVisibility(View.GONE);
        }
    }

    /**
     * Creates and posts the presale loop only once, and shares the single screen listener with the
     * detail loop.
     */
    public final void startPresaleTimer() {
        if (presaleTimer == null) {
            presaleTimer = new TextViewTimer();
            presaleTimer.setType(2);
            GoHandler.getInstance().post(presaleTimer);
        }

        if (screenListener == null) {
            screenListener = new ScreenListener(activity);
            registerScreenListener();
        }
    }

    /**
     * 详情倒计时（type 0）与预售倒计时（type 2）共用的计时任务
     */
    public class TextViewTimer implements Runnable {
        /**
         * Selects the branch in run and tick: 0 is the detail countdown and 2 the presale
         * countdown, and any other value makes both methods do nothing.
         */
        public volatile int type;
        /**
         * Pause flags, one per loop type. The screen-off callback, updateActionButtons,
         * startServiceTimer and releaseTimers set them. While a flag is set, the next run hides
         * its text and does not post itself again.
         */
        public volatile boolean detailPaused = false;
        public volatile boolean presalePaused = false;

        public void setDetailPaused(boolean detailPaused) {
            this.detailPaused = detailPaused;
        }

        public void setPresalePaused(boolean presalePaused) {
            this.presalePaused = presalePaused;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Catch-up after the screen comes back on. It folds the time the screen was off into the
         * service clock, then restarts the loop that the screen-off pause stopped. Both paused
         * flags are cleared first so the checks below run, and a run still pending from before the
         * pause is dropped. The text is shown at once and the loop resumes one second later.
         */
        public void tick(long timeLapse) {
            GoHandler.getInstance().removeCallbacks(this);
            detailPaused = false;
            presalePaused = false;
            if (type == 0) {
                // Adds the screen-off gap to the detail clock, so 45,000 ms off moves it forward
                // by 45,000. The countdown text is then computed from the new time.
                accumulateServiceTime(0, timeLapse);
                if (!detailPaused) {
                    String orderStatusContent = orderBo.getDetailShowTimeV2(detailInfo.getServiceTime());
                    /*详情倒计时*/
                    if (StringUtils.isNotEmpty(orderStatusContent)) {
                        detailPaused = false;

                        GoHandler.getInstance().post(showStatusRunnable);
                        GoHandler.getInstance().postDelayed(this, 1000);
                    } else {
                        detailPaused = true;
                        GoHandler.getInstance().post(hideStatusRunnable);
                    }
                }
            } else if (type == 2) {
                // Adds the screen-off gap to the presale clock before checking whether the
                // effective time has already passed.
                accumulateServiceTime(2, timeLapse);
                if (!presalePaused) {
                    AppOrderQueryVoBo vo = orderBo.getAppOrderQueryVo();
                    if (orderBo.getShowGroup() == 1 && presaleServiceTime > 0 && orderBo.getAppOrderQueryVo() != null && presaleServiceTime < orderBo.getAppOrderQueryVo().getEffectiveTime() &&
                            (vo.getBizStatus() == 0 || vo.getBizStatus() == 1)) {
                        presalePaused = false;
                        GoHandler.getInstance().post(presaleRunnable);
                        GoHandler.getInstance().postDelayed(this, 1000);
                    } else {
                        presalePaused = true;
                        GoHandler.getInstance().post(presaleRunnable);
                    }
                }
            }
        }

        @Override
        public void run() {
            // Each shown tick posts the render runnable, which draws the text and advances the
            // clock by 1000, and then reposts this task after one second. The clock moves inside
            // the render runnable, not here.
            if (type == 0) {
                if (!detailPaused) {
                    String orderStatusContent = orderBo.getDetailShowTimeV2(detailServiceTime);
                    // The detail loop keeps going while there is countdown text and the order has
                    // not been cancelled on this screen. It ends when the text is empty or
                    // cancelled is true.
                    if (StringUtils.isNotEmpty(orderStatusContent) && !cancelled) {
                        detailPaused = false;
                        GoHandler.getInstance().post(showStatusRunnable);
                        GoHandler.getInstance().postDelayed(this, 1000);
                    } else {
                        detailPaused = true;
                        GoHandler.getInstance().post(hideStatusRunnable);
                    }
                } else {
                    detailPaused = true;
                    GoHandler.getInstance().post(hideStatusRunnable);
                }
            } else if (type == 2) {
                if (!presalePaused) {
                    AppOrderQueryVoBo vo = orderBo.getAppOrderQueryVo();
                    if (orderBo.getShowGroup() == 1 && presaleServiceTime > 0 &&
                            orderBo.getAppOrderQueryVo() != null && presaleServiceTime <
                            orderBo.getAppOrderQueryVo().getEffectiveTime() &&
                            (vo.getBizStatus() == 0 ||
                                    vo.getBizStatus() == 1)) {
                        presalePaused = false;
                        GoHandler.getInstance().post(presaleRunnable);
                        GoHandler.getInstance().postDelayed(this, 1000);
                    } else {
                        presalePaused = true;
                        GoHandler.getInstance().post(presaleRunnable);
                    }
                } else {
                    presalePaused = true;
                    GoHandler.getInstance().post(presaleRunnable);
                }
            }
        }
    }

    /**
     * Pauses both loops when the screen goes off and records when that happened. When the user
     * returns, it passes the gap to each loop's tick. For example, off at 1,000,000 and back at
     * 1,045,000 gives a gap of 45,000 ms.
     */
    public final void registerScreenListener() {
        if (screenListener != null) {
            screenListener.setStateListener(new ScreenListener.ScreenStateListener() {
                @Override
                public void onScreenOn() {
                }

                @Override
                public void onUserPresent() {
                    if (screenOffTime != 0) {
                        long timeLapse = System.currentTimeMillis() - screenOffTime;
                        screenOffTime = 0;
                        if (detailTimer != null) {
                            detailTimer.tick(timeLapse);
                        }
                        if (presaleTimer != null) {
                            presaleTimer.tick(timeLapse);
                        }
                    }
                }

                @Override
                public void onScreenOff() {
                    if (screenOffTime == 0) {
                        screenOffTime = System.currentTimeMillis();
                        if (detailTimer != null) {
                            detailTimer.setDetailPaused(true);
                        }
                        if (presaleTimer != null) {
                            presaleTimer.setPresalePaused(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Moves the chosen clock forward only after it has been seeded with a positive server time.
     * Both types write their clock into the same detailInfo service time, so when both loops run,
     * whichever wrote last is what the sections read.
     */
    public final void accumulateServiceTime(int type, long timeLapse) {
        if (type == 0) {
            if (detailServiceTime > 0) {
                detailServiceTime += timeLapse;
                detailInfo.setServiceTime(detailServiceTime);
            }
        } else if (type == 2) {
            if (presaleServiceTime > 0) {
                presaleServiceTime += timeLapse;
                detailInfo.setServiceTime(presaleServiceTime);
            }
        }
    }

    /**
     * Redraws every section, but only after a server time has been stored, so sections that
     * compute remaining time never draw against a time of 0.
     */
    public final void notifyAdapterChanged() {
        if (detailInfo == null || delegateAdapter == null) {
            return;
        }
        if (detailInfo.getServiceTime() > 0) {
            if (delegateAdapter != null) {
                delegateAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same amount rule as goToPay: status 7 or 1 uses the user pay money and other statuses use
     * pay money, always with two decimals. The modify-order tracking uses it.
     */
    public final String getPayMoneyText(OrderBo orderBo) {
        if (orderBo.getOrderStatus() == 7 || orderBo.getOrderStatus() == 1) {
            return CommonTools.formatWithScale(2, orderBo.getUserPayMoney());
        }
        return CommonTools.formatWithScale(2, orderBo.getPayMoney());
    }

    /**
     * Tells the server that the popup rule was closed, and logs the response or the error message.
     * Nothing on screen changes.
     */
    public final void logWeworkRule(int ruleId) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getAsync(BaseYJConstants.savePopupCountUrl(3, ruleId), emitter, String.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Throwable {
                        ExtensionsKt.logD("OrderDetailActivity", s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        ExtensionsKt.logD("OrderDetailActivity", throwable.getMessage());
                    }
                });
    }

    /**
     * Fallback entrance, used when the floating entrance is unavailable. With data present it
     * shows the icon at 60 dp, and a tap launches the mini program when jump type is 1 or opens
     * the web URL otherwise. The close button records the rule and hides the icon, and errors keep
     * it hidden.
     */
    public final void loadWeworkEntrance() {
        Observable.create(new ObservableOnSubscribe<WeworkResPuInBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<WeworkResPuInBo> emitter) {
                YJApiNetTools.getInstance().getAsync(BaseYJConstants.giftPopupUrl(3), emitter, WeworkResPuInBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WeworkResPuInBo>() {
                    @Override
                    public void accept(WeworkResPuInBo response) throws Throwable {
                        WeworkResPuInBo.Data data = response.getData();
                        if (data == null) {
                            qwIconFl.setVisibility(View.GONE);
                        } else {
                            qwIconFl.setVisibility(View.VISIBLE);
                            YjReportEvent.exposure()
                                .withPageId("10039")
                                .withPointId("28641")
                                .putValue("biz_id", data.getRuleId())
                                .send();
                            String popImg = data.getPopImg();
                            if (!TextUtils.isEmpty(popImg)) {
                                int size = PhoneUtils.dpToPx(Cxt.get(), 60);
                                ImageLoaderUtils.transitionLoadImg(popImg, iconIv, size, size, 0);
                            }
                            CommonTools.setClickListener(iconIv, ignored -> {
                                if (data.getJumpType() == 1) {
                                    ShareOtherUtils.launchMiniProgram(data.getAppletConfig());
                                } else {
                                    ACTLaunch.getInstance().openWebUrl(data.getJumpValue());
                                }
                                YjReportEvent.others()
                                    .withPageId("10039")
                                    .withPointId("28642")
                                    .putValue("biz_id", data.getRuleId())
                                    .send();
                            });
                            CommonTools.setClickListener(closeButton, ignored -> {
                                logWeworkRule(data.getRuleId());
                                qwIconFl.setVisibility(View.GONE);
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        qwIconFl.setVisibility(View.GONE);
                    }
                });
    }

    @OnClick({R.id.more, R.id.od_extendreceipt, R.id.cancel_order_tv, R.id.contact_customer_service_tv
            , R.id.mindoder_order_tv, R.id.check_logistics_tv, R.id.confirm_receipt, R.id.comment_order_tv
            , R.id.delte_order_tv, R.id.modify_order_tv, R.id.goto_pay_tv, R.id.notfyingBuyer_order_tv,
            R.id.lesson_begin_order_tv, R.id.tv_refund})
    public void onViewClicked(View view) {
        // Dispatches on view id. Every button bound in the annotation above routes through this
        // method, including the hidden buttons that the overflow menu clicks on the user's behalf.
        if (view.getId() == R.id.cancel_order_tv) {
            // 取消订单
            YJDialog dialog = new YJDialog(OrderDetailActivity.this, "是否确认取消订单？", "确认",
                    "再想想");
            dialog.setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onCancelClick() {
                }

                @Override
                public void onConfirmClick() {
                    cancelOrder();
                }
            }).setStyle(YJDialog.Style.Style2).show();
        } else if (view.getId() == R.id.od_extendreceipt) {
            // 延长收货
            YJDialog dialog = new YJDialog(activity, "每笔订单只能延迟一次哦", "确认延长收货时间？",
                    "确认", "取消");
            dialog.setStyle(YJDialog.Style.Style4)
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {
                        }

                        @Override
                        public void onConfirmClick() {
                            // The extend-receipt request goes through the helper with orderBo's
                            // id; nothing here reloads the detail afterwards.
                            OrderHelper.delayReceipt(orderBo.getOrderId());
                        }
                    })
                    .show();
        } else if (view.getId() == R.id.contact_customer_service_tv) {
            // 联系卖家
            if (orderBo != null) {
                if (orderBo.isPopStore()) {
                    YJReportTrack.trackStoreOperation(getPageName(), "bth_联系客服", orderBo.getPopShopCode());
                } else {
                    YJReportTrack.trackOperation("btn_联系店主", orderBo.getOrderStatusVal());
                }
            }
            YjReportEvent.others()
                    .withPageId("10039")
                    .withPointId("28933")
                    .putValue("order_id", orderId)
                    .send();
            VersionBo versionBo = YJPersonalizedPreference.getInstance().getVersionInfo();
            // Reads customerServiceGroup without a null check. The brand route is taken when the
            // version flag is 1 and the display name contains "品牌"; every other case goes through
            // openCustomerService. The local orderId here shadows the field and is null while no
            // order is loaded.
            boolean isBrand = customerServiceGroup
                    .getDisplayName() != null && customerServiceGroup
                    .getDisplayName().contains("品牌");

            String orderId = null;
            if (orderBo != null) {
                orderId = orderBo.getOrderId();
            }
            String shopCode = null;
            if (orderBo != null) {
                shopCode = orderBo.getPopShopCode();
            }
            // 品牌客服
            if (1 == versionBo.getIsGroupTypeJudge() && isBrand) {
                ACTOrderServiceLaunch.getInstance().openServiceWithParams(activity, orderId,
                        shopCode, 0, 1);
            } else {
                openCustomerService(shopCode);
            }
        } else if (view.getId() == R.id.mindoder_order_tv) {
            YjReportEvent.others()
                    .withPageId("10039")
                    .withPointId("25612")
                    .putValue("item_count", CollectionUtils.isNotEmpty(orderBo.getItemList()) ?
                            orderBo.getItemList().size() : 0)
                    .send();
            // The urge request is sent only while the reminder status is 1. The callback ignores
            // result code -100 and responses with neither work orders nor other entries; otherwise
            // it shows the result window on the button.
            if (orderBo != null && orderBo.getReminderStatus() == 1) {
                OrderHelper.urgeDelivery(orderId, (integer, bo) -> {
                    if (integer == -100) {
                        return;
                    }

                    if (bo == null) {
                        return;
                    }

                    if (bo.data == null) {
                        return;
                    }

                    if (CollectionUtils.isEmpty(bo.data.workOrderList)
                            && CollectionUtils.isEmpty(bo.data.otherList)) {
                        return;
                    }

                    new UrgeDeliveryWindow(activity, bo)
                            .show(mindoderOrderTv);
                });
            }
        } else if (view.getId() == R.id.check_logistics_tv) {
            // 查看物流
            if (null != orderBo) {
                ACTLaunch.getInstance().openLogistics(orderBo.getOrderId());
            }
        } else if (view.getId() == R.id.confirm_receipt) {
            // 确认收货
            YJReportTrack.trackOperation("btn_点击确认收货", null);
            confirmReceipt();
        } else if (view.getId() == R.id.comment_order_tv) {
            if (orderBo != null) {
                YJReportTrack.trackOperation("btn_评价", orderBo.getOrderStatusVal());
            }
            if (orderBo != null) {
                String itemIds = ArrayUtils.joinItemIds(orderBo.getItemList());
                // 如果已经评论过
                if (orderBo.getIsRate() == 2) {
                    if (orderBo.getIsOldRate() == 1) {
                        CommonTools.showToastFromResource(this, R.string.yj_order_comment_isoldrate_toast);
                    } else if (orderBo.getIsOldRate() == 0) {
                        // 订单显示详情
                        OrderCommentActivity
                                .start(this, orderBo.getOrderId(),
                                        1, itemIds, orderBo
                                                .getIsNewProduct());
                    }
                } else if (orderBo.getIsRate() == 1) {
                    // 订单评价
                    OrderCommentActivity
                            .start(this, orderBo.getOrderId(), 0, itemIds, orderBo
                                    .getIsNewProduct());
                } else if (orderBo.getIsRate() == 3) {
                    // 订单追评
                    OrderCommentActivity
                            .start(this, orderBo.getOrderId(),
                                    1, itemIds, orderBo
                                            .getIsNewProduct());
                }
            }
        } else if (view.getId() == R.id.delte_order_tv) {
            // 删除订单
            YJDialog dialog = new YJDialog(
                    OrderDetailActivity.this, "订单删除后无法找回, 确定要删除吗？", "确定删除", "取消")
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {
                        }

                        @Override
                        public void onConfirmClick() {
                            deleteOrder();
                        }
                    });
            dialog.setContentTextColor(Cxt.getColor(R.color.bg_333333)).setContentTextSize(14).setTitleTextColor(Cxt.getColor(R.color.bg_333333))
                    .setTitleTextSize(16)
                    .setTitleBold(true).setCancelTextColor(Cxt.getColor(R.color.color_808080))
                    .setTitleText("删除订单").setStyle(YJDialog.Style.Style4).show();
        } else if (view.getId() == R.id.modify_order_tv) {
            // 修改订单
            YJReportTrack.trackOrderOperation(orderId, "btn_修改订单", getPayMoneyText(orderBo));
            showModifyTimingDialog();
        } else if (view.getId() == R.id.goto_pay_tv) {
            goToPay();
        } else if (view.getId() == R.id.notfyingBuyer_order_tv) {
            // The notify-buyer popup is built once and reused. A share flag of 0 is ignored, and
            // any other flag fetches the share payload and becomes the save type in dispatchShare.
            if (weChatPopup == null) {
                weChatPopup = new WeChatPopuWindow((Activity) context);
                weChatPopup.showNotifyBuyer();
                weChatPopup.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                    @Override
                    public void callBack(int flag) {
                        if (flag != 0) {
                            loadShareOrderFromMenu(flag);
                        }
                    }
                });
            }
            weChatPopup.show(view);

        } else if (view.getId() == R.id.more) {
            showOverflowMenu(moreTv);
        } else if (view.getId() == R.id.lesson_begin_order_tv) {
            if (orderBo != null) {
                // Builds the course page URL from the buyer server base with the order id, adds
                // shop parameters, and opens it in the web view.
                String url = WebViewUtils.addShopParams(AppUrlConfig.BUYER_SERVER_URL
                        + "yjthirdparty/course-details?hideNavBar=true&orderId=" + orderBo.getOrderId());
                ACTLaunch.getInstance().openWebUrl(url);
            }
        } else if (view.getId() == R.id.tv_refund) {
            // The refund button hands refundItem to the shared after-sale helper with the same two
            // callbacks the item section uses, then reports the tap with the item's refund value.
            OrderDetailCommonUtils.handleAfterSaleAction(activity, detailInfo, orderBo, refundItem, new OnApply4AfterSale() {
                @Override
                public void onApplyResult(boolean isSubOrder, OrderItemBo data) {
                    applyAfterSale(data);
                }

                @Override
                public void onApplySelected(OrderItemBo data) {
                    AfterSaleDetailsActivity.launch(activity, data.getReturnId());
                }
            });
            YJReportTrack.trackEnterSubjectDefault("page-10039", "售后申请", "20482", null, null, refundItem.canRefundValue, null);
        }
    }

    /**
     * Lists only the overflowed views that are TextViews, using their id and label. Tapping an
     * entry with a non-zero id calls performClick on the view at that position, which routes back
     * into onViewClicked as if the hidden button had been tapped.
     */
    public final void showOverflowMenu(View view) {
        List<View> views = moreLy.getOverflowedViews();
        if (views == null) {
            return;
        }

        List<ListContentPopWindow.PopListItem> items = new ArrayList<>(views.size());
        for (View v : views) {
            if (v instanceof TextView) {
                items.add(new ListContentPopWindow.PopListItem(v.getId(),
                        ((TextView) v).getText().toString()));
            }
        }

        ListContentPopWindow popWindow = new ListContentPopWindow(activity);
        popWindow.setArrowPosition(1);
        popWindow.setItems(items);

        popWindow.setOnItemClickListener(new ListContentPopWindow.OnItemClickListener() {
            @Override
            public void onPopItemClick(View view, int position, int itemId) {
                if (itemId != 0) {
                    views.get(position).performClick();
                }
            }
        });

        popWindow.setWidth(CommonTools.dpToPxWithContext(activity, 100));
        popWindow.showAnchored(view, 0, false);
    }

    /**
     * Stops the floating-entrance interval if it is still running. Calling it again, or before any
     * interval exists, does nothing.
     */
    public final void disposeFloatTimer() {
        if (floatDisposable != null && !floatDisposable.isDisposed()) {
            floatDisposable.dispose();
        }
    }

    /**
     * Fetches the floating entrance. Both error paths fall back to loadWeworkEntrance, so one of
     * the two entrances is always requested.
     */
    public void loadEntrance() {
        String entranceUrl = Constants.buildOrderDetailEntranceUrl(orderId);
        Observable.create(new ObservableOnSubscribe<OrderDetailEntranceBo>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<OrderDetailEntranceBo> emitter) {
                YJApiNetTools.getInstance().getAsync(entranceUrl, emitter, OrderDetailEntranceBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<OrderDetailEntranceBo>() {
                    @Override
                    public void doNext(OrderDetailEntranceBo entrance) {
                        handleEntrance(entrance);
                    }

                    @Override
                    public void doNextError(int code, String error) {
                        loadWeworkEntrance();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadWeworkEntrance();
                    }
                });
    }

    /**
     * An invalid response or a non-zero error code hides the float and falls back to the other
     * entrance. Otherwise the float shows the icon, the slide text and, when showCountDown is 1, a
     * second text with the remaining time.
     */
    public final void handleEntrance(OrderDetailEntranceBo entrance) {
        if (entrance == null || entrance.data == null || entrance.getErrorCode() != 0) {
            orderFloatLayout.setVisibility(View.GONE);
            loadWeworkEntrance();
            return;
        }

        eNoticeView.setBackground(floatBackground);
        orderFloatLayout.setVisibility(View.VISIBLE);
        ImageLoaderUtils.loadImg(entrance.data.buoyIcon, orderFloatImg);
        List<String> texts = new ArrayList<>();
        texts.add(entrance.data.slideText + "");
        if (entrance.data.showCountDown == 1) {
            texts.add(TimeFormatter.formatRemaining(entrance.data.countDown));
            // start countdown
            floatCountdown = entrance.data.countDown;
            // Any earlier interval is disposed before a new one starts, so a repeated entrance
            // load never runs two countdowns at once.
            disposeFloatTimer();
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            floatDisposable = d;
                        }

                        @Override
                        public void onNext(@NonNull Long tick) {
                            // The interval's first tick fires at once, so a countdown of 3,000 is
                            // drawn as 3,000, shown as 2,000 straight away, then 1,000, and
                            // reaches 0 after two more seconds, when the float hides and the
                            // interval is disposed.
                            floatCountdown -= 1000;
                            if (floatCountdown <= 0) {
                                disposeFloatTimer();
                                orderFloatLayout.setVisibility(View.GONE);
                            } else {
                                // Rewrites the text of the notice view's child at index 1 each
                                // second. If no such child exists, nothing on screen changes, but
                                // the countdown keeps running.
                                if (eNoticeView.getChildAt(1) != null) {
                                    ((TextView) eNoticeView.getChildAt(1)).setText(
                                            TimeFormatter.formatRemaining(floatCountdown) + "");
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            disposeFloatTimer();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        // Supplies one centred, single-line white label at 12 dp per text, truncated at the end.
        eNoticeView.setAdapter(new ENoticeView.NoticeAdapter() {
            @Override
            public int getCount() {
                return texts.size();
            }

            @Override
            public View getView(Context context, int position) {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                textView.setText(texts.get(position));
                return textView;
            }
        });

        // Reports the tap with the activity id and the consumer id. Activity type 1 opens the link
        // URL, and any other type opens the personalized page for this order.
        CommonTools.setClickListenerWithId(orderFloatLayout,
            1, ignored -> {
                YjReportEvent.others()
                    .withPageId("10039")
                    .withPointId("28451")
                    .putValue("biz_id", entrance.data.activityId)
                    .putValue("link_consumer_id", Authentication.getInstance().getConsumerId())
                    .send();
                if (entrance.data.activityType == 1) {
                    ACTLaunch.getInstance().openWebUrl(entrance.data.linkUrl);
                } else {
                    OrderHelper.launchPersonalizedPage(OrderDetailActivity.this, orderId);
                }
            });

        // The close icon only hides the float. A running countdown keeps ticking until it reaches
        // zero or onDestroy disposes it.
        CommonTools.setClickListenerWithId(shareCloseImg,
                1, ignored -> {
                    orderFloatLayout.setVisibility(View.GONE);
                });

        // Reports one exposure of the floating entrance each time a valid response is handled.
        YjReportEvent.exposure()
            .withPageId("10039")
            .withPointId("28477")
            .putValue("biz_id", entrance.data.activityId)
            .send();
    }
}

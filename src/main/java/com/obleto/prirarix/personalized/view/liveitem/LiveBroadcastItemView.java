/*
 * Binds one ItemBo to a RecyclerView row that three live-broadcast screens share, and layoutType
 * 1, 2 or 3 picks the row's look and behaviour. The constructor finds the child views in the
 * holder's itemView, styles them once for the layout type and wires every click handler once.
 * Before each bindItem the caller sets the live state with setLiveInfo, setLiveActive and
 * setShowSelect, because bindItem reads those fields to decide what is visible. A click becomes a
 * call on the OnClickListener given to addListener, an EventBus event, a tracking report, or a
 * network request that starts or stops explaining the item. The handlers read item, position and
 * top from the latest bindItem, so a reused row always acts on the item it currently shows.
 */
package com.obleto.prirarix.personalized.view.liveitem;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.ExplainItemEventBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.LiveCouponBo;
import com.obleto.prirarix.personalized.bo.live.LiveExplainItemBo;
import com.obleto.prirarix.personalized.comm.ACTItemLaunch;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.utils.FoundCommonUtil;
import com.obleto.prirarix.personalized.view.livecoupon.LiveStayCouponPopWindow;
import com.obleto.prirarix.personalized.view.livecoupon.RushCouponUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 首播设置页（3）、直播中商品列表页（2）、直播中加货页（1）几个页面商品列表item
 * {@link LayoutType}
 * 1、不同页面/item样式不同，包括大小边距等
 * 2、对应不同的点击事件
 */
public class LiveBroadcastItemView {
    /**
     * <p>
     * 1.直播中加货
     * 2.直播中商品列表
     * 3.开播前选品页
     */
    public @interface LayoutType {
    }

    /**
     * Fixed at construction. It only picks the content_type label of the stock-adjust report and
     * is passed on to adjustLiveItemStock.
     */
    private final boolean isLiveStreaming;

    /**
     * Every view field below is looked up in this holder's itemView by initViews. A view is null
     * if the inflated layout lacks its id, and only rootView and itemLayout are checked for that.
     */
    RecyclerView.ViewHolder viewHolder;
    FrameLayout rootView;
    ConstraintLayout itemLayout;
    ImageView itemImage;
    CardView bgCard;
    TextView queueNumberText;
    TextView hotText;
    TextView itemNameText;
    TextView adjustStockText;
    TextView itemDescText;
    ImageView editDescIcon;
    TextView priceText;
    TextView discountText;
    TextView cartButton;
    LinearLayout descOrDiscountLayout;
    TextView stayCouponTag;
    TextView stayCoupon1Text;
    TextView stayCoupon2Text;
    TextView couponStatusText;
    View dividingLine;
    ImageButton deleteButton;
    ImageView selectIcon;
    ImageView recommendIcon;
    ImageView upFirstIcon;
    ImageView explainIcon;
    ImageView videoPlayIcon;
    View bottomDividingLine;
    LottieAnimationView liveAnimationView;
    TextView preSellTimeText;

    /**
     * Set on every bindItem and read by the click handlers when a click happens, so callbacks
     * report the row's current adapter position.
     */
    private int position;
    private int layoutType;
    /**
     * Pin state copied from the item in bindItem. Per onTopToggle, 1 means pinned and 0 means not
     * pinned.
     */
    private int top;
    private OnClickListener clickListener;
    private Context context;
    private ItemBo item;

    private boolean initialShowSelect;
    /**
     * bindItem shows selectIcon only when this is true. It changes only through setShowSelect.
     */
    private boolean showSelect;
    /**
     * Changed only through setLiveActive. It drives the cart button, explain icon, stay coupons
     * and editable description in bindItem, and the explain icon's click branch when tapped.
     */
    private boolean isLiveActive;
    private boolean isPreviewMode;

    /**
     * Read once when the instance is created. Later changes in FoundCommonUtil are not seen by
     * this row. It gates the live-time explain icon branch and the whole description/stock section
     * of bindItem.
     */
    private boolean canExplain = FoundCommonUtil.getInstance().isSourceTypeOneOrZero();
    private int liveId;
    private int anchorId;
    private int liveStatus;
    /**
     * Computed in setLiveInfo as anchorId differing from the logged-in consumer id. Together with
     * videoStatus 2 it shows the video play icon.
     */
    private boolean notConsumer;
    /**
     * The three dialog fields are created on first use and reused on later taps.
     */
    private EditItemDescDialog editItemDescDialog;
    private YJDialog endExplainDialog;
    private YJDialog reExplainDialog;

    /**
     * Snapshot of the item's stay coupons taken in bindItem. The coupon status click uses it: more
     * than one coupon opens a pop window, exactly one is claimed directly.
     */
    private List<LiveCouponBo.Info> stayCouponList;

    /**
     * initViews runs here, so views are found, styled and wired before any bind call. context must
     * be an Activity, because the coupon pop window casts it.
     */
    public LiveBroadcastItemView(Context context, RecyclerView.ViewHolder viewHolder, @LayoutType int layoutType, boolean showSelect, boolean isLiveStreaming, int anchorId) {
        this.viewHolder = viewHolder;
        this.layoutType = layoutType;
        this.context = context;
        this.initialShowSelect = showSelect;
        this.isLiveStreaming = isLiveStreaming;
        this.anchorId = anchorId;
        initViews();
    }

    /**
     * Returns the inner itemLayout, not rootView. itemLayout is the view that carries the margins
     * and the item click.
     */
    public View getItemRoot() {
        return itemLayout;
    }

    /**
     * Called once, from initViews. Each handler reads the fields only when clicked, so it follows
     * later bindItem calls without rebinding. Callbacks check clickListener because addListener
     * may never be called. The handlers that touch item expect bindItem to have run first.
     */
    private void bindClickListeners() {
        CommonTools.setClickListener(itemLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (clickListener != null) {
                    clickListener.onItemClick(itemLayout, position);
                }
            }
        });

        CommonTools.setClickListener(deleteButton, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                if (clickListener != null) {
                    clickListener.onDeleteClick(deleteButton, position);
                }
            }
        });

        CommonTools.setClickListener(cartButton, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                if (clickListener != null) {
                    clickListener.onCartClick(cartButton, position, false);
                }
            }
        });

        CommonTools.setClickListener(recommendIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                if (clickListener != null) {
                    clickListener.onRecommendClick(recommendIcon, position);
                }
            }
        });

        CommonTools.setClickListener(upFirstIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                if (clickListener != null) {
                    // 0-未置顶 1-置顶
                    clickListener.onTopToggle(upFirstIcon, position, top == 0 ? 1 : 0);
                }
            }
        });


        CommonTools.setClickListener(selectIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // Only selectable items toggle. The flag is flipped on the ItemBo itself, so it
                // survives a rebind. The icon is updated right away, then the new state goes to
                // the listener as 1 or 0.
                if (item.isCanSelect()) {
                    item.setSelectItem(!item.isSelectItem());
                    selectIcon.setImageResource(item.isSelectItem() ? R.drawable.select_item_icon : R.drawable.unselect_item_icon);
                    if (clickListener != null) {
                        clickListener.onSelectChanged(selectIcon, position, item.isSelectItem() ? 1 : 0);
                    }
                }
            }
        });

        CommonTools.setClickListener(itemDescText, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // The description text and the pencil icon both open the same edit dialog.
                showEditItemDescDialog();
            }
        });

        CommonTools.setClickListener(editDescIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                showEditItemDescDialog();
            }
        });

        CommonTools.setClickListener(adjustStockText, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // Reports the click with the live and item ids, then passes item id, live id,
                // anchor id and the streaming flag to ACTItemLaunch.
                Map<String, String> map = new HashMap<>();
                map.put("live_id", String.valueOf(liveId));
                map.put("anchor_id", String.valueOf(anchorId));
                map.put("content_type", isLiveStreaming ? "直播中" : "开播前");
                map.put("item_id", String.valueOf(item.getItemId()));
                YJReportTrack.trackOthersMap("80059", "29426", "库存调整点击", map);

                ACTItemLaunch.getInstance().adjustLiveItemStock(item.getItemId(), liveId, true,
                        anchorId, isLiveStreaming);
            }
        });

        CommonTools.setClickListener(videoPlayIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // Posts the same ExplainItemEventBo (type 2 with this item) that the explain icon
                // sends for replay when the live is inactive.
                EventBus.getDefault().post(new ExplainItemEventBo(2, null, item));
            }
        });

        CommonTools.setClickListener(couponStatusText, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {

                // No coupon list means nothing to show or claim. bindItem shows this view only for
                // a non-empty list.
                if (stayCouponList == null) {
                    return;
                }
                if (stayCouponList.size() > 1) {
                    // The cast needs the constructor's context to be an Activity.
                    LiveStayCouponPopWindow popWindow = new LiveStayCouponPopWindow((Activity) context, liveId);
                    popWindow.showCoupons(stayCouponList, liveId);
                    popWindow.toggle();

                    Map<String, Object> map = new HashMap<>();
                    map.put("channel_name", "示例app");
                    map.put("live_id", liveId);
                    map.put("item_id", item.getItemId());
                    YJReportTrack.reportShowEvent("80644", "26292", map);

                } else {
                    // Exactly one coupon: it is claimed at once and the claim is reported with
                    // that coupon's own ids.
                    LiveCouponBo.Info info = stayCouponList.get(0);
                    // 领取优惠券
                    receiveCoupon(info);

                    Map map = new HashMap();
                    map.put("channel_name", "示例app");
                    map.put("live_id", liveId + "");
                    map.put("content_id", info.getFullcouponId() + "");
                    map.put("item_id", info.getItemId() + "");
                    YJReportTrack.trackOthersMap("80067", "26294", "指定商品券-领券", map);
                }

            }
        });

        CommonTools.setClickListener(explainIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                // The branch depends on isLiveActive and videoStatus. While live: status 0 starts
                // explaining, status 2 asks to confirm a re-explain, status 1 asks to confirm
                // ending. When not live, status 2 posts the replay event. Every other pair does
                // nothing; for example, not live with status 1 ignores the tap.
                if (isLiveActive && item.getVideoStatus() == 0) {
                    startExplain();

                    Map<String, String> map = new HashMap<>();
                    map.put("live_id", liveId + "");
                    map.put("anchor_id", anchorId + "");
                    map.put("item_id", item.getItemId() + "");
                    YJReportTrack.trackOthersMap("80068", "24749", "进行讲解点击", map);

                } else if (isLiveActive && item.getVideoStatus() == 2) {
                    showReExplainDialog();
                    Map<String, String> map = new HashMap<>();
                    map.put("live_id", liveId + "");
                    map.put("anchor_id", anchorId + "");
                    map.put("item_id", item.getItemId() + "");
                    YJReportTrack.trackOthersMap("80068", "24750", "重新讲解点击", map);

                } else if (isLiveActive && item.getVideoStatus() == 1) {
                    showEndExplainDialog();
                    Map<String, String> map = new HashMap<>();
                    map.put("live_id", liveId + "");
                    map.put("anchor_id", anchorId + "");
                    map.put("item_id", item.getItemId() + "");
                    YJReportTrack.trackOthersMap("80068", "24752", "结束讲解点击", map);

                } else if (!isLiveActive && item.getVideoStatus() == 2) {
                    // 观看回放
                    EventBus.getDefault().post(new ExplainItemEventBo(2, null, item));
                    Map<String, String> map = new HashMap<>();
                    map.put("live_id", liveId + "");
                    map.put("anchor_id", anchorId + "");
                    map.put("item_id", item.getItemId() + "");
                    YJReportTrack.trackOthersMap("80067", "24753", "讲解回放", map);
                }
            }
        });
    }

    /**
     * Called once, from initViews. It sets styling that never changes for the layout type, while
     * visibility that depends on the item is set in bindItem. Any layoutType other than 1, 2 or 3
     * keeps the XML defaults.
     */
    private void applyLayoutType() {
        if (layoutType == 1) {
            // This cast needs itemLayout's parent to be a FrameLayout. Layout 1 gets 16dp side
            // margins, a 10dp bottom margin and a rounded grey card, and shows the queue number,
            // divider and delete button.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) itemLayout.getLayoutParams();
            int p = PhoneUtils.dpToPx(itemLayout.getContext(), 16.0F);
            params.setMargins(p, 0, p, PhoneUtils.dpToPx(itemLayout.getContext(), 10.0F));
            itemLayout.setBackground(new ShapeBuilder().corner(4.0F).solidColorRes(R.color.bg_f7f7f7).build());
            itemImage.setBackground(context.getResources().getDrawable(R.drawable.bg_conrner_ffffff_8));
            itemNameText.setTextColor(Cxt.getColor(R.color.text_333333));
            bottomDividingLine.setBackgroundResource(R.color.transparent);
            CommonTools.showView(queueNumberText);
            CommonTools.showView(dividingLine);
            CommonTools.showView(deleteButton);
            CommonTools.hideView(cartButton);
            CommonTools.hideView(bottomDividingLine);
            itemNameText.setMaxLines(1);

        } else if (layoutType == 2) {
            // Layout 2 is a plain list row with a grey bottom divider and no queue number, delete
            // or cart button.
            itemNameText.setTextColor(Cxt.getColor(R.color.text_333333));
            bottomDividingLine.setBackgroundResource(R.color.bg_eeeeee);
            CommonTools.showView(bottomDividingLine);
            CommonTools.hideView(queueNumberText);
            CommonTools.hideView(dividingLine);
            CommonTools.hideView(deleteButton);
            CommonTools.hideView(cartButton);

        } else if (layoutType == 3) {
            // Layout 3 keeps the queue number and a bottom divider and hides the delete button.
            // The cart button starts hidden and bindItem decides whether to show it.
            itemNameText.setTextColor(Cxt.getColor(R.color.text_333333));
            bottomDividingLine.setBackgroundResource(R.color.bg_D8D8D8);
            CommonTools.showView(queueNumberText);
            CommonTools.showView(bottomDividingLine);
            CommonTools.hideView(cartButton);
            CommonTools.hideView(dividingLine);
            CommonTools.hideView(deleteButton);
            itemNameText.setMaxLines(1);

            // 调整主框架相关
            ViewGroup.LayoutParams layoutParams = bgCard.getLayoutParams();
            // The 100dp card around a 98dp image leaves a 1dp border on each side. The row is
            // fixed at 132dp tall.
            layoutParams.width = CommonTools.dpToPx(100);
            layoutParams.height = CommonTools.dpToPx(100);
            bgCard.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams imageLayoutParams = itemImage.getLayoutParams();
            imageLayoutParams.width = CommonTools.dpToPx(98);
            imageLayoutParams.height = CommonTools.dpToPx(98);
            itemImage.setLayoutParams(imageLayoutParams);

            ViewGroup.LayoutParams itemLayoutParams = itemLayout.getLayoutParams();
            itemLayoutParams.height = CommonTools.dpToPx(132);
            itemLayout.setLayoutParams(itemLayoutParams);
        }
    }

    /**
     * Resolves every child view by id. Styling and click wiring run only when both rootView and
     * itemLayout were found; otherwise the row stays unstyled and ignores clicks.
     */
    private void initViews() {
        this.rootView = viewHolder.itemView.findViewById(R.id.mRootView);
        this.itemLayout = viewHolder.itemView.findViewById(R.id.mItemView);

        this.itemImage = viewHolder.itemView.findViewById(R.id.mIvItemImage);
        this.bgCard = viewHolder.itemView.findViewById(R.id.cardview_bg);
        this.queueNumberText = viewHolder.itemView.findViewById(R.id.mTvQueueNumber);
        this.hotText = viewHolder.itemView.findViewById(R.id.mTvHot);
        this.itemNameText = viewHolder.itemView.findViewById(R.id.mTvItemName);
        this.itemDescText = viewHolder.itemView.findViewById(R.id.tv_item_desc);
        this.editDescIcon = viewHolder.itemView.findViewById(R.id.iv_edit_item_desc);
        this.adjustStockText = viewHolder.itemView.findViewById(R.id.tv_item_adjust_stock);
        this.priceText = viewHolder.itemView.findViewById(R.id.mTvItemPrice);
        this.discountText = viewHolder.itemView.findViewById(R.id.tv_live_discounts);
        descOrDiscountLayout = viewHolder.itemView.findViewById(R.id.ll_live_item_desc_or_discounts);

        this.cartButton = viewHolder.itemView.findViewById(R.id.mBtnShoppingCart);
        this.stayCouponTag = viewHolder.itemView.findViewById(R.id.tv_live_stay_coupon_tag);
        this.stayCoupon1Text = viewHolder.itemView.findViewById(R.id.tv_live_stay_coupon_1);
        this.stayCoupon2Text = viewHolder.itemView.findViewById(R.id.tv_live_stay_coupon_2);
        this.couponStatusText = viewHolder.itemView.findViewById(R.id.tv_stay_coupon_status);
        this.recommendIcon = viewHolder.itemView.findViewById(R.id.iv_recommend_item);
        this.upFirstIcon = viewHolder.itemView.findViewById(R.id.iv_up_first);
        this.selectIcon = viewHolder.itemView.findViewById(R.id.iv_select_item);
        this.explainIcon = viewHolder.itemView.findViewById(R.id.iv_explain);
        this.videoPlayIcon = viewHolder.itemView.findViewById(R.id.iv_icon_video_play);
        new ShapeBuilder().solidColorRes(R.color.bg_FA3C3C).corner(180.0F).build();

        this.dividingLine = viewHolder.itemView.findViewById(R.id.mVDividingLine);
        this.deleteButton = viewHolder.itemView.findViewById(R.id.mBtnDeleteItem);
        this.bottomDividingLine = viewHolder.itemView.findViewById(R.id.mVBottomDividingLine);

        liveAnimationView = viewHolder.itemView.findViewById(R.id.animation_view_living_square);
        preSellTimeText = viewHolder.itemView.findViewById(R.id.tv_pre_sell_time);
        // Both calls use views that initViews has just assigned, so they must come after all the
        // lookups above.
        if (rootView != null && itemLayout != null) {
            applyLayoutType();
            bindClickListeners();
        }
    }

    /**
     * 领取优惠券逻辑
     */
    private void receiveCoupon(LiveCouponBo.Info info) {
        // Hands the claim to RushCouponUtils. Collect state 0 refreshes the button from the
        // returned counts. Any other state marks the coupon as all gone and disables the button.
        new RushCouponUtils().rushCoupon(context, liveId, info, new RushCouponUtils.CollectListener() {
            @Override
            public void onResult(int collectState, int takenCount, int sumCount) {
                if (collectState == 0) {
                    updateCouponButton(takenCount, sumCount);
                } else {
                    couponStatusText.setText("领完");
                    couponStatusText.setEnabled(false);
                }
            }
        });
    }

    /**
     * Taken below the total enables the claim button. Taken equal to the total shows it as claimed
     * and disables it. Taken above the total leaves the button unchanged. For example, (0, 5)
     * gives the enabled "领券" and (5, 5) the disabled "已领".
     */
    private void updateCouponButton(int takenCount, int sumCount) {

        if (takenCount < sumCount) {
            couponStatusText.setText("领券");
            couponStatusText.setEnabled(true);
        } else if (takenCount == sumCount) {
            couponStatusText.setText("已领");
            couponStatusText.setEnabled(false);
        }
    }


    /**
     * 设置直播信息
     *
     * @param liveId     直播id
     * @param anchorId   主播id
     * @param liveStatus 直播状态
     */
    public void setLiveInfo(int liveId, int anchorId, int liveStatus) {
        // Replaces the anchorId given to the constructor. liveStatus is read later by bindItem:
        // value 2 with an inactive live hides the explain icon.
        this.liveId = liveId;
        this.anchorId = anchorId;
        this.liveStatus = liveStatus;
        notConsumer = anchorId != BoHelp.getInstance().getConsumerId();
    }

    /**
     * Reads isLiveActive, showSelect, liveStatus and notConsumer, so those must already be set for
     * this row. Each branch sets its views' visibility explicitly, because the row may be recycled
     * from another item.
     */
    public void bindItem(ItemBo item, int position, boolean isPreviewMode) {
        this.item = item;
        this.stayCouponList = item.getStayCouponList();
        this.position = position;
        this.top = item.getTop();

        // 设置商品数据
        ImageLoaderUtils.setImageRound(4.0F, item.getItemImgSmall(),
                itemImage, R.drawable.image_load_default1);

        // Only layouts 1 and 3 show the queue number; layout 3 sets it again below.
        if (queueNumberText.getVisibility() == View.VISIBLE) {
            queueNumberText.setText("" + item.getSort());
        }

        String name = item.getItemName();
        // A null name becomes empty text, so the span builder always gets a string.
        if (name == null) {
            name = "";
        }

        SpanUtils utils = new SpanUtils();
        // Flash-sale items get a badge image and a 4dp gap before the name.
        if (item.isFlashSale()) {
            utils.appendImage(R.drawable.seckill_item, 2).appendSpace(DpUtil.dp2px(4));
        }
        utils.append(name);
        itemNameText.setText(utils.create());

        // Runs before the layout branches, because layout 2 may replace the price text with a
        // stock message.
        updatePriceText(item, isPreviewMode);

        if (showSelect) {
            selectIcon.setVisibility(View.VISIBLE);
            // 不可选择的商品，给一个特殊的ICON
            if (item.isCanSelect()) {
                selectIcon.setImageResource(item.isSelectItem() ? R.drawable.select_item_icon : R.drawable.unselect_item_icon);
            } else {
                selectIcon.setImageResource(R.drawable.can_not_select_icon);
            }
        } else {
            selectIcon.setVisibility(View.GONE);
        }

        // 开播选品页面
        if (layoutType == 3) {

            // Only before the live does layout 3 show the cart button. Flash sales use the sale
            // start time, other items the start time. A start in the future shows the pre-sale
            // time label and a details or add-to-cart caption; otherwise the caption is "马上抢".
            // While live, the button is left as it was.
            if (!isLiveActive) {
                long time = item.isFlashSale() ? item.getSaleStartTime() : item.getStartTime();
                if (time > System.currentTimeMillis()) {
                    cartButton.setText(item.isFlashSale() ? "查看详情" : "去加购");
                    preSellTimeText.setText(DateUtils.formatMonthDayTime(time) + "开抢");
                    preSellTimeText.setVisibility(View.VISIBLE);
                } else {
                    cartButton.setText("马上抢");
                    preSellTimeText.setVisibility(View.GONE);
                }

                CommonTools.showView(cartButton);
            }

            // Recommend and pin controls appear only during the live.
            recommendIcon.setVisibility(isLiveActive ? View.VISIBLE : View.GONE);
            upFirstIcon.setVisibility(isLiveActive ? View.VISIBLE : View.GONE);

            // A pinned item shows the cancel-pin icon, so the icon names the action the tap will
            // take.
            upFirstIcon.setImageResource(top == 1 ? R.drawable.yj_found_cancel_up_first_icon : R.drawable.yj_found_up_first_icon);
            recommendIcon.setImageResource(item.getSuggest() == 1 ? R.drawable.yj_found_item_recommending : R.drawable.yj_found_recommend_icon);
            queueNumberText.setText("" + item.getSort());
            queueNumberText.setBackgroundResource(R.drawable.bg_add_item_queue_number);

            // The card frame and hot label mark pinned items. INVISIBLE keeps their space so the
            // row layout does not shift.
            if (top == 1) {
                bgCard.setVisibility(View.VISIBLE);
                hotText.setVisibility(View.VISIBLE);
            } else {
                bgCard.setVisibility(View.INVISIBLE);
                hotText.setVisibility(View.INVISIBLE);
            }

            // The sale mark shows only when there is no description, because both share
            // descOrDiscountLayout.
            if (!TextUtils.isEmpty(item.getSaleMark()) && TextUtils.isEmpty(item.getItemDesc())) {
                discountText.setVisibility(View.VISIBLE);
                discountText.setText(item.getSaleMark());
            } else {
                discountText.setVisibility(View.GONE);
            }

            // Three cases. Not live with status 0 or liveStatus 2 hides the icon. Live with
            // canExplain shows an icon matching status 0, 1 or 2. Otherwise the icon is resized to
            // 68x20dp and shows a video entry or an explaining animation. For example, not live
            // with status 2, liveStatus 1 and a video URL reaches the third case and shows
            // item_explain_icon.
            if (!isLiveActive && (item.getVideoStatus() == 0 || liveStatus == 2)) {
                explainIcon.setVisibility(View.GONE);
                liveAnimationView.setVisibility(View.GONE);

            } else if (isLiveActive && canExplain) {
                if (item.getVideoStatus() == 2) {
                    explainIcon.setImageResource(R.drawable.re_explain_icon);
                } else if (item.getVideoStatus() == 0) {
                    explainIcon.setImageResource(R.drawable.do_explain);
                } else {
                    explainIcon.setImageResource(R.drawable.explaining_icon);
                }

                explainIcon.setVisibility(View.VISIBLE);

                // The video play shortcut needs a finished explanation (status 2) and an anchor
                // other than the logged-in consumer.
                if (item.getVideoStatus() == 2 && notConsumer) {
                    videoPlayIcon.setVisibility(View.VISIBLE);
                } else {
                    videoPlayIcon.setVisibility(View.GONE);
                }

                liveAnimationView.setVisibility(View.GONE);

            } else {
                ViewGroup.LayoutParams params = explainIcon.getLayoutParams();
                params.width = DpUtil.dp2px(68);
                params.height = DpUtil.dp2px(20);
                explainIcon.setLayoutParams(params);

                // 有讲解视频时展示讲解入口
                if (!TextUtils.isEmpty(this.item.getVideoUrl())) {
                    explainIcon.setImageResource(R.drawable.item_explain_icon);
                    explainIcon.setVisibility(View.VISIBLE);
                    liveAnimationView.setVisibility(View.GONE);

                } else if (item.getVideoStatus() == 1) {
                    explainIcon.setImageResource(R.drawable.item_explaining);
                    explainIcon.setVisibility(View.VISIBLE);
                    liveAnimationView.setVisibility(View.VISIBLE);
                    // Loads the Lottie asset and loops it forever. The other branches hide the
                    // view.
                    liveAnimationView.setAnimation("living_square.json");
                    liveAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                } else {
                    explainIcon.setVisibility(View.GONE);
                    liveAnimationView.setVisibility(View.GONE);
                }
            }

            // 是否展示驻留优惠券
            if (!isLiveActive && !CollectionUtils.isEmpty(item.getStayCouponList())) {
                discountText.setVisibility(View.GONE);
                CommonTools.showView(stayCouponTag);

                CommonTools.showView(couponStatusText);
                CommonTools.showView(stayCoupon1Text);

                LiveCouponBo.Info info = item.getStayCouponList().get(0);
                stayCoupon1Text.setText(String.format(Cxt.get().getString(R.string.yj_found_coupon_condition_value),
                        CommonTools.formatDecimal(info.getUseValue()),
                        CommonTools.formatDecimal(info.getValue())));

                if (item.getStayCouponList().size() > 1) {
                    CommonTools.showView(stayCoupon2Text);
                    LiveCouponBo.Info info2 = item.getStayCouponList().get(1);
                    stayCoupon2Text.setText(String.format(Cxt.get().getString(R.string.yj_found_coupon_condition_value),
                            CommonTools.formatDecimal(info2.getUseValue()),
                            CommonTools.formatDecimal(info2.getValue())));

                    // With two or more coupons the counts (0, 5) always give the enabled claim
                    // button, and a tap opens the pop window listing them all.
                    updateCouponButton(0, 5);
                } else {
                    // With one coupon the claim state is fetched asynchronously. The callback
                    // writes to this row's couponStatusText whenever it arrives.
                    RushCouponUtils.refreshCollectStatus(info, new RushCouponUtils.CollectListener() {
                        @Override
                        public void onResult(int collectState, int takenCount, int sumCount) {
                            updateCouponButton(takenCount, sumCount);
                        }
                    });
                }

            } else {
                // 不显示内容
                stayCouponTag.setVisibility(View.GONE);
                stayCoupon1Text.setVisibility(View.GONE);
                stayCoupon2Text.setVisibility(View.GONE);
                couponStatusText.setVisibility(View.GONE);
            }

            // The shared container collapses when it has neither a description nor a visible sale
            // mark.
            if (TextUtils.isEmpty(item.getItemDesc()) && discountText.getVisibility() != View.VISIBLE) {
                descOrDiscountLayout.setVisibility(View.GONE);
            } else {
                descOrDiscountLayout.setVisibility(View.VISIBLE);
            }
        }
        // 商品列表页面
        if (layoutType == 2) {
            // An item in stock and not disabled keeps the normal name color. Otherwise the price
            // is replaced by a reason and the name is greyed. Disabled is checked first, so stock
            // 0 with disabled 1 shows the delisted message.
            if (item.getStock() > 0 && item.getDisabled() != 1) {
                itemNameText.setTextColor(Cxt.getColor(R.color.text_333333));
            } else {
                String strStock = "";
                if (item.getDisabled() == 1) {
                    strStock = "该商品已下架";
                } else if (item.getStock() <= 0) {
                    strStock = "商品库存不足";
                }

                SpannableStringBuilder sp = new SpanUtils().append(strStock)
                        .setFontSize(12, true)
                        .setForegroundColor(Color.parseColor("#333333"))
                        .create();
                priceText.setText(sp);
                itemNameText.setTextColor(Cxt.getColor(R.color.text_b3b3b3));
            }
        }

        // 显示编辑商品描述和编辑商品库存
        if ((layoutType == 1 || layoutType == 3) && canExplain) {
            itemDescText.setVisibility(View.VISIBLE);

            boolean showEditable = layoutType == 1 && isLiveActive;
            if (showEditable && TextUtils.isEmpty(item.getItemDesc())) {
                itemDescText.setEnabled(true);
                itemDescText.setText(Cxt.getStr(R.string.yj_item_str_edit_item_desc));
                itemDescText.setPadding(DpUtil.dp2px(6), 0, DpUtil.dp2px(6), 0);
            } else {
                itemDescText.setEnabled(false);
                itemDescText.setText(this.item.getItemDesc());
                itemDescText.setPadding(0, 0, 0, 0);
            }

            // The pencil icon appears only when an editable description already has text; an empty
            // one uses the prompt text instead.
            if (showEditable && !TextUtils.isEmpty(item.getItemDesc())) {
                editDescIcon.setVisibility(View.VISIBLE);
            } else {
                editDescIcon.setVisibility(View.GONE);
            }

            // Stock adjustment is offered only while editable and when the item has its SKU stock
            // switch on.
            if (showEditable && item.isSkuStockSwitch()) {
                adjustStockText.setVisibility(View.VISIBLE);
            } else {
                adjustStockText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes effect on the next bindItem. The explain icon click reads it at tap time.
     */
    public void setLiveActive(boolean active) {
        isLiveActive = active;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    /**
     * Changes only liveId, unlike setLiveInfo, which also resets anchorId and liveStatus.
     */
    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }


    /**
     * Flash sales use the sale price and minimum sale commission; other items use the item price
     * and math commission. In preview mode the price is dark. A commission that formats to exactly
     * "0" gets a red exclusive-price label. Otherwise, when commission display is on, the red
     * profit text and bold commission follow. Outside preview only the price shows, red in layout
     * 3 and grey elsewhere.
     */
    private void updatePriceText(ItemBo item, boolean isPreviewMode) {
        double itemPrice = item.isFlashSale() ? item.getItemSalePrice() : item.getItemPrice();
        double commission = item.isFlashSale() ? item.getMinSaleCommission() : item.getMathCommission();
        SpannableStringBuilder sp;

        if (isPreviewMode) {
            String earn = CommonTools.formatDecimal(commission);
            SpanUtils spanUtils = new SpanUtils().append("￥").setFontSize(10, true)
                    .setForegroundColor(Color.parseColor("#333333"))
                    .append(CommonTools.formatDecimal(itemPrice))
                    .setFontSize(14, true)
                    .setForegroundColor(Color.parseColor("#333333"));

            if ("0".equals(earn)) {
                spanUtils.append(" 直播专属价")
                        .setFontSize(14, true)
                        .setForegroundColor(Color.parseColor("#fa3c3c"));
            } else if (item.isShowCommission()) {
                spanUtils.append(" ")
                        .setFontSize(14, true)
                        .setForegroundColor(Color.parseColor("#333333"))
                        .append(item.getProfitTxt())
                        .setFontSize(14, true)
                        .setForegroundColor(Color.parseColor("#fa3c3c"))
                        .append(CommonTools.formatDecimal(commission))
                        .setFontSize(14, true)
                        .setBold()
                        .setForegroundColor(Color.parseColor("#fa3c3c"));
            }

            sp = spanUtils.create();
        } else {
            String[] color = layoutType != 3 ? new String[]{"#918B9B", "#918B9B"} : new String[]{"#FA3C3C", "#FA3C3C"};
            sp = new SpanUtils().append("￥")
                    .setFontSize(10, true)
                    .setForegroundColor(Color.parseColor(color[0]))
                    .append(CommonTools.formatDecimal(itemPrice))
                    .setFontSize(14, true)
                    .setForegroundColor(Color.parseColor(color[1]))
                    .create();
        }
        priceText.setText(sp);
    }

    /**
     * The dialog is built once. Its listener reads position when text is entered, so the edit goes
     * to the row's current position. The current item's description is loaded into it on every
     * show.
     */
    private void showEditItemDescDialog() {
        if (editItemDescDialog == null) {
            editItemDescDialog = new EditItemDescDialog(context);
            editItemDescDialog.setInputListener(new EditItemDescDialog.TextInputListener() {
                @Override
                public void onTextInput(String text) {
                    if (clickListener != null) {
                        clickListener.onDescEdited(text, position);
                    }
                }
            });
        }

        editItemDescDialog.setDesc(item.getItemDesc());
        editItemDescDialog.show();
    }

    /**
     * The confirm button calls stopExplain and cancel does nothing. The isShowing check stops a
     * second tap from showing the dialog twice.
     */
    private void showEndExplainDialog() {
        if (endExplainDialog == null) {
            endExplainDialog = new YJDialog(context, "确认结束讲解？", "确认", "取消")
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onConfirmClick() {
                            stopExplain();
                        }
                    }).setStyle(YJDialog.Style.Style2);
        }
        if (!endExplainDialog.isShowing()) {
            endExplainDialog.show();
        }
    }


    /**
     * Same pattern as the end dialog, but confirming sends startExplain again.
     */
    private void showReExplainDialog() {
        if (reExplainDialog == null) {
            reExplainDialog = new YJDialog(context, "确认重新讲解？", "重新讲解", "取消")
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onConfirmClick() {
                            startExplain();
                        }
                    }).setStyle(YJDialog.Style.Style2);
        }

        if (!reExplainDialog.isShowing()) {
            reExplainDialog.show();
        }
    }

    /**
     * 开始讲解
     */
    private void startExplain() {
        // The request runs on the io scheduler and the result is handled on the main thread.
        // liveId and the item id are read when the request starts, not when the tap happened.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(Constants.getStartItemVideoUrl(liveId, item.getItemId()), emitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject jsonObject) {
                        try {
                            // errorCode 0 means success, and the listener then gets a
                            // LiveExplainItemBo with state 1. A non-zero code toasts the server's
                            // errorMessage. A missing errorCode makes getInt throw, and the catch
                            // shows the generic message. For example, errorCode 3 with message "x"
                            // toasts "x".
                            final int code = 0;
                            if (jsonObject.has("errorCode") && jsonObject.getInt("errorCode") == code) {
                                if (clickListener != null) {
                                    clickListener.onExplainStarted(explainIcon, position, new LiveExplainItemBo(liveId, item, 1));
                                }
                            } else {
                                doNextError(jsonObject.getInt("errorCode"), jsonObject.getString("errorMessage"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            doNextError(-1, "获取数据异常");
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        CommonTools.showGlobalToastMessage(errorMsg);
                    }
                });
    }

    /**
     * 设置点击事件侦听
     *
     * @param listener 点击侦听
     */
    public void addListener(OnClickListener listener) {
        // Keeps a single listener; a second call replaces the first.
        clickListener = listener;
    }

    /**
     * 结束讲解
     */
    private void stopExplain() {
        // Uses the same request and error handling as startExplain, but success triggers nothing
        // further here.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(Constants.getFinishItemVideoUrl(liveId, item.getItemId()), emitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject jsonObject) {
                        try {
                            final int code = 0;
                            if (jsonObject.has("errorCode") && jsonObject.getInt("errorCode") == code) {

                            } else {
                                doNextError(jsonObject.getInt("errorCode"), jsonObject.getString("errorMessage"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            doNextError(-1, "获取数据异常");
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMsg) {
                        CommonTools.showGlobalToastMessage(errorMsg);
                    }
                });
    }

    /**
     * 直播中商品列表项 Item 点击事件回调
     */
    public interface OnClickListener {
        /**
         * Fired by a tap anywhere on itemLayout.
         */
        void onItemClick(View view, int position);

        /**
         * 页面 3 进入讲解完成回调
         *
         * @param view 讲解按钮
         * @param position 直播列表Position
         */
        void onExplainStarted(View view, int position, LiveExplainItemBo model);

        /**
         * 页面 1 的商品删除
         *
         * @param deleteButton 删除button View
         * @param position 删除时的position
         */
        void onDeleteClick(View deleteButton, int position);

        /**
         * 页面 1 的商品描述编辑完成后回调
         * @param s 编辑后的文字
         * @param position 编辑的child position
         */
        void onDescEdited(String s, int position);

        /**
         * 添加到购物车
         * @param addToCartButton  添加按钮View
         * @param position         加购时的position
         */
        void onCartClick(View addToCartButton, int position, boolean select);

        /**
         * 商品是否选中状态变化
         */
        void onSelectChanged(View icon, int position, int selected);

        /**
         * 推荐状态变化
         */
        void onRecommendClick(View view, int position);

        /**
         * 置顶状态变化
         *
         * @param top  置顶为1，否则为0
         */
        void onTopToggle(View view, int position, int top);
    }

    /**
     * Every callback is an empty method, so a caller can subclass this and override only the
     * events it needs.
     */
    public static class ClickListenerAdapter implements OnClickListener {
        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public void onExplainStarted(View view, int position, LiveExplainItemBo model) {

        }

        @Override
        public void onDeleteClick(View deleteButton, int position) {

        }

        @Override
        public void onDescEdited(String s, int position) {

        }

        @Override
        public void onCartClick(View addToCartButton, int position, boolean select) {

        }

        @Override
        public void onSelectChanged(View icon, int position, int selected) {

        }

        @Override
        public void onRecommendClick(View view, int position) {

        }

        @Override
        public void onTopToggle(View view, int position, int top) {

        }
    }
}

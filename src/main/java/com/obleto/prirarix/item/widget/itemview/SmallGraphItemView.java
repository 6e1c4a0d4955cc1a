/*
 * Binds one product to a small-image list row and reacts to taps on it. initView builds the child
 * view holder and the calendar reminder helper, and it sets spacing and padding. loadData then
 * fills in the image, the mask, the title, the labels, the price block, the buy or remind button,
 * the stock progress bar and the click handlers. loadData uses the holder made in initView, so
 * initView must run first. A seller with the config flag on sees price, profit and stock. Other
 * users see VIP prices and a buy or remind button. Taps are reported through optional listeners
 * and the inherited callBack, then they open product detail, toggle a calendar reminder or open a
 * share popup.
 */
package com.obleto.prirarix.item.widget.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.main.ItemEventBo;
import com.obleto.prirarix.item.db.ShopRemindDAO;
import com.obleto.prirarix.item.utils.celebration.CalendarReminderHelp;
import com.obleto.prirarix.item.utils.kotlin.ItemDataUtils;
import com.obleto.prirarix.item.view.classify.activity.ACT_SelectItemList;
import com.obleto.prirarix.item.widget.itemlist.CommItemView;
import com.obleto.prirarix.item.widget.itemlist.ItemPageType;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.eventbusbo.SelectItemEventBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.GrayUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 小图模式商品视图
 */
public class SmallGraphItemView extends BaseItemView {
    private ChildViewHolder mCVHolder;
    private Context mContext;
    /**
     * Created in initView from the context and mRemindDAO; null until then, which is why
     * setItemClick and setItemUnClick check it.
     */
    private CalendarReminderHelp mReminderHelp;
    /**
     * Guards the share popup: while true, a share click opens nothing; toggled only for items that
     * need sharing and reset on dismiss.
     */
    private boolean isShow;
    private OnItemViewClickList mOnItemViewClickList;
    /**
     * Only the constructor that takes isTomorrow sets this; it widens reminder handling to a
     * tomorrow list and keeps the smaller 8dp margin.
     */
    private boolean isTomorrow;
    private CommItemView.SeachResultReportCallBack seachResultReportCallBack;
    private ItemLargeView.ListReportCall listReportCall;
    /**
     * Only the two constructors that take a ShopRemindDAO set this; the others leave it null, so a
     * hasRemind call throws and the surrounding catch leaves the reminder flag false.
     */
    private ShopRemindDAO mRemindDAO;
    private static final String TAG = "SmallGraphItemView";

    /**
     * Initialises through the inherited onInit instead of a super constructor and passes fixed
     * values for the arguments it does not take.
     */
    public SmallGraphItemView(ViewHolder holder, ItemBo bo, int position, boolean isAttention, ItemPageType itemPageType) {
        onInit(holder, bo, position, 1, false, isTime, false, isAttention, itemPageType);
    }

    public SmallGraphItemView(ViewHolder holder, ItemBo bo, int position, int layoutStyle, boolean isAttention, boolean isEditList, ItemPageType itemPageType) {
        super(holder, bo, position, layoutStyle, isAttention, isEditList, itemPageType);
    }

    public SmallGraphItemView(ViewHolder holder, ItemBo bo, int position, int layoutStyle, boolean isAttention, boolean isNoMore, boolean isEditList, ItemPageType itemPageType) {
        super(holder, bo, position, layoutStyle, isAttention, isNoMore, isEditList, itemPageType);
    }

    public SmallGraphItemView(ViewHolder holder, ItemBo bo, int position, boolean isAttention, ShopRemindDAO shopRemindDAO, ItemPageType itemPageType) {
        // Assigned before onInit so the DAO is already present if initialisation reaches initView,
        // which passes it to CalendarReminderHelp.
        mRemindDAO = shopRemindDAO;
        onInit(holder, bo, position, 0, false, isAttention, false, false, itemPageType);
    }

    public SmallGraphItemView(ViewHolder holder, ItemBo bo, int position, boolean isAttention, ShopRemindDAO shopRemindDAO, boolean isTomorrow, ItemPageType itemPageType) {
        mRemindDAO = shopRemindDAO;
        this.isTomorrow = isTomorrow;
        onInit(holder, bo, position, 0, false, isAttention, false, false, itemPageType);
    }

    @Override
    public void initView() {
        this.mContext = holder.getContext();
        mReminderHelp = new CalendarReminderHelp(mContext,mRemindDAO);
        mCVHolder = new ChildViewHolder(holder);

        initLayoutStyle();
    }

    @Override
    public void loadData() {
        // The alternate layout applies only to time-list rows while the first gray scheme is
        // enabled; the same flag picks the image loader, the mask background and initBProgramStyle
        // below.
        boolean isBProgram = isTime && GrayUtils.getInstance().isSchemeType1Enabled();

        if (isBProgram) {
            ItemDataUtils.loadRandomRoundImage(mCVHolder.mIvItemImg, itemBo.getItemImgSmall());
        } else {
            ItemDataUtils.loadRoundImage(mCVHolder.mIvItemImg, itemBo.getItemImgSmall());
        }

        // 设置商品是否被下架
        ItemDataUtils.setMaskLayer(mCVHolder.mLlImgMask, mCVHolder.mIvImgMask, itemBo.getDisabled() == 0, itemBo.getStock() > 0);

        // The mask uses the left-rounded gray background in the alternate layout, where the image
        // sits flush left, and the fully rounded one otherwise.
        if (mCVHolder.mLlImgMask != null) {
            mCVHolder.mLlImgMask.setBackgroundResource(isBProgram ? R.drawable.round_cardview_bg_gray_left : R.drawable.round_cardview_bg_gray);
        }

        ItemDataUtils.setTitleAndSubtitle(mCVHolder.mTvTitle, mCVHolder.mTvSubtitle, itemBo.getItemName(), itemBo.getSubtitle(), isTime);

        // 小图标签
        ItemDataUtils.setOldItemLabel(itemBo, mCVHolder.mLlMarkLayout, mCVHolder.mTvTitle);

        // Sellers with the config flag on get the price and profit block plus stock text and no
        // VIP area; everyone else gets the VIP price, the buy or remind button and the share
        // button, with seller blocks hidden.
        if (Authentication.getInstance().isSeller() && ConfigUtil.enabled) {
            CommonTools.hideView(mCVHolder.mLlVipLayout);

            setItemPrice();

            ItemDataUtils.setStockText(mCVHolder.mTvStockNumber, itemBo.getStock());
        } else {
            CommonTools.showView(mCVHolder.mLlVipLayout);
            CommonTools.hideView(mCVHolder.mLlStockAndBtn);
            CommonTools.hideView(mCVHolder.mLlRoutineLayout);
            CommonTools.hideView(mCVHolder.mLlAdvanceSaleLayout);

            // Category 3 items show the minimum deposit alongside the price; other categories pass
            // the flag as false.
            ItemDataUtils.setPriceText(mCVHolder.mTvVipDeposit, mCVHolder.mTvVipPrice, itemBo.getItemCategory() == 3, itemBo.getMinDepositPrice(), itemBo.getItemPrice(), itemBo.getItemVipPrice());

            setBuyNowClickListener();
            setVipStyle(itemBo);
        }


        // Runs after the price blocks are shown or hidden because initBProgramStyle only resets
        // margins on blocks that are already VISIBLE.
        if (isBProgram) {
            initBProgramStyle();
        }

        // The progress bar shows the sold share of activity stock and appears only for time-list
        // rows under the second gray scheme.
        if (GrayUtils.getInstance().isSchemeType2Enabled() && isTime) {
            CommonTools.showView(mCVHolder.mProgressView);

            if (mCVHolder.mProgressView != null) {
                float progressTotal = 1;    // 进度总和为1

                // 剩余库存占比
                float ratio = (itemBo.getActivityTotalStock() > 0 ? (itemBo.getStock() > 0 ? ((float) itemBo.getStock() / itemBo.getActivityTotalStock()) : 0f) : 1f);

                // Worked example: total stock 200 and stock 50 give ratio 0.25 and progress 75;
                // stock 0 gives ratio 0 and progress 100; a total of 0 or less gives ratio 1 and
                // progress 0.
                mCVHolder.mProgressView.setProgress((progressTotal - ratio) * 100);
            }
        } else {
            CommonTools.hideView(mCVHolder.mProgressView);
        }

        // Bound last so the handlers see the fields already set up by this pass.
        setOnClickListener();
    }


    /**
     * Item category 3 uses the deposit block (deposit, price, profit); every other category uses
     * the plain block (price, profit); each branch hides the other so a recycled row never shows
     * both.
     */
    private void setItemPrice() {

        if (itemBo.getItemCategory() != 3) {
            CommonTools.showView(mCVHolder.mLlRoutineLayout);
            CommonTools.hideView(mCVHolder.mLlAdvanceSaleLayout);

            UIUtil.setText(mCVHolder.mTvPrice, CommonTools.formatDecimal(itemBo.getItemPrice()));
            UIUtil.setText(mCVHolder.mTvProfit, CommonTools.formatDecimal(itemBo.getMathCommission()));
        } else {
            CommonTools.showView(mCVHolder.mLlAdvanceSaleLayout);
            CommonTools.hideView(mCVHolder.mLlRoutineLayout);

            UIUtil.setText(mCVHolder.mTvEarnestMoney, CommonTools.formatDecimal(itemBo.getMinDepositPrice()));
            UIUtil.setText(mCVHolder.mTvPriceTwo, CommonTools.formatDecimal(itemBo.getItemPrice()));
            UIUtil.setText(mCVHolder.mTvProfitTwo, CommonTools.formatDecimal(itemBo.getMathCommission()));
        }
    }

    /**
     * The buy-row buttons open forward material or share. The card tap either opens detail or, in
     * edit lists, toggles selection.
     */
    private void setOnClickListener() {
        if (mCVHolder.mLlBtnBuy != null) {
            mCVHolder.mLlBtnBuy.setBuyOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpForwardingMaterial();
                }
            });

            mCVHolder.mLlBtnBuy.setSellOnclick(new ItemShareOnClickListener(itemBo));
        }

        if (mCVHolder.mItemCornerView != null) {
            ViewModifyUtils.bindThrottledClick(mCVHolder.mItemCornerView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips the click when the item or view has been cleared, for example after
                    // the row was recycled.
                    if (itemBo == null || mCVHolder.mItemCornerView == null || mCVHolder.mItemCornerView.getContext() == null) {
                        return;
                    }

                    if (SmallGraphItemView.this.callBack != null) {
                        SmallGraphItemView.this.callBack.onItemClick(itemBo.getItemId(), position);
                    }

                    if (mOnItemViewClickList != null) {
                        // Report code 0 marks a whole-card tap; the other handlers use 1 for
                        // share, 2 for material and 3 for buy.
                        mOnItemViewClickList.onItemViewClick(0, itemBo, position);
                    }

                    final int itemId = itemBo.getItemId();
                    final int spikeActivityId = itemBo.getSpikeActivityId();
                    // Outside edit mode the tap opens detail. In edit mode it only posts a
                    // selection event carrying the inverted isSelectItem state, leaving the list
                    // to update the item.
                    if (!itemBo.isEditList()) {
                        if (seachResultReportCallBack != null) {
                            seachResultReportCallBack.itemOnclick(itemBo.getItemId(), SmallGraphItemView.this.position);
                        }

                        try {
                            List<String> bigImgList = itemBo.getBigImgList();
                            // The first large image is passed as the preview URL; an empty or null
                            // list gives an empty string.
                            String imgUrl = EmptyUtils.isNotEmpty(bigImgList) ? bigImgList.get(0) : "";

                            // Detail is opened from a minimal object carrying only item id and
                            // spike activity id, with the flag false, unlike
                            // jumpForwardingMaterial which passes the full item with true.
                            BaseItemBo baseItemBo = new BaseItemBo();
                            baseItemBo.setItemId(itemId);
                            baseItemBo.setSpikeActivityId(spikeActivityId);

                            ACTLaunch.getInstance().openItemDetailPlain(baseItemBo, imgUrl, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        boolean isSelectItem = itemBo.isSelectItem();
                        EventBus.getDefault().post(new SelectItemEventBo(itemId, position, !isSelectItem));
                    }
                }
            });
        }
    }

    /**
     * Any non-zero layoutStyle drops the card look: white background, no outer margins and a 1px
     * divider.
     */
    private void initLayoutStyle() {

        if (layoutStyle != 0) {

            if (mCVHolder.mItemCornerView != null) {
                mCVHolder.mItemCornerView.setBackgroundResource(R.color.white);

                ViewGroup.MarginLayoutParams marginLayoutParams = (LinearLayout.LayoutParams) mCVHolder.mItemCornerView.getLayoutParams();
                marginLayoutParams.setMargins(0, 0, 0, 0);

                mCVHolder.mItemCornerView.setLayoutParams(marginLayoutParams);
            }

            if (mCVHolder.mVSpacing != null) {
                mCVHolder.mVSpacing.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
        }

        // 在时间头或搜索结果中显示分割线
        boolean isV = mCVHolder.mVSpacing != null && isTime || mCVHolder.mVSpacing != null && isSearch;

        if (isV) {
            // 如果是第一条 隐藏分割线
            mCVHolder.mVSpacing.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }

        // Rows outside a time list and not in tomorrow mode use 12dp, all others 8dp; the same
        // value spaces the buy button and pads the card's left, top and right.
        int marginLeft = PhoneUtils.dpToPx(mCVHolder.mTvBuy.getContext(), 8);
        // 不在时间头且非明日预告类型时使用较大边距
        if (!isTime && !isTomorrow) {
            marginLeft = PhoneUtils.dpToPx(mCVHolder.mTvBuy.getContext(), 12);
        }

        if (mCVHolder.mTvBuy != null && mCVHolder.mTvSell != null) {

            ViewGroup.MarginLayoutParams marginLayoutParams1 = (LinearLayout.LayoutParams) mCVHolder.mTvBuy.getLayoutParams();
            marginLayoutParams1.setMargins(0, 0, marginLeft, 0);

            ViewGroup.MarginLayoutParams marginLayoutParams2 = (LinearLayout.LayoutParams) mCVHolder.mTvSell.getLayoutParams();
            marginLayoutParams2.setMargins(0, 0, 0, 0);
        }

        if (mCVHolder.mItemCornerView != null) {
            mCVHolder.mItemCornerView.setPadding(marginLeft, marginLeft, marginLeft, 0);
        }
    }


    /**
     * 设置抢购按钮及提醒状态
     */
    public void setVipStyle(final ItemBo bo) {
        // Non-guest users on COLLECTION, CLASSIFY or BRAND pages get a visible, throttled share
        // button. Other pages and guests keep what the one-argument setVisibility call leaves.
        ViewModifyUtils.setVisibility(mCVHolder.mVipShareBtn);
        if (!Authentication.getInstance().isGuest()) {
            switch (mItemPageType) {
                case COLLECTION:
                case CLASSIFY:
                case BRAND:
                    ViewModifyUtils.setVisibility(mCVHolder.mVipShareBtn, View.VISIBLE);
                    ViewModifyUtils.bindThrottledClick(mCVHolder.mVipShareBtn, new ItemShareOnClickListener(bo));
                    break;
            }
        }

        if (mCVHolder.mTvBuyNow != null) {
            // Text colour and compound drawables are reset first because the remind branch changes
            // both and the view may be reused for another item.
            mCVHolder.mTvBuyNow.setTextColor(UIUtil.getColor(R.color.white));
            mCVHolder.mTvBuyNow.setCompoundDrawables(null, null, null, null);

            // The remind button replaces the buy button only before the start time and only in a
            // time or tomorrow list; otherwise shelf and stock decide the buy state.
            if (bo.getCurrentTime() < bo.getStartTime() && (isTime || isTomorrow)) {
                mCVHolder.mTvBuyNow.setEnabled(true);

                boolean isClickRemind = false;

                try {
                    // Only items without a spike activity (id 0 or less) are looked up in the
                    // reminder table; spike items always show the set-reminder state.
                    if (bo.getSpikeActivityId() <= 0) {
                        isClickRemind = mRemindDAO.hasRemind(bo.getItemId(), bo.getLimitActivityId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Caches the looked-up state on the item so later code can read it without another
                // query.
                bo.setClickRemind(isClickRemind);

                if (isClickRemind) {
                    // 取消提醒
                    mCVHolder.mTvBuyNow.setText("取消提醒");
                    mCVHolder.mTvBuyNow.setTextColor(UIUtil.getColor(R.color.color_2bc785));
                    mCVHolder.mTvBuyNow.setBackgroundResource(R.drawable.yj_item_bg_rectangle_2bc785_180);
                } else {
                    // 提醒我
                    mCVHolder.mTvBuyNow.setText("提醒我");
                    CommonTools.setDrawablesByFlags(mCVHolder.mTvBuyNow, R.drawable.home_item_remind_vip, 1, 0, 0, 0);
                    mCVHolder.mTvBuyNow.setCompoundDrawablePadding(PhoneUtils.dpToPx(mContext, 3.0f));
                    mCVHolder.mTvBuyNow.setBackgroundResource(R.drawable.yj_item_bg_rectangle_2bc785);
                }
            } else {
                // 上下架
                if (bo.getDisabled() == 0) {
                    if (bo.getStock() > 0) {
                        // 立即抢购
                        mCVHolder.mTvBuyNow.setText("立即抢购");
                        mCVHolder.mTvBuyNow.setEnabled(true);

                        // Backgrounds are swapped only in attention mode; other modes keep the
                        // layout's background.
                        if (isAttention) {
                            mCVHolder.mTvBuyNow.setBackgroundResource(R.drawable.bg_d02c52_180);
                        }
                    } else {
                        // 立即抢购
                        mCVHolder.mTvBuyNow.setText("立即抢购");
                        mCVHolder.mTvBuyNow.setEnabled(false);

                        if (isAttention) {
                            mCVHolder.mTvBuyNow.setBackgroundResource(R.drawable.bg_d8d8d8_180);
                        }
                    }

                } else {
                    // 已下架
                    mCVHolder.mTvBuyNow.setText("已下架");
                    mCVHolder.mTvBuyNow.setEnabled(false);

                    if (isAttention) {
                        mCVHolder.mTvBuyNow.setBackgroundResource(R.drawable.bg_d8d8d8_180);
                    }
                }
            }
        }
    }

    /**
     * 抢购按钮点击事件，未开始时为提醒我
     */
    private void setBuyNowClickListener() {
        if (mCVHolder.mTvBuyNow != null) {
            ViewModifyUtils.bindThrottledClick(mCVHolder.mTvBuyNow, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Once the current time reaches the start time the button buys (report code 3,
                    // then item detail); before that it toggles a calendar reminder.
                    if (itemBo.getCurrentTime() >= itemBo.getStartTime()) {
                        if (mOnItemViewClickList != null) {
                            mOnItemViewClickList.onItemViewClick(3, itemBo, SmallGraphItemView.this.position);
                        }
                        //普通购买
                        ACTLaunch.getInstance().openItemDetailBo(itemBo);
                    } else {

                        try {
                            // Reminders need calendar permission, requested through
                            // BaseYJActivity; from any other context the click does nothing.
                            if (null != mContext && mContext instanceof BaseYJActivity) {
                                ((BaseYJActivity) mContext).checkPermission(new BaseYJActivity.CheckPermListener() {
                                    @Override
                                    public void superPermission(boolean success) {
                                        if (success) {
                                            boolean isRemind = false;
                                            try {
                                                // The state is read before handleRemindClick toggles
                                                // it, so the report label names the action being
                                                // taken: cancel if a reminder existed, set
                                                // otherwise.
                                                if (itemBo.getSpikeActivityId() <= 0) {
                                                    isRemind = mRemindDAO.hasRemind(itemBo.getItemId(), itemBo.getLimitActivityId());
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (listReportCall != null) {
                                                listReportCall.callparam(itemBo, isRemind ? "btn_取消提醒" : "btn_提醒我", position);
                                            }

                                            boolean isSetReming = false;
                                            if (mReminderHelp != null)
                                                isSetReming = mReminderHelp.handleRemindClick(itemBo);

                                            // Posts the row position and the helper's result so
                                            // the list can refresh this row; a missing helper
                                            // posts false.
                                            EventBus.getDefault().post(new ItemEventBo(position, isSetReming, false));
                                        }
                                    }
                                }, 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the permission request throws, the button is hidden so the row
                            // does not offer a remind action that failed.
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Receiver for the remind or cancel report made after calendar permission is granted.
     */
    public void setListReportCall(ItemLargeView.ListReportCall listReportCall) {
        this.listReportCall = listReportCall;
    }

    public static SmallGraphItemView init(ViewHolder holder, ItemBo bo, int position, boolean isAttention, ItemPageType itemPageType) {
        return new SmallGraphItemView(holder, bo, position, isAttention, itemPageType);
    }

    /**
     * Factory overloads that forward to the matching constructors.
     */
    public static SmallGraphItemView init(ViewHolder holder, ItemBo bo, int position, int layoutStyle, boolean isAttention, ItemPageType itemPageType) {
        return new SmallGraphItemView(holder, bo, position, layoutStyle, false, isAttention, itemPageType);
    }

    public static SmallGraphItemView init(ViewHolder holder, ItemBo bo, int position, int layoutStyle, boolean isAttention, boolean isEditList, boolean isNoMore, ItemPageType itemPageType) {
        return new SmallGraphItemView(holder, bo, position, layoutStyle, isAttention, isEditList, isNoMore, itemPageType);
    }

    public ChildViewHolder getCVHolder() {
        return mCVHolder;
    }

    /**
     * Returns the helper's result for setting a reminder, or true when no helper has been created
     * yet.
     */
    public boolean setItemClick(ItemBo itemBo) {
        if (mReminderHelp != null) {
            return mReminderHelp.setShopRemind(itemBo);
        }
        return true;
    }

    /**
     * Returns the helper's result for cancelling a reminder, or false when no helper has been
     * created yet.
     */
    public boolean setItemUnClick(ItemBo itemBo) {
        if (mReminderHelp != null) {
            return mReminderHelp.cancelShopRemind(itemBo);
        }
        return false;
    }

    /**
     * Turns the row into the alternate layout: a 150dp card with a 150x150dp flush-left image,
     * tighter title and label margins, and separate material and share buttons.
     */
    private void initBProgramStyle() {
        if (mCVHolder.mItemCornerView != null) {
            ViewGroup.LayoutParams lp = mCVHolder.mItemCornerView.getLayoutParams();
            lp.height = PhoneUtils.dpToPx(mContext, 150);
            mCVHolder.mItemCornerView.setLayoutParams(lp);
            // Only the left padding is cleared; the right padding set by initLayoutStyle is kept.
            mCVHolder.mItemCornerView.setPadding(0, 0, mCVHolder.mItemCornerView.getPaddingRight(), 0);
        }

        if (mCVHolder.mLlItemImgLayout != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCVHolder.mLlItemImgLayout.getLayoutParams();
            lp.height = PhoneUtils.dpToPx(mContext, 150);
            lp.width = PhoneUtils.dpToPx(mContext, 150);
            lp.setMargins(0, 0, 0, 0);
            mCVHolder.mLlItemImgLayout.setLayoutParams(lp);
        }

        if (mCVHolder.mTvTitle != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCVHolder.mTvTitle.getLayoutParams();
            lp.setMargins(0, PhoneUtils.dpToPx(mContext, 12), 0, 0);
            mCVHolder.mTvTitle.setLayoutParams(lp);
        }

        if (mCVHolder.mVInterval != null)
            mCVHolder.mVInterval.setVisibility(View.VISIBLE);

        if (mCVHolder.mLlMarkLayout != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCVHolder.mLlMarkLayout.getLayoutParams();
            lp.setMargins(0, PhoneUtils.dpToPx(mContext, 4), 0, 0);
            mCVHolder.mLlMarkLayout.setLayoutParams(lp);
        }

        // Margins are reset only on the price block loadData made visible, so a hidden block keeps
        // its layout values.
        if (mCVHolder.mLlRoutineLayout != null && mCVHolder.mLlRoutineLayout.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCVHolder.mLlRoutineLayout.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            mCVHolder.mLlRoutineLayout.setLayoutParams(lp);
        }

        if (mCVHolder.mLlAdvanceSaleLayout != null && mCVHolder.mLlAdvanceSaleLayout.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCVHolder.mLlAdvanceSaleLayout.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            mCVHolder.mLlAdvanceSaleLayout.setLayoutParams(lp);
        }

        // The combined stock and button row gives way to the two standalone buttons, which get the
        // same material and share handlers the combined row uses.
        CommonTools.hideView(mCVHolder.mLlStockAndBtn);
        CommonTools.showView(mCVHolder.mBtnMaterial);
        CommonTools.showView(mCVHolder.mBtnSellThree);

        if (mCVHolder.mBtnMaterial != null) {
            ViewModifyUtils.bindThrottledClick(mCVHolder.mBtnMaterial, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpForwardingMaterial();
                }
            });
        }

        if (mCVHolder.mBtnSellThree != null)
            ViewModifyUtils.bindThrottledClick(mCVHolder.mBtnSellThree, new ItemShareOnClickListener(itemBo));
    }

    /**
     * Reports code 2 and the inherited item click, then opens detail in forward-material mode with
     * the first large image or an empty string; a null item does nothing.
     */
    private void jumpForwardingMaterial() {
        if (itemBo != null) {
            if (mOnItemViewClickList != null) {
                mOnItemViewClickList.onItemViewClick(2, itemBo, position);
            }

            if (callBack != null) {
                callBack.onItemClick(itemBo.getItemId(), position);
            }

            List<String> bigImgList = itemBo.getBigImgList();
            String imgUrl = EmptyUtils.isNotEmpty(bigImgList) ? bigImgList.get(0) : "";

            // 转发素材
            ACTLaunch.getInstance().openItemDetailPlain(itemBo, imgUrl, true);
        }
    }

    /**
     * 商品分享点击事件
     */
    public class ItemShareOnClickListener implements View.OnClickListener {
        private ItemBo itemBo;

        public ItemShareOnClickListener(ItemBo itemBo) {
            this.itemBo = itemBo;
        }

        @Override
        public void onClick(final View view) {
            // The share click is reported before any checks, so it is counted even when the popup
            // is blocked or not shown.
            if (mOnItemViewClickList != null) {
                mOnItemViewClickList.onItemViewClick(1, itemBo, position);
            }

            if (itemBo != null && mCVHolder.mLlBtnBuy != null && mCVHolder.mLlBtnBuy.getContext() != null) {
                // isShow is flipped when a popup is shown for an item that needs sharing and
                // cleared on dismiss. A click while it is true opens nothing.
                if (isShow) {
                    return;
                }

                ShopItemBo bo = new ShopItemBo();

                // Classify pages tag the share with fixed page and point ids; other page types
                // leave them unset.
                if (mItemPageType == ItemPageType.CLASSIFY) {
                    bo.setPageId("10047");
                    bo.setPointId("22321");
                }
                bo.setSubtitle(itemBo.getSubtitle());
                bo.setItemId(itemBo.getItemId());
                bo.setItemName(itemBo.getItemName());
                bo.setItemMainImg(itemBo.getItemImgSmall());
                bo.setBigImgList(itemBo.getBigImgList());
                bo.setPrice(itemBo.getItemPrice());
                // 把店铺id设置为登录用户的ID
                bo.setShopId(Authentication.getInstance().getShopId());

                final WeChatPopuWindow popuWindow = new WeChatPopuWindow(Cxt.getActivity(mCVHolder.mLlBtnBuy));
                String qrimg = itemBo.getQrImg();
                // QR image fallback order: the item's QR image, then the first large image, then
                // the main item image.
                if (TextUtils.isEmpty(qrimg)) {
                    // 二维码为空时取图片进行替代
                    if (itemBo.getBigImgList() != null && itemBo.getBigImgList().size() > 0) {
                        qrimg = itemBo.getBigImgList().get(0);
                    } else {
                        qrimg = itemBo.getItemImg();
                    }
                }
                bo.setShareProfit(CommonTools.formatDecimal(itemBo.getMathCommission()));
                bo.setShopPrice(itemBo.getItemVipPrice());
                bo.setStartTime(itemBo.getStartTime());
                bo.setTaxPrice(itemBo.getTaxPrice());
                bo.setItemChannel(itemBo.getItemChannel());
                bo.setItemCategory(itemBo.getItemCategory());
                bo.setActualPrice(itemBo.getActualPrice());
                bo.setLimitActivityId(itemBo.getLimitActivityId());
                bo.setSpikeActivityId(itemBo.getSpikeActivityId());
                bo.setUrlParams(itemBo.getUrlParams());
                // Shares started from the select-item list screen carry a fixed source page point.
                if (mContext != null && mContext instanceof ACT_SelectItemList)
                    bo.setSourcePagePoint(10047);
                popuWindow.showShopShareWithType(bo, qrimg, 2, itemBo.isNeedShare());
                final int id = itemBo.getItemId();
                // Serialised now, so the log in the callback records the data as it was when the
                // popup opened.
                final String logStr = GsonUtils.toJson(bo);
                popuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                    @Override
                    public void callBack(int type) {
                        if (SmallGraphItemView.this.callBack != null) {
                            SmallGraphItemView.this.callBack.onShareType(id, type);
                        }

                        // Unlisted share types log an empty channel name; the callBack above still
                        // receives the raw type.
                        String msg = "";
                        switch (type) {
                            case 1:
                                msg = "微信";
                                break;
                            case 3:
                                msg = "商品链接";
                                break;
                            case 4:
                                msg = "商品二维码";
                                break;
                            case 9:
                                msg = "QQ";
                                break;
                            case 10:
                                msg = "微博";
                                break;
                        }

                        YjLog.appInfoLog(TAG, "DeBug：商品分享 -> 分享类型：" + msg + " 当前分享数据：" + logStr);
                    }
                });


                // The shared item is saved to preferences before the popup shows.
                AppPreference.getInstance().saveShareItem(itemBo);
                popuWindow.show(view);
                // Items that don't need sharing never block the next click. For items that do,
                // isShow flips on each click until the dismiss listener resets it.
                if (!itemBo.isNeedShare()) {
                    isShow = false;
                } else {
                    isShow = !isShow;
                }

                popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popuWindow.popuwindowDismiss();
                        isShow = false;
                    }
                });
            }
        }
    }

    /**
     * Receiver for the numbered click reports: 0 card, 1 share, 2 material, 3 buy.
     */
    public void setOnItemViewClickList(OnItemViewClickList mOnItemViewClickList) {
        this.mOnItemViewClickList = mOnItemViewClickList;
    }

    /**
     * Receiver for card taps made outside edit mode.
     */
    public void setSeachResultReportCallBack(CommItemView.SeachResultReportCallBack seachResultReportCallBack) {
        this.seachResultReportCallBack = seachResultReportCallBack;
    }
}

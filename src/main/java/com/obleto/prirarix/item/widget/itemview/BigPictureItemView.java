/*
 * Binds one ItemBo into a recycler ViewHolder as a single-column, large-image product card, and
 * handles the card's calendar reminders. The constructor resolves the child views in initView and
 * then fills them in loadData: it sizes the image to the screen, chooses the sold-out mask, sets
 * the title lines and labels, shows either seller profit or the buyer price with a buy button, and
 * wires the share, buy and card click handlers. The click handlers read the listener, callback and
 * store fields when a click happens, not at bind time, so setters called after construction still
 * take effect. The reminder methods are separate. setSpecialRemind decides between adding and
 * cancelling, based on the item's clickRemind flag, whether a calendar app is installed, and the
 * calendar permissions. setItemClick and insertToCalendar add a calendar event and save a
 * ShopRemindBo through mRemindDAO, and setItemUnClick deletes matching events and the stored
 * record.
 */
package com.obleto.prirarix.item.widget.itemview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CalendarEventUtils;
import com.prirarix.yunjicore.utils.CalendarEventUtils.CalenderInfo;
import com.prirarix.yunjicore.utils.CheckPermissionUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ResUtils;
import com.prirarix.yunjicore.utils.RomUitls;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.db.ShopRemindDAO;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.eventbusbo.SelectItemEventBo;
import com.obleto.prirarix.personalized.eventbusbo.ShopRemindBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.MarsShopItemRouteUtils;
import com.obleto.prirarix.personalized.utils.label.LabelRuleNewUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 单列,大图 item 视图
 */

public class BigPictureItemView {
    private static final String TAG = "BigPictureItemView";

    public static final int TYPE_FROM_POP = 1;

    private boolean isSelectionCategory;
    protected ItemBo itemBo;
    protected ViewHolder holder;
    protected int position;
    private int mTypeForm;
    protected BaseItemView.CallBack callBack;
    /**
     * Dereferenced without a null check by insertToCalendar, setItemClick and setItemUnClick, so
     * any caller that uses the reminder methods must pass a non-null DAO.
     */
    private ShopRemindDAO mRemindDAO;
    /**
     * Read only inside the card click handler, so setMarsStore can be called after construction
     * and still changes how the detail page opens.
     */
    private boolean mIsMarsStore;
    private String valueReport;
    private ItemLargeView.ListReportCall listReportCall;
    private Context mContext;
    private View mShareBtn;
    /**
     * Set by the share listener while its popup is open and reset when the popup is dismissed;
     * while true, further share clicks return before building a new popup.
     */
    private boolean isShow;

    private FrameLayout itemCornerView;
    private LinearLayout rootView;
    private LinearLayout llImgMask;
    private ImageView ivImgMask;
    private FrameLayout flImgLayout;
    private TextView tvBuyNow;
    private LinearLayout llVipPriceLayout;
    private TextView tvVipDeposit;
    private TextView tvVipPrice;

    private ImageView ivItemImg;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private LinearLayout llMarkLayout;
    private ImageView ivActivity;
    private TextView tvActivity;
    private TextView tvCrossBorder;
    private TextView tvNewProducts;
    private TextView tvStockNumber;
    private TextView tvPrice;
    private TextView tvProfitLabel;
    private TextView tvProfit;
    private View vSpacing;
    private View tvProfitDivider;
    private LinearLayout llProfitLayout;
    private LinearLayout llRoutineLayout;
    private LinearLayout llAdvanceSaleLayout;
    private TextView tvEarnestMoney;
    private TextView tvPriceTwo;
    private TextView tvProfitLabelTwo;
    private TextView tvProfitTwo;
    private View tvProfitDividerTwo;
    private LinearLayout llProfitLayoutTwo;

    private OnItemViewClickList mOnItemViewClickList;
    /**
     * When true, seller profit shows whenever a minimum commission exists, ignoring
     * isShowCommission, and the share button shows only if a minimum commission exists.
     */
    private boolean mUseHjcMinCommissionRule;
    /**
     * Applied to every price, deposit and profit number span, for both the seller and the buyer
     * layouts.
     */
    private Typeface mTypeface;

    /**
     * Delegates with type 0 and the minimum-commission rule switched off.
     */
    public BigPictureItemView(ViewHolder holder, ItemBo itemBo, int position, ShopRemindDAO remindDAO, Typeface typeface) {
        this(holder, itemBo, position, remindDAO, 0, typeface);
    }

    public BigPictureItemView(ViewHolder holder, ItemBo itemBo, int position, ShopRemindDAO remindDAO, int type, Typeface typeface) {
        this(holder, itemBo, position, remindDAO, type, typeface, false);

    }

    /**
     * If holder or its itemView is null, nothing is bound and every view field stays null. If
     * itemBo is null, the views are resolved but left unfilled. Any exception thrown during
     * binding is printed and swallowed, so a failure midway leaves the card as far as binding had
     * got.
     */
    public BigPictureItemView(ViewHolder holder, ItemBo itemBo, int position, ShopRemindDAO remindDAO, int type, Typeface typeface, boolean useHjcMinCommissionRule) {
        this.holder = holder;
        this.itemBo = itemBo;
        this.position = position;
        this.mRemindDAO = remindDAO;
        this.mTypeForm = type;
        this.mTypeface = typeface;
        this.mUseHjcMinCommissionRule = useHjcMinCommissionRule;
        try {
            if (holder == null || holder.itemView == null) {
                YjLog.appInfoLog(TAG, "itemView NULL异常");
                return;
            }
            initView();
            if (itemBo != null) {
                loadData();
            } else {
                YjLog.appInfoLog(TAG, "itemView itemBo NULL异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before loadData, because loadData and the reminder helpers use mContext and the
     * view fields assigned here; several of those fields are null-checked later before use.
     */
    public void initView() {
        mContext = holder.getContext();
        vSpacing = holder.getView(R.id.v_spacing);

        ivItemImg = (ImageView) holder.getView(R.id.iv_item_img);
        llImgMask = (LinearLayout) holder.getView(R.id.ll_img_mask);
        ivImgMask = (ImageView) holder.getView(R.id.iv_img_mask);
        flImgLayout = (FrameLayout) holder.getView(R.id.fl_img_layout);
        tvTitle = (TextView) holder.getView(R.id.tv_title);
        tvSubtitle = (TextView) holder.getView(R.id.tv_subtitle);
        llMarkLayout = (LinearLayout) holder.getView(R.id.ll_mark_layout);
        ivActivity = (ImageView) holder.getView(R.id.iv_activity);
        tvActivity = (TextView) holder.getView(R.id.tv_activity);
        tvCrossBorder = (TextView) holder.getView(R.id.tv_cross_border);
        tvNewProducts = (TextView) holder.getView(R.id.tv_new_products);
        tvStockNumber = (TextView) holder.getView(R.id.tv_stock_number);
        tvPrice = (TextView) holder.getView(R.id.tv_price);
        tvProfit = (TextView) holder.getView(R.id.tv_profit);
        tvProfitDivider = holder.getView(R.id.tv_profit_divider);
        llProfitLayout = (LinearLayout) holder.getView(R.id.ll_profit_layout);
        tvProfitLabel = (TextView) holder.getView(R.id.tv_profit_label);
        llRoutineLayout = (LinearLayout) holder.getView(R.id.ll_routine_layout);
        tvEarnestMoney = (TextView) holder.getView(R.id.tv_earnest_money);
        tvPriceTwo = (TextView) holder.getView(R.id.tv_price_two);
        tvProfitTwo = (TextView) holder.getView(R.id.tv_profit_two);
        tvProfitDividerTwo = holder.getView(R.id.tv_profit_divider_two);
        llProfitLayoutTwo = (LinearLayout) holder.getView(R.id.ll_profit_layout_two);
        tvProfitLabelTwo = (TextView) holder.getView(R.id.tv_profit_label_two);
        llAdvanceSaleLayout = (LinearLayout) holder.getView(R.id.ll_advance_sale_layout);
        rootView = (LinearLayout) holder.getView(R.id.root_view);

        itemCornerView = (FrameLayout) holder.getView(R.id.fl_content_view);


        llVipPriceLayout = (LinearLayout) holder.getView(R.id.ll_vip_price_layout);
        tvVipDeposit = (TextView) holder.getView(R.id.tv_vip_deposit);
        tvVipPrice = (TextView) holder.getView(R.id.tv_vip_price);
        tvBuyNow = (TextView) holder.getView(R.id.tv_buy_now);
        mShareBtn = (View) holder.getView(R.id.item_share_iv);
        // The first card (position 0) hides its spacing view, so the list has no gap above its
        // first item.
        if (vSpacing != null) {
            vSpacing.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Assumes the view already has layout params. Returning early when both sizes already match
     * skips setLayoutParams, which would otherwise request a new layout on every rebind.
     */
    private void setViewParams(View view, int width, int height) {
        if (view == null) return;
        ViewGroup.LayoutParams vlp = view.getLayoutParams();
        //避免多次设置
        if (vlp.height == height && vlp.width == width) return;
        vlp.height = height;
        vlp.width = width;
        view.setLayoutParams(vlp);
    }

    public void loadData() {
        //分享
        ResUtils.setLeftDrawable(mContext, holder.getTextView(R.id.tv_share), R.drawable.ic_share_yellow, PhoneUtils.dp2px(14.0F), PhoneUtils.dp2px(14.0F));
        // 商品图片 根据屏幕实际宽度计算图片尺寸
        int width = PhoneUtils.getScreenWidth(Cxt.get()) - PhoneUtils.dpToPx(Cxt.get(), 24.0F);
        // The image keeps a 351:159 ratio. For example, a 1080 px wide screen at density 3 loses
        // 72 px for the 24 dp margin, giving width 1008 and height 1008*159/351 = 456 after
        // integer division.
        int height = (width * 159) / 351;
        setViewParams(ivItemImg, width, height);
        // The frame and the image get the same size so the mask overlay laid over the image covers
        // exactly the picture.
        setViewParams(flImgLayout, width, height);
        if (ivItemImg != null) {
            ImageLoaderUtils.setImageRandomRound(itemBo.getFineImg(), ivItemImg, 8, R.drawable.placeholde_rectangle, width, height);
        }


        if (ivImgMask != null) {// 售罄或下架时显示遮罩
            // The mask is made visible first so that every branch below leaves a defined state.
            // Disabled 0 with stock above 0 hides it. Disabled 0 with stock 0 or less shows the
            // over image. Any other disabled value shows the soldout image.
            llImgMask.setVisibility(View.VISIBLE);
            if (itemBo.getDisabled() == 0) {
                if (itemBo.getStock() > 0) {
                    llImgMask.setVisibility(View.GONE);
                } else {
                    ivImgMask.setImageResource(R.drawable.over);
                }
            } else {
                ivImgMask.setImageResource(R.drawable.soldout);
            }
        }
        //标题
        CommonTools.showView(tvSubtitle);
        if (tvTitle != null) {
            // Passing the current typeface keeps its font family and only adds bold.
            tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
        }
        // With a subtitle, the subtitle becomes the bold title and the item name moves to the
        // second line. Without one, the name is the title and the subtitle view is hidden after
        // being shown at the top.
        if (!TextUtils.isEmpty(itemBo.getSubtitle())) {
            UIUtil.setText(tvTitle, itemBo.getSubtitle());
            UIUtil.setText(tvSubtitle, itemBo.getItemName());
        } else {
            UIUtil.setText(tvTitle, itemBo.getItemName());

            // 副标题隐藏处理 否则会占位
            CommonTools.hideView(tvSubtitle);
        }
        //底部标签
        LabelRuleNewUtils.setLabelForBigView(itemBo, (ImageView) holder.getView(R.id.atmosphere_iv), tvTitle, llMarkLayout);
        // The label helper also receives the title view and the atmosphere image, so it can change
        // them as well as the mark layout.
        CommonTools.showView(llMarkLayout);

        //库存
        CommonTools.hideView(tvStockNumber);

        if (Authentication.getInstance().isSeller()) {
            // For example, with a minimum commission present but isShowCommission false, profit
            // stays hidden unless mUseHjcMinCommissionRule is true. With no minimum commission, it
            // is always hidden.
            boolean showProfit = itemBo.hasMinCommission() && (mUseHjcMinCommissionRule || itemBo.isShowCommission());
            // The profit views of both layouts are toggled together because only one of the two
            // layouts is shown below.
            ViewModifyUtils.setVisibility(tvProfitDivider, showProfit ? View.VISIBLE : View.GONE);
            ViewModifyUtils.setVisibility(llProfitLayout, showProfit ? View.VISIBLE : View.GONE);
            ViewModifyUtils.setVisibility(tvProfitDividerTwo, showProfit ? View.VISIBLE : View.GONE);
            ViewModifyUtils.setVisibility(llProfitLayoutTwo, showProfit ? View.VISIBLE : View.GONE);

            UIUtil.setText(tvProfitLabel, itemBo.getProfitTxt());
            UIUtil.setText(tvProfitLabelTwo, itemBo.getProfitTxt());

            // Category 3 switches to the advance-sale layout, which adds a deposit line before the
            // price and profit; every other category uses the routine layout with price and profit
            // only.
            if (itemBo.getItemCategory() != 3) { // 非预售商品
                CommonTools.showView(llRoutineLayout);
                CommonTools.hideView(llAdvanceSaleLayout);
                // formatDecimal turns the price into the displayed text, then SpanUtils applies an
                // 18 dp size and the shared typeface; profit uses 14 dp.
                UIUtil.setText(tvPrice, new SpanUtils().append(CommonTools.formatDecimal(itemBo.getItemPrice())).setFontSize(18, true).setTypeface(mTypeface).create());
                UIUtil.setText(tvProfit, new SpanUtils().append(CommonTools.formatDecimal(itemBo.getMathCommission())).setFontSize(14, true).setTypeface(mTypeface).create());
            } else {
                CommonTools.showView(llAdvanceSaleLayout);
                CommonTools.hideView(llRoutineLayout);
                UIUtil.setText(tvEarnestMoney, new SpanUtils().append(CommonTools.formatDecimal(itemBo.getMinDepositPrice())).setFontSize(14, true).setTypeface(mTypeface).create());
                UIUtil.setText(tvPriceTwo, new SpanUtils().append(CommonTools.formatDecimal(itemBo.getItemPrice())).setFontSize(18, true).setTypeface(mTypeface).create());
                UIUtil.setText(tvProfitTwo, new SpanUtils().append(CommonTools.formatDecimal(itemBo.getMathCommission())).setFontSize(14, true).setTypeface(mTypeface).create());
            }
        } else {
            // Non-sellers get neither seller layout. They see the buyer price line, filled by
            // setVipPrice, and the buy button, which setVipStyle styles from the disabled flag and
            // stock.
            CommonTools.hideView(llAdvanceSaleLayout);
            CommonTools.hideView(llRoutineLayout);
            CommonTools.showView(llVipPriceLayout);
            CommonTools.showView(tvBuyNow);
            setVipPrice();
            setVipStyle(itemBo);
        }

        //分享按钮
        ViewModifyUtils.setVisibility(mShareBtn, Authentication.getInstance().isSeller() && (!mUseHjcMinCommissionRule || itemBo.hasMinCommission()) ? View.VISIBLE : View.INVISIBLE);
        // A new listener is bound on every loadData, so it always shares the item of the latest
        // bind.
        ViewModifyUtils.bindThrottledClick(mShareBtn, new ItemShareOnClickListener(itemBo));

        if (tvBuyNow != null) {
            tvBuyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemViewClickList != null) {
                        // Reports action code 3 to the item-view listener before opening the
                        // detail page with the full item.
                        mOnItemViewClickList.onItemViewClick(3, itemBo, position);
                    }
                    ACTLaunch.getInstance().openItemDetailBo(itemBo);
                }
            });
        }

        //item点击监听
        if (itemCornerView != null) {
            itemCornerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against the card view or its context no longer being available when
                    // the click is delivered.
                    if (itemBo == null || itemCornerView == null || itemCornerView.getContext() == null) {
                        return;
                    }
                    if (callBack != null) {
                        // The callback receives only the item id and position, while the item-view
                        // listener receives action code 0 with the whole item.
                        callBack.onItemClick(itemBo.getItemId(), position);
                    }
                    if (mOnItemViewClickList != null) {
                        mOnItemViewClickList.onItemViewClick(0, itemBo, position);
                    }
                    final int itemId = itemBo.getItemId();
                    final String url;
                    int spikeActivityId = itemBo.getSpikeActivityId();
                    // 非编辑列表时进入商品详情，编辑列表时切换选中状态
                    if (!itemBo.isEditList()) {
                        try {

                            // The first big image, or an empty string if there are none, is passed
                            // to the detail page along with a slim BaseItemBo carrying only the
                            // item id and the spike activity id.
                            List<String> bigImg = itemBo.getBigImgList();
                            if (EmptyUtils.isNotEmpty(bigImg)) {
                                url = bigImg.get(0);
                            } else {
                                url = "";
                            }
                            //商品详情
                            final BaseItemBo itemBo1 = new BaseItemBo();
                            itemBo1.setItemId(itemId);
                            itemBo1.setSpikeActivityId(spikeActivityId);
                            if (mIsMarsStore) {
                                // For Mars stores, the plain detail launch is handed to
                                // MarsShopItemRouteUtils as a Runnable instead of being called
                                // directly.
                                MarsShopItemRouteUtils.routeToMarsShopItem(itemId, new Runnable() {
                                    @Override
                                    public void run() {
                                        ACTLaunch.getInstance().openItemDetailPlain(itemBo1, url, false);
                                    }
                                });
                            } else {
                                ACTLaunch.getInstance().openItemDetailPlain(itemBo1, url, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // In an edit list, the card does not change its own selection. It posts
                        // the negated selection state with the item id and position, and leaves
                        // the change to EventBus subscribers.
                        boolean isSelectItem = itemBo.isSelectItem();
                        EventBus.getDefault().post(new SelectItemEventBo(itemId, position, !isSelectItem));
                    }
                }
            });
        }
    }

    /**
     * Builds the buyer price line. Category 3 shows a red deposit line and switches the price
     * prefix to the dark final-price form; other categories hide the deposit line and show a red
     * price with the short prefix.
     */
    private void setVipPrice() {
        int itemCategory = itemBo.getItemCategory();
        String vipDepositStr = "定金¥ ";
        String vipPriceStr = "¥ ";
        String vipPriceColorStr = "#F10D3B";
        if (itemCategory == 3) { // 预售商品
            CommonTools.showView(tvVipDeposit);
            CommonTools.showView(tvVipPrice);
            vipPriceStr = "到手价¥ ";
            vipPriceColorStr = "#212121";
            SpannableStringBuilder priceStrBuilder = new SpanUtils()
                    .append(vipDepositStr).setFontSize(10, true).setForegroundColor(Color.parseColor("#F10D3B"))
                    .append(CommonTools.formatDecimal(itemBo.getMinDepositPrice())).setTypeface(mTypeface).setFontSize(14, true).setBold().setForegroundColor(Color.parseColor("#F10D3B"))
                    .create();
            if (tvVipDeposit != null && priceStrBuilder != null) {
                tvVipDeposit.setText(priceStrBuilder);
            }
        } else {
            CommonTools.hideView(tvVipDeposit);
            CommonTools.showView(tvVipPrice);
        }
        // The same span recipe serves both cases; only the prefix text and its color differ, while
        // the number always gets 18 dp, bold and the shared typeface.
        SpannableStringBuilder priceStrBuilder = new SpanUtils()
                .append(vipPriceStr).setFontSize(12, true).setForegroundColor(Color.parseColor(vipPriceColorStr))
                .append(CommonTools.formatDecimal(itemBo.getItemPrice())).setTypeface(mTypeface).setFontSize(18, true).setBold().setForegroundColor(Color.parseColor(vipPriceColorStr))
                .create();
        if (tvVipPrice != null && priceStrBuilder != null) {
            tvVipPrice.setText(priceStrBuilder);
        }
    }

    public void setValueReport(String valueReport) {
        this.valueReport = valueReport;
    }

    public void setCallBack(BaseItemView.CallBack callBack) {
        this.callBack = callBack;
    }

    public void setListReportCall(ItemLargeView.ListReportCall listReportCall) {
        this.listReportCall = listReportCall;
    }

    /**
     * Returns this so it can be chained right after the constructor.
     */
    public BigPictureItemView setMarsStore(boolean isMarsStore) {
        mIsMarsStore = isMarsStore;
        return this;
    }

    /**
     * 商品分享按钮监听
     */
    public class ItemShareOnClickListener implements View.OnClickListener {
        private ItemBo itemBo;

        public ItemShareOnClickListener(ItemBo itemBo) {
            this.itemBo = itemBo;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemViewClickList != null) {
                // Action code 1 is reported before the null and isShow checks, so the listener
                // hears about the click even when no popup opens.
                mOnItemViewClickList.onItemViewClick(1, itemBo, position);
            }
            if (itemBo == null || mShareBtn == null || mShareBtn.getContext() == null) {
                return;
            }
            if (isShow) {
                return;
            }
            // Copies the fields the share popup needs into a separate ShopItemBo, using the
            // logged-in user's shop id rather than a value from the item.
            final ShopItemBo shopItem = new ShopItemBo();
            shopItem.setSubtitle(itemBo.getSubtitle());
            shopItem.setItemId(itemBo.getItemId());
            shopItem.setItemName(itemBo.getItemName());
            shopItem.setItemMainImg(itemBo.getItemImgSmall());
            shopItem.setBigImgList(itemBo.getBigImgList());
            shopItem.setPrice(itemBo.getItemPrice());
            shopItem.setShopId(Authentication.getInstance().getShopId());
            final WeChatPopuWindow popuWindow = new WeChatPopuWindow(Cxt.getActivity(mShareBtn));
            String imgUrl = itemBo.getQrImg();
            // The share image falls back in order: QR image, then first big image, then the item
            // image.
            if (TextUtils.isEmpty(imgUrl)) {// 无二维码图时使用大图或商品图
                if (itemBo.getBigImgList() != null && itemBo.getBigImgList().size() > 0) {
                    imgUrl = itemBo.getBigImgList().get(0);
                } else {
                    imgUrl = itemBo.getItemImg();
                }
            }
            shopItem.setShareProfit(CommonTools.formatDecimal(itemBo.getMathCommission()));
            shopItem.setShopPrice(itemBo.getItemVipPrice());
            shopItem.setStartTime(itemBo.getStartTime());
            shopItem.setTaxPrice(itemBo.getTaxPrice());
            shopItem.setItemChannel(itemBo.getItemChannel());
            shopItem.setItemCategory(itemBo.getItemCategory());
            shopItem.setActualPrice(itemBo.getActualPrice());
            shopItem.setLimitActivityId(itemBo.getLimitActivityId());
            shopItem.setSpikeActivityId(itemBo.getSpikeActivityId());
            shopItem.setUrlParams(itemBo.getUrlParams());
            popuWindow.showShopShareWithType(shopItem, imgUrl, 2, itemBo.isNeedShare());
            final int id = itemBo.getItemId();
            // The share channel chosen in the popup is forwarded to callBack with the item id
            // captured here.
            popuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                @Override
                public void callBack(int event) {
                    if (callBack != null) {
                        callBack.onShareType(id, event);
                    }
                }
            });
            // The item is saved to preferences before the popup is shown.
            AppPreference.getInstance().saveShareItem(itemBo);
            popuWindow.show(v);

            // With isNeedShare true, isShow flips to true while the popup is open, so another
            // click returns early at the isShow check. onDismiss below sets it back to false so
            // the next click can open the popup again.
            if (!itemBo.isNeedShare()) {
                isShow = itemBo.isNeedShare();
            } else {
                isShow = !isShow;
            }

            popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Besides closing the popup's own resources, this clears the guard so the next
                    // share click can open a popup again.
                    popuWindow.popuwindowDismiss();
                    isShow = false;
                }
            });
        }

    }

    public void setOnItemViewClickList(OnItemViewClickList onItemViewClickList) {
        this.mOnItemViewClickList = onItemViewClickList;
    }

    /*===============提醒相关======================*/
    public void insertToCalendar(final ItemBo itemBo) {
        // Reminder path for spike items, reached after the open-remind request succeeds. The
        // calendar title uses the spike prefix plus the activity name, and the description adds a
        // detail link carrying appType=2 and the spike activity id.
        Resources res = mContext.getResources();
        String calenderName = res.getString(R.string.yj_item_remind_name_spike_prefix) + itemBo.getActivityName(); // 日历标题
        String spikeDesc;
        String content = BaseYJConstants.itemDetailUrl(itemBo.getItemId()) + "&appType=2&spikeActivityId=" + itemBo.getSpikeActivityId();
        String detailContent = res.getString(R.string.yj_item_remind_content_spike_prefix) + itemBo.getActivityName() + "  " + content;
        spikeDesc = detailContent; // 日历描述
        // The joint id is plain string concatenation. For example, limit activity 12 and item 345
        // give "12345999".
        String jointId = "" + itemBo.getLimitActivityId() + itemBo.getItemId() + "999";

        CalenderInfo calenderInfo = new CalenderInfo();
        calenderInfo.setKey(calenderName);
        calenderInfo.setStartTime(itemBo.getStartTime() + "");
        calenderInfo.setDescription(spikeDesc);
        calenderInfo.setTag(res.getString(R.string.yj_item_remind_set_spike_success));

        final ShopRemindBo shopRemind = new ShopRemindBo();
        shopRemind.setContent(detailContent);
        shopRemind.setTime(itemBo.getStartTime() + "");
        shopRemind.setTitle(calenderName);
        shopRemind.setJointId(jointId);
        shopRemind.setItemId(itemBo.getItemId() + "");
        shopRemind.setActivityId(itemBo.getLimitActivityId() + "");
        shopRemind.setRemindStr(res.getString(R.string.yj_item_remind_set_spike_success));
        //无提醒再添加，防止重复提醒
        if (!mRemindDAO.hasRemind(itemBo.getItemId(), itemBo.getLimitActivityId())) {
            // mContext is cast to Activity here, so this needs a view bound inside an Activity.
            if (CalendarEventUtils.addEvent((Activity) mContext, calenderInfo, true)) {
                mRemindDAO.saveRemind(shopRemind);
            }
        }
        // The click-remind flag is cleared whether or not a new event was added.
        itemBo.setClickRemind(false);
    }

    /***
     * @desc 设置商品的提醒（秒杀商品）
     */
    public void setSeckillItemClick(final ItemBo item) {
        // Only works when the card lives in a BaseYJActivity, because that activity runs the
        // calendar permission check; otherwise nothing happens.
        if (mContext == null || !(mContext instanceof BaseYJActivity)) {
            return;
        }
        ((BaseYJActivity) mContext).checkPermission(new BaseYJActivity.CheckPermListener() {
            @Override
            public void superPermission(boolean isAllGranted) {
                // If any calendar permission is refused, the request is never sent and no message
                // is shown from here.
                if (isAllGranted) {
                    final String openRemindUrl = BaseYJConstants.getOpenSpikeRemindUrl(item.getSpikeActivityId()); // 秒杀提醒url
                    Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
                        @Override
                        public void subscribe(ObservableEmitter<BaseDataBo> e) {
                            // The request runs on the io scheduler, and its result is delivered on
                            // the main thread, where the toasts and calendar insert happen.
                            YJApiNetTools.getInstance().getAsync(openRemindUrl, e, BaseDataBo.class);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseYJSubscriber<BaseDataBo>() {
                                @Override
                                public void doNextError(int errorCode, String errorMsg) {
                                    // Error code -1 with a non-empty message shows the server's
                                    // text; any other failure shows the generic remind-failed
                                    // message.
                                    if (-1 == errorCode && !StringUtils.isNullOrEmpty(errorMsg)) {
                                        CommonTools.showToastMessage(mContext, errorMsg);
                                    } else {
                                        CommonTools.showToastFromResource(mContext, R.string.yj_item_remind_fail);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    CommonTools.showToastFromResource(mContext, R.string.yj_item_remind_fail);
                                }

                                @Override
                                public void doNext(BaseDataBo dataBo) {
                                    // The calendar event and local record are written only after
                                    // the server accepts the reminder.
                                    insertToCalendar(item);
                                }
                            });
                }
            }
        }, 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);

    }

    /**
     * Returns the mark used by the caller. Guests are sent to login and get false. For
     * cancellation with permissions, the result comes from setItemUnClick. Requesting a permission
     * while cancelling returns true, while the add path always returns false when permissions are
     * missing or no calendar app is installed.
     */
    public boolean setSpecialRemind(final ItemBo itemBo) {
        boolean mark = false;
        if (Authentication.getInstance().isGuest()) {
            ACTLaunch.getInstance().openLoginPage();
            return false;
        }
        // On API levels below 23 there are no runtime permissions to request, so a missing
        // permission there falls through without a toast and leaves mark false.
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (itemBo.isClickRemind()) {// 已添加 取消提醒
            if (CheckApkExistUtils.isCalendarInstalled((Activity) mContext)) {
                if (CheckPermissionUtils.hasCalendarReadPermission(mContext) && CheckPermissionUtils.hasCalendarWritePermission(mContext)) {
                    mark = setItemUnClick(itemBo);
                } else {//是否有读写权限
                    if (currentapiVersion >= 23) {
                        // Only apps targeting 23 or higher can request calendar permission at
                        // runtime; older targets just get a toast asking the user to enable it.
                        if (mContext.getApplicationInfo().targetSdkVersion >= 23) {
                            CheckPermissionUtils.requestCalendarPermission((Activity) mContext);
                            // While cancelling, the permission request itself counts as handled
                            // and returns true; on the add path below the same request leaves mark
                            // false.
                            mark = true;
                        } else {
                            CommonTools.showToastFromResource(mContext, R.string.remind_open_permission_failed);
                        }
                    }
                }
            } else {
                CommonTools.showToastFromResource(mContext, R.string.remind_uninstalled_calendar);
            }
        } else { // 设为提醒
            if (CheckApkExistUtils.isCalendarInstalled((Activity) mContext)) {

                if (CheckPermissionUtils.hasCalendarReadPermission(mContext) && CheckPermissionUtils.hasCalendarWritePermission(mContext)) {
                    // For spike items setItemClick returns false, because its reminder finishes
                    // asynchronously through setSeckillItemClick.
                    mark = setItemClick(itemBo);
                } else {
                    if (currentapiVersion >= 23) {
                        if (mContext.getApplicationInfo().targetSdkVersion >= 23) {
                            CheckPermissionUtils.requestCalendarPermission((Activity) mContext);
                        } else {
                            CommonTools.showToastFromResource(mContext, R.string.remind_open_permission_failed);
                        }
                    }
                    mark = false;
                }
            } else {
                CommonTools.showToastFromResource(mContext, R.string.remind_uninstalled_calendar);
                mark = false;
            }
        }
        return mark;
    }

    /**
     * Items with a spike activity id above 0 take the permission-and-network path and return
     * false. Other items build the calendar entry straight away, with the regular prefixes and a
     * link that has no spike id, and return true even when the reminder already existed or the
     * insert failed.
     */
    public boolean setItemClick(ItemBo itemBo) {
        if (itemBo.getSpikeActivityId() > 0) {
            setSeckillItemClick(itemBo);
            return false;
        }
        String calenderName = mContext.getResources().getString(R.string.remind_name_prefix) + itemBo.getActivityName(); // 日历标题
        String content = BaseYJConstants.itemDetailUrl(itemBo.getItemId()) + "&appType=2";
        String detailContent = mContext.getResources().getString(R.string.remind_content_prefix) + itemBo.getActivityName() + "  " + content;
        String calenderDesc = detailContent;
        // Same joint-id format as insertToCalendar, so both kinds of reminder share one key
        // scheme.
        String jointId = "" + itemBo.getLimitActivityId() + itemBo.getItemId() + "999";

        CalenderInfo calenderInfo = new CalenderInfo();
        calenderInfo.setKey(calenderName);
        calenderInfo.setStartTime(itemBo.getStartTime() + "");
        calenderInfo.setDescription(calenderDesc);
        calenderInfo.setTag(mContext.getResources().getString(R.string.remind_set_success));

        final ShopRemindBo shopRemind = new ShopRemindBo();
        shopRemind.setContent(detailContent);
        shopRemind.setTime(itemBo.getStartTime() + "");
        shopRemind.setTitle(calenderName);
        shopRemind.setJointId(jointId);
        shopRemind.setItemId(itemBo.getItemId() + "");
        shopRemind.setActivityId(itemBo.getLimitActivityId() + "");
        shopRemind.setRemindStr(mContext.getResources().getString(R.string.remind_set_success));
        //无提醒再添加，防止重复提醒
        if (!mRemindDAO.hasRemind(itemBo.getItemId(), itemBo.getLimitActivityId())) {
            if (CalendarEventUtils.addEvent((Activity) mContext, calenderInfo, true)) {
                mRemindDAO.saveRemind(shopRemind);
            }
        }
        return true;
    }

    /**
     * Cancels by scanning every event returned by queryEvents and deleting those whose description
     * matches this item, then removes the stored record. Returns true after a permission toast or
     * a database error, and false after a successful cancel or when there were no events to scan.
     */
    public boolean setItemUnClick(ItemBo itemBo) {
        // 取消提醒
        List<CalenderInfo> calenderInfos = CalendarEventUtils.queryEvents();
        if (!CollectionUtils.isEmpty(calenderInfos)) {
            int result = 0;
            String contentDesc = mContext.getResources().getString(R.string.remind_content_prefix) + itemBo.getActivityName();
            // The trailing ampersand stops item 12 from matching a link that contains itemId=123&.
            String itemKey = "itemId=" + itemBo.getItemId() + "&";
            for (CalenderInfo calendarInfo : calenderInfos) {
                if (calendarInfo != null && !TextUtils.isEmpty(calendarInfo.getDescription())) {
                    // Events match on two parts of the description: it starts with the regular
                    // content prefix plus the activity name, as setItemClick writes it, and
                    // contains the item key.
                    if (calendarInfo.getDescription().startsWith(contentDesc) && calendarInfo.getDescription().contains(itemKey)) {
                        // result is overwritten on each match, so the -10 check below sees only
                        // the last deletion's return value.
                        result = CalendarEventUtils.deleteEvent(calendarInfo.getEventId());
                    }
                }
            }
            // 删除日历事件返回 -10 时提示开启日历权限
            if (RomUitls.isCalendarWriteRestricted() && result == -10) {
                CommonTools.showToastFromResource(mContext, R.string.remind_open_permission_failed);
                return true;
            }
            try {
                // The stored record is removed only after the calendar pass. A SQLException is
                // printed and returns true without the success toast.
                mRemindDAO.deleteRemind(itemBo.getItemId(), itemBo.getLimitActivityId());
            } catch (SQLException e) {
                e.printStackTrace();
                return true;
            }

            CommonTools.showToastFromResource(mContext, R.string.remind_cancel_ok);// 取消提醒成功
        } else { // 取消提醒
            // With no events to scan, a device that restricts calendar writes gets the permission
            // toast and true; otherwise the method returns false silently.
            if (RomUitls.isCalendarWriteRestricted()) {//是否禁止写日历权限
                CommonTools.showToastFromResource(mContext, R.string.remind_open_permission_failed);
                return true;
            }
            return false;
        }
        return false;
    }

    public void setVipStyle(ItemBo itemBo) {
        if (tvBuyNow == null) {
            return;
        }
        // Color, compound drawables and padding are reset first, so a button previously styled by
        // setTvBuyNowStyle loses its remind icon before the buy state is applied.
        tvBuyNow.setTextColor(UIUtil.getColor(R.color.white));
        tvBuyNow.setCompoundDrawables(null, null, null, null);
        ViewModifyUtils.setPaddingWithAdapter(tvBuyNow, 12, 0, 12, 0, false);
        // Follows the same rule as the image mask. Disabled 0 with stock is an enabled buy button.
        // Disabled 0 without stock keeps the buy text but is disabled and grey. Any other disabled
        // value shows the off-shelf text, disabled.
        if (itemBo.getDisabled() == 0) {
            if (itemBo.getStock() > 0) {
                tvBuyNow.setText("立即抢购");
                tvBuyNow.setEnabled(true);
                tvBuyNow.setBackgroundResource(R.drawable.bg_d02c52_180);
            } else {
                tvBuyNow.setText("立即抢购");
                tvBuyNow.setEnabled(false);
                tvBuyNow.setBackgroundResource(R.drawable.bg_d8d8d8_180);
            }
        } else {
            tvBuyNow.setText("已下架");
            tvBuyNow.setEnabled(false);
            tvBuyNow.setBackgroundResource(R.drawable.bg_d8d8d8_180);
        }
    }

    //进入提醒时按钮样式
    public void setTvBuyNowStyle(boolean isRemind) {
        // Changes only the text, color, icon and background, and leaves the enabled state from
        // setVipStyle untouched.
        if (tvBuyNow == null) {
            return;
        }
        if (isRemind) {
            tvBuyNow.setText("取消提醒");
            tvBuyNow.setTextColor(UIUtil.getColor(R.color.color_2bc785));
            tvBuyNow.setBackgroundResource(R.drawable.yj_item_bg_rectangle_2bc785_180);
        } else {
            tvBuyNow.setText("提醒我");
            CommonTools.setDrawablesByFlags(tvBuyNow, R.drawable.home_item_remind_vip, 1, 0, 0, 0);
            // The icon-to-text gap is 3 dp, converted to pixels for the current screen density.
            tvBuyNow.setCompoundDrawablePadding(PhoneUtils.dpToPx(mContext, 3.0F));
            tvBuyNow.setBackgroundResource(R.drawable.yj_item_bg_rectangle_2bc785);
        }
    }
}

/*
 * Binds one product row of a mall list held in a recycled ViewHolder. The constructor stores the
 * seller, tomorrow and type flags and calls onInit. initView looks up the child views, sizes the
 * image and wires the clicks, and loadData fills the picture, labels, sales progress, price, stars
 * and presale deposit from the ItemBo. Tomorrow rows turn the buy button into a calendar reminder
 * toggle backed by ShopRemindDAO and CalendarReminderHelp, and show an onlooker count instead of a
 * progress bar. setActivityTimesId switches the row into a newcomer layout and rewrites views that
 * loadData also sets, so it has to come after loadData.
 */
package com.obleto.prirarix.item.widget.itemview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.main.ItemEventBo;
import com.obleto.prirarix.item.db.ShopRemindDAO;
import com.obleto.prirarix.item.utils.celebration.CalendarReminderHelp;
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil;
import com.obleto.prirarix.item.widget.MallStarScoreView;
import com.obleto.prirarix.item.widget.itemlist.ItemPageType;
import com.obleto.prirarix.item.widget.view.ProgressBarView;
import com.obleto.prirarix.item.widget.view.YJProgressBar;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.report.monitor.utils.MonitorNetworkUtils;

import java.math.BigDecimal;

import kotlin.jvm.functions.Function3;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Extends BaseItemView, which supplies holder, itemBo, position and callBack; this class reads
 * them but does not declare them.
 */
public class NinetyNineMallItemView extends BaseItemView
{
    /**
     * 普通类型
     */
    public static final int NORMAL_TYPE = 1;
    /**
     * 定金预售
     */
    public static final int EARNEST_PRE_SELL_TYPE = 2;

    /**
     * Lint constraint: mType, the long constructor and setType accept only NORMAL_TYPE or
     * EARNEST_PRE_SELL_TYPE. isEarnestPreSell treats any value other than EARNEST_PRE_SELL_TYPE as
     * a normal item.
     */
    @IntDef({NORMAL_TYPE, EARNEST_PRE_SELL_TYPE})
    public @interface VersionType{}



    private ConstraintLayout mCslItem;
    private ImageView mIvGoodPic;
    private TextView mtvDesc;
    private TextView mTvGoodTitle;
    private ImageView mIvShare;
    private ImageView mIvGoodBuy;
    private TextView mTvPrice;
    private TextView mTvNewcomer;
    private ProgressBarView mBarProgress;
    private View mLlStarWrapper;
    private MallStarScoreView mSsvScore;

    /**
     * The star bitmaps are static, so each is decoded once on first use and then shared by every
     * instance of this view. The getters below fill them lazily from the resources of whichever
     * instance asks first.
     */
    private static Bitmap mEmptyBitmap;
    private static Bitmap mFullBitmap;
    private static Bitmap mHalfBitmap;

    /**
     * Reminder store, read only in setBtnRemindStyle to decide which icon a tomorrow row shows.
     */
    private ShopRemindDAO mRemindDAO;
    /**
     * 是否是卖家
     */
    private boolean mIsSeller;
    /**
     * True for the tomorrow list. It turns the buy button into a reminder toggle in initEvent and
     * setBtnRemindStyle, and replaces the progress bar with an onlooker count in setBarProgressA.
     */
    private boolean mIsTomorrow;
    /**
     * Set only through setActivityTimesId; the value -200 puts the row into the newcomer layout in
     * loadNewcomer.
     */
    private int mActivityTimesId;
    private CalendarReminderHelp mReminderHelp;

    private ImageView mIvMark;
    private ConstraintLayout mBigBrandCl;
    private ImageView mBrandLogoIv;
    private TextView mSubsidyTv;
    private ImageView mIvNewProduct;
    private ImageView mIvAtmosphere;
    private TextView mMarkingPrice;

    private YJProgressBar mProgressView;
    private TextView mTvProgressText;

    private TextView mTvOnlookerNum;

    /**
     * The holder's context, used for resources and the network type check. When it is a
     * BaseYJActivity, it is also used for the calendar permission request.
     */
    private Context mContext;
    /**
     * 商品类型：普通或定金预售
     */
    private @VersionType int mType;
    /**
     * 定金预售
     */
    private TextView mPreSellTv;
    /**
     * 定金预售价格
     */
    private TextView mPresellPriceTv;
    /**
     * 新页面调用时记录类名
     */
    private String mClassName;

    /**
     * Short form for ordinary items. It delegates with NORMAL_TYPE, so isEarnestPreSell stays
     * false until setType changes it.
     */
    public NinetyNineMallItemView(ViewHolder holder, ItemBo itemBo, int position,
                                  ShopRemindDAO mRemindDAO, boolean isSeller,
                                  boolean isTomorrow, CalendarReminderHelp mReminderHelp, Typeface typeface,
                                  String className)
    {
        this(holder, itemBo, position, mRemindDAO, isSeller, isTomorrow, mReminderHelp, NORMAL_TYPE,
                typeface, className);
    }

    public NinetyNineMallItemView(ViewHolder holder, ItemBo itemBo, int position, ShopRemindDAO mRemindDAO,
                                  boolean isSeller, boolean isTomorrow, CalendarReminderHelp mReminderHelp,
                                  @VersionType int type, Typeface typeface, String className) {
        // All flags are assigned before onInit receives the holder and item. initView, initEvent
        // and loadData below read mIsTomorrow, mIsSeller, mType and mClassName, so any of them
        // reached from onInit already sees the values.
        this.mRemindDAO = mRemindDAO;
        this.mContext = holder.getContext();
        this.mIsSeller = isSeller;
        this.mIsTomorrow = isTomorrow;
        this.mReminderHelp = mReminderHelp;
        this.mType = type;
        this.mTypeface = typeface;
        this.mClassName = className;
        this.mPlanType = GrayUtils.getInstance().getDefaultVersion();
        this.mIsProgress = false;
        onInit(holder, itemBo, position, 0, false, true, false, false, ItemPageType.NINE_MALL);
    }

    @Override
    public void initView()
    {
        // Each view is looked up once per bind and kept in a field. Later methods null-check some
        // of them (mSubsidyTv, mMarkingPrice, mPreSellTv, mIvAtmosphere) but use others, such as
        // mTvPrice, mIvGoodBuy and mTvGoodTitle, directly.
        mIvGoodPic = holder.getView(R.id.ivGoodPic);
        mTvGoodTitle = holder.getView(R.id.tvGoodTitle);
        mIvShare = holder.getView(R.id.ivShare);
        mIvGoodBuy = holder.getView(R.id.ivGoodBuy);
        mtvDesc = holder.getView(R.id.tvDesc);
        mTvPrice = holder.getView(R.id.tvPrice);
        mTvNewcomer = holder.getView(R.id.tvNewcomer);
        mBarProgress = holder.getView(R.id.barProgress);
        mProgressView = holder.getView(R.id.pv_progress_view);
        mTvProgressText = holder.getView(R.id.tv_progress_text);
        mLlStarWrapper = (View)holder.getView(R.id.llStarWrapper);
        mSsvScore = holder.getView(R.id.ssvScore);

        mTvOnlookerNum =  holder.getView(R.id.tvOnlookerNum);

        mCslItem = holder.getView(R.id.cslItem);
        mPreSellTv =  holder.getView(R.id.preSellTv);

        mIvMark = holder.getView(R.id.ivMark);
        mBigBrandCl = holder.getView(R.id.big_brand_cl);
        mBrandLogoIv = holder.getView(R.id.brand_logo_iv);
        mSubsidyTv = holder.getView(R.id.subsidy_tv);
        mIvNewProduct = holder.getView(R.id.ivNewProduct);
        mIvAtmosphere = holder.getView(R.id.mark_iv);
        mMarkingPrice = holder.getView(R.id.markingPrice);
        mPresellPriceTv = holder.getView(R.id.preSellPriceTv);

        // adapterView reads itemBo.getMallImgType, so the item must already be set. initEvent must
        // follow the lookups because it attaches listeners to mIvShare and mIvGoodBuy.
        adapterView();
        initEvent();
    }

    private Typeface mTypeface;
    /**
     * Guards the share popup: while it is true, another share tap does nothing. shareCommodity
     * sets it and the popup's dismiss listener clears it.
     */
    private boolean mIsShow;
    private int mPlanType;
    private boolean mIsProgress;
    private void initEvent() {

        // Share tap: reports the click, then opens the share popup. In this class the share button
        // is made visible only for sellers in setActionType, and it is hidden again in newcomer
        // mode.
        CommonTools.setClickListener(mIvShare, new Consumer<View>()
        {
            @Override
            public void accept(View o)
            {
                // The point id depends on the page: 22159 for the new page and 21111 otherwise.
                // The same id is passed to shareCommodity and stored in the ShopItemBo, so the
                // click report and the share data carry the same id.
                String pointId = "21111";
                if( isNewVersion()) {
                    pointId = "22159";
                    YjReportEvent.clickList().withPageId("10001").withPointId(pointId)
                            .withAbTestIdNotEmpty(GrayUtils.getInstance().getDescription())
                            .withItemId(Integer.valueOf(itemBo.getItemId()))
                            .withSubPageId(ItemReportUtil.getHomeTabId() + "")
                            .withTabId(ItemReportUtil.getTabAxisTimeMark())
                            .withTabName(ItemReportUtil.getTabName())
                            .withModuleName("时间轴")
                            .send();
                } else {
                    // The old-page report uses a 1-based index; for example, the row at adapter
                    // position 0 reports index 1.
                    YjReportEvent.clickList().withPageId("10001").withPointId(pointId)
                            .withTabId(ItemReportUtil.getTabAxisTimeMark())
                            .withIndex(Integer.valueOf(position + 1))
                            .withModuleName("99mall")
                            .withSubTabName(ItemReportUtil.getSubTabName())
                            .send();
                }
                shareCommodity(pointId);
            }
        });

        // 明天
        if(mIsTomorrow)
        {
            // Tomorrow rows: the tap asks for calendar permission through the hosting
            // BaseYJActivity. When mContext is not one, the tap does nothing.
            CommonTools.setClickListener(mIvGoodBuy, new Consumer<View>()
            {
                @Override
                public void accept(View o)
                {
                    try
                    {
                        //动态请求系统日历权限
                        if (mContext != null && mContext instanceof BaseYJActivity) {
                            ((BaseYJActivity)mContext).checkPermission(new BaseYJActivity.CheckPermListener() {
                                //设置回调
                                @Override
                                public void superPermission(boolean isAgreeGrant) {

                                    // Only a granted permission goes on. The boolean from
                                    // handleRemindClick is taken as whether a reminder was added,
                                    // and without a helper the result counts as not added.
                                    if (isAgreeGrant) {
                                        boolean isAdded;
                                        if(mReminderHelp != null)
                                        {
                                            isAdded = mReminderHelp.handleRemindClick(itemBo);
                                        }
                                        else
                                        {
                                            isAdded = false;
                                        }
                                        // The event is posted whether or not the reminder was
                                        // added, carrying the row position and that result. Only
                                        // an added reminder is reported below.
                                        EventBus.getDefault().post(new ItemEventBo(position, isAdded, false));

                                        if(isAdded) {

                                            if(isNewVersion()) {
                                                YjReportEvent.clickList().withPageId("10001").withPointId("22160")
                                                        .withAbTestIdNotEmpty(GrayUtils.getInstance().getDescription())
                                                        .withSubPageId(ItemReportUtil.getHomeTabId() + "")
                                                        .withTabId(ItemReportUtil.getTabAxisTimeMark())
                                                        .withItemId(Integer.valueOf(itemBo.getItemId()))
                                                        .withTabName(ItemReportUtil.getTabName())
                                                        .withModuleName("时间轴")
                                                        .send();
                                            } else {
                                                YjReportEvent.clickList().withPageId("10001").withPointId("21619")
                                                        .withContentType(YJPID.PREFIX_ITEM.getDescribe())
                                                        .withReckeyWord((Object) (YJPID.PREFIX_ITEM.getKey() + itemBo.getItemId()))
                                                        .withTabId(ItemReportUtil.getTabAxisTimeMark())
                                                        .withIndex(Integer.valueOf(position + 1))
                                                        .withModuleName("99mall")
                                                        .withSubTabName(ItemReportUtil.getSubTabName())
                                                        .send();
                                            }
                                        }
                                    }
                                }
                            }, 18, "日历", PermissionConstant.PermissionGroup.calendarPermissions);
                        };
                    }
                    catch (Exception e)
                    {
                        // An exception raised while this tap is handled is printed and hides the
                        // buy button for this row.
                        e.printStackTrace();
                        mIvGoodBuy.setVisibility(View.GONE);
                    }
                }
            });
        }
        else
        {
            // The buy button opens the detail and reports as a tap on the item does (bindItemClick below).
            mIvGoodBuy.setOnClickListener(v -> holder.itemView.performClick());
        }

        // Row tap: the callback only sends the click report and returns false; what that result
        // controls is decided inside bindItemClick.
        ItemBindDataUtils.bindItemClick(holder, itemBo, position, new Function3<View, ItemBo, Integer, Boolean>() {
            @Override
            public Boolean invoke(View view, ItemBo itemBo, Integer integer) {
                reportItem(itemBo);
                return false;
            }
        });
    }

    /**
     * Sends the row click report. New-page rows report 22167 with the sold percent and an identity
     * type, checked in the order seller, then VIP, then visitor, so a seller who is also VIP
     * reports "shop". Other rows report 21110 for sellers and 21151 otherwise, using the
     * constructor's mIsSeller rather than Authentication.
     */
    private void reportItem(ItemBo itemBo) {
        if(isNewVersion()) {
            String shopType = "";
            if(Authentication.getInstance().isSeller())
            {
                shopType = "shop";
            }
            else if(Authentication.getInstance().isVip())
            {
                shopType = "vip";
            }
            else
            {
                shopType = "visitor";
            }
            YjReportEvent.clickList().withPageId("10001").withPointId("22167")
                    .withAbTestIdNotEmpty(GrayUtils.getInstance().getDescription())
                    .withSubPageId(ItemReportUtil.getHomeTabId() + "")
                    .withItemId(Integer.valueOf(itemBo.getItemId()))
                    .withTabName(ItemReportUtil.getTabName())
                    .withTabId(ItemReportUtil.getTabAxisTimeMark())
                    .withIndex(Integer.valueOf(position + 1))
                    .withModuleName("时间轴")
                    .putValue("sold_percent", itemBo.getSoldPercent()+"")
                    .withIdentityType(shopType)
                    .send();
        } else {
            String reportId = "21151";
            if (mIsSeller) {
                reportId = "21110";
            }
            YjReportEvent.clickList().withPageId("10001").withPointId(reportId)
                    .withContentType(YJPID.PREFIX_ITEM.getDescribe())
                    .withReckeyWord((Object) (YJPID.PREFIX_ITEM.getKey() + itemBo.getItemId()))
                    .withIndex(Integer.valueOf(position + 1))
                    .withTabId(ItemReportUtil.getTabAxisTimeMark())
                    .withModuleName("99mall")
                    .withSubTabName(ItemReportUtil.getSubTabName())
                    .send();
        }
    }

    /**
     * 分享
     * @param pointId
     */
    private void shareCommodity(String pointId)
    {
        // Returns early when there is no item, or when the share view or its context is missing.
        // The popup is built on the activity resolved from that view.
        if(itemBo == null) return;
        if(holder.getView(R.id.ivShare) == null || holder.getView(R.id.ivShare).getContext() == null) return;
        // Only one popup at a time: this block runs only while mIsShow is false.
        if(!mIsShow) {
            // The ShopItemBo copies what the share popup needs from itemBo, plus the report point
            // id, the page id and the current shop id.
            ShopItemBo shopItemBo = new ShopItemBo();
            shopItemBo.setSubtitle(itemBo.getSubtitle());
            shopItemBo.setItemId(itemBo.getItemId());
            shopItemBo.setItemName(itemBo.getItemName());
            shopItemBo.setItemMainImg(itemBo.getItemImgSmall());
            shopItemBo.setBigImgList(itemBo.getBigImgList());
            shopItemBo.setPrice(itemBo.getItemPrice());
            shopItemBo.setPointId(pointId);
            shopItemBo.setPageId("10001");
            shopItemBo.setShopId(Authentication.getInstance().getShopId());
            final WeChatPopuWindow popuWindow = new WeChatPopuWindow(Cxt.getActivity(holder.getView(R.id.ivShare)));
            // The QR image falls back in order: the item's QR image, else the first big image,
            // else the full item image. For example, an item with no QR image and big images [a,
            // b] shares a.
            String qrUrl = itemBo.getQrImg();
            if (TextUtils.isEmpty(qrUrl)) {
                if (itemBo.getBigImgList() != null && itemBo.getBigImgList().size() > 0) {
                    qrUrl = itemBo.getBigImgList().get(0);
                } else {
                    qrUrl = itemBo.getItemImg();
                }
            }
            shopItemBo.setShareProfit(CommonTools.formatDecimal(itemBo.getMathCommission()));
            shopItemBo.setShopPrice(itemBo.getItemVipPrice());
            shopItemBo.setStartTime(itemBo.getStartTime());
            shopItemBo.setTaxPrice(itemBo.getTaxPrice());
            shopItemBo.setItemChannel(itemBo.getItemChannel());
            shopItemBo.setItemCategory(itemBo.getItemCategory());
            shopItemBo.setActualPrice(itemBo.getActualPrice());//应付金额
            shopItemBo.setLimitActivityId(itemBo.getLimitActivityId());
            shopItemBo.setSpikeActivityId(itemBo.getSpikeActivityId());
            popuWindow.setShareData(shopItemBo, qrUrl, 2, itemBo.isNeedShare());

            // Copied into finals for the click callback. logStr is the JSON of shopItemBo as it
            // stands at this moment.
            final int id = itemBo.getItemId();
            final String logStr = GsonUtils.toJson(shopItemBo);
            popuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                @Override
                public void callBack(int position) {
                    // Here position is the share channel chosen in the popup, not the row
                    // position, which it shadows. It is mapped to a name for the report and the
                    // log, and passed with the item id to callBack when one is set.
                    String type = WeChatPopuWindow.getShareTypeName(position);
                    if (callBack != null) {
                        callBack.onShareType(id, position);
                    }

                    YjReportEvent.clickList()
                            .withPageId("10001")
                            .withPointId("21136")
                            .withShareMethod(type)
                            .send();

                    LogUtils.setLog("DeBug：商品分享 -> 分享类型：" + type + " 当前分享数据：" + logStr);
                }
            });
            AppPreference.getInstance().saveShareItem(itemBo);
            popuWindow.show(mIvShare);
            // When the item does not need sharing, mIsShow is set to false at once, so the flag
            // never blocks. Otherwise it flips from false to true, because this block only runs
            // while the flag is false.
            if (!itemBo.isNeedShare()) {
                mIsShow = itemBo.isNeedShare();
            } else {
                mIsShow = !mIsShow;
            }
            // Dismissal clears mIsShow, so the next tap can open a fresh popup.
            popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popuWindow.popuwindowDismiss();
                    mIsShow = false;
                }
            });
        }
    }

    /**
     * 根据图片类型，设置图片尺寸
     * mallImgType  1，竖图；2，横图
     */
    private void adapterView() {
        // Image type 1 gets the taller box, 351 by 296; every other type gets 351 by 148. The star
        // wrapper is always 106 by 18, in whatever unit ViewModifyUtils.setLayoutSize applies.
        if (itemBo.getMallImgType() == 1) {
            ViewModifyUtils.setLayoutSize(mIvGoodPic, 351, 296);
        } else {
            ViewModifyUtils.setLayoutSize(mIvGoodPic, 351, 148);
        }
        ViewModifyUtils.setLayoutSize(mLlStarWrapper,106, 18);
    }

    @Override
    public void loadData()
    {
        // Order matters: setMark may show mIvAtmosphere, and setImgMark, which runs after it,
        // hides it again for top item types 1, 2 and 3 and for a shown brand layer. setPreSellData
        // hides mTvNewcomer, which only loadNewcomer shows again.
        loadGoodPic();
        ItemBindDataUtils.bindNoGoodsMask(holder, R.id.ll_img_mask, R.id.iv_img_mask, itemBo);
        setNameAndRecommend();
        setMark();
        setImgMark();
        setBarProgressA();
        setActionType();
        setStarScore();//星星评分
        setPreSellData();
    }

    /**
     * 补贴价格
     */
    private void setSubsidyPrice() {
        //补贴价格
        double subsidyPrice = itemBo.getItemVipPrice() - itemBo.getItemPrice();
        // The subsidy is the VIP price minus the item price. A subsidy of 100 or more drops
        // decimals with "#", and a smaller one keeps one decimal with "#.#". For example, 150
        // minus 30 gives 120 with "#", and 25.5 minus 15 gives 10.5 with "#.#".
        String subsidyPriceStr = "#";
        if (subsidyPrice >= 100) {
            subsidyPriceStr = "#";
        } else {
            subsidyPriceStr = "#.#";
        }

        if (mSubsidyTv != null) {

            // The amount is drawn bold in mTypeface at size 16 in yellow, followed by the 元 unit
            // in white at size 12.
            mSubsidyTv.setText(new SpanUtils()
                    .append(CommonTools.formatWithPattern(subsidyPrice, subsidyPriceStr))
                    .setForegroundColor(Cxt.getColor(R.color.text_FDFF38))
                    .setBold()
                    .setTypeface(mTypeface)
                    .setFontSize(16, true)
                    .append("元")
                    .setForegroundColor(Cxt.getColor(R.color.text_FFFFFF))
                    .setFontSize(12, true)
                    .create());
        }
    }

    /**
     * 时间轴样式
     */
    private void setMark() {
        // Shows the time label image when the item has a URL and passes true otherwise, so a
        // recycled row does not keep an earlier item's label. setImgMark may hide this view
        // afterwards.
        if (mIvAtmosphere != null) {
            if (!TextUtils.isEmpty(itemBo.getTimeLabelImg())) {
                UIUtil.setGoneOrVisible(false, mIvAtmosphere);
                ImageLoaderUtils.setImage(itemBo.getTimeLabelImg(), mIvAtmosphere);
            } else {
                UIUtil.setGoneOrVisible(true, mIvAtmosphere);
            }
        }
    }

    /**
     * 新增定金需多少钱
     */
    private void setPreSellData() {

        // mTvNewcomer is always hidden here; only newcomer mode in loadNewcomer can show it.
        UIUtils.setVisibleOrGone(mTvNewcomer, false);

        if (isEarnestPreSell()) {
            //新增尾款需多少钱
            SpannableStringBuilder preSell = null;


            // Only an earnest presale with a deposit above zero passes false for mPreSellTv and
            // fills it with the deposit text. Every branch passes true for mPresellPriceTv, and
            // all other cases pass true for mPreSellTv too, the same value setMark uses when it
            // has nothing to show.
            if (itemBo.getMinDepositPrice() > 0) {

                UIUtil.setGoneOrVisible(true, mPresellPriceTv);
                UIUtil.setGoneOrVisible(false, mPreSellTv);


                preSell = new SpanUtils()
                        .append(Cxt.getStr(R.string.yj_item_earnest))
                        .appendSpace(2)
                        .append(Cxt.getStr(R.string.rmb_symbol))
                        .setFontSize(20, true)
                        .setForegroundColor(Cxt.getColor(R.color.text_EE2532))
                        .appendSpace(2)
                        .setFontSize(20, true)
                        .setForegroundColor(Cxt.getColor(R.color.text_EE2532))
                        .append(String.valueOf(CommonTools.formatDecimal(itemBo.getMinDepositPrice())))
                        .setBold()
                        .setFontSize(20, true)
                        .create();

            } else {
                UIUtil.setGoneOrVisible(true, mPresellPriceTv);
                UIUtil.setGoneOrVisible(true, mPreSellTv);
            }


            if (preSell != null) {

                //新增预售定金价格展示
                if (mPreSellTv != null) {
                    mPreSellTv.setText(preSell);
                }
            }
        } else {

            UIUtil.setGoneOrVisible(true, mPresellPriceTv);
            UIUtil.setGoneOrVisible(true, mPreSellTv);
        }
    }

    /**
     * 商品星级星星
     */
    private void setStarScore(){

        // Items with a recommend star above zero get the white rounded wrapper and the score; zero
        // or less hides the wrapper.
        if(itemBo.getRecommendStar() > 0) {

            CommonTools.showView(mLlStarWrapper);

            Drawable drawable = new ShapeBuilder()
                    .solidColorRes(R.color.bg_ffffff)
                    .radius(12.0f)
                    .build();
            mLlStarWrapper.setBackground(drawable);
            // The shared static bitmaps are handed to the score view before setScore. The second
            // argument is a 2 dp gap converted to pixels.
            mSsvScore.setmFullBitmap(getFullBitmap());
            mSsvScore.setmHalfBitmap(getHalfBitmap());
            mSsvScore.setmEmptyBitmap(getEmptyBitmap());
            mSsvScore.setScore((float)itemBo.getRecommendStar(), DpUtil.dp2px(2.0f));
        } else {
            CommonTools.hideView(mLlStarWrapper);
        }
    }

    /**
     * Lazy decode: the first call decodes the resource and later calls return the cached static
     * bitmap. The half and full star getters follow the same pattern.
     */
    private Bitmap getEmptyBitmap(){
        if(null==mEmptyBitmap){
            mEmptyBitmap=BitmapFactory.decodeResource(mContext.getResources(),R.drawable.iv_star_score_no);
        }
        return mEmptyBitmap;
    }
    private Bitmap getHalfBitmap(){
        if(null==mHalfBitmap){
            mHalfBitmap=BitmapFactory.decodeResource(mContext.getResources(),R.drawable.iv_star_score_half);
        }
        return mHalfBitmap;
    }
    private Bitmap getFullBitmap(){
        if(null==mFullBitmap){
            mFullBitmap=BitmapFactory.decodeResource(mContext.getResources(),R.drawable.iv_star_score_full);
        }
        return mFullBitmap;
    }

    /**
     * 设置模式
     */
    private void setActionType(){

        // Sellers see the price with commission through setPrice, the struck market price unless
        // the item is an earnest presale, and the share button. Other users see setVipPrice and no
        // share button. The buy button is shown in both cases, and setBtnRemindStyle then picks
        // its icon.
        if (mIsSeller) {

            setPrice();

            if (!isEarnestPreSell()) {
                //显示划线市场价
                setMarkingPrice();
            } else {
                CommonTools.hideView(mMarkingPrice);
            }

            CommonTools.showView(mIvShare);

            CommonTools.showView(mIvGoodBuy);

        } else {

            // 划线售价
            CommonTools.hideView(mMarkingPrice);

            setVipPrice();

            CommonTools.hideView(mIvShare);

            CommonTools.showView(mIvGoodBuy);
        }

        setBtnRemindStyle();
    }

    /**
     *  会员模式设置市场价
     */
    private void setMarkingPrice() {

        // Draws the struck-through VIP price in grey at size 12 beside the seller price. It
        // returns without change when the view is missing.
        if (mMarkingPrice == null) return;

        CommonTools.showView(mMarkingPrice);

        //设置允许划线
        SpannableStringBuilder vipProductPrice = new SpanUtils()
                .append(Cxt.getStr(R.string.rmb_symbol))
                .setForegroundColor(Cxt.getColor(R.color.text_999999))
                .setFontSize(12, true)
                .setStrikethrough()
                .append(CommonTools.formatDecimal(itemBo.getItemVipPrice()))
                .setForegroundColor(Cxt.getColor(R.color.text_999999))
                .setFontSize(12, true)
                .setStrikethrough()
                .create();
        mMarkingPrice.setText(vipProductPrice);

    }

    /**
     * 是否设置在今日热拼页面的提醒开关
     *
     */
    public void setBtnRemindStyle() {

        // Today rows always show the buy icon and skip the reminder lookup.
        if (!mIsTomorrow) {
            mIvGoodBuy.setImageResource(R.drawable.iv_buy);
            return;
        }

        boolean isClickRemind = false;
        // 是否设置在明日热拼页面的提醒开关
        try {
            // A failing DAO lookup is printed and treated as no reminder. The result is written
            // back to itemBo, so the item carries the current reminder state.
            isClickRemind = mRemindDAO.hasRemind(itemBo.getItemId(), itemBo.getLimitActivityId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.itemBo.setClickRemind(isClickRemind);

        if(isClickRemind)
        {
            mIvGoodBuy.setImageResource(R.drawable.iv_cancel_alert_me);
        }
        else
        {
            mIvGoodBuy.setImageResource(R.drawable.iv_alert_me);
        }

    }

    /**
     * 显示成员属性
     * @param activityTimesId
     */
    public void setActivityTimesId(int activityTimesId) {
        // Stores the id and rewrites the newcomer-related views at once, so it must be called
        // after loadData for its changes to remain.
        this.mActivityTimesId = activityTimesId;
        loadNewcomer();
    }

    /**
     * 展示新人团信息 新人团模式下只展示新人团标签和标题，同时也不展示进度
     */
    private void loadNewcomer() {

        // Newcomer mode hides share and shows the price text label when it is not empty. It then
        // rewrites mTvPrice, hides the progress bar, and turns mTvProgressText into a red badge
        // with the discount text, or hides it when there is no discount text.
        if (mActivityTimesId == -200) {

            CommonTools.hideView(mIvShare);
            String newcomerTxt = itemBo.getPriceTxt();

            UIUtils.setVisibleOrGone(mTvNewcomer, !TextUtils.isEmpty(newcomerTxt));
            UIUtils.setTextOrEmpty(mTvNewcomer, newcomerTxt);

            setNewcomerPrice();
            UIUtils.setVisibleOrGone(mProgressView, false);

            if (!TextUtils.isEmpty(itemBo.getDiscountTxt())) {

                UIUtils.setVisibleOrGone(mTvProgressText, true);

                if (mTvProgressText != null) {
                    mTvProgressText.setText(itemBo.getDiscountTxt());
                    mTvProgressText.setTextColor(Cxt.getColor(R.color.c_ee2523));
                    mTvProgressText.setBackgroundResource(R.drawable.yj_item_bg_item_newcomer_ffebed);
                    UIUtils.setPaddingScaled(mTvProgressText, 4.0f, 2.0f, 4.0f, 2.0f);
                }

            } else {
                UIUtils.setVisibleOrGone(mTvProgressText, false);
            }

        } else {

            // Any other id undoes the newcomer styling, because row views are reused: the badge
            // background is removed, dark text and zero padding are restored, and the progress
            // text is shown only on today rows.
            UIUtils.setVisibleOrGone(mTvNewcomer, false);

            UIUtils.setVisibleOrGone(mTvProgressText, !mIsTomorrow);


            //处理新人团取消折扣后，折扣显示的样式问题
            if (mTvProgressText != null) {
                mTvProgressText.setBackground(null);
                mTvProgressText.setTextColor(Cxt.getColor(R.color.text_262626));
            }
            UIUtils.setPaddingScaled(mTvProgressText, 0.0f, 0.0f, 0.0f, 0.0f);
        }
    }
    /**
     * 新人团价格
     */
    private void setNewcomerPrice() {

        // Both forms start with the item price. Sellers then see "/" followed by the earn label
        // and the minimum commission in red; others see "/" followed by the struck VIP price in
        // grey.
        SpannableStringBuilder txtPrice;
        if (mIsSeller) {

            txtPrice = new SpanUtils()
                    .append(Cxt.getStr(R.string.deal_yuan))
                    .setFontSize(12, true)
                    .setForegroundColor(Cxt.getColor(R.color.text_151515))
                    .setBold()
                    .append(CommonTools.formatDecimal(itemBo.getItemPrice()))
                    .setFontSize(20, true)
                    .setForegroundColor(Cxt.getColor(R.color.text_151515))
                    .setBold()
                    .append("/")
                    .setFontSize(16, true)
                    .setForegroundColor(Cxt.getColor(R.color.text_333333))
                    .append(Cxt.getStr(R.string.earn_str))
                    .setFontSize(12, true)
                    .setForegroundColor(Cxt.getColor(R.color.c_EE2532))
                    .append(CommonTools.formatDecimal(itemBo.getMinCommission()))
                    .setFontSize(15, true)
                    .setForegroundColor(Cxt.getColor(R.color.c_EE2532))
                    .setBold()
                    .create();

        } else {

            txtPrice = new SpanUtils()
                    .append(Cxt.getStr(R.string.deal_yuan))
                    .setFontSize(12, true)
                    .setForegroundColor(Cxt.getColor(R.color.text_151515))
                    .setBold()
                    .append(CommonTools.formatDecimal(itemBo.getItemPrice()))
                    .setFontSize(20, true)
                    .setForegroundColor(Cxt.getColor(R.color.text_151515))
                    .setBold()
                    .append("/")
                    .setFontSize(16, true)
                    .setForegroundColor(Cxt.getColor(R.color.text_333333))
                    .append(Cxt.getStr(R.string.deal_yuan) + CommonTools.formatDecimal(itemBo.getItemVipPrice()))
                    .setFontSize(12, true)
                    .setForegroundColor(Cxt.getColor(R.color.text_999999))
                    .setStrikethrough()
                    .create();
        }

        if (mTvPrice != null) {
            mTvPrice.setText(txtPrice);
        }
    }


    /**
     * 新版进度条展示
     */
    private void setBarProgressA() {

        // Tomorrow rows have no progress: both progress views are hidden, and the onlooker count
        // shows only when pv is above zero. For example, pv 0 hides it and pv 35 shows "35人围观".
        if(mIsTomorrow) {
            CommonTools.hideView(mProgressView);
            CommonTools.hideView(mTvProgressText);

            if (itemBo.getPv() > 0) {
                CommonTools.showView(mTvOnlookerNum);
                mTvOnlookerNum.setText(itemBo.getPv() + "人围观");
            } else {
                CommonTools.hideView(mTvOnlookerNum);
            }
        } else {
            CommonTools.hideView(mTvOnlookerNum);
            CommonTools.showView(mTvProgressText);

            if(!mIsProgress)
            {
                CommonTools.showView(mProgressView);


                // The bar never shows less than 8, so low sales still leave a visible bar:
                // soldPercent 3 draws 8, and 45 draws 45.
                int soldPercent = itemBo.getSoldPercent() > 8 ? itemBo.getSoldPercent() : 8;

                // The animation state lives on itemBo, not on the recycled view: the item's
                // execute flag is passed in, and onAnim sets it to true.
                mProgressView.setIsAnim(true);
                mProgressView.markExecute(itemBo.isExecute());
                mProgressView.setCurrentProgress(soldPercent);
                mProgressView.setOnAnimListener(new YJProgressBar.OnAnimListener() {
                    @Override
                    public void onAnim() {
                        itemBo.markExecute(true);
                    }
                });
            }
            else
            {
                CommonTools.hideView(mProgressView);
            }





            // Total sales of 10000 or more show the count in units of 10000 with a short bar.
            // Below that, 20 percent sold or more shows the stolen label at 100 percent and the
            // percent otherwise, and under 20 shows the hot buying label. The sales branch is
            // checked first, so a sold-out item with 10000 sales still shows the count.
            boolean isSnappedUp = (itemBo.getSoldPercent() >= 20);
            int bestSellIntVal = 0;

            SpannableStringBuilder sellLabel;

            //是否卖光
            boolean isSellout = (itemBo.getSoldPercent() >= 100) ? true : false;

            //超过万 爆款逻辑
            if (itemBo.getItemTotalSales() >= 10000) {

                String itemTotalSale = "";
                // From 100000 up, the count is whole ten-thousands, rounded up when the remainder
                // is at least 5000. For example, 234567 gives 23 with remainder 4567, so 23;
                // 235000 gives remainder 5000, so 24.
                if (itemBo.getItemTotalSales() >= 100000) {

                    bestSellIntVal = itemBo.getItemTotalSales() / 10000;

                    if ((itemBo.getItemTotalSales() % 10000) >= 5000) {
                        bestSellIntVal = bestSellIntVal + 1;
                    }
                    itemTotalSale = (bestSellIntVal + "");
                } else {
                    double itemTotalSaleDouble = 0;

                    // Between 10000 and 99999 the count keeps one decimal, rounded half up. For
                    // example, 12345 gives 1.2345, which becomes 1.2, and 99999 gives 9.9999,
                    // which rounds to 10.0.
                    itemTotalSaleDouble = itemBo.getItemTotalSales() / 10000f;

                    BigDecimal bd = new BigDecimal(itemTotalSaleDouble);
                    itemTotalSaleDouble = bd.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

                    itemTotalSale = (CommonTools.formatWithPattern(itemTotalSaleDouble, "#.#") + "");
                }

                sellLabel = new SpanUtils()
                        .append(Cxt.getStr(R.string.yj_item_item_grand_total_selling))
                        .setFontSize(10, true)
                        .setForegroundColor(Cxt.getColor(R.color.text_262626))
                        .appendSpace(4)
                        .append(itemTotalSale + "万件")
                        .setFontSize(10, true)
                        .setForegroundColor(Cxt.getColor(R.color.text_EE2532))
                        .setBold()
                        .create();

                // Sales-count labels get a narrower bar, 41 by 5 with right margin 13, against 70
                // by 5 with right margin 15 for the shorter labels below.
                UIUtils.setSize(mProgressView, 41.0f, 5.0f);
                UIUtils.setMargins2(mProgressView, 0.0f, 0.0f, 13.0f, 0.0f);

            } else {
                // <1W
                if (isSnappedUp) {
                    if (isSellout) {

                        sellLabel = new SpanUtils()
                                .append(Cxt.getStr(R.string.yj_item_item_stolen))
                                .setFontSize(10, true)
                                .setForegroundColor(Cxt.getColor(R.color.text_999999))
                                .create();

                    } else {
                        sellLabel = new SpanUtils()
                                .append(Cxt.getStr(R.string.yj_item_item_snapped_up))
                                .setFontSize(10, true)
                                .setForegroundColor(Cxt.getColor(R.color.text_262626))
                                .appendSpace(2)
                                .append(itemBo.getSoldPercent() + "%")
                                .setFontSize(10, true)
                                .setForegroundColor(Cxt.getColor(R.color.text_EE2532))
                                .setBold()
                                .create();
                    }
                } else {
                    sellLabel = new SpanUtils()
                            .append(Cxt.getStr(R.string.yj_item_item_hot_buying))
                            .setFontSize(10, true)
                            .setForegroundColor(Cxt.getColor(R.color.text_EE2532))
                            .setBold()
                            .create();
                }

                UIUtils.setSize(mProgressView, 70.0f, 5.0f);
                UIUtils.setMargins2(mProgressView, 0.0f, 2.0f, 15.0f, 0.0f);
            }

            mTvProgressText.setText(sellLabel);

        }
    }

    /**
     * 图片标签
     */
    private void setImgMark() {
        // Only one top mark shows at a time. Type 3 and type 2 put different images on mIvMark,
        // type 1 shows the new-product image, type 4 shows the brand layer, and 0 or any other
        // value hides all three. Types 1, 2, 3 and a shown brand layer also hide the label setMark
        // may have shown.
        if(itemBo.getTopItemType() == 0)
        {
            CommonTools.hideView(mIvMark);
            CommonTools.hideView(mIvNewProduct);
            CommonTools.hideView(mBigBrandCl);
        }
        else if (itemBo.getTopItemType() == 3)
        {
            CommonTools.hideView(mBigBrandCl);
            CommonTools.hideView(mIvNewProduct);
            CommonTools.showView(mIvMark);
            mIvMark.setImageResource(R.drawable.iv_today_explosion);
            CommonTools.hideView(mIvAtmosphere);
        }
        else if (itemBo.getTopItemType() == 1)
        {
            CommonTools.hideView(mBigBrandCl);
            CommonTools.hideView(mIvMark);
            CommonTools.showView(mIvNewProduct);
            mIvNewProduct.setImageResource(R.drawable.iv_new_product);
            CommonTools.hideView(mIvAtmosphere);
        }
        else if (itemBo.getTopItemType() == 4) {

            // The brand layer needs a positive subsidy and a brand logo URL. For example, VIP 99
            // and price 79 with a logo shows it with a subsidy of 20; equal prices hide it.
            double subsidyPrice = itemBo.getItemVipPrice() - itemBo.getItemPrice();

            //补贴价格大于0且品牌logo有图片显示浮层标签，否则不显示
            if (mBigBrandCl != null && subsidyPrice > 0 && StringUtils.isNotEmpty((Object) itemBo.getBrandLogoImg())) {

                CommonTools.showView(mBigBrandCl);

                CommonTools.hideView(mIvNewProduct);

                CommonTools.hideView(mIvMark);

                CommonTools.hideView(mIvAtmosphere);

                //设置补贴价格
                setSubsidyPrice();

                //设置品牌logo图片
                ImageLoaderUtils.setImage(itemBo.getBrandLogoImg(), mBrandLogoIv);

            } else {
                CommonTools.hideView(mBigBrandCl);
            }
        }
        else if(itemBo.getTopItemType() == 2) {
            CommonTools.hideView(mBigBrandCl);
            CommonTools.hideView(mIvNewProduct);
            CommonTools.showView(mIvMark);
            mIvMark.setImageResource(R.drawable.iv_super_explosion);
            CommonTools.hideView(mIvAtmosphere);
        }
        else
        {
            CommonTools.hideView(mBigBrandCl);
            CommonTools.hideView(mIvMark);
            CommonTools.hideView(mIvNewProduct);
        }
    }

    private void setNameAndRecommend() {

        // The title view shows the recommend text and the description view shows the item name.
        mTvGoodTitle.setText(itemBo.getRecommend());
        mtvDesc.setText(itemBo.getItemName());
    }

    private void loadGoodPic() {

        // Wi-Fi loads the full mall image; any other network type loads the compressed one.
        MonitorNetworkUtils.NetworkType networkType = MonitorNetworkUtils.getNetworkType(mContext);

        if (networkType == MonitorNetworkUtils.NetworkType.NETWORK_WIFI) {
            setImage(itemBo.getMallImg());
        } else {
            setImage(itemBo.getMallImgCompress());
        }
    }

    private void setImage(String url) {
        // The placeholder follows the image type: type 1 uses the big default and every other type
        // uses the normal one, with a rounding argument of 4.
        if (itemBo.getMallImgType() == 1) { // 1，长图；2，短图
            ImageLoaderUtils.setImageRandomRound(url, mIvGoodPic, 4, R.drawable.iv_mall_item_big_default, 0, 0);
        } else {
            ImageLoaderUtils.setImageRandomRound(url, mIvGoodPic, 4, R.drawable.iv_mall_pic_default, 0, 0);
        }
    }

    /**
     * 设置会员模式市场价
     */
    private void setVipPrice() {

        // Non-seller price. An earnest presale gets the final-price label first and a dark price
        // at size 14; a normal item gets a red price at size 20. The struck VIP price follows in
        // light grey.
        SpanUtils spanUtils = new SpanUtils();
        if(isEarnestPreSell()) {
            spanUtils.append(Cxt.getStr(R.string.yj_item_final_price))
                    .setForegroundColor(Cxt.getColor(R.color.text_333333))
                    .setFontSize(12, true);
        }
        spanUtils.append(this.mContext.getString(R.string.rmb_symbol))
                .setFontSize(14, true)
                .setBold()
                .setForegroundColor(ContextCompat.getColor(this.mContext, isEarnestPreSell() ? R.color.c_262626 : R.color.text_EE2532))
                .append(CommonTools.formatDecimal(itemBo.getItemPrice()))
                .setFontSize(isEarnestPreSell() ? 14 : 20, true)
                .setBold()
                .setForegroundColor(ContextCompat.getColor(this.mContext, isEarnestPreSell() ? R.color.c_262626 : R.color.text_EE2532))
                .appendSpace(3)
                .append(this.mContext.getString(R.string.rmb_symbol) + CommonTools.formatDecimal(itemBo.getItemVipPrice()))
                .setBold()
                .setFontSize(15, true)
                .setStrikethrough()
                .setForegroundColor(ContextCompat.getColor(this.mContext, R.color.text_cccccc));


        mTvPrice.setText(spanUtils.create());
    }

    /**
     * 显示商品赚 / 商品价格
     */
    private void setPrice() {

        // Seller price: the item price is drawn dark, at 14 for a presale and 20 otherwise. Then
        // "/" and 赚 follow with the math commission in red, and the slash and the amount use
        // mTypeface.
        SpanUtils spanUtils = new SpanUtils();
        if(isEarnestPreSell()) {
            spanUtils.append(Cxt.getStr(R.string.yj_item_final_price))
                    .setFontSize(12, true)
                    .setForegroundColor(Cxt.getColor(R.color.text_333333));
        }

        spanUtils.append(mContext.getString(R.string.rmb_symbol))
                .setFontSize(14, true)
                .setBold()
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.c_262626))
                .append(CommonTools.formatDecimal(itemBo.getItemPrice()))
                .setFontSize(isEarnestPreSell() ? 14 : 20, true)
                .setBold()
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.c_262626))
                .appendSpace(DpUtil.dp2px(2.0f));

        //影响赚、微商，微商价
        spanUtils.append("/")
                .setFontSize(12, true)
                .setTypeface(mTypeface)
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.text_333333))
                .appendSpace(DpUtil.dp2px(2.0f))
                .append("赚")
                .setFontSize(12, true)
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.text_F10D3B))
                .append(CommonTools.formatDecimal(itemBo.getMathCommission()))
                .setFontSize(15, true)
                .setTypeface(mTypeface)
                .setBold()
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.text_F10D3B));

        SpannableStringBuilder priceSpannable = spanUtils.create();
        mTvPrice.setText(priceSpannable);
    }

    /**
     * 设置商品类型：普通或定金预售
     * @param type @VersionType
     */
    public void setType(@VersionType int type) {
        // Only stores the type; the views change the next time setActionType and setPreSellData
        // run.
        this.mType = type;
    }

    private boolean isEarnestPreSell() {
        return mType == EARNEST_PRE_SELL_TYPE;
    }

    private boolean isNewVersion() {
        // New-page rows are those built with the class name "SpecialNewFragment". This choice sets
        // the report point ids and fields in initEvent and reportItem.
        return "SpecialNewFragment".equals(mClassName);
    }
}

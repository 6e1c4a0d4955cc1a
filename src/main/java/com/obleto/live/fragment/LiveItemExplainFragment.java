/*
 * Shows a cancelable dialog that plays an item's explanation video above the item's image, name,
 * sale mark and price, with close, item, cart and share actions. newInstance packs the item and
 * ids into a Bundle, parseArguments unpacks them into fields, and initView starts the player,
 * fills the item views and wires the clicks, in that order. Tapping the item card sets
 * inFloatingMode, and then onPause removes the player view from the card and parks it in the
 * static ItemExplainVodPlayerView.floatInstance; onResume reattaches a parked player, and
 * onDestroy clears that slot. On dismiss the optional dismissCallback runs, and any throwable it
 * raises goes to the exception handler.
 */
package com.obleto.live.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.prirarix.utils.DpUtil;
import com.prirarix.utils.NetworkUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.foundlib.bo.LiveShareBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.LiveSliceShareBo;
import com.obleto.prirarix.personalized.comm.ACTItemLaunch;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.eventbusbo.FloatingLiveEventBo;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.live.view.ItemExplainVodPlayerView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Action;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 商品U讲fragment
 */
public class LiveItemExplainFragment extends LiveBaseDialogFragment {
    /**
     * Copied from the item in parseArguments and handed to the player in initVideoPlayer; it stays
     * null when there is no bundle or no item.
     */
    public String videoUrl;
    public ItemBo item;
    @BindView(R2.id.mTvItemPrice)
    TextView mTvItemPrice;
    @BindView(R2.id.tv_discount_only_living)
    TextView mTvDiscountOnlyLiving;
    @BindView(R2.id.card_container)
    CardView mCardContainer;
    @BindView(R2.id.vod_player_item)
    ItemExplainVodPlayerView mVodPlayerView;
    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    @BindView(R2.id.iv_item_cover)
    ImageView mIvItemImage;
    @BindView(R2.id.tv_item_name)
    TextView mTvItemName;
    @BindView(R2.id.tv_discounts)
    TextView mTvDiscounts;
    @BindView(R2.id.iv_shopping_cart)
    ImageView mIvShoppingCart;
    @BindView(R2.id.csl_item)
    ConstraintLayout mCnsItem;
    @BindView(R2.id.iv_share_wechat)
    ImageView mIvShare;
    /**
     * anchorId, liveId and liveStatus are read from the same Bundle keys that newInstance writes;
     * they feed the report maps, the share payload and the cart launch.
     */
    public int anchorId;
    public int liveId;
    /**
     * Only the values 1 and 3 show the live-only discount label in bindItemInfo.
     */
    public int liveStatus;
    /**
     * Run from onDismiss on every dismissal, including back press, since the dialog is made
     * cancelable.
     */
    public Action dismissCallback;
    /**
     * Not part of the arguments: it must be set through setShareData before the share tap, or
     * shareSlice logs a failure and does nothing.
     */
    public LiveShareBo.DataBean shareData;
    /**
     * Worked out once in parseArguments and then read by bindPrice to choose between the
     * commission layout and the plain red price.
     */
    public boolean commissionVisible;
    /**
     * 显示讲解打开浮窗的时候不进行回收播放器
     */
    public boolean inFloatingMode;

    /**
     * Builds a new map on every call, with each id turned into a string by concatenation, so
     * liveId 12 becomes "12"; the close, item and cart reports share it, while the share report
     * builds its own map.
     */
    @NotNull
    public final Map<String, String> buildReportParams() {
        Map<String, String> map = new HashMap<>();
        map.put("live_id",liveId + "");
        map.put("anchor_id",anchorId + "");
        map.put("item_id", item.getItemId() + "");
        return map;
    }

    /**
     * The keys written here must match the ones parseArguments reads back; the fields are not set
     * directly.
     */
    public static LiveItemExplainFragment newInstance(ItemBo item, int anchorId, int liveId, int liveStatus) {
        LiveItemExplainFragment fragment = new LiveItemExplainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("itemBo", item);
        bundle.putInt("anchorId", anchorId);
        bundle.putInt("liveId", liveId);
        bundle.putInt("live_status", liveStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void parseArguments(Bundle bundle) {
        if (bundle != null) {
            // A null item leaves videoUrl unset, and bindItemInfo then skips every item view.
            item = (ItemBo) bundle.getSerializable("itemBo");
            if (null != item) {
                videoUrl = item.getVideoUrl();
            }
            anchorId = bundle.getInt("anchorId");
            liveId = bundle.getInt("liveId");
            liveStatus = bundle.getInt("live_status");
        }
        // Evaluated whether or not a bundle was given: it is true only for a seller while the
        // config flag is on.
        commissionVisible = Authentication.getInstance().isSeller() && ConfigUtil.enabled;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_found_fragment_item_explain_layout;
    }

    @Override
    public void initView() {
        setCancelable(true);
        initVideoPlayer();
        bindItemInfo();
        bindClickListeners();
    }

    public final void bindClickListeners() {
        // The dialog is dismissed first, so dismissCallback has already run when the close event
        // is reported.
        mIvClose.setOnClickListener(view -> {
            dismiss();
            YJReportTrack.trackOthersMap("80067", "24754", "关闭讲解弹窗", buildReportParams());
        });

        CommonTools.setClickListener(mCnsItem, o -> {
            // Set before the event is posted, so the onPause that follows hands the player over to
            // floatInstance instead of only pausing it.
            inFloatingMode = true;
            EventBus.getDefault().post(new FloatingLiveEventBo(9, item));
            YJReportTrack.trackOthersMap("80067", "24755", "讲解弹窗商品点击", buildReportParams());

        });

        CommonTools.setClickListener(mIvShoppingCart, o -> {
            // Cleared so that a later onPause just pauses the player and leaves it inside the
            // card.
            inFloatingMode = false;
            // A flash-sale item whose start time in milliseconds is still ahead of now posts event
            // 3; for example, a start 1000 ms in the future takes that branch, and everything else
            // goes to updateLiveItem.
            if (item.isFlashSale() && item.getSaleStartTime() > System.currentTimeMillis()) {
                EventBus.getDefault().post(new FloatingLiveEventBo(3, item));
            } else {
                ACTItemLaunch.getInstance().updateLiveItem(4, item, anchorId, liveId, 11);
            }
            YJReportTrack.trackOthersMap("80067", "24756", "讲解弹窗购物车点击", buildReportParams());
        });

        CommonTools.setClickListener(mIvShare, o -> {
            // The report below is sent even when shareSlice returns early without sharing.
            shareSlice();
            Map<String, String> params = new HashMap<>();
            params.put("live_id", liveId + "");
            params.put("link_consumer_id", BoHelp.getInstance().getConsumerId() + "");
            params.put("item_id", item.getItemId() + "");
            YJReportTrack.trackOthersMap("80067", "25987", "直播切片分享", params);
        });
    }

    public final void bindItemInfo() {
        if (liveStatus == 1 || liveStatus == 3) {
            mTvDiscountOnlyLiving.setVisibility(View.VISIBLE);
        } else {
            mTvDiscountOnlyLiving.setVisibility(View.GONE);
        }
        if (null != item) {
            // Loads the small image with 8-unit rounded corners, using the default drawable as the
            // placeholder.
            ImageLoaderUtils.setImageRandomRound2(8.0F, item.getItemImgSmall(), mIvItemImage, R.drawable.image_load_default1);
            String name = item.getItemName();
            // A null name becomes empty so that the span builder always appends a string.
            if (null == name) {
                name = "";
            }
            SpanUtils spanUtils = new SpanUtils();
            // Flash-sale items get a seckill icon and a 4 dp gap before the name.
            if (item.isFlashSale()) {
                spanUtils.appendImage(R.drawable.seckill_item, 2).appendSpace(DpUtil.dp2px(4.0F));
            }
            mTvItemName.setText(spanUtils.append(name).create());
            // The sale mark is shown only when it is non-empty and the description is empty; for
            // example, mark "X" with a description "Y" stays hidden.
            if (!TextUtils.isEmpty(item.getSaleMark()) && TextUtils.isEmpty(item.getItemDesc())) {
                mTvDiscounts.setVisibility(View.VISIBLE);
                mTvDiscounts.setText(item.getSaleMark());
            } else {
                mTvDiscounts.setVisibility(View.GONE);
            }
            bindPrice(item);
        }
    }

    public final void initVideoPlayer() {
        mVodPlayerView.setVideoUrl(videoUrl);
        mVodPlayerView.setFromPage(3);
        // The toast fires only on a connection that is not Wi-Fi; playback starts below in every
        // case, including when there is no connection.
        if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
            CommonTools.showGlobalToastMessage(getString(R.string.yj_market_not_wifi_toast_tips));
        }
        mVodPlayerView.startPlay();
    }

    public void setDismissCallback(Action dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * The shown price is the sale price for flash-sale items and the item price otherwise. In
     * commission mode the price is dark gray and the profit comes from the minimum sale commission
     * for flash sale and the math commission otherwise. Without commission mode the whole price is
     * red.
     */
    public final void bindPrice(ItemBo item) {
        SpannableStringBuilder ssb;
        if (commissionVisible) {
            String profit = CommonTools.formatDecimal(item.isFlashSale() ? item.getMinSaleCommission() : item.getMathCommission());
            SpanUtils spanUtils = new SpanUtils().append("￥")
                    .setFontSize(10, true)
                    .setForegroundColor(Color.parseColor("#333333"))
                    .append(CommonTools.formatDecimal(item.isFlashSale() ? item.getItemSalePrice() : item.getItemPrice()))
                    .setFontSize(12, true)
                    .setForegroundColor(Color.parseColor("#333333"));
            // This compares the formatted string, so only a commission that formatDecimal renders
            // as exactly "0" shows the red live-only label in place of the profit.
            if ("0".equals(profit)) {
                spanUtils.append(" 直播专属价")
                        .setFontSize(12, true)
                        .setForegroundColor(Color.parseColor("#fa3c3c"));
            } else if (item.isShowCommission()) {
                // Reached only for a non-zero profit with isShowCommission true; when that flag is
                // false, just the price is shown.
                spanUtils.append(" / ")
                        .setFontSize(12, true)
                        .setForegroundColor(Color.parseColor("#333333"))
                        .append(item.getProfitTxt())
                        .setFontSize(12, true)
                        .setForegroundColor(Color.parseColor("#fa3c3c"))
                        .append(profit)
                        .setFontSize(12, true)
                        .setBold()
                        .setForegroundColor(Color.parseColor("#fa3c3c"));
            }
            ssb = spanUtils.create();
        } else {
            ssb = new SpanUtils().append("￥")
                    .setFontSize(10, true)
                    .setForegroundColor(Color.parseColor("#FA3C3C"))
                    .append(CommonTools.formatDecimal(item.isFlashSale() ? item.getItemSalePrice() : item.getItemPrice()))
                    .setFontSize(12, true)
                    .setForegroundColor(Color.parseColor("#FA3C3C"))
                    .create();
        }
        mTvItemPrice.setText(ssb);
    }

    public void setShareData(LiveShareBo.DataBean shareData) {
        this.shareData = shareData;
    }

    public final void shareSlice() {
        // Returns silently unless loadingState is exactly 1.
        if (AppUrlConfig.loadingState != 1) {
            return;
        }
        if (null == shareData || item == null) {
            YjLog.appInfoLog("LiveItemExplainFragment", "直播好物分享失败");
            return;
        }
        LiveSliceShareBo bo = new LiveSliceShareBo();
        // The title uses the current user's nickname from shareData, and the anchor's nickname is
        // stored separately below.
        bo.setTitle("@" + shareData.getCurNickName() + "的好物分享，直播间专属福利，赶紧来买！");
        bo.setAnchorNickName(shareData.getNickName());
        bo.setItemName(item.getItemName());
        bo.setAppletItemImg(item.getItemImgSmall());
        bo.setHeadUrl(shareData.getHeadUrl());
        bo.setItemPrice(item.getItemPrice());
        bo.setItemVipPrice(item.getMathCommission());
        bo.setItemId(item.getItemId());
        bo.setLiveId(liveId);
        bo.setAnchorId(anchorId);
        bo.setShopId(shareData.getShopId());
        // context is a field inherited from the base dialog fragment.
        ShareOtherUtils.shareLiveSliceToWechat(context, bo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player may already be null here after onPause handed it to floatInstance.
        if (null != mVodPlayerView) {
            mVodPlayerView.resetShowType();
        }
        // Clears the static slot on every destroy, whether or not this fragment filled it.
        ItemExplainVodPlayerView.floatInstance = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            // Action.run declares Throwable, so the catch is required; whatever it throws is
            // reported and printed, and the dismiss still completes.
            try {
                dismissCallback.run();
            } catch (Throwable throwable) {
                // ajc$tjp_0 describes this catch clause for the handler; it is filled in by the
                // static initializer.
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(ajc$tjp_0, this, null, throwable));
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mVodPlayerView) {
            // The player is paused on every pause, before any handoff.
            mVodPlayerView.onPause();
        }

        if (inFloatingMode) {
            // The view is published to the static slot and removed from the card; the field is
            // nulled only when the card exists, so onDestroy and onResume will not touch the
            // detached view.
            ItemExplainVodPlayerView.floatInstance = mVodPlayerView;
            if (null != mCardContainer) {
                mCardContainer.removeView(ItemExplainVodPlayerView.floatInstance);
                mVodPlayerView = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaches only in floating mode, when a parked player exists and this fragment no
        // longer holds its own reference.
        if (inFloatingMode && null != ItemExplainVodPlayerView.floatInstance) {
            if (null == mVodPlayerView) {
                // mVodPlayerView is always null at this point; the returned view becomes the field
                // again.
                mVodPlayerView = ItemExplainVodPlayerView.attachNormalMode(mVodPlayerView, mCardContainer);
            }
        }
        if (null != mVodPlayerView) {
            // Resuming is deferred to the view's message queue, and the inner null check covers an
            // onPause that clears the field before the runnable runs.
            mVodPlayerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mVodPlayerView != null) {
                        GSYVideoManager.instance().setNeedMute(false); // 设置全局为非静音状态
                        mVodPlayerView.resumePlay();
                    }
                }
            });
        }
    }

    /**
     * Static join-point data for the catch clause in onDismiss; it is set once when the class
     * loads.
     */
    public static JoinPoint.StaticPart ajc$tjp_0;

    public static void ajc$preClinit() {
        Factory factory = new Factory("LiveItemExplainFragment.java", LiveItemExplainFragment.class);
        // Describes a catch of Throwable named e in this class, as an exception-handler join point
        // passed to the aspect.
        ajc$tjp_0 = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.live.fragment.LiveItemExplainFragment", "java.lang.Throwable", "e"), 352);
    }

    static {
        // Runs once at class load, so ajc$tjp_0 is ready before any onDismiss.
        ajc$preClinit();
    }

}

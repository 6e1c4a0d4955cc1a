/*
 * Shows one live-stream item on an explanation screen. initView reads the ids from the intent and
 * asks LiveRoomModel for the slice item; when it arrives, the item fields and views are filled,
 * its video plays and an exposure is reported. The close, cart and share buttons read the shared
 * fields item, anchorId, liveId and itemId, so cart and share do nothing until the item has
 * loaded. Sharing fetches share data through the same lazily created roomModel and hands a built
 * share object to ShareOtherUtils. onDestroy goes through an AspectJ around advice whose closure
 * calls releaseOnDestroy, which runs the real super.onDestroy and resets the player.
 */
package com.obleto.live.activity;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.NetworkUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveShareBo;
import com.obleto.foundlib.bo.SliceItemResponse;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.LiveSliceShareBo;
import com.obleto.prirarix.personalized.comm.ACTItemLaunch;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.eventbusbo.FloatingLiveEventBo;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.live.model.LiveRoomModel;
import com.obleto.live.view.ItemExplainVodPlayerView;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.tools.ReportNewUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

@Route(path = "/found/live_item_explain")
public class LiveItemExplainActivity extends BaseActivity {

    @BindView(12961)
    ItemExplainVodPlayerView mVodPlayerView;
    @BindView(10162)
    ImageView mIvClose;
    @BindView(10277)
    ImageView mIvItemImage;
    @BindView(12385)
    TextView mTvItemName;
    @BindView(12282)
    TextView mTvDiscountOnlyLiving;
    @BindView(12284)
    TextView mTvDiscounts;
    @BindView(10870)
    TextView mTvItemPrice;
    @BindView(10420)
    ImageView mIvShoppingCart;
    @BindView(10417)
    ImageView mIvShare;

    /**
     * Read from the intent in initView and 0 when the extra is missing; exposure reporting uses
     * this value, not the loaded item's own id.
     */
    public int itemId;
    public int liveId;
    public int liveStatus;
    /**
     * Stays 0 until a slice item loads, then holds that item's consumer id; report maps and the
     * cart and share calls read it at click time.
     */
    public int anchorId;
    public String videoUrl;
    /**
     * Null until a slice item with a positive id arrives; cart and share clicks return early while
     * it is null.
     */
    public ItemBo item;
    /**
     * Chooses which price layout setPriceText builds; it is set once in initView.
     */
    public boolean isVipUser;
    public LiveShareBo.DataBean shareData;
    /**
     * Created by whichever request runs first and reused by later slice and share requests.
     */
    public LiveRoomModel roomModel;

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_activity_item_explain_layout;
    }

    @Override
    public void initView() {
        itemId = getIntent().getIntExtra("itemId", 0);
        liveId = getIntent().getIntExtra("liveId", 0);
        // Defaults to 1 when absent; bindItemInfo shows the live-only discount label for statuses
        // 1 and 3.
        liveStatus = getIntent().getIntExtra("liveStatus", 1);
        isVipUser = Authentication.getInstance().isSeller() && ConfigUtil.enabled;

        requestSliceItem(liveId, itemId);
        // The item arrives asynchronously, so clicks that come before it loads see item still
        // null.
        bindListeners();
    }

    public final void bindListeners() {
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map map = getReportParams();
                map.put("live_id", liveId + "");
                map.put("item_id", itemId + "");
                map.put("anchor_id", anchorId + "");
                YJReportTrack.trackOthersMap("80067", "24754", "关闭讲解弹窗", map);
                finish();
            }
        });

        CommonTools.setClickListener(mIvShoppingCart, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (item == null) {
                    return;
                }

                // A flash sale whose start time, compared with System.currentTimeMillis and so in
                // epoch milliseconds, is still ahead is posted as an event instead of going
                // through ACTItemLaunch; for example, a start one hour from now takes the EventBus
                // branch.
                if (item.isFlashSale() && item.getSaleStartTime() > System.currentTimeMillis()) {
                    EventBus.getDefault().post(new FloatingLiveEventBo(3, item));
                } else {
                    ACTItemLaunch.getInstance().updateLiveItem(4, item, anchorId, liveId, 11);
                }

                Map map = getReportParams();
                map.put("live_id", liveId + "");
                map.put("item_id", itemId + "");
                map.put("anchor_id", anchorId + "");
                YJReportTrack.trackOthersMap("80067", "24756", "讲解弹窗购物车点击", map);
            }
        });

        CommonTools.setClickListener(mIvShare, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Shares with the current anchorId, share type 0 and this screen's liveId.
                requestShareLink(anchorId, 0, liveId);
            }
        });
    }

    /**
     * Builds a new mutable map on each call, so callers can add or overwrite keys without
     * affecting other reports; ids go out as decimal strings, so an anchorId of 0 before the item
     * loads is sent as "0".
     */
    @NotNull
    public final Map<String, String> getReportParams() {
        Map map = new HashMap();
        map.put("live_id", liveId + "");
        map.put("anchor_id", anchorId + "");
        map.put("item_id", itemId + "");
        return map;
    }

    /**
     * One LiveRoomModel is reused for both requests. Errors are logged and their message is shown,
     * but the screen stays without item info or video.
     */
    public void requestSliceItem(final int liveId, int itemId) {
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }
        roomModel.fetchSliceItems(liveId, itemId).compose(RxLife.bindOnDestroy(this))
                .subscribe(new BaseYJSubscriber<SliceItemResponse>() {
                    @Override
                    public void doNextError(int i, String s) {
                        YjLog.appInfoLog("LiveItemExplainFragment", "获取讲解商品失败: " + i + " " + s);
                        if (!TextUtils.isEmpty(s)) {
                            CommonTools.showGlobalToastMessage(s);
                        }
                    }

                    @Override
                    public void doNext(SliceItemResponse o) {
                        onSliceItemLoaded(o);
                    }
                });
    }

    public void onSliceItemLoaded(SliceItemResponse response) {
        // A response without data, or with an item id of 0 or less, is dropped silently and leaves
        // item, anchorId and the views unchanged.
        if (response == null || response.getData() == null || response.getData().getItemId() <= 0) {
            return;
        }

        item = response.getData();
        // bindItemInfo reads every shown value from the item field, so the field must be set
        // first.
        bindItemInfo();
        // 重新赋值anchorId，用于加购物车、分享
        anchorId = item.getConsumerId();

        // Kept in a field because onPause and onResume only touch the player when a video URL was
        // loaded.
        videoUrl = item.getVideoUrl();
        if (!TextUtils.isEmpty(videoUrl)) {
            playVideo();
        }
        // Runs after anchorId is updated, so the exposure carries the item's consumer id; it is
        // sent even when there is no video.
        reportItemExposure();
    }

    public final void playVideo() {
        mVodPlayerView.setVideoUrl(videoUrl);
        mVodPlayerView.setFromPage(3);
        // On a connected network that is not Wi-Fi a toast warns first, but playback still starts.
        if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected()) {
            CommonTools.showGlobalToastMessage(getString(R.string.yj_market_not_wifi_toast_tips));
        }
        mVodPlayerView.startPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped when no video was loaded or the player view has been unbound.
        if (!TextUtils.isEmpty(videoUrl) && mVodPlayerView != null) {
            mVodPlayerView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(videoUrl) && mVodPlayerView != null) {
            // The resume is posted to run later on the UI thread, and the null check is repeated
            // inside because the field may be cleared before the runnable runs.
            mVodPlayerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mVodPlayerView != null) {
                        // Turns off muting on the shared GSYVideoManager before resuming, so
                        // playback resumes with sound.
                        GSYVideoManager.instance().setNeedMute(false);
                        mVodPlayerView.resumePlay();
                    }
                }
            });
        }
    }

    // Woven by AspectJ: the real teardown runs in releaseOnDestroy through RenderAspect
    @Override
    public void onDestroy() {
        // Pairs the static part prepared in initJoinPoints with this instance; the closure state
        // {this, joinPoint} is what its run uses to call releaseOnDestroy, and super.onDestroy is
        // reached only through that path.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        RenderAspect.aspectOf().aspectOnDestroy(new LiveItemExplainActivity$OnDestroyClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public final void bindItemInfo() {
        if (liveStatus == 1 || liveStatus == 3) {
            mTvDiscountOnlyLiving.setVisibility(View.VISIBLE);
        } else {
            mTvDiscountOnlyLiving.setVisibility(View.GONE);
        }
        // Without an item, only the discount label's visibility changes.
        if (item != null) {
            ImageLoaderUtils.setImageRandomRound2(8f, item.getItemImgSmall(), mIvItemImage,
                    R.drawable.image_load_default1);

            String name = item.getItemName();
            if (name == null) {
                name = "";
            }
            SpanUtils spanUtils = new SpanUtils();
            // Flash-sale items get a leading icon and a 4 dp gap before the name.
            if (item.isFlashSale()) {
                spanUtils.appendImage(R.drawable.seckill_item, 2).appendSpace(DpUtil.dp2px(4f));
            }
            mTvItemName.setText(spanUtils.append(name).create());

            // The sale mark is shown only when the item has no description; a non-empty
            // description hides it even if a mark exists.
            if (!TextUtils.isEmpty(item.getSaleMark()) && TextUtils.isEmpty(item.getItemDesc())) {
                mTvDiscounts.setVisibility(View.VISIBLE);
                mTvDiscounts.setText(item.getSaleMark());
            } else {
                mTvDiscounts.setVisibility(View.GONE);
            }

            setPriceText(item);
        }
    }

    public final void setPriceText(ItemBo itemBo) {
        SpannableStringBuilder spanPrice;

        if (isVipUser) {
            // Profit is the minimum sale commission for flash sales and the math commission
            // otherwise, formatted by CommonTools.formatDecimal.
            String profit = CommonTools.formatDecimal(itemBo.isFlashSale() ? itemBo.getMinSaleCommission() : itemBo.getMathCommission());

            SpanUtils spanUtils = new SpanUtils()
                    .append("￥").setFontSize(10, true).setForegroundColor(Color.parseColor("#333333"))
                    .append(CommonTools.formatDecimal(itemBo.isFlashSale() ? itemBo.getItemSalePrice() : itemBo.getItemPrice()))
                    .setFontSize(12, true).setForegroundColor(Color.parseColor("#333333"));

            // When profit formats to exactly "0", a red live-exclusive price label is shown
            // instead of the commission; otherwise the commission appears only if isShowCommission
            // is set. Example: a flash sale with profit "5" and commission shown renders ￥, the
            // sale price, " / ", the profit text and a bold red 5.
            if ("0".equals(profit)) {
                spanUtils.append(" 直播专属价").setFontSize(12, true).setForegroundColor(Color.parseColor("#fa3c3c"));
            } else {
                if (itemBo.isShowCommission()) {
                    spanUtils.append(" / ").setFontSize(12, true).setForegroundColor(Color.parseColor("#333333"))
                            .append(itemBo.getProfitTxt())
                            .setFontSize(12, true).setForegroundColor(Color.parseColor("#fa3c3c"))
                            .append(profit)
                            .setFontSize(12, true).setBold().setForegroundColor(Color.parseColor("#fa3c3c"));
                }
            }
            spanPrice = spanUtils.create();
        } else {
            // Other users see only the price, all in red, with no commission part.
            spanPrice = new SpanUtils().append("￥").setFontSize(10, true).setForegroundColor(Color.parseColor("#FA3C3C"))
                    .append(CommonTools.formatDecimal(itemBo.isFlashSale() ? itemBo.getItemSalePrice() : itemBo.getItemPrice()))
                    .setFontSize(12, true).setForegroundColor(Color.parseColor("#FA3C3C")).create();
        }

        mTvItemPrice.setText(spanPrice);
    }

    public void requestShareLink(int shareAnchorId, int shareType, int shareLiveId) {
        // Without a loaded item, nothing is tracked or requested.
        if (item == null) {
            return;
        }
        Map map = new HashMap<>();
        map.put("live_id", liveId + "");
        map.put("link_consumer_id", BoHelp.getInstance().getConsumerId() + "");
        map.put("item_id", item.getItemId() + "");
        map.put("anchor_id", anchorId + "");
        // The share event is tracked before the request, so it counts even if fetching the share
        // data fails.
        YJReportTrack.trackOthersMap("80067", "25987", "直播切片分享", map);
        if (roomModel == null) {
            roomModel = new LiveRoomModel();
        }
        roomModel.fetchLiveShare(shareLiveId, shareAnchorId, shareType).compose(RxLife.bindOnDestroy(this))
                .subscribe(new BaseYJSubscriber<LiveShareBo>() {
                    @Override
                    public void doNextError(int i, String s) {
                        // Failures are only logged; the user gets no message.
                        showShareError();
                    }

                    @Override
                    public void doNext(LiveShareBo bo) {
                        if (bo == null || bo.getData() == null) {
                            showShareError();
                            return;
                        }
                        handleShareData(bo);
                    }
                });
    }

    public void showShareError() {
        YjLog.appInfoLog("LiveItemExplainFragment", "获取分享链接失败");
    }

    /**
     * A response without data keeps any earlier shareData, and sharing is attempted either way.
     */
    public void handleShareData(LiveShareBo bo) {
        if (bo != null && bo.getData() != null) {
            shareData = bo.getData();
        }
        shareLiveItem();
    }

    public final void shareLiveItem() {
        // Sharing happens only when AppUrlConfig.loadingState is 1; in any other state the call
        // neither shares nor logs.
        if (AppUrlConfig.loadingState == 1) {
            if (shareData != null && item != null) {
                LiveSliceShareBo bo = new LiveSliceShareBo();
                bo.setTitle("@" + shareData.getCurNickName() + "的好物分享，直播间专属福利，赶紧来买！");
                bo.setAnchorNickName(shareData.getNickName());
                bo.setItemName(item.getItemName());
                bo.setAppletItemImg(item.getItemImgSmall());
                bo.setHeadUrl(shareData.getHeadUrl());
                // Uses the regular price and the math commission even for flash-sale items.
                bo.setItemPrice(item.getItemPrice());
                bo.setItemVipPrice(item.getMathCommission());
                bo.setItemId(item.getItemId());
                bo.setLiveId(liveId);
                bo.setAnchorId(anchorId);
                bo.setShopId(shareData.getShopId());

                ShareOtherUtils.shareLiveSliceToWechat(LiveItemExplainActivity.this, bo);
            } else {
                YjLog.appInfoLog("LiveItemExplainFragment", "直播好物分享失败");
            }
        }
    }

    public final void reportItemExposure() {
        // The item id here is the intent's itemId, and anchorId is the value just set by
        // onSliceItemLoaded.
        Map<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("live_id", String.valueOf(liveId));
        arrayMap.put("item_id", String.valueOf(itemId));
        arrayMap.put("anchor_id", String.valueOf(anchorId));
        arrayMap.put("channel_name", "ExampleShop");
        ReportNewUtils.trackWithParams("80067", "29259", arrayMap);
    }

    /**
     * Filled by the static initializer before any instance exists, so onDestroy always finds it
     * set.
     */
    public static JoinPoint.StaticPart onDestroyJoinPoint;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("LiveItemExplainActivity.java", LiveItemExplainActivity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "com.obleto.live.activity.LiveItemExplainActivity", "", "", "", "void"), 329);
    }

    /**
     * These static readers return the instance's fields or report map without side effects;
     * reportParamsOf builds a new map on every call.
     */
    public static int getAnchorId(LiveItemExplainActivity pointCut) {
        return pointCut.anchorId;
    }

    public static ItemBo getItem(LiveItemExplainActivity pointCut) {
        return pointCut.item;
    }

    public static Map reportParamsOf(LiveItemExplainActivity pointCut) {
        return pointCut.getReportParams();
    }

    public static int getLiveId(LiveItemExplainActivity pointCut) {
        return pointCut.liveId;
    }

    public static int getItemId(LiveItemExplainActivity pointCut) {
        return pointCut.itemId;
    }

    public static final void releaseOnDestroy(LiveItemExplainActivity liveItemExplainActivity, JoinPoint joinPoint) {
        // Runs the framework teardown first, then resets the player's show type if the view is
        // still bound.
        liveItemExplainActivity.callSuperOnDestroy();
        if (liveItemExplainActivity.mVodPlayerView != null) {
            liveItemExplainActivity.mVodPlayerView.resetShowType();
        }
        // Clears the shared static player reference unconditionally, whatever instance it holds.
        ItemExplainVodPlayerView.floatInstance = null;
    }

    /**
     * A static method cannot call super, so this instance bridge lets releaseOnDestroy reach
     * BaseActivity.onDestroy.
     */
    private void callSuperOnDestroy() {
        super.onDestroy();
    }
}

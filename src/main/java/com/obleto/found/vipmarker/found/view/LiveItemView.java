/*
 * Binds one live-stream card in a feed list. The constructor pulls the card's child views out of a
 * BaseViewHolder and works out a square goods-thumbnail size from the screen width. bindLiveItem
 * then fills those views from a LiveTabBo: it switches badges, animations and count text on the
 * live status, and attaches a click handler that sends a tracking event and opens the live room.
 * setupGoodsList builds a horizontal goods strip with its own adapter. setListType stores the list
 * type and source id that the click handler reads when the tap happens, not when the card is
 * bound.
 */
package com.obleto.found.vipmarker.found.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveItemBo;
import com.obleto.foundlib.bo.LiveTabBo;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.live.view.LiveSquarePlayerView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveItemView {
    public ImageView coverImage;
    public LiveSquarePlayerView videoView;
    public ImageView redPacketIcon;
    public TextView lookNumText;
    public TextView saleMarkText;
    public ImageView starIcon;
    public LinearLayout statusLayout;
    public TextView liveStatusText;
    public LottieAnimationView livingSquareAnimationView;
    public TextView titleText;
    public ImageView headIcon;
    public ImageView vIcon;
    public TextView nameText;
    public TextView hotNumText;
    public RecyclerView goodsRecyclerView;
    public LottieAnimationView livingAnimationView;
    public ImageView livingBottomIcon;

    /**
     * Must be an Activity, because the constructor casts it to read the screen width; any other
     * Context throws ClassCastException there.
     */
    public final Context context;
    public View convertView;
    /**
     * Sent as source_content_id in the click report; it stays 0 until setListType is called.
     */
    public int listType;
    /**
     * Passed to openLiveRoom on click; it stays 0 unless setListType receives 0 or 1.
     */
    public int sourceId;
    /**
     * Side length in pixels of every goods tile, shared by the tile image, the more label, the
     * price label and the row height.
     */
    public int itemSize;

    public LiveItemView(@NonNull Context context, BaseViewHolder helper) {
        this.context = context;
        // Screen width minus 214 dp, split three ways. For example, on a 1080 px wide screen where
        // dpToPx(214) returns 642, each tile is (1080 - 642) / 3 = 146 px, and integer division
        // drops any remainder.
        this.itemSize = (CommonTools.getScreenWidth((Activity) context) - CommonTools.dpToPx(214)) / 3;
        // Every view field is null until this runs, so bindLiveItem depends on the constructor
        // having completed.
        initViews(helper);
    }

    /**
     * A null tab returns before anything is touched, so the views keep whatever an earlier bind
     * put in them. Each branch below sets visibility explicitly, which matters because this card's
     * views are recycled between items.
     */
    public void bindLiveItem(final LiveTabBo liveTab, final int position) {
        if (liveTab == null) {
            return;
        }
        videoView.bindLiveTab(liveTab, position);
        ImageLoaderUtils.setImageRandomRound2(2, liveTab.getCoverUrl(), coverImage);
        // Status 0 is treated as live and 1 as replay; every other value falls into the preview
        // branch.
        if (liveTab.getLiveStatus() == 0) {
            //直播中
            liveStatusText.setVisibility(View.GONE);
            liveStatusText.setText(Cxt.getStr(R.string.yj_found_living));
            statusLayout.setBackgroundResource(R.drawable.m_found_living_bg);
            livingSquareAnimationView.setVisibility(View.VISIBLE);
            livingSquareAnimationView.setAnimation("living_square.json");
            livingSquareAnimationView.setRepeatCount(ValueAnimator.INFINITE);
            lookNumText.setVisibility(View.VISIBLE);
            // The viewer count is shortened by formatCountWanYi and then inserted into the
            // localized online-count template.
            lookNumText.setText(String.format(Cxt.getStr(R.string.yj_found_online_count), StringUtils.formatCountWanYi(liveTab.getOnlineViewerCount())));
            livingAnimationView.setVisibility(View.VISIBLE);
            livingBottomIcon.setVisibility(View.VISIBLE);
            livingAnimationView.setImageAssetsFolder("images/");
            livingAnimationView.setAnimation("live_square_pop.json");
            livingAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        } else if (liveTab.getLiveStatus() == 1) {
            //回放
            liveStatusText.setVisibility(View.VISIBLE);
            liveStatusText.setText(Cxt.getStr(R.string.yj_found_play_back));
            statusLayout.setBackgroundResource(R.drawable.play_back_bg);
            livingSquareAnimationView.setVisibility(View.GONE);
            lookNumText.setVisibility(View.VISIBLE);
            // Replay reuses the online viewer count but places it in the offline-count template.
            lookNumText.setText(String.format(Cxt.getStr(R.string.yj_found_offline_Count), StringUtils.formatCountWanYi(liveTab.getOnlineViewerCount())));
            livingAnimationView.setVisibility(View.GONE);
            livingBottomIcon.setVisibility(View.GONE);
        } else {
            //预告
            liveStatusText.setVisibility(View.VISIBLE);
            liveStatusText.setText(Cxt.getStr(R.string.yj_found_prediction));
            statusLayout.setBackgroundResource(R.drawable.prediction_bg);
            livingSquareAnimationView.setVisibility(View.GONE);
            lookNumText.setVisibility(View.VISIBLE);
            // Preview shows the scheduled start time, formatted relative to today or tomorrow, in
            // place of a viewer count.
            lookNumText.setText(DateUtils.formatTodayTomorrowTime(liveTab.getHeraldTime()));
            livingAnimationView.setVisibility(View.GONE);
            livingBottomIcon.setVisibility(View.GONE);
        }
        // An empty title falls back to the nickname, or to the default nickname, inserted into the
        // who-is-live template.
        if (!StringUtils.isNullOrEmpty(liveTab.getTitle())) {
            titleText.setText(liveTab.getTitle());
        } else {
            String value = !StringUtils.isNullOrEmpty(liveTab.getNickName()) ? liveTab.getNickName() : Cxt.getStr(R.string.yj_found_defalut_nickname);
            String desc = String.format(Cxt.getStr(R.string.yj_found_who_live), value);
            titleText.setText(desc);
        }
        // Both calls use the same URL, placeholder and 0.5f argument; only the last color differs,
        // depending on whether star is exactly 1.
        if (liveTab.getStar() == 1) {
            ImageLoaderUtils.setImageCircle(liveTab.getHeadUrl(), headIcon, R.drawable.icon_new2018cirle_gray, 0.5f, Cxt.getColor(R.color.color_FFB103));
        } else {
            ImageLoaderUtils.setImageCircle(liveTab.getHeadUrl(), headIcon, R.drawable.icon_new2018cirle_gray, 0.5f, Cxt.getColor(R.color.bg_e6e6e6));
        }
        // The verified icon is hidden when its URL is null or empty, so a recycled card never
        // shows the previous anchor's badge.
        if (!StringUtils.isNullOrEmpty(liveTab.getvImgUrl())) {
            vIcon.setVisibility(View.VISIBLE);
            ImageLoaderUtils.setImage(liveTab.getvImgUrl(), vIcon);
        } else {
            vIcon.setVisibility(View.GONE);
        }
        if (!StringUtils.isNullOrEmpty(liveTab.getNickName())) {
            nameText.setText(liveTab.getNickName());
        } else {
            nameText.setText(Cxt.getStr(R.string.yj_found_defalut_nickname));
        }
        hotNumText.setText(StringUtils.formatCountWanYi(liveTab.getConsumerPopularityCount()));
        // The strip appears only for a non-empty goods list. The tab's itemCount is passed
        // separately because it can exceed the list size, and the more tile uses it.
        if (!CollectionUtils.isEmpty(liveTab.getLiveItemBoList())) {
            goodsRecyclerView.setVisibility(View.VISIBLE);
            setupGoodsList(liveTab.getLiveItemBoList(), liveTab.getItemCount());
        } else {
            goodsRecyclerView.setVisibility(View.GONE);
        }
        // Shown only when the flag equals 1; any other value hides the icon.
        redPacketIcon.setVisibility(liveTab.getHaveRedPacket() == 1 ? View.VISIBLE : View.GONE);
        // The handler captures this liveTab. It reads listType and sourceId at tap time, so a
        // setListType call made after binding still affects the report and the launch.
        CommonTools.setClickListener(convertView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Map<String, String> map = new HashMap<>();
                map.put("content_type", "" + liveTab.getLiveStatus());
                map.put("index", "" + liveTab.getItemIndex());
                map.put("live_id", "" + liveTab.getLiveId());
                // The tab name is a fixed literal whatever the list. content_type carries the raw
                // live status.
                map.put("tab_name", "精选");
                map.put("source_content_id", "" + listType);
                YJReportTrack.trackOthersMap("80341", "23004", "列表内容-点击", map);
                // The tracking event is sent before the room is opened, both from the same tap.
                ACTLaunch.getInstance().openLiveRoom(context, liveTab.getLiveId(), liveTab.getConsumerId(), sourceId);
            }
        });
        if (TextUtils.isEmpty(liveTab.getSaleMark())) {
            saleMarkText.setVisibility(View.GONE);
        } else {
            saleMarkText.setVisibility(View.VISIBLE);
            saleMarkText.setText(liveTab.getSaleMark());
        }
        // The super flag takes precedence over star. With both set to 1, the super-star drawable
        // is used. With only star set, the V icon is used.
        if (liveTab.getSuperDaiyan() == 1) {
            starIcon.setImageResource(R.drawable.yj_found_live_super_star_head);
        } else if (liveTab.getStar() == 1) {
            starIcon.setImageResource(R.drawable.yj_found_live_star_v_icon);
        }
        // Visible when either flag equals 1. When neither is set, the icon is hidden and the image
        // set above is left as it was.
        if (liveTab.getStar() == 1 || liveTab.getSuperDaiyan() == 1) {
            starIcon.setVisibility(View.VISIBLE);
        } else {
            starIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Each id must exist in the holder's layout. The generic getView assigns to the field type, so
     * a mismatched view class fails with ClassCastException.
     */
    public void initViews(BaseViewHolder helper) {
        convertView = helper.getConvertView();
        coverImage = helper.getView(R.id.iv_cover);
        videoView = helper.getView(R.id.video_view_live);
        redPacketIcon = helper.getView(R.id.iv_red_package);
        lookNumText = helper.getView(R.id.tv_look_num);
        saleMarkText = helper.getView(R.id.tv_live_discounts);
        starIcon = helper.getView(R.id.iv_star_anchor_icon);
        statusLayout = helper.getView(R.id.ll_live_status);
        liveStatusText = helper.getView(R.id.tv_live_status);
        livingSquareAnimationView = helper.getView(R.id.animation_view_living_square);
        titleText = helper.getView(R.id.tv_live_title);
        headIcon = helper.getView(R.id.iv_head_icon);
        vIcon = helper.getView(R.id.iv_v_icon);
        nameText = helper.getView(R.id.tv_live_name);
        hotNumText = helper.getView(R.id.tv_hot_num);
        goodsRecyclerView = helper.getView(R.id.rv_goods);
        livingAnimationView = helper.getView(R.id.animation_view_living);
        livingBottomIcon = helper.getView(R.id.iv_living_bottom_icon);
    }

    /**
     * Builds a new horizontal layout manager and adapter on every bind, so nothing carries over
     * from the previous tab's goods.
     */
    public final void setupGoodsList(List<LiveItemBo> liveItemList, final int itemCount) {
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        CommonBaseQuickAdapter goodsAdapter = new CommonBaseQuickAdapter<LiveItemBo, BaseViewHolder>(R.layout.yj_found_live_goods_item, liveItemList) {
            @Override
            public void convertItem(BaseViewHolder helper, LiveItemBo item) {
                ImageView itemImage = helper.getView(R.id.iv_goods_img);
                TextView moreText = helper.getView(R.id.tv_more);
                TextView priceText = helper.getView(R.id.tv_price);
                TextView flashsaleFlagTxt = helper.getView(R.id.tv_flash_sale_flag);
                View bgView = helper.getView(R.id.view_price_bg);
                View helperVIew = helper.getView(R.id.rl_item_root);

                // Fixes the row height to itemSize so the tile stays square next to the image
                // sized below.
                ViewGroup.LayoutParams helperLp = helperVIew.getLayoutParams();
                helperLp.height = itemSize;
                helperVIew.setLayoutParams(helperLp);

                RelativeLayout.LayoutParams LayoutParams = (RelativeLayout.LayoutParams) itemImage.getLayoutParams();
                LayoutParams.width = itemSize;
                LayoutParams.height = itemSize;
                // Only adapter position 2 gets no right margin; every other position, including
                // any past 2, gets a 2 dp gap. For example, positions 0 and 1 have a 2 dp gap and
                // position 2 sits flush.
                if (helper.getAdapterPosition() != 2) {
                    LayoutParams.rightMargin = CommonTools.dpToPx(2);
                } else {
                    LayoutParams.rightMargin = 0;
                }
                itemImage.setLayoutParams(LayoutParams);

                RelativeLayout.LayoutParams moreParams = (RelativeLayout.LayoutParams) moreText.getLayoutParams();
                moreParams.width = itemSize;
                moreParams.height = itemSize;
                if (helper.getAdapterPosition() != 2) {
                    moreParams.rightMargin = CommonTools.dpToPx(2);
                } else {
                    moreParams.rightMargin = 0;
                }
                moreText.setLayoutParams(moreParams);

                RelativeLayout.LayoutParams priceLp = (RelativeLayout.LayoutParams) priceText.getLayoutParams();
                priceLp.width = itemSize;
                priceLp.height = itemSize;
                if (helper.getAdapterPosition() != 2) {
                    priceLp.rightMargin = CommonTools.dpToPx(2);
                } else {
                    priceLp.rightMargin = 0;
                }
                priceText.setLayoutParams(priceLp);

                // The price background takes only the tile width and margin; its height comes from
                // the layout.
                RelativeLayout.LayoutParams bgvew = (RelativeLayout.LayoutParams) bgView.getLayoutParams();
                bgvew.width = itemSize;
                if (helper.getAdapterPosition() != 2) {
                    bgvew.rightMargin = CommonTools.dpToPx(2);
                } else {
                    bgvew.rightMargin = 0;
                }
                bgView.setLayoutParams(bgvew);


                // When itemCount is above 3, position 2 and later become a more tile showing the
                // total. For example, itemCount 5 with three goods shows two priced tiles and then
                // "more" with 5. With itemCount 3, all three tiles show prices.
                if (itemCount > 3 && helper.getAdapterPosition() >= 2) {
                    moreText.setVisibility(View.VISIBLE);
                    moreText.setText(String.format(Cxt.getStr(R.string.yj_found_live_goods_more), itemCount));
                    priceText.setVisibility(View.GONE);
                    bgView.setVisibility(View.GONE);
                    itemImage.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the flag's space in the RelativeLayout, so
                    // neighbouring views anchored to it do not move.
                    flashsaleFlagTxt.setVisibility(View.INVISIBLE);
                } else {
                    moreText.setVisibility(View.GONE);
                    priceText.setVisibility(View.VISIBLE);
                    bgView.setVisibility(View.VISIBLE);
                    itemImage.setVisibility(View.VISIBLE);

                    // Flash-sale goods show their sale price and others show their regular price;
                    // formatDecimal formats the value before it goes into the price template.
                    String itemPrice = String.format(Cxt.getStr(R.string.yj_found_live_goods_price), CommonTools.formatDecimal(item.isFlashSale() ? item.getItemSalePrice() : item.getItemPrice()));
                    priceText.setText(itemPrice);
                    if (!StringUtils.isNullOrEmpty(item.getItemImgSmall())) {
                        ImageLoaderUtils.setImageRandomRound2(2, item.getItemImgSmall(), itemImage);
                    } else {
                        // With no small image URL, only the background is set to a light color; no
                        // image load is attempted.
                        itemImage.setBackgroundResource(R.color.bg_FBFBFB);
                    }

                    if (item.isFlashSale()) {
                        flashsaleFlagTxt.setVisibility(View.VISIBLE);
                    } else {
                        flashsaleFlagTxt.setVisibility(View.INVISIBLE);
                    }
                }
            }
        };
        goodsRecyclerView.setAdapter(goodsAdapter);
    }


    /**
     * Values 0 and 1 both set sourceId to 2. Any other value changes listType but leaves sourceId
     * as it was.
     */
    public void setListType(int listType) {
        this.listType = listType;
        if (listType == 1) {
            sourceId = 2;
        } else if (listType == 0) {
            sourceId = 2;
        }
    }

}

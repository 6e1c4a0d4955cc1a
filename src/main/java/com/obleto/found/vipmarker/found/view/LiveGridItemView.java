/*
 * Fills one grid cell of a live list from a live tab. The constructor computes a two-column cell
 * width and caches the child views from the adapter holder. bind then sizes the cell and its
 * square cover, sets a status badge for live status 0, 1 or any other value, and fills the avatar,
 * icons, name and popularity count. It also installs a click that reports an event and opens the
 * live room. The click handler reads sourceType and launchType when it fires, so values given
 * through setSourceType apply to later clicks.
 */
package com.obleto.found.vipmarker.found.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveTabBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class LiveGridItemView {
    /**
     * Must be an Activity, because the constructor casts it to get the screen width; any other
     * Context throws ClassCastException.
     */
    public final Context context;
    public ImageView coverImage;
    public TextView lookNum;
    public LinearLayout statusLayout;
    public LottieAnimationView squareAnimationView;
    public ImageView headIcon;
    public ImageView vIcon;
    public TextView liveName;
    public TextView hotNum;
    public View itemView;
    public int itemWidth;
    public int sourceType;
    public int launchType;
    public TextView liveStatusText;
    public ImageView starAnchorIcon;

    public LiveGridItemView(@NonNull  Context context, BaseViewHolder holder) {
        this.context = context;
        // Two columns across the screen width less 29dp. For example, 1080px at density 3 gives
        // 29dp = 87px, and (1080 - 87) / 2 = 496 after integer division.
        itemWidth = (CommonTools.getScreenWidth((Activity) context) - CommonTools.dpToPx(29)) / 2;
        // initViews must run before bind, since bind reads every cached view field.
        initViews(holder);
    }

    /**
     * A null tab returns early and leaves the views showing whatever was bound before.
     */
    public void bind(final LiveTabBo liveTabBo, final BaseViewHolder helper) {
        if (liveTabBo == null){
            return;
        }
        // The cell must already carry layout params; getLayoutParams returns null on a view that
        // has none, and setting the width would then fail.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        itemView.setLayoutParams(layoutParams);
        // The cover is forced square, itemWidth by itemWidth, so rows line up whatever the image's
        // aspect ratio.
        ViewGroup.LayoutParams coverLayoutParams = coverImage.getLayoutParams();
        coverLayoutParams.width = itemWidth;
        coverLayoutParams.height = itemWidth;
        coverImage.setLayoutParams(coverLayoutParams);
        ImageLoaderUtils.setImageRandomRound2(4.0f, liveTabBo.getCoverUrl(), coverImage);
        ViewGroup.LayoutParams statusLayoutParams = statusLayout.getLayoutParams();
        // The badge is 50dp wide for status 0 and 40dp for other statuses, and each status gets
        // its own background drawable.
        if (liveTabBo.getLiveStatus() == 0) {
            liveStatusText.setVisibility(View.VISIBLE);
            liveStatusText.setText(Cxt.getStr(R.string.yj_found_living));
            statusLayoutParams.width = CommonTools.dpToPx(50);
            statusLayout.setLayoutParams(statusLayoutParams);
            statusLayout.setBackgroundResource(R.drawable.living_icon_bg);
            squareAnimationView.setVisibility(View.VISIBLE);
            squareAnimationView.setAnimation("living_square.json");
            squareAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            lookNum.setVisibility(View.VISIBLE);
            lookNum.setText(String.format(Cxt.getStr(R.string.yj_found_online_count), StringUtils.formatCountWanYi(liveTabBo.getOnlineViewerCount())));
        } else if (liveTabBo.getLiveStatus() == 1) {
            liveStatusText.setVisibility(View.GONE);
            liveStatusText.setText(Cxt.getStr(R.string.yj_found_play_back));
            statusLayoutParams.width = CommonTools.dpToPx(40);
            statusLayout.setLayoutParams(statusLayoutParams);
            statusLayout.setBackgroundResource(R.drawable.live_back_play_icon);
            squareAnimationView.setVisibility(View.GONE);
            lookNum.setVisibility(View.VISIBLE);
            lookNum.setText(String.format(Cxt.getStr(R.string.yj_found_offline_Count),StringUtils.formatCountWanYi(liveTabBo.getOnlineViewerCount())));
        } else {
            liveStatusText.setVisibility(View.GONE);
            liveStatusText.setText(Cxt.getStr(R.string.yj_found_prediction));
            statusLayoutParams.width = CommonTools.dpToPx(40);
            statusLayout.setLayoutParams(statusLayoutParams);
            statusLayout.setBackgroundResource(R.drawable.live_pre_play_icon);
            squareAnimationView.setVisibility(View.GONE);
            lookNum.setVisibility(View.VISIBLE);
            lookNum.setText(DateUtils.formatTodayTomorrowTime(liveTabBo.getHeraldTime()));
        }
        // The star flag only picks the ring colour; the ring width is 0.5 in both cases.
        if (liveTabBo.getStar() == 1){
            ImageLoaderUtils.setImageCircle(liveTabBo.getHeadUrl(), headIcon, R.drawable.icon_new2018cirle_gray, 0.5f, Cxt.getColor(R.color.color_FFB103));
        }else {
            ImageLoaderUtils.setImageCircle(liveTabBo.getHeadUrl(), headIcon, R.drawable.icon_new2018cirle_gray, 0.5f, Cxt.getColor(R.color.bg_e6e6e6));
        }
        if (!StringUtils.isNullOrEmpty(liveTabBo.getvImgUrl())) {
            vIcon.setVisibility(View.VISIBLE);
            ImageLoaderUtils.setImage(liveTabBo.getvImgUrl(), vIcon);
        } else {
            vIcon.setVisibility(View.GONE);
        }
        if (!StringUtils.isNullOrEmpty(liveTabBo.getNickName())) {
            liveName.setText(liveTabBo.getNickName());
        } else {
            liveName.setText(Cxt.getStr(R.string.yj_found_defalut_nickname));
        }
        // Popularity is formatted by the same formatCountWanYi helper used for the viewer counts.
        hotNum.setText(StringUtils.formatCountWanYi(liveTabBo.getConsumerPopularityCount()));
        // 点击事件
        CommonTools.setClickListener(itemView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Map<String, String> params = new HashMap<>();
                // Each value is turned into a string by appending "". content_type carries the
                // live status, index the item index, and source_content_id the sourceType current
                // at click time.
                params.put("content_type", liveTabBo.getLiveStatus() + "");
                params.put("index", liveTabBo.getItemIndex() + "");
                params.put("live_id", liveTabBo.getLiveId() + "");
                params.put("tab_name", "关注");
                params.put("source_content_id", sourceType + "");
                YJReportTrack.trackOthersMap("80341", "23004", "列表内容-点击", params);
                // launchType stays at its default 0 until setSourceType sets it.
                ACTLaunch.getInstance().openLiveRoom(context, liveTabBo.getLiveId(), liveTabBo.getConsumerId(), launchType);
            }
        });
        // Only the star flag controls this badge here; the super flag used by the banner card is
        // not read.
        if (liveTabBo.getStar() == 1) {
            starAnchorIcon.setVisibility(View.VISIBLE);
        } else {
            starAnchorIcon.setVisibility(View.GONE);
        }
    }

    public void initViews(BaseViewHolder  helper) {
        // The convert view is the cell root whose width bind overrides.
        itemView = helper.getConvertView();
        coverImage = helper.getView(R.id.iv_cover);
        lookNum = helper.getView(R.id.tv_look_num);
        statusLayout = helper.getView(R.id.ll_live_status);
        liveStatusText = helper.getView(R.id.tv_live_status);
        squareAnimationView = helper.getView(R.id.animation_view_living_square);
        headIcon = helper.getView(R.id.iv_head_icon);
        vIcon = helper.getView(R.id.iv_v_icon);
        liveName = helper.getView(R.id.tv_live_name);
        hotNum = helper.getView(R.id.tv_hot_num);
        starAnchorIcon = helper.getView(R.id.iv_star_anchor_icon);
    }

    /**
     * Source types 0 and 1 both give launch type 2; any other value leaves launchType as it was,
     * which is 0 on a fresh instance.
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
        if (sourceType == 1) {
            launchType = 2;
        } else if (sourceType == 0) {
            launchType = 2;
        }
    }
}

/*
 * Shows a popup with one banner image and a close button. showBanner stores the banner, loads its
 * image into the view and sends an exposure report. A tap on the image opens the banner's target
 * through BannerLaunchUtil, sends a click report and dismisses. Both reports fill live_id,
 * anchor_id and content_id from the banner's ad type.
 */
package com.obleto.live.popwin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.transform.CornerTransform;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.found.R;
import com.obleto.foundlib.bo.BannerBo;
import com.obleto.live.utils.BannerLaunchUtil;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.tools.ReportNewUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 : 直播广场
 */
public class LiveSquarePw extends BasePopupWindow {

    public ImageView contentImage;
    public ImageView closeButton;

    /**
     * Set by showBanner; until then, a tap on the image only dismisses the popup.
     */
    public BannerBo bannerBo;
    /**
     * Passed unchanged to BannerLaunchUtil.launchByAdType as the launch source.
     */
    public int launchSource = 9;

    public LiveSquarePw(Activity context) {
        super(context, true);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_found_live_square_pw;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        contentImage = (ImageView) holder.findRawView(R.id.iv_content);
        closeButton = (ImageView) holder.findRawView(R.id.iv_close);
        bindClickListeners();
    }

    public final void bindClickListeners() {
        // Closing sends no report, unlike a tap on the image.
        CommonTools.setClickListener(closeButton, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
        CommonTools.setClickListener(contentImage, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The banner is handled before dismiss, so the launch and the report still have
                // the activity and banner.
                handleBannerClick();
                dismiss();
            }
        });
    }

    public final void handleBannerClick() {
        if(bannerBo == null){
            return;
        }
        // Launches first, then reports the click.
        BannerLaunchUtil.launchByAdType(mActivity,bannerBo,launchSource);

        int shop = 0;
        int live = 0;
        int user = 0;
        // Only one id is filled, chosen by ad type: 3 goes to content_id, 5 to anchor_id and 7 to
        // live_id; any other type reports all three as "0". Example: type 5 with id 42 gives
        // live_id "0", anchor_id "42" and content_id "0".
        if(this.bannerBo.getAdType() == 3){
            shop = this.bannerBo.getAdTypeId();
        }else if(this.bannerBo.getAdType() == 5){
            user = this.bannerBo.getAdTypeId();
        }else if(this.bannerBo.getAdType() == 7){
            live = this.bannerBo.getAdTypeId();
        }
        Map map = new HashMap<>();
        map.put("live_id", live + "");
        map.put("anchor_id", user + "");
        map.put("content_id", shop + "");
        YJReportTrack.trackOthersMap("80341", "25539", "点击弹窗", map);
    }


    /**
     * contentImage must exist, so initView must have run first. A null banner fails at getAdImg.
     */
    public void showBanner(BannerBo bannerBO) {
        this.bannerBo = bannerBO;
        CornerTransform cornerTransform = new CornerTransform(mActivity, DpUtil.dp2px(10.0F));
        cornerTransform.setCorners(false,false, false, false);
        // The custom target sets the view itself: the loaded drawable on success, and fixed
        // drawable resources on failure or when the image is cleared.
        ImageLoaderUtils.setImageDefault(mActivity, bannerBO.getAdImg(), cornerTransform, new CustomViewTarget<View, Drawable>(contentImage) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                contentImage.setImageResource(R.drawable.shape_white_10_bg);
            }

            @Override
            public void onResourceCleared(@Nullable Drawable placeholder) {
                contentImage.setImageResource(R.drawable.shape_black_10_bg);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                contentImage.setImageDrawable(resource);
            }
        });

        int shop = 0;
        int live = 0;
        int user = 0;
        if(bannerBO.getAdType() == 3){
            shop = bannerBO.getAdTypeId();
        }else if(bannerBO.getAdType() == 5){
            user = bannerBO.getAdTypeId();
        }else if(bannerBO.getAdType() == 7){
            live = bannerBO.getAdTypeId();
        }
        Map map = new HashMap<>();
        map.put("live_id", live + "");
        map.put("anchor_id", user + "");
        map.put("content_id", shop + "");
        // Exposure report with the same three ids but a different event code. It is sent as soon
        // as showBanner runs, whether or not the image loads.
        ReportNewUtils.trackWithParams("80341", "25538", map);
    }
}

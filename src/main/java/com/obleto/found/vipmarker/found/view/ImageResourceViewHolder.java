/*
 * Binds one banner entry into the slide layout, showing either a rounded cover image alone or that
 * cover with a live-stream card over it. onBind looks up the child views again on each call and
 * stores them in the public fields. It shows the live card only when the ad type is 5 or 7, a live
 * object is present, and its status is 0 or 1, or 2 with a nonzero herald time. Within the card,
 * each status sets its own badge, count line and animations. The title, name, verification icon
 * and avatar ring rules that follow are shared by all statuses.
 */
package com.obleto.found.vipmarker.found.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.BannerBo;
import com.obleto.foundlib.bo.LiveTabBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.live.view.LiveSquarePlayerView;
import com.zhpan.bannerview.holder.ViewHolder;

/**
 * Implements the banner library's holder contract: getLayoutId names the page layout and onBind
 * fills that layout for one entry.
 */
public class ImageResourceViewHolder implements ViewHolder<BannerBo> {
    /* 播放区域 */
    public LiveSquarePlayerView livePlayerView;
    public ImageView coverImage;
    public TextView lookNum;
    public LinearLayout liveStatusLayout;
    public TextView liveStatusText;
    public LottieAnimationView squareAnimationView;
    public TextView liveTitle;
    public TextView liveName;
    public ImageView headIcon;
    public ImageView vIcon;
    public View liveContainer;
    public ImageView starAnchorIcon;
    public LottieAnimationView livingAnimationView;
    public ImageView livingBottomIcon;

    @Override
    public int getLayoutId() {
        return R.layout.item_slide_mode;
    }

    /**
     * The position given here is passed on to the player view, so it must match the banner page
     * being bound.
     */
    @Override
    public void onBind(View view, BannerBo bo, final int  position, int i1) {
        YjLog.appInfoLog("ImageResourceViewHolder", "当前bind位置" + position);
        // Views are looked up on each bind, so the fields point into whichever page view was bound
        // last.
        coverImage = view.findViewById(R.id.iv_cover);
        livePlayerView = view.findViewById(R.id.video_view_live);
        lookNum = view.findViewById(R.id.tv_look_num);
        liveStatusLayout = view.findViewById(R.id.ll_live_status);
        liveStatusText = view.findViewById(R.id.tv_live_status);
        squareAnimationView = view.findViewById(R.id.animation_view_living_square);
        liveTitle = view.findViewById(R.id.tv_live_title);
        headIcon = view.findViewById(R.id.iv_head_icon);
        vIcon = view.findViewById(R.id.iv_v_icon);
        liveName = view.findViewById(R.id.tv_live_name);
        livingAnimationView = view.findViewById(R.id.animation_view_living);
        livingBottomIcon = view.findViewById(R.id.iv_living_bottom_icon);
        liveContainer = view.findViewById(R.id.cl_live);
        starAnchorIcon = view.findViewById(R.id.iv_star_anchor_icon);
        // 直播状态与直播预告展示
        if ((bo.getAdType() == 5 || bo.getAdType() == 7) && bo.getLiveDto() != null &&
                (bo.getLiveDto().getLiveStatus() == 0 ||
                        bo.getLiveDto().getLiveStatus() == 1 ||
                        (bo.getLiveDto().getLiveStatus() == 2 && bo.getLiveDto().getHeraldTime() != 0))) {
            // Reached for ad type 5 or 7 with a live object whose status is 0 or 1, or 2 with a
            // herald time set. For example, status 2 with herald time 0 skips this branch and
            // falls to the plain cover branch.
            ImageLoaderUtils.setImageRandomRound2(4.0f, bo.getAdImg(), coverImage);
            liveContainer.setVisibility(View.VISIBLE);
            LiveTabBo liveTabBo = bo.getLiveDto();
            livePlayerView.bindLiveTab(liveTabBo, position);
            // Status 0: the badge comes from the layout background while the text stays hidden.
            // Both animations are set to loop, and the viewer count is shown.
            if (liveTabBo.getLiveStatus() == 0) {//直播中
                liveStatusText.setVisibility(View.GONE);
                liveStatusText.setText(Cxt.getStr(R.string.yj_found_living));
                liveStatusLayout.setBackgroundResource(R.drawable.m_found_living_bg);
                squareAnimationView.setVisibility(View.VISIBLE);
                squareAnimationView.setAnimation("living_square.json");
                squareAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                lookNum.setVisibility(View.VISIBLE);
                // The online viewer count is passed through formatCountWanYi, then placed into the
                // online-count template.
                lookNum.setText(String.format(Cxt.getStr(R.string.yj_found_online_count), StringUtils.formatCountWanYi(liveTabBo.getOnlineViewerCount())));
                livingAnimationView.setVisibility(View.VISIBLE);
                livingBottomIcon.setVisibility(View.VISIBLE);
                // The assets folder is set before the animation file, so images that the pop
                // animation references are looked up under images/.
                livingAnimationView.setImageAssetsFolder("images/");
                livingAnimationView.setAnimation("live_square_pop.json");
                livingAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            } else if (liveTabBo.getLiveStatus() == 1) {//回放中
                liveStatusText.setVisibility(View.VISIBLE);
                liveStatusText.setText(Cxt.getStr(R.string.yj_found_play_back));
                liveStatusLayout.setBackgroundResource(R.drawable.play_back_bg);
                squareAnimationView.setVisibility(View.GONE);
                lookNum.setVisibility(View.VISIBLE);
                lookNum.setText(String.format(Cxt.getStr(R.string.yj_found_offline_Count), StringUtils.formatCountWanYi(liveTabBo.getOnlineViewerCount())));
                livingAnimationView.setVisibility(View.GONE);
                // INVISIBLE keeps the icon's space in the layout, so the card does not shift the
                // way it would with GONE.
                livingBottomIcon.setVisibility(View.INVISIBLE);
            } else {//未直播
                // The outer test only lets status 2 with a herald time reach this branch. The
                // count line therefore shows that time as formatted by
                // DateUtils.formatTodayTomorrowTime.
                liveStatusText.setVisibility(View.VISIBLE);
                liveStatusText.setText(Cxt.getStr(R.string.yj_found_prediction));
                liveStatusLayout.setBackgroundResource(R.drawable.prediction_bg);
                squareAnimationView.setVisibility(View.GONE);
                lookNum.setVisibility(View.VISIBLE);
                lookNum.setText(DateUtils.formatTodayTomorrowTime(liveTabBo.getHeraldTime()));
                livingAnimationView.setVisibility(View.GONE);
                livingBottomIcon.setVisibility(View.INVISIBLE);
            }
            // 标题
            if (!StringUtils.isNullOrEmpty(liveTabBo.getTitle())) {
                liveTitle.setText(liveTabBo.getTitle());
            } else {
                liveTitle.setText(String.format(Cxt.getStr(R.string.yj_found_who_live), !StringUtils.isNullOrEmpty(liveTabBo.getNickName()) ? liveTabBo.getNickName() : Cxt.getStr(R.string.yj_found_defalut_nickname)));
            }
            // 主播达人
            if (!StringUtils.isNullOrEmpty(liveTabBo.getvImgUrl())) {
                vIcon.setVisibility(View.VISIBLE);
                ImageLoaderUtils.setImage(liveTabBo.getvImgUrl(), vIcon);
            } else {
                vIcon.setVisibility(View.GONE);
            }
            // 主播信息
            if (!StringUtils.isNullOrEmpty(liveTabBo.getNickName())) {
                liveName.setText(liveTabBo.getNickName());
            } else {
                liveName.setText(Cxt.getStr(R.string.yj_found_defalut_nickname));
            }
            //头像
            if (liveTabBo.getSuperDaiyan() == 1) {
                starAnchorIcon.setImageResource(R.drawable.yj_found_live_super_star_head);
            } else if (liveTabBo.getStar() == 1) {
                starAnchorIcon.setImageResource(R.drawable.yj_found_live_star_v_icon);
            }
            if (liveTabBo.getStar() == 1 || liveTabBo.getSuperDaiyan() == 1) {
                starAnchorIcon.setVisibility(View.VISIBLE);
                ImageLoaderUtils.setImageCircle(liveTabBo.getHeadUrl(), headIcon, R.drawable.icon_new2018cirle_gray, 1.5f, Cxt.getColor(R.color.color_FFB103));
            } else {
                starAnchorIcon.setVisibility(View.GONE);
                ImageLoaderUtils.setImageCircle(liveTabBo.getHeadUrl(), headIcon, R.drawable.icon_new2018cirle_gray, 1.0f, Cxt.getColor(R.color.bg_e6e6e6));
            }
        } else {
            // The cover loads with the same 4.0 radius in both branches; only the live card views
            // differ.
            livePlayerView.setVisibility(View.GONE);
            squareAnimationView.setVisibility(View.GONE);
            liveContainer.setVisibility(View.GONE);
            livingAnimationView.setVisibility(View.GONE);
            ImageLoaderUtils.setImageRandomRound2(4.0f, bo.getAdImg(), coverImage);
        }
    }
}

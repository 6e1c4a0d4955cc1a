/*
 * Builds the college banner carousel and handles a click on one banner entry. setupBanner turns a
 * LukSchBannerBo into a list of image paths, replaces the container's contents with a new
 * ConvenientBanner of CollegeBannerView pages, and passes the position of a clicked page to the
 * caller's listener. onBannerClick takes an entry, sets a label and a tracking value, and opens a
 * topic, web page or lesson detail. Topics and web pages open only after the leave dialog is
 * confirmed. The click is then reported. bannerImages, banner, jumpTypeLabel and trackParam live
 * on the instance, so they carry over from one call to the next.
 */
package com.obleto.prirarix.community.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.view.convenientbanner.ConvenientBanner;
import com.prirarix.yunjicore.view.convenientbanner.holder.CBViewHolderCreator;
import com.prirarix.yunjicore.view.convenientbanner.listener.OnItemClickListener;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.classroom.ACT_LuckSchLessonDetail;
import com.obleto.prirarix.community.activity.classroom.CloseAudioTools;
import com.obleto.prirarix.personalized.bo.LukSchBannerBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.List;

public class LuckyCollegeAdView {
    public ConvenientBanner banner;
    public List<String> bannerImages;
    /**
     * Set only for jumpType 1 to 5. For any other type it keeps the previous click's label, or
     * null if no label has been set.
     */
    public String jumpTypeLabel;
    /**
     * Starts empty, and each onBannerClick sets it before the report.
     */
    public String trackParam = "";

    public interface OnBannerClickListener {

        /**
         * 广告点击回调
         *
         * @param postion,广告位置
         */
        void onBannerClicked(int postion);
    }

    /**
     * 开放课堂广告栏
     *
     * @param swtContainer     代表广告栏的容器
     */
    public void setupBanner(LinearLayout swtContainer, Context ctx, LukSchBannerBo bo, final OnBannerClickListener clickListener) {

        // A null container returns before the path list or the banner is touched.
        if(swtContainer == null)
        {
            return;
        }
        if(bannerImages ==null)
        {
            bannerImages = new ArrayList<>();
        }
        // The list is reused and cleared, so a repeat call replaces the paths instead of adding to
        // them.
        bannerImages.clear();
        if (bo != null && bo.getBannerList() != null && bo.getBannerList().size() > 0) {
            for (int i = 0; i < bo.getBannerList().size(); i++) {
                bannerImages.add(bo.getBannerList().get(i).getBannerImgPath());
            }
        } else {
            // With no banner data, a single empty entry is added. The carousel then has exactly
            // one page and takes the non-looping branch below.
            bannerImages.add("");
        }
        // Removes any previous banner before the new one is built, so the container never holds
        // two.
        swtContainer.removeAllViews();

        banner = new ConvenientBanner<>(ctx);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        banner.setLayoutParams(layoutParams);
        // This looping setting is overridden below, depending on how many pages there are.
        banner.setCanLoop(true);
        banner.setVisibility(View.VISIBLE);
        banner.setScrollDuration(4000);
        banner.setPages(new CBViewHolderCreator<CollegeBannerView>() {
                    @Override
                    public CollegeBannerView createHolder() {
                        return new CollegeBannerView();
                    }
                }, bannerImages)
                .setPageIndicator(new int[]{R.drawable.icon_banner_unselected, R.drawable.icon_banner_selected}, 3)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (clickListener != null) {
                            // Passes only the page position. The caller must map it back to a
                            // banner entry.
                            clickListener.onBannerClicked(position);
                        }
                    }
                });
        //设置是否开启自轮播
        if (bannerImages.size() > 1) {
            //设置是否开启手动切换功能
            banner.setManualPageable(true);
            //设置是否开启自轮播
            banner.setCanLoop(true);
            //自定义轮播需要的时间间隔
            banner.startTurning(4000);
        } else {
            //设置是否开启手动切换功能
            banner.setManualPageable(false);
            //设置是否开启自轮播
            banner.setCanLoop(false);
        }
        // At this point the list always holds at least one entry, either real paths or the single
        // empty one, so every call that passes the null check adds the banner.
        if (bannerImages.size() > 0) {
            swtContainer.addView(banner);
        }
    }

    public void onBannerClick(Activity mActivity, final LukSchBannerBo.InnerBo bo) {
        // bo is used at once without a null check, so it must not be null.
        int type = bo.getJumpType();
        final String subjectId = bo.getLegaoSubjectId();
        int typeLabel = bo.getDetailUrlType();
        switch (type) {
            case 1:
                jumpTypeLabel = "课程";
                break;
            case 2:
                jumpTypeLabel = "专题";
                break;
            case 3:
                jumpTypeLabel = "网页";
                break;
            case 4:
                jumpTypeLabel = "活动预告";
                break;
            case 5:
                jumpTypeLabel = "活动报道";
                break;
        }
        // A non-empty subject id takes precedence over jumpType: even an entry with type 3 opens
        // the topic if it has a subject id.
        if (!EmptyUtils.isEmpty(subjectId)) {
            trackParam = subjectId;
            // Navigation happens only in onConfirmClick, and cancel does nothing. The report at
            // the end of this method runs in both cases.
            CloseAudioTools.getInstance().showLeaveDialog(false, new YJDialog.OnDialagClickListener() {
                @Override
                public void onConfirmClick() {
                    // Also set before the dialog, so the report at the end carries this click's
                    // value.
                    trackParam = subjectId;
                    ACTLaunch.getInstance().openSpecialTopicById(subjectId);
                }

                @Override
                public void onCancelClick() {

                }
            });
        } else if(3 == type){
            // Web-page entries without a subject id track their detail URL. They also open only on
            // confirm.
            trackParam = bo.getDetailUrl();
            CloseAudioTools.getInstance().showLeaveDialog(false, new YJDialog.OnDialagClickListener() {
                @Override
                public void onConfirmClick() {
                    trackParam = bo.getDetailUrl();
                    ACTLaunch.getInstance().openWebUrl(bo.getDetailUrl());
                }

                @Override
                public void onCancelClick() {

                }
            });
        }else {
            // For all other types, trackParam is jumpType as text, for example "1", and the lesson
            // detail opens with no dialog.
            trackParam = bo.getJumpType()+"";
            // A detailUrlType of 3 first stops the current audio and passes 3 to the lesson
            // screen. Other values use the two-argument start.
            if(typeLabel == 3){
                CloseAudioTools.getInstance().stopCurrentAudio();
                ACT_LuckSchLessonDetail.start(mActivity, bo.getDetailUrl(), 3);
            }else{
                ACT_LuckSchLessonDetail.start(mActivity, bo.getDetailUrl());
            }
        }
        // Runs on every click. The label is the one the switch set, or the earlier value when
        // jumpType is outside 1 to 5.
        YJReportTrack.trackClickList("page-80309","22812","点击banner",jumpTypeLabel,bo.getId()+"",bo.getBannerName(),trackParam);
    }
}

/*
 * Fills a parent LinearLayout with an image banner built from at most the first six ClassBannerBO
 * items, and routes each tap by the item's goto type. Type 1 opens lesson detail and records a
 * read count through LessonModel, type 2 opens a special topic, and type 3 opens a web page
 * through ARouter. One ConvenientBanner is created in the constructor and reused by every
 * bindBanner call. adImages is created lazily and cleared on each call with data, so rebinding
 * replaces the pages instead of adding to them. A null or empty list hides the parent and leaves
 * its children as they were.
 */
package com.obleto.prirarix.market.activity.classroom.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.yunjicore.view.convenientbanner.ConvenientBanner;
import com.prirarix.yunjicore.view.convenientbanner.holder.CBViewHolderCreator;
import com.prirarix.yunjicore.view.convenientbanner.listener.OnItemClickListener;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.classroom.ACT_LessonDetail;
import com.obleto.prirarix.market.activity.classroom.model.LessonModel;
import com.obleto.prirarix.market.entitys.ClassBannerBO;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图表示界面
 */
public class ClassroomAdView {

    /**
     * The single banner reused for every bind; bindBanner removes it from the parent along with
     * all other children and adds it back after configuring it.
     */
    public ConvenientBanner banner;
    /**
     * Page URLs handed to the banner; index i holds the image of bannerList item i, so a tapped
     * page position indexes straight back into bannerList.
     */
    public List<String> adImages;
    /**
     * Extra key under which the entry type (3 for banner web pages) is passed to the web view
     * route.
     */
    public static String entryTypeKey = "intentEntryType";

    public ClassroomAdView(Context context) {
        banner = new ConvenientBanner(context);
        // -1 and -1 are MATCH_PARENT for both width and height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        banner.setLayoutParams(lp);
    }

    /**绑定轮播图及点击事件
     * @param parentLayout 需要填充的父布局
     * @param activity 当前轮播图所在的上下文Activity（课堂Activity）
     * @param bannerList 轮播的数据集合
     */
    public void bindBanner(LinearLayout parentLayout, final Activity activity, final List<ClassBannerBO> bannerList) {
        // With no parent there is nowhere to attach the banner, so the call changes nothing, not
        // even adImages.
        if (null == parentLayout) {
            return;
        }
        //创建用于存储轮播的UrlImg的集合
        if (null == adImages) {
            adImages = new ArrayList<>();
        }
        //有数据时填充轮播图
        if (null != bannerList && bannerList.size() > 0) {

            // Made visible again because an earlier call with no data may have set it to GONE.
            parentLayout.setVisibility(View.VISIBLE);
            //清空父布局下的所有布局
            parentLayout.removeAllViews();
            //清空原来的Url集合
            adImages.clear();
            //取出轮播的图片Url  最多取前6个
            for (int i = 0; i < bannerList.size(); i++) {
                // Items from index 6 on are skipped, so a list of 9 banners yields 6 pages with
                // positions 0 to 5.
                if (i < 6){
                    adImages.add(bannerList.get(i).getAdvertisingImg());
                }
            }
            // 自定义你的Holder，实现更多复杂的界面，不一定是图片翻页，其他任何控件翻页亦可。
            banner.setPages(new CBViewHolderCreator<ClassroomImageHolderView>() {
                        @Override
                        public ClassroomImageHolderView createHolder() {
                            // A new holder is returned each time, so each page gets its own
                            // ImageView.
                            return new ClassroomImageHolderView();
                        }
                    }, adImages)
                    //设置指示器小白点
                    .setPageIndicator(new int[]{R.drawable.icon_banner_unselected, R.drawable.icon_banner_selected},3)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    // 设置点击监听事件 开启对应Activity
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            //轮播图中的子承载数据对象
                            ClassBannerBO classBannerChilder = bannerList.get(position);
                            // gotoType picks the destination; any value other than 1, 2 or 3
                            // reaches default and the tap does nothing.
                            switch (classBannerChilder.getGotoType()) {
                                case 1:
                                    //课堂详情  Activity  接收两个参数  Activity 和 classManageId
                                    int classManageId = classBannerChilder.getGotoId();
                                    // Navigation happens before the count request, and the
                                    // request's callbacks only log, so a failed count never blocks
                                    // opening the lesson.
                                    ACT_LessonDetail.launchById(activity, classManageId);
                                    //记录课堂点击次数
                                    new LessonModel().loadReadCount(classBannerChilder.getGotoId(), new LessonModel.LoadCountCallBack() {
                                        @Override
                                        public void onFailure() {
                                            YjLog.appInfoLog("ClassroomAdView","classrommAdview click faild");
                                        }
                                        @Override
                                        public void onSuccess(int readCount) {
                                            YjLog.appInfoLog("ClassroomAdView","classrommAdview click success");
                                        }
                                    });
                                    break;
                                case 2:
                                    //专题详情  Activity开启
                                    ACTLaunch.getInstance().openSpecialTopicById(classBannerChilder.getGotoId()+"");
                                    break;
                                case 3:
                                    //第三方url  WebActivity  只需要url
                                    ARouter.getInstance().build("/market/subwebview")
                                            .withInt(entryTypeKey,3)
                                            .withString("web_title","")
                                            .withInt("web_type",0)
                                            .withString("web_url",classBannerChilder.getGotoUrl())
                                            .navigation();
                                    // The web page gets an empty title and web_type 0; only
                                    // gotoUrl comes from the banner item.
                                    break;
                                default:
                                    break;
                            }
                        }
                    });


            //多于一张时允许循环和自动翻页
            if (adImages.size() > 1) {
                //设置是否允许手动切换
                banner.setManualPageable(true);
                banner.setCanLoop(true);
                // With two or more pages the banner loops and turns every 4000 ms.
                banner.startTurning(4000);
            }else {
                //设置是否允许手动切换
                banner.setManualPageable(false);
                // A single page neither loops nor can be swiped.
                banner.setCanLoop(false);
            }
            if (adImages.size() > 0){
                // With a non-empty bannerList adImages holds at least one URL here, so the banner
                // is attached after all its settings are applied.
                parentLayout.addView(banner);
            }
        } else {
            // No data hides the whole parent rather than showing an empty banner.
            parentLayout.setVisibility(View.GONE);
        }
    }
}

/*
 * Builds a new auto-turning image banner for the lesson page from a LessonBannerRsp and reports
 * taps to the caller only as a page position through OnBannerClickListener. handleBannerClick
 * takes a ClassBannerBO separately and routes it by goto type and, for lessons, by class type:
 * video and live lessons open a web view carrying course data, while other lessons open lesson
 * detail. countLessonClick sends a read count through LessonModel and, on success, posts
 * EventBusLessonBo(0) through EventBus.
 */
package com.obleto.prirarix.market.activity.classroom.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.convenientbanner.ConvenientBanner;
import com.prirarix.yunjicore.view.convenientbanner.holder.CBViewHolderCreator;
import com.prirarix.yunjicore.view.convenientbanner.listener.OnItemClickListener;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.classroom.ACT_LessonDetail;
import com.obleto.prirarix.market.activity.classroom.model.LessonModel;
import com.obleto.prirarix.market.entitys.ClassBannerBO;
import com.obleto.prirarix.market.entitys.LessonBannerRsp;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.EventBusLessonBo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 轮播图表示界面
 */
public class LessonAdView {

    /**
     * Replaced by a new instance on every bindBanner call.
     */
    public ConvenientBanner banner;
    public List<String> adImages;
    public static String entryTypeKey = "intentEntryType";

    /**绑定轮播图及点击事件
     * @param layout 需要填充的父布局
     * @param rspBean banner的数据
     */
    public void bindBanner(LinearLayout layout, Context context, LessonBannerRsp rspBean, OnBannerClickListener mCallback) {
        // Without a layout nothing is built and adImages is left unchanged.
        if (null == layout) {
            return;
        }
        //创建用于存储轮播的UrlImg的集合
        if (null == adImages) {
            adImages = new ArrayList<>();
        }

        //清空原来的Url集合
        adImages.clear();

        //没有数据时填充一条空url
        if (null == rspBean || rspBean.getClassBannerList().size() <= 0){
            // A null response or an empty list adds one empty URL so the banner still has a page;
            // with a null rspBean the list getter is never reached because the check
            // short-circuits.
            adImages.add("");
        }

        //取出轮播的图片Url
        if(null != rspBean){
            // Every item is added with no limit on count.
            for (int i = 0; i < rspBean.getClassBannerList().size(); i++) {
                adImages.add(rspBean.getClassBannerList().get(i).getAdvertisingImg());
            }
        }
        //清空父布局下的所有布局
        layout.removeAllViews();

        // The old banner was dropped by removeAllViews, so a new one is built each time.
        banner = new ConvenientBanner(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
        banner.setLayoutParams(lp);
        //设置banner是否能够无限循环
        banner.setCanLoop(true);
        banner.setVisibility(View.VISIBLE);
        // Looping and turning every 4000 ms are switched on before pages are set; the count check
        // below sets looping and manual paging again.
        banner.startTurning(4000);

        // 自定义你的Holder，实现更多复杂的界面，不一定是图片翻页，其他任何控件翻页亦可。
        banner.setPages(new CBViewHolderCreator<LessonBannerView>() {
            @Override
            public LessonBannerView createHolder() {
                return new LessonBannerView();
            }
        }, adImages)
                //设置指示器小白点
                .setPageIndicator(new int[]{R.drawable.icon_banner_unselected, R.drawable.icon_banner_selected}, 3)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                // 设置点击监听事件
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // A null callback makes taps do nothing; with the placeholder page,
                        // position 0 stands for no banner item.
                        if(null != mCallback){
                            mCallback.onBannerClick(position);
                        }
                    }
                });

        //多于一张时允许循环和自动翻页
        if (adImages.size() > 1) {
            //设置是否允许手动切换
            banner.setManualPageable(true);
            banner.setCanLoop(true);
            // Two or more pages loop, can be swiped and turn every 4000 ms.
            banner.startTurning(4000);
        }else {
            //设置是否允许手动切换
            banner.setManualPageable(false);
            // A single page, including the empty placeholder, neither loops nor can be swiped.
            banner.setCanLoop(false);
        }
        if (adImages.size() > 0){
            // The placeholder guarantees at least one URL here, so the banner is attached on every
            // call that reaches this point.
            layout.addView(banner);
        }
    }

    public interface OnBannerClickListener {
        /**
         * Receives the tapped page index, which matches the index in the response's banner list.
         */
        void onBannerClick(int position);
    }

    /**
     * Banner进入各个页面的处理
     */
    public void handleBannerClick(Activity activity, ClassBannerBO bannerBo, int index){
        // bannerBo must not be null, since toString is called on it before any check.
        YjLog.appInfoLog("LessonAdView","Banner的数据 -- "+bannerBo.toString());
        switch (bannerBo.getGotoType()) {
            case 1:
                //1表示跳转到课堂详情
                int classType = bannerBo.getClassType();
                //2以视频方式打开课程页面
                if(2 == classType){
                    // The click is counted before the video page opens.
                    countLessonClick(bannerBo);
                    boolean isShare = CommonTools.isOne(bannerBo.getIsShare());
                    // The URL is the video course base plus classManageId and shopId, e.g. gotoId
                    // 12 and shop 7 gives "...?classManageId=12&shopId=7".
                    ARouter.getInstance().build("/market/webview").withInt(entryTypeKey, 4)
                            .withString("web_title", bannerBo.getTitle())
                            .withString("url", AppUrlConfig.getVideoCourseUrl() + "?classManageId=" + bannerBo.getGotoId() +
                                    "&shopId=" + BoHelp.getInstance().getShopSummaryBo().getShopId())
                            .withBoolean("web_share", isShare)
                            .withBoolean("isVideo", true)
                            .withString("classTitle", bannerBo.getTitle())
                            .withString("classIntroduction", bannerBo.getClassIntroduction())
                            .withString("coverImage", bannerBo.getCoverImage())
                            .withString("shareAddress", bannerBo.getShareAddress())
                            .withInt("classType", 2)
                            .withInt("mClassManageId", bannerBo.getGotoId())
                            .navigation();
                    //3是直播
                }else if(3 == classType){
                    // A live lesson with a null or empty address opens nothing and is not counted.
                    if (bannerBo.getLiveAddress() != null && !"".equals(bannerBo.getLiveAddress())) {
                        // The click is counted only when liveStatus is non-zero, but the page
                        // opens either way.
                        if (bannerBo.getLiveStatus() != 0) {
                            countLessonClick(bannerBo);
                        }
                        boolean isShare = CommonTools.isOne(bannerBo.getIsShare());
                        // The ticket is appended with "&", so the live address is expected to
                        // carry a query string already.
                        ARouter.getInstance().build("/market/webview").withInt(entryTypeKey, 4)
                                .withString("web_title", bannerBo.getTitle())
                                .withInt("web_type", 0)
                                .withString("url", bannerBo.getLiveAddress() + "&ticket=" + BoHelp.getInstance().getTicket())
                                .withBoolean("web_share", isShare)
                                .withBoolean("isVideo", true)
                                .withString("classTitle", bannerBo.getTitle())
                                .withString("shareAddress", bannerBo.getShareAddress())
                                .withString("classIntroduction", bannerBo.getClassIntroduction())
                                .withString("coverImage", bannerBo.getCoverImage())
                                .navigation();
                    }
                    //4从Banner打开课堂详情
                }else if(4 == classType){
                    countLessonClick(bannerBo);
                    // Opens lesson detail with the banner's image, type 4 and true as extra
                    // arguments.
                    ACT_LessonDetail.launchFromBanner(activity,bannerBo.getGotoId(),bannerBo.getAdvertisingImg(),4,true);
                    //其余类型打开课堂详情
                }else{
                    countLessonClick(bannerBo);
                    // Any other class type opens lesson detail by id alone.
                    ACT_LessonDetail.launchById(activity, bannerBo.getGotoId());
                }
                break;
            case 2:
                //专题详情  Activity开启
                ACTLaunch.getInstance().openSpecialTopicById(bannerBo.getGotoId() + "");
                break;
            case 3:
                //第三方web、HTML  WebActivity  只需要url
                ARouter.getInstance().build("/market/subwebview")
                        .withInt(entryTypeKey,3)
                        .withString("web_title",bannerBo.getTitle())
                        .withInt("web_type",0)
                        .withString("web_url",bannerBo.getGotoUrl())
                        .navigation();
                // Opens the item's gotoUrl with its title and web_type 0.
                break;
            default:
                // Unknown goto types are ignored.
                break;
        }
    }
    /**
     * 对轮播中的课堂进行点击次数
     */
    public final void countLessonClick(ClassBannerBO bannerBo){
        //记录课堂点击次数
        new LessonModel().loadReadCount(bannerBo.getGotoId(), new LessonModel.LoadCountCallBack() {
            @Override
            public void onFailure() {
                YjLog.appInfoLog("LessonAdView","课程点击faild");
            }
            @Override
            public void onSuccess(int readCount) {

                // readCount is not forwarded; subscribers only learn that a count succeeded.
                EventBus.getDefault().post(new EventBusLessonBo(0));
            }
        });
    }
}

/*
 * Shows one hot-zone item: a full-width image whose tappable regions open items, pages, web links,
 * live rooms or routes. The constructor reads the screen width and the hot-zone name once. Each
 * bind then stores the holder's root layout and image in fields, starts the image load, and sizes
 * the image to the screen ratio. When the load's callback runs, it adds or removes the countdown
 * and GIF overlays on whichever rootLayout is held at that moment. A tap on a region is sent
 * through CTAParallelSessions to onHotZoneClick2. That method navigates by conferenceType, reports
 * the click through one of two paths chosen by GrayUtils, and then notifies the outside listener.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.log.KLog;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.item.widget.CTAParallelSessions;
import com.obleto.prirarix.item.widget.CountDownView;
import com.obleto.prirarix.item.widget.view.HotZoneGifManager;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.HontZoneBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Action;

public class HomeHotZoneAdapter extends BaseLinearAdapter {

    /**
     * 展台图片
     */
    private ImageView hotZoneImage;

    /**
     * Holds the countdown and GIF overlays and takes the bottom padding. It is set on each bind
     * and returned by getRootLayout, which is null before the first bind.
     */
    private RelativeLayout rootLayout;

    /**
     * 分会场热区点击监听
     */
    private OnHotZoneClickListener hotZoneClickListener;

    /**
     * 展台图片上倒计时组件
     */
    private CountDownView countDownView;

    /**
     * Adds the GIF overlay to rootLayout, or removes it, from the image-load callback.
     */
    private HotZoneGifManager gifManager;

    /**
     * RecyclerView 条目类型
     */
    private int viewType = ItemViewType.HOT_ZONE.getValue();

    /**
     * 展台名称
     */
    private String hotName = "";

    /**
     * 是否执行动态效果
     */
    private boolean animated = true;
    /**
     * Captured once in the constructor, whereas calcImageHeight reads PhoneUtils.getScreenWidth again on each
     * call.
     */
    private int screenWidth;

    /**
     * The hot-zone name is read only here. Later binds with other data keep this name for the
     * reports' module name.
     */
    public HomeHotZoneAdapter(@NonNull Context context, HontZoneBo pitPositionBo) {
        super(context, new SingleLayoutHelper(), pitPositionBo, R.layout.yj_item_item_channel_hot_zone);
        screenWidth = PhoneUtils.getScreenWidth(context);
        if (pitPositionBo != null && pitPositionBo.getData() != null && pitPositionBo.getData().getUniqueBo() != null) {
            hotName = pitPositionBo.getData().getUniqueBo().getHotName();
        }
        gifManager = new HotZoneGifManager(context);
    }

    @Override
    public void convert(ViewHolder helper, Object item, int position) {
        bindHolder(helper, (HontZoneBo) item, position);
    }

    /**
     * When the data or its image URL is missing, no image is loaded and no click regions are
     * attached. The visibility and padding steps at the end still run.
     */
    protected void bindHolder(ViewHolder holder, HontZoneBo pitPositionBo, int position) {
        rootLayout = holder.getView(R.id.root_layout);
        hotZoneImage = holder.getView(R.id.iv_channel_hot_zone);

        if (pitPositionBo != null && pitPositionBo.getData() != null && !TextUtils.isEmpty(pitPositionBo.getData().getConferenceImg())) {
            loadBanner(pitPositionBo.getData());

            CTAParallelSessions.init(hotZoneImage, pitPositionBo).setListener(new CTAParallelSessions.OnHotZoneClickListener() {
                @Override
                public void onHotZoneClick(View v, HontZoneBo.HontZoneBean hotZoneBean, int position) {
                    onHotZoneClick2(v, hotZoneBean, position);
                }
            });

            int height = (int) calcImageHeight(pitPositionBo.getData());

            ViewGroup.LayoutParams layoutParam = hotZoneImage.getLayoutParams();

            // The image is resized only when the size has changed, which avoids a new layout pass
            // on each rebind. Example: screen width 1080 with a 375 × 150 image sets the image to
            // 1080 × 432.
            if(layoutParam.width != screenWidth || layoutParam.height != height){
                layoutParam.width = screenWidth;
                layoutParam.height = height;
                hotZoneImage.setLayoutParams(layoutParam);
            }

            if (pitPositionBo.getData().getUniqueBo() != null && pitPositionBo.getData().getUniqueBo().getHotspotType() == 3) {
                // Hotspot type 3 gets a grey background. Every other case clears the background,
                // so a reused holder does not keep it.
                rootLayout.setBackgroundColor(Cxt.getColor(R.color.bg_f5f5f5));
            } else {
                rootLayout.setBackground(null);
            }

        }

        // Nothing in this class changes animated, so the image is made visible.
        UIUtils.setVisibleOrGone(hotZoneImage, animated);
        if (pitPositionBo != null && pitPositionBo.getBottomLineType() == 1) {
            UIUtils.setPaddingScaled(rootLayout, 0f, 0f, 0f, 12f);
        } else {
            UIUtils.setPaddingScaled(rootLayout, 0f, 0f, 0f, 0f);
        }
    }
    /**
     * 重新加载图片
     */
    public void reloadImage(HontZoneBo data){
        if (data != null && data.getData() != null && !TextUtils.isEmpty(data.getData().getConferenceImg())) {
            loadBanner(data.getData());
        }
    }

    /**
     * 设置展台图
     */
    private void loadBanner(final HontZoneBo.DataBean bean) {

        if (hotZoneImage != null && bean != null) {
            final int height = (int) calcImageHeight(bean);
            String imgUrl = bean.getConferenceImg();
            loadImage(bean, imgUrl, height);
        }
    }

    /**
     * The overlays are set up in the load callback and not at bind time, and the callback reads
     * rootLayout when it runs, not when the load starts.
     */
    public void loadImage(final HontZoneBo.DataBean bean, String imgUrl, final int height) {
        ImageLoaderUtils.transitionLoadImg(imgUrl, hotZoneImage,
                screenWidth, height, 0, new Action() {
            @Override
            public void run() {
                // rootLayout is null until the first bind. In that case no overlays are touched.
                if (rootLayout == null) {
                    return;
                }
                if (bean.isCountDown()) {//判断是否为倒计时状态
                    // The countdown view is created once. Later countdown binds refresh its data,
                    // put it back in rootLayout if an earlier bind removed it, and recompute its
                    // position.
                    if (countDownView == null) {
                        countDownView = CountDownView.init(context);
                        countDownView.setData(bean);
                        countDownView.loadView(rootLayout);
                    } else {
                        countDownView.setData(bean);
                        if (countDownView.getView().getParent() == null) {
                            rootLayout.addView(countDownView.getView());
                        }
                        countDownView.updateCoordinate();
                    }
                } else {
                    if (countDownView != null) {
                        rootLayout.removeView(countDownView.getView());
                    }
                }

                if(gifManager != null) {
                    if (bean.isGif()) {//判断是否为Gif状态
                        gifManager.loadGifImage(bean, rootLayout);
                    } else {
                        gifManager.removeView(rootLayout);
                    }
                }
            }
        });
    }

    /**
     * Dispatch by conferenceType: 1 is an item id, 2 a sub-page URL, 3 a web URL, 5 a live room
     * id, and 6 a route starting with "obleto:". Other types navigate nowhere, but the report and
     * listener at the end still run.
     */
    private void onHotZoneClick2(View v, HontZoneBo.HontZoneBean hotZoneBean, int position) {
        // The pid stays empty for types 5 and 6 and for unknown types, so the trackBannerClick2
        // call below sends an empty pid for them.
        String pid = "";
        if (hotZoneBean.getConferenceType() == 1) {
            int itemID = -1;
            try {
                // A value that is not a number leaves itemID at -1. Navigation is then skipped,
                // but the click is still reported with the id -1 in the pid.
                itemID = Integer.parseInt(hotZoneBean.getConferenceValue());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (-1 != itemID) {
                ACTLaunch.getInstance().openItemDetailById(itemID);
            } else {
                LogUtils.setLog("分会场itemId有问题");
            }
            pid = YJPID.PREFIX_ITEM.getKey() + itemID;
            reportClick(position, pid, YJPID.PREFIX_ITEM.getDescribe());
        } else if(hotZoneBean.getConferenceType() == 2) {
            // The pid is built before the empty check, but navigation and reportClick run only for
            // a non-empty value.
            pid = YJPID.PREFIX_SUB.getKey() + hotZoneBean.getConferenceValue();
            if (!TextUtils.isEmpty(hotZoneBean.getConferenceValue())) {
                final String url = hotZoneBean.getConferenceValue();
                //跳转必要信息:url
                ACTLaunch.getInstance().openSpecialTopicById(url);
                reportClick(position, pid, YJPID.PREFIX_SUB.getDescribe());
            }
        } else if(hotZoneBean.getConferenceType() == 3) {
            pid = YJPID.PREFIX_WEB.getKey() + hotZoneBean.getConferenceValue();
            if (!TextUtils.isEmpty(hotZoneBean.getConferenceValue())) {
                final String url = hotZoneBean.getConferenceValue();
                //跳转必要信息:url
                ACTLaunch.getInstance().openWebUrl(url);
                reportClick(position, pid, "链接");
            }
        } else if(hotZoneBean.getConferenceType() == 5) {
            int roomId = -1;
            if (!TextUtils.isEmpty(hotZoneBean.getConferenceValue())) {
                try {
                    roomId = Integer.parseInt(hotZoneBean.getConferenceValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (-1 != roomId) {
                // Only this type takes the tapped view's context. It reports under the live prefix
                // with its own pid, not the pid variable.
                ACTLaunch.getInstance().openLiveRoom(v.getContext(), roomId, 0, 3);
                reportClick(position, YJPID.PREFIX_LIV.getKey() + roomId, "直播");
            }
        } else if(hotZoneBean.getConferenceType() == 6) {
            if (!TextUtils.isEmpty(hotZoneBean.getConferenceValue()) && hotZoneBean.getConferenceValue().startsWith("obleto:")) {
                // A guest is sent to the login page instead of the route. Route errors are caught
                // and logged, so a bad URI does not crash the tap.
                if (Authentication.getInstance().isGuest()) {
                    ACTLaunch.getInstance().openLoginPage();
                } else {
                    try {
                        ARouter.getInstance().build(Uri.parse(hotZoneBean.getConferenceValue())).navigation();
                    } catch (Exception e) {
                        KLog.e("error HomePitPositionAdapter", "onItemClick " + e.getMessage());
                    }
                }
            }
        }
        // The two report paths never both run: reportClick sends only when GrayUtils.getInstance().isNotNeverVersion() is
        // true, and this call only when it is false. Both report a 1-based position.
        if (!GrayUtils.getInstance().isNotNeverVersion()){
            YJReportTrack.trackBannerClick2(hotName, position + 1 + "", pid); //上传埋点。
        }
        if (hotZoneClickListener != null) {
            hotZoneClickListener.onClick(hotZoneBean, position);
        }
    }

    private void reportClick(int position, String pid, String name) {
        // The position is turned into a 1-based index, and hotName is used as the module name.
        if (GrayUtils.getInstance().isNotNeverVersion()){
            YjReportEvent.clickList().withPageId("10001").withPointId("21698").withContentType(name).withContentId(pid).withIndex(position + 1).withModuleName(hotName).send();
        }
    }

    public double calcImageHeight(HontZoneBo.DataBean dataBean) {
        // A missing bean or a zero image width returns 0. Unlike the constructor's screenWidth,
        // the screen width here is read again on every call.
        if(dataBean == null || dataBean.getImgWidth() == 0) return 0;
        int width = PhoneUtils.getScreenWidth(context);
        double height =  (width / (double)dataBean.getImgWidth()) * dataBean.getImgHigh();
        return height;
    }

    /**
     * Stops the countdown view's subscription, if one was ever created.
     */
    public void unsubscribeCountDown() {
        if(countDownView != null) {
            countDownView.unsubscribe();
        }
    }

    /**
     * 设置分会场热区点击监听
     */
    public void setOnHotZoneClickListener(OnHotZoneClickListener hotZoneClickListener) {
        this.hotZoneClickListener = hotZoneClickListener;
    }

    /**
     * Lets the caller replace the default HOT_ZONE type, which getItemViewType then returns for
     * every position.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * 获取根布局
     */
    public View getRootLayout() {
        return rootLayout;
    }

    /**
     * 热区点击事件，状态监听器
     *
     */
    public interface OnHotZoneClickListener {

        /**
         * 热区点击事件监听
         *
         * @param hotZoneBean 热区实体类
         * @param position 热区位置
         */
        void onClick(HontZoneBo.HontZoneBean hotZoneBean, int position);
    }
}

/*
 * Overlays images on a base image at positions given in image pixels, scaled to the screen width.
 * showGifHotspots computes the ratio into the shared scale field and removes every child of the
 * container except the first. addGifViews then creates one ImageView per config, loads its image,
 * and sizes and places it with RelativeLayout params.
 */
package com.prirarix.obleto.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirarix.obleto.bo.MineHotspotBo.GifHotspotBean;
import com.prirarix.obleto.bo.MineHotspotBo.MineHotspotBean;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.utils.UrlUtils;

import java.util.List;

/**
 * <p/>
 * CTA 动态热区管理器
 */
public class MineHotspotGifManager {

    public Context context;
    public int screenWidth = 0;
    /**
     * Screen pixels per image pixel. It is set in showGifHotspots and read in addGifViews. It
     * keeps its last value when a bean has no positive imgWidth, and is 0.0 before the first such
     * bean, which gives zero-size views at the origin.
     */
    public double scale = 0.0;

    public MineHotspotGifManager(Context context) {
        this.context = context;
        screenWidth = PhoneUtils.getScreenWidth(context);
    }

    /**
     * 创建GIF图片
     *
     * @return GIF ImageView
     */
    public final ImageView createGifImageView() {
        ImageView imgGif = new ImageView(context);
        // Not clickable, so a touch on an overlay is not consumed by it and can reach the views
        // beneath.
        imgGif.setClickable(false);
        // FIT_XY stretches the image to fill the computed box, whatever its aspect ratio.
        imgGif.setScaleType(ImageView.ScaleType.FIT_XY);
        return imgGif;
    }

    /**
     * 显示GifView热区
     *
     * @param bean     cta全部数据
     * @param relative CTA底图容器，存在容纳GIF图的ImageView
     */
    public void showGifHotspots(MineHotspotBean bean, ViewGroup relative) {
        if (bean == null || relative == null) {
            return;
        }
        //计算图片缩放比
        if (bean.imgWidth > 0) {
            scale = screenWidth / (double) bean.imgWidth;
        }
        // Removing the old overlays first keeps repeated calls from stacking a second set on top
        // of the first.
        removeExtraViews(relative);
        addGifViews(relative, bean.gifLists);
    }

    /**
     * 将GIF图添加到容器中
     *
     * @param relative 容纳GIF图的ViewGroup容器
     * @param gifLists 需要显示的GIF图配置List
     */
    public final void addGifViews(ViewGroup relative, List<GifHotspotBean> gifLists) {
        // Every entry gets a view, even a null one. A null entry's view stays empty with the
        // container's default layout params; only non-null entries are loaded and positioned.
        for (int i = 0; i < gifLists.size(); i++) {
            GifHotspotBean bean = gifLists.get(i);
            ImageView gifView = createGifImageView();
            relative.addView(gifView);
            if (bean != null) {
                loadGifImage(gifView, bean);
                double initWidth = bean.gifWidth;
                double initHeight = bean.gifHigh;
                // Width, height and both margins are scaled by the same factor and truncated. With
                // scale 1.44, a 100x80 GIF at (50, 200) becomes 144x115 at margins 72 and 288.
                int gifWidth = (int) (initWidth * scale);
                int gifHeight = (int) (initHeight * scale);
                //缩放GIF图尺寸
                RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(gifWidth, gifHeight);
                double xpos = bean.gifXaxis;
                double ypos = bean.gifYaxis;
                slp.leftMargin = (int) (xpos * scale); //所对应屏幕显示X坐标位置
                slp.topMargin = (int) (ypos * scale); //所对应屏幕显示Y坐标位置
                gifView.setLayoutParams(slp);
            } else {
                YjLog.appInfoLog("HotZoneGifManager", "GIF图数据异常");
            }
        }
    }

    /**
     * 加载GIF图片
     *
     * @param imgGif     存放GIF图的ImageView
     * @param gifHotSpot GIF图配置
     */
    public final void loadGifImage(ImageView imgGif, GifHotspotBean gifHotSpot) {
        // A null config or an empty URL leaves the view blank.
        if (gifHotSpot == null || TextUtils.isEmpty(gifHotSpot.gifBgImg)) {
            return;
        }
        // This is a substring test, so ".gif" anywhere in the URL, not only at the end, takes the
        // thumbnail path.
        if (gifHotSpot.gifBgImg.contains(".gif")) {
            String imgUrl = gifHotSpot.gifBgImg;
            if (imgGif.getContext() instanceof Activity) {
                // Inside an Activity, the activity's simple class name is appended through
                // addTimestamp, which gives the same GIF a different URL on each screen.
                imgUrl = UrlUtils.addTimestamp(imgUrl, imgGif.getContext().getClass().getSimpleName());
            }
            ImageLoaderUtils.loadImgThumb(imgUrl, gifHotSpot.getThumbnail(), imgGif,
                    0, 0, 0, imgGif.getContext());
        } else {
            ImageLoaderUtils.loadImg(gifHotSpot.gifBgImg, imgGif);
        }
    }

    /**
     * 移除多余的view
     *
     * @param relative 需要移除view的容器
     */
    public void removeExtraViews(ViewGroup relative) {
        // Child 0 is the base image and is always kept. With one child or none there is nothing to
        // remove.
        if (relative == null || relative.getChildCount() <= 1) {
            return;
        }
        // Removing from the last index downwards keeps the indices still to be visited valid.
        for (int i = relative.getChildCount() - 1; i >= 0; i--) {
            if (i > 0) {
                relative.removeViewAt(i);
            }
        }
    }

}

/*
 * Overlays image views, GIF or static, at scaled positions inside a container from a list of
 * decoration records. loadGifImage first checks the new list against the cached one with isRefresh
 * and returns if nothing changed. It then sets scale to the screen width divided by the design
 * width, replaces cacheDatas, and trims surplus views. Finally it reuses or creates one ImageView
 * per record. View i in cacheViews always shows record i in cacheDatas, and removeView clears both
 * lists so the next load rebuilds them.
 */
package com.obleto.prirarix.item.widget.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.HontZoneBo;
import com.obleto.prirarix.personalized.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class HotZoneGifManager {

    /**
     * These views are children of the container passed to loadGifImage, so the same container must
     * be passed to later calls for removal to find them.
     */
    private List<ImageView> cacheViews;

    private List<HontZoneBo.GifBo> cacheDatas;

    private Context context;

    /**
     * Screen width in pixels, read once at construction.
     */
    private int width = 0;

    private static final String TAG = "HotZoneGifManager";

    /**
     * Stays 0 until a record set with a positive image width arrives, and keeps its last value if
     * a later one has none.
     */
    private double scale = 0;

    public HotZoneGifManager(Context context) {
        cacheViews = new ArrayList<>();
        cacheDatas = new ArrayList<>();
        this.context = context;

        width = PhoneUtils.getScreenWidth(context);
    }

    /**
     * 创建ImageView;
     */
    private ImageView createGifView() {
        ImageView imageView = new ImageView(context);
        imageView.setClickable(false);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * 处理异步加载图片 新增没相应的view则添加到容器
     */
    private void loadGifView(ViewGroup vgRangeLayout) {
        for (int i = 0; i < cacheDatas.size(); i++) {
            HontZoneBo.GifBo gifBo = cacheDatas.get(i);
            ImageView imageView = null;
            // The view at index i is reused when it exists; otherwise a new one is created, cached
            // and attached, keeping the two lists aligned.
            if (cacheViews.size() > i) {
                imageView = cacheViews.get(i);
            } else {
                imageView = createGifView();
                cacheViews.add(imageView);
                vgRangeLayout.addView(imageView);
            }

            if (gifBo != null) {
                loadImage(imageView, gifBo);

                // For example, a 1080 px screen with a 750-unit design image gives scale 1.44; a
                // record 100 wide at x 50 becomes 144 px wide with a 72 px left margin, with
                // fractions truncated.
                int width = (int) (gifBo.getConferenceWidth() * scale);
                int height = (int) (gifBo.getConferenceHigh() * scale);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.leftMargin = (int) (gifBo.getConferenceXaxis() * scale);
                layoutParams.topMargin = (int) (gifBo.getConferenceYaxis() * scale);

                imageView.setLayoutParams(layoutParams);
            } else {
                YjLog.appInfoLog(TAG, "GIF图数据异常");
            }

        }
    }

    /**
     * 加载图片
     */
    private void loadImage(ImageView view, HontZoneBo.GifBo bo) {
        if (bo == null) {
            return;
        }
        // Addresses containing ".gif" load with a thumbnail placeholder, and a timestamp tagged
        // with the activity's simple class name is added only when the view's context is an
        // Activity.
        if (!TextUtils.isEmpty(bo.getDecorationImage()) && bo.getDecorationImage().contains(".gif")) {
            String url = bo.getDecorationImage();
            if (view.getContext() instanceof Activity) {
                url = UrlUtils.addTimestamp(url, view.getContext().getClass().getSimpleName());
            }
            ImageLoaderUtils.loadImgThumb(url, bo.getThumbnail(), view, 0, 0, 0, view.getContext());
        } else {
            ImageLoaderUtils.loadImg(bo.getDecorationImage(), view);
        }
    }

    /**
     * 多余ImageView移除
     */
    private void removeSurplusView(ViewGroup vgRangeLayout) {
        //移除多出的视图
        if (cacheViews.size() > cacheDatas.size()) {
            // Iterates from the end so that removing a view does not shift the indices still to be
            // visited.
            for (int i = cacheViews.size() - 1; i >= cacheDatas.size(); i--) {
                View removeView = cacheViews.get(i);
                vgRangeLayout.removeView(removeView);
                cacheViews.remove(removeView);
            }
        }
    }

    /**
     * 数据有变化时返回true
     */
    public boolean isRefresh(HontZoneBo.DataBean dataBean) {
        // Returns true on a size mismatch or on the first pair that differs; null cached entries
        // are skipped and count as equal, and two empty lists give false.
        boolean refresh = true;
        if (cacheDatas.size() == dataBean.getMeetingPlaceDecorations().size()) {
            for (int i = 0; i < cacheDatas.size(); i++) {
                if (cacheDatas.get(i) != null) {
                    if (!cacheDatas.get(i).toEquals(dataBean.getMeetingPlaceDecorations().get(i))) {
                        return refresh;
                    }
                }
            }
            refresh = false;
        }

        return refresh;
    }

    public void loadGifImage(HontZoneBo.DataBean dataBean, ViewGroup vgRangeLayout) {
        if (dataBean == null) {
            return;
        }
        if (vgRangeLayout == null) {
            return;
        }
        //刷新会场了才更新数据
        if (!isRefresh(dataBean)) {
            return;
        }
        // The scale is computed only when data changes, because of the early return above.
        if (dataBean.getImgWidth() > 0) {
            scale = (double) width / dataBean.getImgWidth();
        }
        cacheDatas.clear();
        cacheDatas.addAll(dataBean.getMeetingPlaceDecorations());

        // Trimming first means the loading loop only reuses or appends views and never meets extra
        // ones.
        removeSurplusView(vgRangeLayout);
        loadGifView(vgRangeLayout);
    }

    /**
     * The views and cacheDatas are both dropped, so a later loadGifImage rebuilds them.
     */
    public void removeView(ViewGroup vgRangeLayout) {
        // A null container leaves both caches untouched, so the next loadGifImage may consider the
        // data unchanged.
        if (vgRangeLayout != null) {
            for (int i = cacheViews.size() - 1; i >= 0; i--) {
                View removeView = cacheViews.get(i);
                vgRangeLayout.removeView(removeView);
                cacheViews.remove(removeView);
            }
            cacheDatas.clear();
        }
    }

}

/*
 * Places image views over a parent view so each sits where its GIF hotspot lies on a background
 * image drawn at a given width. Positions and sizes are scaled from the image's source width and
 * set as RelativeLayout params with margins. Views are cached and reused by index, so they stay in
 * the same order as cacheDatas. Loading is skipped when the new list matches the cached one.
 * removeView detaches every cached view and clears the data.
 */
package com.obleto.prirarix.item.widget;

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
import com.obleto.prirarix.personalized.bo.GifHotspotBean;
import com.obleto.prirarix.personalized.bo.HotspotBeanModel;
import com.obleto.prirarix.personalized.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * gif图热区
 */
public class CommHotZoneGifManager {
    private static final String TAG = "HotZoneGifManager";
    private Context context;                   // 上下文对象
    private List<ImageView> cacheViews = new ArrayList<>();  // gif图加载视图
    private List<GifHotspotBean> cacheDatas = new ArrayList<>(); //数据实体类集合
    private int width = 0;                       // 控件宽度
    /**
     * Display width divided by source image width, recomputed in loadGifImage.
     */
    private double scale = 0;                     //等比比例

    public CommHotZoneGifManager(Context context,int initWidth) {
        this.context = context;
        // A width of 0 falls back to the screen width.
        if(initWidth==0){
            this.width = PhoneUtils.getScreenWidth(context);
        }else{
            this.width = initWidth;
        }
    }

    private ImageView createGifView() {
        ImageView imageView = new ImageView(context);
        imageView.setClickable(false); //不拦截点击事件，交给热区之后父控件进行处理
        imageView.setScaleType(ImageView.ScaleType.FIT_XY); //铺满控件
        return imageView;
    }

    /**
     * Reuses the view at the same index when one exists and otherwise creates one and adds it to
     * the parent. Example: scale 1.44 and a 100 by 50 GIF at (20, 30) gives a 144 by 72 view at
     * margins 28 and 43, because the casts truncate.
     */
    private void loadGifView(ViewGroup parent) {
        for (int i = 0; i < cacheDatas.size(); i++) {
            GifHotspotBean hotspotBean = cacheDatas.get(i);
            ImageView subView;
            if (cacheViews.size() > i) {
                subView = cacheViews.get(i);
            } else { // gif图集合小于热区时，则创建
                subView = createGifView();
                cacheViews.add(subView);
                parent.addView(subView);
            }

            if (hotspotBean != null) {
                loadImage(subView, hotspotBean); //load
                int w = (int) (hotspotBean.getGifWidth()*scale); //等比缩放

                int h = (int) (hotspotBean.getGifHigh()*scale);
                RelativeLayout.LayoutParams imgLP = new RelativeLayout.LayoutParams(w, h);
                /**设置边距*/
                imgLP.leftMargin = (int)(hotspotBean.getGifXaxis()*scale);
                imgLP.topMargin = (int)(hotspotBean.getGifYaxis()*scale);
                subView.setLayoutParams(imgLP);
            } else {
                YjLog.appInfoLog(TAG, "GIF图数据异常");
            }
        }
    }

    /**
     * 加载图片
     */
    private void loadImage(ImageView imageView, GifHotspotBean hotspotBean) {
        if (hotspotBean!=null){
            // Only URLs containing ".gif" are loaded with the thumbnail; for an Activity context
            // the URL first goes through UrlUtils.addTimestamp with the activity's simple class
            // name.
            if (!TextUtils.isEmpty(hotspotBean.getGifBgImg()) && hotspotBean.getGifBgImg().contains(".gif")) {
                String url = hotspotBean.getGifBgImg();
                if (imageView.getContext() instanceof Activity) { //拼接时间戳字段
                    url = UrlUtils.addTimestamp(url, imageView.getContext().getClass().getSimpleName());
                }
                ImageLoaderUtils.loadImgThumb(url, hotspotBean.getThumbnail(),imageView,0,0,0,imageView.getContext());
            } else {
                ImageLoaderUtils.loadImg(hotspotBean.getGifBgImg(),imageView);
            }
        }
    }

    /**
     * 清除多余的热区
     */
    private void removeSurplusView(ViewGroup parent) {
        // Removes views from the end down to the data count. Example: 5 views and 3 entries
        // removes indexes 4 and 3.
        if (cacheViews.size() > cacheDatas.size()) { //控件大小超出数据
            for (int i = cacheViews.size() - 1; i >= cacheDatas.size(); i--) {
                View view = cacheViews.get(i);
                parent.removeView(view);
                cacheViews.remove(view);
            }
        }
    }

    /**
     * 是否刷新数据
     */
    public boolean isRefresh(HotspotBeanModel hotspotBean) {
        // Any size difference, or a non-null cached entry that is not equal to the new entry at
        // the same index, counts as a change; null cached entries are skipped in the comparison.
        if (cacheDatas.size() == hotspotBean.getNewGifLists().size()) {
            for (int i = 0; i < cacheDatas.size(); i++) {
                GifHotspotBean tempBean = cacheDatas.get(i);
                if (tempBean!=null&&!tempBean.equals(hotspotBean.getNewGifLists().get(i))) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }


    /**
     * 加载GIF图
     */
    public void loadGifImage(HotspotBeanModel hotspotBean,ViewGroup parent) {
        if (hotspotBean == null || parent == null) return;
        if (!isRefresh(hotspotBean)) return;
        // A source width of 0 keeps the previous scale, which is still 0 on first use and yields
        // zero-sized views.
        if(hotspotBean.getImgWidth()>0) {
            scale = (double) width / hotspotBean.getImgWidth(); //重新计算比例
        }
        cacheDatas.clear(); //清除数据
        cacheDatas.addAll(hotspotBean.getNewGifLists()); //从新添加数据
        // Surplus views are trimmed before the rest are repositioned, so only views with matching
        // data remain.
        removeSurplusView(parent);
        loadGifView(parent);
    }


    /**
     * After this call, a later loadGifImage with a non-empty list always counts as a change and
     * rebuilds the views.
     */
    public void removeView(ViewGroup parent){
        if(parent!=null){
           for(int i=cacheViews.size()-1;i>=0;i--){
               View view = cacheViews.get(i);
               parent.removeView(view);
               cacheViews.remove(view);
           }
           cacheDatas.clear();
        }
    }
}

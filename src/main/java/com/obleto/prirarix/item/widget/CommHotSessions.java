/*
 * Turns touches on an ImageView into clicks on rectangular hotspots defined in the source image's
 * pixel coordinates. The constructor derives the displayed size from a given width (or the screen
 * width) and the image's aspect ratio. Each touch is tested against every hotspot, scaled to that
 * size, in list order, and only a release inside a hotspot calls the OnHotZoneClickListener.
 */
package com.obleto.prirarix.item.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.HotspotBean;
import com.obleto.prirarix.personalized.bo.HotspotBeanModel;

import java.util.List;

public class CommHotSessions implements View.OnTouchListener {
    private static final String TAG = "CTAParallelSessions";
    private HotspotBeanModel mineHotspotBean;
    private ImageView imageView;
    private double measuredWidth;
    private double measuredHeight;
    private OnHotZoneClickListener listener; //回调事件

    /**
     * Displayed height keeps the image's aspect ratio. Example: screen width 1080 for a 750 by 300
     * image gives 1080 / 750 * 300 = 432. It stays 0 when the image width is 0.
     */
    private CommHotSessions(ImageView imageView, HotspotBeanModel hotspotBean,int initWidth) {
        this.imageView = imageView;
        this.mineHotspotBean = hotspotBean;
        measuredWidth = initWidth>0?initWidth:PhoneUtils.getScreenWidth(imageView.getContext());
        measuredHeight = hotspotBean.getImgWidth() == 0 ? 0 : measuredWidth / hotspotBean.getImgWidth() * hotspotBean.getImgHigh();
        this.imageView.setOnTouchListener(this); // 需要拦截触摸事件
    }

    /**
     * 该热区类,用于存储热区范围坐标
     */
    public class HotZone{
        public double x1; //原点x坐标
        public double y1; //原点y坐标
        public double x2; //终点x坐标
        public double y2; //终点y坐标
    }

    /**
     * 计算热区
     * 等比例
     */
    private HotZone equalRatioCalculationHotZone(HotspotBeanModel parentBean,HotspotBean hotspotBean) {
        double xRatio = parentBean.getImgWidth()==0?0:measuredWidth/ parentBean.getImgWidth();
        double yRatio = parentBean.getImgHigh()==0?0:measuredHeight/parentBean.getImgHigh();
        HotZone hotZone = new HotZone();
        //根据比例对热区的坐标重新进行计算
        hotZone.x1 = xRatio * hotspotBean.getHotspotXaxis();
        hotZone.x2 = hotZone.x1 + xRatio * hotspotBean.getHotspotWidth();
        hotZone.y1 = yRatio * hotspotBean.getHotspotYaxis();
        hotZone.y2 = hotZone.y1 + yRatio * hotspotBean.getHotspotHigh();

        return hotZone;
    }

    /**
     * 配置imageView，并返回热区处理对象
     */
    public static CommHotSessions init(ImageView imageView, HotspotBeanModel hotspotBean,int initWidth) {
        return new CommHotSessions(imageView, hotspotBean,initWidth);
    }

    /**
     * 根据x、y坐标判断热区
     */
    private HotspotBean onAccordingToXYJudgeHotZone(double touchRawX, double touchRawY) {
        YjLog.appInfoLog(TAG, "触摸点 x:" + touchRawX + " y:" + touchRawY);

        if (mineHotspotBean == null || EmptyUtils.isEmpty(mineHotspotBean.getHotspotList())) {
            YjLog.appInfoLog(TAG, "CTA分会场数据为空");
            return null;
        }
        List<HotspotBean> netCtaList = mineHotspotBean.getHotspotList();
        for (int i = 0; i < netCtaList.size(); i++) {
            HotspotBean hotspotTempBean = netCtaList.get(i);
            if (hotspotTempBean != null) {
                HotZone hotZone = equalRatioCalculationHotZone(mineHotspotBean,hotspotTempBean);
                if (touchRawX >= hotZone.x1 && touchRawX <= hotZone.x2 && touchRawY >= hotZone.y1 && touchRawY <= hotZone.y2) {
                    YjLog.appInfoLog(TAG, "热区 x1:" + hotZone.x1 + " y1:" + hotZone.y1 + "x2:" + hotZone.x2 + " y2:" + hotZone.y2);
                    if (this.listener != null) { //给外置回调接口
                        // Records the hotspot's list position so the callback can report it.
                        hotspotTempBean.setIndex(i);
                        return hotspotTempBean;
                    } else {
                        return null;
                    }
                }
            } else {
                YjLog.appInfoLog(TAG, "CTA分会场当前下标" + i + "热区数据为NULL");
            }
        }
        return null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The hit test runs for every touch event, not only the release.
        HotspotBean ctaBean = onAccordingToXYJudgeHotZone(event.getX(), event.getY());
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (ctaBean != null) {
                if (listener != null) {
                    //点击事件回调
                    listener.onHotZoneClick(imageView, ctaBean,ctaBean.getIndex());
                }
            }
        }
        // Returning true for a down inside a hotspot consumes it, so the gesture's later events,
        // including the release, reach this listener.
        return ctaBean == null ? false : true;
    }

    public void setListener(OnHotZoneClickListener listener) {
        this.listener = listener;
    }

    /**
     * 外置热区点击监听接口，点击后，点击事件交给外调使用者处理
     */
    public interface OnHotZoneClickListener {
        void onHotZoneClick(View view, HotspotBean hotspotBean,int index);
    }
}

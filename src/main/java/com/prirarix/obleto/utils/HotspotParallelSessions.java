/*
 * Maps touches on an image view to configured hotspot rectangles and reports a tap on one. The
 * constructor derives the on-screen image height from the screen width and the bean's image size.
 * It then registers this object as the view's touch listener, so building it is enough to receive
 * touches, but taps only reach code after setListener. Each touch event runs findHotspotAt, which
 * rebuilds every zone with buildHotZone and returns the first one in list order that contains the
 * point. onTouch fires the callback only on ACTION_UP.
 */
package com.prirarix.obleto.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.bo.MineHotspotBo.HotspotBean;
import com.prirarix.obleto.bo.MineHotspotBo.MineHotspotBean;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.log.YjLog;

/**
 * <p/>
 * CTA热区触摸事件监听
 */
public class HotspotParallelSessions implements View.OnTouchListener {

    public OnHotZoneClickListener listener;
    public double screenWidth, scaledHeight;
    public ImageView imageView;
    public MineHotspotBean bean;

    public HotspotParallelSessions(ImageView imageView, MineHotspotBean bean) {
        this.imageView = imageView;
        this.bean = bean;
        screenWidth = PhoneUtils.getScreenWidth(imageView.getContext());
        // The image height is stretched by the same ratio as its width onto the screen width: a
        // 750x1000 image on a 1080-wide screen gives 1080 / 750 * 1000 = 1440. A zero imgWidth
        // leaves it 0.
        scaledHeight = bean.imgWidth == 0 ? 0 : screenWidth / bean.imgWidth * bean.imgHigh;
        imageView.setOnTouchListener(this);
    }

    /**
     * 创建CTA热区触摸事件监听器实例
     *
     * @param imageView 外层的ImageView
     */
    public static HotspotParallelSessions create(ImageView imageView, MineHotspotBean bean) {
        return new HotspotParallelSessions(imageView, bean);
    }

    /**
     * CTA热区
     */
    public class HotZone {
        public double left;
        public double top;
        public double right;
        public double bottom;
    }

    /**
     * 构建CTA热区
     *
     * @param bean    CTA底层配置数据
     * @param hotspot CTA当前热区配置数据
     * @return CTA热区
     */
    public final HotZone buildHotZone(MineHotspotBean bean, HotspotBean hotspot) {
        // Both factors reduce to screenWidth / imgWidth when the sizes are non-zero, because
        // scaledHeight was built from that ratio. In the 750x1000 example both are 1.44, so a
        // hotspot at x 100 with width 200 spans 144 to 432. A zero size gives factor 0 and
        // collapses the zone to a point at the origin.
        double scaledX = bean.imgWidth == 0 ? 0 : screenWidth / bean.imgWidth;
        double scaledY = bean.imgHigh == 0 ? 0 : scaledHeight / bean.imgHigh;
        HotZone hotZone = new HotZone();
        hotZone.left = hotspot.hotspotXaxis * scaledX;
        hotZone.right = hotZone.left + hotspot.hotspotWidth * scaledX;
        hotZone.top = hotspot.hotspotYaxis * scaledY;
        hotZone.bottom = hotZone.top + hotspot.hotspotHigh * scaledY;
        return hotZone;
    }

    /**
     * CTA热区点击回调方法
     */
    public interface OnHotZoneClickListener {
        void onHotZoneClick(View imageView, HotspotBean hotspot, int index);
    }

    /**
     * 根据点击区域找到点中的热区
     *
     * @param x 触点X坐标
     * @param y 触点Y坐标
     * @return 触点热区配置数据
     */
    public final HotspotBean findHotspotAt(double x, double y) {
        YjLog.appInfoLog("CTAParallelSessions", "触摸点 x:" + x + " y:" + y);
        // A null bean or an empty list means no zone can match.
        if (bean == null || !EmptyUtils.isNotEmpty(bean.hotspotList)) {
            YjLog.appInfoLog("CTAParallelSessions", "CTA分会场数据为空");
            return null;
        }
        for (int i = 0; i < bean.hotspotList.size(); i++) {
            HotspotBean hotspot = bean.hotspotList.get(i);
            if (hotspot != null) {
                HotZone hotZone = buildHotZone(bean, hotspot);
                // Edges are inclusive, and the first zone in list order that contains the point
                // wins, so overlapping zones resolve to the earlier entry. Touch x and y come from
                // the MotionEvent relative to the view, while zones are scaled to the screen
                // width.
                if (x >= hotZone.left && x <= hotZone.right && y >= hotZone.top && y <= hotZone.bottom) {
                    YjLog.appInfoLog("CTAParallelSessions", "热区 x1:" + hotZone.left
                            + " y1:" + hotZone.top + "x2:" + hotZone.right + " y2:" + hotZone.bottom);
                    if (listener != null) {
                        // The list position is written onto the hotspot itself so onTouch can pass
                        // it to the callback. With no listener set, a hit still returns null, so
                        // onTouch returns false.
                        hotspot.index = i;
                        return hotspot;
                    }
                    return null;
                }
            } else {
                YjLog.appInfoLog("CTAParallelSessions", "CTA分会场当前下标" + i + "热区数据为NULL");
            }
        }
        return null;
    }

    /**
     * 重写ImageView触摸监听
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //找到点击的热区
        HotspotBean hotspot = findHotspotAt(event.getX(), event.getY());
        // The zone reported is the one under the point where the finger lifts. A press that ends
        // outside every zone fires nothing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (hotspot != null && listener != null) {
                listener.onHotZoneClick(imageView, hotspot, hotspot.index);
            }
        }
        // Returning true on ACTION_DOWN inside a zone is what lets the view receive the later MOVE
        // and UP events of that gesture.
        return hotspot != null; //点中热区时拦截事件
    }


    /**
     * May be called at any time after construction. Until it is, hits are not reported and touches
     * are not consumed.
     */
    public void setListener(OnHotZoneClickListener listener) {
        this.listener = listener;
    }
}

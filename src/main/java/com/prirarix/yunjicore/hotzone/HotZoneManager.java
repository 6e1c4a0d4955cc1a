/*
 * Maps touches on a view to rectangular hot zones. The zones are defined in the model's own
 * coordinate space and scaled to fit the screen width. The constructor computes the scaled height
 * and registers the instance as the view's touch listener. onTouch sends each ACTION_UP to
 * handleClick, which tests zones in list order with isInZone. The first hit goes to the listener;
 * if nothing matched, onClickBlack is called instead. The listener is set later through
 * setListener, and while it is null, clicks are only logged.
 */
package com.prirarix.yunjicore.hotzone;

import android.view.MotionEvent;
import android.view.View;

import com.prirarix.utils.DpUtil;
import com.obleto.prirarix.log.YjLog;

import java.util.List;

public class HotZoneManager implements View.OnTouchListener {

    public View view;
    public HotZoneModel model;
    public double screenWidth;
    /**
     * Model height scaled by the same factor as the width, so the aspect ratio is kept.
     */
    public double scaledHeight;

    public OnHotZoneClickListener listener;


    /**
     * Throws a RuntimeException when model is null. Otherwise it replaces any touch listener
     * already on the view.
     */
    public HotZoneManager(View view, double screenWidth, HotZoneModel model){
        if(model == null){
            throw new RuntimeException("热区数据不能为空");
        }else {
            this.view = view;
            this.model = model;
            this.screenWidth = screenWidth;
            // Example: screenWidth 1080 with a 375 by 200 model gives 1080 / 375 * 200 = 576. A
            // model width of 0 gives 0.
            scaledHeight = model.getWidth() == 0 ? 0 : this.screenWidth/model.getWidth()*model.getHeight();

            view.setOnTouchListener(this);
        }

    }

    public static HotZoneManager create(View view, HotZoneModel model){
        return new HotZoneManager(view, DpUtil.getScreenWidth(view.getContext()), model);
    }

    /**
     * Example: with the numbers above, xScale = yScale = 2.88. A zone at x 10 with width 50 then
     * spans 28.8 to 172.8 in view pixels. With a zero width, every zone shrinks to the origin.
     */
    public final boolean isInZone(HotZoneModel.HotZone hotZone, double x, double y){

        double xScale = model.getWidth() == 0 ? 0 : screenWidth / model.getWidth();
        double yScale = model.getHeight() == 0 ? 0 : scaledHeight / model.getHeight();

        double leftMargin = hotZone.getX() * xScale;
        double rightMargin = leftMargin + xScale * hotZone.getWidth();

        double topMargin = hotZone.getY() * yScale;
        double bottomMargin = topMargin + yScale * hotZone.getHeight();

        // The edges are inclusive, so a point on a shared border goes to the zone that comes first
        // in the list.
        return x >= leftMargin && x <= rightMargin &&
                y >= topMargin && y <= bottomMargin;
    }

    public final void handleClick( double x, double y){

        YjLog.appInfoLog("HotZoneManager", "触摸点 >>> x:" + x + " y:" + y);

        if(model == null || model.getHotZones() == null){
            YjLog.appInfoLog("HotZoneManager","数据为空");
            return;
        }

        boolean isInAnyHotZone = false;

        List<HotZoneModel.HotZone> hotZones = model.getHotZones();

        // Null entries are skipped with a log line. The loop stops at the first match, so
        // overlapping zones resolve to the lowest index.
        for(int index = 0; index < hotZones.size(); index++){
            if(hotZones.get(index) == null){
                YjLog.appInfoLog("HotZoneManager","当前下标" + index + "热区数据为NULL");
                continue;
            }else {
                if(isInZone(hotZones.get(index), x, y)){
                    isInAnyHotZone = true;

                    if(listener != null){
                        listener.onHotZoneClick(view, hotZones.get(index), index);
                    }
                    break;
                }
            }
        }

        // Runs when no zone matched, including when the zone list is empty.
        if(!isInAnyHotZone){
            if(listener != null){
                listener.onClickBlack(view);
            }
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        switch (action){
            case MotionEvent.ACTION_UP:
                handleClick(event.getX(), event.getY());
                break;
        }

        // Returns true for every event, including ACTION_DOWN. The view therefore consumes the
        // whole gesture, which is what lets it receive ACTION_UP.
        return true;
    }

    public void setListener(OnHotZoneClickListener listener) {
        this.listener = listener;
    }

    public interface OnHotZoneClickListener {

        void onHotZoneClick(View view, HotZoneModel.HotZone hotZone, int position);

        /**
         * Called for a touch release that lands outside every non-null zone.
         */
        void onClickBlack(View view);
    }


}

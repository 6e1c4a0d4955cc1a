/*
 * Turns an image into clickable hot zones. The constructor scales the image's design size to the
 * screen width and registers itself as the image's touch listener. On each touch event, the point
 * is tested against the configured zones, which are scaled from design coordinates to view pixels.
 * On ACTION_UP, the first matching zone is passed with its list index to the listener given
 * through setListener. Without a listener, no zone ever matches.
 */
package com.obleto.prirarix.item.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.HontZoneBo;

import java.util.List;

/**
 * CTA分会场热区View
 */
public class CTAParallelSessions implements View.OnTouchListener {
    private static final String TAG = "CTAParallelSessions";
    private ImageView imageView ;
    private double measuredHeight;
    private OnHotZoneClickListener listener;
    private HontZoneBo hontZoneBo;
    private double measuredWidth;


    public interface OnHotZoneClickListener{
        void onHotZoneClick(View view, HontZoneBo.HontZoneBean hontZoneBean,int index);
    }
    /**
     * Zone bounds in view pixels: x1, y1 is the top-left corner and x2, y2 the bottom-right.
     */
    public class HotZone{
        public double x1,x2,y1,y2;
    }
    private CTAParallelSessions(ImageView imageView, HontZoneBo hontZoneBo) {
        this.imageView = imageView;
        this.hontZoneBo = hontZoneBo;
        HontZoneBo.DataBean dataBean = hontZoneBo.getData();
        measuredWidth =PhoneUtils.getScreenWidth(imageView.getContext());
        // Height keeps the image's aspect ratio at screen width: a 750×400 image on a 1080-px
        // screen gives 576. A zero image width leaves the height at 0 instead of dividing by zero.
        measuredHeight = dataBean.getImgWidth() ==0?0:measuredWidth / dataBean.getImgWidth() * dataBean.getImgHigh();
        this.imageView.setOnTouchListener(this);
    }

    public static CTAParallelSessions init(ImageView imageView, HontZoneBo hontZoneBo){
        return new CTAParallelSessions(imageView,hontZoneBo);
    }

    //等比例计算热区
    private HotZone equalRatioCalculationHotZone(HontZoneBo.DataBean dataBean,HontZoneBo.HontZoneBean hontZoneBean){
        //防止除以0
        double widthProbing = dataBean.getImgWidth() ==0?0:measuredWidth / dataBean.getImgWidth();
        // When the height follows the aspect ratio, both ratios equal screen width over image
        // width; at 1.44, a zone at x 100 with width 200 spans 144 to 432 px. A zero ratio shrinks
        // a zone to a point at 0.
        double heightProbing = dataBean.getImgHigh() ==0?0:measuredHeight / dataBean.getImgHigh();
        HotZone hotZone =new HotZone();
        hotZone.x1 = hontZoneBean.getConferenceXaxis() * widthProbing;
        hotZone.x2 = hotZone.x1 + hontZoneBean.getConferenceWidth() *widthProbing;
        hotZone.y1 = hontZoneBean.getConferenceYaxis() *heightProbing;
        hotZone.y2 = hotZone.y1+ hontZoneBean.getConferenceHigh() *heightProbing;
        return hotZone;
    }

    //根据触摸点 判断哪一个热区被点到了
    private HontZoneBo.HontZoneBean onAccordingToXYJudgeHotZone (double x ,double y){
        YjLog.appInfoLog(TAG,"触摸点 x:"+x+" y:"+y);
        if(hontZoneBo != null &&
                hontZoneBo.getData() != null &&
                hontZoneBo.getData().getMeetingplaceEntranceConfigures()!= null){

            HontZoneBo.DataBean dataBean = hontZoneBo.getData();
            List<HontZoneBo.HontZoneBean> hontZoneBeans = dataBean.getMeetingplaceEntranceConfigures();
            // Zones are tested in list order and the first hit wins; the bounds are inclusive.
            for (int i = 0;i<hontZoneBeans.size();i++){
                HontZoneBo.HontZoneBean hontZoneBean = hontZoneBeans.get(i);
                if (hontZoneBean!=null){
                    HotZone hotZone = equalRatioCalculationHotZone(dataBean,hontZoneBean);
                    if (x >= hotZone.x1 && x <= hotZone.x2 && y >= hotZone.y1 && y <= hotZone.y2){
                        YjLog.appInfoLog(TAG,"热区 x1:"+hotZone.x1+" y1:"+hotZone.y1+"x2:"+hotZone.x2+" y2:"+hotZone.y2);
                        if (listener!=null){
                            // The index is stored on the bean so that onTouch can pass it to the
                            // listener.
                            hontZoneBean.setIndex(i);
                            return hontZoneBean;
                        }else {
                            return null;
                        }
                    }
                }else {
                    YjLog.appInfoLog(TAG,"CTA分会场当前下标"+i+"热区数据为NULL");
                }
            }
        }else {
            YjLog.appInfoLog(TAG,"CTA分会场数据为空");
        }
        return null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The hit test runs for every action, not only for ACTION_UP.
        HontZoneBo.HontZoneBean hontZoneBean = onAccordingToXYJudgeHotZone(event.getX(),event.getY());
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (hontZoneBean!=null){
                if (listener!=null){
                    listener.onHotZoneClick(imageView,hontZoneBean,hontZoneBean.getIndex());
                }
            }
        }
        // Returning true on a hit keeps the gesture with this listener, so ACTION_UP arrives; a
        // miss returns false and leaves the event to the view's own handling.
        return hontZoneBean == null ?false:true;
    }


    public void setListener(OnHotZoneClickListener listener) {
        this.listener = listener;
    }
}

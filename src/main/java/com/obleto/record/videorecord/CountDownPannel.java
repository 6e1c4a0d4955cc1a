/*
 * A panel for choosing a countdown length by dragging an indicator along a progress bar; its
 * button posts a CountDownRecordEvent carrying selectedDuration on the default EventBus.
 * setDurationRange must run first, because it sets maxDuration, which both pixel conversions
 * divide by, and it places the indicator at the minimum. Each drag converts the indicator's new
 * left edge to a duration, and updateProgressPosition clamps that duration into selectedDuration
 * and moves the indicator and label by left margin.
 */
package com.obleto.record.videorecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obleto.found.R;
import com.obleto.record.event.CountDownRecordEvent;

import org.greenrobot.eventbus.EventBus;

public class CountDownPannel extends FrameLayout implements View.OnClickListener{

    private int lastTouchX;
    private int maxDuration, minDuration,selectedDuration;
    private TextView durationText, countDownButton, progressText;
    private ProgressBar settingProgress;
    private ImageView progressIndicator;
    private Context context;

    public CountDownPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.yj_found_count_down_setting_layout,this);
        this.context = context;
        bindViews(root);
        initTouchListener();
    }

    /**
     * Converts a pixel position by taking its fraction of the bar width and scaling it to
     * maxDuration, truncated. For example, with a 600 px bar and a max of 15000, 200 px gives
     * 5000.
     */
    public int pixelToDuration(float pixelX){
        float durationPercent = pixelX / settingProgress.getWidth();
        return (int) (maxDuration * durationPercent);
    }

    /**
     * convert a duration to its horizontal position on the progress bar in pixels
     */
    public int durationToPixel(int duration){
        float durationPercent = duration * 1.0f / maxDuration;
        return (int) (settingProgress.getWidth() * durationPercent);
    }

    private void postCountDownEvent(){
        EventBus.getDefault().post(new CountDownRecordEvent(selectedDuration));
    }

    private void initTouchListener(){
        // Only the indicator image is draggable; touches elsewhere on the bar are not handled
        // here.
        progressIndicator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = (int) motionEvent.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Adds the raw horizontal delta since the last event to the indicator's
                        // left edge. The result is clamped between the minimum duration's pixel
                        // and the full bar width.
                        int x = (int) motionEvent.getRawX() - lastTouchX;
                        int left = view.getLeft() + x;
                        if (left >= settingProgress.getWidth()){
                            left = settingProgress.getWidth();
                        }
                        if (left <= durationToPixel(minDuration)){
                            left = durationToPixel(minDuration);
                        }
                        int durationSelected = pixelToDuration(left);
                        updateProgressPosition(durationSelected,false);
                        // Stores the raw position so the next move adds only the new delta.
                        lastTouchX = (int) motionEvent.getRawX();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return true;
            }
        });
    }

    private void bindViews(View rootView){
        durationText = (TextView) rootView.findViewById(R.id.tv_video_duration);
        countDownButton = (TextView) rootView.findViewById(R.id.btn_count_down);
        settingProgress = (ProgressBar) rootView.findViewById(R.id.count_down_setting_progress);
        progressIndicator = (ImageView) rootView.findViewById(R.id.iv_count_down_progress_indication);
        progressText = (TextView) rootView.findViewById(R.id.tv_count_down_progress);
        countDownButton.setOnClickListener(this);
    }

    /**
     * update the progress indicator's position and progress text
     * @param duration the count down duration in millis
     * @param selected whether to position the views after a short delay instead of immediately
     */
    public void updateProgressPosition(final int duration, boolean selected){
        // Clamps into the configured range; only selectedDuration is clamped, and it is what the
        // count-down button posts.
        if (duration < minDuration){
            this.selectedDuration = minDuration;
        }else if(duration > maxDuration){
            this.selectedDuration = maxDuration;
        }else{
            this.selectedDuration = duration;
        }
        // The label comes from the duration argument, shown in seconds with one decimal by integer
        // division first: 5430 gives 54, which gives 5.4s.
        progressText.setText(duration / 100 / 10.0f + "s");
        if (selected){
            settingProgress.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MarginLayoutParams progressParams = (MarginLayoutParams) progressText.getLayoutParams();
                    // durationToPixel reads the bar width when this runnable runs, 100 ms after
                    // the call, not at the call itself.
                    progressParams.leftMargin = durationToPixel(duration);
                    progressText.setLayoutParams(progressParams);
                    MarginLayoutParams indicatorParams = (MarginLayoutParams) progressIndicator.getLayoutParams();
                    indicatorParams.leftMargin = durationToPixel(duration);
                    progressIndicator.setLayoutParams(indicatorParams);
                }
            },100);
        }else{
            MarginLayoutParams progressParams = (MarginLayoutParams) progressText.getLayoutParams();
            progressParams.leftMargin = durationToPixel(duration);
            progressText.setLayoutParams(progressParams);
            MarginLayoutParams indicatorParams = (MarginLayoutParams) progressIndicator.getLayoutParams();
            indicatorParams.leftMargin = durationToPixel(duration);
            progressIndicator.setLayoutParams(indicatorParams);
        }
    }

    /**
     * The label shows the maximum in whole seconds by integer division, so 15500 gives 15s. The
     * indicator is placed at the minimum after a 100 ms delay.
     */
    public void setDurationRange(int minDurationInMills, int maxDurationInMills){
        this.maxDuration = maxDurationInMills;
        this.minDuration = minDurationInMills;
        durationText.setText(maxDuration / 1000 + "s");
        settingProgress.setMax(maxDuration);
        settingProgress.setProgress(minDuration);
        updateProgressPosition(minDurationInMills,true);
    }

    @Override
    public void onClick(View view) {
        // Only the count-down button registers this listener in bindViews, so that is the only id
        // checked.
        int id = view.getId();
        if (id == R.id.btn_count_down){
            postCountDownEvent();
        }
    }
}

// Stand-in for GSYVideoPlayer's MeasureHelper (com.shuyu.gsyvideoplayer is not on Maven Central): sizes a video into a view's measure specs by the show type of GSYVideoType.
package com.shuyu.gsyvideoplayer.utils;

import android.view.View;

public class MeasureHelper {
    /** What a render view asks of the player about the video it shows. */
    public interface MeasureFormVideoParamsListener {
        int getCurrentVideoWidth();

        int getCurrentVideoHeight();

        int getVideoSarNum();

        int getVideoSarDen();
    }

    private final View view;
    private final MeasureFormVideoParamsListener paramsListener;
    private int measuredWidth;
    private int measuredHeight;

    public MeasureHelper(View view, MeasureFormVideoParamsListener paramsListener) {
        this.view = view;
        this.paramsListener = paramsListener;
    }

    public void prepareMeasure(int widthMeasureSpec, int heightMeasureSpec, int rotate) {
        int videoWidth = paramsListener == null ? 0 : paramsListener.getCurrentVideoWidth();
        int videoHeight = paramsListener == null ? 0 : paramsListener.getCurrentVideoHeight();
        if (paramsListener != null && paramsListener.getVideoSarNum() > 0 && paramsListener.getVideoSarDen() > 0) {
            videoWidth = videoWidth * paramsListener.getVideoSarNum() / paramsListener.getVideoSarDen();
        }
        if (rotate == 90 || rotate == 270) {
            int swap = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = swap;
        }
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
                widthSize = videoWidth;
            }
            if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
                heightSize = videoHeight;
            }
            // Every show type other than the two full ones takes the fit branch here, including
            // the library's fixed-proportion types such as 16:9 and 4:3, which the library sizes
            // to that proportion instead.
            int showType = GSYVideoType.getShowType();
            boolean wider = (long) videoWidth * heightSize > (long) widthSize * videoHeight;
            if (showType == GSYVideoType.SCREEN_MATCH_FULL) {
                width = widthSize;
                height = heightSize;
            } else if (showType == GSYVideoType.SCREEN_TYPE_FULL) {
                // Smallest size of the video's proportion that covers the given room.
                if (wider) {
                    height = heightSize;
                    width = (int) ((long) heightSize * videoWidth / videoHeight);
                } else {
                    width = widthSize;
                    height = (int) ((long) widthSize * videoHeight / videoWidth);
                }
            } else if (wider) {
                // Largest size of the video's proportion that fits in the given room.
                width = widthSize;
                height = (int) ((long) widthSize * videoHeight / videoWidth);
            } else {
                height = heightSize;
                width = (int) ((long) heightSize * videoWidth / videoHeight);
            }
        }
        measuredWidth = width;
        measuredHeight = height;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public View getView() {
        return view;
    }
}

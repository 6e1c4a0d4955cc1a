/*
 * TextureView that sizes itself to a video's aspect ratio using one of three measuring modes
 * chosen by setShowModel. A new video size or rotation triggers a layout pass only when the value
 * actually changes.
 */
package com.obleto.prirarix.item.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.prirarix.yunjicore.utils.PhoneUtils;

public class ObleToTextureView extends TextureView {
        private int videoWidth;
        private int videoHeight;
    private  int screenHeight=0;
    private int showModel = -1;

    public ObleToTextureView(Context context) {
        super(context);
    }

    public ObleToTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObleToTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Until a video size above zero is set, these sizes from the measure specs are used as
        // they are.
        int width  = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);


        if (videoWidth > 0 && videoHeight > 0) {

            // Mode -1, the default, caps the height at VideoUtil.getVideoHeight with 76 and keeps
            // the aspect ratio. For example, a 1920x1080 video with 600 px available and a 500 px
            // cap measures 888x500.
            if(showModel==-1){
                int maxHeight = VideoUtil.getVideoHeight(getContext(),76);
                height = maxHeight>height?height: maxHeight;
                width = videoWidth*height/videoHeight;
            }else if(showModel==1){
                // Mode 1 takes the height from the spec and derives the width from the aspect
                // ratio.
                height = View.getDefaultSize(videoHeight, heightMeasureSpec);
                width = videoWidth*height/videoHeight;
            }else {
                // Any other mode sizes from the screen height, not the spec. With a 2000 px screen
                // and a 1920x1080 video, integer division gives width 3555 and height 1999.
                screenHeight = PhoneUtils.getScreenHeight(getContext());
                width = screenHeight*videoWidth/videoHeight;
                height = videoHeight*width/videoWidth;
            }

        }
        setMeasuredDimension(width, height);
    }

    public void setShowModel(int model){
        this.showModel=model;
    }

    @Override
    public void setRotation(float rotation) {
        // Relayout happens only on a real change, so onMeasure runs again for a new rotation.
        if(rotation != getRotation()){
            super.setRotation(rotation);
            requestLayout();
        }
    }

    public void setVideoSize(int width, int height) {

        if(this.videoWidth != width || this.videoHeight != height){
            this.videoWidth =  width;
            this.videoHeight =  height;
            requestLayout();
        }
    }
}

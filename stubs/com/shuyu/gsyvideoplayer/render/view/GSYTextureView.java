// Stand-in for GSYVideoPlayer's GSYTextureView (com.shuyu.gsyvideoplayer is not on Maven Central): a TextureView that hands its surface on and sizes itself to the video.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYTextureView extends TextureView implements TextureView.SurfaceTextureListener, MeasureHelper.MeasureFormVideoParamsListener, IGSYRenderView {
    private IGSYSurfaceListener surfaceListener;
    private MeasureHelper.MeasureFormVideoParamsListener videoParamsListener;
    private MeasureHelper measureHelper;
    private Surface surface;

    public GSYTextureView(Context context) {
        this(context, null);
    }

    public GSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        measureHelper = new MeasureHelper(this, this);
        setSurfaceTextureListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.prepareMeasure(widthMeasureSpec, heightMeasureSpec, (int) getRotation());
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }

    public IGSYSurfaceListener getIGSYSurfaceListener() {
        return surfaceListener;
    }

    public void setIGSYSurfaceListener(IGSYSurfaceListener surfaceListener) {
        this.surfaceListener = surfaceListener;
    }

    public void setVideoParamsListener(MeasureHelper.MeasureFormVideoParamsListener videoParamsListener) {
        this.videoParamsListener = videoParamsListener;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (surfaceListener != null) {
            surfaceListener.onSurfaceAvailable(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceSizeChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceDestroyed(surface);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceUpdated(surface);
        }
    }

    @Override
    public int getCurrentVideoWidth() {
        return videoParamsListener == null ? 0 : videoParamsListener.getCurrentVideoWidth();
    }

    @Override
    public int getCurrentVideoHeight() {
        return videoParamsListener == null ? 0 : videoParamsListener.getCurrentVideoHeight();
    }

    @Override
    public int getVideoSarNum() {
        return videoParamsListener == null ? 0 : videoParamsListener.getVideoSarNum();
    }

    @Override
    public int getVideoSarDen() {
        return videoParamsListener == null ? 0 : videoParamsListener.getVideoSarDen();
    }

    @Override
    public android.view.View getRenderView() {
        return this;
    }
}

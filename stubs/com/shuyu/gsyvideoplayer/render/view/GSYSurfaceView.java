// Stand-in for GSYVideoPlayer's GSYSurfaceView (com.shuyu.gsyvideoplayer is not on Maven Central): a SurfaceView render view that hands its surface on.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYSurfaceView extends SurfaceView implements SurfaceHolder.Callback, IGSYRenderView {
    private IGSYSurfaceListener surfaceListener;

    public GSYSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /**
     * The surface and size listeners are set, but videoParamsListener is ignored and this view has
     * no measure override, so it takes the container's size; the library's surface view measures
     * itself to the video through a measure helper.
     */
    public static GSYSurfaceView addSurfaceView(Context context, ViewGroup textureViewContainer, int rotate,
                                                IGSYSurfaceListener gsySurfaceListener,
                                                MeasureHelper.MeasureFormVideoParamsListener videoParamsListener) {
        if (textureViewContainer.getChildCount() > 0) {
            textureViewContainer.removeAllViews();
        }
        GSYSurfaceView surfaceView = new GSYSurfaceView(context);
        surfaceView.surfaceListener = gsySurfaceListener;
        surfaceView.setRotation(rotate);
        GSYRenderView.addToParent(textureViewContainer, surfaceView);
        return surfaceView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceAvailable(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceSizeChanged(holder.getSurface(), width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (surfaceListener != null) {
            surfaceListener.onSurfaceDestroyed(holder.getSurface());
        }
    }

    @Override
    public View getRenderView() {
        return this;
    }
}

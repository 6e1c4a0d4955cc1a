// Stand-in for GSYVideoPlayer's GSYVideoGLView (com.shuyu.gsyvideoplayer is not on Maven Central): the GL render view; it renders no frames and keeps its effect, matrix and mode.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYVideoGLView extends GLSurfaceView implements IGSYRenderView {
    /** A shader effect applied to the video frames. */
    public interface ShaderInterface {
        String getShader(GLSurfaceView mGlSurfaceView);
    }

    private ShaderInterface effect;
    private float[] matrixGL;
    private GSYVideoGLViewBaseRender customRender;
    private int mode;

    public GSYVideoGLView(Context context) {
        super(context);
    }

    /**
     * gsySurfaceListener and videoParamsListener are ignored and no renderer is set, so no surface
     * is ever handed to the player; the library's GL view passes both listeners on and renders
     * through its renderer in the given mode.
     */
    public static GSYVideoGLView addGLView(Context context, ViewGroup textureViewContainer, int rotate,
                                           IGSYSurfaceListener gsySurfaceListener,
                                           MeasureHelper.MeasureFormVideoParamsListener videoParamsListener,
                                           ShaderInterface effect, float[] transform,
                                           GSYVideoGLViewBaseRender customRender, int renderMode) {
        if (textureViewContainer.getChildCount() > 0) {
            textureViewContainer.removeAllViews();
        }
        GSYVideoGLView glView = new GSYVideoGLView(context);
        glView.effect = effect;
        glView.matrixGL = transform;
        glView.customRender = customRender;
        glView.mode = renderMode;
        glView.setRotation(rotate);
        GSYRenderView.addToParent(textureViewContainer, glView);
        return glView;
    }

    @Override
    public View getRenderView() {
        return this;
    }
}

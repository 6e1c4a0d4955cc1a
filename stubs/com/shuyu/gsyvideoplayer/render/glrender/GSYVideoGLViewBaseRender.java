// Stand-in for GSYVideoPlayer's GSYVideoGLViewBaseRender (com.shuyu.gsyvideoplayer is not on Maven Central): a custom GL renderer a GL render view can take; it draws nothing.
package com.shuyu.gsyvideoplayer.render.glrender;

public abstract class GSYVideoGLViewBaseRender {
}

// Stand-in for GSYVideoPlayer's IGSYRenderView (com.shuyu.gsyvideoplayer is not on Maven Central): what each render view (texture, surface, GL) gives its holder.
package com.shuyu.gsyvideoplayer.render.view;

import android.view.View;

public interface IGSYRenderView {
    View getRenderView();
}

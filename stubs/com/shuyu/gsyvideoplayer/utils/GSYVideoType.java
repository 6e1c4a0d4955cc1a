// Stand-in for GSYVideoPlayer's GSYVideoType (com.shuyu.gsyvideoplayer is not on Maven Central): the shared show type and render type of every player view.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    /** The video keeps its proportion inside the view. */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    /** The video keeps its proportion and covers the whole view, cut at the edges. */
    public static final int SCREEN_TYPE_FULL = 4;
    /** The video is stretched to the view's size. */
    public static final int SCREEN_MATCH_FULL = -4;
    /** Render type: a TextureView. */
    public static final int TEXTURE = 0;

    private static int showType = SCREEN_TYPE_DEFAULT;
    private static int renderType = TEXTURE;

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getRenderType() {
        return renderType;
    }

    public static void setRenderType(int type) {
        renderType = type;
    }
}

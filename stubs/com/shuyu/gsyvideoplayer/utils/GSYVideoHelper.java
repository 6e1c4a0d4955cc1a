// Stand-in for GSYVideoPlayer's GSYVideoHelper (com.shuyu.gsyvideoplayer is not on Maven Central): only its option builder, which sets up a player like GSYVideoOptionBuilder.
package com.shuyu.gsyvideoplayer.utils;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

public class GSYVideoHelper {
    public static class GSYVideoHelperBuilder extends GSYVideoOptionBuilder {
    }
}

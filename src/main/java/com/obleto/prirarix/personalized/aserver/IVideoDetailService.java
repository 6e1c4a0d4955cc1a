/*
 * Declares an ARouter provider contract for video playback navigation. It covers opening a play
 * page from a JSON string, opening a detail page from a cover view and request object, and
 * advancing to the next video by position.
 */
package com.obleto.prirarix.personalized.aserver;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;

public interface IVideoDetailService extends IProvider {
    /**
     * singleTask is passed as a flag next to the JSON parameter string.
     */
    void gotoVideoPlayPage(Context context, String jsonParam, boolean singleTask);

    void gotoVideoDetailPlayPage(Context context, View iv_cover, VideoDetailRequestBo param);

    void nextVideoDetailFromSubject(Context context, int position);
}

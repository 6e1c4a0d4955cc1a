/*
 * Registers a routed implementation of the video-detail service that forwards each call to an
 * activity launcher. Detail calls go to ACT_VideoDetail with either a caller-built request or one
 * built from a record id, and play calls go to ACT_VideoPlay.
 */
package com.obleto.found.ui.video;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obleto.foundlib.video.ACT_VideoPlay;
import com.obleto.prirarix.personalized.aserver.IVideoDetailService;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;

@Route(path = "/found/video/detail")
@Keep
public class VideoServiceImpl implements IVideoDetailService{
    /**
     * Nothing to set up; the body is empty.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void gotoVideoDetailPlayPage(Context context, View pickImageView, VideoDetailRequestBo videoDetailRequestBo) {
        ACT_VideoDetail.launch(context,pickImageView,videoDetailRequestBo);
    }

    @Override
    public void nextVideoDetailFromSubject(Context context,int recId) {
        // Builds a request with no source view and query channel 17, keyed only by recId.
        ACT_VideoDetail.launch(context,null,new VideoDetailRequestBo.VideoDetailBuilder(null)
                .setQueryChannel(17)
                .setRecId(recId).create());
    }

    @Override
    public void gotoVideoPlayPage(Context context, String url, boolean isNext) {
        // context must be an Activity or the cast throws. isNext true passes 0 and false passes 1.
        ACT_VideoPlay.launch((Activity) context,url,isNext ?0 :1);
    }
}

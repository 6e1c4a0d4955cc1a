/*
 * Builds the stream options for the player and installs them on the shared GSYVideoManager, so the
 * settings apply through that singleton rather than through a single player view.
 */
package com.obleto.live.utils;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

public class LivePlayUtils {

    /****
     * 播放器参数设置
     */
    public static void applyPlayerOptions() {
        // The first constructor argument groups each option, and the list mixes two groups, 1 and
        // 4. The values are passed through exactly as written here.
        List<VideoOptionModel> list = new ArrayList<>();
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(1, "rtsp_transport", "tcp");
        list.add(videoOptionModel);
        list.add(new VideoOptionModel(1, "rtsp_flags", "prefer_tcp"));
        list.add(new VideoOptionModel(1, "allowed_media_types", "video")); //根据媒体类型来配置
        list.add(new VideoOptionModel(1, "timeout", 20000));
        list.add(new VideoOptionModel(1, "buffer_size", 1316));
        list.add(new VideoOptionModel(1, "infbuf", 1));  // 无限读
        list.add(new VideoOptionModel(1, "analyzemaxduration", 100));
        list.add(new VideoOptionModel(1, "probesize", 10240));
        list.add(new VideoOptionModel(1, "flush_packets", 1));

        list.add(new VideoOptionModel(4, "packet-buffering", 0));

        list.add(new VideoOptionModel(4, "reconnect", 5)); //断线重连次数

        list.add(new VideoOptionModel(4, "framedrop", 5));  //每次最多抛弃的video的帧数量

        GSYVideoManager.instance().setOptionModelList(list);
    }
}

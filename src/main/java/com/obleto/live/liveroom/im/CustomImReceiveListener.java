/*
 * Contract for receivers of custom IM messages: an implementer declares which integer message
 * types it wants and which need reporting, then gets each subscribed message both parsed and raw.
 */
package com.obleto.live.liveroom.im;

import com.tencent.imsdk.TIMMessage;
import com.obleto.prirarix.personalized.bo.LiveImType1Bo;

import java.util.List;

public interface CustomImReceiveListener {
    /**
     * 订阅关心的CustomIm消息types
     */
    List<Integer> configReceiveCustomImTypes();

    /**
     * 订阅需要上报的CustomIm消息types
     */
    List<Integer> needReportCustomImTypes();

    /**
     * 收到订阅的CustomIm消息时回调
     */
    void onCustomImReceive(int imType, LiveImType1Bo liveImBo, String customId, TIMMessage timMessage);
}

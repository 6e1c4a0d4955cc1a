/*
 * Holds a ShowTimeBo with a video list, and offers two static helpers that turn a VideoModel list
 * into comma-joined id strings. Both helpers drop duplicate ids with a LinkedHashSet while keeping
 * first-seen order.
 */
package com.obleto.foundlib.bo;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.VideoModel;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ShowTimeResponse extends BaseYJBo {
    private ShowTimeBo data;

    public static String getConsumerIds(List<VideoModel> userTextBos) {
        // LinkedHashSet drops repeats but keeps order: consumer ids 7, 3, 7 become 7 and 3, joined
        // as "7,3".
        Set<Integer> consumerIds = new LinkedHashSet<>();
        if (!CollectionUtils.isEmpty(userTextBos)) {
            // Unlike getRecIds, this loop does not null-check its elements, so the list must hold
            // no null entries.
            for (VideoModel bo : userTextBos) {
                int consumerId = bo.getConsumerId();
                consumerIds.add(consumerId);
            }
        }
        return StringUtils.join(consumerIds, ",");
    }

    public static String getRecIds(List<VideoModel> userTextBos) {
        Set<Integer> recIds = new LinkedHashSet<>();
        if (!CollectionUtils.isEmpty(userTextBos)) {
            for (VideoModel bo : userTextBos) {
                if (null != bo) {
                    int recId = bo.getRecId();
                    recIds.add(recId);
                }
            }
        }

        // Returns null instead of a joined string when EmptyUtils judges the id set empty, for
        // example when the input list is null.
        return (EmptyUtils.isNotEmpty(recIds) ? StringUtils.join(recIds, ",") : null);
    }

    public ShowTimeBo getData() {
        return data;
    }

    public void setData(ShowTimeBo data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing ShowTimeResponse
     * instance.
     */
    public class ShowTimeBo {
        private List<VideoModel> videoList;

        public List<VideoModel> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<VideoModel> videoList) {
            this.videoList = videoList;
        }
    }
}

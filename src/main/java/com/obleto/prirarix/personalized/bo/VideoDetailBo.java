/*
 * Holds one page of video results as a page size plus a list of VideoModel entries. The two static
 * helpers collect one id from each model in a list into a LinkedHashSet, which drops repeated ids
 * and keeps them in first-seen order, and then join the set into one comma-separated string.
 */
package com.obleto.prirarix.personalized.bo;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.AbstractCollection;
import java.util.LinkedHashSet;
import java.util.List;

public class VideoDetailBo extends BaseYJBo {

    private int pageSize;
    private List<VideoModel> videoList;


    /**
     * Ids 5, 7, 5 collect to the set {5, 7}, so only the first occurrence of each id is kept.
     */
    public static String getConsumerIds(List<VideoModel> list) {
        AbstractCollection obSet = new LinkedHashSet<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (VideoModel videoModel : list) {
                obSet.add(videoModel.getConsumerId());
            }
        }
        return StringUtils.join(obSet, ",");
    }

    /**
     * Skips null entries; when the list is null, empty or holds only nulls, the set stays empty
     * and null is returned instead of a joined string.
     */
    public static String getRecIds(List<VideoModel> list) {
        AbstractCollection obSet = new LinkedHashSet<>();
        if (!CollectionUtils.isEmpty(list)) {
            for (VideoModel videoModel : list) {
                if (videoModel != null) {
                    obSet.add(videoModel.getRecId());
                }
            }
        }
        if (EmptyUtils.isNotEmpty(obSet)) {
            return StringUtils.join(obSet, ",");
        } else {
            return null;
        }
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<VideoModel> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoModel> videoList) {
        this.videoList = videoList;
    }

    @Override
    public String toString() {
        return "VideoDetailBo{" +
                "pageSize=" + pageSize +
                ", videoList=" + videoList +
                '}';
    }
}

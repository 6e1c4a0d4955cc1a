/*
 * Response type that adds a list of VideoPublishBo entries, held in data, to the BaseYJBo fields
 * it extends.
 */
package com.obleto.found.ui.matteredit.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class VideoPublishResponse extends BaseYJBo {

    /**
     * 纯视频列表
     */
    private List<VideoPublishBo> data;

    public List<VideoPublishBo> getData() {
        return data;
    }

    public void setData(List<VideoPublishBo> data) {
        this.data = data;
    }
}

package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * Download counts of the morning words asked for, in the order of the ids sent.
 */
public class ChannelInfoDownload extends BaseYJBo {
    private List<DownloadBo> data;

    public List<DownloadBo> getData() {
        return data;
    }

    public static class DownloadBo {
        private int saveImg;

        public int getSaveImg() {
            return saveImg;
        }
    }
}

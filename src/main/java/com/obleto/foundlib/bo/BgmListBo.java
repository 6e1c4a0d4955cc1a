package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * One page of background music found by a search, or of the music the user collected.
 */
public class BgmListBo extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TCBGMInfo> musicBoList;

        public List<TCBGMInfo> getMusicBoList() {
            return musicBoList;
        }
    }
}

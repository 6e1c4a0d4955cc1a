/*
 * Wraps a DataBean payload under getData; the bean carries a list of CommunityBo items with an int
 * communityId and an int albumMoreCount, all plain fields with getters and setters.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class AlbumResponse extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Not derived from communityAlbums; whatever is set here comes back unchanged, whatever
         * the list's size.
         */
        private int albumMoreCount;
        private List<CommunityBo> communityAlbums;
        private int communityId;

        public int getAlbumMoreCount() {
            return albumMoreCount;
        }

        public List<CommunityBo> getCommunityAlbums() {
            return communityAlbums;
        }

        public int getCommunityId() {
            return communityId;
        }

        public void setAlbumMoreCount(int albumMoreCount) {
            this.albumMoreCount = albumMoreCount;
        }

        public void setCommunityAlbums(List<CommunityBo> communityAlbums) {
            this.communityAlbums = communityAlbums;
        }

        public void setCommunityId(int communityId) {
            this.communityId = communityId;
        }
    }
}

/*
 * Carries the album directory data for a community. data holds a DataBean that groups an album
 * block and a separate list of circle entries, both made of CommunityBo. The album block adds its
 * own albumMoreCount next to its album list.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 获取所属圈子的相册目录
 *
 */
public class CommunityResponse extends BaseYJBo{

    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The album block and the circle list are independent fields; each stays null until its
         * setter runs, so callers check both.
         */
        private CommunityAlbumListResponseBean communityAlbumListResponse;
        private List<CommunityBo> communityCircleBos;


        public CommunityAlbumListResponseBean getCommunityAlbumListResponse() {
            return communityAlbumListResponse;
        }

        public List<CommunityBo> getCommunityCircleBos() {
            return communityCircleBos;
        }

        public void setCommunityAlbumListResponse(CommunityAlbumListResponseBean communityAlbumListResponse) {
            this.communityAlbumListResponse = communityAlbumListResponse;
        }

        public void setCommunityCircleBos(List<CommunityBo> communityCircleBos) {
            this.communityCircleBos = communityCircleBos;
        }

        public static class CommunityAlbumListResponseBean {

            /**
             * This count sits on the block, while CommunityBo also has its own albumMoreCount
             * field; nothing here copies one into the other.
             */
            private int albumMoreCount;
            private List<CommunityBo> communityAlbums;

            public int getAlbumMoreCount() {
                return albumMoreCount;
            }

            public List<CommunityBo> getCommunityAlbums() {
                return communityAlbums;
            }

            public void setAlbumMoreCount(int albumMoreCount) {
                this.albumMoreCount = albumMoreCount;
            }

            public void setCommunityAlbums(List<CommunityBo> communityAlbums) {
                this.communityAlbums = communityAlbums;
            }
        }
    }
}

/*
 * A server answer whose data list holds one entry per album. albumManagerListBo lets a caller
 * change an album's name and count in place, while albumId keeps the value it arrived with.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * The albums of a community as its manager sorts them: each album's id, name and material count.
 */
public class AlbumManagerListResponse extends BaseYJBo {
    private List<albumManagerListBo> data;

    public List<albumManagerListBo> getData() {
        return data;
    }

    public static class albumManagerListBo {
        private int albumId;
        private String albumName;
        private int recCount;

        public int getAlbumId() {
            return albumId;
        }

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public int getRecCount() {
            return recCount;
        }

        public void setRecCount(int recCount) {
            this.recCount = recCount;
        }
    }
}

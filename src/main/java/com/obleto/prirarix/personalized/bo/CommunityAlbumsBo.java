/*
 * Both classes are plain mutable beans, with a getter and a setter for every field. Selection
 * state lives in each AlbumsBean's checked field. That field starts false, so a new list has
 * nothing chosen until setChecked(true) is called on a bean.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;
import java.util.List;

/**
 * A community with the albums it holds; the album picker marks the chosen ones as checked.
 */
public class CommunityAlbumsBo implements Serializable {
    private int communityId;
    private String communityName;
    /**
     * Null until setAlbums is called or the bean is filled. getAlbums returns this same list, so a
     * change to one of its beans shows through every holder of the list.
     */
    private List<AlbumsBean> albums;

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public List<AlbumsBean> getAlbums() {
        return albums;
    }

    public void setAlbums(List<AlbumsBean> albums) {
        this.albums = albums;
    }

    public static class AlbumsBean implements Serializable {
        private int albumId;
        private String albumName;
        /**
         * False by default and changed only through setChecked.
         */
        private boolean checked;

        public int getAlbumId() {
            return albumId;
        }

        public void setAlbumId(int albumId) {
            this.albumId = albumId;
        }

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}

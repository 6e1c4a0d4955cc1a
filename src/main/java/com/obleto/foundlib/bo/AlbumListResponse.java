/*
 * Models a response whose payload is one nested albumListBo, reached through getData; that object
 * holds albumBo entries, two UserTextBo lists, several int counters and a String rowKey. Both
 * nested types are static, so they are created without an outer instance, and every member is a
 * plain field with a getter and setter, with no checks or logic added.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import java.util.List;

public class AlbumListResponse extends BaseYJBo {

    /**
     * Null until setData is called, so callers must check it before reaching the nested lists.
     */
    private albumListBo data;

    public albumListBo getData() {
        return data;
    }

    public void setData(albumListBo data) {
        this.data = data;
    }

    public static class albumListBo {
        /**
         * The lists and rowKey stay null when never set, whereas the int fields default to 0.
         */
        private List<albumBo> albumList;
        private List<UserTextBo> communityList;
        /**
         * Stored apart from communityList, so nothing here keeps it equal to communityList.size();
         * for example, it could hold 40 while the list holds 10 items.
         */
        private int communityListCount;
        private int isDelete;
        private int pageSize;
        /**
         * Likewise independent of the size of recList.
         */
        private int recCount;
        private int recId;
        private List<UserTextBo> recList;
        /**
         * Kept as an opaque String; nothing in this class parses or checks it.
         */
        private String rowKey;
        private int updateCount;

        public List<albumBo> getAlbumList() {
            return albumList;
        }

        public List<UserTextBo> getCommunityList() {
            return communityList;
        }

        public int getCommunityListCount() {
            return communityListCount;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getRecCount() {
            return recCount;
        }

        public int getRecId() {
            return recId;
        }

        public List<UserTextBo> getRecList() {
            return recList;
        }

        public String getRowKey() {
            return rowKey;
        }

        public int getUpdateCount() {
            return updateCount;
        }

        public void setAlbumList(List<albumBo> albumList) {
            this.albumList = albumList;
        }

        public void setCommunityList(List<UserTextBo> communityList) {
            this.communityList = communityList;
        }

        public void setCommunityListCount(int communityListCount) {
            this.communityListCount = communityListCount;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setRecCount(int recCount) {
            this.recCount = recCount;
        }

        public void setRecId(int recId) {
            this.recId = recId;
        }

        public void setRecList(List<UserTextBo> recList) {
            this.recList = recList;
        }

        public void setRowKey(String rowKey) {
            this.rowKey = rowKey;
        }

        public void setUpdateCount(int updateCount) {
            this.updateCount = updateCount;
        }
    }

    /**
     * Pairs an int albumId with its albumName String; albumName is null and albumId is 0 until
     * set.
     */
    public static class albumBo {
        private int albumId;
        private String albumName;

        public int getAlbumId() {
            return albumId;
        }

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumId(int albumId) {
            this.albumId = albumId;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }
    }

}

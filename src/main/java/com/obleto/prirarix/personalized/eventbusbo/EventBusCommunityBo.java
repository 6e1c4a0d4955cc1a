/*
 * Carries community and album values for one change notification, filled through setters, three
 * constructors or the nested builder. A sender picks a NotifyType code for notifyType and sets
 * only the fields that code uses. Every unset int stays 0 and every unset reference stays null, so
 * a receiver cannot tell an unset id from a real id of 0. The builder copies its nine fields into
 * a fresh instance in build. The name list, name copy, adapter flag, map and album list lie
 * outside the builder and must be set on the built object afterward.
 */
package com.obleto.prirarix.personalized.eventbusbo;

import androidx.annotation.IntDef;

import com.obleto.prirarix.personalized.bo.CommunityAlbumsBo;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventBusCommunityBo implements Serializable {

    /**
     * Fixed stream version id; changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 34907247923649236L;

    /**
     * Meant to hold one of the codes declared below, 1 to 9. Neither the field nor its setter
     * carries the NotifyType annotation, so any int is accepted.
     */
    private int notifyType;

    private int refreshData;

    private int isSelected;

    private int albumId;

    /**
     * 以下是同步圈子相册的底部数据使用的参数
     */
    private int recId;

    private int recAlbumId;

    /**
     * Reachable only through its getter and setter. The builder never sets it, so an instance from
     * build always has 0 here until setIsAdapterFresh runs.
     */
    private int isAdapterFresh;

    public int getIsAdapterFresh() {
        return isAdapterFresh;
    }

    public void setIsAdapterFresh(int isAdapterFresh) {
        this.isAdapterFresh = isAdapterFresh;
    }

    public int getRecAlbumId() {
        return recAlbumId;
    }

    public void setRecAlbumId(int recAlbumId) {
        this.recAlbumId = recAlbumId;
    }

    public int getRecId() {
        return recId;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    /**
     * Public and mutable, and set by the one- and two-argument constructors. The map reference is
     * stored as passed, so later edits by the sender are visible to whoever reads this field.
     */
    public HashMap<Integer, List<Integer>> mInfoHP;

    /**
     * Set only by the two-argument constructor; null on every other path unless assigned directly.
     */
    public ArrayList<CommunityAlbumsBo> CommunityAlbumsBoList;

    public ArrayList<String> getAlbumNameList() {
        return albumNameList;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show through the getter.
     */
    public void setAlbumNameList(ArrayList<String> albumNameList) {
        this.albumNameList = albumNameList;
    }

    public String getAlbumNameCopy() {
        return albumNameCopy;
    }

    public void setAlbumNameCopy(String albumNameCopy) {
        this.albumNameCopy = albumNameCopy;
    }

    private String albumNameCopy;

    private ArrayList<String> albumNameList;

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

    private String communityName;

    private int communityId;

    private String albumName;

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public int getRefreshData() {
        return refreshData;
    }

    public void setRefreshData(int refreshData) {
        this.refreshData = refreshData;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    /**
     * With SOURCE retention this annotation exists only for lint checks and is gone after
     * compilation; nothing in this class is annotated with it.
     */
    @IntDef({CHANGE_COMMUNITY_NAME, CHANGE_ALBUM_NAME, DELETE_ALBUM, CREATE_NEW_ALBUM, SORT_ALBUM, DELETE_MATERIAL_FROM_ALBUM, SET_MANAGER, PUBLISH_MATERIAL_SUCCESS, PUBLISH_VIDEO_SUCCESS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NotifyType {
    }

    public static final int PUBLISH_VIDEO_SUCCESS = 9; // 发布视频成功

    public static final int PUBLISH_MATERIAL_SUCCESS = 8; // 发布素材成功

    public static final int SET_MANAGER = 7; // 设置圈主

    public static final int DELETE_MATERIAL_FROM_ALBUM = 6; // 将素材移出相册

    public static final int SORT_ALBUM = 5; // 对相册进行排序

    public static final int CREATE_NEW_ALBUM = 4; //创建新的相册

    public static final int DELETE_ALBUM = 3; //删除相册

    /**
     * Codes are declared out of numeric order, with 1 after 3, but together cover 1 to 9 with no
     * gaps or duplicates.
     */
    public static final int CHANGE_ALBUM_NAME = 1; //修改相册名称

    public static final int CHANGE_COMMUNITY_NAME = 2; //修改圈子名称

    /**
     * Used by build; leaves every field at its default.
     */
    public EventBusCommunityBo() {
    }


    /**
     * Keeps the passed map reference; CommunityAlbumsBoList stays null.
     */
    public EventBusCommunityBo(HashMap<Integer, List<Integer>> mInfoHP) {
        this.mInfoHP = mInfoHP;

    }

    public EventBusCommunityBo(HashMap<Integer, List<Integer>> mInfoHP, ArrayList<CommunityAlbumsBo> CommunityAlbumsBoList) {
        this.mInfoHP = mInfoHP;
        this.CommunityAlbumsBoList = CommunityAlbumsBoList;
    }


    /**
     * Collects nine values in its own fields, and build creates a new instance on each call. One
     * builder can therefore produce several independent objects with the same values.
     */
    public static final class EventBusCommunityBoBuilder {
        private int notifyType;
        private int refreshData;
        private int isSelected;
        private int albumId;
        private String albumName;
        private String communityName;
        private int communityId;
        private int recId;
        private int recAlbumId;

        /**
         * Private, so the static factory anEventBusCommunityBo is the only way to get a builder.
         */
        private EventBusCommunityBoBuilder() {
        }

        public static EventBusCommunityBoBuilder anEventBusCommunityBo() {
            return new EventBusCommunityBoBuilder();
        }

        public EventBusCommunityBoBuilder withCommunityName(String communityName) {
            this.communityName = communityName;
            return this;
        }

        public EventBusCommunityBoBuilder withComunityId(int communityId) {
            this.communityId = communityId;
            return this;
        }

        public EventBusCommunityBoBuilder withAlbuName(String albumName) {
            this.albumName = albumName;
            return this;
        }

        public EventBusCommunityBoBuilder withNotifyType(int notifyType) {
            this.notifyType = notifyType;
            return this;
        }

        public EventBusCommunityBoBuilder withRefreshData(int refreshData) {
            this.refreshData = refreshData;
            return this;
        }

        public EventBusCommunityBoBuilder withIsSelected(int isSelected) {
            this.isSelected = isSelected;
            return this;
        }

        public EventBusCommunityBoBuilder withAlbuId(int albumId) {
            this.albumId = albumId;
            return this;
        }

        public EventBusCommunityBoBuilder withRecId(int recId) {
            this.recId = recId;
            return this;
        }

        public EventBusCommunityBoBuilder withrecAlbumId(int recAlbumId) {
            this.recAlbumId = recAlbumId;
            return this;
        }

        /**
         * Four fields go through setters and five are assigned directly. Direct assignment works
         * because the nested builder can reach the outer class's private fields. Either way the
         * result is a plain copy of the builder's values.
         */
        public EventBusCommunityBo build() {
            EventBusCommunityBo eventBusCommunityBo = new EventBusCommunityBo();
            eventBusCommunityBo.setIsSelected(isSelected);
            eventBusCommunityBo.setRefreshData(refreshData);
            eventBusCommunityBo.setNotifyType(notifyType);
            eventBusCommunityBo.setAlbumId(albumId);
            eventBusCommunityBo.communityName = this.communityName;
            eventBusCommunityBo.communityId = this.communityId;
            eventBusCommunityBo.albumName = this.albumName;
            eventBusCommunityBo.recId = this.recId;
            eventBusCommunityBo.recAlbumId = this.recAlbumId;
            return eventBusCommunityBo;
        }
    }
}

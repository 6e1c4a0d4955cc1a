/*
 * Holds a community's detail: id, name, a subject id, and albums and managers as plain strings. It
 * extends BaseObservable, but only the name takes part in data binding. getCommunityName is
 * @Bindable, and setCommunityName raises BR.communityName so bound views refresh.
 */
package com.obleto.foundlib.bo;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.obleto.foundlib.BR;

/**
 * 圈子详情bo
 *
 */
public class CommunityDetailBo extends BaseObservable{

    private int communityId;
    private String communityName;


    private int subjectId;
    /**
     * communityAlbums and communityManagers are single Strings, not lists; this class does not
     * parse them, so any structure inside them is left to the caller.
     */
    private String communityAlbums;
    private String communityManagers;


    public String getCommunityAlbums() {
        return communityAlbums;
    }

    public int getCommunityId() {
        return communityId;
    }

    public String getCommunityManagers() {
        return communityManagers;
    }

    @Bindable
    public String getCommunityName() {
        return communityName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setCommunityAlbums(String communityAlbums) {
        this.communityAlbums = communityAlbums;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setCommunityManagers(String communityManagers) {
        this.communityManagers = communityManagers;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
        // Without this notification, a view bound to communityName would keep the previous value
        // after the setter runs.
        notifyPropertyChanged(BR.communityName);
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
}

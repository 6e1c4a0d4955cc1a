/*
 * Describes one community member or manager as a row for list adapters. It extends
 * ObservableExpandableItem and implements MultiItemEntity, but getItemType and getLevel always
 * return 0, so every instance shares one view type and one level. The rest is plain fields with
 * getters and setters, and no setter notifies data-binding observers.
 */
package com.obleto.foundlib.bo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obleto.prirarix.personalized.bo.ObservableExpandableItem;

public class CommunityMemberBo extends ObservableExpandableItem<CommunityMemberBo> implements MultiItemEntity {

    /*** 圈子成员/管理员  */

    private int position; //圈子成员列表时的标志
    private int communityId;
    private int consumerId;
    private String headImg;
    private String nickName;
    private String vImgUrl;
    /**
     * identity and isExternalMembers are ints that are 0 until set. This one type fills the lists
     * in CommunityManagerResponse, CommunityMemberResponse and CommunitySetManagerResponse.
     */
    private int identity;

    private int isExternalMembers;

    public int getCommunityId() {
        return communityId;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getIdentity() {
        return identity;
    }

    public int getIsExternalMembers() {
        return isExternalMembers;
    }

    @Override
    public int getItemType() {
        // Fixed at 0, so an adapter showing these rows needs a layout registered for type 0.
        // Giving members different layouts would require storing a type here instead.
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPosition() {
        return position;
    }

    public String getVImgUrl() {
        return vImgUrl;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setIsExternalMembers(int isExternalMembers) {
        this.isExternalMembers = isExternalMembers;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }

    @Override
    public String toString() {
        // Leaves out position, so two members that differ only in position print the same.
        return "CommunityMemberBo{" +
                "communityId=" + communityId +
                ", consumerId=" + consumerId +
                ", headImg='" + headImg + '\'' +
                ", nickName='" + nickName + '\'' +
                ", vImgUrl='" + vImgUrl + '\'' +
                ", identity=" + identity +
                ", isExternalMembers=" + isExternalMembers +
                '}';
    }
}

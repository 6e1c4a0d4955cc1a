/*
 * Flat holder for an invite response: an image URL, an invite memo and title, an activity flag, a
 * URL, and the inviting user's head URL, nickname and user name, with no nested data object.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class RecruityResponseBo extends BaseYJBo {
    /**
     * imageUrl, inviteMemo, url and userName have getters but no setter in this class, so code
     * that uses this type can only read them.
     */
    private String imageUrl;
    private String inviteMemo;
    private String inviteTitle;
    /**
     * Int flag, 0 when unset; this class attaches no meaning to its values.
     */
    private int isActivity;
    private String url;
    private String userInfoHeaderUrl;
    private String userInfoNickName;
    private String userName;


    public String getImageUrl() {
        return imageUrl;
    }

    public String getInviteMemo() {
        return inviteMemo;
    }

    public String getInviteTitle() {
        return inviteTitle;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public String getUrl() {
        return url;
    }

    public String getUserInfoHeaderUrl() {
        return userInfoHeaderUrl;
    }

    public String getUserInfoNickName() {
        return userInfoNickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setInviteTitle(String inviteTitle) {
        this.inviteTitle = inviteTitle;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public void setUserInfoHeaderUrl(String userInfoHeaderUrl) {
        this.userInfoHeaderUrl = userInfoHeaderUrl;
    }

    public void setUserInfoNickName(String userInfoNickName) {
        this.userInfoNickName = userInfoNickName;
    }
}

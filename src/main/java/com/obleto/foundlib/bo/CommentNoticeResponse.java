/*
 * Plain holder for a comment notice text, a head image and a vImgUrl string. Its accessors are
 * spelled getvImgUrl and setvImgUrl, unlike the getVImgUrl form in ColumnItemBo and
 * CommunityMemberBo, so callers must use this spelling.
 */
package com.obleto.foundlib.bo;

public class CommentNoticeResponse {

    private String commentNotice;
    private String headImg;
    private String vImgUrl;

    public String getCommentNotice() {
        return commentNotice;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getvImgUrl() {
        return vImgUrl;
    }

    public void setCommentNotice(String commentNotice) {
        this.commentNotice = commentNotice;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setvImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }
}

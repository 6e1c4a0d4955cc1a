/*
 * Response to a like tap on a text post. It holds the post id, the total like count and the like
 * flag as ints, and each defaults to 0 when unset.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class UserTextPraiseClickBo extends BaseYJBo {

    private int clicks;
    private int textId;
    /**
     * Stored as an int rather than a boolean; the meaning of each value is not defined in this
     * class.
     */
    private int isLikes;

    /**
     * 点赞总数
     */
    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    /**
     * 文字贴ID
     */
    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    /**
     * 是否点赞
     */
    public int getIsLikes() {
        return isLikes;
    }

    public void setIsLikes(int isLikes) {
        this.isLikes = isLikes;
    }
}

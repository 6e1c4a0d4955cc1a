/*
 * Carries the data for a comment page on top of BaseYJBo: one DataBean with counts, tips and
 * button texts, a star value, tag and content-type ids and names, head-image options and a list of
 * LabelGuideConfig labels. LabelGuideConfig is the only part with behaviour. Its equality and hash
 * use just code and labelStr, so label entries can be matched or deduplicated while their selected
 * flag and inputText vary.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;
import java.util.Objects;

/**
 * <p>  评论页面数据回执
 **/
public class CommentPageResponse extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Has public mutable fields. selected starts true for every new instance, so a label counts as
     * chosen until something sets it to false.
     */
    public static class LabelGuideConfig{
        public boolean selected=true;
        public String inputText;
        public String labelStr;
        public int code;

        /**
         * Two configs are equal when they have the same runtime class, the same code and equal
         * labelStr values, and two null labelStr values count as equal. selected and inputText are
         * ignored, so a selected entry and an unselected entry that both have code 2 and labelStr
         * "fast" compare equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            LabelGuideConfig that = (LabelGuideConfig) o;
            if (code != that.code) return false;
            return Objects.equals(labelStr, that.labelStr);
        }

        /**
         * Matches equals by hashing only labelStr and code; for example, labelStr null with code 5
         * gives 31 * 0 + 5 = 5. Changing labelStr or code after the object has been added to a
         * hash-based collection changes its hash, and the collection can then fail to find the
         * entry.
         */
        @Override
        public int hashCode() {
            int result = labelStr != null ? labelStr.hashCode() : 0;
            result = 31 * result + code;
            return result;
        }
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing CommentPageResponse.
     */
    public class DataBean {
        private int commentNum;
        private String commentTips;
        private String buttonTipsClickTitle;
        private String commentTagName;
        private int commentTagType;
        private int commentTagId;
        private int star;
        private boolean tickOpenHeadImg;
        /*开启头像提示语*/
        private String  openHeadImgTips;
        /**
         * star is a plain int with no range check, and commentStarSwitch is a separate boolean;
         * nothing here ties the two together.
         */
        private boolean commentStarSwitch;
        /*评论内容类型 name */
        private String commentContentTypeName;
        private int commentContentTypeId;
        private String commentButtonTips;
        private String buttonTipsClickContent;

        private List<LabelGuideConfig > labelGuideConfigs;


        public String getButtonTipsClickContent() {
            return buttonTipsClickContent;
        }

        public String getButtonTipsClickTitle() {
            return buttonTipsClickTitle;
        }

        public String getCommentButtonTips() {
            return commentButtonTips;
        }

        public int getCommentContentTypeId() {
            return commentContentTypeId;
        }

        public String getCommentContentTypeName() {
            return commentContentTypeName;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public int getCommentTagId() {
            return commentTagId;
        }

        public String getCommentTagName() {
            return commentTagName;
        }

        public int getCommentTagType() {
            return commentTagType;
        }

        public String getCommentTips() {
            return commentTips;
        }

        /**
         * Returns the stored list reference itself, which may be null. Callers that modify the
         * returned list modify this bean's list.
         */
        public List<LabelGuideConfig> getLabelGuideConfigs() {
            return labelGuideConfigs;
        }

        public String getOpenHeadImgTips() {
            return openHeadImgTips;
        }

        public int getStar() {
            return star;
        }

        public boolean isCommentStarSwitch() {
            return commentStarSwitch;
        }

        public boolean isTickOpenHeadImg() {
            return tickOpenHeadImg;
        }

        public void setButtonTipsClickContent(String buttonTipsClickContent) {
            this.buttonTipsClickContent = buttonTipsClickContent;
        }

        public void setButtonTipsClickTitle(String buttonTipsClickTitle) {
            this.buttonTipsClickTitle = buttonTipsClickTitle;
        }

        public void setCommentButtonTips(String commentButtonTips) {
            this.commentButtonTips = commentButtonTips;
        }

        public void setCommentContentTypeId(int commentContentTypeId) {
            this.commentContentTypeId = commentContentTypeId;
        }

        public void setCommentContentTypeName(String commentContentTypeName) {
            this.commentContentTypeName = commentContentTypeName;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setCommentStarSwitch(boolean commentStarSwitch) {
            this.commentStarSwitch = commentStarSwitch;
        }

        public void setCommentTagId(int commentTagId) {
            this.commentTagId = commentTagId;
        }

        public void setCommentTagName(String commentTagName) {
            this.commentTagName = commentTagName;
        }

        public void setCommentTagType(int commentTagType) {
            this.commentTagType = commentTagType;
        }

        public void setCommentTips(String commentTips) {
            this.commentTips = commentTips;
        }

        public void setStar(int star) {
            this.star = star;
        }
    }


}

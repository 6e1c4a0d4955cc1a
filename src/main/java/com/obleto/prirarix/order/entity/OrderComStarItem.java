/*
 * Groups content-type entries under one star value, where star is the level and the StarItemChild
 * list holds the entries for it. The list field is named commentContentTypeList but is exposed
 * through getChildList and setChildList, so accessor-based code sees it as the child list.
 */
package com.obleto.prirarix.order.entity;

import java.util.List;

public class OrderComStarItem {
    private int star;
    /**
     * May be null; the OrderCommentStar sample shows stars 2 to 5 carrying only a star value, so
     * callers must handle a missing list.
     */
    private List<StarItemChild> commentContentTypeList;

    public List<StarItemChild> getChildList() {
        return commentContentTypeList;
    }

    public int getStar() {
        return star;
    }

    public void setChildList(List<StarItemChild> childList) {
        this.commentContentTypeList = childList;
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing OrderComStarItem. The id,
     * name, disabled and parentId fields are read-only. createTime, modifyTime and version have
     * setters, and the times stay strings as sent, unparsed.
     */
    public class StarItemChild {
        private int commentContentTypeId;
        private String commentContentTypeName;
        private String createTime;
        private int disabled;
        private String modifyTime;
        private int parentId;

        public int getVersion() {
            return version;
        }

        public void setModifyTime(String time){
            modifyTime = time;
        }

        public void setCreateTime(String time) {
            createTime = time;
        }

        public void setVersion(int v) {
            version = v;
        }

        private int version;

        public int getCommentContentTypeId() {
            return commentContentTypeId;
        }

        public String getCommentContentTypeName() {
            return commentContentTypeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDisabled() {
            return disabled;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public int getParentId() {
            return parentId;
        }

    }
}

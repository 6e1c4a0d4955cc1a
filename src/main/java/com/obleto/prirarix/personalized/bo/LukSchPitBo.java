/*
 * Holds a list of shared slot ("hole") entries. Each entry has a name, a text sort value, an icon
 * path, a jump URL, a role classification, an id, a legaoSubjectId and a content source. All entry
 * fields are public, so callers can set them directly or through the setters.
 */
package com.obleto.prirarix.personalized.bo;

import java.util.List;

/**
 * 公用坑位
 */

public class LukSchPitBo {

    /**
     * holeName : 限时购
     * sort : 5
     * jumpUrl : 2233
     * roleClassify : 1
     * id : 11
     */

    public List<LukSchPitBo.InnerBo> holeList;
    public List<LukSchPitBo.InnerBo> getHoleList() {
        return holeList;
    }

    public void setHoleList(List<LukSchPitBo.InnerBo> holeList) {
        this.holeList = holeList;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing LukSchPitBo instance.
     */
    public class InnerBo{
        public String holeName;

        /**
         * 内容来源 1：乐粉 2: 手动输入
         */
        public int contentSource;
        public String getHoleName() {
            return holeName;
        }

        public void setHoleName(String holeName) {
            this.holeName = holeName;
        }

        /**
         * Kept as a String. If compared as text, "10" sorts before "5", so numeric ordering needs
         * parsing first.
         */
        public String sort;
        public void setSort(String sort) {
            this.sort = sort;
        }
        public String iconImgPath;
        public void setIconImgPath(String iconImgPath) {
            this.iconImgPath = iconImgPath;
        }
        public String jumpUrl;
        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
        public int roleClassify;
        public void setRoleClassify(int roleClassify) {this.roleClassify = roleClassify;}
        public int id;
        public void setId(int id) {this.id = id;}
        public String legaoSubjectId;
        public void setLegaoSubjectId(String legaoSubjectId) {this.legaoSubjectId = legaoSubjectId;}

        public String getSort() {
            return sort;
        }

        public String getIconImgPath() {
            return iconImgPath;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getRoleClassify() {
            return roleClassify;
        }

        public int getId() {
            return id;
        }

        public String getLegaoSubjectId() {
            return legaoSubjectId;
        }

        /**
         * contentSource is 1 for the first source in the field comment and 2 for manual input. No
         * other value is handled in this class.
         */
        public void setContentSource(int contentSource) {
            this.contentSource = contentSource;
        }

        public int getContentSource() {
            return contentSource;
        }
    }


}

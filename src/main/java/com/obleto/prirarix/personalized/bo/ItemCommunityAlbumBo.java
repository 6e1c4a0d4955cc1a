/*
 * Wraps one response whose data holds a UserTextBo list, a total count and an isDelete int.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 我创作的文章
 *
 */
public class ItemCommunityAlbumBo extends BaseYJBo {


    /**
     * isDelete : 1
     */

    public communityItemBo data;


    public communityItemBo getData() {
        return data;
    }

    public void setData(communityItemBo data) {
        this.data = data;
    }

    /**
     * This class is not static, so creating one with new needs an enclosing ItemCommunityAlbumBo
     * instance.
     */
    public class communityItemBo {

        private List<UserTextBo> list;
        private int totalCount;
        private int isDelete;

        public int getIsDelete() {
            return isDelete;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /**
         * The accessors are named after UserTextBo, although the field itself is list.
         */
        public List<UserTextBo> getUserTextBo() {
            return list;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setUserTextBo(List<UserTextBo> list) {
            this.list = list;
        }
    }


}

/*
 * Response that lists shows the user may join. Its data holds summary flags and counts for joining
 * all at once, plus the list of shows. Each ShowCanJoinBo gives a show's name, type ID and name,
 * join status, and a message to display. Both nested types are static, so each can be built on its
 * own.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class CanJoinShowResponse extends BaseYJBo{

    private ShowCanJoinListBo data;

    public ShowCanJoinListBo getData() {
        return data;
    }

    public void setData(ShowCanJoinListBo data) {
        this.data = data;
    }
    public static class ShowCanJoinListBo {

        /**
         * An int flag for joining everything at once, shown alongside allJoinMsg. Nothing here
         * limits it to 0 or 1.
         */
        int allCanJoin;
        String allJoinMsg;
        /**
         * Kept apart from showCount and from the size of showList, and the three are never checked
         * against each other.
         */
        int allRecCount;
        int showCount;
        List<ShowCanJoinBo> showList;

        public int getAllCanJoin() {
            return allCanJoin;
        }

        public String getAllJoinMsg() {
            return allJoinMsg;
        }

        public int getAllRecCount() {
            return allRecCount;
        }

        public int getShowCount() {
            return showCount;
        }

        public List<ShowCanJoinBo> getShowList() {
            return showList;
        }

        public void setAllCanJoin(int allCanJoin) {
            this.allCanJoin = allCanJoin;
        }

        public void setAllJoinMsg(String allJoinMsg) {
            this.allJoinMsg = allJoinMsg;
        }

        public void setAllRecCount(int allRecCount) {
            this.allRecCount = allRecCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }

        public void setShowList(List<ShowCanJoinBo> showList) {
            this.showList = showList;
        }
    }

    public static class ShowCanJoinBo {
        /**
         * showName : 换季预备场
         * showTypeId : 43
         * joinMsg : 您已加入2场，了解更多
         * joinStatus : 0
         * showTypeName : 商品清仓
         */

        String showName;
        /**
         * The numeric ID of the show type, while showTypeName carries its display text. In the
         * sample, 43 pairs with a clearance type name.
         */
        int showTypeId;
        String joinMsg;
        /**
         * Per the comment, 0 means the show cannot be joined and 1 means it can. Any other value
         * is stored as it is.
         */
        int joinStatus;//0 不可加入  1：可加入
        String showTypeName;

        public String getShowName() {
            return showName;
        }

        public int getShowTypeId() {
            return showTypeId;
        }

        public String getJoinMsg() {
            return joinMsg;
        }

        public int getJoinStatus() {
            return joinStatus;
        }

        public String getShowTypeName() {
            return showTypeName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setShowTypeId(int showTypeId) {
            this.showTypeId = showTypeId;
        }

        public void setJoinMsg(String joinMsg) {
            this.joinMsg = joinMsg;
        }

        public void setJoinStatus(int joinStatus) {
            this.joinStatus = joinStatus;
        }

        public void setShowTypeName(String showTypeName) {
            this.showTypeName = showTypeName;
        }

    }

}

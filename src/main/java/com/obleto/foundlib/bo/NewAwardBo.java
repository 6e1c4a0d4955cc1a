/*
 * Holds a paged list of award messages. data wraps maxId, totalCount and a list of NewMessageInfo,
 * following the JSON shape in the field note.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.prirarix.obleto.bo.NewMessageInfo;

import java.util.List;

public class NewAwardBo extends BaseYJBo {

    /**
     * data : {"maxId":0,"messageList":[{"messageStatus":0,"currentTime":0,"readStatue":false,"sendTime":0,"flag":0,"messageDesc":"string","messageId":0,"messageTitle":"string","messageExit":0,"shopId":0,"createTime":"string","sendPerson":"string","messageType":0,"messageUrl":"string"}],"totalCount":0}
     */

    private NewAwardItemBo data;

    public NewAwardItemBo getData() {
        return data;
    }

    public void setData(NewAwardItemBo data) {
        this.data = data;
    }

    /**
     * A static nested holder, so it can be built without an outer NewAwardBo. Every field defaults
     * to 0 or null until set.
     */
    public static class NewAwardItemBo {
        /**
         * maxId : 0
         * messageList : [{"messageStatus":0,"currentTime":0,"readStatue":false,"sendTime":0,"flag":0,"messageDesc":"string","messageId":0,"messageTitle":"string","messageExit":0,"shopId":0,"createTime":"string","sendPerson":"string","messageType":0,"messageUrl":"string"}]
         * totalCount : 0
         */

        private int maxId;
        private int totalCount;
        /**
         * The items are NewMessageInfo from another package, not this package's MessageInfo. The
         * list is null when it was never set.
         */
        private List<NewMessageInfo> messageList;

        /**
         * maxId and totalCount are independent ints; nothing here ties totalCount to the size of
         * messageList.
         */
        public int getMaxId() {
            return maxId;
        }

        public List<NewMessageInfo> getMessageList() {
            return messageList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setMaxId(int maxId) {
            this.maxId = maxId;
        }

        public void setMessageList(List<NewMessageInfo> messageList) {
            this.messageList = messageList;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

    }
}

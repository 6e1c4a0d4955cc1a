/*
 * Holds int ids for several message categories, a logistics time, a refresh type and a flag fixed
 * at construction, all as public fields with no logic.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 存放 需要更新的ID
 *
 */

public class MessageBoxBigIdBo extends BaseYJBo {

    public int messageBoxBigId;
    public int commentId;
    public int trianMessageBigId;
    public int likeId;
    public int useId;
    public int activityMessageId;
    public int followId;
    public int downloadId;
    public int randomfreeBigId;
    public int itemBigId;
    public int systemNoticeId;
    public int editSuggestId;
    public int orderBigId;
    public int popupBigId;
    public long logisticsTime;
    public String refreshType;
    public boolean isFromMain;

    /**
     * This is the only constructor, so every instance must state isFromMain; all ids start at 0
     * and refreshType starts at null.
     */
    public MessageBoxBigIdBo(boolean isFromMain){
        this.isFromMain = isFromMain;
    }

}

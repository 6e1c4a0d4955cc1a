package com.obleto.prirarix.item.bo;

/**
 * 更新申请成功的状态
 */

public class SelectionUpdateApplyStateBo {

    /**
     * 申请类型
     */
    public int applyType;
    /**
     * 记录是否向别人发邀请(0:没有邀请 1:有邀请)
     */
    public int invitateState;
    /**
     * 记录用户是否申请团评完成(0:未申请 1:申请未完成 2:申请完成)
     */
    public int userApplyState;

}

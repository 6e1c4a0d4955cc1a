/*
 * Process-wide holder for the current VipMsgBo and a new-message flag. The instance is created
 * lazily with double-checked locking on the class and a volatile field. getVipMsgBo never returns
 * null: it creates an empty VipMsgBo when none is set, including after setVipMsgBo(null).
 */
package com.prirarix.vip.user;

import com.obleto.prirarix.vipperson.bo.VipMsgBo;

/**
 * package: com.prirarix.vip.user
 * description: 消息盒子管理
 */
public class VipMsgBoxManager {

    public static volatile VipMsgBoxManager instance;
    public VipMsgBo vipMsgBo;
    public boolean hasNewMsg = false;

    private VipMsgBoxManager() {
    }

    public static VipMsgBoxManager getInstance() {

        if (instance == null) {
            synchronized (VipMsgBoxManager.class) {
                if (instance == null) {
                    instance = new VipMsgBoxManager();
                }
            }
        }
        return instance;
    }

    public VipMsgBo getVipMsgBo(){
        if(vipMsgBo == null){
            vipMsgBo = new VipMsgBo();
        }
        return vipMsgBo;
    }

    public boolean isHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    public void setVipMsgBo(VipMsgBo vipMsgBo) {
        this.vipMsgBo = vipMsgBo;
    }
}

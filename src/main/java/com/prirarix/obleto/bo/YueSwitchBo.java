/*
 * Holds one int switch value with a getter and no setter.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 营养App邀人开关
 */
public class YueSwitchBo extends BaseYJBo {

    private int yueSwitch;

    public int getYueSwitch() {
        return yueSwitch;
    }
}

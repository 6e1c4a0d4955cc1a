/*
 * Carries one mute flag, fixed at construction and read through the public field.
 */
package com.obleto.foundlib.bo;

public class MuteEventBo {
    public boolean isMute;
    public MuteEventBo(boolean isMute){
        this.isMute = isMute;
    }
}

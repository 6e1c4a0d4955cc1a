/*
 * Carries one public boolean telling receivers whether the sound-effect animation should be shown.
 */
package com.obleto.prirarix.personalized.eventbusbo;

/**
 * @功能 是否显示音效动图
 */

public class CommandPlayEventBusBo {

    //是否有命令，true显示音效动图 false不显示音效动图
    public boolean isHaveCommand;

    public CommandPlayEventBusBo(boolean isHaveCommand){
        this.isHaveCommand = isHaveCommand;
    }

}

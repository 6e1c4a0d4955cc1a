/*
 * Event carrying a banner position, where -1, set by the no-argument constructor, means stop and
 * any other value is a position.
 */
package com.obleto.prirarix.item.model.eventbus;

public class StopBannerEvent {

    private int position= -1;

    public int getPosition(){
        return position;
    }
    /**
     * 判断是否停止banner播放
     * */
    public boolean isStop(){
        return  position == -1;
    }

    public StopBannerEvent() {
    }
    /**
     * Passing -1 here also makes isStop return true.
     */
    public StopBannerEvent(int position) {
        this.position= position;
    }
}

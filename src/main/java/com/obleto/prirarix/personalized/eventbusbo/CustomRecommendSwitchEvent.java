/*
 * Event with one on/off flag; the only constructor overwrites the field's false initializer, so
 * the value is whatever the sender passes.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class CustomRecommendSwitchEvent {

    // 开启
    private boolean isSwitch = false;

    public CustomRecommendSwitchEvent( boolean isSwitch){
        this.isSwitch = isSwitch;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }
}

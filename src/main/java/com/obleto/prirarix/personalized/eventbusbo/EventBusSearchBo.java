/*
 * Holds a single boolean that stays false until setShowSearchByFood is called; no constructor
 * takes it.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class EventBusSearchBo {

    private boolean isShowSearchByFood;

    public boolean isShowSearchByFood() {
        return isShowSearchByFood;
    }

    public void setShowSearchByFood(boolean showSearchByFood) {
        isShowSearchByFood = showSearchByFood;
    }
}

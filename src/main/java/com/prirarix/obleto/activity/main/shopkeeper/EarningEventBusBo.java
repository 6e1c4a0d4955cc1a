/*
 * Event carrying a refresh flag, posted when the earnings screen pauses.
 */
package com.prirarix.obleto.activity.main.shopkeeper;

public class EarningEventBusBo {

    public EarningEventBusBo(boolean refresh){
        this.refresh = refresh;
    }
    public boolean refresh;
}

/*
 * Gives item views the current shop id, read from the Authentication singleton on every call.
 */
package com.obleto.prirarix.item.widget.itemview;

import com.obleto.prirarix.personalized.auth.Authentication;

public class BaseItemViewManger {

    public int getShopId() {
        return Authentication.getInstance().getShopId();
    }
}

/*
 * Holds a list of address strings and never hands out null for it.
 */
package com.prirarix.obleto.bo;

import java.util.ArrayList;
import java.util.List;

public class AddressBo extends BaseObject {

    private List<String> addrlist;

    /**
     * Creates an empty ArrayList on the first read, so callers can add to the result directly.
     * After setAddrlist(null), the next read creates a fresh empty list.
     */
    public List<String> getAddrlist() {
        if (addrlist == null) {
            addrlist = new ArrayList<String>();
        }
        return addrlist;
    }

    public void setAddrlist(List<String> addrlist) {
        this.addrlist = addrlist;
    }

}

/*
 * Holds two int ids, one for a consumer and one for a discover entry, with plain getters and
 * setters; both stay 0 until set.
 */
package com.obleto.prirarix.personalized.bo;

public class DiscoverFocusBo {

    /**
     * 用户id
     */
    private int  consumerId;
    /**
     * 动态id
     *
     */
    private int discoverId;

    public int getConsumerId() {
        return consumerId;
    }

    public int getDiscoverId() {
        return discoverId;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setDiscoverId(int discoverId) {
        this.discoverId = discoverId;
    }
}

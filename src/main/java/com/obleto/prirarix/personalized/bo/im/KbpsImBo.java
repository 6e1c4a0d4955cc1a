/*
 * Adds one kbps value, held as a string, to ImBaseRecBo.
 */
package com.obleto.prirarix.personalized.bo.im;

public class KbpsImBo extends ImBaseRecBo {

    private String kbps;

    public String getKbps() {
        return kbps;
    }

    public void setKbps(String kbps) {
        this.kbps = kbps;
    }
}

/*
 * Pairs an icon string, empty by default, with a list of SgsSpecialTag entries. The list starts as
 * null, and its getter returns the stored reference itself.
 */
package com.obleto.prirarix.personalized.bo.shop;

import java.util.List;

public class SgsInfo {
    private String sgsIcon = "";
    private List<SgsSpecialTag> sgsSpecialTag;

    public String getSgsIcon() {
        return sgsIcon;
    }

    public List<SgsSpecialTag> getSgsSpecialTag() {
        return sgsSpecialTag;
    }

    public void setSgsIcon(String sgsIcon) {
        this.sgsIcon = sgsIcon;
    }

    public void setSgsSpecialTag(List<SgsSpecialTag> sgsSpecialTag) {
        this.sgsSpecialTag = sgsSpecialTag;
    }
}

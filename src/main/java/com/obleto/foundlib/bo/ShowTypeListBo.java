/*
 * Holds one show type entry, an int code and its display name, and extends BaseYJBo. The fields
 * are public and also have getters and setters, so both paths read and write the same values.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ShowTypeListBo extends BaseYJBo {

    /**
     * showType : 1
     * showTypeName : 酷炫打
     */

    public int showType;
    public String showTypeName;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getShowTypeName() {
        return showTypeName;
    }

    public void setShowTypeName(String showTypeName) {
        this.showTypeName = showTypeName;
    }
}

/*
 * Carries a response whose data is a BrandItem holding a counterIds string and two int flags,
 * switcher and isOpen; no values for the flags are defined here.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class BrandOpenRsp extends BaseYJBo {

    private BrandItem data;

    public BrandItem getData() {
        return data;
    }

    public void setData(BrandItem data) {
        this.data = data;
    }

    /**
     * Declared as a non-static inner class, so every BrandItem keeps a reference to an enclosing
     * BrandOpenRsp and can only be created through one.
     */
    public class BrandItem implements Serializable {
        private String counterIds;

        private int switcher;

        private int isOpen;

        public String getCounterIds() {
            return counterIds;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public int getSwitcher() {
            return switcher;
        }

        public void setCounterIds(String counterIds) {
            this.counterIds = counterIds;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        public void setSwitcher(int switcher) {
            this.switcher = switcher;
        }
    }
}

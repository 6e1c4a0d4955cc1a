package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class CustomerServiceGroupBo implements Serializable {
    private int display;
    private DisplayNameBean displayName;

    public CustomerServiceGroupBo() {
    }

    public int getDisplay() {
        return display;
    }

    public DisplayNameBean getDisplayName() {
        return displayName;
    }

    public static class DisplayNameBean implements Serializable {

        public DisplayNameBean() {
        }

        public boolean contains(String a0) {
            return false;
        }
    }
}

/*
 * Holds a single boolean flag, which reads false until setSmall is called.
 */
package com.obleto.prirarix.personalized.bo;

public class SmallBo {
    private boolean isSmall;

    public boolean isSmall() {
        return isSmall;
    }

    public void setSmall(boolean small) {
        isSmall = small;
    }
}

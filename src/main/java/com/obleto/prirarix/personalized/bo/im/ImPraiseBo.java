/*
 * Holds one int count with no setter; it reads 0 when absent.
 */
package com.obleto.prirarix.personalized.bo.im;

import java.io.Serializable;

public class ImPraiseBo implements Serializable {
    private int count;

    public ImPraiseBo() {
    }

    public int getCount() {
        return count;
    }
}

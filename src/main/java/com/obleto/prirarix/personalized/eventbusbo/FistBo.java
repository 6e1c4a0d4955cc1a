/*
 * Holds either a string type or an int index. The index constructor leaves type null, and the
 * string constructor leaves index 0.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class FistBo {
    public String type;
    public int index=0;
    public FistBo(String type) {
        this.type = type;
    }

    public FistBo(int index) {
        this.index = index;
    }
}

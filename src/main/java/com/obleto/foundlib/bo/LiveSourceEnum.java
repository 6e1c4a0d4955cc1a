package com.obleto.foundlib.bo;

/**
 * One way the user may go live; only its source type is read, from the first entry of the
 * user's list.
 */
public class LiveSourceEnum {

    private int source;

    public int getSource() {
        return source;
    }
}

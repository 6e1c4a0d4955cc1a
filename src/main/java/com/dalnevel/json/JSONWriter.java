/*
 * Holds writer state: the target Writer, a mode that starts at 'i', a comma flag, and a 200-slot
 * stack with its top index.
 */
package com.dalnevel.json;

import java.io.Writer;

public class JSONWriter {
    private boolean comma = false;
    protected char mode = 'i';
    private final JSONObject[] stack = new JSONObject[200];
    private int top = 0;
    protected Writer writer;

    public JSONWriter(Writer w) {
        this.writer = w;
    }
}

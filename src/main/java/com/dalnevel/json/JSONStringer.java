/*
 * A JSONWriter backed by a StringWriter; toString returns the text only when mode is 'd',
 * otherwise null.
 */
package com.dalnevel.json;

import java.io.StringWriter;

public class JSONStringer extends JSONWriter {
    public JSONStringer() {
        super(new StringWriter());
    }

    public String toString() {
        return this.mode == 'd' ? this.writer.toString() : null;
    }
}

/*
 * Keeps an ordered list of values and writes them out as JSON array text. The constructors fill
 * the list from a collection or a Java array and pass each element through JSONObject.wrap, while
 * put appends a value exactly as given. write emits the brackets and commas itself and hands each
 * element to JSONObject.writeValue, with the layout driven by indentFactor.
 */
package com.dalnevel.json;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class JSONArray implements Iterable<Object> {
    private final ArrayList<Object> values = new ArrayList();

    public JSONArray() {
    }

    public JSONArray(Collection<?> copyFrom) {
        // A null collection leaves the array empty instead of failing.
        if (copyFrom != null) {
            Iterator it = copyFrom.iterator();
            while (it.hasNext()) {
                this.values.add(JSONObject.wrap(it.next()));
            }
        }
    }

    public JSONArray(Object array) throws JSONException {
        // Only real Java arrays, of any element type, are accepted; reflection reads each slot, so
        // primitive arrays work too.
        if (array.getClass().isArray()) {
            int length = Array.getLength(array);
            for (int i = 0; i < length; i++) {
                put(JSONObject.wrap(Array.get(array, i)));
            }
            return;
        }
        throw new JSONException("JSONArray initial value should be a string or collection or array.");
    }

    public JSONArray put(Object value) {
        this.values.add(value);
        return this;
    }

    public Iterator<Object> iterator() {
        return this.values.iterator();
    }

    public int length() {
        return this.values.size();
    }

    public String toString() {
        try {
            return toIndentedString(0);
        } catch (Exception e) {
            // Any failure during writing yields null rather than an exception.
            return null;
        }
    }

    public String toIndentedString(int indentFactor) throws JSONException {
        StringWriter sw = new StringWriter();
        synchronized (sw.getBuffer()) {
            return write(sw, indentFactor, 0).toString();
        }
    }

    public Writer write(Writer writer, int indentFactor, int indent) throws JSONException {
        try {
            boolean needsComma = false;
            int length = length();
            writer.write(91);
            int newindent;
            // A single element is written inline, with no line breaks or indent calls even when
            // indentFactor is positive.
            if (length == 1) {
                JSONObject.writeValue(writer, this.values.get(0), indentFactor, indent);
            } else if (length != 0) {
                // Elements sit one level deeper: with indent 0 and indentFactor 2,
                // JSONObject.indent receives 2 for each element and 0 before the closing bracket.
                newindent = indent + indentFactor;
                for (int i = 0; i < length; i++) {
                    if (needsComma) {
                        writer.write(44);
                    }
                    if (indentFactor > 0) {
                        writer.write(10);
                    }
                    JSONObject.indent(writer, newindent);
                    JSONObject.writeValue(writer, this.values.get(i), indentFactor, newindent);
                    needsComma = true;
                }
                if (indentFactor > 0) {
                    writer.write(10);
                }
                JSONObject.indent(writer, indent);
            }
            writer.write(93);
            return writer;
        } catch (IOException e) {
            throw new JSONException(e);
        }
    }
}

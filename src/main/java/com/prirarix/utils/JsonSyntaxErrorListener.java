/*
 * Callback that receives JSON text together with the name of a thrown class; DEFAULT is the
 * built-in implementation.
 */
package com.prirarix.utils;

public interface JsonSyntaxErrorListener {
    void onJsonSyntaxError(String json, String throwClass);

    JsonSyntaxErrorListener DEFAULT = new JsonSyntaxErrorListener() {
        @Override
        public void onJsonSyntaxError(String json, String throwClass) {
            // The messages are built but not reported anywhere.
            StringBuilder sb = new StringBuilder();
            sb.append("syntax exception: ").append(json);
            // The second builder replaces the first, so only the stack message remains.
            sb = new StringBuilder();
            sb.append("stack exception: ").append(throwClass);
        }
    };
}

/*
 * Lets a type supply its own JSON text through toJSONString.
 */
package com.dalnevel.json;

public interface JSONString {
    String toJSONString();
}

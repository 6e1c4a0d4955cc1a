/*
 * Exposes a string key that identifies a sub-page.
 */
package com.obleto.found.callback;

public interface ISubPage {
    String getSubPageKey();

}

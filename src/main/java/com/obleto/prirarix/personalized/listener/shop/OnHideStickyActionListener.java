/*
 * Callback that passes one boolean flag about hiding a sticky action.
 */
package com.obleto.prirarix.personalized.listener.shop;

public interface OnHideStickyActionListener {

    public void hideStickyAction(boolean value);
}

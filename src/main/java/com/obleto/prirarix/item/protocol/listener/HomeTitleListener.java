package com.obleto.prirarix.item.protocol.listener;

/**
 * Told by the home list of its scroll, so that the home title bar can follow it: the scrolled
 * offset, whether the list is ready, and a value of the list's own.
 */
public interface HomeTitleListener {
    void onTitleChanged(int offset, boolean ready, int value);
}

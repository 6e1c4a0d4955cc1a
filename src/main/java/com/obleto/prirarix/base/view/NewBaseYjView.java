/*
 * Generic view callback that declares only the error method, keyed by request code.
 */
package com.obleto.prirarix.base.view;

public interface NewBaseYjView<T> extends BaseYJView {
    void onError(int requestCode, int code, String error);
}

/*
 * Receives the parsed BaseObject on success, or a bare failure signal.
 */
package com.prirarix.obleto.listener;

import com.prirarix.obleto.bo.BaseObject;

public interface LoadResponseCallback {
    void onSuccess(BaseObject response);
    void onFailed();
}

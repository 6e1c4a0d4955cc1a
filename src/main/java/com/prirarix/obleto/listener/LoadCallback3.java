/*
 * Receives a whole BaseListResponse on success, or a bare failure signal.
 */
package com.prirarix.obleto.listener;

import com.prirarix.obleto.bo.BaseListResponse;

public interface LoadCallback3<T> {

        void onSuccess(BaseListResponse<T> response);
        void onFailed();
}

/*
 * View callback that receives either a typed BaseYJBo result or an error, both tagged with the
 * caller's request code.
 */
package com.obleto.prirarix.base.view;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 结果View
 */
public interface BaseResultYjView<T extends BaseYJBo> extends BaseYJView {
    void onResult(int requestCode, T object);

    void onError(int requestCode, int code, String error);
}

/*
 * Registers an ARouter service at a fixed path whose init does nothing, so the route resolves to a
 * do-nothing implementation.
 */
package com.prirarix.obleto.activity.IService;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obleto.prirarix.rn.inter.IReactService;

@Route(path = "/react/v2moduleReactService")
public class ReactServiceImp implements IReactService {
    @Override
    public void init(Context context) {

    }

}

/*
 * Registers under the route /market/brandService as an IBandService whose init does nothing with
 * its context.
 */
package com.obleto.prirarix.market.activity.brand;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obleto.prirarix.personalized.aserver.IBandService;

@Route(path = "/market/brandService")
public class BrandServiceImpl implements IBandService{
    @Override
    public void init(Context context) {

    }
}

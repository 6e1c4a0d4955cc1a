/*
 * Fills the root table with eight group names for this module, each mapped to the group class
 * bearing the same name. Keys are compared as plain strings, so a path must spell VideoShopModule
 * with exactly this case to reach its group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$main_yunjiv2 implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("VideoShopModule", ARouter$$Group$$VideoShopModule.class);
    routes.put("copywriting", ARouter$$Group$$copywriting.class);
    routes.put("material", ARouter$$Group$$material.class);
    routes.put("ordertemp", ARouter$$Group$$ordertemp.class);
    routes.put("react", ARouter$$Group$$react.class);
    routes.put("v2", ARouter$$Group$$v2.class);
    routes.put("yjpush", ARouter$$Group$$yjpush.class);
    routes.put("yunjimainrenewal", ARouter$$Group$$yunjimainrenewal.class);
  }
}

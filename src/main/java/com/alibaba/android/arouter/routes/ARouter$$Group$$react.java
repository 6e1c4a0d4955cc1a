/*
 * Registers one PROVIDER route in group "react", pointing to ReactServiceImp. Its key is the
 * camel-case "/react/v2moduleReactService", while the stored path is lowercased, so a map lookup
 * must use the key as written.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.prirarix.obleto.activity.IService.ReactServiceImp;

import java.util.Map;

public class ARouter$$Group$$react implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/react/v2moduleReactService", RouteMeta.build(RouteType.PROVIDER, ReactServiceImp.class, "/react/v2modulereactservice", "react", null, -1, Integer.MIN_VALUE));
  }
}

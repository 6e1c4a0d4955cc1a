/*
 * Registers six route group names for this module in the root table. The keys vipmarker and
 * vipmarket are separate entries with separate group classes, so a path must use the exact
 * spelling to reach either one.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$modulefound implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("add", ARouter$$Group$$add.class);
    routes.put("found", ARouter$$Group$$found.class);
    routes.put("live", ARouter$$Group$$live.class);
    routes.put("record", ARouter$$Group$$record.class);
    routes.put("vipmarker", ARouter$$Group$$vipmarker.class);
    routes.put("vipmarket", ARouter$$Group$$vipmarket.class);
  }
}

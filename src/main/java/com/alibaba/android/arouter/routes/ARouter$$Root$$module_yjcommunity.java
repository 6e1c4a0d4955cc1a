/*
 * Adds two route groups, community and yjcommunity, to the root table; they are distinct keys,
 * each pointing at its own group class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_yjcommunity implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("community", ARouter$$Group$$community.class);
    routes.put("yjcommunity", ARouter$$Group$$yjcommunity.class);
  }
}

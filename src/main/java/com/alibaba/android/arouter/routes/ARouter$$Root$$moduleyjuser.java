/*
 * Adds three route groups, myshop, vip and yjuser, to the root table; yjuser is also the group
 * named by the user module provider entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$moduleyjuser implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("myshop", ARouter$$Group$$myshop.class);
    routes.put("vip", ARouter$$Group$$vip.class);
    routes.put("yjuser", ARouter$$Group$$yjuser.class);
  }
}

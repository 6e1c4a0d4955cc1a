/*
 * Adds the order module's two service providers to the shared provider map, each keyed by an
 * interface name and carrying its implementing class, a path under /order and the group order.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.obleto.prirarix.order.activity.iservice.LaunchBridge;
import com.obleto.prirarix.order.activity.iservice.OrderModelServerImpl;

import java.util.Map;

public class ARouter$$Providers$$moduleyjorder implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The trailing null, -1 and Integer.MIN_VALUE are passed the same way in every provider entry
    // shown here.
    providers.put("com.obleto.prirarix.personalized.aserver.IOrderLaunchBridge", RouteMeta.build(RouteType.PROVIDER, LaunchBridge.class, "/order/launchbridge", "order", null, -1, -2147483648));
    providers.put("com.obleto.prirarix.personalized.aserver.IOrderModelService", RouteMeta.build(RouteType.PROVIDER, OrderModelServerImpl.class, "/order/service", "order", null, -1, -2147483648));
  }
}

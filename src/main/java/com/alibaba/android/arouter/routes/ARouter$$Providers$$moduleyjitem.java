/*
 * Indexes one service by interface name. loadInto maps the IItemModuleService interface string to
 * a PROVIDER RouteMeta for ItemModuleServiceImpl, with path /item/itemService in group item.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.obleto.prirarix.item.iservice.ItemModuleServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$moduleyjitem implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.obleto.prirarix.personalized.aserver.IItemModuleService", RouteMeta.build(RouteType.PROVIDER, ItemModuleServiceImpl.class, "/item/itemService", "item", null, -1, -2147483648));
  }
}

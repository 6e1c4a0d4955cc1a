/*
 * Registers the market module's three service implementations with ARouter. Each is keyed by the
 * fully qualified interface name it serves, so a lookup by interface type can find its route
 * metadata and implementing class. Every entry is a PROVIDER route whose group matches the first
 * segment of its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.obleto.prirarix.market.activity.brand.BrandServiceImpl;
import com.obleto.prirarix.market.activity.iservice.MarketModuleServiceImpl;
import com.obleto.prirarix.market.comm.PayResultServer;

import java.util.Map;

public class ARouter$$Providers$$moduleyjmarket implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Map.put replaces any earlier entry under the same key, so if another group registers this
    // interface name, whichever loads last wins.
    providers.put("com.obleto.prirarix.personalized.aserver.IBandService", RouteMeta.build(RouteType.PROVIDER, BrandServiceImpl.class, "/market/brandService", "market", null, -1, -2147483648));
    providers.put("com.obleto.prirarix.personalized.aserver.IMarketModuleService", RouteMeta.build(RouteType.PROVIDER, MarketModuleServiceImpl.class, "/market/marketService", "market", null, -1, -2147483648));
    providers.put("com.obleto.prirarix.personalized.aserver.IPayResultService", RouteMeta.build(RouteType.PROVIDER, PayResultServer.class, "/market/payresultserver", "market", null, -1, -2147483648));
  }
}

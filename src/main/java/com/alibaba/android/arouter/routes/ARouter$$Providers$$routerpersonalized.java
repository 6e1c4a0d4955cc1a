/*
 * Registers the push receive service implementation as a provider. Its key names an interface from
 * a different package than the other provider keys, while its path and group stay under
 * personalized.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.obleto.prirarix.personalized.push.PushReceiveServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$routerpersonalized implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.obleto.prirarix.yjpush.inter.IPushReceiveService", RouteMeta.build(RouteType.PROVIDER, PushReceiveServiceImpl.class, "/personalized/business_service", "personalized", null, -1, -2147483648));
  }
}

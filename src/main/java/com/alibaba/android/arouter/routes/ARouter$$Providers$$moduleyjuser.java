/*
 * Registers one provider, the user module service, keyed by its interface name; its group yjuser
 * matches the first path segment, and a later put under the same key would replace it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.obleto.prirarix.user.activity.IService.UserModuleServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$moduleyjuser implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.obleto.prirarix.personalized.aserver.IUserModuleService", RouteMeta.build(RouteType.PROVIDER, UserModuleServiceImpl.class, "/yjuser/usermoduleservice", "yjuser", null, -1, -2147483648));
  }
}

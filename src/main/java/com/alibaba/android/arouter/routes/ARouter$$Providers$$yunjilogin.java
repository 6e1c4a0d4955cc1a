/*
 * Registers the login module service as a single provider keyed by its interface name, with path
 * /yunjilogin/login_service in the group of the same name, following the pattern of the other
 * provider entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.obleto.prirarix.login.utils.LoginModuleServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$yunjilogin implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.obleto.prirarix.personalized.aserver.ILoginModuleService", RouteMeta.build(RouteType.PROVIDER, LoginModuleServiceImpl.class, "/yunjilogin/login_service", "yunjilogin", null, -1, -2147483648));
  }
}

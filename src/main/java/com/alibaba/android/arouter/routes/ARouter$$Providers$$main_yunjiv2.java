/*
 * Indexes four service implementations by interface name. loadInto puts PROVIDER RouteMeta entries
 * into the given map, keyed by the fully qualified interface string rather than by path. Each
 * entry still records a path whose first segment equals its group. A lookup by type succeeds only
 * if the key string matches the interface's full name exactly.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.prirarix.obleto.activity.IService.CoreModuleServiceImp;
import com.prirarix.obleto.activity.IService.ReactServiceImp;
import com.prirarix.obleto.activity.IService.V2ModuleServiceImp;
import com.prirarix.obleto.receiver.PushMsgReceiverService;

import java.util.Map;

public class ARouter$$Providers$$main_yunjiv2 implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.obleto.prirarix.rn.inter.IReactService", RouteMeta.build(RouteType.PROVIDER, ReactServiceImp.class, "/react/v2moduleReactService", "react", null, -1, -2147483648));
    providers.put("com.prirarix.yunjicore.service.ICoreModuleService", RouteMeta.build(RouteType.PROVIDER, CoreModuleServiceImp.class, "/v2/coremoduleservice", "v2", null, -1, -2147483648));
    providers.put("com.obleto.prirarix.personalized.aserver.IV2ModuleService", RouteMeta.build(RouteType.PROVIDER, V2ModuleServiceImp.class, "/v2/v2moduleservice", "v2", null, -1, -2147483648));
    // PushMsgReceiverService is also the /yjpush/receiverservice entry of the yjpush group, with
    // the same path and group. A lookup by interface name and a lookup by path therefore reach one
    // class.
    providers.put("com.obleto.prirarix.personalized.push.IPushService", RouteMeta.build(RouteType.PROVIDER, PushMsgReceiverService.class, "/yjpush/receiverservice", "yjpush", null, -1, -2147483648));
  }
}

/*
 * Indexes two services of the found group by interface name. loadInto maps each interface string
 * to a PROVIDER RouteMeta for FoundModuleServiceImpl or VideoServiceImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.obleto.found.iservice.FoundModuleServiceImpl;
import com.obleto.found.ui.video.VideoServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$modulefound implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.obleto.prirarix.personalized.aserver.IFoundModuleService", RouteMeta.build(RouteType.PROVIDER, FoundModuleServiceImpl.class, "/found/foundService", "found", null, -1, -2147483648));
    // This path has three segments, but the group is only the first one, found, the same as in the
    // entry above.
    providers.put("com.obleto.prirarix.personalized.aserver.IVideoDetailService", RouteMeta.build(RouteType.PROVIDER, VideoServiceImpl.class, "/found/video/detail", "found", null, -1, -2147483648));
  }
}

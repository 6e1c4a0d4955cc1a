/*
 * Registers one ACTIVITY route in group "vipmarket", a group name distinct from "vipmarker". Its
 * target, ACT_VipLogisticsHelper, comes from the same messagebox package as ACT_VipMessage but is
 * reached through its own key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obleto.found.vipmarker.messagebox.ACT_VipLogisticsHelper;

import java.util.Map;

public class ARouter$$Group$$vipmarket implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/vipmarket/messagebox/logisticshelper", RouteMeta.build(RouteType.ACTIVITY, ACT_VipLogisticsHelper.class, "/vipmarket/messagebox/logisticshelper", "vipmarket", null, -1, Integer.MIN_VALUE));
  }
}

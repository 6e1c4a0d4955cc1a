/*
 * Registers one ACTIVITY route in group "vipmarker". The key
 * "/vipmarker/messagebox/act_vipMessage" keeps an uppercase letter, while the stored path is
 * lowercased, so lookups must use the key as written.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obleto.found.vipmarker.messagebox.ACT_VipMessage;

import java.util.Map;

public class ARouter$$Group$$vipmarker implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/vipmarker/messagebox/act_vipMessage", RouteMeta.build(RouteType.ACTIVITY, ACT_VipMessage.class, "/vipmarker/messagebox/act_vipmessage", "vipmarker", null, -1, Integer.MIN_VALUE));
  }
}

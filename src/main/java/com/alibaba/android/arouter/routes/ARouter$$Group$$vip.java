/*
 * Registers one ACTIVITY route in group "vip", mapping /vip/actchat to ACT_VipChat. The key and
 * the stored path are identical, so the key can be used exactly as stored.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obleto.prirarix.vipuser.chat.ACT_VipChat;

import java.util.Map;

public class ARouter$$Group$$vip implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/vip/actchat", RouteMeta.build(RouteType.ACTIVITY, ACT_VipChat.class, "/vip/actchat", "vip", null, -1, Integer.MIN_VALUE));
  }
}

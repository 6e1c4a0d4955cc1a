/*
 * Registers the one route of the yjpush group. loadInto puts a PROVIDER RouteMeta for
 * PushMsgReceiverService into the caller's map under /yjpush/receiverservice, and stores the same
 * path and group in the entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.prirarix.obleto.receiver.PushMsgReceiverService;

import java.util.Map;

public class ARouter$$Group$$yjpush implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/yjpush/receiverservice", RouteMeta.build(RouteType.PROVIDER, PushMsgReceiverService.class, "/yjpush/receiverservice", "yjpush", null, -1, -2147483648));
  }
}

/*
 * Registers the single ACTIVITY route of the "material" group. Its map key
 * "/material/qunMaterialWebView" is mixed case, while the path stored in the RouteMeta is the
 * lowercased "/material/qunmaterialwebview".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.prirarix.obleto.activity.myshop.wenan.ACTAddQunMaterialWebView;

import java.util.Map;

public class ARouter$$Group$$material implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/material/qunMaterialWebView", RouteMeta.build(RouteType.ACTIVITY, ACTAddQunMaterialWebView.class, "/material/qunmaterialwebview", "material", null, -1, -2147483648));
  }
}

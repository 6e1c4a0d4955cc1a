/*
 * Adds two activity routes of group "copywriting", /copywriting/edit for ACT_WenAnEdit and
 * /copywriting/videoedit for ACT_VideoEdit, with keys equal to the stored paths and no declared
 * extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.prirarix.obleto.activity.myshop.wenan.ACT_VideoEdit;
import com.prirarix.obleto.activity.myshop.wenan.ACT_WenAnEdit;

import java.util.Map;

@SuppressWarnings("all")
public class ARouter$$Group$$copywriting implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Priority -1 and extra Integer.MIN_VALUE are the same for both entries.
    atlas.put("/copywriting/edit", RouteMeta.build(RouteType.ACTIVITY, ACT_WenAnEdit.class, "/copywriting/edit", "copywriting", null, -1, Integer.MIN_VALUE));
    atlas.put("/copywriting/videoedit", RouteMeta.build(RouteType.ACTIVITY, ACT_VideoEdit.class, "/copywriting/videoedit", "copywriting", null, -1, Integer.MIN_VALUE));
  }
}

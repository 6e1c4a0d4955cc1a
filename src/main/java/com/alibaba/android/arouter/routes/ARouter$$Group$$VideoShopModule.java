/*
 * Registers four activity routes under the VideoShopModule prefix by putting path-to-RouteMeta
 * pairs into the atlas map handed to loadInto. Each map key keeps its mixed case, while the path
 * and group passed to RouteMeta.build are lowercased: key "/VideoShopModule/activityMaterial"
 * carries path "/videoshopmodule/activitymaterial" and group "videoshopmodule".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.prirarix.obleto.activity.main.videoshop.ACT_Material;
import com.prirarix.obleto.activity.main.videoshop.PlayVideoActivity;
import com.prirarix.obleto.activity.main.videoshop.news.ACT_SupperSupplyMaterial;
import com.prirarix.obleto.activity.main.videoshop.news.Act_VideoDetail2023;

import java.util.Map;

@SuppressWarnings("all")
public class ARouter$$Group$$VideoShopModule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // None of these entries declares extras (null), and all share priority -1 and extra
    // Integer.MIN_VALUE; a null atlas throws NullPointerException on this first put.
    atlas.put("/VideoShopModule/activityMaterial", RouteMeta.build(RouteType.ACTIVITY, ACT_Material.class, "/videoshopmodule/activitymaterial", "videoshopmodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/VideoShopModule/activityMaterialVideo", RouteMeta.build(RouteType.ACTIVITY, PlayVideoActivity.class, "/videoshopmodule/activitymaterialvideo", "videoshopmodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/VideoShopModule/superSupplyVideoDetail", RouteMeta.build(RouteType.ACTIVITY, Act_VideoDetail2023.class, "/videoshopmodule/supersupplyvideodetail", "videoshopmodule", null, -1, Integer.MIN_VALUE));
    atlas.put("/VideoShopModule/superSupplyVideoList", RouteMeta.build(RouteType.ACTIVITY, ACT_SupperSupplyMaterial.class, "/videoshopmodule/supersupplyvideolist", "videoshopmodule", null, -1, Integer.MIN_VALUE));
  }
}

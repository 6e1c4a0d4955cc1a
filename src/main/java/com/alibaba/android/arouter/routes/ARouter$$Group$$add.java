/*
 * Adds the two activity routes of group "add" to the atlas, each keyed by the same all-lowercase
 * path it passes to RouteMeta.build, so key and stored path agree.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obleto.found.ui.activity.ACT_EditMaterialSearch;
import com.obleto.found.ui.activity.ACT_EditMaterialSearchBlack;

import java.util.Map;

@SuppressWarnings("all")
public class ARouter$$Group$$add implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The two keys differ only in the _black suffix, so each resolves to its own activity class
    // and neither overwrites the other.
    atlas.put("/add/edit_material_search_black_page", RouteMeta.build(RouteType.ACTIVITY, ACT_EditMaterialSearchBlack.class, "/add/edit_material_search_black_page", "add", null, -1, Integer.MIN_VALUE));
    atlas.put("/add/edit_material_search_page", RouteMeta.build(RouteType.ACTIVITY, ACT_EditMaterialSearch.class, "/add/edit_material_search_page", "add", null, -1, Integer.MIN_VALUE));
  }
}

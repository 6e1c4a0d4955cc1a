/*
 * Registers the five screens of the "live" route group. loadInto adds one RouteMeta per path into
 * the map the caller passes in. Each entry is an ACTIVITY route whose group field is "live" and
 * whose class is the screen to open.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obleto.found.ui.activity.ACT_LiveHomePage;
import com.obleto.live.activity.ACT_LiveAnchor;
import com.obleto.live.activity.ACT_LivePlay;
import com.obleto.live.activity.AnchorMainActivity;
import com.obleto.live.activity.MyLiveActivity;

import java.util.Map;

public class ARouter$$Group$$live implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/live/anchor_main", RouteMeta.build(RouteType.ACTIVITY, AnchorMainActivity.class, "/live/anchor_main", "live", null, -1, -2147483648));
    // The key keeps its mixed case, but the path stored inside the RouteMeta is lowercased. An
    // exact-key lookup must therefore use "/live/liveSquare/NewHomePage" as written.
    atlas.put("/live/liveSquare/NewHomePage", RouteMeta.build(RouteType.ACTIVITY, ACT_LiveHomePage.class, "/live/livesquare/newhomepage", "live", null, -1, -2147483648));
    atlas.put("/live/live_anchor", RouteMeta.build(RouteType.ACTIVITY, ACT_LiveAnchor.class, "/live/live_anchor", "live", null, -1, -2147483648));
    atlas.put("/live/live_play", RouteMeta.build(RouteType.ACTIVITY, ACT_LivePlay.class, "/live/live_play", "live", null, -1, -2147483648));
    atlas.put("/live/my_live", RouteMeta.build(RouteType.ACTIVITY, MyLiveActivity.class, "/live/my_live", "live", null, -1, -2147483648));
  }
}

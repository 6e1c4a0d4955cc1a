/*
 * Adds two activity routes of group "libfound", /libfound/video for ACT_Video and
 * /libfound/videoplay for ACT_VideoPlay, both with keys equal to their stored paths, no declared
 * extras, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obleto.foundlib.video.ACT_Video;
import com.obleto.foundlib.video.ACT_VideoPlay;

import java.util.Map;

@SuppressWarnings("all")
public class ARouter$$Group$$libfound implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/libfound/video", RouteMeta.build(RouteType.ACTIVITY, ACT_Video.class, "/libfound/video", "libfound", null, -1, Integer.MIN_VALUE));
    atlas.put("/libfound/videoplay", RouteMeta.build(RouteType.ACTIVITY, ACT_VideoPlay.class, "/libfound/videoplay", "libfound", null, -1, Integer.MIN_VALUE));
  }
}

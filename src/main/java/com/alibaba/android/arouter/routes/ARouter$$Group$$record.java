/*
 * Fills the given map with four ACTIVITY routes of group "record": choosing background music,
 * original music, video recording and a live-anchor end screen. Each call to loadInto writes the
 * same four keys and overwrites any earlier entries under them.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obleto.live.activity.AnchorOverActicty;
import com.obleto.record.videoeditor.bgm.ACT_ChooseBGM;
import com.obleto.record.videorecord.ACT_OriginalMusic;
import com.obleto.record.videorecord.TCVideoRecordActivity;

import java.util.Map;

public class ARouter$$Group$$record implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/record/choose_bgm", RouteMeta.build(RouteType.ACTIVITY, ACT_ChooseBGM.class, "/record/choose_bgm", "record", null, -1, Integer.MIN_VALUE));
    // AnchorOverActicty is imported from a live package yet registered in group "record".
    // Membership comes from the group argument and the path prefix passed here, not from the
    // class's package.
    atlas.put("/record/live_anchor_end", RouteMeta.build(RouteType.ACTIVITY, AnchorOverActicty.class, "/record/live_anchor_end", "record", null, -1, Integer.MIN_VALUE));
    atlas.put("/record/original_music", RouteMeta.build(RouteType.ACTIVITY, ACT_OriginalMusic.class, "/record/original_music", "record", null, -1, Integer.MIN_VALUE));
    atlas.put("/record/video_record", RouteMeta.build(RouteType.ACTIVITY, TCVideoRecordActivity.class, "/record/video_record", "record", null, -1, Integer.MIN_VALUE));
  }
}

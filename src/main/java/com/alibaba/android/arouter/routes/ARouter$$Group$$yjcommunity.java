/*
 * Registers six ACTIVITY routes of group "yjcommunity": several invitation screens, a
 * "secret_books" screen and a network-setting screen. loadInto writes them into the given map with
 * the same null parameter map, -1 priority and Integer.MIN_VALUE extra used in the other groups,
 * and replaces any entries already under these keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obleto.prirarix.community.activity.invite.ACT_InviteShop;
import com.obleto.prirarix.community.activity.invite.ACT_SecretBooks;
import com.obleto.prirarix.community.activity.invitediamond.ACT_InviteDiamondMember;
import com.obleto.prirarix.community.activity.network.NetWorkSettingMethodActivity;
import com.obleto.prirarix.community.activity.performance.ACT_InviteOpenShop;
import com.obleto.prirarix.community.activity.vipinvite.ACT_InviteVip;

import java.util.Map;

public class ARouter$$Group$$yjcommunity implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Only this entry has an extra /invite/ segment. "/yjcommunity/inviteopenshop" two lines below
    // is a different key mapped to a different class, ACT_InviteOpenShop rather than
    // ACT_InviteShop, so the two paths open different screens.
    atlas.put("/yjcommunity/invite/openshopinvite", RouteMeta.build(RouteType.ACTIVITY, ACT_InviteShop.class, "/yjcommunity/invite/openshopinvite", "yjcommunity", null, -1, Integer.MIN_VALUE));
    atlas.put("/yjcommunity/invitediamondmember", RouteMeta.build(RouteType.ACTIVITY, ACT_InviteDiamondMember.class, "/yjcommunity/invitediamondmember", "yjcommunity", null, -1, Integer.MIN_VALUE));
    atlas.put("/yjcommunity/inviteopenshop", RouteMeta.build(RouteType.ACTIVITY, ACT_InviteOpenShop.class, "/yjcommunity/inviteopenshop", "yjcommunity", null, -1, Integer.MIN_VALUE));
    atlas.put("/yjcommunity/invitevip", RouteMeta.build(RouteType.ACTIVITY, ACT_InviteVip.class, "/yjcommunity/invitevip", "yjcommunity", null, -1, Integer.MIN_VALUE));
    atlas.put("/yjcommunity/secret_books", RouteMeta.build(RouteType.ACTIVITY, ACT_SecretBooks.class, "/yjcommunity/secret_books", "yjcommunity", null, -1, Integer.MIN_VALUE));
    // The key and the stored path are identical, underscores included, so the key and the stored
    // path do not differ in case or spelling here.
    atlas.put("/yjcommunity/setting_network_method", RouteMeta.build(RouteType.ACTIVITY, NetWorkSettingMethodActivity.class, "/yjcommunity/setting_network_method", "yjcommunity", null, -1, Integer.MIN_VALUE));
  }
}

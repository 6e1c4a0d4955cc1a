/*
 * Fills the routing table for the yunjilogin group. loadInto puts seven RouteMeta entries into the
 * caller's map: six ACTIVITY routes and one PROVIDER route. Each key equals its stored path,
 * starts with /yunjilogin/ and has group yunjilogin, null parameter types, priority -1 and extra
 * -2147483648.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obleto.prirarix.login.ACT_AccountLogin;
import com.obleto.prirarix.login.ACT_CitySelect;
import com.obleto.prirarix.login.RegisterLoginActivity;
import com.obleto.prirarix.login.ACT_SelectLogin;
import com.obleto.prirarix.login.InviteCodeActivity;
import com.obleto.prirarix.user.activity.recruit.ConfirmInvitePeopleInfoActivity;
import com.obleto.prirarix.login.utils.LoginModuleServiceImpl;

import java.util.Map;

public class ARouter$$Group$$yunjilogin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/yunjilogin/account_login", RouteMeta.build(RouteType.ACTIVITY, ACT_AccountLogin.class, "/yunjilogin/account_login", "yunjilogin", null, -1, -2147483648));
    atlas.put("/yunjilogin/city_select", RouteMeta.build(RouteType.ACTIVITY, ACT_CitySelect.class, "/yunjilogin/city_select", "yunjilogin", null, -1, -2147483648));
    atlas.put("/yunjilogin/invite_code_new", RouteMeta.build(RouteType.ACTIVITY, InviteCodeActivity.class, "/yunjilogin/invite_code_new", "yunjilogin", null, -1, -2147483648));
    // The same class is registered in the yjuser group as /yjuser/confirm_invite_people_info, so
    // either path opens this activity.
    atlas.put("/yunjilogin/invite_info_activity", RouteMeta.build(RouteType.ACTIVITY, ConfirmInvitePeopleInfoActivity.class, "/yunjilogin/invite_info_activity", "yunjilogin", null, -1, -2147483648));
    // This is a PROVIDER route. Resolving this path returns a LoginModuleServiceImpl instance
    // instead of launching an activity.
    atlas.put("/yunjilogin/login_service", RouteMeta.build(RouteType.PROVIDER, LoginModuleServiceImpl.class, "/yunjilogin/login_service", "yunjilogin", null, -1, -2147483648));
    atlas.put("/yunjilogin/register_login", RouteMeta.build(RouteType.ACTIVITY, RegisterLoginActivity.class, "/yunjilogin/register_login", "yunjilogin", null, -1, -2147483648));
    atlas.put("/yunjilogin/select_login", RouteMeta.build(RouteType.ACTIVITY, ACT_SelectLogin.class, "/yunjilogin/select_login", "yunjilogin", null, -1, -2147483648));
  }
}

/*
 * Fills the routing table for the yjuser group. loadInto adds one RouteMeta per key to the
 * caller's map, fifty-one in all, and touches no other state. Every entry is an ACTIVITY route
 * except /yjuser/usermoduleservice, which is a PROVIDER. Each entry has group yjuser, null
 * parameter types, priority -1 and extra -2147483648, which is Integer.MIN_VALUE. Calling loadInto
 * again puts fresh RouteMeta objects with the same content under the same keys, replacing the
 * earlier ones.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obleto.prirarix.user.activity.IService.UserModuleServiceImpl;
import com.obleto.prirarix.user.activity.cash.ACT_ApplyCash;
import com.obleto.prirarix.user.activity.cash.ACT_ApplyCashDetail;
import com.obleto.prirarix.user.activity.cash.ACT_CashRecordList;
import com.obleto.prirarix.user.activity.cash.ACT_ReturnCash;
import com.obleto.prirarix.user.activity.cash.ACT_SelectBank;
import com.obleto.prirarix.user.activity.cash.BalancePayActivity;
import com.obleto.prirarix.user.activity.cash.DealInProgressActivity;
import com.obleto.prirarix.user.activity.cash.MyBalanceActivity;
import com.obleto.prirarix.user.activity.login.ACT_BindingPhone;
import com.obleto.prirarix.user.activity.login.ACT_Guide;
import com.obleto.prirarix.user.activity.login.ACT_InviteCode;
import com.obleto.prirarix.user.activity.login.ACT_JoinObleto;
import com.obleto.prirarix.user.activity.login.ACT_RegisterWebview;
import com.obleto.prirarix.user.activity.qrcode.CropAndRecognizeActivity;
import com.obleto.prirarix.user.activity.qrcode.ScanActivity;
import com.obleto.prirarix.user.activity.qrcode.ScanActivityNew;
import com.obleto.prirarix.user.activity.realname.ACT_EditRealName;
import com.obleto.prirarix.user.activity.realname.ACT_OcrRealName;
import com.obleto.prirarix.user.activity.realname.ACT_RealNameList;
import com.obleto.prirarix.user.activity.recruit.ACT_InvitePeopleInfo;
import com.obleto.prirarix.user.activity.recruit.ACT_InvitePhone;
import com.obleto.prirarix.user.activity.recruit.ACT_SubjectWebview;
import com.obleto.prirarix.user.activity.recruit.ConfirmInvitePeopleInfoActivity;
import com.obleto.prirarix.user.activity.recruit.RegisterSuccessActivity;
import com.obleto.prirarix.user.activity.recruit.ShareInviteFriendActivity;
import com.obleto.prirarix.user.activity.setting.ACT_About;
import com.obleto.prirarix.user.activity.setting.ACT_AccountSecurity;
import com.obleto.prirarix.user.activity.setting.ACT_AddToAccount;
import com.obleto.prirarix.user.activity.setting.ACT_NotificationSetting;
import com.obleto.prirarix.user.activity.setting.ACT_SecurityCentre;
import com.obleto.prirarix.user.activity.setting.ACT_Setting;
import com.obleto.prirarix.user.activity.setting.ACT_SwitchAccount;
import com.obleto.prirarix.user.activity.setting.ACT_TeacherWXCard;
import com.obleto.prirarix.user.activity.setting.ACT_WXCard;
import com.obleto.prirarix.user.activity.setting.IdentityVerifyActivity;
import com.obleto.prirarix.user.activity.setting.IndividuationSettingActivity;
import com.obleto.prirarix.user.activity.setting.VipACT_AccountSecurity;
import com.obleto.prirarix.user.activity.setting.XinjiangeVersionChangeActivity;
import com.obleto.prirarix.user.activity.setting.account.ACT_AccountInfo;
import com.obleto.prirarix.user.activity.setting.account.ACT_AccountModify;
import com.obleto.prirarix.user.activity.setting.account.ACT_CloseAuthentication;
import com.obleto.prirarix.user.activity.setting.account.ACT_LogoutAccount;
import com.obleto.prirarix.user.activity.setting.account.ACT_MemberInfo;
import com.obleto.prirarix.user.activity.setting.account.ACT_ShopEdit;
import com.obleto.prirarix.user.activity.setting.account.ItemPreviewActivity;
import com.obleto.prirarix.user.activity.setting.binding.ACT_BindingInviter;
import com.obleto.prirarix.user.activity.setting.pay.VerifyPayPwdActivity;
import com.obleto.prirarix.user.activity.staging.CreditGrantingActivity;
import com.obleto.prirarix.user.activity.staging.cash.CashStagingActivity;
import com.obleto.prirarix.vipuser.invite.ACT_VipInvite;

import java.util.Map;

/**
 * The class holds no fields. Every key it writes starts with /yjuser/, matching the group argument
 * passed to RouteMeta.build.
 */
public class ARouter$$Group$$yjuser implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The keys sort in ASCII order, so this capitalised key comes before /yjuser/about. The key
    // keeps its capitals while the stored path is all lower case. A Map lookup matches the key
    // exactly, so a caller must use Share_InviteFriend as written to reach this entry.
    atlas.put("/yjuser/Share_InviteFriend", RouteMeta.build(RouteType.ACTIVITY, ShareInviteFriendActivity.class, "/yjuser/share_invitefriend", "yjuser", null, -1, -2147483648));
    // Each entry repeats its own group, priority and extra arguments. Changing one of these for a
    // route means editing that route's line alone.
    atlas.put("/yjuser/about", RouteMeta.build(RouteType.ACTIVITY, ACT_About.class, "/yjuser/about", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/account", RouteMeta.build(RouteType.ACTIVITY, ACT_AccountInfo.class, "/yjuser/account", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/account_modify", RouteMeta.build(RouteType.ACTIVITY, ACT_AccountModify.class, "/yjuser/account_modify", "yjuser", null, -1, -2147483648));
    // The key accountdetails and the class MyBalanceActivity share no name, so this screen is
    // found by its key string, not by its class name.
    atlas.put("/yjuser/accountdetails", RouteMeta.build(RouteType.ACTIVITY, MyBalanceActivity.class, "/yjuser/accountdetails", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/accountsecurity", RouteMeta.build(RouteType.ACTIVITY, ACT_AccountSecurity.class, "/yjuser/accountsecurity", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/add_account", RouteMeta.build(RouteType.ACTIVITY, ACT_AddToAccount.class, "/yjuser/add_account", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/applaycash", RouteMeta.build(RouteType.ACTIVITY, ACT_ApplyCash.class, "/yjuser/applaycash", "yjuser", null, -1, -2147483648));
    // applaycash and applaycashdetail are separate keys for separate classes. The shared prefix
    // does not nest one route under the other.
    atlas.put("/yjuser/applaycashdetail", RouteMeta.build(RouteType.ACTIVITY, ACT_ApplyCashDetail.class, "/yjuser/applaycashdetail", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/balancepay", RouteMeta.build(RouteType.ACTIVITY, BalancePayActivity.class, "/yjuser/balancepay", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/binding_inviter", RouteMeta.build(RouteType.ACTIVITY, ACT_BindingInviter.class, "/yjuser/binding_inviter", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/bindingphone", RouteMeta.build(RouteType.ACTIVITY, ACT_BindingPhone.class, "/yjuser/bindingphone", "yjuser", null, -1, -2147483648));
    // The key is cashRecordList but the stored path is cashrecordlist. In ASCII the capital R
    // sorts before the underscore, which puts this line ahead of cash_staging.
    atlas.put("/yjuser/cashRecordList", RouteMeta.build(RouteType.ACTIVITY, ACT_CashRecordList.class, "/yjuser/cashrecordlist", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/cash_staging", RouteMeta.build(RouteType.ACTIVITY, CashStagingActivity.class, "/yjuser/cash_staging", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/close_authentication", RouteMeta.build(RouteType.ACTIVITY, ACT_CloseAuthentication.class, "/yjuser/close_authentication", "yjuser", null, -1, -2147483648));
    // ConfirmInvitePeopleInfoActivity is also registered as /yunjilogin/invite_info_activity. Two
    // paths in two groups therefore open the same class, and any change to what it reads from its
    // intent affects both.
    atlas.put("/yjuser/confirm_invite_people_info", RouteMeta.build(RouteType.ACTIVITY, ConfirmInvitePeopleInfoActivity.class, "/yjuser/confirm_invite_people_info", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/creditgranting", RouteMeta.build(RouteType.ACTIVITY, CreditGrantingActivity.class, "/yjuser/creditgranting", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/crop_recognize_img", RouteMeta.build(RouteType.ACTIVITY, CropAndRecognizeActivity.class, "/yjuser/crop_recognize_img", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/dealinprogress", RouteMeta.build(RouteType.ACTIVITY, DealInProgressActivity.class, "/yjuser/dealinprogress", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/editrealname", RouteMeta.build(RouteType.ACTIVITY, ACT_EditRealName.class, "/yjuser/editrealname", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/guide", RouteMeta.build(RouteType.ACTIVITY, ACT_Guide.class, "/yjuser/guide", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/identity_verify", RouteMeta.build(RouteType.ACTIVITY, IdentityVerifyActivity.class, "/yjuser/identity_verify", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/individuation", RouteMeta.build(RouteType.ACTIVITY, IndividuationSettingActivity.class, "/yjuser/individuation", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/invite_phone", RouteMeta.build(RouteType.ACTIVITY, ACT_InvitePhone.class, "/yjuser/invite_phone", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/invitecode", RouteMeta.build(RouteType.ACTIVITY, ACT_InviteCode.class, "/yjuser/invitecode", "yjuser", null, -1, -2147483648));
    // The key itemPreview keeps its capital P while the path is itempreview. A Map lookup with the
    // lower-case form misses this entry.
    atlas.put("/yjuser/itemPreview", RouteMeta.build(RouteType.ACTIVITY, ItemPreviewActivity.class, "/yjuser/itempreview", "yjuser", null, -1, -2147483648));
    // The key jionyunji must be matched letter for letter as written, even though the class is
    // ACT_JoinObleto.
    atlas.put("/yjuser/jionyunji", RouteMeta.build(RouteType.ACTIVITY, ACT_JoinObleto.class, "/yjuser/jionyunji", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/logout_account", RouteMeta.build(RouteType.ACTIVITY, ACT_LogoutAccount.class, "/yjuser/logout_account", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/member_info", RouteMeta.build(RouteType.ACTIVITY, ACT_MemberInfo.class, "/yjuser/member_info", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/notifications", RouteMeta.build(RouteType.ACTIVITY, ACT_NotificationSetting.class, "/yjuser/notifications", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/ocrrealname", RouteMeta.build(RouteType.ACTIVITY, ACT_OcrRealName.class, "/yjuser/ocrrealname", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/people_info", RouteMeta.build(RouteType.ACTIVITY, ACT_InvitePeopleInfo.class, "/yjuser/people_info", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/realnamelist", RouteMeta.build(RouteType.ACTIVITY, ACT_RealNameList.class, "/yjuser/realnamelist", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/register_success", RouteMeta.build(RouteType.ACTIVITY, RegisterSuccessActivity.class, "/yjuser/register_success", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/register_webview", RouteMeta.build(RouteType.ACTIVITY, ACT_RegisterWebview.class, "/yjuser/register_webview", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/returncash", RouteMeta.build(RouteType.ACTIVITY, ACT_ReturnCash.class, "/yjuser/returncash", "yjuser", null, -1, -2147483648));
    // scan and scan_new are two distinct routes, to ScanActivity and ScanActivityNew. Callers
    // choose the screen by key.
    atlas.put("/yjuser/scan", RouteMeta.build(RouteType.ACTIVITY, ScanActivity.class, "/yjuser/scan", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/scan_new", RouteMeta.build(RouteType.ACTIVITY, ScanActivityNew.class, "/yjuser/scan_new", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/securitycentre", RouteMeta.build(RouteType.ACTIVITY, ACT_SecurityCentre.class, "/yjuser/securitycentre", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/select_bank", RouteMeta.build(RouteType.ACTIVITY, ACT_SelectBank.class, "/yjuser/select_bank", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/setting", RouteMeta.build(RouteType.ACTIVITY, ACT_Setting.class, "/yjuser/setting", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/shop_edit", RouteMeta.build(RouteType.ACTIVITY, ACT_ShopEdit.class, "/yjuser/shop_edit", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/subjectwebview", RouteMeta.build(RouteType.ACTIVITY, ACT_SubjectWebview.class, "/yjuser/subjectwebview", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/switch_account", RouteMeta.build(RouteType.ACTIVITY, ACT_SwitchAccount.class, "/yjuser/switch_account", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/teacherwxcard", RouteMeta.build(RouteType.ACTIVITY, ACT_TeacherWXCard.class, "/yjuser/teacherwxcard", "yjuser", null, -1, -2147483648));
    // This is the only PROVIDER in this group. Resolving this path through ARouter yields a
    // UserModuleServiceImpl instance instead of starting an activity.
    atlas.put("/yjuser/usermoduleservice", RouteMeta.build(RouteType.PROVIDER, UserModuleServiceImpl.class, "/yjuser/usermoduleservice", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/verify_pay_pwd", RouteMeta.build(RouteType.ACTIVITY, VerifyPayPwdActivity.class, "/yjuser/verify_pay_pwd", "yjuser", null, -1, -2147483648));
    // ACT_VipInvite sits in a vipuser package yet joins the yjuser group. Membership comes from
    // the path and group arguments, not from the Java package.
    atlas.put("/yjuser/vip_invite", RouteMeta.build(RouteType.ACTIVITY, ACT_VipInvite.class, "/yjuser/vip_invite", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/vipaccount_security", RouteMeta.build(RouteType.ACTIVITY, VipACT_AccountSecurity.class, "/yjuser/vipaccount_security", "yjuser", null, -1, -2147483648));
    atlas.put("/yjuser/wxcard", RouteMeta.build(RouteType.ACTIVITY, ACT_WXCard.class, "/yjuser/wxcard", "yjuser", null, -1, -2147483648));
    // After this last put the map holds all fifty-one yjuser keys. Any value already stored under
    // one of these keys has been replaced.
    atlas.put("/yjuser/xinjiang_switch_version", RouteMeta.build(RouteType.ACTIVITY, XinjiangeVersionChangeActivity.class, "/yjuser/xinjiang_switch_version", "yjuser", null, -1, -2147483648));
  }
}

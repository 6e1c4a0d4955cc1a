/*
 * Checks Android permission groups and, when some are missing, walks the user through granting
 * them. The checkPermissions entry points all end in checkPermissionsInternal, which finds denied
 * groups with getDeniedGroups and either reports at once or shows a library dialog whose confirm
 * button starts PermissionCheckActivity with the denied group names. That activity requests each
 * group in turn, or sends the user to the app settings screen for notifications or permanently
 * denied permissions, and reports through notifyCheckResult. The pending callbacks live in the
 * static checkListener and dialogClickListener, so a check started before the last one ends
 * replaces them, and the activity's finish clears both.
 */
package com.obleto.prirarix.personalized.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermiInfo;
import pub.devrel.easypermissions.PermissionPools;

public class PermissionUtil {

    /**
     * Told whether the user confirmed the activity's notification prompt; set by
     * checkPermissionsWithDialog and cleared once a result is reported or the activity finishes.
     */
    public static OnDialogClickListener dialogClickListener;

    /**
     * Callback awaiting the result of a shown permission flow; stored when
     * checkPermissionsInternal shows its dialog or through setCheckListener, and cleared by
     * notifyCheckListener, the cancel button or the activity's finish.
     */
    public static CheckPermListener checkListener;

    /**
     * 校验结果回调接口
     */
    public interface CheckPermListener {
        void superPermission(boolean checkResult);
    }

    public interface OnDialogClickListener {
        void onDialogResult(boolean isConfirm);
    }

    public static OnDialogClickListener getDialogClickListener() {
        return dialogClickListener;
    }

    /**
     * Returns the value it stored, so callers can set and use it in one expression.
     */
    public static OnDialogClickListener setDialogClickListener(OnDialogClickListener dialogClickListener) {
        PermissionUtil.dialogClickListener = dialogClickListener;
        return dialogClickListener;
    }

    public static CheckPermListener getCheckListener() {
        return checkListener;
    }

    public static CheckPermListener setCheckListener(CheckPermListener checkListener) {
        PermissionUtil.checkListener = checkListener;
        return checkListener;
    }

    /**
     * Plain check with no settings hint and no tracking tag.
     */
    public static void checkPermissions(Context context, String rationale, CheckPermListener listener,
                                        PermissionGroups... permissionGroups) {
        checkPermissionsWithTag(context, rationale, "", listener, null, permissionGroups);
    }

    /**
     * Stores dialogClickListener first so PermissionCheckActivity can report the notification
     * prompt's choice to it.
     */
    public static void checkPermissionsWithDialog(Context context, String rationale, String settingsDetailHint,
                                                  CheckPermListener listener, OnDialogClickListener dialogClickListener, String tag,
                                                  PermissionGroups... permissionGroups) {
        PermissionUtil.dialogClickListener = dialogClickListener;
        checkPermissionsInternal(context, rationale, settingsDetailHint, listener, tag, null, permissionGroups);
    }

    /**
     * Reports true at once for no groups. With an empty rationale it reports whether every group
     * is granted, with no UI. With a rationale it reports true when nothing is denied, otherwise
     * stores listener in checkListener and shows the permission dialog, so the result arrives
     * later from the cancel button or from PermissionCheckActivity. permiInfoList is handed to the
     * dialog unchanged.
     */
    public static void checkPermissionsInternal(Context context, String rationale, String settingsDetailHint,
                                                 CheckPermListener listener, String tag, List<PermiInfo> permiInfoList,
                                                 PermissionGroups... permissionGroups) {
        if (permissionGroups == null || permissionGroups.length == 0) {//若权限组为空则直接通知权限校验结果
            dialogClickListener = null;
            if (listener != null)
                listener.superPermission(true);
            return;
        }

        //已拒绝的权限组
        final ArrayList<String> deniedGroups = getDeniedGroups(context, permissionGroups);

        if (TextUtils.isEmpty(rationale)) {//若未弹出提醒文字，不弹出dialog和通知设置页面，直接返回授权结果，由业务中具体判断是否有权限
            dialogClickListener = null;
            if (listener != null) {
                listener.superPermission(deniedGroups.isEmpty());
            }
        } else {
            if (deniedGroups.isEmpty()) {
                dialogClickListener = null;
                if (listener != null)
                    listener.superPermission(true);
            } else { //若有未决策的权限则弹出dialog
                checkListener = listener;

                final String[] permissionArr;

                // Flattens only the denied groups: with CAMERA granted and LOCATION denied this
                // yields just the fine and coarse location permissions. NOTIFICATION adds nothing
                // because it lists no permissions.
                List<String> desiredPermissions = new ArrayList<>();
                for (PermissionGroups permissionGroup: permissionGroups) {
                    if (deniedGroups.contains(permissionGroup.getName())) {
                        desiredPermissions.addAll(Arrays.asList(permissionGroup.getValue()));
                    }
                }
                permissionArr = desiredPermissions.toArray(new String[desiredPermissions.size()]);


                // If the library returns null nothing is shown, and listener remains in
                // checkListener.
                Dialog dialog = PermissionPools.getInstance()
                        .showPermissionDialog(context, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            //若需要进行设置页面，还需要deniedList已拒绝的权限group名称列表

                            String hint = EmptyUtils.isEmpty(settingsDetailHint) ? rationale : settingsDetailHint;
                            // The activity maps these names back to groups with findGroupByName.
                            openPermissionActivity(context, hint, deniedGroups);//核心的打开权限页面

                            // Tags are keys of getHintMap; a tag with no entry is not tracked.
                            if (!TextUtils.isEmpty(tag)) {
                                Map pageMap = getHintMap();
                                if (!TextUtils.isEmpty((String)pageMap.get(tag))) {
                                    YJReportTrack.trackOperation("btn_\u786e\u5b9a\u5f00\u542f", (String)pageMap.get(tag));
                                }
                            }
                        } else {
                            // Clearing both statics before reporting keeps a later
                            // notifyCheckResult from calling this listener a second time.
                            checkListener = null;
                            dialogClickListener = null;
                            if (listener != null)//若点击了取消则回调校验失败
                                listener.superPermission(false);
                            if (!TextUtils.isEmpty(tag)) {
                                Map pageMap = getHintMap();
                                if (!TextUtils.isEmpty((String)pageMap.get(tag))) {
                                    YJReportTrack.trackOperation("btn_\u6682\u4e0d\u5f00\u542f", (String)pageMap.get(tag));
                                }
                            }

                        }
                    }
                }, permiInfoList, permissionArr);
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    public static void checkPermissionsWithTag(Context context, String rationale, String settingsDetailHint,
                                               CheckPermListener listener, String tag,
                                               PermissionGroups... permissionGroups) {
        checkPermissionsInternal(context, rationale, settingsDetailHint, listener, tag, null, permissionGroups);
    }

    public static void checkPermissionsWithHint(Context context, String rationale, String settingsDetailHint,
                                                CheckPermListener listener, PermissionGroups... permissionGroups) {
        checkPermissionsWithTag(context, rationale, settingsDetailHint, listener, null, permissionGroups);
    }

    public static void notifyCheckResult(boolean check) {
        notifyCheckListener(check);
    }

    /**
     * Calls the stored listener at most once: it is cleared right after, so repeated calls do
     * nothing until a new one is stored.
     */
    public static void notifyCheckListener(boolean checkResult) {
        if (checkListener != null) {
            checkListener.superPermission(checkResult);
            checkListener = null;
        }
    }



    /**
     * 返回未授权的权限组名称
     *
     */
    @NonNull
    public static ArrayList<String> getDeniedGroups(Context context, PermissionGroups... permissionGroups) {
        // A group is denied when any of its permissions is missing, since
        // EasyPermissions.hasPermissions needs all of them. NOTIFICATION has no runtime
        // permissions, so it is judged by whether notifications are enabled for the app. No groups
        // give an empty list; a group passed twice is listed twice.
        final ArrayList<String> deniedGroups = new ArrayList<>();
        for (PermissionGroups  permissionGroup: permissionGroups) {
            if (permissionGroup == PermissionGroups.NOTIFICATION) {
                if (!NotificationManagerCompat.from(context).areNotificationsEnabled())
                    deniedGroups.add(permissionGroup.getName());
            } else {
                if (!EasyPermissions.hasPermissions(context, permissionGroup.getValue()))
                    deniedGroups.add(permissionGroup.getName());
            }
        }
        return deniedGroups;
    }

    /**
     * 判断权限组是否已全部授权
     */
    public static boolean hasAllPermissions(Context context, PermissionGroups... permissionGroups) {
        // A null context counts as not granted, even when no groups are passed.
        if (context == null) {
            return false;
        }
        return getDeniedGroups(context, permissionGroups).isEmpty();
    }

    /**
     * 启动权限页面
     *
     * @param rationale 权限页面文字提示
     * @param permissionNamesArray 权限组名称（{@link PermissionGroups}中定义的"camera","phone"等等）
     */
    public static void openPermissionActivity(Context context, String rationale, ArrayList<String> permissionNamesArray) {
        // PermissionCheckActivity reads the 'permissions' extra in onCreate and the 'hint' extra
        // in showDialog; no animation here pairs with the zero transition in its finish.
        Intent intent = new Intent(context, PermissionCheckActivity.class);
        intent.putExtra("permissions", permissionNamesArray);
        intent.putExtra("hint", rationale);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * Builds a fresh map on every call, so changes to it affect no other caller.
     */
    public static Map<String, String> getHintMap() {
        return createHintMap();
    }

    /**
     * 权限勾选源页面映射关系
     */
    public static Map<String, String> createHintMap() {
        //使用LinkedHashMap保持插入顺序
        Map<String, String> permissionHintMap = new LinkedHashMap<>();
        // Keys are the tag values taken by checkPermissionsWithTag and checkPermissionsWithDialog;
        // values are the page labels sent with tracking events.
        permissionHintMap.put("1", "领券时提醒");
        permissionHintMap.put("2", "关注商品时提醒");
        permissionHintMap.put("3", "未开卖商品加入购物车时提醒");
        return permissionHintMap;
    }

    /**
     * The enum Permission groups.
     */
    public enum PermissionGroups {
        /**
         * Camera permission groups.
         */
        CAMERA("camera", 17, Manifest.permission.CAMERA),
        /**
         * Calendar permission groups.
         */
        CALENDAR("calendar", 18, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
        /**
         * Contacts permission groups.
         */
        CONTACTS("contacts", 19, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS),
        /**
         * Location permission groups.
         */
        LOCATION("location", 20, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
        /**
         * Storage permission groups.
         */
        STORAGE("storage", 21, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
        /**
         * Microphone permission groups.
         */
        MICROPHONE("microphone", 22, Manifest.permission.RECORD_AUDIO),

        PHONE("phone", 23, Manifest.permission.CALL_PHONE),

        /**
         * Has no runtime permissions: value is empty, and reqCode 24 serves as the request code
         * for the app settings screen instead.
         */
        NOTIFICATION("notification", 24),

        READ_PHONE("readPhone", 32, Manifest.permission.READ_PHONE_STATE),
        ACCESS_NETWORK_STATE("networkState", 33, Manifest.permission.ACCESS_NETWORK_STATE);

        /**
         * name travels in the intent extra, reqCode is the request code for asking for the group
         * and for finding it again in result callbacks, and value lists its manifest permissions.
         * The request codes are all distinct, so findGroupByRequestCode maps each back to one
         * group.
         */
        private String name;
        private int reqCode;
        private String[] value;

        PermissionGroups(String name, int reqCode, String... permissions) {
            this.name = name;
            this.reqCode = reqCode;
            this.value = permissions;
        }

        /**
         * Gets name.
         *
         * @return the name
         */
        public String getName() {
            return this.name;
        }

        /**
         * Get value string [ ].
         *
         * @return the string [ ]
         */
        public String[] getValue() {
            return this.value;
        }

        /**
         * Returns null for an unknown or null name; equals is called on the constant's name, so a
         * null argument does not throw.
         */
        @Nullable
        public static PermissionGroups findGroupByName(String name) {
            for (PermissionGroups g : values()) {
                if (g.name.equals(name)) return g;
            }
            return null;
        }

        /**
         * Returns null for a code that no group uses, such as 7535.
         */
        @Nullable
        public static PermissionGroups findGroupByRequestCode(int reqCode) {
            for (PermissionGroups g : values()) {
                if (g.reqCode == reqCode) return g;
            }
            return null;
        }
    }

    /**
     * Requests the pending permission groups one after another and reports the result.
     */
    public final static class PermissionCheckActivity extends Activity implements EasyPermissions.PermissionCallbacks,
            EasyPermissions.RationaleCallbacks {

        /**
         * Groups from the intent, in order, that the activity still has to handle; currentIndex
         * points at the one being requested.
         */
        public List<PermissionGroups> pendingGroups = new ArrayList<>();
        public int currentIndex = 0;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // EasyPermissions splits the result into granted and denied lists and calls
            // onPermissionsGranted and onPermissionsDenied; both can run for one request.
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // An empty or missing list finishes at once; finish then clears the stored listeners
            // without reporting a result.
            ArrayList<String> requestPermissionGroupNames = getIntent().getStringArrayListExtra("permissions");
            if (CollectionUtils.isEmpty(requestPermissionGroupNames)) {
                finish();
                return;
            }

            for (String groupName : requestPermissionGroupNames) {
                PermissionGroups group = PermissionGroups.findGroupByName(groupName);

                // Names that match no group are dropped.
                if (group != null) pendingGroups.add(group);
            }

            // The notification prompt comes first wherever NOTIFICATION sits in the list, since it
            // needs the settings screen rather than a runtime request.
            if (pendingGroups.contains(PermissionGroups.NOTIFICATION)) {
                showDialog(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {
                        PermissionUtil.notifyCheckResult(false);
                        // Cancel reports false to both the check listener and the dialog listener.
                        if (PermissionUtil.getDialogClickListener() != null) {
                            PermissionUtil.getDialogClickListener().onDialogResult(false);
                            PermissionUtil.setDialogClickListener(null);
                        }
                        finish();
                    }

                    @Override
                    public void onConfirmClick() {
                        if (PermissionUtil.getDialogClickListener() != null) {
                            PermissionUtil.getDialogClickListener().onDialogResult(true);
                            PermissionUtil.setDialogClickListener(null);
                        }
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri
                                .fromParts("package", PermissionCheckActivity.this.getPackageName(), null));
                        // On return from settings, onActivityResult sees NOTIFICATION's request
                        // code and rechecks whether notifications are on.
                        startActivityForResult(intent, PermissionGroups.NOTIFICATION.reqCode);
                    }
                });
            } else requestGroupPermissions(pendingGroups.get(currentIndex));
        }

        /**
         * 请求group内组内所有权限
         */
        public final void requestGroupPermissions(PermissionGroups currentGroup) {
            ActivityCompat.requestPermissions(this, currentGroup.value, currentGroup.reqCode);
        }

        @Override
        public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
            // Advances only when the whole group was granted: with pending [CAMERA, LOCATION],
            // granting camera at index 0 requests LOCATION at index 1, and granting both location
            // permissions there reports true.
            if (isGroupGranted(requestCode, perms)) {
                if (currentIndex == pendingGroups.size() - 1) {
                    notifyCheckResult(true);
                    finish();
                } else requestGroupPermissions(pendingGroups.get(++currentIndex));
            } else if (PermissionGroups.findGroupByRequestCode(requestCode) == null) {
                // A partly granted known group is answered by onPermissionsDenied, which follows.
                notifyCheckResult(false);
                finish();
            }
        }

        /**
         * 判断一组权限中，现在是否已经完成了全部的验证
         */
        public final boolean isGroupGranted(int requestCode, @NonNull List<String> perms) {
            // Compares counts only: for LOCATION's two permissions, a granted list of size 2
            // completes the group and size 1 does not. A group with no permissions counts as
            // granted once perms is non-empty.
            if (perms.isEmpty()) return false;

            PermissionGroups group = PermissionGroups.findGroupByRequestCode(requestCode);
            if (group == null) return false;

            if (group.value.length == 0) return true;

            return group.value.length == perms.size();
        }

        @Override
        public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
            //被拒绝并不再询问需要前往设置页面
            boolean needSettingOpen = EasyPermissions.somePermissionPermanentlyDenied(this, perms);
            // Permanently denied permissions can only be changed in the app settings, so the user
            // is offered that screen; otherwise the check fails at once.
            if (needSettingOpen) {
                showDialog(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() {
                        notifyCheckResult(false);
                        finish();
                    }

                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package",
                                PermissionCheckActivity.this.getPackageName(), null));
                        // 7535 matches no group's code, so onActivityResult treats the return as a
                        // recheck of the current group.
                        startActivityForResult(intent, 7535);
                    }
                });
            } else { //用户拒绝但未勾选不再询问，不跳转设置，直接回调校验失败
                notifyCheckResult(false);
                finish();
            }
        }

        @Override
        public void onRationaleAccepted(int requestCode) {
        }

        @Override
        public void onRationaleDenied(int requestCode) {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

            // A granted notification prompt removes NOTIFICATION and requests the first remaining
            // group; currentIndex is still 0 then because the prompt runs before any group
            // request. Any other return rechecks the current group and either fails, reports true
            // on the last group, or requests the next one.
            if (requestCode == PermissionGroups.NOTIFICATION.reqCode) {
                if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {//从设置页回来，检查是否同意了权限
                    pendingGroups.remove(PermissionGroups.NOTIFICATION);
                    if (pendingGroups.isEmpty()) {
                        notifyCheckResult(true);
                        finish();
                    } else requestGroupPermissions(pendingGroups.get(currentIndex));
                } else {
                    notifyCheckResult(false);
                    finish();
                }
            } else if (!EasyPermissions.hasPermissions(this, pendingGroups.get(currentIndex).value)){
                notifyCheckResult(false);
                finish();
            } else{
                if (currentIndex == pendingGroups.size() - 1) {
                    notifyCheckResult(true);
                    finish();
                } else requestGroupPermissions(pendingGroups.get(++currentIndex));
            }
        }

        @Override
        public void finish() {
            // Clears both static listeners on every exit, so a flow ending without
            // notifyCheckResult gives its caller no result; the zero transition suppresses the
            // exit animation.
            super.finish();
            overridePendingTransition(0, 0);
            if (PermissionUtil.getCheckListener() != null) setCheckListener(null);
            if (PermissionUtil.getDialogClickListener() != null) setDialogClickListener(null);
        }

        private void showDialog(YJDialog.OnDialagClickListener callback) {
            // Uses the intent's hint, or a built-in default text when it is empty.
            String hint = getIntent().getStringExtra("hint");
            String detailHint = TextUtils.isEmpty(hint) ? "当前应用缺少必要权限。\n请点击设置-权限-打开所需权限。" : hint;
            new YJDialog(this).setContentText(detailHint)
                    .setCancelText("取消").setConfirmText("去设置").setClickListener(callback)
            .showWithStyle(YJDialog.Style.Style2);
        }
    }

}

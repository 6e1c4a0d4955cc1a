/*
 * Turns Android permission names into explanation rows and shows a dialog listing the permissions
 * that are still denied. permWarpper checks each permission with EasyPermissions and maps each
 * denied one to a title, text and icon. indexOfPermissionInList treats an empty result as all
 * granted. showPermissionDialog either calls the listener at once with BUTTON_POSITIVE or builds,
 * without showing, an AlertDialog whose rows come from a supplied list or from permWarpper.
 */
package pub.devrel.easypermissions;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class PermissionPools {
    /**
     * volatile keeps the double-checked locking in getInstance from publishing a partly built
     * object.
     */
    private static volatile PermissionPools pools;

    public static PermissionPools getInstance() {
        if (pools == null) {
            synchronized (PermissionPools.class) {
                if (pools == null) {
                    pools = new PermissionPools();
                }
            }
        }
        return pools;
    }


    /**
     * 所申请的权限是否已全部通过
     */
    public boolean indexOfPermissionInList(Context mContext, String... perms) {

        List<PermiInfo> infos = permWarpper(mContext, perms);

        // A denied permission with no case in permWarpper's switch produces no row, so it does not
        // make this return false; for example, a denied SEND_SMS alone gives true.
        if (infos.size() == 0) {
            return true;
        }

        return false;
    }

    /**
     * 遍历权限，生成未授权权限的说明列表
     */
    public  List<PermiInfo> permWarpper(Context mContext, String... perms) {
        List<PermiInfo> infos = new ArrayList<>();
        // Titles already added, used to merge permissions that share a row: denied READ_ and
        // WRITE_EXTERNAL_STORAGE give one storage row, not two.
        List<String> perm_flags = new ArrayList<>();

        for (int i = 0; i < perms.length; i++) {
            String permission = perms[i];

            if (!EasyPermissions.hasPermissions(mContext, permission)) {

                int iconId = 0;
                String title = "", describe = "";

                switch (permission) {
                    case Manifest.permission.CAMERA:
                        iconId = R.drawable.p_j_camera;
                        title = "相机权限";
                        describe = "使用摄像头进行扫码或拍摄";
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                        iconId = R.drawable.p_j_saveimge;
                        title = "图片读取/存储权限";
                        describe = "将图片/视频保存至您的相册\n允许读取相册的图片/视频";
                        break;
                    case Manifest.permission.READ_PHONE_STATE:
                        iconId = R.drawable.p_j_callphone;
                        title = "获取运营商信息";
                        describe = "示例商城帮助您获得更好的产品体验";
                        break;
                    case Manifest.permission.CALL_PHONE:
                        iconId = R.drawable.p_j_callphone;
                        title = "拨打电话";
                        describe = "开启后可以打电话给好友";
                        break;
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                        iconId = R.drawable.p_j_location;
                        title = "地理位置";
                        describe = "查看附近的会员专享福利";
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        iconId = R.drawable.p_j_micphone;
                        title = "麦克风权限";
                        describe = "获取你美美的声音开启直播";
                        break;
                    case Manifest.permission.SYSTEM_ALERT_WINDOW:
                        iconId = R.drawable.p_j_window;
                        title = "悬浮窗权限";
                        describe = "帮你快捷找到客服窗口";
                        break;
                    case Manifest.permission.READ_CALENDAR:
                    case Manifest.permission.WRITE_CALENDAR:
                        iconId = R.drawable.p_j_calander;
                        title = "日历提醒";
                        describe = "及时通知商品活动信息";
                        break;
                    case Manifest.permission.READ_CONTACTS:
                        iconId = R.drawable.p_j_contact;
                        title = "获取通讯录";
                        describe = "再也不怕充错号码啦~";
                        break;

                }

                // An empty title means the permission matched no case, so it is skipped.
                if (!TextUtils.isEmpty(title) && !perm_flags.contains(title)) {
                    perm_flags.add(title);
                    infos.add(new PermiInfo(title, describe, iconId));
                }
            }

        }

        return infos;
    }


    /**
     * 权限未全部通过时弹出权限说明框，否则直接回调
     */

    public Dialog showPermissionDialog(Context mContext, DialogInterface.OnClickListener permiClick, String... rationaleCamera) {
        // A null list makes createV7Dialog build its rows from the permissions instead.
        return showPermissionDialog(mContext, permiClick, null, rationaleCamera);
    }

    public Dialog showPermissionDialog(final Context mContext, final DialogInterface.OnClickListener permiClick, List<PermiInfo> list, String... rationaleCamera) {

        // Calls the singleton rather than this; since getInstance is the only way to get an object
        // here, both are the same instance.
        boolean isPermiEable = getInstance().indexOfPermissionInList(mContext, rationaleCamera);
        if (isPermiEable) {
            // When every permission is granted, the listener gets a null dialog and
            // BUTTON_POSITIVE, and the caller gets a null Dialog, so both must handle null.
            if (permiClick != null) {
                permiClick.onClick(null,DialogInterface.BUTTON_POSITIVE);
            }
            return null;
        }

        return createV7Dialog(mContext, permiClick, list, rationaleCamera);
    }

    /**
     * The explanation dialog: one row per entry of list, or, without a list, per permission still
     * denied. Its buttons answer permiClick with BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    private Dialog createV7Dialog(Context mContext, DialogInterface.OnClickListener permiClick, List<PermiInfo> list, String... perms) {
        // An empty list is treated like null, so rows come from the still-denied permissions.
        List<PermiInfo> infos = list != null && !list.isEmpty() ? list : permWarpper(mContext, perms);
        LinearLayout rows = new LinearLayout(mContext);
        rows.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (PermiInfo info : infos) {
            // The parent is passed so the row gets layout params from the LinearLayout, but
            // attachToRoot is false because addView below attaches it.
            View row = inflater.inflate(R.layout.permission_info_item, rows, false);
            ((ImageView) row.findViewById(R.id.iv_permission_icon)).setImageResource(info.getIconId());
            ((TextView) row.findViewById(R.id.tv_permission_title)).setText(info.getTitle());
            ((TextView) row.findViewById(R.id.tv_permission_describe)).setText(info.getDescribe());
            rows.addView(row);
        }
        // The same listener serves both buttons and tells them apart by the which argument; the
        // dialog is only created, so the caller must show it.
        return new AlertDialog.Builder(mContext)
                .setTitle(R.string.permission_info_title)
                .setView(rows)
                .setPositiveButton(R.string.permission_info_open, permiClick)
                .setNegativeButton(R.string.permission_info_not_now, permiClick)
                .create();
    }

}

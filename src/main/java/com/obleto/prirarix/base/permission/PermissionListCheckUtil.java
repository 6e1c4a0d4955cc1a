/*
 * Maps integer request codes to permission groups and answers whether a group counts as granted.
 * The map is a public, mutable HashMap filled once by a static initializer when the class loads.
 */
package com.obleto.prirarix.base.permission;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionListCheckUtil {

    public static Map<Integer, String[]> permissionGroups = new HashMap<>();

    // keys are permission request codes
    static {
        PermissionListCheckUtil.permissionGroups.put(18, PermissionConstant.PermissionGroup.calendarPermissions);
        PermissionListCheckUtil.permissionGroups.put(17, PermissionConstant.PermissionGroup.cameraPermissions);
        PermissionListCheckUtil.permissionGroups.put(21, PermissionConstant.PermissionGroup.storagePermissions);
        PermissionListCheckUtil.permissionGroups.put(24,
                PermissionConstant.PermissionGroup.storageCameraPermissions);
        PermissionListCheckUtil.permissionGroups.put(22, PermissionConstant.PermissionGroup.audioPermissions);
        PermissionListCheckUtil.permissionGroups.put(23, PermissionConstant.PermissionGroup.phonePermissions);
        PermissionListCheckUtil.permissionGroups.put(19, PermissionConstant.PermissionGroup.contactsPermissions);
        PermissionListCheckUtil.permissionGroups.put(20, PermissionConstant.PermissionGroup.locationPermissions);
    }

    /**
     * Returns true only when the list is non-empty, the code is mapped, and the list size equals
     * the group length; names are not compared. Example: code 20 maps two location permissions, so
     * any two strings give true, one string gives false, and an unmapped code gives false.
     */
    public static boolean isGroupGranted(final int key, final List<String> grantedPermissions) {
        if (grantedPermissions != null && !grantedPermissions.isEmpty()) {
            String[] permissions = PermissionListCheckUtil.permissionGroups.get(key);
            if (permissions != null && permissions.length == grantedPermissions.size()) {
                return true;
            }
        }
        return false;
    }


}

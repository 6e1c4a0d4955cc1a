/*
 * Fixed arrays of permission names, grouped by feature, that PermissionListCheckUtil uses as the
 * values of its request-code map. Interface fields are implicitly public static final, so the
 * array references cannot change but their elements still can.
 */
package com.obleto.prirarix.base.permission;

import android.Manifest;

public interface PermissionConstant {

    interface PermissionReqCode {
    }

    interface PermissionName {
    }

    interface  PermissionGroup{
        String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
        String[] calendarPermissions = new String[]{
                Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        String[] contactsPermissions = new String[]{
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};
        String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        String[] audioPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
        String[] phonePermissions = new String[]{Manifest.permission.CALL_PHONE};
        /**
         * The storage pair followed by camera; its length of three is what isGroupGranted compares
         * against.
         */
        String[] storageCameraPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    }

}

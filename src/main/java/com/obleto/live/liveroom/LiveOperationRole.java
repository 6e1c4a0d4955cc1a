/*
 * Holds two process-wide static flags, whether the current user has the operation role and whether
 * that was set up, with plain getters and setters and no synchronization.
 */
package com.obleto.live.liveroom;

public class LiveOperationRole {

    private static boolean sIsOperationRole;
    private static boolean sHasInit;

    public static boolean isOperationRole() {
        return sIsOperationRole;
    }

    public static void setIsOperationRole(boolean isOperationRole) {
        sIsOperationRole = isOperationRole;
    }

    public static boolean isHasInit() {
        return sHasInit;
    }

    public static void setHasInit(boolean isHasInit) {
        sHasInit = isHasInit;
    }


}

/*
 * Maps a one-character tab code '1' to '5' to the int 1 to 5; null, longer strings or other
 * characters give 0.
 */
package com.obleto.prirarix.personalized.utils;

public final class YunBiTabStatus {

    private YunBiTabStatus() {
    }

    public static int parseTabStatus(String currentTab) {
        int tabStatus = 0;
        if(currentTab != null && currentTab.length() == 1 ) {
            char ch = currentTab.charAt(0);
            if (ch >= '1' && ch <= '5') {
                tabStatus = ch - '0';
            }
        }
        return tabStatus;
    }

}

package com.prirarix.utils;

import java.util.Random;

/**
 * Samples the users of a gray release.
 */
public final class GrayPartUtils {

    private GrayPartUtils() {
    }

    /**
     * With a switch of N greater than 0, one call in N collects; 0 or less never does.
     */
    public static boolean isGrayCollect(int grayValue) {
        return grayValue > 0 && new Random().nextInt(grayValue) == 0;
    }
}

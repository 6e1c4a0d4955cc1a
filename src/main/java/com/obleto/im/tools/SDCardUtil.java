/*
 * Gives the external storage root as an absolute path with a trailing separator, so callers can
 * append a folder name directly.
 */
package com.obleto.im.tools;

import android.os.Environment;

import java.io.File;

/**
 *
 * SDCard的操作
 */
public class SDCardUtil
{
    private SDCardUtil()
    {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static String getSdCardPath()
    {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}

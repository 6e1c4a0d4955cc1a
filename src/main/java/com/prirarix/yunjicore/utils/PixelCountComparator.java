/*
 * Orders camera sizes by pixel area, largest first.
 */
package com.prirarix.yunjicore.utils;

import android.hardware.Camera;

import java.util.Comparator;

public final class PixelCountComparator implements Comparator<Camera.Size> {
   @Override
   public int compare(Camera.Size a, Camera.Size b) {
      int aPixels = a.height * a.width;
      int bPixels = b.height * b.width;
      // 1920x1080 sorts before 1280x720; equal areas compare as 0.
      return bPixels < aPixels?-1:(bPixels > aPixels?1:0);
   }
}

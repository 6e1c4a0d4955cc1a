/*
 * Turns the device's orientation sensor angle into CENTER, RIGHT or LEFT and reports each change
 * to the subclass's onDirectionChanged. start builds the OrientationEventListener on its first
 * call and reuses it afterwards, enabling it only when the sensor can report orientation. stop
 * disables the listener without discarding it.
 */
package com.prirarix.yunjicore.utils;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.obleto.prirarix.log.YjLog;

public abstract class OrientationUtil {
    public Context context;

    public OrientationUtil(Context context) {
        this.context = context;
    }

    public OrientationEventListener orientationListener;

    /**
     * Angles 46 to 135 map to RIGHT and 226 to 315 to LEFT. Upright, upside-down and every other
     * value, including the listener's -1 for an unknown orientation, map to CENTER.
     */
    public final String getDirection(int orientation) {
        if ((orientation >= 0 && orientation <= 45) || (orientation > 315)) {
            return "CENTER";
        } else if ((orientation > 45) && (orientation <= 135)) {
            return "RIGHT";
        } else if ((orientation > 135) && (orientation <= 225)) {
            return "CENTER";
        } else if ((orientation > 225) && (orientation <= 315)) {
            return "LEFT";
        } else {
            return "CENTER";
        }
    }

    public void start() {
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
                // Starts at CENTER, so no callback fires until the first non-CENTER reading. It
                // keeps its value across stop and start because the listener is reused.
                public String lastDirection = "CENTER";

                @Override
                public void onOrientationChanged(int orientation) {
                    String direction = getDirection(orientation);
                    // Readings arrive continuously, so only a change of label reaches
                    // onDirectionChanged.
                    if(direction.equals(lastDirection)) {
                        return;
                    }
                    lastDirection = direction;
                    onDirectionChanged(lastDirection);
                    YjLog.appInfoLog("OrientationUtil", "" + lastDirection);
                }
            };
        }
        if (orientationListener.canDetectOrientation()) {
            YjLog.appInfoLog("OrientationUtil", "Can detect orientation");
            orientationListener.enable();
        } else {
            YjLog.appInfoLog("OrientationUtil", "Cannot detect orientation");
            orientationListener.disable();
        }

    }

    public abstract void onDirectionChanged(String direction);

    public void stop() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }
}

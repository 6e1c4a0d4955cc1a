package com.obleto.treabox;

import android.app.Application;

import com.obleto.treabox.view.TreaIKit;

import java.util.List;

/**
 * The debug toolbox: sets up each of the app's own tools once, when installed.
 */
public class TreaBox {

    public static void install(Application app, List<TreaIKit> customKits) {
        if (customKits == null) {
            return;
        }
        for (TreaIKit kit : customKits) {
            kit.onAppInit(app);
        }
    }
}

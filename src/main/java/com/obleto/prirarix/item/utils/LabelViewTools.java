/*
 * Holds a map from string keys to ImageView labels, initially sized 10; only the class itself can
 * construct it.
 */
package com.obleto.prirarix.item.utils;

import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public class LabelViewTools {
    public Map<String, ImageView> labelViews = new HashMap<>(10);

    private LabelViewTools() {
    }
}

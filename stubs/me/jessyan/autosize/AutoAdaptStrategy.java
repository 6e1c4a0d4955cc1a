// Stand-in for AndroidAutoSize's AutoAdaptStrategy (me.jessyan.autosize is not on Maven Central): how a page's screen density is adapted when it opens.
package me.jessyan.autosize;

import android.app.Activity;

public interface AutoAdaptStrategy {
    void applyAdapt(Object target, Activity activity);
}

// Stand-in for AndroidX's ViewBinding interface (androidx.viewbinding:viewbinding is not served by the registry here): what every generated view binding gives, its root view.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}

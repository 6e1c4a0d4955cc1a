/*
 * Supplies the view shown as the tab for each page position.
 */
package com.prirarix.yunjicore.view;

import android.view.View;

public interface TabsAdapter {
    View getView(int position);
}

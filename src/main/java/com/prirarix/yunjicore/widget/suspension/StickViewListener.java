/*
 * Supplies each position's group text and the view drawn as its header.
 */
package com.prirarix.yunjicore.widget.suspension;

import android.view.View;

public interface StickViewListener {

    String getGroupText(int pos);

    View createGroupView(int pos);
}

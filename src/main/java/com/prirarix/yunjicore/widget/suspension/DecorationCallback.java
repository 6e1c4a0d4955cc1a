/*
 * Maps a list position to its group id and its group title.
 */
package com.prirarix.yunjicore.widget.suspension;

public interface DecorationCallback {
    long getGroupId(int position);

    String getGroupTitle(int position);
}

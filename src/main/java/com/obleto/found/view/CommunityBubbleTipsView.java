/*
 * Holds the bubble layout that the hide listener sets to gone.
 */
package com.obleto.found.view;

import android.widget.RelativeLayout;

/**
 * 社群入口气泡提示
 */
public class CommunityBubbleTipsView
{
    public RelativeLayout bubbleLayout;
}

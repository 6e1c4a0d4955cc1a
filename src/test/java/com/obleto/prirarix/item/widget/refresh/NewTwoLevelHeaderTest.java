/*
 * Checks that a refresh header built with two-level mode off, attached to a layout, and then
 * switched on reacts to a long drag. The drag goes down at y=100 and moves to 400 and then 1400, a
 * 1300-pixel pull. Afterwards the header's title must read the release text.
 */
package com.obleto.prirarix.item.widget.refresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A refresh header set up in image mode and switched to two-level mode offers the second floor on a long pull. */
@RunWith(RobolectricTestRunner.class)
public class NewTwoLevelHeaderTest {
    @Test
    public void aHeaderSwitchedToTwoLevelOffersTheSecondFloor() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(host);
        NewTwoLevelHeader header = new NewTwoLevelHeader(host).setTwoLevelEnabled(false);
        layout.setRefreshHeader(header);
        host.setContentView(layout);
        // Two-level mode is switched on only after the header is in the layout and the layout is
        // on screen.
        header.setTwoLevelEnabled(true);

        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
        // Both moves carry the same down time t, so the layout treats them as one gesture.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 1400, 0));
        assertEquals(NewTwoLevelHeader.REFRESH_HEADER_RELEASE, header.mTitleText.getText().toString());
    }
}

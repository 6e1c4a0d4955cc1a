/*
 * Robolectric tests of the video screen: in preview mode the delete action is hidden and
 * confirming returns the video, and AttentionBtnView's visibility follows a follow result and a
 * reset.
 */
package com.obleto.foundlib.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.obleto.foundlib.R;
import com.obleto.foundlib.widget.AttentionBtnView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ACT_VideoTest {

    /** In the preview (type 1) the delete action is hidden and confirming hands the video back. */
    @Test
    public void confirmedPreviewReturnsTheVideo() {
        // The reserved .invalid host keeps the URL from resolving to any real server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACT_Video.class)
                .putExtra("videoUrl", "https://video.invalid/v.mp4")
                .putExtra("type", 1);
        ACT_Video activity = Robolectric.buildActivity(ACT_Video.class, intent).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.new_topnav_ivright_layout).getVisibility());
        // Confirming must finish the activity with RESULT_OK and return the same URL under
        // videoUrl.
        activity.findViewById(R.id.tv_ok).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://video.invalid/v.mp4", shadowOf(activity).getResultIntent().getStringExtra("videoUrl"));
    }
    /** A follow button that shrank away after a successful follow shows again when the video list resets it. */
    @Test
    public void aResetFollowButtonShowsAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACT_Video.class)
                .putExtra("videoUrl", "").putExtra("type", 2);
        ACT_Video activity = Robolectric.buildActivity(ACT_Video.class, intent).setup().get();
        AttentionBtnView button = new AttentionBtnView(activity);
        ((ViewGroup) activity.findViewById(R.id.root)).addView(button, new ViewGroup.LayoutParams(240, 80));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        button.showResult(true);
        // Two seconds of looper time lets the shrink after success run to its end, leaving the
        // button GONE.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, button.getVisibility());

        // resetState must make the button visible at once, without any idling of the looper.
        button.resetState();
        assertEquals(View.VISIBLE, button.getVisibility());
    }
}

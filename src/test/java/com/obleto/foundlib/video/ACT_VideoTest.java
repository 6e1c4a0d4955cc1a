package com.obleto.foundlib.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obleto.foundlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ACT_VideoTest {

    /** In the preview (type 1) the delete action is hidden and confirming hands the video back. */
    @Test
    public void confirmedPreviewReturnsTheVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACT_Video.class)
                .putExtra("videoUrl", "https://video.invalid/v.mp4")
                .putExtra("type", 1);
        ACT_Video activity = Robolectric.buildActivity(ACT_Video.class, intent).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.new_topnav_ivright_layout).getVisibility());
        activity.findViewById(R.id.tv_ok).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://video.invalid/v.mp4", shadowOf(activity).getResultIntent().getStringExtra("videoUrl"));
    }
}

package com.obleto.prirarix.album;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PickBigImagesActivityTest {

    @Test
    public void unpickedPictureIsLeftOutOfTheResult() {
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg"));
        Intent intent = new Intent()
                .putExtra("extra_pick_data", paths)
                .putExtra("extra_current_pic", 1);
        PickBigImagesActivity activity = Robolectric.buildActivity(PickBigImagesActivity.class, intent).setup().get();

        CheckBox pick = activity.findViewById(R.id.cb_album_pick);
        pick.performClick();
        activity.findViewById(R.id.btn_choose_finish).performClick();

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/c.jpg"),
                Shadows.shadowOf(activity).getResultIntent().getStringArrayListExtra("pick_data"));
    }
}

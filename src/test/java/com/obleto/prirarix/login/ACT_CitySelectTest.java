/*
 * Opens the area-code screen by its ARouter path and clicks a row. It then checks that the
 * activity finishes with RESULT_OK and an intent carrying that row's code and area.
 */
package com.obleto.prirarix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ACT_CitySelectTest {

    /** Picking a row hands its code, without "+", and its area back to the phone screens. */
    @Test
    public void pickedAreaCodeIsReturned() {
        ARouter.getInstance().build("/yunjilogin/city_select").navigation();
        // Navigation only records the start; the activity is built from that intent next.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ACT_CitySelect activity = Robolectric.buildActivity(ACT_CitySelect.class, open).setup().get();
        ListView list = activity.findViewById(R.id.lv_area);

        // Position 1 is the second row of the list.
        list.performItemClick(null, 1, 1);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        // The code comes back without its leading "+".
        assertEquals("852", data.getStringExtra("code"));
        assertEquals("中国香港", data.getStringExtra("area"));
    }
}

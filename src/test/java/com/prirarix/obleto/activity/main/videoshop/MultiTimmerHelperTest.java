/*
 * Checks MultiTimmerHelper's timing on Robolectric's paused main looper, where idleFor moves a
 * fake clock instead of waiting. A 3-second Condition must call onTick exactly once when 3 seconds
 * pass after start. It must stay silent for the next 10 seconds, and fire a second time only after
 * start is called again.
 */
package com.prirarix.obleto.activity.main.videoshop;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiTimmerHelperTest {

    @Test
    public void aConditionFiresOnceAfterItsSecondsAndAgainOnlyAfterARestart() {
        // An array holds the count so that the anonymous Condition can change it.
        int[] fired = {0};
        MultiTimmerHelper helper = new MultiTimmerHelper(new MultiTimmerHelper.Condition(3) {
            @Override
            public void onTick() {
                fired[0]++;
            }
        });

        helper.start();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 of the 3 seconds, nothing has fired.
        assertEquals(0, fired[0]);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, fired[0]);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten more seconds with no restart bring no second tick, so the condition does not repeat
        // by itself.
        assertEquals(1, fired[0]);

        helper.start();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, fired[0]);
        helper.stop();
    }
}

/*
 * Checks that ColumnDetailBo.getUpdateTime gives the today label for the current time and a
 * month.day date for the same moment one year earlier.
 */
package com.obleto.foundlib.bo;

import static org.junit.Assert.assertEquals;

import com.prirarix.utils.Cxt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ColumnDetailBoTest {

    @Test
    public void updateTimeIsTodayOnlyForTheSameDayOfTheSameYear() {
        // Cxt is given the application before the bean formats its label.
        Cxt.set(RuntimeEnvironment.getApplication());
        ColumnDetailBo column = new ColumnDetailBo();
        Calendar time = Calendar.getInstance();

        column.setUpTime(time.getTimeInMillis());
        assertEquals("今日更新", column.getUpdateTime().toString());

        // One year back keeps the same month and day, so the label must depend on the year too,
        // not only on the day.
        time.add(Calendar.YEAR, -1);
        column.setUpTime(time.getTimeInMillis());
        assertEquals(new SimpleDateFormat("MM.dd", Locale.getDefault()).format(time.getTime()),
                column.getUpdateTime().toString());
    }
}

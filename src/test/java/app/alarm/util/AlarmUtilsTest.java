package app.alarm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import model.AlarmData;
import testing.TestDb;

@RunWith(RobolectricTestRunner.class)
public class AlarmUtilsTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestDb.reset(context);
    }

    @Test
    public void loadAlarmGivesNewAlarmDefaultsOnEmptyDatabaseAndSavedRowOtherwise() {
        AlarmData fresh = AlarmUtils.loadAlarm(context, 0);
        assertEquals("Alarm 1", fresh.title);
        assertEquals(0, fresh.recno);
        assertEquals(3, fresh.snoozeInterval);
        assertEquals(1, fresh.autoSnooze);
        assertEquals(1, fresh.manner);
        assertEquals(0, fresh.mode);
        assertEquals(1, fresh.enable);

        int recno = TestDb.insertAlarm(context, "title", "Work", "week2", 1);
        AlarmData saved = AlarmUtils.loadAlarm(context, recno);
        assertEquals(recno, saved.recno);
        assertEquals("Work", saved.title);
        assertEquals(1, saved.week2);
        assertTrue(saved.videoId.startsWith("content://"));
    }
}

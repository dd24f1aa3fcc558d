package app.alarm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestDb.at;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import model.AlarmData;
import testing.TestDb;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.alarm.util"})
public class AlarmUtilsTest {
    // Index 3 is week4. The arrays run week1 to week7.
    private static final int[] WEDNESDAY = {0, 0, 0, 1, 0, 0, 0};
    private Context context;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestDb.reset(context);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // All times below are relative to Wednesday 2026-12-09 08:00.
        TestDb.setClock(2026, Calendar.DECEMBER, 9, 8, 0); // a Wednesday
    }

    @Test
    public void loadAlarmGivesNewAlarmDefaultsOnEmptyDatabaseAndSavedRowOtherwise() {
        // recno 0 gives a new alarm's defaults. Its title number is one more than the stored rows,
        // so "Alarm 1" on an empty table and "Alarm 2" after one insert.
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
        assertEquals("Alarm 2", AlarmUtils.loadAlarm(context, 0).title);
    }

    @Test
    public void nextAlarmTimeKeepsTodayRollsToTheNextWeekdayAndSkipsHolidays() {
        Calendar today = AlarmUtils.nextAlarmTime(context, WEDNESDAY, false, 9, 0);
        // Times are cut to whole seconds before comparing. Since 9:00 is still ahead, the alarm
        // rings today, the 9th.
        assertEquals(at(9, 9, 0), today.getTimeInMillis() / 1000 * 1000);

        int[] wednesdayFriday = {0, 0, 0, 1, 0, 1, 0};
        Calendar rolled = AlarmUtils.nextAlarmTime(context, wednesdayFriday, false, 7, 0);
        // 7:00 has passed, so it rolls to Friday the 11th, not to next Wednesday.
        assertEquals(at(11, 7, 0), rolled.getTimeInMillis() / 1000 * 1000);

        TestDb.insertHoliday(context, 2026, Calendar.DECEMBER, 10, "Holiday");
        int[] thursdayFriday = {0, 0, 0, 0, 1, 1, 0};
        // With holiday skipping, Thursday the 10th is passed over for Friday. Without it, the 10th
        // stays.
        assertEquals(at(11, 9, 0), AlarmUtils.nextAlarmTime(context, thursdayFriday, true, 9, 0).getTimeInMillis() / 1000 * 1000);
        assertEquals(at(10, 9, 0), AlarmUtils.nextAlarmTime(context, thursdayFriday, false, 9, 0).getTimeInMillis() / 1000 * 1000);

        TestDb.insertHoliday(context, 2026, Calendar.DECEMBER, 11, "Holiday");
        // The duplicate row checks that the same holiday twice still only skips that day. Both
        // days skipped leads to Thursday the 17th.
        TestDb.insertHoliday(context, 2026, Calendar.DECEMBER, 11, "Holiday");
        assertEquals(at(17, 9, 0), AlarmUtils.nextAlarmTime(context, thursdayFriday, true, 9, 0).getTimeInMillis() / 1000 * 1000);
    }

    @Test
    public void eachScheduledAlarmShowsItsOwnAlarm() {
        // Both alarms ring today, at 9:00 and 10:00. Each show intent must carry its own recno,
        // not the other's.
        int nine = TestDb.insertAlarm(context, "hour", 9, "minute", 0, "week4", 1);
        int ten = TestDb.insertAlarm(context, "hour", 10, "minute", 0, "week4", 1);
        AlarmUtils.rescheduleAllAlarms(context);
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent show = shadowOf(alarm.getAlarmClockInfo().getShowIntent()).getSavedIntent();
            assertEquals(alarm.getTriggerAtMs() == at(9, 9, 0) ? nine : ten, show.getIntExtra("recno", -1));
        }
    }

    @Test
    public void setAlarmEnabledReportsWhetherTheRowMayRingAndLeavesItForTheNextRing() {
        // A weekly row reports true, stays enabled, has its snooze count reset and is scheduled
        // for 9:00 today.
        int weekly = TestDb.insertAlarm(context, "hour", 9, "minute", 0, "week4", 1, "snooze_state", 2);
        assertTrue(AlarmUtils.setAlarmEnabled(context, weekly, false, false));
        assertEquals(1, TestDb.column(context, weekly, "enable"));
        assertEquals(0, TestDb.column(context, weekly, "snooze_state"));
        assertEquals(at(9, 9, 0), alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // A row with no weekday reports true and ends disabled.
        int once = TestDb.insertAlarm(context, "hour", 10, "minute", 0);
        assertTrue(AlarmUtils.setAlarmEnabled(context, once, false, false));
        assertEquals(0, TestDb.column(context, once, "enable"));

        // A skipped Thursday row reports false, has its skip cleared and stays enabled.
        int skipped = TestDb.insertAlarm(context, "hour", 9, "minute", 0, "week5", 1, "skip", 1);
        assertFalse(AlarmUtils.setAlarmEnabled(context, skipped, false, false));
        assertEquals(1, TestDb.column(context, skipped, "enable"));
        assertEquals(0, TestDb.column(context, skipped, "skip"));

        // A disabled row reports false and ends enabled.
        int disabled = TestDb.insertAlarm(context, "enable", 0, "week4", 1);
        assertFalse(AlarmUtils.setAlarmEnabled(context, disabled, false, false));
        assertEquals(1, TestDb.column(context, disabled, "enable"));
    }

    @Test
    public void setAlarmEnabledWhenAlreadyOnSchedulesAOneTimeAlarmAndLeavesTheRow() {
        int once = TestDb.insertAlarm(context, "hour", 7, "minute", 15, "snooze_state", 1);
        // With the flag set, the 7:15 one-time alarm reports false. 7:15 has passed today, so it
        // is scheduled for the 10th and snooze_state is untouched.
        assertFalse(AlarmUtils.setAlarmEnabled(context, once, true, false));
        assertEquals(at(10, 7, 15), alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(1, TestDb.column(context, once, "snooze_state"));
    }

    @Test
    public void incrementSnoozeStateCountsTheSnoozesOfOneRow() {
        // -1 counts up to 0, then to 1.
        int recno = TestDb.insertAlarm(context, "snooze_state", -1);
        AlarmUtils.incrementSnoozeState(context, recno);
        assertEquals(0, TestDb.column(context, recno, "snooze_state"));
        AlarmUtils.incrementSnoozeState(context, recno);
        assertEquals(1, TestDb.column(context, recno, "snooze_state"));
        // recno + 1 was never inserted. The call on it must leave it reading -100.
        AlarmUtils.incrementSnoozeState(context, recno + 1);
        assertEquals(-100, TestDb.column(context, recno + 1, "snooze_state"));
    }

    @Test
    public void canShowAdsOnlyOnceTheAdFreeTimeHasPassed() {
        assertTrue(AlarmUtils.canShowAds(context));
        // commit writes synchronously, so the next read sees the stored time.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("hide_ads_time_millis", at(9, 9, 0)).commit();
        assertFalse(AlarmUtils.canShowAds(context));
        // The ad-free time ends at 9:00, so one minute after it ads show again.
        TestDb.setClock(2026, Calendar.DECEMBER, 9, 9, 1);
        assertTrue(AlarmUtils.canShowAds(context));
    }
}

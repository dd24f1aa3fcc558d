/*
 * Sets up four alarm rows and one holiday against a Wednesday 8:00 clock, then sends each
 * rescheduling trigger to its receiver, or runs the backup agent's restore hook, and reads the
 * shadow AlarmManager afterwards. Each of these triggers must give the same three sorted trigger
 * times and reset the weekly row's snooze_state to 0, which assertRescheduled checks. A broadcast
 * with an unrelated action must schedule nothing and leave the rows as inserted.
 */
package net.zaldatec.video_alarm.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.TestDb.at;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import net.zaldatec.video_alarm.MyBackupAgent;
import testing.TestDb;

/** Boot, a clock or zone change, an update and a restore set every enabled alarm again. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.alarm.util"})
public class RescheduleTest {
    private Application context;
    private ShadowAlarmManager alarms;
    private int weekly;
    private int holidaySkipping;
    private int once;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestDb.reset(context);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        TestDb.setClock(2026, Calendar.DECEMBER, 9, 8, 0); // a Wednesday
        // Weekly at 7:00 on week4 and week6; 7:00 on Wednesday has passed at 8:00, so its next
        // ring is Friday the 11th at 7:00, and snooze_state 2 lets the tests see the reset.
        weekly = TestDb.insertAlarm(context, "hour", 7, "minute", 0, "week4", 1, "week6", 1, "snooze_state", 2);
        // Rings at 9:00 on week5 and week6 and skips holidays, so the holiday on Thursday the 10th
        // moves its next ring to Friday the 11th at 9:00.
        holidaySkipping = TestDb.insertAlarm(context, "hour", 9, "minute", 0, "week5", 1, "week6", 1, "holiday", 1);
        // No week column makes it one-time: 6:45 has passed on the 9th, so its next ring is the
        // 10th at 6:45.
        once = TestDb.insertAlarm(context, "hour", 6, "minute", 45);
        // Disabled, so it must not appear among the scheduled times.
        TestDb.insertAlarm(context, "hour", 10, "minute", 0, "week4", 1, "enable", 0);
        TestDb.insertHoliday(context, 2026, Calendar.DECEMBER, 10, "Holiday");
    }

    private List<Long> scheduled() {
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            times.add(alarm.getTriggerAtMs());
        }
        // Sorting makes the comparison independent of the order in which the shadow keeps its
        // alarms.
        Collections.sort(times);
        return times;
    }

    private void assertRescheduled() {
        List<Long> expected = new ArrayList<>();
        // Ascending, matching scheduled(): the one-time row, then the weekly row, then the
        // holiday-skipping row.
        expected.add(at(10, 6, 45));
        expected.add(at(11, 7, 0));
        expected.add(at(11, 9, 0));
        assertEquals(expected, scheduled());
        assertEquals(0, TestDb.column(context, weekly, "snooze_state"));
    }

    private void broadcast(String action, Class<?> receiver) throws Exception {
        // The explicit component delivers the intent only to the named receiver, so one action can
        // be tried on each receiver in turn.
        context.sendBroadcast(new Intent(action).setComponent(new ComponentName(context, receiver)));
        TestDb.drain();
    }

    @Test
    public void bootSetsEveryEnabledAlarm() throws Exception {
        broadcast(Intent.ACTION_BOOT_COMPLETED, ReceiverBoot.class);
        assertRescheduled();
    }

    @Test
    public void aClockOrZoneChangeSetsEveryEnabledAlarm() throws Exception {
        broadcast(Intent.ACTION_TIME_CHANGED, ReceiverTimeChanged.class);
        assertRescheduled();
        // Cleared between the two broadcasts so the second assertion sees what the zone change
        // scheduled by itself.
        alarms.getScheduledAlarms().clear();
        broadcast(Intent.ACTION_TIMEZONE_CHANGED, ReceiverTimeChanged.class);
        assertRescheduled();
    }

    @Test
    public void anUpdateSetsEveryEnabledAlarm() throws Exception {
        broadcast(Intent.ACTION_MY_PACKAGE_REPLACED, ReceiverReplaced.class);
        assertRescheduled();
    }

    @Test
    public void aRestoreSetsEveryEnabledAlarm() {
        MyBackupAgent agent = new MyBackupAgent();
        agent.attach(context);
        agent.onRestoreFinished();
        assertRescheduled();
    }

    @Test
    public void anotherActionChangesNothing() throws Exception {
        // Each receiver gets ACTION_DATE_CHANGED, which none of them is expected to act on.
        broadcast(Intent.ACTION_DATE_CHANGED, ReceiverBoot.class);
        broadcast(Intent.ACTION_DATE_CHANGED, ReceiverReplaced.class);
        broadcast(Intent.ACTION_DATE_CHANGED, ReceiverTimeChanged.class);
        assertEquals(0, scheduled().size());
        assertEquals(2, TestDb.column(context, weekly, "snooze_state"));
        assertEquals(1, TestDb.column(context, once, "enable"));
        assertEquals(1, TestDb.column(context, holidaySkipping, "enable"));
    }
}

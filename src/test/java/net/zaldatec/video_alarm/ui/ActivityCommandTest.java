/*
 * Checks that ActivityCommand, when started with the ALL_ON or ALL_OFF action, switches every
 * stored alarm on or off. Each test uses a fixed clock and two alarms: one set with skip and
 * snooze_state, and one stored disabled. The checks cover the enable, skip and snooze_state
 * columns, the number of alarms the shadow alarm manager holds, the last broadcast sent, and
 * whether the activity finishes by itself.
 */
package net.zaldatec.video_alarm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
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

import java.util.Calendar;
import java.util.List;

import app.alarm.util.AlarmUtils;
import testing.TestDb;

/** The ALL_ON and ALL_OFF commands. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.alarm.util"})
public class ActivityCommandTest {
    // Actions the activity is started with, and which it is expected to broadcast again.
    private static final String ALL_ON = "net.sample_maker.video_alarm.action.ALL_ON";
    private static final String ALL_OFF = "net.sample_maker.video_alarm.action.ALL_OFF";
    private Application context;
    private ShadowAlarmManager alarms;
    private int first;
    private int second;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestDb.reset(context);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        TestDb.setClock(2026, Calendar.DECEMBER, 9, 8, 0);
        // This alarm starts with skip and snooze_state set, so the test can see that ALL_OFF
        // clears them.
        first = TestDb.insertAlarm(context, "hour", 9, "minute", 0, "week4", 1, "skip", 1, "snooze_state", 1);
        second = TestDb.insertAlarm(context, "hour", 10, "minute", 0, "enable", 0);
    }

    private ActivityCommand run(String action) {
        return Robolectric.buildActivity(ActivityCommand.class, new Intent(action)).create().get();
    }

    private void assertRebroadcast(String action) {
        // Only the latest broadcast is checked, and it must be limited to this app's own package.
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(action, last.getAction());
        assertEquals(context.getPackageName(), last.getPackage());
    }

    @Test
    public void allOffDisablesEveryAlarmAndCancelsItsRing() {
        // Scheduling before ALL_OFF gives the command a pending alarm to cancel.
        AlarmUtils.rescheduleAllAlarms(context);
        ActivityCommand activity = run(ALL_OFF);
        for (int recno : new int[]{first, second}) {
            assertEquals(0, TestDb.column(context, recno, "enable"));
            assertEquals(0, TestDb.column(context, recno, "skip"));
            assertEquals(0, TestDb.column(context, recno, "snooze_state"));
        }
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertRebroadcast(ALL_OFF);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void allOnEnablesAndSchedulesEveryAlarm() {
        ActivityCommand activity = run(ALL_ON);
        assertEquals(1, TestDb.column(context, first, "enable"));
        assertEquals(1, TestDb.column(context, second, "enable"));
        // Both alarms end up scheduled, including the one that was stored disabled.
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertRebroadcast(ALL_ON);
        assertTrue(activity.isFinishing());
    }
}

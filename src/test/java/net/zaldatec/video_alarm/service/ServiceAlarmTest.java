/*
 * Starts a ring through ServiceAlarm.startAlarm and builds the service from the started intent,
 * then drives what ends it: the notification's snooze and stop actions, the auto-stop alarm fired
 * from the shadow AlarmManager, and a row that cannot be loaded. The clock stays at 9:00 on 9
 * December 2026 unless a test moves it, and expected alarms are named as minute offsets from that
 * instant through TestDb.alarmAt. The last test calls scheduleSnooze directly to pin its
 * index-to-minutes table.
 */
package net.zaldatec.video_alarm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;

import java.util.Calendar;

import database.AlarmDatabase;
import testing.TestDb;

/** While ringing: the notification's snooze and stop, the auto stop, and the snooze times. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.alarm.util", "net.zaldatec.video_alarm.service"})
public class ServiceAlarmTest {
    private Application context;
    private ShadowAlarmManager alarms;
    private Calendar now;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestDb.reset(context);
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Keeps the Calendar that setClock returns; tests add minute offsets to its millis to name
        // expected trigger times.
        now = TestDb.setClock(2026, Calendar.DECEMBER, 9, 9, 0);
        ShadowSettings.setCanDrawOverlays(true);
    }

    private ServiceController<ServiceAlarm> ring(int recno) {
        ServiceAlarm.startAlarm(context, recno, false, false);
        Intent started = shadowOf(context).getNextStartedService();
        return Robolectric.buildService(ServiceAlarm.class, started).create().startCommand(0, 1);
    }

    /** Sends one of the notification's actions, as its PendingIntent does. */
    private void sendAction(Notification notification, int index) throws Exception {
        notification.actions[index].actionIntent.send();
        // Idling the main looper lets the broadcast that the PendingIntent sends reach its
        // receiver before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSnoozeActionSetsTheSnoozeAlarmAndStops() throws Exception {
        // snooze_interval 2 stands for 5 minutes, so from 9:00 the snooze tick is expected at
        // 9:05, with snooze_state set to -1.
        int recno = TestDb.insertAlarm(context, "hour", 9, "minute", 0, "week4", 1, "snooze_interval", 2);
        ServiceAlarm service = ring(recno).get();
        sendAction(shadowOf(service).getLastForegroundNotification(), 0);
        assertEquals(-1, TestDb.column(context, recno, "snooze_state"));
        assertTrue(TestDb.alarmAt(context, now.getTimeInMillis() + 5 * 60000));
        assertNull(service.mediaPlayer);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theStopActionStopsPlaybackAndTheService() throws Exception {
        int recno = TestDb.insertAlarm(context, "hour", 9, "minute", 0, "week4", 1);
        ServiceAlarm service = ring(recno).get();
        assertTrue(service.mediaPlayer.isPlaying());
        sendAction(shadowOf(service).getLastForegroundNotification(), 1);
        assertNull(service.mediaPlayer);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Stopping instead of snoozing leaves snooze_state at 0.
        assertEquals(0, TestDb.column(context, recno, "snooze_state"));
    }

    /** Fires the auto-stop alarm that the ring set up, after its minutes from the preference. */
    private void fireAutoStop() throws Exception {
        // The auto-stop is found by its trigger time, 9:05, five minutes after the ring; if
        // several alarms matched, the last one in the list would be fired.
        ShadowAlarmManager.ScheduledAlarm autoStop = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.getTriggerAtMs() == now.getTimeInMillis() + 5 * 60000) {
                autoStop = alarm;
            }
        }
        // The clock moves to 9:05 before firing, so anything scheduled from the auto-stop counts
        // from there.
        TestDb.setClock(2026, Calendar.DECEMBER, 9, 9, 5);
        alarms.fireAlarm(autoStop);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAutoStopSnoozesWhileSnoozesAreLeft() throws Exception {
        // With snooze_interval 0, which is 1 minute, and a snooze still left, the auto-stop at
        // 9:05 snoozes to 9:06, six minutes after the ring.
        int recno = TestDb.insertAlarm(context, "hour", 9, "minute", 0, "week4", 1,
                "auto_snooze", 1, "snooze_cnt", 1, "snooze_state", 1, "snooze_interval", 0);
        ServiceAlarm service = ring(recno).get();
        fireAutoStop();
        assertTrue(TestDb.alarmAt(context, now.getTimeInMillis() + 6 * 60000));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.mediaPlayer);
    }

    @Test
    public void theAutoStopOnlyStopsWhenNoSnoozeIsLeft() throws Exception {
        // Same row but snooze_cnt 0: the auto-stop only stops the service, and nothing is set for
        // 9:06.
        int recno = TestDb.insertAlarm(context, "hour", 9, "minute", 0, "week4", 1,
                "auto_snooze", 1, "snooze_cnt", 0, "snooze_state", 1, "snooze_interval", 0);
        ServiceAlarm service = ring(recno).get();
        fireAutoStop();
        assertFalse(TestDb.alarmAt(context, now.getTimeInMillis() + 6 * 60000));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void anAlarmThatFailsToLoadStopsWithoutRinging() throws Exception {
        // a database without its alarm table makes the load fail, which gives null
        AlarmDatabase.getHelper(context).getWritableDatabase().execSQL("DROP TABLE T_ALARM");
        // recno 1 is asked for while no alarm table exists, so the load itself fails before any
        // row is read.
        ServiceAlarm service = ring(1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.mediaPlayer);
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void scheduleSnoozeMapsTheIntervalIndexToMinutes() throws Exception {
        int recno = TestDb.insertAlarm(context, "hour", 9, "minute", 0, "week4", 1);
        ServiceAlarm service = ring(recno).get();
        // Index to minutes: 0 is 1, 1 is 3, 2 is 5, 3 is 10, 4 is 15 and 5 is 30; for example
        // index 4 expects an alarm at 9:15.
        int[] minutes = {1, 3, 5, 10, 15, 30};
        for (int index = 0; index < minutes.length; index++) {
            // snoozeInterval is written into the loaded alarm and the clock never moves, so each
            // call's alarm counts from 9:00 and the earlier ones stay for alarmAt to find.
            service.alarm.snoozeInterval = index;
            service.scheduleSnooze();
            assertTrue("index " + index, TestDb.alarmAt(context, now.getTimeInMillis() + minutes[index] * 60000L));
        }
    }
}

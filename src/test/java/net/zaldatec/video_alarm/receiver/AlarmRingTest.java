/*
 * Drives the ring path end to end under Robolectric. Rows are inserted with TestDb, AlarmUtils
 * schedules them on the shadow AlarmManager, the clock is moved to the trigger time and the alarm
 * is fired, and runStartedService then builds ServiceAlarm from the intent the tick started. The
 * asserts read the foreground notification, the media player, the started screen and the row's
 * columns afterwards. Each test starts from TestDb.reset with the clock at 8:00 on 9 December
 * 2026, so the hours in the rows are read against that morning.
 */
package net.zaldatec.video_alarm.receiver;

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
import android.media.AudioManager;
import android.os.Vibrator;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;

import java.util.Calendar;

import app.alarm.util.AlarmUtils;
import model.AlarmData;
import net.zaldatec.video_alarm.service.ServiceAlarm;
import net.zaldatec.video_alarm.ui.ActivityMain;
import net.zaldatec.video_alarm.ui.ActivityMainFull;
import testing.TestDb;

/** The alarm clock's broadcast reaches ReceiverTick, which starts the ringing service. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.alarm.util", "net.zaldatec.video_alarm.service"})
public class AlarmRingTest {
    private Application context;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestDb.reset(context);
        // Shadow of the AlarmManager service, used to read, peek and fire what AlarmUtils
        // scheduled.
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        TestDb.setClock(2026, Calendar.DECEMBER, 9, 8, 0); // a Wednesday
        // Reports the draw-over-other-apps permission as granted for every test in this class.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Schedules every row, moves the clock to the first alarm and fires it. */
    private ShadowAlarmManager.ScheduledAlarm fireFirstAlarm() throws Exception {
        AlarmUtils.rescheduleAllAlarms(context);
        // Only the alarm that peekNextScheduledAlarm returns is fired; any other scheduled alarm
        // stays pending.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar ring = Calendar.getInstance();
        ring.setTimeInMillis(alarm.getTriggerAtMs());
        // The year and month are fixed at December 2026, so the first alarm must fall in that
        // month; with the clock at 8:00 on the 9th, a row at 9:00 moves the clock to 9 December
        // 9:00.
        TestDb.setClock(2026, Calendar.DECEMBER, ring.get(Calendar.DAY_OF_MONTH),
                ring.get(Calendar.HOUR_OF_DAY), ring.get(Calendar.MINUTE));
        alarms.fireAlarm(alarm);
        TestDb.drain();
        return alarm;
    }

    /** Runs the service as Android would for the intent that the tick started. */
    static ServiceAlarm runStartedService(Application context) {
        // getNextStartedService takes the intent out of the shadow's queue, so each call sees the
        // next start; the service is then created and given one startCommand with start id 1.
        Intent started = shadowOf(context).getNextStartedService();
        return Robolectric.buildService(ServiceAlarm.class, started).create().startCommand(0, 1).get();
    }

    @Test
    public void aWeeklyAlarmRingsWithNotificationSoundAndScreenAndIsSetForNextWeek() throws Exception {
        // week4 makes the row weekly on the test's Wednesday; at 8:00 its first ring is 9:00 the
        // same day.
        int recno = TestDb.insertAlarm(context, "title", "Wake up", "hour", 9, "minute", 0, "week4", 1);
        fireFirstAlarm();

        ServiceAlarm service = runStartedService(context);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Wake up", notification.extras.getString(Notification.EXTRA_TITLE));
        // The two actions are the ones ServiceAlarmTest sends by index, 0 to snooze and 1 to stop.
        assertEquals(2, notification.actions.length);
        assertTrue(service.mediaPlayer.isPlaying());

        Intent screen = shadowOf(context).getNextStartedActivity();
        assertEquals(ActivityMainFull.class.getName(), screen.getComponent().getClassName());
        AlarmData shown = screen.getParcelableExtra("data_alarm");
        assertEquals(recno, shown.recno);
        // With a default of true, these asserts pass only when the extras are present and false.
        assertFalse(screen.getBooleanExtra("test", true));
        assertFalse(screen.getBooleanExtra("snooze", true));

        // After ringing on the 9th at 9:00, the weekly row is expected to be set one week on, the
        // 16th at 9:00.
        assertTrue(TestDb.alarmAt(context, TestDb.at(16, 9, 0)));
    }

    @Test
    public void aOneTimeAlarmIsDisabledAndTheDialogScreenFollowsThePreference() throws Exception {
        // alarm_screen set to "1" makes ActivityMain the ring screen in place of the
        // ActivityMainFull seen in the first test; commit writes it before the tick reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("alarm_screen", "1").commit();
        // No week column is set, so the row is one-time, and its enable column is expected to be 0
        // once it has rung.
        int recno = TestDb.insertAlarm(context, "hour", 9, "minute", 30);
        fireFirstAlarm();
        runStartedService(context);
        assertEquals(ActivityMain.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, TestDb.column(context, recno, "enable"));
    }

    @Test
    public void silentModeVibratesInsteadOfPlayingTheSound() throws Exception {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // manner 0 with the ringer in silent mode is expected to vibrate and create no media
        // player.
        TestDb.insertAlarm(context, "hour", 9, "minute", 0, "week4", 1, "manner", 0);
        fireFirstAlarm();
        ServiceAlarm service = runStartedService(context);
        assertNull(service.mediaPlayer);
        assertTrue(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void aSkippedAlarmDoesNotRingAndLosesItsSkip() throws Exception {
        // skip 1 drops this ring: no service is started, skip goes back to 0 and the row stays
        // enabled.
        int recno = TestDb.insertAlarm(context, "hour", 9, "minute", 0, "week4", 1, "skip", 1);
        fireFirstAlarm();
        assertNull(shadowOf(context).getNextStartedService());
        assertEquals(0, TestDb.column(context, recno, "skip"));
        assertEquals(1, TestDb.column(context, recno, "enable"));
    }

    @Test
    public void aSnoozeTickRaisesTheSnoozeStateAndRingsAsASnooze() throws Exception {
        // The row starts with snooze_state -1 and the tick is set for 8:03 with the last argument
        // true, which this test treats as a snooze; firing it must raise snooze_state to 0 and
        // pass snooze=true to the screen.
        int recno = TestDb.insertAlarm(context, "hour", 9, "minute", 0, "week4", 1, "snooze_state", -1);
        AlarmUtils.scheduleAlarm(context, recno, 2026, Calendar.DECEMBER, 9, 8, 3, true);
        TestDb.setClock(2026, Calendar.DECEMBER, 9, 8, 3);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        TestDb.drain();
        assertEquals(0, TestDb.column(context, recno, "snooze_state"));
        runStartedService(context);
        assertTrue(shadowOf(context).getNextStartedActivity().getBooleanExtra("snooze", false));
    }

    @Test
    public void aTickForARowThatIsGoneStartsNothing() throws Exception {
        int recno = TestDb.insertAlarm(context, "hour", 9, "minute", 0, "week4", 1);
        AlarmUtils.rescheduleAllAlarms(context);
        // Deleting the database file and resetting again leaves the scheduled tick naming a row
        // that no longer exists, and such a tick must start no service.
        context.deleteDatabase("video_alarm.db");
        TestDb.reset(context);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        TestDb.drain();
        assertNull(shadowOf(context).getNextStartedService());
        assertEquals(-100, TestDb.column(context, recno, "enable"));
    }
}

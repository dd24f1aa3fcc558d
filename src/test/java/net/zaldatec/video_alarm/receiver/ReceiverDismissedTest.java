/*
 * Rings an alarm through ServiceAlarm.startAlarm, builds the service from the intent it started,
 * then sends the notification's deleteIntent, the PendingIntent that fires when a notification is
 * cleared. The ringing must end with the media player released to null and the service stopped by
 * itself.
 */
package net.zaldatec.video_alarm.receiver;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.zaldatec.video_alarm.service.ServiceAlarm;
import testing.TestDb;

/** Dismissing the alarm's notification stops the ringing alarm. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverDismissedTest {
    @Test
    public void dismissingTheNotificationStopsTheAlarm() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        TestDb.reset(context);
        int recno = TestDb.insertAlarm(context, "week4", 1);
        ServiceAlarm.startAlarm(context, recno, true, false);
        Intent started = shadowOf(context).getNextStartedService();
        ServiceAlarm service = Robolectric.buildService(ServiceAlarm.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();

        // The send goes through the notification's own PendingIntent, so the dismissal takes the
        // same route a cleared notification would, not a direct call on the service.
        notification.deleteIntent.send();
        TestDb.drain();

        assertNull(service.mediaPlayer);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}

package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;

import net.zaldatec.video_alarm.service.ServiceAlarm;

/** A ringing alarm as the service starts it: the service, and the screen's intent that it started. */
public final class Ring {
    public final ServiceAlarm service;
    public final Intent screen;

    public Ring(Application context, int recno, boolean test) {
        // an alarm rings on a locked phone; the ringing screens ask to dismiss its keyguard
        shadowOf(context.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        // This only queues the service intent; the service is then built and started by hand.
        ServiceAlarm.startAlarm(context, recno, test, false);
        Intent started = shadowOf(context).getNextStartedService();
        service = Robolectric.buildService(ServiceAlarm.class, started).create().startCommand(0, 1).get();
        // The screen intent is the one the service started in onStartCommand.
        screen = shadowOf(context).getNextStartedActivity();
        // Binding to ServiceAlarm returns this very service's binder, which is what the screens'
        // assertSame checks.
        shadowOf(context).setComponentNameAndServiceForBindService(
                new ComponentName(context, ServiceAlarm.class), service.onBind(started));
    }
}

/*
 * When Android's backup framework calls onRestoreFinished, this agent calls
 * AlarmUtils.rescheduleAllAlarms with itself as the context, catching and printing any exception.
 */
package net.zaldatec.video_alarm;

import android.app.backup.BackupAgentHelper;

import app.alarm.util.AlarmUtils;

public final class MyBackupAgent extends BackupAgentHelper {
    @Override
    public final void onRestoreFinished() {
        super.onRestoreFinished();
        try {
            AlarmUtils.rescheduleAllAlarms(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Result callback for the sound picker: a successful pick stores the chosen content URI on the
 * edited alarm and refreshes the sound summary.
 */
package app.alarm.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import model.AlarmData;

import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class SoundPickCallback implements ActivityResultCallback {
    public final ActivityAlarmEdit activity;

    public SoundPickCallback(ActivityAlarmEdit activityAlarmEdit) {
        this.activity = activityAlarmEdit;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityAlarmEdit activityAlarmEdit = this.activity;
        activityAlarmEdit.getClass();
        // Cancelled picks leave the alarm unchanged.
        if (((ActivityResult) obj).getResultCode() == Activity.RESULT_OK) {
            Intent intent = ((ActivityResult) obj).getData();
            // An OK result can still arrive without an intent or without a URI; either case
            // returns and leaves the alarm untouched.
            if (intent == null) {
                return;
            }
            Uri data = intent.getData();
            if (data == null) {
                return;
            }
            AlarmData alarmData = activityAlarmEdit.alarm;
            // The URI is kept in videoId as its string form, with keywordOrderby set to 1. Both
            // fields are written before updateSoundSummary runs.
            alarmData.keywordOrderby = 1;
            alarmData.videoId = data.toString();
            activityAlarmEdit.updateSoundSummary();
        }
    }
}

/*
 * Handles the result of a content pick started from the alarm edit screen: on an OK result that
 * carries a data URI, it stores the URI string in the edited alarm and refreshes the sound
 * summary. Nothing is written to the database here.
 */
package app.alarm.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import model.AlarmData;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class AlarmEditResultCallback implements ActivityResultCallback {

    public final ActivityAlarmEdit activity;


    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        ActivityAlarmEdit activityAlarmEdit = this.activity;
        // A cancelled pick, or one with no data URI, leaves the alarm unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    AlarmData alarmData = activityAlarmEdit.alarm;
                    // keywordOrderby 2 marks videoId as holding a picked URI string rather than an
                    // id.
                    alarmData.keywordOrderby = 2;
                    alarmData.videoId = data.toString();
                    // Refreshes the sound summary so the screen reflects the newly picked source
                    // at once.
                    activityAlarmEdit.updateSoundSummary();
                }
            }
        }
    }

    public AlarmEditResultCallback(ActivityAlarmEdit activityAlarmEdit) {
        this.activity = activityAlarmEdit;
    }
}

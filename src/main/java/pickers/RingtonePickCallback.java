/*
 * Takes the system ringtone picker's result and stores it in the edit screen's alarm. On success
 * it sets keywordOrderby to 0 and sets videoId to the picked URI's string, or to an empty string
 * when none was picked. It then refreshes the sound summary. A cancelled pick or missing data
 * leaves the alarm unchanged.
 */
package pickers;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

/**
 * The ringtone picker's result: a ringtone as the sound, or silence when none was picked.
 */
public final class RingtonePickCallback implements ActivityResultCallback<ActivityResult> {
    public final ActivityAlarmEdit activity;

    public RingtonePickCallback(ActivityAlarmEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            activity.alarm.keywordOrderby = 0;
            activity.alarm.videoId = uri == null ? "" : uri.toString();
            activity.updateSoundSummary();
        }
    }
}

package app.alarm.handlers;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.a_2;
import androidx.activity.result.b_2;

import model.AlarmData;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

/**
 * Receives the result of a picker launched from the alarm edit screen.
 */
public final class AlarmEditResultCallback implements b_2 {

    public final ActivityAlarmEdit activity;


    @Override
    public final void a(Object obj) {
        a_2 result = (a_2) obj;
        int i = ActivityAlarmEdit.DEFAULT_FLAG;
        ActivityAlarmEdit activityAlarmEdit = this.activity;
        // -1 is RESULT_OK. A cancelled pick, or one with no data URI, leaves the alarm unchanged.
        if (result.h == -1) {
            Intent intent = result.i;
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    AlarmData alarmData = activityAlarmEdit.alarm;
                    // keywordOrderBy 2 marks videoId as holding a picked URI string rather than an
                    // id.
                    alarmData.keywordOrderBy = 2;
                    alarmData.videoId = data.toString();
                    activityAlarmEdit.refresh();
                }
            }
        }
    }

    public AlarmEditResultCallback(ActivityAlarmEdit activityAlarmEdit) {
        this.activity = activityAlarmEdit;
    }
}

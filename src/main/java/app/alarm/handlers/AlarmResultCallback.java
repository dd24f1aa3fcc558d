/*
 * Handles two kinds of activity results in one class, chosen by kind. Kind 0 receives a
 * permission-request map on the alarm list screen. The first denied permission shows an error
 * toast, may open the app's settings page, and closes the screen. A map with every permission
 * granted goes on to request exemption from battery optimization. Any other kind receives a
 * content pick on the alarm edit screen and stores the chosen URI as the alarm's keyword.
 */
package app.alarm.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.util.Map;
import java.util.Set;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import model.AlarmData;
import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarm;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;
import app.alarm.util.AlarmUtils;

public final class AlarmResultCallback implements ActivityResultCallback {
    public final int kind;
    public final AppCompatActivity target;

    public AlarmResultCallback(AppCompatActivity receiver, int i) {
        this.kind = i;
        this.target = receiver;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0:
                ActivityAlarm activityAlarm = (ActivityAlarm) this.target;
                String[] strArr = ActivityAlarm.STORAGE_PERMISSIONS;
                activityAlarm.getClass();
                // The loop stops at the first denied entry; an empty map counts as all granted,
                // and control falls through to the battery request.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                    if (!((Boolean) entry.getValue()).booleanValue()) {
                        Toast.makeText(activityAlarm.getApplicationContext(), R.string.msg_permission_error, Toast.LENGTH_LONG).show();
                        // The settings page opens only on API 23 and above, and only when
                        // shouldShowRequestPermissionRationale returns false for that permission,
                        // so the user can grant it there by hand; on older versions the screen
                        // just closes.
                        if (Build.VERSION.SDK_INT >= 23 && !activityAlarm.shouldShowRequestPermissionRationale((String) entry.getKey())) {
                            try {
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activityAlarm.getPackageName()));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                activityAlarm.startActivity(intent);
                                activityAlarm.overridePendingTransition(0, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        activityAlarm.finish();
                        return;
                    }
                }
                AlarmUtils.requestIgnoreBatteryOptimization(activityAlarm);
                return;
            default:
                ActivityAlarmEdit activityAlarmEdit = (ActivityAlarmEdit) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                activityAlarmEdit.getClass();
                // A canceled pick or a missing intent or URI leaves the alarm
                // unchanged.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent intent2 = activityResult.getData();
                    if (intent2 != null) {
                        Uri data = intent2.getData();
                        if (data != null) {
                            activityAlarmEdit.alarm.keyword = data.toString();
                            AlarmData alarmData = activityAlarmEdit.alarm;
                            // The title is derived by parsing the stored keyword string back into
                            // a URI, and updateModeSummary then refreshes the summary shown on
                            // screen.
                            alarmData.videoTitle = AlarmUtils.getIdFromUri(Uri.parse(alarmData.keyword));
                            activityAlarmEdit.updateModeSummary();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

/*
 * Receives the result of a document picker started from the alarm edit screen. On success it
 * stores the chosen URI in the alarm, loads the document's details through AlarmUtils, and
 * refreshes the file, mode and thumbnail views.
 */
package app.alarm.handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;
import app.alarm.util.AlarmUtils;

/**
 * Declared with the raw callback type, so the result arrives as Object and is cast to
 * ActivityResult below.
 */
public final class DocumentPickedListener implements ActivityResultCallback {

    public final ActivityAlarmEdit activity;

    public DocumentPickedListener(ActivityAlarmEdit activity){
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        ActivityAlarmEdit act = this.activity;
        // Any result other than RESULT_OK, or a missing intent or URI, leaves the alarm unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    // The path must be stored before loadDocumentInfo runs, because that call is
                    // given the alarm and reads the path from it.
                    act.alarm.filePath = uri.toString();

                    // Get file information.
                    AlarmUtils.loadDocumentInfo(act.getApplicationContext(), act.alarm);
                    // The three refreshes run after the details are loaded, so they display the
                    // new file.
                    act.updateFileSummary();
                    act.updateModeSummary();
                    act.updateThumbnail();
                }
            }
        }
    }
}

/*
 * Applies the alarm source chosen in a selection dialog to the alarm being edited. When the source
 * changes, the volume bar is capped at the maximum of the selected audio stream. The previous file
 * choice is then cleared, the summaries are refreshed, and for some sources the next picker opens
 * at once.
 */
package app.alarm.handlers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;

import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

/**
 * Alarm source selection dialog click listener.
 *
 */
public final class RingtoneChoiceListener implements DialogInterface.OnClickListener {

    public final ActivityAlarmEdit activity;

    /**
     * Constructor.
     *
     * @param activity Activity.
     */
    public RingtoneChoiceListener(ActivityAlarmEdit activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityAlarmEdit act = this.activity;
        // The volume cap is checked only when the chosen source differs from the current one.
        if (act.alarm.mode != which) {
            AudioManager audioManager = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int volume = act.volumeSeekBar.getProgress();
                // An audio_stream preference of "0" uses the alarm stream; any other value uses
                // the music stream.
                int max = audioManager.getStreamMaxVolume((act.prefs.preferences.getString("audio_stream", "0").equals("0")) ? AudioManager.STREAM_ALARM : AudioManager.STREAM_MUSIC);
                // For example, a progress of 15 with a stream maximum of 7 sets the bar to 7;
                // values at or below the maximum are left alone.
                if (volume > max) {
                    act.volumeSeekBar.setProgress(audioManager.getStreamMaxVolume((act.prefs.preferences.getString("audio_stream", "0").equals("0")) ? AudioManager.STREAM_ALARM : AudioManager.STREAM_MUSIC));
                }
            }
        }

        // The dialog position is stored directly as the mode number.
        act.alarm.mode = which;
        // Every file field is reset on each selection, even when the same mode is picked again.
        act.clearFileSelection();
        act.alarm.fileIcon = null;
        act.alarm.fileName = "";
        act.alarm.filePath = "";
        act.alarm.thumbnail = null;
        act.updateFileSummary();
        act.updateModeSummary();
        act.updateThumbnail();
        // Modes 0 and 2 open the file picker by clicking the file row; modes 4 and above open a
        // folder-tree picker; modes 1 and 3 open nothing.
        if (act.alarm.mode == 0 || act.alarm.mode == 2) {
            act.fileLayout.performClick();
        } else if (act.alarm.mode >= 4) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            act.snoozePickerLauncher.launch(intent);
            // Passing 0 for both animations turns off the activity transition animation.
            act.overridePendingTransition(0, 0);
        }
        dialog.dismiss();
    }
}

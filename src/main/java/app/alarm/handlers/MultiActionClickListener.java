/*
 * Handles dialog item clicks in two modes chosen by kind. With kind 0 the payload is the alarm
 * editor, and the clicked item launches one of three pickers through the editor's result
 * launchers. With any other kind the payload is a finish dialog whose owner shows its rewarded ad,
 * and AdFreeTrialListener handles the reward.
 */
package app.alarm.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

public final class MultiActionClickListener implements android.content.DialogInterface.OnClickListener {
  
  public final int kind;
	public final Object payload;
	
	@NonNull
	private Intent getRingtoneIntent() {
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(((ActivityAlarmEdit)payload).alarm.videoId));
		return intent;
	}
	
	public MultiActionClickListener(int kind, Object payload) {
	  this.kind = kind;
		this.payload = payload;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	  switch(kind) {
			case 0:
				final Intent intent;
				final ActivityAlarmEdit activity = (ActivityAlarmEdit)payload;
				try {
					final ActivityResultLauncher<Intent> launcher;
					// Item 0 opens the ring-tone picker, 1 a chooser over audio documents and 2 a
					// directory tree picker; any other index returns without launching.
					switch (which) {
						case 0:
							intent = getRingtoneIntent();
							launcher = activity.ringtonePickerLauncher;
							break;
						case 1:
							final Intent documentIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
							documentIntent.addCategory(Intent.CATEGORY_OPENABLE);
							documentIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
							documentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							documentIntent.setType("audio/*");
							intent = Intent.createChooser(documentIntent, activity.getString(R.string.str_choice));
							launcher = activity.folderPickerLauncher;
							break;
						case 2:
							intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
							launcher = activity.mannerPickerLauncher;
							break;
						default:
							return;
					}
					launcher.launch(intent);
					// Passing 0 for both animations turns off the transition into the picker.
					activity.overridePendingTransition(0, 0);
				} catch (Exception e) {
					try {
						if (!TextUtils.isEmpty(e.getMessage()))
							Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				break;
				
			default:
				
				((FinishDialogFragment.FinishDialog)payload).owner.rewardedAd.show(((FinishDialogFragment.FinishDialog)payload).owner.hostActivity, new AdFreeTrialListener(payload));
				break;
		}
	}
}

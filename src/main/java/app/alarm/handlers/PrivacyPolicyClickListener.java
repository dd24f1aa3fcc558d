/*
 * Opens the privacy policy with the activity that the fragment stored in onCreateDialog; the
 * permissions dialog stays open.
 */
package app.alarm.handlers;

import android.view.View;

import app.alarm.util.AlarmUtils;

public final class PrivacyPolicyClickListener implements android.view.View.OnClickListener {

	public final PermissionsDialogFragment.PermissionsDialog dialog;
	
	public PrivacyPolicyClickListener(PermissionsDialogFragment.PermissionsDialog dialog) {
	  this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View v) {
		AlarmUtils.openPrivacyPolicy(dialog.fragment.activity);
	}
}

/*
 * Cancels the permissions dialog from its cancel button, which runs the fragment's onCancel and so
 * posts a result with agree set to false.
 */
package app.alarm.handlers;

import android.view.View;

public final class PermissionsCancelClickListener implements android.view.View.OnClickListener {

	public final PermissionsDialogFragment.PermissionsDialog dialog;
	
	public PermissionsCancelClickListener(PermissionsDialogFragment.PermissionsDialog dialog) {
	  this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View v) {
		dialog.cancel();
	}
}

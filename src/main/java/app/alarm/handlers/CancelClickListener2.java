package app.alarm.handlers;

import android.view.View;

public final class CancelClickListener2 implements android.view.View.OnClickListener {

	public final PermissionsDialogFragment.PermissionsDialog dialog;
	
	public CancelClickListener2(PermissionsDialogFragment.PermissionsDialog dialog) {
	  this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View v) {
		// Cancel goes through onCancel, which reports agree=false.
		dialog.cancel();
	}
}

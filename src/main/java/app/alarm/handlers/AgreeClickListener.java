/*
 * Handles the permissions dialog's agree button: it posts a result with agree set to true under
 * the fragment's tag, then dismisses the dialog.
 */
package app.alarm.handlers;

import android.os.Bundle;
import android.view.View;

public final class AgreeClickListener implements android.view.View.OnClickListener {

	public final PermissionsDialogFragment.PermissionsDialog dialog;
	
	public AgreeClickListener(PermissionsDialogFragment.PermissionsDialog dialog) {
	  this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View v) {
		// Without a tag there is no request key, so nothing is posted; dismissing does not run the
		// fragment's onCancel, so no false result follows.
		if (dialog.fragment.getTag() != null) {
			final Bundle resultBundle = new Bundle();
			resultBundle.putBoolean("agree", true);
			dialog.fragment.getParentFragmentManager().setFragmentResult(dialog.fragment.getTag(), resultBundle);
		}
		dialog.dismiss();
	}
}

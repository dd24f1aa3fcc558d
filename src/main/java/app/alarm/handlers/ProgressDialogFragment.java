/*
 * Shows a dialog with a message whose text and cancelability come from the "message" and
 * "cancelable" arguments. Without arguments the message is empty and the dialog cannot be
 * cancelled. When the dialog is cancelled, an empty result is posted under the fragment's tag so
 * the caller can react.
 */
package app.alarm.handlers;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import app.dialog.DialogBuilder;
import net.zaldatec.video_alarm.R;

public class ProgressDialogFragment extends DialogFragment {

    @SuppressLint({"InflateParams", "DefaultLocale"})
    @Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		final FragmentActivity activity = requireActivity();
		final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Objects.requireNonNull(inflater);
		final View view = inflater.inflate(R.layout.dialog_progress, activity.findViewById(R.id.dialog_root));
        final Bundle bundle = getArguments();
        String message = new String();
        boolean cancelable = false;
		if (bundle != null) {
            message = bundle.getString("message");
            // getBoolean returns false for a missing key, so a bundle without "cancelable" also
            // gives a dialog that cannot be cancelled.
            cancelable = bundle.getBoolean("cancelable");
        }
        TextView textView = view.findViewById(R.id.TV_MESSAGE);
        textView.setText(message);
        final DialogBuilder b = new DialogBuilder(activity, 0);
        b.setView(view);
        final Dialog dialog = b.create();
		dialog.setCanceledOnTouchOutside(false);
		// DialogFragment applies its own cancelable flag to the dialog it shows, and that flag
		// governs the back key; outside touches are already turned off above.
		setCancelable(cancelable);
		if (getDialog() != null)
		    getDialog().setCancelable(cancelable);
		return dialog;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		if (getTag() == null)
			return;
		// The result bundle is empty; the request key alone signals the cancel.
		getParentFragmentManager().setFragmentResult(getTag(), new Bundle());
	}

}

/*
 * Asks the user to accept a list of permissions and reports the answer to the parent fragment
 * manager under the fragment's tag. The agree button posts agree as true, and cancelling posts it
 * as false. onCreateDialog stores the host activity and creates PermissionsDialog, whose onCreate
 * wires the privacy policy, cancel and agree buttons and fills a RecyclerView from the
 * string-array resource named by the "id" argument.
 */
package app.alarm.handlers;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.zaldatec.video_alarm.R;

/**
 * パーミッションダイアログ
 *        
 */
public class PermissionsDialogFragment extends DialogFragment {

	/**
	 * Binds each array entry to a two-text row; every row uses the same layout and view type.
	 */
	public static final class PermissionAdapter extends RecyclerView.Adapter {

		public static final class PermissionViewHolder extends RecyclerView.ViewHolder {

			public final TextView nameView;
			public final TextView descriptionView;

			public PermissionViewHolder(View view) {
				super(view);
				nameView = view.findViewById(R.id.tv_permission_name);
				descriptionView = view.findViewById(R.id.tv_permission_description);
			}

		}

		public final LayoutInflater inflater;
		public final String[] items;

		public PermissionAdapter(FragmentActivity activity, String[] items) {
			inflater = LayoutInflater.from(activity);
			this.items = items;
		}

		@Override
		public int getItemCount() {
			return items.length;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new PermissionViewHolder(inflater.inflate(R.layout.row_permission, parent, false));
		}

		@SuppressLint("SetTextI18n")
		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			PermissionViewHolder viewHolder = (PermissionViewHolder) holder;
			// Each entry is "name#description"
			String[] vals = items[position].split("#");
			viewHolder.nameView.setText(vals[0]);
			viewHolder.descriptionView.setText(vals[1]);
		}

	}

	/**
	 * Being an inner class, it reads the fragment's activity field and arguments directly.
	 */
	public final class PermissionsDialog extends Dialog {

		// Outer fragment, used by the button listeners
		final PermissionsDialogFragment fragment = PermissionsDialogFragment.this;

		public PermissionsDialog(@NonNull FragmentActivity context) {
			super(context, R.style.MyAlertDialogTheme);
		}

		@SuppressLint("NewApi")
		@Override
		@SuppressWarnings("deprecation")
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_permissions);
			findViewById(R.id.b_privacy_policy).setOnClickListener(new PrivacyPolicyClickListener(this));
			findViewById(R.id.b_cancel).setOnClickListener(new PermissionsCancelClickListener(this));
			findViewById(R.id.b_agree).setOnClickListener(new AgreeClickListener(this));
			RecyclerView recyclerView = findViewById(R.id.rv_main);
			recyclerView.setHasFixedSize(false);
			// activity is set in onCreateDialog before this dialog is built, so it is non-null
			// when onCreate runs.
			recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
			// requireArguments throws if the fragment has no arguments, and "id" must name a
			// string-array resource.
			recyclerView.setAdapter(new PermissionAdapter(activity, (getResources().getStringArray(requireArguments().getInt("id")))));
		}

	}

	public FragmentActivity activity;

	@SuppressLint("InflateParams")
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		activity = requireActivity();
		final PermissionsDialog dialog = new PermissionsDialog(activity);
		// Outside touches do not cancel, so only the cancel button or the back key leads to
		// agree=false.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	@Override
	public final void onCancel(@NonNull DialogInterface dialog) {
		// Without a tag nothing is posted, the same as in AgreeClickListener.
		if (getTag() == null)
			return;
		final Bundle resultBundle = new Bundle();
		resultBundle.putBoolean("agree", false);
		getParentFragmentManager().setFragmentResult(getTag(), resultBundle);
	}

}

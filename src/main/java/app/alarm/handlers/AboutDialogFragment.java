package app.alarm.handlers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import app.dialog.DialogBuilder;
import net.zaldatec.video_alarm.R;

public class AboutDialogFragment extends DialogFragment {

    // ===========================================================
    // Fields
    // ===========================================================

    /**
     * Activity
     */
    public FragmentActivity activity;

    // ===========================================================
    // Event handling
    // ===========================================================

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Stored in the public field before anything else, because every later step, from
        // inflating to the package lookup to building the dialog, goes through this activity.
        this.activity = requireActivity();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(inflater);
        // The activity's dialog_root view, looked up by id, is passed as the parent for the
        // inflated layout.
        View view = inflater.inflate(R.layout.dialog_about,
                activity.findViewById(R.id.dialog_root));
        TextView TV_NAME = view.findViewById(R.id.TV_NAME);
        TextView TV_VER = view.findViewById(R.id.TV_VER);
        TextView TV_COPYRIGHT = view.findViewById(R.id.TV_COPYRIGHT);
        TextView TV_DESCRIPTION = view.findViewById(R.id.TV_DESCRIPTION);

        String subName = getString(R.string.app_name_sub);
        // A blank or empty sub-name shows the plain app name; otherwise it is appended in
        // parentheses, as in "Name (Sub)".
        if (TextUtils.isEmpty(subName)) {
            TV_NAME.setText(getString(R.string.app_name));
        } else {
            TV_NAME.setText(new StringBuilder(getString(R.string.app_name))
                    .append(" (")
                    .append(subName)
                    .append(")"));
        }
        // The current calendar year is the only format argument given to the app_copyright string.
        TV_COPYRIGHT.setText(String.format(getString(R.string.app_copyright), Calendar.getInstance().get(Calendar.YEAR)));
        try {
            // A failure here skips both the version and the description; if the lookup succeeds
            // and only the asset read fails, the version text is already set.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_ACTIVITIES);
            TV_VER.setText(new StringBuilder("Ver ").append(packageInfo.versionName));
            InputStream is = null;
            // Only a Japanese default language reads description.txt; every other language reads
            // description-en.txt.
            if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
                is = getResources().getAssets().open("description.txt");
            } else {
                is = getResources().getAssets().open("description-en.txt");
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder description = new StringBuilder();
            String line = null;
            // Each line gets a newline appended, so the text keeps its line breaks and ends with
            // one extra newline.
            while ((line = reader.readLine()) != null) {
                description.append(line);
                description.append("\n");
            }
            // Removes that final newline. For an empty asset the length is 0, so this throws; the
            // catch below logs it and the description view is left unset.
            description.deleteCharAt(description.length() - 1);
            reader.close();

            TV_DESCRIPTION.setText(description.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        View IB_ICON = view.findViewById(R.id.IB_ICON);
        // Only the icon view gets a click handler; the other views in the dialog display text
        // only.
        IB_ICON.setOnClickListener(new ActionClickListener(1, this));

        DialogBuilder builder = new DialogBuilder(activity, 0);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // With no tag there is no result key, so nothing is published; an empty Bundle is sent
        // because only the arrival of the result matters to the listener.
        if (getTag() != null) {
            getParentFragmentManager().setFragmentResult(getTag(), new Bundle());
        }
    }
}

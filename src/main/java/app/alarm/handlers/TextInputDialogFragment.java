/*
 * Dialog fragment that edits one line of text. onCreateDialog reads the title, the initial text
 * and the empty check from its arguments and builds an alert dialog around an EditText. submit()
 * sends the trimmed text to the parent fragment manager as a result keyed by this fragment's tag
 * and then dismisses. When empty input is disallowed and the field is blank, it shows a toast and
 * keeps the dialog open.
 */
package app.alarm.handlers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import app.dialog.DialogBuilder;
import net.zaldatec.video_alarm.R;

public class TextInputDialogFragment extends DialogFragment {

    public static final int DEFAULT_VALUE = 0;
    public FragmentActivity activity;
    public boolean emptyCheck;
    public EditText inputField;
    public String text;
    public String title;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        this.activity = requireActivity();
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            this.title = bundle2.getString("dialog_title");
            this.text = bundle2.getString("text");
            this.emptyCheck = bundle2.getBoolean("empty_check");
        }
        LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Objects.requireNonNull(layoutInflater);
        View inflate = layoutInflater.inflate(R.layout.dialog_text, (ViewGroup) this.activity.findViewById(R.id.dialog_root));
        EditText editText = (EditText) inflate.findViewById(R.id.ET_VALUE);
        this.inputField = editText;
        editText.setText(this.text);
        String str = this.text;
        if (str != null) {
            // Puts the cursor after the initial text; skipped when no text was passed.
            this.inputField.setSelection(str.length());
        }
        this.inputField.setOnEditorActionListener(new EditorActionListener(this));
        DialogBuilder dialogBuilder = new DialogBuilder(this.activity, 0);
        dialogBuilder.setView(inflate);
        dialogBuilder.setTitle(this.title);
        // OK is added with a null listener; DialogShowListener receives the dialog once it is
        // shown.
        dialogBuilder.setPositiveButton(android.R.string.ok, null);
        dialogBuilder.setNegativeButton(android.R.string.cancel);
        AlertDialog dialog = dialogBuilder.create();
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogShowListener(this, dialog));
        return dialog;
    }

    public final void submit() {
        // With emptyCheck off, any input is accepted, even a blank one; with it on,
        // whitespace-only input counts as empty because of trim().
        if (!this.emptyCheck || !TextUtils.isEmpty(this.inputField.getText().toString().trim())) {
            // Without a tag there is no result key, so the dialog dismisses without reporting any
            // text.
            if (getTag() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("text", this.inputField.getText().toString().trim());
                getParentFragmentManager().setFragmentResult(getTag(), bundle);
            }
            dismiss();
            return;
        }
        // msg_is_blank is formatted with the dialog title, and focus returns to the field for
        // another try.
        Toast.makeText(this.activity.getApplicationContext(), String.format(getString(R.string.msg_is_blank), this.title), Toast.LENGTH_SHORT).show();
        this.inputField.requestFocus();
    }
}

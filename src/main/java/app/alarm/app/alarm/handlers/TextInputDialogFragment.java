package app.alarm.handlers;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.m_2;
import androidx.fragment.app.q_2;

import java.util.Objects;

import net.zaldatec.video_alarm.R;

/**
 * A single-line text input dialog. Arguments are dialog_title, text and empty_check, and the
 * result is sent back as "text" under this fragment's request key.
 */
public class TextInputDialogFragment extends m_2 {

    public static final int DEFAULT_VALUE = 0;
    public q_2 activity;
    public boolean emptyCheck;
    public EditText inputField;
    public String text;
    public String title;

    @Override
    public final Dialog Z(Bundle bundle) {
        this.activity = R();
        Bundle bundle2 = this.m;
        if (bundle2 != null) {
            this.title = bundle2.getString("dialog_title");
            this.text = bundle2.getString("text");
            this.emptyCheck = bundle2.getBoolean("empty_check");
        }
        LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        Objects.requireNonNull(layoutInflater);
        View inflate = layoutInflater.inflate(R.layout.dialog_text, (ViewGroup) this.activity.findViewById(R.id.dialog_root));
        EditText editText = (EditText) inflate.findViewById(R.id.ET_VALUE);
        this.inputField = editText;
        editText.setText(this.text);
        String str = this.text;
        // Puts the caret at the end of the prefilled text. A null text leaves the default
        // position.
        if (str != null) {
            this.inputField.setSelection(str.length());
        }
        this.inputField.setOnEditorActionListener(new EditorActionListener(this));
        j5.b_2 dialogBuilder = new j5.b_2(this.activity, 0);
        dialogBuilder.a.r = inflate;
        dialogBuilder.a.d = this.title;
        // The OK listener is null here and is attached in the show listener instead, so a failed
        // check can keep the dialog open.
        dialogBuilder.j(android.R.string.ok, null);
        dialogBuilder.i(android.R.string.cancel);
        androidx.appcompat.app.d dialog = dialogBuilder.a();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogShowListener(this, dialog));
        return dialog;
    }

    public final void submit() {
        // When emptyCheck is set, input that is blank after trimming keeps the dialog open and
        // shows a toast naming the field.
        if (!this.emptyCheck || !TextUtils.isEmpty(this.inputField.getText().toString().trim())) {
            // With no request key, the dialog just closes without sending a result.
            if (this.E != null) {
                Bundle bundle = new Bundle();
                bundle.putString("text", this.inputField.getText().toString().trim());
                o().W(bundle, this.E);
            }
            Y(false, false);
            return;
        }
        Toast.makeText(this.activity.getApplicationContext(), String.format(t(R.string.msg_is_blank), this.title), 0).show();
        this.inputField.requestFocus();
    }
}

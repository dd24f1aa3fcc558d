/*
 * Confirms exit from the finish dialog. If the owning fragment has a tag, it posts a result with
 * is_finish true under that tag, then dismisses the dialog; an untagged fragment sends nothing.
 */
package app.alarm.handlers;

import android.os.Bundle;
import android.view.View;

public final class FinishClickListener implements View.OnClickListener {

    public final FinishDialogFragment.FinishDialog dialog;

    public FinishClickListener(FinishDialogFragment.FinishDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.owner.getTag() != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_finish", true);
            dialog.owner.getParentFragmentManager().setFragmentResult(dialog.owner.getTag(), bundle);
        }
        dialog.dismiss();
    }
}

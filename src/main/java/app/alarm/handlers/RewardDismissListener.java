/*
 * When the reward confirmation dialog closes, posts is_finish true under the finish fragment's
 * tag, the same result the finish button sends. Dismissing the confirmation therefore counts as
 * choosing finish, and an untagged fragment sends nothing.
 */
package app.alarm.handlers;

import android.content.DialogInterface;
import android.os.Bundle;

public final class RewardDismissListener implements DialogInterface.OnDismissListener {

    public final RewardShowTask state;

    public RewardDismissListener(RewardShowTask state) {
        this.state = state;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        RewardAdLoadCallback callback = this.state.callback;
        if (callback.dialog.owner.getTag() != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_finish", true);
            callback.dialog.owner.getParentFragmentManager().setFragmentResult(callback.dialog.owner.getTag(), bundle);
        }
    }
}

/*
 * Offers to hide ads in exchange for watching a rewarded ad. It shows a confirmation dialog only
 * when the finish dialog's owner holds a rewarded ad.
 */
package app.alarm.handlers;

import android.view.View;

import app.dialog.DialogBuilder;
import net.zaldatec.video_alarm.R;

public final class RewardHideAdsListener implements View.OnClickListener {

    public final FinishDialogFragment.FinishDialog dialog;

    public RewardHideAdsListener(FinishDialogFragment.FinishDialog buttons){
        this.dialog = buttons;
    }

    @Override
    public final void onClick(View view) {
        // With no rewarded ad held, the click does nothing.
        if (dialog.owner.rewardedAd != null) {
            DialogBuilder builder = new DialogBuilder(dialog.owner.hostActivity, 0);
            builder.setMessage(R.string.msg_reward_hide_ads);
            builder.setNegativeButton(R.string.str_not_watch);
            // Only the positive button has a listener, which is given the finish dialog; the
            // negative button just closes the prompt.
            builder.setPositiveButton(R.string.str_watch, new MultiActionClickListener(0x01, dialog));
            builder.show();
        }
    }
}

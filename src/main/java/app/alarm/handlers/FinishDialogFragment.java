/*
 * Shows the exit dialog of the alarm list. The inner dialog shows the host activity's native ad
 * when one is loaded, or else a thank-you message with two developer links. It then wires the
 * reward, cancel and finish buttons and starts loading a rewarded ad. Results go to the parent
 * fragment manager under the fragment's tag: is_finish true from the finish button or after a
 * reward, or false plus ad_displayed on cancel. The listener classes reach this fragment's state
 * through the dialog's owner field.
 */
package app.alarm.handlers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarm;
import net.zaldatec.video_alarm.ui.TemplateStyles;
import net.zaldatec.video_alarm.ui.TemplateView;

public class FinishDialogFragment extends DialogFragment {

    public static final int INITIAL_VALUE;

    public FragmentActivity hostActivity;
    /**
     * Set once the native ad has been placed in the dialog, and reported as ad_displayed when the
     * dialog is cancelled.
     */
    public boolean adDisplayed = false;
    /**
     * RewardShowTask checks and resets this after the rewarded ad closes; only a true value can
     * lead to the reward confirmation.
     */
    public boolean rewardPending = false;

    /**
     * RewardAdLoadCallback enables or disables this button according to whether the rewarded ad
     * loads.
     */
    public Button rewardButton;

    /**
     * Holds the loaded rewarded ad; RewardShowTask clears it before requesting the next one.
     */
    public RewardedAd rewardedAd;

    public final class FinishDialog extends Dialog {

        public final FinishDialogFragment owner;

        public FinishDialog(FragmentActivity context) {
            // The theme is picked from the fragment's orientation at creation: full width in
            // portrait, the normal dialog theme otherwise.
            super(
                    context,
                    ((FinishDialogFragment.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) ?
                            R.style.MyAlertDialogTheme_FullWidth : R.style.MyAlertDialogTheme
            );
            this.owner = FinishDialogFragment.this;
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // 新たなネイティブ広告の設定。
            NativeAd _nativeAd = ((ActivityAlarm)hostActivity).nativeAd;
            // The cast means this dialog can only be hosted by ActivityAlarm.
            if (_nativeAd == null) {
                setContentView(R.layout.dialog_finish_no_ad);

                String _message = String.format(owner.getString(R.string.msg_thanks), owner.getString(R.string.app_name));
                ((TextView)findViewById(R.id.tv_thanks)).setText(_message);

                // 開発者のページを開く
                String[] _entries = owner.getResources().getStringArray(R.array.developer_entries);
                final String[] _values =  owner.getResources().getStringArray(R.array.developer_values);
                AppCompatButton _primaryLink = findViewById(R.id.b_zaldatec);
                // Entries and values are read at indexes 0 and 1, so both arrays need at least two
                // items.
                _primaryLink.setText(_entries[0]);
                _primaryLink.setOnClickListener(new PrimaryLinkListener(this, _values));
                AppCompatButton _secondaryLink = findViewById(R.id.b_east_hino);
                _secondaryLink.setText(_entries[1]);
                _secondaryLink.setOnClickListener(new SecondaryLinkListener(this, _values));
            } else {
                setContentView(R.layout.dialog_finish);
                TemplateView adTemplate = findViewById(R.id.ad_template);
                adTemplate.setStyles(new TemplateStyles());
                adTemplate.setNativeAd(_nativeAd);

                owner.adDisplayed = true;
            }

            // リワード広告の注入
            rewardButton = findViewById(R.id.b_reward);
            rewardButton.setOnClickListener(new RewardHideAdsListener(this));

            // Both layouts must contain b_reward, b_cancel and b_finish, because these are looked
            // up after either branch.
            findViewById(R.id.b_cancel).setOnClickListener(new CancelClickListener(this));
            findViewById(R.id.b_finish).setOnClickListener(new FinishClickListener(this));

            // リワード広告の呼び出し。
            AdRequest.Builder _builder = new AdRequest.Builder();
            AdRequest _adRequest2 = _builder.build();
            RewardedAd.load(
                    hostActivity,
                    "ca-app-pub-0000000000000000/0000000000",
                    _adRequest2,
                    new RewardAdLoadCallback(this, hostActivity)
            );
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A restored instance dismisses itself at once, although a new dialog is still built and
        // returned.
        if (savedInstanceState != null) dismiss();
        this.hostActivity = requireActivity();

        Dialog dialog = new FinishDialog(hostActivity);
        dialog.setOnKeyListener(new DialogBackKeyListener(this));
        return dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancellation posts is_finish false, together with whether the native ad was shown, under
        // the fragment's tag.
        if (getTag() != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_finish", false);
            bundle.putBoolean("ad_displayed", adDisplayed);
            getParentFragmentManager().setFragmentResult(getTag(), bundle);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as rotation, closes the dialog instead of laying it out
        // again, since its theme was fixed from the orientation at creation.
        dismiss();
    }

    static {
        INITIAL_VALUE = 0;
    }
}

/*
 * Hosts the app's settings as a preference fragment, which also handles a rewarded ad for hiding
 * ads, the overlay permission switch and a holiday setting. The activity only adds the fragment
 * and routes the Up button to back navigation, with transition animations turned off. The fragment
 * builds its preferences and starts loading the rewarded ad in onCreatePreferences. It listens for
 * preference changes only between onResume and onPause, and that listener is how toggling the
 * overlay switch opens the system permission screen.
 */
package net.zaldatec.video_alarm.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import support.DialogUtils;

import app.alarm.handlers.AdRemovalClickListener;
import app.alarm.handlers.HolidayDialogFragment;
import app.alarm.handlers.HolidaySummary;
import app.alarm.handlers.SettingHolidayResultListener;

import storage.SettingsStore;

import app.alarm.util.AlarmUtils;
import app.dialog.DialogBuilder;

import net.zaldatec.video_alarm.R;

/**
 * アプリ設定の画面
 */
public class ActivitySetting extends AppCompatActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and replacing it again would discard the restored instance.
        if (savedInstanceState == null)
        {
            // フラグメント追加
            FragmentManager manager = this.getSupportFragmentManager();
            manager.beginTransaction().replace(R.id.setting, new SettingsFragment()).commit();
        }

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        this.overridePendingTransition(0, 0);
    }

    @Override
    public final void finish()
    {
        super.finish();

        // アニメーションなし
        this.overridePendingTransition(0, 0);
    }

    /**
     * ID判定
     * @param item メニューもどきアイテム
     * @return 判定結果
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        return switch (item.getItemId()) {
            // The Up arrow behaves like the back key.
            case android.R.id.home -> {
                this.onBackPressed();
                yield true;
            }
            default -> super.onOptionsItemSelected(item);
        };
    }

    /**
     * 設定プリファレンスフラグメント
     */
    public static class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener
    {
        public static final int DEFAULT_FLAG = 0;

        /**
         * Receives the result of the holiday dialog opened from HolidayClickListener.
         */
        public final SettingHolidayResultListener holidayDialogListener = new SettingHolidayResultListener(this);	// 祝日設定用
        public Preference hideAdsPreference;	// 広告非表示

        public RewardedAd rewardedAd;		// リワード広告

        public SettingsStore adPrefs;	// 広告関連プリファレンス

        public SwitchPreferenceCompat overlayPreference;	// オーバーレイ表示用

        public Preference holidayPreference;	// 祝日設定用

        public boolean hasPendingReward = false;	// 報酬確認
        public FragmentActivity activity;

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey)
        {
            setPreferencesFromResource(R.xml.pref_setting, rootKey);

            // Kept for the listeners and dialogs that need the host. requireActivity throws if the
            // fragment is not attached.
            this.activity = this.requireActivity();

            // プリファレンス読み込み
            this.adPrefs = new SettingsStore(this.activity);

            // 更新期限
            this.hideAdsPreference = Objects.requireNonNull(this.findPreference("hide_ads"));
            // The same listener class serves both clickable preferences and branches on which one
            // was clicked.
            this.hideAdsPreference.setOnPreferenceClickListener(new HolidayClickListener());
            this.updateHideAdsSummary();

            // AD
            FragmentActivity host = this.activity;
            AdRequest request = new AdRequest.Builder().build();
            // RewardLoadHandler receives the load result. The hide-ads dialog appears only while
            // rewardedAd is non-null.
            RewardedAd.load(host, "YOUR_REWARDED_AD_UNIT_ID", request, new RewardLoadHandler(this));

            // オーバーレイ権限
            PreferenceCategory category = (PreferenceCategory) this.findPreference("cate_option");
            // A key missing from pref_setting fails here with NullPointerException rather than
            // later.
            Objects.requireNonNull(category);
            SwitchPreferenceCompat overlay = (SwitchPreferenceCompat) this.findPreference("can_draw_overlays");
            Objects.requireNonNull(overlay);
            this.overlayPreference = overlay;

            // 対象外のバージョンでは項目を削除
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            {
                // The overlay switch exists only from Android 10 on. The matching version checks
                // in onResume and onSharedPreferenceChanged keep the removed switch untouched on
                // older versions.
                category.removePreference(overlay);
            }

            // 祝日
            this.holidayPreference = Objects.requireNonNull(this.findPreference("holiday"));
            this.holidayPreference.setOnPreferenceClickListener(new HolidayClickListener());
            // The holiday setting stays hidden unless the default locale's language is Japanese.
            this.holidayPreference.setSummary(HolidaySummary.getSummary(this.activity));

            // 日本語以外
            if (!Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage()))
            {
                // 非表示にする
                this.holidayPreference.setVisible(false);
            }
        }

        @Override
        public final void onPause()
        {
            super.onPause();

            // 登録したリスナを解除
            SharedPreferences preferences = this.getPreferenceManager().getSharedPreferences();
            Objects.requireNonNull(preferences);
            // Unregistering here means changes are handled only while the fragment is resumed.
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public final void onResume()
        {
            super.onResume();

            // オーバーレイ設定画面から戻って来た時の為
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                // Syncs the switch with the real permission on each return, since the user may
                // change it in the system screen. This runs before the listener is registered, so
                // the write it causes does not reopen that screen.
                this.overlayPreference.setChecked(Settings.canDrawOverlays(this.activity));
            }

            // 設定したものにリスナを登録
            SharedPreferences preferences = this.getPreferenceManager().getSharedPreferences();
            Objects.requireNonNull(preferences);
            preferences.registerOnSharedPreferenceChangeListener(this);
        }

        public final void updateHideAdsSummary()
        {
            // 広告非表示の期限
            long timeDate = this.adPrefs.preferences.getLong("hide_ads_time_millis", 0L);
            // An expiry of 0, meaning never set, or a time in the past clears the summary. A
            // future expiry is formatted as "yyyy/MM/dd HH:mm" and placed in the
            // str_expiration_date text.
            if (timeDate <= System.currentTimeMillis())
            {
                // 期限切れの場合は表示しない
                this.hideAdsPreference.setSummary(null);
            }
            else
            {
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
                String date = format.format(new Date(timeDate));

                this.hideAdsPreference.setSummary(String.format(this.getString(R.string.str_expiration_date), format.format(new Date(timeDate))));
            }
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
        {
            // Any change of the switch, on or off, opens the system overlay-permission page for
            // this package. The permission is granted or revoked there, and onResume then resets
            // the switch to match.
            if (key.equals("can_draw_overlays"))
            {
                // API 29 以上の場合
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    // オーバーレイの権限設定画面
                    Intent intent = new Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + this.activity.getPackageName()));
                    // Starts the settings page in a new task, clearing any task it already had.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    ContextCompat.startActivity(this.requireContext(), intent, null);

                    // アニメーションなし
                    this.activity.overridePendingTransition(0, 0);
                }
            }
        }

        /**
         * ボタン処理切替用
         */
        public final class HolidayClickListener implements Preference.OnPreferenceClickListener
        {
            public final SettingsFragment owner = SettingsFragment.this;

            @Override
            public final boolean onPreferenceClick(Preference preference)
            {
                // Identity comparison against the stored preferences decides the action. Clicks on
                // any other preference do nothing but are still reported as handled.
                if (preference == hideAdsPreference)
                {
                    // The reward dialog appears only once an ad has loaded and canShowAds returns
                    // true.
                    if (rewardedAd != null && AlarmUtils.canShowAds(activity))
                    {
                        // 広告表示
                        DialogBuilder builder = new DialogBuilder(ActivitySetting.SettingsFragment.this.activity, 0);
                        // The positive button hands the reward flow to AdRemovalClickListener; the
                        // negative button only closes the dialog.
                        builder.setMessage(R.string.msg_reward_hide_ads);
                        builder.setNegativeButton(R.string.str_not_watch);
                        builder.setPositiveButton(R.string.str_watch, new AdRemovalClickListener(this));
                        builder.show();
                    }
                }
                else if (preference == holidayPreference)
                {
                    FragmentManager manager = SettingsFragment.this.getParentFragmentManager();
                    HolidayDialogFragment dialogFragment = new HolidayDialogFragment();
                    Bundle args = new Bundle();
                    dialogFragment.setArguments(args);
                    // Opens the holiday dialog with empty arguments under the tag
                    // "DIALOG_HOLIDAY", passing this fragment and holidayDialogListener to receive
                    // the result.
                    DialogUtils.show(manager, dialogFragment, "DIALOG_HOLIDAY", SettingsFragment.this, holidayDialogListener);
                }
                return true;
            }
        }
    }
}

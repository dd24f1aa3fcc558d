package net.zaldatec.video_alarm.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MenuItem;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.x;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import b0.a_2;

import c1.g_2;

import e.h_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import dialog.DialogUtils;

import app.alarm.handlers.AdRemovalClickListener;
import app.alarm.handlers.HolidayDialogFragment;
import app.alarm.handlers.SettingHolidayResultListener;

import prefs.SettingsStore;

import app.alarm.util.AlarmUtils;

import net.zaldatec.video_alarm.R;

/**
 * アプリ設定の画面
 */
public class ActivitySetting extends h_2
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_setting);

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and adding again would stack a duplicate.
        if (savedInstanceState == null)
        {
            // フラグメント追加
            x manager = this.q();
            BackStackRecord transaction = new BackStackRecord(manager);
            transaction.e(R.id.setting, new SettingsFragment(), null, 2);
            transaction.d(false);
        }

        e.a_2 actionBar = this.u();
        if (actionBar != null)
        {
            // Shows the up arrow, handled as home in onOptionsItemSelected.
            actionBar.c(true);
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
            // The up arrow behaves like the back button.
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

        public final SettingHolidayResultListener holidayDialogListener = new SettingHolidayResultListener(this);	// 祝日設定用
        public Preference hideAdsPreference;	// 広告非表示

        public w3.a_2 rewardedAd;		// リワード広告

        public SettingsStore adPrefs;	// 広告関連プリファレンス

        public SwitchPreferenceCompat overlayPreference;	// オーバーレイ表示用

        public Preference holidayPreference;	// 祝日設定用

        public boolean hasPendingReward = false;	// 報酬確認
        public FragmentActivity activity;

        @Override
        public final void Y(String rootKey)
        {
            // プリファレンスの設定
            PreferenceManager manager = this.a0;
            // The preference manager exists only after the fragment's own onCreate has run.
            if (manager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = this.T();
            // The flag is raised while inflating so defaults are written through one editor,
            // applied once below, then lowered.
            manager.e = true;
            g_2 inflater = new g_2(context, manager);
            XmlResourceParser xml = context.getResources().getXml(R.xml.pref_setting);
            PreferenceGroup group;
            try {
                group = inflater.c(xml);
            } finally {
                xml.close();
            }
            PreferenceScreen screen = (PreferenceScreen) group;
            Preference preference = screen;
            preference.m(manager);
            SharedPreferences.Editor editor = manager.d;
            if (editor != null) {
                editor.apply();
            }
            manager.e = false;
            // A non-null root key selects a nested screen, which must itself be a
            // PreferenceScreen.
            if (rootKey != null) {
                preference = screen.B(rootKey);
                if (!(preference instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + rootKey
                            + " is not a PreferenceScreen");
                }
            }
            PreferenceScreen rootScreen = (PreferenceScreen) preference;
            PreferenceManager currentManager = this.a0;
            PreferenceGroup currentScreen = currentManager.g;
            boolean changed;
            // Replacing the screen detaches the old one, and a rebind message is queued only if
            // none is pending, so repeated calls post at most one.
            if (rootScreen != currentScreen) {
                if (currentScreen != null) {
                    currentScreen.p();
                }
                currentManager.g = rootScreen;
                changed = true;
            } else {
                changed = false;
            }
            if (changed && rootScreen != null) {
                this.c0 = true;
                if (this.d0) {
                    Handler handler = this.f0;
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }

            this.activity = this.R();

            // プリファレンス読み込み
            this.adPrefs = new SettingsStore(this.activity);

            // 更新期限
            this.hideAdsPreference = Objects.requireNonNull(this.d("hide_ads"));
            // Both the ad-hiding and holiday items share one click listener, which tells them
            // apart by identity.
            this.hideAdsPreference.l = new HolidayClickListener();
            this.Z();

            // AD
            FragmentActivity host = this.activity;
            f3.e_2 request = new f3.e_2(new f3.e_2.a_2());
            // The rewarded ad loads in the background; the handler is expected to fill rewardedAd,
            // and until then clicking the ad item does nothing.
            w3.a_2.b(host, "YOUR_REWARDED_AD_UNIT_ID", request, new RewardLoadHandler(this, host));

            // オーバーレイ権限
            PreferenceCategory category = (PreferenceCategory) this.d("cate_option");
            Objects.requireNonNull(category);
            SwitchPreferenceCompat overlay = (SwitchPreferenceCompat) this.d("can_draw_overlays");
            Objects.requireNonNull(overlay);
            this.overlayPreference = overlay;

            // 対象外のバージョンでは項目を削除
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            {
                synchronized (category) {
                    overlay.A();
                    if (overlay.O == category) {
                        overlay.O = null;
                    }
                    if (category.V.remove(overlay)) {
                        String key = overlay.r;
                        if (key != null) {
                            category.T.put(key, overlay.j);
                            category.U.removeCallbacks(category.a0_3);
                            category.U.post(category.a0_3);
                        }
                        if (category.Y) {
                            overlay.A();
                        }
                    }
                }
                Preference.OnPreferenceChangeInternalListener categoryListener = category.M;
                if (categoryListener != null) {
                    PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) categoryListener;
                    Handler handler = adapter.g;
                    Runnable runnable = adapter.h;
                    handler.removeCallbacks(runnable);
                    handler.post(runnable);
                }
            }

            // 祝日
            this.holidayPreference = Objects.requireNonNull(this.d("holiday"));
            this.holidayPreference.l = new HolidayClickListener();
            this.holidayPreference.x(androidx.appcompat.widget.n.c(this.activity));

            // 日本語以外
            if (!Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage()))
            {
                // 非表示にする
                Preference holiday = this.holidayPreference;
                if (holiday.C) {
                    holiday.C = false;
                    Preference.OnPreferenceChangeInternalListener holidayListener = holiday.M;
                    if (holidayListener != null) {
                        PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) holidayListener;
                        Handler handler = adapter.g;
                        Runnable runnable = adapter.h;
                        handler.removeCallbacks(runnable);
                        handler.post(runnable);
                    }
                }
            }
        }

        @Override
        public final void D()
        {
            // Listener registration follows the visible lifecycle: removed here on pause, added
            // back in resume, so changes made while away are not handled.
            this.J = true;

            // 登録したリスナを解除
            PreferenceManager manager = this.a0.g.i;
            SharedPreferences preferences;
            if (manager != null) {
                preferences = manager.d();
            } else {
                preferences = null;
            }
            Objects.requireNonNull(preferences);
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public final void E()
        {
            this.J = true;

            // オーバーレイ設定画面から戻って来た時の為
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            {
                // Resyncs the switch with the real permission after returning from the system
                // overlay screen, where the user may have changed it.
                this.overlayPreference.B(Settings.canDrawOverlays(this.activity));
            }

            // 設定したものにリスナを登録
            PreferenceManager manager = this.a0.g.i;
            SharedPreferences preferences;
            if (manager != null) {
                preferences = manager.d();
            } else {
                preferences = null;
            }
            Objects.requireNonNull(preferences);
            preferences.registerOnSharedPreferenceChangeListener(this);
        }

        public final void Z()
        {
            // 広告非表示の期限
            long timeDate = this.adPrefs.preferences.getLong("hide_ads_time_millis", 0L);
            // An expiry of 0 or any past time clears the summary, so no date is shown once ad
            // hiding has lapsed.
            if (timeDate <= System.currentTimeMillis())
            {
                // 期限切れの場合は表示しない
                this.hideAdsPreference.x(null);
            }
            else
            {
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
                String date = format.format(new Date(timeDate));

                // The expiry is shown in the device locale's default formatting with the pattern
                // year/month/day hour:minute.
                this.hideAdsPreference.x(String.format(this.t(R.string.str_expiration_date), format.format(new Date(timeDate))));
            }
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
        {
            // Any toggle of the overlay switch opens the system permission screen; the switch
            // value itself is corrected later in resume.
            if (key.equals("can_draw_overlays"))
            {
                // API 29 以上の場合
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                {
                    // オーバーレイの権限設定画面
                    Intent intent = new Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + this.activity.getPackageName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    FragmentHostCallback host = this.z;
                    if (host == null) {
                        // Starting the settings activity needs the fragment to be attached to its
                        // host.
                        throw new IllegalStateException("Fragment " + this + " not attached to Activity");
                    }
                    Object lock = a_2.a;
                    a_2.a_3.b(host.i, intent, null);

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
            @Override
            public final void a(Preference preference)
            {
                if (preference == hideAdsPreference)
                {
                    // The reward dialog appears only once an ad has loaded and isAdsHidden returns
                    // true.
                    if (rewardedAd != null && AlarmUtils.isAdsHidden(activity))
                    {
                        // 広告表示
                        j5.b_2 builder = new j5.b_2(ActivitySetting.SettingsFragment.this.activity, 0);
                        builder.g(R.string.msg_reward_hide_ads);
                        builder.i(R.string.str_not_watch);
                        builder.j(R.string.str_watch, new AdRemovalClickListener(this));
                        builder.e();
                    }
                }
                else if (preference == holidayPreference)
                {
                    FragmentManager manager = SettingsFragment.this.o();
                    HolidayDialogFragment dialogFragment = new HolidayDialogFragment();
                    Bundle args = new Bundle();
                    dialogFragment.W(args);
                    // The holiday dialog reports back through holidayDialogListener under the tag
                    // DIALOG_HOLIDAY.
                    DialogUtils.show(manager, dialogFragment, "DIALOG_HOLIDAY", SettingsFragment.this, holidayDialogListener);
                }
            }
        }
    }
}

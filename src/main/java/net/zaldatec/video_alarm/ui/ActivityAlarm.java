/*
 * Shows the alarm list as the app's first screen and wires up its buttons, dialogs, result
 * launchers and ads. onCreate binds the views and listeners and registers fragment-result
 * listeners for the permission, finish and about dialogs. It also registers launchers for the edit
 * screen and the storage permission and starts the ads SDK. On a fresh start it shows the
 * permission dialog until the agreement preference is set, then loads the alarms. Loads run on the
 * single background executor through AlarmLoadRunnable. AlarmAdapter draws each row and rebinds
 * its switches every time a row is reused.
 */
package net.zaldatec.video_alarm.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

import app.alarm.handlers.AboutDialogFragment;
import app.alarm.handlers.AdLoadCallback;
import app.alarm.handlers.AlarmDataResultCallback;
import app.alarm.handlers.AlarmItemClickListener;
import app.alarm.handlers.AlarmLoadRunnable;
import app.alarm.handlers.AlarmPermissionCallback;
import app.alarm.handlers.AlarmResultCallback;
import app.alarm.handlers.CheckedChangeListener;
import app.alarm.handlers.ClickDispatcher;
import app.alarm.handlers.FinishDialogFragment;
import app.alarm.handlers.FragmentResultHandler;
import app.alarm.handlers.ListItemClickListener;
import app.alarm.handlers.OptionClickListener;
import app.alarm.handlers.PermissionsDialogFragment;
import app.alarm.handlers.SettingsOpenListener;
import app.alarm.handlers.SortOrUpdateClickListener;
import app.alarm.handlers.UserTouchListener;
import app.alarm.util.AlarmUtils;
import app.dialog.DialogBuilder;
import model.AlarmData;
import net.zaldatec.video_alarm.R;
import storage.AppExecutors;
import storage.SettingsStore;
import support.DialogUtils;

/**
 * The alarm list, the app's start.
 */
public class ActivityAlarm extends AppCompatActivity {
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Starts at -1, a position that getItem maps to null.
     */
    public int selectedIndex = -1;
    public AlarmAdapter adapter;
    public ListView listView;
    public ProgressBar progressBar;
    public View mainLayout;
    public SettingsStore preferences;
    public ActivityResultLauncher<String[]> permissionLauncher;
    public ActivityResultLauncher<Intent> editLauncher;
    public AdView adView;
    public AdLoader adLoader;
    public NativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        preferences = new SettingsStore(getApplicationContext());
        listView = findViewById(R.id.LV_MAIN);
        progressBar = findViewById(R.id.PB_MAIN);
        mainLayout = findViewById(R.id.LL_MAIN);
        listView.setOnItemClickListener(new AlarmItemClickListener(this));
        findViewById(R.id.B_ADD).setOnClickListener(new ClickDispatcher(0, this));
        findViewById(R.id.B_SORT).setOnClickListener(new SortOrUpdateClickListener(0, this));
        findViewById(R.id.B_SETTING).setOnClickListener(new SettingsOpenListener(this));
        findViewById(R.id.B_ABOUT).setOnClickListener(view -> DialogUtils.show(
                getSupportFragmentManager(), new AboutDialogFragment(), "DIALOG_ABOUT", null, null));
        findViewById(R.id.B_DEVELOPER).setOnClickListener(view -> {
            DialogBuilder builder = new DialogBuilder(this, 0);
            builder.setTitle(R.string.str_developers);
            builder.setItems(R.array.developer_entries,
                    new OptionClickListener(this, getResources().getStringArray(R.array.developer_values)));
            builder.show();
        });
        // One handler is registered for three request keys; it receives the key with each result,
        // which tells the dialogs apart.
        FragmentResultHandler resultHandler = new FragmentResultHandler(this);
        FragmentManager manager = getSupportFragmentManager();
        manager.setFragmentResultListener("DIALOG_PERMISSIONS", this, resultHandler);
        manager.setFragmentResultListener("DIALOG_FINISH", this, resultHandler);
        manager.setFragmentResultListener("DIALOG_ABOUT", this, resultHandler);
        // Both launchers are registered in onCreate because registerForActivityResult must be
        // called before the activity is started.
        editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new AlarmDataResultCallback(this));
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new AlarmResultCallback(this, 0));
        MobileAds.initialize(this, new AlarmPermissionCallback(this));
        // Only on a first creation: after a rotation, the fragment manager restores a dialog that
        // was showing, so showing it again would stack a second copy. The flag defaults to false,
        // so a fresh install sees the dialog.
        if (savedInstanceState == null && !preferences.preferences.getBoolean("agree_permissions_storage", false)) {
            PermissionsDialogFragment dialog = new PermissionsDialogFragment();
            Bundle args = new Bundle();
            args.putInt("id", R.array.arr_permissions);
            dialog.setArguments(args);
            DialogUtils.show(manager, dialog, "DIALOG_PERMISSIONS", null, null);
        }
        // Runs on every creation, with no alarm to select.
        loadAlarms(null);
    }

    @Override
    public void onBackPressed() {
        // Back shows the finish dialog; super is not called, so the press alone does not close the
        // activity.
        DialogUtils.show(getSupportFragmentManager(), new FinishDialogFragment(), "DIALOG_FINISH", null, null);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Loads the list in the stored sort order and selects the given alarm.
     */
    public void loadAlarms(AlarmData selected) {
        // The single background thread runs loads in the order they are queued.
        AppExecutors.Executors.instance.background.execute(new AlarmLoadRunnable(this, 0, selected));
    }

    /**
     * recno is the alarm's T_ALARM key, passed to the edit screen as an extra;
     * overridePendingTransition(0, 0) turns off the transition animation.
     */
    public void openAlarmEdit(int recno) {
        Intent intent = new Intent(getApplicationContext(), ActivityAlarmEdit.class);
        intent.putExtra("recno", recno);
        editLauncher.launch(intent);
        overridePendingTransition(0, 0);
    }

    public void loadBannerAd() {
        // When AlarmUtils.canShowAds refuses, adView keeps its old value and nothing is added.
        if (AlarmUtils.canShowAds(this)) {
            adView = new AdView(this);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            adView.setAdSize(AlarmUtils.getAdSize(this));
            FrameLayout adContainer = findViewById(R.id.FL_AD);
            // Clearing the container first keeps a repeated call from stacking a second banner.
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public void loadNativeAd() {
        // Each call builds a new loader; loaded native ads go to AdLoadCallback with this
        // activity.
        adLoader = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
                .forNativeAd(new AdLoadCallback(this))
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The rows of the list: title, time, weekdays and the enable and skip switches.
     */
    public final class AlarmAdapter extends BaseAdapter {
        public List<AlarmData> alarms;
        public boolean hasChanged;
        private final LayoutInflater inflater;

        public AlarmAdapter(Context context, List<AlarmData> alarms) {
            this.alarms = alarms;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return alarms.size();
        }

        @Override
        public AlarmData getItem(int position) {
            // Out-of-range positions, including the -1 of no selection, give null instead of
            // throwing.
            return position >= 0 && position < alarms.size() ? alarms.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses a recycled row when the list supplies one and inflates a new row only when it
            // does not.
            if (view == null) {
                view = inflater.inflate(R.layout.row_alarm, parent, false);
            }
            AlarmData alarm = alarms.get(position);
            ((TextView) view.findViewById(R.id.TV_TITLE)).setText(alarm.title);
            ((TextView) view.findViewById(R.id.TV_TIME)).setText(AlarmUtils.formatTime(alarm.hour, alarm.minute));
            // The seven weekday flags in column order; a value of 1 means the alarm repeats on
            // that day.
            int[] week = {alarm.week1, alarm.week2, alarm.week3, alarm.week4, alarm.week5, alarm.week6, alarm.week7};
            int[] names = {R.string.str_week1, R.string.str_week2, R.string.str_week3, R.string.str_week4,
                    R.string.str_week5, R.string.str_week6, R.string.str_week7};
            StringBuilder days = new StringBuilder();
            for (int i = 0; i < week.length; i++) {
                if (week[i] == 1) {
                    // Each name is added with a leading space and the result is trimmed, so with
                    // week1 and week3 set the row shows the two names separated by one space. With
                    // no day set, it shows str_once instead.
                    days.append(' ').append(getString(names[i]));
                }
            }
            ((TextView) view.findViewById(R.id.TV_WEEK)).setText(
                    days.length() == 0 ? getString(R.string.str_once) : days.toString().trim());
            Switch enable = view.findViewById(R.id.switch_enable);
            // The old listener is removed before setChecked because a recycled row still carries
            // the listener for its previous position. That listener would report this programmatic
            // change as a toggle.
            enable.setOnCheckedChangeListener(null);
            enable.setChecked(alarm.enable == 1);
            // CheckedChangeListener gets the parent and this position, so each toggle is tied to
            // the row it happened on.
            enable.setOnTouchListener(new UserTouchListener(this));
            enable.setOnCheckedChangeListener(new CheckedChangeListener(this, parent, position));
            Switch skip = view.findViewById(R.id.switch_skip);
            // Unlike the enable switch, skip uses a click listener, which setChecked does not
            // fire, so nothing has to be detached first.
            skip.setChecked(alarm.skip == 1);
            skip.setOnClickListener(new ListItemClickListener(parent, position));
            return view;
        }
    }
}

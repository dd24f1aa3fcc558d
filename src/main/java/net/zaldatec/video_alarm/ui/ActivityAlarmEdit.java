/*
 * Edits one alarm record on a single screen. onCreate loads the alarm from the database by the
 * "recno" extra, or from saved state after recreation, and keeps a snapshot in originalAlarm. It
 * then wires each row to a handler object and fills every summary through the update methods.
 * Handler classes reach back into the public fields, change alarm and call those update methods
 * again. Checkbox and seek bar values stay only in the widgets until saveFormToAlarm copies them
 * into alarm, which happens before the unsaved-change check and before state is saved.
 */
package net.zaldatec.video_alarm.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Calendar;
import java.util.Locale;

import net.zaldatec.video_alarm.R;

import app.dialog.DialogBuilder;

import support.DialogUtils;

import app.alarm.handlers.ActionClickListener;

import app.alarm.handlers.AdFreeTrialListener;
import app.alarm.handlers.AlarmEditResultCallback;
import app.alarm.handlers.AlarmResultCallback;
import app.alarm.handlers.AlarmResultListener;
import app.alarm.handlers.BackOrFinishClickListener;
import app.alarm.handlers.ClickActionListener;
import app.alarm.handlers.DocumentPickedListener;
import app.alarm.handlers.EditActionClickListener;

import app.alarm.handlers.FinishOnClickListener;
import app.alarm.handlers.MannerClickListener;
import app.alarm.handlers.ModeClickListener;
import app.alarm.handlers.NoOpCallback;
import app.alarm.handlers.ProgressDialogFragment;
import app.alarm.handlers.SnoozeIntervalClickListener;
import app.alarm.handlers.SoundPickCallback;
import app.alarm.handlers.TimePickerClickListener;
import app.alarm.handlers.TitleClickListener;
import app.alarm.handlers.VisibilityToggleListener;
import app.alarm.handlers.WeekdayClickListener;

import app.alarm.listeners.AlarmSaveListener;
import listeners.SoundClickListener;

import model.AlarmData;

import pickers.RingtonePickCallback;

import database.AlarmDatabase;
import storage.AppExecutors;
import storage.SettingsStore;

import tasks.HolidayTask;

import app.alarm.util.AlarmUtils;

public class ActivityAlarmEdit extends AppCompatActivity
{
	public static final int DEFAULT_INDEX = 0;
	public SettingsStore			prefs;
	public TextView				timeSummary;	// 時刻
	public TextView				weekSummary;
	public TextView				modeSummary;
	public TextView				soundSummary;	// アラーム音
	public TextView				titleSummary;
	public LinearLayout			fileLayout;		// ファイル選択
	public ImageView				thumbnailView;	// サムネイル
	public TextView				fileLabel;
	public TextView				fileSummary;
	public CheckBox				autoSnoozeCheckBox;
	public TextView				snoozeIntervalSummary;
	public LinearLayout			snoozeCountLayout;
	public TextView 				snoozeCountSummary;
	public TextView				mannerSummary;
	public LinearLayout			soundLayout;
	public SeekBar 				volumeSeekBar;
	public CheckBox				vibratorCheckBox;
	public CheckBox				holidayCheckBox;
	/**
	 * Working copy that the handlers edit; originalAlarm is the snapshot it is compared with on
	 * back, and both go into the saved instance state so they survive recreation.
	 */
	public AlarmData 				alarm;
	public AlarmData 				originalAlarm;
	/**
	 * Registered as the result with RESULT_CANCELED in onCreate, so leaving without another
	 * setResult call reports a cancel.
	 */
	public Intent					resultIntent;
	public AdView				adView;
	public FrameLayout 			adContainer;
	/**
	 * Each launcher is registered in onCreate and paired with its own callback object, which
	 * receives the picked document, ringtone or folder.
	 */
	public ActivityResultLauncher imagePickerLauncher;
	public ActivityResultLauncher videoPickerLauncher;
	public ActivityResultLauncher ringtonePickerLauncher;
	public ActivityResultLauncher folderPickerLauncher;
	public ActivityResultLauncher mannerPickerLauncher;
	public ActivityResultLauncher snoozePickerLauncher;
	/**
	 * Built at field initialization, before onCreate runs, holding a reference to this activity.
	 */
	public final AlarmResultListener resultListener = new AlarmResultListener(this);
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_edit);
		ActionBar bar = getSupportActionBar();
		if (bar != null)
		{
			bar.setDisplayHomeAsUpEnabled(true);
		}
		MobileAds.initialize(this, new NoOpCallback());
		prefs = new SettingsStore(getApplicationContext());
		// A fresh start reads the record id from the extras; a recreated activity restores the
		// parcel saved in onSaveInstanceState instead.
		if (savedInstanceState == null)
		{
			final Bundle bundle = getIntent().getExtras();
			if (bundle != null)
			{
				// Bundle.getInt returns 0 when "recno" is absent.
				int _id = bundle.getInt("recno");
				this.alarm = AlarmUtils.loadAlarm(getApplicationContext(), _id);
			}
		}
		else
		{
			this.alarm = savedInstanceState.getParcelable("dataAlarm");
		}
		// Runs on both paths and before the clone below, so a fresh snapshot already contains
		// whatever this call sets.
		AlarmUtils.loadDocumentInfo(getApplicationContext(), this.alarm);
		if (alarm != null)
		{
			// The clone is taken only on first creation; after recreation the saved snapshot is
			// reused, because cloning the restored alarm would treat edits made before the
			// rotation as the original and back would close without asking.
			originalAlarm = savedInstanceState == null ? alarm.clone() : savedInstanceState.getParcelable("originalAlarm");
		}
		this.titleSummary = findViewById(R.id.tv_title_summary);
        findViewById(R.id.ll_title).setOnClickListener(new TitleClickListener(this));
		this.timeSummary = findViewById(R.id.tv_time_summary);
		findViewById(R.id.ll_time).setOnClickListener(new TimePickerClickListener(this));
		this.weekSummary = findViewById(R.id.tv_week_summary);
        findViewById(R.id.ll_week).setOnClickListener(new WeekdayClickListener(this));
		this.holidayCheckBox = findViewById(R.id.cb_holiday);
		this.modeSummary = findViewById(R.id.tv_mode_summary);
        findViewById(R.id.ll_mode).setOnClickListener(new ModeClickListener(this));
		this.fileLayout = findViewById(R.id.ll_file);
		this.fileLabel = findViewById(R.id.tv_file);
		this.fileSummary = findViewById(R.id.tv_file_summary);
		this.fileLayout.setOnClickListener(new ActionClickListener(0, this));
		this.thumbnailView = findViewById(R.id.iv_thumbnail);
		this.thumbnailView.setOnClickListener(new EditActionClickListener(this));
		this.soundLayout = findViewById(R.id.ll_sound);
		this.soundSummary = findViewById(R.id.tv_sound_summary);
		this.soundLayout.setOnClickListener(new SoundClickListener(1, this));
        this.volumeSeekBar = findViewById(R.id.sb_volume);
		this.vibratorCheckBox = findViewById(R.id.cb_vibrator);
		this.snoozeIntervalSummary = findViewById(R.id.tv_snooze_interval_summary);
        findViewById(R.id.ll_snooze_interval).setOnClickListener(new SnoozeIntervalClickListener(this));
		this.autoSnoozeCheckBox = findViewById(R.id.cb_auto_snooze);
		this.autoSnoozeCheckBox.setOnCheckedChangeListener(new VisibilityToggleListener(this));
		this.snoozeCountLayout = findViewById(R.id.ll_snooze_cnt);
		this.snoozeCountSummary = findViewById(R.id.tv_snooze_cnt_summary);
		this.snoozeCountLayout.setOnClickListener(new ClickActionListener(this, 0));
		this.mannerSummary = findViewById(R.id.tv_manner_summary);
        findViewById(R.id.ll_manner).setOnClickListener(new MannerClickListener(this));
        findViewById(R.id.B_OK).setOnClickListener(new AlarmSaveListener(1, this));
        findViewById(R.id.B_CANCEL).setOnClickListener(new BackOrFinishClickListener(this, 0));
		// The views are filled only after all lookups, because the update methods touch several
		// views at once, such as updateWeekText hiding holidayCheckBox.
		this.titleSummary.setText(alarm.title);
		timeSummary.setText(AlarmUtils.formatTime(alarm.hour, alarm.minute));
		updateWeekText();
		holidayCheckBox.setChecked(alarm.holiday == 1);
		updateModeSummary();
		updateFileSummary();
		// Must follow updateModeSummary, which makes the thumbnail visible for modes 0 and 2; this
		// call hides it again when there is no path or icon.
		updateThumbnail();
		updateSoundSummary();
		// updateModeSummary has already set the seek bar maximum from the stream's range, so the
		// stored volume is clamped to that range rather than to the default maximum.
		volumeSeekBar.setProgress(alarm.volume);
		vibratorCheckBox.setChecked(alarm.vibrator == 1);
		// The stored indexes select entries of the string arrays directly, so each must be within
		// its array; for example, snoozeInterval 0 shows the first entry.
		snoozeIntervalSummary.setText(getResources().getStringArray(R.array.arr_snooze_interval)[alarm.snoozeInterval]);
		autoSnoozeCheckBox.setChecked(alarm.autoSnooze == 1);
		snoozeCountLayout.setVisibility(alarm.autoSnooze == 1 ? View.VISIBLE : View.GONE);
		snoozeCountSummary.setText(getResources().getStringArray(R.array.arr_snooze_cnt)[alarm.snoozeCnt]);
		mannerSummary.setText(getResources().getStringArray(R.array.arr_manner)[alarm.manner]);
		resultIntent = new Intent();
		setResult(RESULT_CANCELED, resultIntent);
		if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage()))
		{
			// Holiday data must exist for this year and the next
			Context context = getApplicationContext();
			int year = Calendar.getInstance().get(Calendar.YEAR);
			Cursor cursor = null;
			boolean hasHolidays = false;
			try
			{
				cursor = AlarmDatabase.getHelper(context).getReadableDatabase()
						.rawQuery(" SELECT year FROM T_HOLIDAY WHERE year = ? OR year = ? GROUP BY year",
								new String[]{String.valueOf(year), String.valueOf(year + 1)});
				// GROUP BY returns one row per matching year, so a count of 2 means rows exist for
				// both year Y and year Y+1; a count of 0 or 1 triggers the download below.
				hasHolidays = cursor.getCount() == 2;
				cursor.close();
			}
			catch (Exception e)
			{
				// A query failure leaves hasHolidays false, so the holiday task still runs.
				AlarmDatabase.logError(context, e);
			}
			finally
			{
				AlarmDatabase.closeCursor(cursor);
			}
			if (!hasHolidays)
			{
				// A non-cancelable wait dialog is shown while HolidayTask runs on the shared
				// background executor.
				FragmentManager fm = getSupportFragmentManager();
				String message = getString(R.string.msg_please_wait);
				ProgressDialogFragment progressDialog = new ProgressDialogFragment();
				Bundle args = new Bundle();
				args.putString("message", message);
				args.putBoolean("cancelable", false);
				progressDialog.setArguments(args);
				DialogUtils.show(fm, progressDialog, "DIALOG_PROGRESS_WAIT", null, null);
				AppExecutors.Executors.instance.background.execute(new HolidayTask(1, this));
			}
		}

		// registerForActivityResult has to be called before the activity reaches the started
		// state, which is why all six registrations happen here in onCreate.
		imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AdFreeTrialListener(this));
		videoPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DocumentPickedListener(this));
		ringtonePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RingtonePickCallback(this));
		folderPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SoundPickCallback(this));
		mannerPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AlarmEditResultCallback(this));
		snoozePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AlarmResultCallback(this,1));
		
		adContainer = findViewById(R.id.fl_ad);
		// The banner is built only when canShowAds returns true.
		if (AlarmUtils.canShowAds(this))
		{
			try
			{
				adView = new AdView(this);
				adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				// Clears the container so it holds only this banner.
				adContainer.removeAllViews();
				adContainer.addView(adView);
				adView.setAdSize(AlarmUtils.getAdSize(this));
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
			catch (Exception e)
			{
				// A failure while building the banner is only logged, so the rest of the screen
				// works without an ad.
				e.printStackTrace();
			}
		}
	}
	/**
	 * Shows the "once" label when all seven week flags are 0, which also hides the holiday
	 * checkbox. Otherwise it builds an HTML string with one font span per set day: day 1 in red,
	 * day 7 in blue, the rest in grey. For example, with week1 and week3 set, it yields "
	 * <font…>day1</font> <font…>day3</font>", and trim drops the leading space before
	 * Html.fromHtml parses it. The holiday checkbox is shown only for repeating alarms in a
	 * Japanese locale.
	 */
	public final void updateWeekText()
	{
		StringBuilder week = new StringBuilder();
		if (alarm.week1 == 0 && alarm.week2 == 0 && alarm.week3 == 0 && alarm.week4 == 0 && alarm.week5 == 0 && alarm.week6 == 0 && alarm.week7 == 0)
		{
			week.append(getString(R.string.str_once));
			holidayCheckBox.setVisibility(View.GONE);
		}
		else
		{
			if (alarm.week1 == 1)
			{
				week.append(" <font color=\"#AE1215\">").append(getString(R.string.str_week1)).append("</font>");
			}
			if (alarm.week2 == 1)
			{
				week.append(" <font color=\"#8A000000\">").append(getString(R.string.str_week2)).append("</font>");
			}
			if (alarm.week3 == 1)
			{
				week.append(" <font color=\"#8A000000\">").append(getString(R.string.str_week3)).append("</font>");
			}
			if (alarm.week4 == 1)
			{
				week.append(" <font color=\"#8A000000\">").append(getString(R.string.str_week4)).append("</font>");
			}
			if (alarm.week5 == 1)
			{
				week.append(" <font color=\"#8A000000\">").append(getString(R.string.str_week5)).append("</font>");
			}
			if (alarm.week6 == 1)
			{
				week.append(" <font color=\"#8A000000\">").append(getString(R.string.str_week6)).append("</font>");
			}
			if (alarm.week7 == 1)
			{
				week.append(" <font color=\"#1667C0\">").append(getString(R.string.str_week7)).append("</font>");
			}
			if (Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage()))
			{
				holidayCheckBox.setVisibility(View.VISIBLE);
			}
			else
			{
				holidayCheckBox.setVisibility(View.GONE);
			}
		}
		weekSummary.setText(Html.fromHtml(week.toString().trim()));
	}
	/**
	 * Modes up to 3 show only their array label. Higher modes append the chosen title in
	 * parentheses, or the not-set text when keyword is empty; for example, mode 4 without a
	 * keyword gives "label (not set text)". It also sets the volume range and shows the sound row
	 * only for modes 0, 1 and 4, and the file row and thumbnail only for modes 0 and 2.
	 */
	public final void updateModeSummary()
	{
		if (alarm.mode <= 3)
		{
			modeSummary.setText(getResources().getStringArray(R.array.arr_mode)[alarm.mode]);
		}
		else
		{
			String modeText = getResources().getStringArray(R.array.arr_mode)[alarm.mode] + " (";
			if (TextUtils.isEmpty(alarm.keyword))
			{
				modeText += getString(R.string.msg_not_set);
			}
			else
			{
				modeText += alarm.videoTitle;
			}
			modeText += ")";
			modeSummary.setText(modeText);
		}
		final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null)
		{
			// Stream type 4 is used when the "audio_stream" preference is missing or "0",
			// otherwise 3; only its maximum volume is read here, to size the seek bar.
			int streamType = 0;
			if (prefs.preferences.getString("audio_stream", "0").equals("0"))
			{
				streamType = 4;
			}
			else
			{
				streamType = 3;
			}
			volumeSeekBar.setMax(audioManager.getStreamMaxVolume(streamType));
		}
		if (alarm.mode <= 1 || alarm.mode == 4)
		{
			soundLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			soundLayout.setVisibility(View.GONE);
		}
		if (alarm.mode == 0 || alarm.mode == 2)
		{
			fileLayout.setVisibility(View.VISIBLE);
			thumbnailView.setVisibility(View.VISIBLE);
		}
		else
		{
			fileLayout.setVisibility(View.GONE);
			thumbnailView.setVisibility(View.GONE);
		}
	}
	/**
	 * Mode 0 asks for an image through imagePickerLauncher, and every other mode asks for a video
	 * through videoPickerLauncher. Both use ACTION_OPEN_DOCUMENT with read and persistable grant
	 * flags, wrapped in a chooser.
	 */
	public final void openFilePicker()
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setType(alarm.mode == 0 ? "image/*" : "video/*");
			if (alarm.mode == 0)
			{
				imagePickerLauncher.launch(Intent.createChooser(intent,getString(R.string.str_choice)));
			}
			else
			{
				videoPickerLauncher.launch(Intent.createChooser(intent,getString(R.string.str_choice)));
			}
			// Turns off the transition animation when the chooser opens.
			overridePendingTransition(0, 0);
		}
		catch (Exception e)
		{
			// A toast is shown only when the exception has a message, and the inner catch keeps a
			// failing toast from escaping.
			try
			{
				if (!TextUtils.isEmpty(e.getMessage()))
				{
					Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}catch (Exception e1){e1.printStackTrace();}
		}
	}
	/**
	 * Clears the folder choice of modes 4 and 5.
	 */
	public final void clearFileSelection()
	{
		alarm.keyword = "";
		alarm.videoTitle = "";
	}
	/**
	 * An empty filePath shows the not-set label with a tap hint; otherwise the stored fileName is
	 * shown. Errors surface as a toast in the same way as in openFilePicker.
	 */
	public final void updateFileSummary()
	{
		try
		{
			if (TextUtils.isEmpty(alarm.filePath))
			{
				fileLabel.setText(R.string.msg_not_set);
				fileSummary.setText(R.string.msg_tap_here);
			}
			else
			{
				fileLabel.setText(R.string.str_file_name);
				fileSummary.setText(alarm.fileName);
			}
		}
		catch (Exception e)
		{
			try
			{
				if (!TextUtils.isEmpty(e.getMessage()))
				{
					Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}catch (Exception e1){e1.printStackTrace();}
		}
	}
	/**
	 * Decodes the stored icon bytes on every call and needs mode 0 or 2, a non-empty path and
	 * non-null bytes; any other case clears the image and hides the view.
	 */
	public final void updateThumbnail()
	{
		if ((alarm.mode == 0 || alarm.mode == 2) && (!TextUtils.isEmpty(alarm.filePath)) && alarm.fileIcon != null)
		{
			thumbnailView.setImageBitmap(BitmapFactory.decodeByteArray(alarm.fileIcon, 0, alarm.fileIcon.length));
			thumbnailView.setVisibility(View.VISIBLE);
		}
		else
		{
			thumbnailView.setImageBitmap(null);
			thumbnailView.setVisibility(View.GONE);
		}
	}
	/**
	 * An empty videoId shows the silent label. Otherwise keywordOrderby picks how the title is
	 * found: 0 reads a ringtone title, 1 the display name of the document, and any other value a
	 * folder label with the id taken from the URI.
	 */
	public final void updateSoundSummary()
	{
		if (TextUtils.isEmpty(alarm.videoId))
		{
			soundSummary.setText(R.string.str_alarm_silent);
		}
		else
		{
			String soundText;
			if (alarm.keywordOrderby == 0)
			{
				Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), Uri.parse(alarm.videoId));
				if (ringtone == null)
				{
					// When the stored ringtone can't be resolved, the default alarm ringtone URI
					// replaces videoId in alarm itself, not in originalAlarm, and its title is
					// shown.
					alarm.videoId = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM).toString();
					ringtone = RingtoneManager.getRingtone(getApplicationContext(), Uri.parse(alarm.videoId));
				}
				soundText = ringtone.getTitle(getApplicationContext());
			}
			else
			{
				if (alarm.keywordOrderby == 1)
				{
					soundText = AlarmUtils.getDisplayName(getApplicationContext(), Uri.parse(alarm.videoId));
				}
				else
				{
					soundText = getString(R.string.str_folder) + " (" +  AlarmUtils.getIdFromUri(Uri.parse(alarm.videoId)) + ")";
				}
			}
			soundSummary.setText(soundText);
		}
	}
	@Override
	public final void onPause()
	{
		// adView stays null when canShowAds returned false, so the pause, resume and destroy calls
		// are skipped for ad-free screens.
		if (adView != null)
		{
			adView.pause();
		}
		super.onPause();
	}
	@Override
    public final void onResume()
	{
		super.onResume();
		overridePendingTransition(0, 0);
		if (adView != null)
		{
			adView.resume();
		}
	}
	@Override
    public final void onDestroy()
	{
		if (adView != null)
		{
			adView.destroy();
		}
		super.onDestroy();
	}
	@Override
	public final void finish()
	{
		super.finish();
		// Called after super.finish so that the closing animation is also turned off.
		overridePendingTransition(0, 0);
	}
	@Override
	public final boolean onOptionsItemSelected(final MenuItem item)
	{
		final int id = item.getItemId();
		// The action bar up arrow goes through onBackPressed, so it gets the same unsaved-change
		// check as the back key.
		if (id == android.R.id.home)
		{
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public final void onBackPressed()
	{
		// The widget values are copied first so that the comparison sees the current checkbox and
		// seek bar state. If alarm equals the snapshot, the screen closes at once; otherwise a
		// confirmation dialog appears, where OK finishes through FinishOnClickListener and cancel
		// keeps the screen open.
		saveFormToAlarm();
		if (originalAlarm.equals(alarm))
		{
			finish();
		}
		else
		{
			DialogBuilder builder = new DialogBuilder(this, 0);
			builder.setMessage(R.string.msg_close);
			builder.setNegativeButton(android.R.string.cancel);
			builder.setPositiveButton(android.R.string.ok, new FinishOnClickListener(this));
			builder.show();
		}
	}
	/**
	 * Copies only the values held by checkboxes and the seek bar, and always sets enable to 1 and
	 * skip to 0.
	 */
	public final void saveFormToAlarm()
	{
		alarm.holiday = (holidayCheckBox.isChecked() ? 1 : 0);
		alarm.volume = volumeSeekBar.getProgress();
		alarm.vibrator = (vibratorCheckBox.isChecked() ? 1 : 0);
		alarm.autoSnooze = (autoSnoozeCheckBox.isChecked() ? 1 : 0);
		alarm.enable = 1;
		alarm.skip = 0;
	}
	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The widget values are copied into alarm before it is parceled, so checkbox and seek bar
		// changes survive recreation; originalAlarm is stored as it is.
		saveFormToAlarm();
		outState.putParcelable("dataAlarm", alarm);
		outState.putParcelable("originalAlarm", originalAlarm);
	}
}

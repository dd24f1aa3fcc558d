/*
 * Rings one alarm as a foreground service. startAlarm sends ACTION_START. onStartCommand loads the
 * alarm by recno, picks random media if its mode asks for it, and sets volume and vibration. It
 * then plays audio or video through one looping MediaPlayer, posts the ongoing notification and
 * opens the alarm screen. Snooze, stop and auto-stop arrive through the two receivers registered
 * in onCreate. Each of these ends in stopPlayback, which stops the player, restores the saved
 * volume and cancels vibration, and then in stopSelf. Bound clients reach this instance through
 * LocalBinder, get told through listener, and attach a video surface with setDisplay.
 */
package net.zaldatec.video_alarm.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.VibrationAttributes;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import database.AlarmDatabase;
import storage.SettingsStore;

import model.AlarmData;

import java.util.Calendar;

import compat.ForegroundServiceHelper;
import compat.VibrationAttributesHelper;
import compat.VibrationPatterns;

import app.alarm.handlers.ToastRunnable;

import app.alarm.util.AlarmUtils;

import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.receiver.ReceiverDismissed;
import net.zaldatec.video_alarm.receiver.ReceiverTick;
import net.zaldatec.video_alarm.ui.ActivityMain;
import net.zaldatec.video_alarm.ui.ActivityMainFull;

public class ServiceAlarm extends Service {
    public static final int DEFAULT_FLAG = 0;
    /**
     * onBind returns this, so bound clients call getService to reach the running instance
     * directly.
     */
    public final LocalBinder binder = new LocalBinder();
    /**
     * Set by each ACTION_START. If a start intent has no extras, the value from the previous start
     * is kept.
     */
    public AlarmData alarm;
    public SettingsStore settings;
    /**
     * testMode and snoozed are copied into every alarm screen intent. In test mode, snoozing only
     * shows a toast and auto-stop schedules nothing.
     */
    public boolean testMode;
    public boolean snoozed;

    public MediaPlayer mediaPlayer;
    /**
     * -1 means no volume was saved. Any other value is written back to streamType by stopPlayback.
     */
    public int savedVolume = -1;
    public AudioManager audioManager;
    /**
     * Fixed in onCreate from the same "audio_stream" preference that playSound uses to choose the
     * audio usage, so saved and restored volume apply to the stream being played.
     */
    public int streamType;
    /**
     * Holds a vibrator only while vibration runs. stopPlayback cancels it and clears the field.
     */
    public Vibrator vibrator;

    /**
     * Told by stopAlarm when notice is true, and by the auto-stop receiver. null means nobody is
     * told.
     */
    public AlarmListener listener = null; // リスナー

    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy, so they live
     * exactly as long as the service.
     */
    public final CommandReceiver commandReceiver = new CommandReceiver();
    public final AutoStopReceiver autoStopReceiver = new AutoStopReceiver();

    /**
     * サウンド再生
     *
     * @param error エラーならtrue
     * @param uri   URI
     */
    public final void playSound(boolean error, Uri uri) {
        // A failure at any step, from opening the Uri to starting playback, lands in the catch.
        // The first attempt (error false) shows a toast and retries once with the system default
        // alarm sound. The retry passes true, so a second failure only logs and the recursion
        // stops there.
        try {
            AudioAttributes.Builder attr;
            // MediaPlayerインスタンス生成
            mediaPlayer = new MediaPlayer();
            // URI
            mediaPlayer.setDataSource(getApplicationContext(), uri);
            attr = new AudioAttributes.Builder();
            // "0" selects USAGE_ALARM and anything else USAGE_MEDIA, matching the STREAM_ALARM or
            // STREAM_MUSIC choice made in onCreate.
            attr.setUsage(settings.preferences.getString("audio_stream", "0").equals("0") ? AudioAttributes.USAGE_ALARM : AudioAttributes.USAGE_MEDIA);
            mediaPlayer.setAudioAttributes(attr.build());
            // Looping keeps the alarm sounding until stopPlayback, auto-stop or snooze ends it.
            mediaPlayer.setLooping(true); // ループ
            mediaPlayer.prepare();
            mediaPlayer.start(); // 再生開始
        } catch (Exception e) {
            // The failed player is released before any retry replaces it.
            mediaPlayer.release();
            mediaPlayer = null;
            // エラー
            if (error) {
                e.printStackTrace();
            } else {
                // The Handler is bound to the calling thread's looper, which for onStartCommand is
                // the main thread, so the toast is posted there.
                new Handler().post(new ToastRunnable(getApplicationContext(), getString(R.string.msg_alarm_play_error)));
                playSound(true, Settings.System.DEFAULT_ALARM_ALERT_URI);
            }
        }
    }

    /**
     * アラームスクリーンIntent生成
     *
     * @return Intent
     */
    public final Intent createAlarmIntent() {
        // An "alarm_screen" value of "0" opens ActivityMainFull, and any other value opens
        // ActivityMain.
        Intent intent = new Intent(getApplicationContext(), settings.preferences.getString("alarm_screen", "0").equals("0") ? ActivityMainFull.class : ActivityMain.class);
        // NEW_TASK is required to start an activity from a service. CLEAR_TASK replaces any alarm
        // screen task that is already open.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("test", testMode);
        intent.putExtra("snooze", snoozed);
        // Putting alarm as an extra requires AlarmData to be Parcelable or Serializable.
        intent.putExtra("data_alarm", alarm);
        return intent;
    }

    /**
     * スヌーズ設定
     */
    public final void scheduleSnooze() {
        Calendar cal;
        int interval;
        // 時刻取得
        cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // スヌーズ間隔
        switch (alarm.snoozeInterval) {
            // 1分
            case 0:
                interval = 1;
                break;
            // 3分
            case 1:
                interval = 3;
                break;
            // 5分
            case 2:
                interval = 5;
                break;
            // 10分
            case 3:
                interval = 10;
                break;
            // 15分
            case 4:
                interval = 15;
                break;
            // 30分
            case 5:
                interval = 30;
                break;
            default:
                interval = 0;
                break;
        }
        cal.add(Calendar.MINUTE, interval);
        // アラーム設定
        AlarmUtils.scheduleAlarm(getApplicationContext(), alarm.recno, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);
        new Handler().post(new ToastRunnable(getApplicationContext(), AlarmUtils.formatDateTime(cal) + "\n" + getString(R.string.msg_setting)));
    }

    /**
     * 通知表示
     *
     * @param success 成功ならtrue
     */
    @SuppressWarnings("deprecation")
    public final void showNotification(boolean success) {
        NotificationManager manager;
        NotificationCompat.Builder notification;
        // Ver8.0以上の通知チャンネル設定
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(getClass().getName()) == null) {
                NotificationChannel channel = new NotificationChannel(getClass().getName(), getString(R.string.channel_alarm), NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(null, null);
                channel.enableVibration(false);
                channel.enableLights(false);
                channel.setShowBadge(false);
                channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                manager.createNotificationChannel(channel);
            }
        }
        // 通知
        notification = new NotificationCompat.Builder(getApplicationContext(), getClass().getName());
        notification.setSmallIcon(R.drawable.ic_stat_alarm);
        notification.setPriority(NotificationCompat.PRIORITY_HIGH);
        notification.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        if (success) {
            // テキスト
            notification.setContentTitle(alarm.title);
            notification.setContentText(getString(R.string.msg_alarm));
            // This condition matches the one guarding startActivity in onStartCommand. When the
            // alarm screen can be opened directly, tapping the notification reopens it. Otherwise,
            // on Android Q and later without overlay permission, a full-screen intent is used to
            // bring the screen up, so the two conditions must stay in step.
            if (testMode || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || AlarmUtils.canDrawOverlay(getApplicationContext())) {
                // アラームスクリーンPendingIntent
                notification.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, createAlarmIntent(), AlarmUtils.getPendingIntentFlags()));
            } else {
                // フルスクリーンPendingIntent
                notification.setFullScreenIntent(PendingIntent.getActivity(getApplicationContext(), 0, createAlarmIntent(), AlarmUtils.getPendingIntentFlags()), true);
            }
        } else {
            // テキスト
            notification.setContentTitle(getString(R.string.str_fail));
            // 空のPendingIntent
            notification.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, new Intent(), AlarmUtils.getPendingIntentFlags()));
        }
        notification.setWhen(0);
        notification.setOngoing(true);
        // Dismissing the notification sends a broadcast to ReceiverDismissed. Request code 2 keeps
        // this PendingIntent apart from the snooze (0) and stop (1) broadcasts.
        notification.setDeleteIntent(PendingIntent.getBroadcast(getApplicationContext(), 2, new Intent(getApplicationContext(), ReceiverDismissed.class), AlarmUtils.getPendingIntentFlags()));
        // アクション
        if (success) {
            // スヌーズ
            Intent intentSnooze = new Intent("net.zaldatec.video_alarm.ACTION_COMMAND");
            // Snooze and stop share one action and differ only in extras. PendingIntent matching
            // ignores extras, so the different request codes 0 and 1 keep them apart. setPackage
            // lets the not-exported CommandReceiver take the broadcast.
            intentSnooze.setPackage(getPackageName());
            intentSnooze.putExtra("action", "net.zaldatec.video_alarm.ACTION_SNOOZE");
            // is_notice true makes stopAlarm tell the listener, so a bound alarm screen closes
            // when the notification action is used.
            intentSnooze.putExtra("is_notice", true);
            notification.addAction(new NotificationCompat.Action.Builder(null, getString(R.string.str_snooze), PendingIntent.getBroadcast(getApplicationContext(), 0, intentSnooze, AlarmUtils.getPendingIntentFlags())).build());
            // 停止
            Intent intentStop = new Intent("net.zaldatec.video_alarm.ACTION_COMMAND");
            intentStop.setPackage(getPackageName());
            intentStop.putExtra("action", "net.zaldatec.video_alarm.ACTION_STOP");
            intentStop.putExtra("is_notice", true);
            notification.addAction(new NotificationCompat.Action.Builder(null, getString(R.string.str_stop), PendingIntent.getBroadcast(getApplicationContext(), 1, intentStop, AlarmUtils.getPendingIntentFlags())).build());
        }
        // 通知表示
        startForeground(1, notification.build());
    }

    /**
     * スヌーズ
     *
     * @param notice 通知ならtrue
     */
    public final void snooze(boolean notice) {
        // テストモードの場合はメッセージ表示のみ
        if (testMode) {
            // In test mode nothing is written or scheduled, but the alarm still stops below.
            new Handler().post(new ToastRunnable(getApplicationContext(), getString(R.string.msg_test_snooze)));
        } else if (alarm != null) {
            // スヌーズ実行状態
            Context context = getApplicationContext();
            int recno = alarm.recno;
            SQLiteDatabase database = null;
            try {
                database = AlarmDatabase.getHelper(context).getWritableDatabase();
                // トランザクション開始
                database.beginTransactionNonExclusive();
                ContentValues values = new ContentValues();
                // スヌーズ実行状態
                values.put("snooze_state", Integer.valueOf(-1));
                database.update("T_ALARM", values, "recno = ?", new String[]{String.valueOf(recno)});
                // コミット
                database.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // トランザクション終了
                if (database != null) {
                    try {
                        database.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // スヌーズ設定
            scheduleSnooze();
        }
        // 停止
        stopAlarm(notice);
    }

    /**
     * Settings, audioManager, streamType and both receivers are set up here, before any
     * onStartCommand runs. A later change to the "audio_stream" preference therefore only takes
     * effect when the service is next created.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        // 設定取得
        settings = new SettingsStore(getApplicationContext());
        // AudioManager
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        streamType = settings.preferences.getString("audio_stream", "0").equals("0") ? AudioManager.STREAM_ALARM : AudioManager.STREAM_MUSIC;
        // Receiver
        IntentFilter filter = new IntentFilter("net.zaldatec.video_alarm.ACTION_COMMAND");
        // RECEIVER_NOT_EXPORTED limits both receivers to broadcasts from this app.
        ContextCompat.registerReceiver(this, commandReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        filter = new IntentFilter("net.zaldatec.video_alarm.ACTION_AUTO_STOP");
        ContextCompat.registerReceiver(this, autoStopReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Any intent other than ACTION_START, including a null intent, does nothing and returns
        // START_NOT_STICKY.
        if (intent != null && "net.zaldatec.video_alarm.ACTION_START".equals(intent.getAction())) {
            // サウンド再生停止
            stopPlayback(false);
            // 自動停止キャンセル
            AlarmUtils.cancelAutoStop(getApplicationContext());
            Bundle extras = intent.getExtras();
            // データ取得
            if (extras != null) {
                testMode = extras.getBoolean("test", false);
                snoozed = extras.getBoolean("snooze", false);
                // Loaded from the database by recno; null when the load failed, which the error
                // branch below reports.
                alarm = AlarmUtils.loadAlarm(getApplicationContext(), extras.getInt("recno"));
                // Modes 1 and 3 pick random media through AlarmUtils. Modes 4 and above pick a
                // random file under the tree named by keyword, and keep the old filePath when none
                // is found.
                if (alarm != null && (alarm.mode == 1 || alarm.mode == 3)) {
                    AlarmUtils.pickRandomMedia(getApplicationContext(), alarm);
                } else if (alarm != null && alarm.mode >= 4) {
                    Uri uriRandom = AlarmUtils.pickRandomFileFromTree(getApplicationContext(), alarm.keyword);
                    if (uriRandom != null) {
                        alarm.filePath = uriRandom.toString();
                    }
                }
            }
            // エラーの場合
            if (alarm == null) {
                // 通知表示
                showNotification(false);
                // 停止
                stopAlarm(false);
            } else {
                // 自動停止設定
                AlarmUtils.scheduleAutoStop(getApplicationContext());
                // マナーモード実行
                int ringerMode = audioManager.getRingerMode();
                // Silent mode applies only when the ringer is silent or set to vibrate and manner
                // is 0. Example: ringer on vibrate, manner 0, mode 0 means no sound is played and
                // the phone vibrates.
                boolean isSilentMode = (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE) && alarm.manner == 0;
                // 音量設定
                if (isSilentMode) {
                    // Video modes 2, 3 and 5 still play through the MediaPlayer, so their stream
                    // is muted and the previous volume saved for restore. Before P the minimum is
                    // taken as 0; from P on it is read with getStreamMinVolume.
                    if (alarm.mode == 2 || alarm.mode == 3 || alarm.mode == 5) {
                        // 現在の音量
                        savedVolume = audioManager.getStreamVolume(streamType);
                        // ミュート
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                            audioManager.setStreamVolume(streamType, 0, 0);
                        } else {
                            audioManager.setStreamVolume(streamType, audioManager.getStreamMinVolume(streamType), 0);
                        }
                    }
                } else {
                    // 現在の音量
                    savedVolume = audioManager.getStreamVolume(streamType);
                    // Outside silent mode, the current volume is saved and the stream is set to
                    // the alarm's own volume.
                    audioManager.setStreamVolume(streamType, alarm.volume, 0);
                }
                // バイブレーション
                if (isSilentMode || alarm.vibrator == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        vibrator = ((VibratorManager) getSystemService(VIBRATOR_MANAGER_SERVICE)).getDefaultVibrator();
                    } else {
                        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    }
                    if (vibrator != null) {
                        // The pattern is 500 ms, then 500 ms, in the vibrator's wait and buzz
                        // order. On old releases, repeat index 0 loops it until stopPlayback calls
                        // cancel.
                        final long[] pattern = {500, 500};
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            vibrator.vibrate(VibrationPatterns.createEffect(pattern), VibrationAttributesHelper.configure(new VibrationAttributes.Builder()).build());
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationPatterns.createEffect(pattern), new AudioAttributes.Builder()
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .setUsage(AudioAttributes.USAGE_ALARM)
                                    .build());
                        } else {
                            @SuppressWarnings("deprecation")
                            long[] legacyPattern = pattern;
                            vibrator.vibrate(legacyPattern, 0, new AudioAttributes.Builder()
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .setUsage(AudioAttributes.USAGE_ALARM)
                                    .build());
                        }
                    }
                }
                // サウンド再生
                if (!isSilentMode && (alarm.mode <= 1 || alarm.mode == 4) && !TextUtils.isEmpty(alarm.videoId)) {
                    playSound(false, alarm.keywordOrderby == 2 ? AlarmUtils.pickRandomFileFromTree(getApplicationContext(), alarm.videoId) : Uri.parse(alarm.videoId));
                }
                // 動画再生
                if (alarm.mode == 2 || alarm.mode == 3 || alarm.mode == 5) {
                    // Video types use the same MediaPlayer; the alarm screen attaches a surface
                    // through setDisplay.
                    playSound(false, Uri.parse(alarm.filePath));
                }
                // 通知表示
                showNotification(true);
                // アラームスクリーン起動
                if (testMode || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || AlarmUtils.canDrawOverlay(getApplicationContext())) {
                    startActivity(createAlarmIntent());
                }
            }
        }
        return START_NOT_STICKY;
    }

    /**
     * アラーム起動サービス開始
     *
     * @param context     Context
     * @param recno       ID
     * @param test        テストモード
     * @param snoozed     スヌーズ状態
     * @return true=成功
     */
    public static boolean startAlarm(Context context, int recno, boolean test, boolean snoozed) {
        // Returns true once the start request was sent, not when the alarm is ringing. An
        // exception while starting, for example when a start from the background is refused, is
        // logged and gives false.
        try {
            Intent intent = new Intent(context, ServiceAlarm.class);
            intent.setAction("net.zaldatec.video_alarm.ACTION_START");
            intent.putExtra("recno", recno);
            intent.putExtra("test", test);
            intent.putExtra("snooze", snoozed);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ForegroundServiceHelper.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * サウンド再生停止
     *
     * @param removeNotification 通知削除
     */
    public final void stopPlayback(boolean removeNotification) {
        // サウンド停止
        if (mediaPlayer != null) {
            // The player is reset and released before the field is cleared. An exception part way
            // through is logged, and the volume restore below still runs.
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 音量復元
        if (savedVolume > -1) {
            audioManager.setStreamVolume(streamType, savedVolume, 0);
        }
        // バイブレーターキャンセル
        if (vibrator != null) {
            try {
                vibrator.cancel();
                vibrator = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 通知
        if (removeNotification) {
            // stopForeground(true) also removes the ongoing notification. onStartCommand passes
            // false so the notification survives a restart of the ringing.
            stopForeground(true);
        }
    }

    /**
     * アラーム停止
     *
     * @param notice 通知ならtrue
     */
    public final void stopAlarm(boolean notice) {
        // サウンド停止
        stopPlayback(true);
        // リスナー
        if (notice && listener != null) {
            listener.onStop();
        }
        // サービス停止
        stopSelf();
    }

    /**
     * ディスプレイ設定
     *
     * @param holder サーフェスホルダー
     */
    public final void setDisplay(final SurfaceHolder holder) {
        // Called by the alarm screen to show video modes on its surface. It does nothing when no
        // player exists, and exceptions are only logged.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDisplay(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // サウンド再生停止
        stopPlayback(false);
        // 自動停止キャンセル
        AlarmUtils.cancelAutoStop(getApplicationContext());
        // Receiver解除
        try {
            // Unregistering a receiver that is not registered throws, so each call has its own
            // catch.
            unregisterReceiver(commandReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(autoStopReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // WakeLock解除
        try {
            // Releases the wake lock taken by ReceiverTick, so the device may sleep again once the
            // alarm ends.
            if (ReceiverTick.wakeLock != null) {
                ReceiverTick.wakeLock.release();
                ReceiverTick.wakeLock = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * アラーム再生終了通知
     */
    public interface AlarmListener {
        /**
         * onStop follows a snooze or stop with notice true, and the auto-stop path when it
         * snoozes. onAutoStop comes first, as soon as the auto-stop timer fires.
         */
        void onStop();
        void onAutoStop();
    }

    /**
     * ローカルバインダー
     */
    public final class LocalBinder extends Binder {
        public ServiceAlarm getService() {
            return ServiceAlarm.this;
        }
    }

    /**
     * BroadcastReceiver(アラームコマンド)
     */
    public final class CommandReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The "action" extra picks the command, and any other value is ignored. is_notice
            // defaults to false, so the listener is only told when the sender set it.
            String command = intent.getStringExtra("action");
            // スヌーズ
            if ("net.zaldatec.video_alarm.ACTION_SNOOZE".equals(command)) {
                snooze(intent.getBooleanExtra("is_notice", false));
            // 停止
            } else if ("net.zaldatec.video_alarm.ACTION_STOP".equals(command)) {
                stopAlarm(intent.getBooleanExtra("is_notice", false));
            }
        }

    }

    /**
     * BroadcastReceiver(自動停止)
     */
    public final class AutoStopReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // サウンド再生停止
            stopPlayback(true);
            if (listener != null) {
                listener.onAutoStop();
            }
            // スヌーズ設定または停止
            if (alarm != null && alarm.autoSnooze == 1 && alarm.snoozeState < alarm.snoozeCnt + 1) {
                if (!testMode) {
                    // スヌーズ設定
                    scheduleSnooze();
                }
                stopAlarm(true);
            }
            // サービス停止
            stopSelf();
        }

    }

}

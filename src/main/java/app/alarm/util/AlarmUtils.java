/*
 * Static helpers for an alarm app that keeps alarms in the T_ALARM table and fires them through
 * AlarmManager. loadAlarm reads one row, or builds defaults for a new alarm when the row is
 * missing. nextAlarmTime turns weekday flags, an optional holiday-table check and a time of day
 * into the next future Calendar. scheduleAlarm and cancelTick build matching broadcast
 * PendingIntents, and setAlarmEnabled and rescheduleAllAlarms combine them with database updates
 * inside transactions. The other methods pick random media or documents into AlarmData, read names
 * and thumbnails, format dates, size banner ads and start view or settings screens. Every
 * PendingIntent here takes its flags from getPendingIntentFlags, and each cancel method works by
 * rebuilding an intent equal to the scheduled one.
 */
package app.alarm.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdSize;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import database.AlarmDatabase;
import model.AlarmData;
import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.receiver.ReceiverTick;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;
import net.zaldatec.video_alarm.ui.ActivitySetting;

/**
 * アラームユーティリティ
 */
public final class AlarmUtils
{
    /**
     * 画面サイズに合わせたバナー広告のサイズを返す
     *
     * @param context コンテキスト
     *
     * @return 広告サイズ
     */
    public static AdSize getAdSize(Context context)
    {
        // 画面の幅（dp）
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Width comes from the system display metrics in dp, and the int cast truncates. Example:
        // 1080 px at density 2.625 gives 411.43, which becomes 411.
        int widthDp = (int)(displayMetrics.widthPixels / displayMetrics.density);

        // 画面の高さ（dp）を取得
        Resources resources;
        DisplayMetrics metrics;
        int heightDp;
        // The height is taken from the application context when one exists. A missing context,
        // resources, metrics or configuration gives -1, which selects the fallback size INVALID.
        if (context != null
            && (resources = (context.getApplicationContext() != null
                ? context.getApplicationContext()
                : context).getResources()) != null
            && (metrics = resources.getDisplayMetrics()) != null
            && resources.getConfiguration() != null)
            heightDp = Math.round(metrics.heightPixels / metrics.density);
        else
            heightDp = -1;

        AdSize adSize;
        if (heightDp == -1)
        {
            adSize = AdSize.INVALID;
        }
        else
        {
            // 高さは画面の15%（最大90）まで
            int maxHeight = Math.min(90, Math.round(heightDp * 0.15F));
            int height;
            // Height follows width in bands. Above 655 dp it scales the 728x90 ratio, above 526 dp
            // the 468x60 ratio, and otherwise the 320x50 ratio, with fixed heights of 81 and 68 in
            // the gaps between. Example: 411 dp gives round(411 / 320 * 50) = 64, and 700 dp gives
            // round(700 / 728 * 90) = 87.
            if (widthDp > 655)
                height = Math.round(widthDp / 728.0F * 90.0F);
            else if (widthDp > 632)
                height = 81;
            else if (widthDp > 526)
                height = Math.round(widthDp / 468.0F * 60.0F);
            else if (widthDp > 432)
                height = 68;
            else
                height = Math.round(widthDp / 320.0F * 50.0F);
            // The cap is applied first and the 50 dp floor last, so the floor wins when they
            // conflict. Example: a screen 867 dp tall caps at min(90, round(130.05)) = 90, so 64
            // stays 64. A screen 300 dp tall caps at 45, so 64 drops to 45 and then rises back to
            // 50.
            height = Math.max(Math.min(height, maxHeight), 50);
            // The returned size uses the full screen width in dp, not the band width such as 728
            // or 468.
            adSize = new AdSize(widthDp, height);
        }
        return adSize;
    }

    /**
     * アラームデータを読み込む
     *
     * @param context コンテキスト
     * @param recno レコード番号
     *
     * @return アラームデータ
     */
    @SuppressLint("Range")
    public static AlarmData loadAlarm(Context context, int recno)
    {
        // result is returned as it stands even after an exception, so a caller can receive null or
        // a partly filled object.
        AlarmData result = null;
        // read records whether the requested recno exists, and it, not result, decides whether the
        // new-alarm defaults below are built.
        boolean read = false;
        Cursor cursor = null;
        try
        {
            // Only the cursors are closed in this method; the database obtained from the helper
            // stays open.
            SQLiteDatabase db = AlarmDatabase.getHelper(context).getReadableDatabase();

            cursor = db.rawQuery(" SELECT * FROM T_ALARM WHERE recno = ?",
                new String[] { String.valueOf(recno) });

            // Every field is read by column name through getColumnIndex, which is why the Range
            // lint check is suppressed. A column missing from T_ALARM would give index -1, and the
            // getter would then throw into the catch below.
            if (cursor.moveToFirst())
            {
                result = new AlarmData();
                result.recno = cursor.getInt(
                    cursor.getColumnIndex("recno"));
                result.title = cursor.getString(
                    cursor.getColumnIndex("title"));
                result.hour = cursor.getInt(
                    cursor.getColumnIndex("hour"));
                result.minute = cursor.getInt(
                    cursor.getColumnIndex("minute"));
                result.week1 = cursor.getInt(
                    cursor.getColumnIndex("week1"));
                result.week2 = cursor.getInt(
                    cursor.getColumnIndex("week2"));
                result.week3 = cursor.getInt(
                    cursor.getColumnIndex("week3"));
                result.week4 = cursor.getInt(
                    cursor.getColumnIndex("week4"));
                result.week5 = cursor.getInt(
                    cursor.getColumnIndex("week5"));
                result.week6 = cursor.getInt(
                    cursor.getColumnIndex("week6"));
                result.week7 = cursor.getInt(
                    cursor.getColumnIndex("week7"));
                result.volume = cursor.getInt(
                    cursor.getColumnIndex("volume"));
                result.vibrator = cursor.getInt(
                    cursor.getColumnIndex("vibrator"));
                result.snoozeInterval = cursor.getInt(
                    cursor.getColumnIndex("snooze_interval"));
                result.autoSnooze = cursor.getInt(
                    cursor.getColumnIndex("auto_snooze"));
                result.snoozeCnt = cursor.getInt(
                    cursor.getColumnIndex("snooze_cnt"));
                result.manner = cursor.getInt(
                    cursor.getColumnIndex("manner"));
                result.mode = cursor.getInt(
                    cursor.getColumnIndex("mode"));
                result.keyword = cursor.getString(
                    cursor.getColumnIndex("keyword"));
                result.keywordOrderby = cursor.getInt(
                    cursor.getColumnIndex("keyword_orderby"));
                result.videoTitle = cursor.getString(
                    cursor.getColumnIndex("video_title"));
                result.videoId = cursor.getString(
                    cursor.getColumnIndex("video_id"));
                // Blob columns come back as byte arrays, and a NULL stored value gives null.
                result.thumbnail = cursor.getBlob(
                    cursor.getColumnIndex("thumbnail"));
                result.fileName = cursor.getString(
                    cursor.getColumnIndex("file_name"));
                result.filePath = cursor.getString(
                    cursor.getColumnIndex("file_path"));
                result.fileIcon = cursor.getBlob(
                    cursor.getColumnIndex("file_icon"));
                result.enable = cursor.getInt(
                    cursor.getColumnIndex("enable"));
                result.skip = cursor.getInt(
                    cursor.getColumnIndex("skip"));
                result.snoozeState = cursor.getInt(
                    cursor.getColumnIndex("snooze_state"));
                result.holiday = cursor.getInt(
                    cursor.getColumnIndex("holiday"));
                read = true;
            }
            // The first cursor is closed here because the variable is reused for the queries
            // below; the finally block only sees the last cursor assigned.
            cursor.close();

            // A recno that matches no row takes this path and yields a new, unsaved alarm whose
            // recno is 0.
            if (! read)
            {
                // 件数を取得
                cursor = db.rawQuery(" SELECT COUNT(*) FROM T_ALARM", null);
                // count stays 0 if the count query returns no row. It numbers the default title:
                // three rows give the suffix 4.
                int count = 0;
                if (cursor.moveToFirst())
                    count = cursor.getInt(0);
                cursor.close();

                // 現在日時を取得
                Calendar now = Calendar.getInstance();

                // 最後を取得
                cursor = db.rawQuery(" SELECT * FROM T_ALARM ORDER BY recno DESC", null);
                // When at least one alarm is saved, the row with the highest recno supplies the
                // sound-related settings: volume, vibration, snooze, manner mode, search order and
                // video id. The schedule starts blank and the time is set to now.
                if (cursor.moveToFirst())
                {
                    result = new AlarmData();
                    // Both new-alarm branches set recno to 0 and clear all seven weekday flags.
                    result.recno = 0;
                    // The title is the localized alarm label plus the next ordinal. Example: with
                    // 2 rows the title ends in 3.
                    result.title = context.getString(R.string.str_alarm) + " " + (count + 1);
                    // hour and minute come from the device clock at the time of the call, so a new
                    // alarm opens set to the current time.
                    result.hour = now.get(Calendar.HOUR_OF_DAY);
                    result.minute = now.get(Calendar.MINUTE);
                    result.week1 = 0;
                    result.week2 = 0;
                    result.week3 = 0;
                    result.week4 = 0;
                    result.week5 = 0;
                    result.week6 = 0;
                    result.week7 = 0;

                    // 音量
                    result.volume = cursor.getInt(
                        cursor.getColumnIndex("volume"));

                    // 振動
                    result.vibrator = cursor.getInt(
                        cursor.getColumnIndex("vibrator"));

                    // スヌーズ間隔
                    result.snoozeInterval = cursor.getInt(
                        cursor.getColumnIndex("snooze_interval"));

                    // 自動スヌーズ
                    result.autoSnooze = cursor.getInt(
                        cursor.getColumnIndex("auto_snooze"));

                    // スヌーズ回数
                    result.snoozeCnt = cursor.getInt(
                        cursor.getColumnIndex("snooze_cnt"));

                    // マナーモード
                    result.manner = cursor.getInt(
                        cursor.getColumnIndex("manner"));

                    // アラームモード
                    result.mode = 0;

                    // キーワード
                    result.keyword = "";

                    // キーワード検索順
                    result.keywordOrderby = cursor.getInt(
                        cursor.getColumnIndex("keyword_orderby"));

                    // 再生する動画タイトル
                    result.videoTitle = "";

                    // 再生する動画ID
                    result.videoId = cursor.getString(
                        cursor.getColumnIndex("video_id"));

                    // IDがnullまたは空の場合、Android標準のアラーム音を取得
                    if (TextUtils.isEmpty(result.videoId))
                    {
                        // The default alarm ringtone URI is stored as text in videoId. As a
                        // result, videoId holds either a video id copied from the last row or a
                        // ringtone URI string.
                        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(
                            context,
                            RingtoneManager.TYPE_ALARM);
                        result.videoId = uri.toString();
                    }
                }
                else
                {
                    // With no rows at all, fixed defaults are used instead of values copied from a
                    // row.
                    AudioManager audioManager =
                        (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

                    // データが存在しない場合、初期設定
                    result = new AlarmData();
                    result.recno = 0;
                    result.title = context.getString(R.string.str_alarm) + " " + (count + 1);
                    result.hour = now.get(Calendar.HOUR_OF_DAY);
                    result.minute = now.get(Calendar.MINUTE);
                    result.week1 = 0;
                    result.week2 = 0;
                    result.week3 = 0;
                    result.week4 = 0;
                    result.week5 = 0;
                    result.week6 = 0;
                    result.week7 = 0;

                    // If the audio service is unavailable, volume keeps whatever value a new
                    // AlarmData holds.
                    if (audioManager != null)
                    {
                        SharedPreferences preferences = PreferenceManager
                            .getDefaultSharedPreferences(context);
                        // The audio_stream preference chooses which stream's current volume
                        // becomes the default. The value "0", or an unset key, means the alarm
                        // stream; any other value means the music stream.
                        boolean isAlarmStream = preferences
                            .getString("audio_stream", "0")
                            .equals("0");

                        // 音量
                        result.volume = audioManager.getStreamVolume(
                            isAlarmStream
                                ? AudioManager.STREAM_ALARM
                                : AudioManager.STREAM_MUSIC);
                    }

                    // 振動
                    result.vibrator = 0;

                    // スヌーズ間隔
                    result.snoozeInterval = 3;

                    // 自動スヌーズ
                    result.autoSnooze = 1;

                    // スヌーズ回数
                    result.snoozeCnt = 0;

                    // マナーモード
                    result.manner = 1;

                    // アラームモード
                    result.mode = 0;

                    // キーワード
                    result.keyword = "";

                    // キーワード検索順
                    result.keywordOrderby = 0;

                    // 再生する動画タイトル
                    result.videoTitle = "";

                    // Android標準のアラーム音を取得
                    Uri uri = RingtoneManager.getActualDefaultRingtoneUri(
                        context,
                        RingtoneManager.TYPE_ALARM);
                    result.videoId = uri.toString();
                }
                // Both new-alarm branches reset these fields the same way: no thumbnail or file,
                // enabled, not skipped, no snooze in progress and holiday skipping off.
                result.thumbnail = null;
                result.fileName = "";
                result.filePath = "";
                result.fileIcon = null;
                result.enable = 1;
                result.skip = 0;
                result.snoozeState = 0;
                result.holiday = 0;
                cursor.close();
            }
        }
        catch (Exception e)
        {
            // An error is reported as a short toast only when the exception has a message. The
            // nested try keeps a failure to show the toast, such as one raised on a thread without
            // a looper, from escaping.
            try
            {
                if (! TextUtils.isEmpty(e.getMessage()))
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        finally
        {
            // The finally block closes a cursor left open by an exception mid-query. On the normal
            // path it repeats a close that has already happened.
            try
            {
                if (cursor != null)
                    cursor.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 次というか最も近いアラーム日時を返す
     *
     * @param context コンテキスト
     * @param week    曜日
     * @param holiday 休みをスキップ
     * @param hour    時
     * @param minute  分
     *
     * @return 日時
     */
    public static Calendar nextAlarmTime(Context context, int[] week, boolean holiday, int hour, int minute)
    {
        // now walks forward one day per loop pass, while next receives each candidate date; both
        // start from the current instant.
        Calendar now = Calendar.getInstance();
        Calendar next = Calendar.getInstance();
        boolean notSet = true;
        int yobi = 0;

        // 曜日番号の変換表を作成
        SparseIntArray daysOfWeek = new SparseIntArray();
        // Calendar numbers Sunday as 1 through Saturday as 7. This table maps them to 0 through 6,
        // so week[0] is Sunday and week[6] is Saturday.
        daysOfWeek.put(Calendar.SUNDAY, 0);
        daysOfWeek.put(Calendar.MONDAY, 1);
        daysOfWeek.put(Calendar.TUESDAY, 2);
        daysOfWeek.put(Calendar.WEDNESDAY, 3);
        daysOfWeek.put(Calendar.THURSDAY, 4);
        daysOfWeek.put(Calendar.FRIDAY, 5);
        daysOfWeek.put(Calendar.SATURDAY, 6);

        // 現在日時をセット
        now.setTimeInMillis(System.currentTimeMillis());

        // The loop stops only when a day whose entry in week is 1 yields a future time that is not
        // a holiday. week must therefore hold 1 for at least one day, and with holiday true every
        // candidate day costs one query.
        while (notSet)
        {
            yobi = daysOfWeek.get(now.get(Calendar.DAY_OF_WEEK));
            // Days whose entry is anything other than 1 are passed over without touching next.
            if (week[yobi] == 1)
            {
                next.set(Calendar.YEAR, now.get(Calendar.YEAR));
                next.set(Calendar.MONTH, now.get(Calendar.MONTH));
                next.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
                // The candidate keeps the current second and millisecond instead of zeroing them.
                // Example: called on a Wednesday at 07:00:30 for 07:00 on Wednesdays only, today's
                // candidate equals the start instant and is no longer in the future by the check
                // below. The result is therefore next Wednesday at 07:00:30.
                next.set(Calendar.HOUR_OF_DAY, hour);
                next.set(Calendar.MINUTE, minute);
                next.set(Calendar.SECOND, now.get(Calendar.SECOND));
                next.set(Calendar.MILLISECOND, now.get(Calendar.MILLISECOND));

                boolean skip = false;

                // 休みをスキップする場合
                if (holiday)
                {
                    // month is the Calendar.MONTH value, which counts January as 0, and it is
                    // bound into the T_HOLIDAY query as-is. Holiday rows match only if they store
                    // the month in that same base.
                    int year = next.get(Calendar.YEAR);
                    int month = next.get(Calendar.MONTH);
                    int day = next.get(Calendar.DAY_OF_MONTH);
                    Cursor cursor = null;
                    try
                    {
                        // The database is opened again for every candidate day checked against
                        // holidays.
                        SQLiteDatabase db = AlarmDatabase.getHelper(context).getReadableDatabase();
                        cursor = db.rawQuery(
                            " SELECT 0 FROM T_HOLIDAY WHERE year = ? AND   month = ? AND   day = ?",
                            new String[] { String.valueOf(year),
                                String.valueOf(month),
                                String.valueOf(day) });
                        // A day is skipped when any holiday row matches. If the query fails,
                        // the day is not skipped.
                        skip = (cursor.getCount() > 0);
                        cursor.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        try
                        {
                            if (cursor != null)
                                cursor.close();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }

                // 休みでないし、未来ならOK
                if (! skip &&
                    System.currentTimeMillis() < next.getTimeInMillis())
                {
                    // After this flag is set the loop still advances now by one more day, which
                    // does not affect next, the value returned.
                    notSet = false;
                }
            }
            // Adding to DAY_OF_MONTH rolls over months and years. Example: 31 December advances to
            // 1 January of the next year.
            now.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next;
    }

    /**
     * 自動停止アラームをセットする
     *
     * @param context コンテキスト
     */
    public static void scheduleAutoStop(Context context)
    {
        // Request code 0 and the action alone identify the auto-stop broadcast. Each call
        // therefore replaces the previous auto-stop alarm, and cancelAutoStop can rebuild the same
        // PendingIntent.
        int rc = 0;
        int flags = getPendingIntentFlags();
        try
        {
            AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            if (am != null)
            {
                // 自動停止動作のインテントを作成
                Intent intent = new Intent("net.zaldatec.video_alarm.ACTION_AUTO_STOP");
                PendingIntent stopIntent = PendingIntent.getBroadcast(context, rc, intent, flags);

                // アラーム満了時にアクティビティを起動するインテントを作成
                Intent showIntent = new Intent(context, ActivitySetting.class);
                // This intent opens ActivitySetting in a fresh task when the user asks the system
                // to show the pending alarm clock.
                showIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // 設定から自動停止の時間を読み込み
                SharedPreferences preferences = PreferenceManager
                    .getDefaultSharedPreferences(context);
                // autoStop is stored as a string of minutes, defaulting to "5". A non-numeric
                // value throws NumberFormatException into the catch, and nothing is scheduled.
                int min = Integer.parseInt(preferences.getString("autoStop", "5"));
                // Example: 5 minutes gives now + 5 * 60 * 1000 = now + 300000 ms. The 1000L
                // literal keeps the product long.
                long startTime = System.currentTimeMillis() + (60 * 1000L * min);

                // セット
                PendingIntent showOperation = PendingIntent.getActivity(
                    context,
                    rc,
                    showIntent,
                    flags);
                // setAlarmClock fires the broadcast at an exact time and lets the system list this
                // as an upcoming alarm clock, with showOperation as its details screen.
                am.setAlarmClock(new AlarmManager.AlarmClockInfo(
                    startTime,
                    showOperation), stopIntent);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 自動停止アラームをキャンセルする
     *
     * @param context コンテキスト
     */
    public static void cancelAutoStop(Context context)
    {
        // The PendingIntent built here must equal the one from scheduleAutoStop: same action,
        // request code 0, no data and no component. Changing either method alone makes the cancel
        // miss.
        int rc = 0;
        int flags = getPendingIntentFlags();
        try
        {
            AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            if (am != null)
            {
                // 自動停止動作のインテントを作成
                Intent intent = new Intent("net.zaldatec.video_alarm.ACTION_AUTO_STOP");
                PendingIntent stopIntent = PendingIntent.getBroadcast(context, rc, intent, flags);
                // getBroadcast without FLAG_NO_CREATE returns a PendingIntent even when none was
                // scheduled, so cancelling with no auto-stop pending changes nothing.
                am.cancel(stopIntent);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * ツリーからファイルをランダムに取得する
     *
     * @param context     コンテキスト
     * @param treeUriText ツリーURI
     *
     * @return URI
     */
    public static Uri pickRandomFileFromTree(Context context, String treeUriText)
    {
        Uri result = null;
        try
        {
            // treeUriText must be a tree URI. A value that is not one makes getTreeDocumentId
            // throw, and the method returns null.
            Uri treeUri = Uri.parse(treeUriText);
            // The tree URI is converted into the document URI of the tree's root, so the content
            // resolver can report that root's MIME type.
            Uri pickedDirUri = DocumentsContract.buildDocumentUriUsingTree(
                treeUri,
                DocumentsContract.getTreeDocumentId(treeUri));

            DocumentFile pickedDir = DocumentFile.fromTreeUri(context, treeUri);

            // ディレクトリを選択しているか
            String mimeType = context.getContentResolver().getType(pickedDirUri);
            // Only a directory root is listed; any other MIME type, or null, leaves the result
            // null.
            if (DocumentsContract.Document.MIME_TYPE_DIR.equals(mimeType))
            {
                // listFiles returns only direct children, so files inside subdirectories are never
                // candidates.
                DocumentFile[] list = pickedDir.listFiles();
                ArrayList<DocumentFile> fileList = new ArrayList<>(list.length);

                // ファイルのみに絞り込む
                for (DocumentFile item : list)
                {
                    // Entries are kept only when item.isFile() is true. The pick is uniform over these
                    // entries, and an empty list leaves the result null.
                    if (item.isFile())
                        fileList.add(item);
                }

                // リストからランダムに選択
                if (fileList.size() > 0)
                {
                    // Example: with 4 files, nextInt(4) yields 0 to 3, each equally likely.
                    Random rand = new Random();
                    result = fileList.get(rand.nextInt(fileList.size())).getUri();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * メディアをランダムに取得する
     *
     * @param context   コンテキスト
     * @param alarmData AlarmDataオブジェクト
     */
    public static void pickRandomMedia(Context context, AlarmData alarmData)
    {
        try
        {
            // Only the _ID column is requested, because the chosen item is identified by appending
            // its id to the collection URI.
            String[] projection = new String[] { MediaStore.MediaColumns._ID };

            // モードが1以下の場合は画像のURIを取得
            Uri[] uriList = new Uri[2];
            // Modes 0 and 1, and any negative mode, use the image collections; any mode above 1
            // uses the video collections.
            if (alarmData.mode <= 1)
            {
                uriList[0] = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                uriList[1] = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            }
            // それ以外の場合は動画のURIを取得
            else
            {
                uriList[0] = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                uriList[1] = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            }

            boolean pickFlg = false;

            // メディアをランダムに取得
            for (int i = 0; i <= 1; i ++)
            {
                // External storage is queried first. Internal storage is queried only when the
                // external query returns null or no rows.
                Cursor cursor = context.getContentResolver().query(
                    uriList[i],
                    projection,
                    null,
                    null,
                    null);
                if (cursor != null)
                {
                    // レコードが存在すればランダムで取得
                    if (cursor.getCount() > 0
                        && cursor.moveToPosition(new Random().nextInt(cursor.getCount())))
                    {
                        // ランダムで取得したメディアのURIをセット
                        alarmData.filePath = Uri.withAppendedPath(uriList[i],
                            String.valueOf(cursor.getLong(0))).toString();
                        // Example: picking id 42 from the external image collection stores that
                        // collection's URI with /42 appended in filePath.
                        pickFlg = true;
                    }
                    cursor.close();
                    // If neither collection yields a row, filePath keeps its previous value. The
                    // method returns nothing, so a caller can detect the outcome only by comparing
                    // filePath.
                    if (pickFlg)
                        break;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Uriから取得できるファイルのタイトルを読み込む
     *
     * @param context コンテキスト
     * @param uri     URI
     *
     * @return タイトル
     */
    public static String getDisplayName(Context context, Uri uri)
    {
        // The empty string is returned when the query returns null, returns no rows or throws. A
        // row whose DISPLAY_NAME is NULL returns null instead.
        String result = "";
        try
        {
            String[] projection = new String[] { OpenableColumns.DISPLAY_NAME };
            Cursor cursor = context.getContentResolver().query(uri, projection,
                null, null, null);
            if (cursor != null)
            {
                if (cursor.moveToFirst())
                    result = cursor.getString(0);
                cursor.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * ファイル名とドキュメントアイコンをセットする
     *
     * @param context   コンテキスト
     * @param alarmData AlarmDataオブジェクト
     */
    public static void loadDocumentInfo(Context context, AlarmData alarmData)
    {
        try
        {
            // Nothing changes when filePath is null or empty.
            if (! TextUtils.isEmpty(alarmData.filePath))
            {
                Uri uri = Uri.parse(alarmData.filePath);

                // ファイル名
                String fileName = AlarmUtils.getDisplayName(context, uri);

                // ドキュメントのアイコン
                ContentResolver cr = context.getContentResolver();
                // getDocumentThumbnail asks the provider for an image near 512 x 384; the provider
                // may return another size or null. fileName is assigned only after this call
                // returns, so an exception here leaves both fileName and fileIcon unchanged.
                Bitmap thumbnail = DocumentsContract.getDocumentThumbnail(
                    cr,
                    uri,
                    new Point(
                        512,
                        384),
                    null);

                // ファイル名をセット
                alarmData.fileName = fileName;

                // サムネイルが取得できれば、サムネイルをセット
                if (thumbnail != null)
                {
                    // サムネイルのアイコンを圧縮
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // The bytes are JPEG at quality 100 and replace fileIcon. A null thumbnail
                    // leaves the old icon in place.
                    thumbnail.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        bos);
                    alarmData.fileIcon = bos.toByteArray();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * カレンダーのAPIキーを取得する
     *
     * @param context コンテキスト
     * 
     * @return APIキー
     */
    public static String getApiKey(Context context)
    {
        // The key is read from manifest meta-data named after the package. A missing meta-data
        // bundle makes metaData null, so the call throws and the empty string is returned. A
        // bundle without the key returns null instead.
        String result = "";
        try
        {
            // Application情報からAPIキーを取得
            ApplicationInfo appInfo = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            result = appInfo.metaData.getString(
                context.getPackageName() + ".calendar.API_KEY");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 広告表示するかチェック
     *
     * @param context コンテキスト
     *
     * @return 表示する場合true、それ以外の場合はfalse
     */
    public static boolean canShowAds(Context context)
    {
        boolean result;

        SharedPreferences preferences = PreferenceManager
            .getDefaultSharedPreferences(context);

        long hideAdsTimeMillis = preferences.getLong(
            "hide_ads_time_millis", 0L);
        // hide_ads_time_millis holds the epoch time until which ads stay hidden, and the default 0
        // means ads show. Example: a value one hour ahead gives false for that hour, and true from
        // that exact instant on.
        result = hideAdsTimeMillis <= System.currentTimeMillis();
        return result;
    }

    /**
     * Google Play ストアに開発社ページを表示させる
     *
     * @param activity  アクティビティ
     * @param devName   デベロッパ名
     */
    public static void openDeveloperPage(FragmentActivity activity, String devName)
    {
        try
        {
            // url_market_developer is used as a format string with devName filled in, and the
            // result is opened with ACTION_VIEW. If no app handles it, ActivityNotFoundException
            // falls into the catch.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(
                activity.getString(R.string.url_market_developer),
                devName)));
            // NEW_TASK together with CLEAR_TASK starts the viewer in its own task and clears that
            // task first.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            // Passing 0 and 0 turns off the transition animation for this launch.
            activity.overridePendingTransition(0, 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * プライバシーポリシーを表示させる
     *
     * @param context コンテキスト
     */
    public static void openPrivacyPolicy(Context context)
    {
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                context.getString(R.string.url_privacy_policy)));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            // Only an Activity can override its transition, so a non-activity context launches
            // with the default animation. NEW_TASK is what allows a start from such a context at
            // all.
            if (context instanceof Activity)
                ((Activity)context).overridePendingTransition(0, 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * DateTimeをフォーマットする
     *
     * @param calendar Calendarオブジェクト
     *
     * @return 文字列
     */
    public static String formatDateTime(Calendar calendar)
    {
        // Only the language is compared, so a Japanese locale for any country uses the fixed
        // pattern.
        boolean japanese = Locale.getDefault().getLanguage()
            .equals(Locale.JAPANESE.getLanguage());
        // The fixed pattern gives a four-digit year, two-digit month and day, the weekday in
        // parentheses and a 24-hour time. Other languages get the locale's MEDIUM date with SHORT
        // time.
        DateFormat dateFormat = japanese
            ? new SimpleDateFormat(
                "yyyy\u5e74MM\u6708dd\u65e5(E) HH:mm",
                Locale.getDefault())
            : DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM, DateFormat.SHORT,
                Locale.getDefault());
        // The formatter uses its own default time zone; the calendar's time zone is ignored, and
        // only its instant is used.
        return dateFormat.format(calendar.getTime());
    }

    /**
     * 時刻をフォーマットする
     *
     * @param hour 時
     * @param minute 分
     *
     * @return 文字列
     */
    public static String formatTime(int hour, int minute)
    {
        // Today's date is kept and only the time fields are set, so the output depends on hour and
        // minute alone. Example: 7 and 5 give a short localized time such as 7:05 AM in US
        // English. The calendar is lenient, so a minute value of 75 rolls into the next hour.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        DateFormat dateFormat = DateFormat.getTimeInstance(
            DateFormat.SHORT,
            Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * URIからIDを取得
     *
     * @param uri Uri
     *
     * @return ID
     */
    public static String getIdFromUri(Uri uri)
    {
        String result = "";
        try
        {
            // getLastPathSegment returns the decoded segment, so an encoded colon appears here as
            // ':'.
            String temp = uri.getLastPathSegment();
            int index = -1;
            // '/' is searched first, and ':' only when no '/' is found; the text after the last
            // match is the id. Example: video:42 gives 42, and primary:Movies/a.mp4 gives a.mp4.
            for (int i = 0; i <= 1; i ++)
            {
                char c = (i == 0) ? '/' : ':';
                index = temp.lastIndexOf(c);
                if (index > - 1)
                    break;
            }
            if (index > -1)
                result = temp.substring(index + 1);
            // An empty id part, as in a segment ending in ':', falls back to the whole segment. A
            // null uri or null segment throws, and the empty string is returned.
            if (TextUtils.isEmpty(result))
                result = temp;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * PendingIntentのフラグを返す
     *
     * @return フラグ
     */
    public static int getPendingIntentFlags()
    {
        int result;
        // FLAG_IMMUTABLE exists from API 23 and is added only there; API 31 and later require a
        // mutability flag. FLAG_UPDATE_CURRENT keeps one PendingIntent per identity and refreshes
        // its extras on each call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            result = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        else
            result = PendingIntent.FLAG_UPDATE_CURRENT;
        return result;
    }

    /**
     * 重なって表示できるかチェックする
     *
     * @param context コンテキスト
     *
     * @return 可能の場合true
     */
    public static boolean canDrawOverlay(Context context)
    {
        boolean result;
        // Below API 29 the method returns true without consulting the overlay setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            result = Settings.canDrawOverlays(context);
        else
            result = true;
        return result;
    }

    /**
     * スケジュールする。
     *
     * @param context コンテキスト
     * @param recno   レコード番号
     * @param year    年
     * @param month   月
     * @param day     日
     * @param hour    時
     * @param minute  分
     * @param snooze  スヌーズの場合true
     */
    public static void scheduleAlarm(Context context,
        int recno,
        int year,
        int month,
        int day,
        int hour,
        int minute,
        boolean snooze)
    {
        // Every tick PendingIntent uses request code 0, so the intent data is what keeps them
        // apart.
        int flags = getPendingIntentFlags();
        try
        {
            AlarmManager am =
                (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            if (am != null)
            {
                // アラーム動作のインテントを作成
                Intent intent = new Intent(context, ReceiverTick.class);
                intent.setAction("net.example_dev.video_alarm.ACTION_TICK");
                intent.setData(Uri.parse("http://" + recno + snooze));

                // IDをセット
                intent.putExtra("recno", recno);

                // スヌーズフラグをセット
                intent.putExtra("snooze", snooze);

                // アラーム動作のインテントを作成
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    intent,
                    flags);

                // アラーム日時をセット
                Calendar calendar = Calendar.getInstance();
                // month uses the Calendar.MONTH numbering from 0, as returned by nextAlarmTime.
                // Seconds and milliseconds are zeroed, so the alarm fires on the minute.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                // アラーム満了時にアクティビティを起動するインテントを作成
                Intent showIntent = new Intent(context, ActivityAlarmEdit.class);
                showIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                showIntent.putExtra("recno", recno);
                // The show intent carries its own per-record data, so each alarm's display
                // PendingIntent stays distinct despite request code 0. FLAG_UPDATE_CURRENT
                // refreshes its recno extra.
                showIntent.setData(Uri.parse("http://" + recno));

                // セット
                PendingIntent showOperation = PendingIntent.getActivity(
                    context,
                    0,
                    showIntent,
                    flags);
                // setAlarmClock registers an exact alarm that the system lists as the next alarm
                // clock, and pendingIntent is broadcast to ReceiverTick at that time.
                am.setAlarmClock(new AlarmManager.AlarmClockInfo(
                    calendar.getTimeInMillis(),
                    showOperation), pendingIntent);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 全てのアラームを再スケジュール
     *
     * @param context コンテキスト
     */
    @SuppressLint("Range")
    public static void rescheduleAllAlarms(Context context)
    {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try
        {
            // All work runs in one transaction, and setTransactionSuccessful is reached only if
            // every row is processed; otherwise endTransaction in finally rolls back the snooze
            // reset. The AlarmManager cancels and schedules are not part of the database and stay
            // in effect.
            db = AlarmDatabase.getHelper(context).getWritableDatabase();
            db.beginTransactionNonExclusive();

            // 一旦全てのスヌーズを解除
            ContentValues values = new ContentValues();
            values.put("snooze_state", 0);
            // A null where clause updates every row.
            db.update("T_ALARM", values, null, null);

            // 一旦全てアラームをキャンセル
            cursor = db.rawQuery(
                " SELECT * FROM T_ALARM ORDER BY recno", null);
            while (cursor.moveToNext())
            {
                // Both the plain and the snooze tick are cancelled for each row before it is
                // considered for scheduling, so a disabled row ends with nothing pending.
                AlarmUtils.cancelTick(
                    context, 
                    cursor.getInt(cursor.getColumnIndex("recno")), 
                    false);

                // スヌーズの場合もキャンセルする
                AlarmUtils.cancelTick(
                    context, 
                    cursor.getInt(cursor.getColumnIndex("recno")), 
                    true);

                // Only rows with enable equal to 1 are scheduled; the skip column is not read
                // here.
                if (cursor.getInt(cursor.getColumnIndex("enable")) == 1)
                {
                    Calendar alarmTime = null;
                    int hour = cursor.getInt(cursor.getColumnIndex("hour"));
                    int minute = cursor.getInt(cursor.getColumnIndex("minute"));

                    // notWeek is true only when all seven weekday columns hold 0.
                    boolean notWeek = (cursor.getInt(
                        cursor.getColumnIndex("week1")) == 0)
                        && (cursor.getInt(
                        cursor.getColumnIndex("week2")) == 0)
                        && (cursor.getInt(
                        cursor.getColumnIndex("week3")) == 0)
                        && (cursor.getInt(
                        cursor.getColumnIndex("week4")) == 0)
                        && (cursor.getInt(
                        cursor.getColumnIndex("week5")) == 0)
                        && (cursor.getInt(
                        cursor.getColumnIndex("week6")) == 0)
                        && (cursor.getInt(
                        cursor.getColumnIndex("week7")) == 0);

                    // 曜日を設定していない場合、全てオンにして休日スキップはオフ
                    if (notWeek)
                    {
                        // 全ての曜日をオンにする
                        int[] week = new int[7];
                        for (int i=1; i<=7; i++)
                        {
                            week[i - 1] = 1;
                        }
                        // With no weekday chosen, the alarm goes off at the next occurrence of
                        // hour:minute on any day, and holiday skipping is off regardless of the
                        // holiday column.
                        alarmTime = AlarmUtils.nextAlarmTime(
                            context,
                            week,
                            false,
                            hour,
                            minute);
                    }
                    else
                    {
                        // 曜日を読み込み
                        int[] week = new int[7];
                        for (int i=1; i<=7; i++)
                        {
                            // Columns week1 to week7 fill indexes 0 to 6, which nextAlarmTime
                            // reads as Sunday to Saturday.
                            week[i - 1] = cursor.getInt(
                                cursor.getColumnIndex("week" + i));
                        }

                        // データを読み込み
                        boolean holiday = cursor.getInt(
                            cursor.getColumnIndex("holiday")) == 1;

                        // 次回のアラーム日時を取得
                        alarmTime = AlarmUtils.nextAlarmTime(
                            context,
                            week,
                            holiday,
                            hour,
                            minute);
                    }

                    // Only the date comes from alarmTime. The stored hour and minute are passed,
                    // and scheduleAlarm zeroes the seconds.
                    AlarmUtils.scheduleAlarm(context,
                        cursor.getInt(cursor.getColumnIndex("recno")),
                        alarmTime.get(Calendar.YEAR),
                        alarmTime.get(Calendar.MONTH),
                        alarmTime.get(Calendar.DAY_OF_MONTH),
                        hour,
                        minute,
                        false);
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (cursor != null)
                    cursor.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            // endTransaction runs even after a failure, so the transaction is either committed or
            // rolled back and never left open on the handle.
            try
            {
                if (db != null)
                    db.endTransaction();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * アラームの有効非有効を設定する
     *
     * @param context コンテキスト
     * @param recno レコード番号
     * @param alreadyOn trueの場合、DBを更新せずにスケジュールする
     * @param showMsg trueの場合toastを表示
     *
     * @return 有効かつスキップなしだった場合true
     */
    @SuppressLint("Range")
    public static boolean setAlarmEnabled(Context context, int recno, boolean alreadyOn, boolean showMsg)
    {
        // result is set only when alreadyOn is false, so with alreadyOn true the method always
        // returns false.
        boolean result = false;
        Cursor cursor = null;
        SQLiteDatabase db = null;

        try
        {
            db = AlarmDatabase.getHelper(context).getWritableDatabase();
            // beginTransactionNonExclusive starts an IMMEDIATE transaction: other writers wait,
            // while readers can continue under write-ahead logging.
            db.beginTransactionNonExclusive();
            String[] params = new String[] { String.valueOf(recno) } ;

            // 有効かつスキップなしかを確認
            if (! alreadyOn)
            {
                cursor = db.rawQuery(
                    " SELECT 0 FROM T_ALARM WHERE recno = ? AND   enable = 1 AND   skip = 0",
                    params);
                // result captures the state before this call: true when the row exists, is enabled
                // and is not skipped.
                result = cursor.moveToFirst();
                cursor.close();
            }

            // newEnable becomes true only when the row has a weekday column set and scheduling
            // ran. It is written back only when alreadyOn is false.
            boolean newEnable = false; // 有効の場合は1
            // The row is read again in full for time, weekdays and holiday. If recno matches
            // nothing, nothing is scheduled and the update below changes no row.
            cursor = db.rawQuery(
                " SELECT * FROM T_ALARM WHERE recno = ?",
                params);
            if (cursor.moveToFirst())
            {
                // 時刻を取得
                int hour = cursor.getInt(cursor.getColumnIndex("hour"));
                int minute = cursor.getInt(cursor.getColumnIndex("minute"));

                boolean notWeek = (cursor.getInt(
                            cursor.getColumnIndex("week1")) == 0)
                        && (cursor.getInt(
                        cursor.getColumnIndex("week2")) == 0)
                        && (cursor.getInt(
                        cursor.getColumnIndex("week3")) == 0)
                        && (cursor.getInt(
                        cursor.getColumnIndex("week4")) == 0)
                        && (cursor.getInt(
                        cursor.getColumnIndex("week5")) == 0)
                        && (cursor.getInt(
                        cursor.getColumnIndex("week6")) == 0)
                        && (cursor.getInt(
                        cursor.getColumnIndex("week7")) == 0);
                // A row with weekdays is scheduled for its next matching day, honouring its
                // holiday column, and is then marked as enabled.
                if (! notWeek)
                {
                    // 曜日を読み込み
                    int[] week = new int[7];
                    for (int i=1; i<=7; i++)
                    {
                        week[i - 1] = cursor.getInt(
                            cursor.getColumnIndex("week" + i));
                    }

                    // データを読み込み
                    boolean holiday = cursor.getInt(
                        cursor.getColumnIndex("holiday")) == 1;

                    // 次回のアラーム日時を取得
                    Calendar next = AlarmUtils.nextAlarmTime(
                        context,
                        week,
                        holiday,
                        hour,
                        minute);

                    // アラーム日時を変更
                    AlarmUtils.scheduleAlarm(context,
                        recno,
                        next.get(Calendar.YEAR),
                        next.get(Calendar.MONTH),
                        next.get(Calendar.DAY_OF_MONTH),
                        hour,
                        minute,
                        false);

                    // The toast shows the formatted next date and time, then the msg_setting text
                    // on a new line.
                    if (showMsg)
                    {
                        // 次回のアラーム設定時間を表示
                        Toast.makeText(
                                context,
                                AlarmUtils.formatDateTime(next)
                                        + "\n" + context
                                        .getString(R.string.msg_setting),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                    newEnable = true;
                }
                else
                {
                    // alreadyOn = trueの場合は、新規にアラームを登録する
                    if (alreadyOn)
                    {
                        // 全ての曜日をオンにする
                        int[] week = new int[7];
                        // With alreadyOn and no weekdays, the alarm is scheduled for the next
                        // hour:minute on any day with holiday skipping off, as rescheduleAllAlarms
                        // does. Without alreadyOn, such a row is not scheduled and newEnable stays
                        // false.
                        for (int i=1; i<=7; i++)
                        {
                            week[i - 1] = 1;
                        }

                        Calendar next = AlarmUtils.nextAlarmTime(
                            context,
                            week,
                            false,
                            hour,
                            minute);
                        // アラーム日時を変更
                        AlarmUtils.scheduleAlarm(context,
                            recno,
                            next.get(Calendar.YEAR),
                            next.get(Calendar.MONTH),
                            next.get(Calendar.DAY_OF_MONTH),
                            hour,
                            minute,
                            false);

                        if (showMsg)
                        {
                            // 次回のアラーム設定時間を表示
                            Toast.makeText(
                                    context,
                                    AlarmUtils.formatDateTime(next)
                                            + "\n" + context
                                            .getString(R.string.msg_setting),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }
            }
            cursor.close();

            // When alreadyOn is false the row is rewritten: enable becomes 1 for a row with
            // weekdays and 0 for one without, and skip and snooze_state are cleared. Example: a
            // row with Monday set and enable 0 is scheduled, stored with enable 1, and the method
            // returns false.
            if (! alreadyOn)
            {
                ContentValues values = new ContentValues();
                values.put("enable", newEnable ? 1 : 0);
                values.put("skip", 0);
                values.put("snooze_state", 0);

                db.update(
                    "T_ALARM",
                    values,
                    "recno = ?",
                    params);
            }
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (cursor != null)
                    cursor.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                if (db != null)
                    db.endTransaction();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * カウンタアラームをキャンセルする
     *
     * @param context コンテキスト
     * @param recno   レコード番号
     * @param snooze   スヌーズの場合true
     */
    public static void cancelTick(Context context,
        int recno,
        boolean snooze)
    {
        int flags = getPendingIntentFlags();
        try
        {
            AlarmManager am =
                (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
            if (am != null)
            {
                Intent intent = new Intent(context, ReceiverTick.class);
                intent.setAction("net.example_dev.video_alarm.ACTION_TICK");
                intent.setData(Uri.parse("http://" + recno + snooze));

                intent.putExtra("recno", recno);
                intent.putExtra("snooze", snooze);

                PendingIntent operation =
                    PendingIntent.getBroadcast(context, 0, intent, flags);

                // cancel removes any alarm registered with an equal PendingIntent, and does
                // nothing when none is pending.
                am.cancel(operation);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * スヌーズ状態を更新する
     *
     * @param context コンテキスト
     * @param recno   レコード番号
     */
    public static void incrementSnoozeState(Context context, int recno)
    {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try
        {
            db = AlarmDatabase.getHelper(context).getWritableDatabase();
            db.beginTransactionNonExclusive();

            String[] params = new String[] {String.valueOf(recno)};

            // state starts at -1, so a missing row would produce 0. In that case the update
            // matches no row and nothing changes.
            int state = -1;
            cursor = db.rawQuery(" SELECT snooze_state FROM T_ALARM WHERE recno = ?",
                params);
            if (cursor.moveToFirst())
                state = cursor.getInt(0);
            cursor.close();

            ContentValues values = new ContentValues();
            // Example: snooze_state 2 becomes 3. The read and the write sit in one transaction and
            // commit together.
            values.put("snooze_state", state + 1);

            db.update(
                "T_ALARM",
                values,
                "recno = ?",
                params);

            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (cursor != null)
                    cursor.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            try
            {
                if (db != null)
                    db.endTransaction();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * バッテリー最適化の除外をリクエストする
     * 
     * @param activity アクティビティ
     */
    @SuppressLint("BatteryLife")
    public static void requestIgnoreBatteryOptimization(Activity activity)
    {
        // The battery optimization calls exist from API 23; on older versions the method does
        // nothing.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            // PowerManagerを取得
            PowerManager pm = ContextCompat.getSystemService(activity, PowerManager.class);

            // すでにOKを出しているかチェックする
            if (pm != null)
            {
                // The request is shown only when the app is not already exempt, so calls made
                // after the user agrees open nothing.
                if (!pm.isIgnoringBatteryOptimizations(activity.getPackageName()))
                {
                    try
                    {
                        // The package: URI names this app, so the system asks about it directly.
                        // If no activity handles the action, the exception is printed and nothing
                        // else happens.
                        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                        activity.overridePendingTransition(0, 0);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

/*
 * Handles a click in one of two ways, chosen by `kind`. For kind 0 it opens the dropdown of an
 * AutoCompleteTextView. For any other kind it validates the alarm held by ActivityAlarmEdit and
 * writes it to T_ALARM inside one transaction. It also takes persistable read permission on each
 * URI the alarm refers to. It then reschedules the alarm's ticks and hands the alarm back to the
 * caller as the activity result. It mutates `activity.alarm` directly (skip, recno), so the
 * returned alarm reflects what was saved.
 */
package app.alarm.listeners;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import database.AlarmDatabase;
import app.alarm.util.AlarmUtils;
import net.zaldatec.video_alarm.R;
import net.zaldatec.video_alarm.ui.ActivityAlarmEdit;

/**
 * リスナー
 */
public final class AlarmSaveListener implements View.OnClickListener {

	/**
	 * 種類
	 */
	public final int kind;
	
	/**
	 * リスナーの対象
	 */
	public final Object target;
	
	/**
	 * コンストラクタ
	 * @param kind 種類
	 * @param target リスナーの対象
	 */
	public AlarmSaveListener(
		int kind,
			Object target
	) {
		// The class expected for `target` depends on `kind`: kind 0 needs an AutoCompleteTextView,
		// every other kind needs an ActivityAlarmEdit, and a mismatch fails at the cast when the
		// view is clicked.
		this.kind = kind;
		this.target = target;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v) {
		// Kind 0 treats target as a dropdown field and only shows its popup. Any other kind
		// treats target as ActivityAlarmEdit and saves.
		switch(kind) {
		case 0:
			// 種類 0 は入力欄のポップアップ表示
			((AutoCompleteTextView)target).showDropDown();
			// Returning here keeps the save path from ever running for kind 0.
			return;
		}

		ActivityAlarmEdit activity = (ActivityAlarmEdit)target;

		// Both checks run before returning, so both toasts can appear together. Modes 0 and 2 need
		// a file path, modes 4 and above need a keyword, and modes 1 and 3 need neither.
		boolean updateFlag = true;
		if((activity.alarm.mode == 0 || activity.alarm.mode == 2) && TextUtils.isEmpty(activity.alarm.filePath)) {
			updateFlag = false;
			Toast.makeText(activity.getApplicationContext(), R.string.msg_not_file, Toast.LENGTH_SHORT).show();
		}
		if(activity.alarm.mode >= 4 && TextUtils.isEmpty(activity.alarm.keyword)) {
			updateFlag = false;
			Toast.makeText(activity.getApplicationContext(), R.string.msg_not_folder, Toast.LENGTH_SHORT).show();
		}
		if(!updateFlag) {
			return;
		}

		// Runs only after validation passes, so validation reads the alarm values as they were
		// before this call, while every value put below is read after it.
		activity.saveFormToAlarm();

		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = AlarmDatabase.getHelper(activity.getApplicationContext()).getWritableDatabase();

			// `setTransactionSuccessful` is reached only if every step below, including each
			// permission request, completes without throwing.
			db.beginTransactionNonExclusive();

			ContentValues val = new ContentValues();
			
			//表示用タイトル
			val.put("title", activity.alarm.title);

			//時間
			val.put("hour", activity.alarm.hour);
			val.put("minute", activity.alarm.minute);
			val.put("week1", activity.alarm.week1);
			val.put("week2", activity.alarm.week2);
			val.put("week3", activity.alarm.week3);
			val.put("week4", activity.alarm.week4);
			val.put("week5", activity.alarm.week5);
			val.put("week6", activity.alarm.week6);
			val.put("week7", activity.alarm.week7);

			//音量・スヌーズ
			val.put("volume", activity.alarm.volume);
			val.put("vibrator", activity.alarm.vibrator);
			val.put("snooze_interval", activity.alarm.snoozeInterval);
			val.put("auto_snooze", activity.alarm.autoSnooze);
			val.put("snooze_cnt", activity.alarm.snoozeCnt);
			val.put("manner", activity.alarm.manner);

			//アラーム動作
			val.put("mode", activity.alarm.mode);

			//アラーム動作(動画リンク)
			if(activity.alarm.mode > 1 && activity.alarm.mode != 4) {
				val.put("keyword_orderby", 0);
				val.put("video_id", "");
			} else {
				val.put("keyword_orderby", activity.alarm.keywordOrderby);
				val.put("video_id", activity.alarm.videoId);
				if(activity.alarm.keywordOrderby >= 1) {
					try {
						activity.getContentResolver().takePersistableUriPermission(Uri.parse(activity.alarm.videoId), Intent.FLAG_GRANT_READ_URI_PERMISSION);
					} catch(Exception e) {
						// Rethrown with a message so the outer catch logs it and sets updateFlag
						// false, which leaves the activity open without a result.
						throw new Exception(activity.getString(R.string.msg_not_sound));
					}
				}
			}

			//サムネイル
			val.putNull("thumbnail");

			//アラーム動作(ファイル/フォルダ)
			if(activity.alarm.mode == 0 || activity.alarm.mode == 2) {
				val.put("keyword", "");
				val.put("video_title", "");

				//ファイル
				val.put("file_name", "");
				val.put("file_path", activity.alarm.filePath);
				val.putNull("file_icon");
				try {
					activity.getContentResolver().takePersistableUriPermission(Uri.parse(activity.alarm.filePath), Intent.FLAG_GRANT_READ_URI_PERMISSION);
				} catch(Exception e) {
					throw new Exception(activity.getString(R.string.msg_not_file));
				}
			} else if(activity.alarm.mode == 1 || activity.alarm.mode == 3) {
				val.put("keyword", "");
				val.put("video_title", "");

				//ファイル
				val.put("file_name", "");
				val.put("file_path", "");
				val.putNull("file_icon");
			} else {
				val.put("keyword", activity.alarm.keyword);
				val.put("video_title", activity.alarm.videoTitle);

				//ファイル
				val.put("file_name", "");
				val.put("file_path", "");
				val.putNull("file_icon");
				try {
					// For folder modes, keyword is parsed as a URI. A permission failure aborts
					// the whole save with msg_not_folder.
					activity.getContentResolver().takePersistableUriPermission(Uri.parse(activity.alarm.keyword), Intent.FLAG_GRANT_READ_URI_PERMISSION);
				} catch(Exception e) {
					throw new Exception(activity.getString(R.string.msg_not_folder));
				}
			}

			//使用フラグ
			val.put("enable", activity.alarm.enable);

			//一回のみ判定
			if(activity.alarm.week1 == 0 &&
			   activity.alarm.week2 == 0 &&
			   activity.alarm.week3 == 0 &&
			   activity.alarm.week4 == 0 &&
			   activity.alarm.week5 == 0 &&
			   activity.alarm.week6 == 0 &&
			   activity.alarm.week7 == 0) {
				// No weekday set means the alarm runs once, so skip is forced to 0 in both the row
				// and the alarm object returned to the caller.
				activity.alarm.skip = 0;
			}

			//スキップ判定
			val.put("skip", activity.alarm.skip);

			//スヌーズ中判定
			val.put("snooze_state", 0);

			//休日分離
			val.put("holiday", activity.alarm.holiday);

			// A recno of 0 marks a new alarm. An insert reads last_insert_rowid on the same
			// connection and stores it in alarm.recno, so the tick calls and the result below use
			// the new id. If the cursor has no row, recno stays 0.
			if(activity.alarm.recno != 0) {
				db.update("T_ALARM", val, "recno = ?", new String[]{ String.valueOf(activity.alarm.recno) });
			} else {
				db.insert("T_ALARM", null, val);
				cursor = db.rawQuery("SELECT last_insert_rowid()", null);
				int rid = 0;
				if(cursor.moveToFirst()) {
					rid = cursor.getInt(0);
				}
				cursor.close();
				activity.alarm.recno = rid;
			}

			db.setTransactionSuccessful();

			updateFlag = true;
		} catch(Exception e) {
			AlarmDatabase.logError(activity.getApplicationContext(), e);
			updateFlag = false;
		} finally {
			AlarmDatabase.closeCursor(cursor);
			AlarmDatabase.closeDatabase(db);
		}

		if(updateFlag) {
			// Both cancelTick variants run for the saved recno first. setAlarmEnabled is called
			// afterwards, and only when enable is 1.
			AlarmUtils.cancelTick(activity.getApplicationContext(), activity.alarm.recno, false);
			AlarmUtils.cancelTick(activity.getApplicationContext(), activity.alarm.recno, true);
			if(activity.alarm.enable == 1) {
				AlarmUtils.setAlarmEnabled(activity.getApplicationContext(), activity.alarm.recno, true, true);
			}
		}

		if(updateFlag) {
			// On success the updated alarm, including any new recno and forced skip, goes back
			// under "dataAlarm" with RESULT_OK before the activity finishes.
			Bundle param = new Bundle();
			param.putParcelable("dataAlarm", activity.alarm);
			activity.resultIntent.putExtras(param);
			activity.setResult(Activity.RESULT_OK, activity.resultIntent);
			activity.finish();
		}
	}
}

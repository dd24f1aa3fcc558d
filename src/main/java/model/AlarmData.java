/*
 * Carries one alarm's settings as a mutable record that can be written to an Android Parcel and
 * rebuilt from one. The full constructor takes 29 values and rejects null for every String; copy,
 * clone and Creator.createFromParcel all build objects through it. writeToParcel and
 * createFromParcel must agree on the order and type of every value, because the reader rebuilds
 * the object by passing values to that constructor in the sequence they were read. equals,
 * hashCode and toString cover the same 29 values and ignore thumbnail and fileIcon, which are
 * carried only by direct assignment and by clone.
 */
package model;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class AlarmData implements Parcelable {
    /**
     * Fills every int with 0 and every String with an empty string, so the full constructor's null
     * checks pass; thumbnail and fileIcon stay null.
     */
    public AlarmData() {
        this(0, "", 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, "", 0, "", "", "", "",
                0, 0, 0, 0, "");
    }

    /**
     * Every String argument is checked with Intrinsics.checkNotNullParameter, which rejects a
     * null value, so the String fields start out non-null.
     */
    public AlarmData(int recno, String title, int hour, int minute, int week1, int week2,
                     int week3, int week4, int week5, int week6, int week7, int volume,
                     int vibrator, int snoozeInterval, int autoSnooze, int snoozeCnt, int manner,
                     int mode, String keyword, int keywordOrderby, String videoTitle, String videoId,
                     String fileName, String filePath, int enable, int skip, int snoozeState,
                     int holiday, String snoozeInfo) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        Intrinsics.checkNotNullParameter(videoTitle, "videoTitle");
        Intrinsics.checkNotNullParameter(videoId, "videoId");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(snoozeInfo, "snoozeInfo");

        // thumbnail and fileIcon are not parameters, so they remain null in every object built
        // here, including those made by copy and createFromParcel.
        this.recno = recno;
        this.title = title;
        this.hour = hour;
        this.minute = minute;
        this.week1 = week1;
        this.week2 = week2;
        this.week3 = week3;
        this.week4 = week4;
        this.week5 = week5;
        this.week6 = week6;
        this.week7 = week7;
        this.volume = volume;
        this.vibrator = vibrator;
        this.snoozeInterval = snoozeInterval;
        this.autoSnooze = autoSnooze;
        this.snoozeCnt = snoozeCnt;
        this.manner = manner;
        this.mode = mode;
        this.keyword = keyword;
        this.keywordOrderby = keywordOrderby;
        this.videoTitle = videoTitle;
        this.videoId = videoId;
        this.fileName = fileName;
        this.filePath = filePath;
        this.enable = enable;
        this.skip = skip;
        this.snoozeState = snoozeState;
        this.holiday = holiday;
        this.snoozeInfo = snoozeInfo;
    }

    /**
     * Builds an independent AlarmData with the same field values, so later setter calls on one
     * object do not change the other.
     */
    public static AlarmData copy(AlarmData alarm) {
        // A null argument throws NullPointerException at the first field read, and a null String
        // field in the source makes the constructor's check throw. The Strings are shared
        // references, which cannot leak changes because String is immutable; thumbnail and
        // fileIcon are left null in the result.
        return new AlarmData(alarm.recno, alarm.title, alarm.hour, alarm.minute,
                alarm.week1, alarm.week2, alarm.week3, alarm.week4,
                alarm.week5, alarm.week6, alarm.week7, alarm.volume,
                alarm.vibrator, alarm.snoozeInterval, alarm.autoSnooze, alarm.snoozeCnt,
                alarm.manner, alarm.mode, alarm.keyword, alarm.keywordOrderby,
                alarm.videoTitle, alarm.videoId, alarm.fileName, alarm.filePath,
                alarm.enable, alarm.skip, alarm.snoozeState, alarm.holiday,
                alarm.snoozeInfo);
    }

    /**
     * Like copy, and the two blobs are shared with this alarm.
     */
    @Override
    public AlarmData clone() {
        // Calls copy instead of super.clone(), so no Cloneable check runs and the result passes
        // through the constructor's null checks.
        AlarmData alarm = copy(this);
        // The same array references are assigned, so writing into one alarm's thumbnail or
        // fileIcon bytes is seen by the other, while assigning a new array to the field affects
        // only one of them.
        alarm.thumbnail = thumbnail;
        alarm.fileIcon = fileIcon;
        return alarm;
    }

    /**
     * Public fields can be assigned directly, which skips the null checks in the constructor,
     * setTitle and setSnoozeInfo.
     */
    public int recno;
    public String title;
    public int hour;
    public int minute;
    public int week1;
    public int week2;
    public int week3;
    public int week4;
    public int week5;
    public int week6;
    public int week7;
    public int volume;
    public int vibrator;
    public int snoozeInterval;
    public int autoSnooze;
    public int snoozeCnt;
    public int manner;
    public int mode;
    public String keyword;
    public int keywordOrderby;
    public String videoTitle;
    public String videoId;
    public String fileName;
    public String filePath;
    public int enable;
    public int skip;
    public int snoozeState;
    public int holiday;
    public String snoozeInfo;
    /**
     * Not part of the constructor, the parcel, equals, hashCode or toString; they are null unless
     * assigned directly, and clone copies their references.
     */
    public byte[] thumbnail;
    public byte[] fileIcon;

    /**
     * Snake_case names for 28 of the 29 constructor values; snoozeInfo, thumbnail and fileIcon
     * have no constant.
     */
    public static final String RECNO = "recno";
    public static final String TITLE = "title";
    public static final String HOUR = "hour";
    public static final String MINUTE = "minute";
    public static final String WEEK1 = "week1";
    public static final String WEEK2 = "week2";
    public static final String WEEK3 = "week3";
    public static final String WEEK4 = "week4";
    public static final String WEEK5 = "week5";
    public static final String WEEK6 = "week6";
    public static final String WEEK7 = "week7";
    public static final String VOLUME = "volume";
    public static final String VIBRATOR = "vibrator";
    public static final String SNOOZE_INTERVAL = "snooze_interval";
    public static final String AUTO_SNOOZE = "auto_snooze";
    public static final String SNOOZE_CNT = "snooze_cnt";
    public static final String MANNER = "manner";
    public static final String MODE = "mode";
    public static final String KEYWORD = "keyword";
    public static final String KEYWORD_ORDERBY = "keyword_orderby";
    public static final String VIDEO_TITLE = "video_title";
    public static final String VIDEO_ID = "video_id";
    public static final String FILE_NAME = "file_name";
    public static final String FILE_PATH = "file_path";
    public static final String ENABLE = "enable";
    public static final String SKIP = "skip";
    public static final String SNOOZE_STATE = "snooze_state";
    public static final String HOLIDAY = "holiday";

    /**
     * Companion declares no members, so this instance carries no state or behaviour.
     */
    public static final Companion Companion = new Companion();

    public int getRecno() {
        return recno;
    }

    public String getTitle() {
        return title;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getWeek1() {
        return week1;
    }

    public int getWeek2() {
        return week2;
    }

    public int getWeek3() {
        return week3;
    }

    public int getWeek4() {
        return week4;
    }

    public int getWeek5() {
        return week5;
    }

    public int getWeek6() {
        return week6;
    }

    public int getWeek7() {
        return week7;
    }

    public int getVolume() {
        return volume;
    }

    public int getVibrator() {
        return vibrator;
    }

    public int getSnoozeInterval() {
        return snoozeInterval;
    }

    public int getAutoSnooze() {
        return autoSnooze;
    }

    public int getSnoozeCnt() {
        return snoozeCnt;
    }

    public int getManner() {
        return manner;
    }

    public int getMode() {
        return mode;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getKeywordOrderby() {
        return keywordOrderby;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getEnable() {
        return enable;
    }

    public int getSkip() {
        return skip;
    }

    public int getSnoozeState() {
        return snoozeState;
    }

    public int getHoliday() {
        return holiday;
    }

    public String getSnoozeInfo() {
        return snoozeInfo;
    }

    public void setRecno(int recno) {
        this.recno = recno;
    }

    public void setTitle(String title) {
        // Rejects null with NullPointerException, keeping title valid for hashCode and for the
        // parcel round trip.
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setWeek1(int week1) {
        this.week1 = week1;
    }

    public void setWeek2(int week2) {
        this.week2 = week2;
    }

    public void setWeek3(int week3) {
        this.week3 = week3;
    }

    public void setWeek4(int week4) {
        this.week4 = week4;
    }

    public void setWeek5(int week5) {
        this.week5 = week5;
    }

    public void setWeek6(int week6) {
        this.week6 = week6;
    }

    public void setWeek7(int week7) {
        this.week7 = week7;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setVibrator(int vibrator) {
        this.vibrator = vibrator;
    }

    public void setSnoozeInterval(int snoozeInterval) {
        this.snoozeInterval = snoozeInterval;
    }

    public void setAutoSnooze(int snooze) {
        this.autoSnooze = snooze;
    }

    public void setSnoozeCnt(int snoozeCnt) {
        this.snoozeCnt = snoozeCnt;
    }

    public void setManner(int manner) {
        this.manner = manner;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Unlike setTitle and setSnoozeInfo, this setter and the ones for videoTitle, videoId,
     * fileName and filePath accept null; callers must still pass non-null, because hashCode calls
     * hashCode on each of these and createFromParcel hands each read string to the checking
     * constructor.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setKeywordOrderby(int keywordOrderby) {
        this.keywordOrderby = keywordOrderby;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void setSnoozeState(int snoozeState) {
        this.snoozeState = snoozeState;
    }

    public void setHoliday(int holiday) {
        this.holiday = holiday;
    }

    public void setSnoozeInfo(String snoozeInfo) {
        Intrinsics.checkNotNullParameter(snoozeInfo, "<set-?>");
        this.snoozeInfo = snoozeInfo;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 29 constructor values in constructor order, 22 as ints and 7 as strings; flags
     * are ignored. Any field added or moved must be changed at the same position in
     * createFromParcel, or every later read picks up the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null dest throws here, before anything is written.
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(recno);
        dest.writeString(title);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeInt(week1);
        dest.writeInt(week2);
        dest.writeInt(week3);
        dest.writeInt(week4);
        dest.writeInt(week5);
        dest.writeInt(week6);
        dest.writeInt(week7);
        dest.writeInt(volume);
        dest.writeInt(vibrator);
        dest.writeInt(snoozeInterval);
        dest.writeInt(autoSnooze);
        dest.writeInt(snoozeCnt);
        dest.writeInt(manner);
        dest.writeInt(mode);
        dest.writeString(keyword);
        dest.writeInt(keywordOrderby);
        dest.writeString(videoTitle);
        dest.writeString(videoId);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeInt(enable);
        dest.writeInt(skip);
        dest.writeInt(snoozeState);
        dest.writeInt(holiday);
        dest.writeString(snoozeInfo);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild AlarmData objects from
     * a Parcel.
     */
    public static final Parcelable.Creator<AlarmData> CREATOR = new Creator();

    public static final class Companion {
    }

    public static final class Creator implements Parcelable.Creator<AlarmData> {
        @Override
        public AlarmData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads run in the same sequence
            // writeToParcel wrote them: readInt for recno, then readString for title, then readInt
            // for hour, and so on down to readString for snoozeInfo. A string written as null
            // comes back as null and the constructor then throws.
            return new AlarmData(parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString());
        }

        /**
         * Returns an array of size null slots, as the Parcelable.Creator contract expects.
         */
        @Override
        public AlarmData[] newArray(int size) {
            return new AlarmData[size];
        }
    }

    /**
     * Compares every constructor value and ignores thumbnail and fileIcon, so two alarms differing
     * only in those arrays are equal; this matches hashCode, which also leaves them out.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without dereferencing
        // anything.
        if (!(other instanceof AlarmData)) {
            return false;
        }
        AlarmData alarm = (AlarmData) other;
        if (this.recno != alarm.recno) return false;
        // Strings go through Intrinsics.areEqual, which treats two nulls as equal, so equals
        // accepts null String fields that hashCode cannot.
        if (!Intrinsics.areEqual(this.title, alarm.title)) return false;
        if (this.hour != alarm.hour) return false;
        if (this.minute != alarm.minute) return false;
        if (this.week1 != alarm.week1) return false;
        if (this.week2 != alarm.week2) return false;
        if (this.week3 != alarm.week3) return false;
        if (this.week4 != alarm.week4) return false;
        if (this.week5 != alarm.week5) return false;
        if (this.week6 != alarm.week6) return false;
        if (this.week7 != alarm.week7) return false;
        if (this.volume != alarm.volume) return false;
        if (this.vibrator != alarm.vibrator) return false;
        if (this.snoozeInterval != alarm.snoozeInterval) return false;
        if (this.autoSnooze != alarm.autoSnooze) return false;
        if (this.snoozeCnt != alarm.snoozeCnt) return false;
        if (this.manner != alarm.manner) return false;
        if (this.mode != alarm.mode) return false;
        if (!Intrinsics.areEqual(this.keyword, alarm.keyword)) return false;
        if (this.keywordOrderby != alarm.keywordOrderby) return false;
        if (!Intrinsics.areEqual(this.videoTitle, alarm.videoTitle)) return false;
        if (!Intrinsics.areEqual(this.videoId, alarm.videoId)) return false;
        if (!Intrinsics.areEqual(this.fileName, alarm.fileName)) return false;
        if (!Intrinsics.areEqual(this.filePath, alarm.filePath)) return false;
        if (this.enable != alarm.enable) return false;
        if (this.skip != alarm.skip) return false;
        if (this.snoozeState != alarm.snoozeState) return false;
        if (this.holiday != alarm.holiday) return false;
        if (!Intrinsics.areEqual(this.snoozeInfo, alarm.snoozeInfo)) return false;
        return true;
    }

    /**
     * Combines the values in the same order equals checks them. Integer.hashCode returns its
     * argument, so recno 2 gives 62; with title "A", whose hashCode is 65, the next step gives (65
     * + 62) * 31 = 3937.
     */
    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.recno) * 31;
        result = (this.title.hashCode() + result) * 31;
        result = Hashing.step(this.hour, result, 31);
        result = Hashing.step(this.minute, result, 31);
        result = Hashing.step(this.week1, result, 31);
        result = Hashing.step(this.week2, result, 31);
        result = Hashing.step(this.week3, result, 31);
        result = Hashing.step(this.week4, result, 31);
        result = Hashing.step(this.week5, result, 31);
        result = Hashing.step(this.week6, result, 31);
        result = Hashing.step(this.week7, result, 31);
        result = Hashing.step(this.volume, result, 31);
        result = Hashing.step(this.vibrator, result, 31);
        result = Hashing.step(this.snoozeInterval, result, 31);
        result = Hashing.step(this.autoSnooze, result, 31);
        result = Hashing.step(this.snoozeCnt, result, 31);
        result = Hashing.step(this.manner, result, 31);
        result = Hashing.step(this.mode, result, 31);
        // Each String is folded in as (hash + result) * 31, and each one must be non-null because
        // hashCode is called on it directly.
        result = (this.keyword.hashCode() + result) * 31;
        result = Hashing.step(this.keywordOrderby, result, 31);
        result = (this.videoTitle.hashCode() + result) * 31;
        result = (this.videoId.hashCode() + result) * 31;
        result = (this.fileName.hashCode() + result) * 31;
        result = (this.filePath.hashCode() + result) * 31;
        result = Hashing.step(this.enable, result, 31);
        result = Hashing.step(this.skip, result, 31);
        result = Hashing.step(this.snoozeState, result, 31);
        result = Hashing.step(this.holiday, result, 31);
        // The last value is added without a final multiplication by 31, so the result is
        // snoozeInfo.hashCode() plus the running total.
        return this.snoozeInfo.hashCode() + result;
    }

    /**
     * Prints the 29 constructor values in constructor order, leaving out thumbnail and fileIcon.
     */
    @Override
    public String toString() {
        int recno = this.recno;
        String title = this.title;
        int hour = this.hour;
        int minute = this.minute;
        int week1 = this.week1;
        int week2 = this.week2;
        int week3 = this.week3;
        int week4 = this.week4;
        int week5 = this.week5;
        int week6 = this.week6;
        int week7 = this.week7;
        int volume = this.volume;
        int vibrator = this.vibrator;
        int snoozeInterval = this.snoozeInterval;
        int autoSnooze = this.autoSnooze;
        int snoozeCnt = this.snoozeCnt;
        int manner = this.manner;
        int mode = this.mode;
        String keyword = this.keyword;
        int keywordOrderby = this.keywordOrderby;
        String videoTitle = this.videoTitle;
        String videoId = this.videoId;
        String fileName = this.fileName;
        String filePath = this.filePath;
        int enable = this.enable;
        int skip = this.skip;
        int snoozeState = this.snoozeState;
        int holiday = this.holiday;
        String snoozeInfo = this.snoozeInfo;
        // Produces text such as AlarmData(recno=1, title=Wake, hour=7, ..., snoozeInfo=...); a
        // null String field prints as the word null, since StringBuilder.append(String) does that.
        StringBuilder sb = new StringBuilder();
        sb.append("AlarmData(recno=");
        sb.append(recno);
        sb.append(", title=");
        sb.append(title);
        sb.append(", hour=");
        sb.append(hour);
        sb.append(", minute=");
        sb.append(minute);
        sb.append(", week1=");
        sb.append(week1);
        sb.append(", week2=");
        sb.append(week2);
        sb.append(", week3=");
        sb.append(week3);
        sb.append(", week4=");
        sb.append(week4);
        sb.append(", week5=");
        sb.append(week5);
        sb.append(", week6=");
        sb.append(week6);
        sb.append(", week7=");
        sb.append(week7);
        sb.append(", volume=");
        sb.append(volume);
        sb.append(", vibrator=");
        sb.append(vibrator);
        sb.append(", snoozeInterval=");
        sb.append(snoozeInterval);
        sb.append(", autoSnooze=");
        sb.append(autoSnooze);
        sb.append(", snoozeCnt=");
        sb.append(snoozeCnt);
        sb.append(", manner=");
        sb.append(manner);
        sb.append(", mode=");
        sb.append(mode);
        sb.append(", keyword=");
        sb.append(keyword);
        sb.append(", keywordOrderby=");
        sb.append(keywordOrderby);
        sb.append(", videoTitle=");
        sb.append(videoTitle);
        sb.append(", videoId=");
        sb.append(videoId);
        sb.append(", fileName=");
        sb.append(fileName);
        sb.append(", filePath=");
        sb.append(filePath);
        sb.append(", enable=");
        sb.append(enable);
        sb.append(", skip=");
        sb.append(skip);
        sb.append(", snoozeState=");
        sb.append(snoozeState);
        sb.append(", holiday=");
        sb.append(holiday);
        sb.append(", snoozeInfo=");
        sb.append(snoozeInfo);
        sb.append(")");
        return sb.toString();
    }
}

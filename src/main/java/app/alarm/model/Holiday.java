/*
 * A mutable value holding a year, month, day and title, each readable and writable through public
 * fields or getters and setters; equals, hashCode and toString are all built from those four
 * fields.
 */
package app.alarm.model;

import model.Hashing;

import kotlin.jvm.internal.Intrinsics;

public final class Holiday {
    public int year;
    public int month;
    public int day;
    /**
     * Starts as an empty string, and setTitle accepts null without a check.
     */
    public String title;

    public Holiday() {
        this.year = 0;
        this.month = 0;
        this.day = 0;
        this.title = "";
    }

    public int getYear() {
        return this.year;
    }

    public int getMonth() {
        return this.month;
    }

    public int getDay() {
        return this.day;
    }

    public String getTitle() {
        return this.title;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Holiday)) {
            return false;
        }
        Holiday holiday = (Holiday) other;
        if (this.year != holiday.year) return false;
        if (this.month != holiday.month) return false;
        if (this.day != holiday.day) return false;
        // Intrinsics.areEqual treats two null titles as equal and otherwise calls equals, so this
        // comparison never throws.
        if (!Intrinsics.areEqual(this.title, holiday.title)) return false;
        return true;
    }

    /**
     * Equal Holidays hash alike because the same four fields feed both methods, but title must be
     * non-null here since title.hashCode() is called directly.
     */
    @Override
    public int hashCode() {
        int yearHash = Integer.hashCode(this.year);
        int monthHash = Hashing.step(this.month, yearHash * 31, 31);
        int dayHash = Hashing.step(this.day, monthHash, 31);
        return this.title.hashCode() + dayHash;
    }

    @Override
    public String toString() {
        int year = this.year;
        int month = this.month;
        int day = this.day;
        String title = this.title;
        StringBuilder sb = new StringBuilder();
        sb.append("Holiday(year=");
        sb.append(year);
        sb.append(", month=");
        sb.append(month);
        sb.append(", day=");
        sb.append(day);
        sb.append(", title=");
        sb.append(title);
        sb.append(")");
        return sb.toString();
    }
}

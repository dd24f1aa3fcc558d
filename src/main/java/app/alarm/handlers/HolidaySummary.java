/*
 * Builds the holiday setting's summary from the distinct years stored in T_HOLIDAY, in ascending
 * order. An empty table or a failed query gives an empty string.
 */
package app.alarm.handlers;

import android.content.Context;
import android.database.Cursor;

import database.AlarmDatabase;

/**
 * The holiday setting's summary: the years that T_HOLIDAY holds.
 */
public final class HolidaySummary {
    public static String getSummary(Context context) {
        StringBuilder years = new StringBuilder();
        Cursor cursor = null;
        try {
            cursor = AlarmDatabase.getHelper(context).getReadableDatabase().rawQuery(
                    " SELECT year FROM T_HOLIDAY GROUP BY year ORDER BY year", null);
            while (cursor.moveToNext()) {
                // A separator goes before every year except the first, so the years 2024 and 2025
                // give "2024, 2025".
                years.append(years.length() == 0 ? "" : ", ").append(cursor.getInt(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AlarmDatabase.closeCursor(cursor);
        }
        return years.toString();
    }
}

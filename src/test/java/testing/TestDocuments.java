/*
 * A content provider for tests that answers any query with one row holding only
 * OpenableColumns.DISPLAY_NAME, set to the URI's last path segment. Code that reads a picked
 * document's name therefore gets "clip.mp4" from uri("clip.mp4"). The write operations change
 * nothing: insert and getType return null, and delete and update return 0.
 */
package testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/** A document provider for picker results: each document's name is its URI's last segment. */
public final class TestDocuments extends ContentProvider {
    public static final String AUTHORITY = "net.zaldatec.video_alarm.test.documents";

    public static Uri uri(String name) {
        return Uri.parse("content://" + AUTHORITY + "/document/" + name);
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded; it holds no state to prepare.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Projection, selection and sort order are ignored; each result has the one display-name
        // column and one row.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
        cursor.addRow(new Object[]{uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

/*
 * Serves the SMS, call log, calendar and phone lookup content URIs from one in-memory SQLite
 * database built in onCreate, with a table for each kind of data. Query and insert both first map
 * the URI to a table through table(), which turns path segments into WHERE conditions. Query then
 * adds the caller's selection after those conditions and records each returned cursor in CURSORS,
 * so a test can later ask allCursorsClosed whether all of them were closed. Insert writes the
 * values and notifies observers of the new row's URI, while delete and update change nothing.
 */
package sk.ralbeno.fiit.gos.stressmonitor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An in-memory stand-in, for tests, of the phone's SMS, call log, calendar and contacts providers:
 * a table a provider, filtered by the URI's path as the platform's providers filter it. An insert
 * notifies the new row's URI.
 */
public class FakeProvider extends ContentProvider {

    /** Every cursor that a query has handed out, so that a test can see whether the app closed it. */
    public static final List<Cursor> CURSORS = Collections.synchronizedList(new ArrayList<>());

    /**
     * Created in onCreate and used by every query and insert; SQLiteDatabase.create(null) keeps it
     * in memory only, so the rows last as long as this provider instance.
     */
    private SQLiteDatabase mDatabase;

    @Override
    public boolean onCreate() {
        mDatabase = SQLiteDatabase.create(null);
        mDatabase.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, address TEXT, body TEXT, date INTEGER, type INTEGER)");
        mDatabase.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, name TEXT, number TEXT, type INTEGER, date INTEGER, duration INTEGER)");
        mDatabase.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, account_name TEXT, account_type TEXT, calendar_displayName TEXT)");
        mDatabase.execSQL("CREATE TABLE instances (_id INTEGER PRIMARY KEY, event_id INTEGER, calendar_id INTEGER, title TEXT, description TEXT,"
                + " eventTimezone TEXT, eventEndTimezone TEXT, allDay INTEGER, eventLocation TEXT, begin INTEGER, end INTEGER)");
        mDatabase.execSQL("CREATE TABLE phone_lookup (_id INTEGER PRIMARY KEY, number TEXT, display_name TEXT)");
        return true;
    }

    /** The table of the URI, and the conditions and arguments its path adds. */
    private String table(Uri uri, List<String> conditions, List<String> args) {
        List<String> path = uri.getPathSegments();
        // Conditions and args are appended to the caller's lists rather than returned, so query
        // can add its selection after them. Args stay in the same order as the ? placeholders they
        // fill.
        switch (uri.getAuthority()) {
            case "sms":
                for (String segment : path) {
                    if (segment.equals("inbox") || segment.equals("sent")) {
                        // inbox filters to type 1 and sent to type 2. A numeric segment also adds
                        // an _id match, so a path of inbox then 5 gives type = 1 AND _id = ? with
                        // arg 5.
                        conditions.add("type = " + (segment.equals("inbox") ? 1 : 2));
                    } else if (segment.matches("\\d+")) {
                        conditions.add("_id = ?");
                        args.add(segment);
                    }
                }
                return "sms";
            case "call_log":
                return "calls";
            case "com.android.calendar":
                // The first segment names the table. For an instances path whose segments 2 and 3
                // are 1000 and 2000, the clause becomes begin <= 2000 AND end >= 1000, matching
                // every instance that overlaps that window, which is why segment 3 is added as an
                // arg before segment 2.
                if (path.get(0).equals("instances") && path.size() == 4) {
                    conditions.add("begin <= ? AND end >= ?");
                    args.add(path.get(3));
                    args.add(path.get(2));
                }
                return path.get(0);
            default:
                // Any other authority is read as phone lookup; a second path segment, when
                // present, is the number to match exactly.
                if (path.size() > 1) {
                    conditions.add("number = ?");
                    args.add(path.get(1));
                }
                return "phone_lookup";
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> conditions = new ArrayList<>();
        List<String> args = new ArrayList<>();
        String table = table(uri, conditions, args);
        // The selection is wrapped in parentheses so an OR inside it cannot escape the path's AND
        // conditions. Its args follow the path's args because its placeholders come later in the
        // joined clause.
        if (selection != null) {
            conditions.add("(" + selection + ")");
            for (String arg : selectionArgs) {
                args.add(arg);
            }
        }
        // With no conditions the WHERE clause is null and all rows of the table come back.
        Cursor cursor = mDatabase.query(table, projection, conditions.isEmpty() ? null : String.join(" AND ", conditions),
                args.toArray(new String[0]), null, null, sortOrder);
        CURSORS.add(cursor);
        return cursor;
    }

    public static boolean allCursorsClosed() {
        // Streaming a synchronized list is not synchronized by itself, so the list's lock is held
        // for the whole check.
        synchronized (CURSORS) {
            return CURSORS.stream().allMatch(Cursor::isClosed);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The path conditions go into throwaway lists and are ignored; only the table matters
        // here, and the new row id is appended to the given URI.
        Uri row = ContentUris.withAppendedId(uri, mDatabase.insert(table(uri, new ArrayList<>(), new ArrayList<>()), null, values));
        // Lets content observers registered for this URI hear of the new row.
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

/*
 * Watches the calendar events provider and, on each change, broadcasts the newest event once to
 * receivers in this app. startObserving stores the context and registers this observer;
 * endObserving unregisters it. Each change notification is first gated by a settings flag and the
 * READ_CALENDAR permission. A background task then reads the single highest-_id event, wraps it in
 * CalendarEventData and broadcasts it. mLastEventId carries over between notifications and stops
 * the same event being sent twice.
 */
package sk.ralbeno.fiit.gos.stressmonitor.observers;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.Calendar;

import sk.ralbeno.fiit.gos.stressmonitor.constants.ContentConstants;
import sk.ralbeno.fiit.gos.stressmonitor.dataobjects.CalendarEventData;
import sk.ralbeno.fiit.gos.stressmonitor.interfaces.IContentObserver;
import sk.ralbeno.fiit.gos.stressmonitor.managers.SettingsManager;
import sk.ralbeno.fiit.gos.stressmonitor.utils.PermissionsUtils;

public class CalendarEventObserver extends ContentObserver implements IContentObserver
{
    // CONSTRUCTORS

    public CalendarEventObserver(Handler handler)
    {
        super(handler);
    }

    // PUBLIC METHODS

    @Override
    public void startObserving(Context context)
    {
        // onChange reads this field, so the context must be stored before registration lets
        // notifications arrive.
        mContext = context;
        ContentResolver contentResolver = context.getContentResolver();
        // Passing true also delivers changes to URIs below the events URI, not only to the URI
        // itself.
        contentResolver.registerContentObserver(ContentConstants.EVENT_CONTENT_URI, true, this);
    }

    @Override
    public void endObserving(Context context)
    {
        ContentResolver contentResolver = context.getContentResolver();
        contentResolver.unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
    }

    /**
     * Process change of calendar events and broadcasts the newest event if it was not broadcast yet
     *
     * @param selfChange True if this is a self-change notification
     * @param uri        The URI of the content provider
     */
    @Override
    public void onChange(final boolean selfChange, final Uri uri)
    {
        super.onChange(selfChange, uri);

        // return if collecting is not allowed or permission is not granted
        if (!SettingsManager.isCalendarEventCollectingAllowed(mContext) || !PermissionsUtils.isPermissionGranted(mContext, Manifest.permission.READ_CALENDAR))
        {
            // Checked before any work is queued, so a disabled setting or a missing permission
            // skips the query entirely.
            return;
        }

        // The provider query runs on a background thread rather than on the handler's thread.
        AsyncTask.execute(() ->
        {
            Calendar dateFrom = Calendar.getInstance();
            dateFrom.set(Calendar.DATE, dateFrom.get(Calendar.DATE) - 1);

            Calendar dateTo = Calendar.getInstance();
            dateTo.set(Calendar.DATE, dateTo.get(Calendar.DATE) + 1);

            Uri.Builder builder = ContentConstants.EVENT_CONTENT_URI.buildUpon();
            // The two numbers are appended, in this order, as path segments after the events URI.
            ContentUris.appendId(builder, 0);
            ContentUris.appendId(builder, 253402297200000L);

            // Sorting by _id descending with LIMIT 1 yields at most one row, the event with the
            // highest _id, so the loop below runs zero or one time.
            Cursor cursor = mContext.getContentResolver().query(builder.build(), ContentConstants.EVENT_PROJECTION, null, null, "_id DESC LIMIT 1");

            // iterate over returned cursor and broadcast new calendar events
            while (cursor != null && cursor.moveToNext())
            {
                long id = Long.valueOf(cursor.getString(1));
                // Only the last broadcast id is remembered, so a notification that leaves the
                // newest event unchanged sends nothing, and edits to older events are not
                // reported.
                if (mLastEventId != id)
                {
                    String title = cursor.getString(2);
                    String description = cursor.getString(3);
                    String timezone = cursor.getString(4);
                    String timezoneEnd = cursor.getString(5);
                    // Any stored value other than the string 0 counts as all-day.
                    Boolean allDay = !cursor.getString(6).equals("0");
                    String location = cursor.getString(7);
                    Calendar dtStart = Calendar.getInstance();
                    dtStart.setTimeInMillis(cursor.getLong(8));
                    Calendar dtEnd = Calendar.getInstance();
                    dtEnd.setTimeInMillis(cursor.getLong(9));

                    Intent intent = new Intent("sk.ralbeno.fiit.gos.stressmonitor.store_activity");
                    // Setting the package limits delivery to receivers inside this app.
                    intent.setPackage(mContext.getPackageName());
                    intent.putExtra("ACTIVITY", new CalendarEventData(id, title, description, timezone, timezoneEnd, allDay, location, dtStart, dtEnd));
                    mContext.sendBroadcast(intent);

                    mLastEventId = id;
                }
            }

            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        });
    }

    // FIELDS

    private Context mContext = null;
    private long mLastEventId = -1;
}
